/*
 * Runs DisplayersProbe as a program in a child JVM that uses the test's own java binary and class
 * path, and returns the program's merged output followed by its exit code. The answers for a known
 * name, an unknown name and no name are checked this way, and three more names are checked
 * directly through isAvailable in this JVM.
 */
package org.demo.webwader.rbi;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/**
 * DisplayersProbe, run as a program.
 */
public class DisplayersProbeTest {

  private static String probe(String... names) throws Exception {
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    // Four fixed arguments (java, -cp, the class path and the main class), followed by the names.
    String[] command = new String[names.length + 4];
    command[0] = java;
    command[1] = "-cp";
    command[2] = System.getProperty("java.class.path");
    command[3] = DisplayersProbe.class.getName();
    System.arraycopy(names, 0, command, 4, names.length);
    // Standard error is merged into the output, so anything printed there is compared too.
    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
    // All output is read before waitFor, so the child cannot block on a full pipe.
    String out = new String(process.getInputStream().readAllBytes()).trim();
    // For example, the output "yes" and exit code 0 give "yes 0".
    return out + " " + process.waitFor();
  }

  @Test
  public void answersForEachName() throws Exception {
    assertEquals("yes 0", probe("HorstDisplayer"));
    assertEquals("no 0", probe("NoSuchDisplayer"));
    // no name: no, and a wrong exit
    assertEquals("no 1", probe());
    for (String name : new String[] {"RemoteSwing", "ClueDisplayer", "IceDisplayer"})
      assertTrue(name, DisplayersProbe.isAvailable(name));
  }
}
