/*
 * Runs each try program of org.telnodex.test in a JVM of its own through Mains.run, which feeds it
 * the given input and returns everything it printed; most tests then look for fragments of that
 * output through has. Files the programs read or write go in the scratch folder Mains.DIR, which
 * is also the child's working folder and user.home. The applet tests instead host the applet in a
 * Frame of this JVM with Mains.host and inspect its components and size.
 */
package org.telnodex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.telnodex.tools.Mains.DIR;
import static org.telnodex.tools.Mains.run;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JLabel;

import com.sun.net.httpserver.HttpServer;
import org.junit.Test;
import org.telnodex.applet.AwtForm;
import org.telnodex.tools.Mains;
import org.telnodex.tools.Resources;

/**
 * Each try program of org.telnodex.test run from its main.
 */
public class ProgramsTest
{
  /**
   * Package prefix joined to each program's simple name.
   */
  private static final String P = "org.telnodex.test.";

  /**
   * Writes or overwrites the text in a file of the scratch folder and returns its path, so a test
   * can change a file between two runs, as tryController does.
   */
  private static String file(String name, String text) throws Exception
  {
    File f = new File(DIR, name);
    Files.writeString(f.toPath(), text);
    return f.getPath();
  }

  /**
   * Each part must occur somewhere in the output; on failure the message shows the whole output.
   */
  private static void has(String out, String... parts)
  {
    for (String part : parts)
      assertTrue("no <" + part + "> in:\n" + out, out.contains(part));
  }

  @Test
  public void hello() throws Exception
  {
    has(run("", P + "Hello"), "your home directory is : " + DIR + " !");
  }

  @Test
  public void javaVersion() throws Exception
  {
    // The program prints a number whose hundreds give the feature version, so 1700 and 1701 both
    // divide down to 17; the child runs from the same java.home, so both JVMs agree.
    assertEquals(Runtime.version().feature(), Integer.parseInt(run("", P + "JavaVersion").trim()) / 100);
  }

  @Test
  public void test() throws Exception
  {
    // -v brings the greeting with the user name; an unknown option such as -x is reported along
    // with the parse failure.
    has(run("", P + "Test", "-v", "x"), "Hi " + System.getProperty("user.name") + " !", "Nobject object");
    has(run("", P + "Test", "-x", "x"), "illegal option x", "Can't parse command line");
  }

  @Test
  public void showLocale() throws Exception
  {
    // The piped line "a z" comes back as the keys, and fr_FR groups digits with a space; a bare
    // language code such as "fr" is refused.
    has(run("a z\n", P + "ShowLocale", "fr_FR"), "Locale : français (France)", "FxpN   : 1 234 567.89",
        "Keys   : a z");
    has(run("", P + "ShowLocale", "fr"), "Invalid locale fr", "Can't execute ShowLocale");
  }

  @Test
  public void showPerm() throws Exception
  {
    has(run("", P + "ShowPerm", "file:/jvs/jvs.jar"),
        "Code source : (file:/jvs/jvs.jar <no signer certificates>) user : null", "\"java.version\" \"read\"");
  }

  @Test
  public void tryCalendar() throws Exception
  {
    has(run("", P + "TryCalendar", "12/31/2000 23:59:59"), "For 31/12/00 23:59:59", "11 h 33 m 1 apm",
        "For 31/12/00 23:33:33");
  }

  @Test
  public void tryController() throws Exception
  {
    String ks = new File(DIR, "ks.jks").getPath();
    // keytool writes a JKS store in the scratch folder holding a DSA key pair under the alias
    // alice; KeyStore.File points the program at that store.
    Mains.tool("keytool", "-genkeypair", "-storetype", "JKS", "-keystore", ks, "-storepass", "storepw",
        "-keypass", "alicepw", "-alias", "alice", "-keyalg", "DSA", "-keysize", "1024", "-dname", "CN=Alice");
    String phrase = file("phrase.txt", "I promise.\n");
    String store = "-DKeyStore.File=" + ks;
    // The order matters: -s signs the phrase, the plain run then checks it, and rewriting the file
    // after signing must make the check fail.
    has(run("", store, P + "TryController", "-s", "-u", "alice", "-p", "alicepw", phrase), "Phrase signed in");
    has(run("", store, P + "TryController", "-u", "alice", phrase), "Congratulations Mister alice");
    file("phrase.txt", "I promise more.\n");
    has(run("", store, P + "TryController", "-u", "alice", phrase), "You're a liar Mister alice");
  }

  @Test
  public void tryDate() throws Exception
  {
    has(run("", P + "TryDate"), "Europe/Paris d : 3600000 DST", "GMT+2 d : 7200000  - ");
  }

  @Test
  public void tryDay() throws Exception
  {
    // The first date must fall on Calendar.MONDAY, whose value is the 2 passed with -d; both dates
    // are parsed in GMT, so the gap between them is exactly 7 × 86,400,000 ms whatever the
    // machine's zone.
    String[] days = run("", P + "TryDay", "-d", "2", "-n", "2").trim().split("\n");
    SimpleDateFormat f = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
    f.setTimeZone(TimeZone.getTimeZone("GMT"));
    Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    c.setTime(f.parse(days[0]));
    assertEquals(Calendar.MONDAY, c.get(Calendar.DAY_OF_WEEK));
    assertEquals(7 * 86400000L, f.parse(days[1]).getTime() - f.parse(days[0]).getTime());
  }

  @Test
  public void tryDomain() throws Exception
  {
    // The host counts as inside only when one of the listed prefixes, here 10.1.2, matches it.
    has(run("", P + "TryDomain", "-h", "10.1.2.3", "127.0.0", "10.1.2"), "10.1.2.3 is in unknown");
    has(run("", P + "TryDomain", "-h", "10.1.2.3", "127.0.0"), "10.1.2.3 is not in unknown");
  }

  @Test
  public void tryExec() throws Exception
  {
    // About 170 KB of numbered lines, enough to fill a typical pipe buffer; the second run sends
    // them all to standard error instead.
    has(run("", P + "TryExec", "seq", "1", "30000"), "cmd : seq 1 30000", "\n29999\n30000\nrc : 0");
    has(run("", P + "TryExec", "sh", "-c", "seq 1 30000 >&2"), "\n29999\n30000\n", "rc : 0");
  }

  @Test
  public void tryFile() throws Exception
  {
    // The comment line and the blank line are dropped, the trailing comment is cut to leave "beta
    // ", and the kept lines are numbered from 0.
    has(run("", P + "TryFile", file("f.txt", "alpha\n# no\n\nbeta # end\n")), "0 alpha\n1 beta \n");
  }

  @Test
  public void tryFormat() throws Exception
  {
    has(run("", P + "TryFormat", "1234567.891", "-0.5"), "1.235E06 1234567.891\n-5.000E-01 -0.5");
  }

  @Test
  public void tryHour() throws Exception
  {
    // 23:50 plus 20 minutes shows as 00:10 but holds 87,000,000 ms, that is 86,400,000 for a day
    // plus 600,000 for 10 minutes.
    has(run("", P + "TryHour", "23:50", "20"), "h 00:10 87000000", "p is before h", "t 00:30 88200000");
  }

  @Test
  public void tryMemory() throws Exception
  {
    // Free and total memory vary from machine to machine, so only their order is checked.
    Matcher m = Pattern.compile("Memory free : (\\d+) total : (\\d+)").matcher(run("", P + "TryMemory", "-n", "100"));
    assertTrue(m.find());
    assertTrue(Long.parseLong(m.group(2)) > Long.parseLong(m.group(1)));
  }

  @Test
  public void tryMiniSet() throws Exception
  {
    has(run("", P + "TryMiniSet", "a", "b", "c"), "[ a b c ]", "Removing b !\n[ a c ]");
  }

  @Test
  public void tryMonth() throws Exception
  {
    // Splitting on the date ending "/dd 00:10:00" and subtracting one counts its matches, and
    // three dates are expected.
    assertEquals(3, run("", P + "TryMonth", "-d", "15", "-n", "2").split("/\\d\\d 00:10:00").length - 1);
  }

  @Test
  public void tryNobj() throws Exception
  {
    has(run("", P + "TryNobj"), "Nobject jean\nNobject Jean");
  }

  @Test
  public void tryPrompt() throws Exception
  {
    // With input y then n, the question is asked twice and the second answer ends the program.
    assertEquals("Do you want to continue ? Do you want to continue ? See you later !",
        run("y\nn\n", P + "TryPrompt").trim());
  }

  @Test
  public void tryPropFindsTheHomeOnTheClassPathAndReadsItsFilesInOrder() throws Exception
  {
    // The test runs java directly instead of through Mains.run, which would set the class path and
    // user.home to the scratch folder. The jar entry heads the class path so the program finds the
    // home from it. Later files override earlier ones, so A comes from jvs.properties, B from
    // extra.properties and C from the user's .jvs.properties.
    File home = new File(DIR, "home");
    new File(home, "lib").mkdirs();
    file("home/lib/jvs.properties", "A=jvs\nB=jvs\nC=jvs\n");
    file("home/lib/extra.properties", "B=extra\nC=extra\n");
    file("home/.jvs.properties", "C=user\n");
    String classes = Resources.class.getProtectionDomain().getCodeSource().getLocation().getPath();
    has(Mains.tool("java", "-cp", home + "/lib/jvs.jar" + File.pathSeparator + classes, "-Duser.home=" + home,
        "-DDef.On.Line=x", P + "TryProp", "extra.properties"),
        "JVS Home : " + home + " !", "A=jvs", "B=extra", "C=user", "Def.On.Line=x");
    // A missing properties file is reported together with its FileNotFoundException.
    has(run("", P + "TryProp", "nofile.properties"), "Can't read properties", "FileNotFoundException");
  }

  @Test
  public void tryRWurl() throws Exception
  {
    String f = new File(DIR, "rw.txt").getPath();
    run("", P + "TryRWurl", "-w", "-s", "my words", f);
    has(run("", P + "TryRWurl", "-r", f), "Read     : my words !");
    StringBuilder got = new StringBuilder();
    // A loopback server on a free port records the method and body of each request and answers 200
    // with no body.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", x -> {
      got.append(x.getRequestMethod()).append(' ').append(new String(x.getRequestBody().readAllBytes()));
      x.sendResponseHeaders(200, -1);
      x.close();
    });
    server.start();
    // The server is stopped in finally, so a failing run does not leave it listening.
    try
    {
      run("", P + "TryRWurl", "-w", "-s", "my words", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
    finally
    {
      server.stop(0);
    }
    // The written words arrive as a POST, with a line end added.
    assertEquals("POST my words\n", got.toString());
  }

  @Test
  public void tryRound() throws Exception
  {
    assertEquals("340.0\n500.0\n", run("", P + "TryRound", "340"));
  }

  @Test
  public void trySerial() throws Exception
  {
    String f = new File(DIR, "ser.bin").getPath();
    has(run("", P + "TrySerial", "-w", f), "Writing to " + f);
    has(run("", P + "TrySerial", "-r", f), "Read     : New implementation of sample !");
  }

  @Test
  public void trySet() throws Exception
  {
    has(run("", P + "TrySet"), "set size : 6");
    // The set is saved to set~ in the scratch folder, with its names sorted.
    has(Files.readString(new File(DIR, "set~").toPath()), "# set\n",
        "Nobject AAA\nNobject AAAAA\nNobject DDDDD\nNobject IIIIIIII\nNobject N\nNobject PPPP\n");
  }

  @Test
  public void tryStat() throws Exception
  {
    // These are the same values as StatsTest.valueCounts, read from a file with one value per
    // line.
    has(run("", P + "TryStat", file("st.txt", "3\n1\n3\n7\n1\n3\n")), "size : 3", "total : 6", "Mean value : 3.0",
        "Bounds : java.awt.Dimension[width=7,height=3]");
  }

  @Test
  public void tryString() throws Exception
  {
    // Width 7 gives "abc" centred, then padded on the right.
    assertEquals("-  abc  -\n-abc    -\n", run("", P + "TryString", "-w", "7", "abc"));
  }

  @Test
  public void tryTask() throws Exception
  {
    has(run("", P + "TryTask", "-vn", "2", "job"), "Running job 2 times ...", "Count 0");
  }

  @Test
  public void first() throws Exception
  {
    // Mains.host runs init and start in a Frame, and the size checked is the one reached after
    // packing; the Frame is disposed straight away.
    First applet = new First();
    Mains.host(applet).dispose();
    assertEquals(new Dimension(200, 50), applet.getSize());
  }

  @Test
  public void awtFormWithoutArchive() throws Exception
  {
    // The anonymous subclass gives the form its title; no ARCHIVE parameter is passed, so the
    // stub's getParameter answers null for it.
    AwtForm form = new AwtForm() { public void init() { init("A form"); } };
    Mains.host(form).dispose();
    assertEquals("A form", ((Label) form.getComponent(0)).getText());
  }

  @Test
  public void tryLayout() throws Exception
  {
    TryLayout applet = new TryLayout();
    // The applet is hosted twice, once with ARCHIVE as an absolute jar path under jvs.home and
    // once with the relative lib/jvs.jar, and both runs must lay out the same 7 components.
    Frame frame = Mains.host(applet, "ARCHIVE=" + System.getProperty("jvs.home") + "/lib/jvs.jar", "MODE=quiet");
    JLabel title = (JLabel) applet.getComponent(0);
    assertEquals("Laying out widgets", title.getText());
    assertEquals(new Font("Helvetica", Font.BOLD, 16), title.getFont());
    assertEquals(7, applet.getComponentCount());
    assertEquals("2-2", ((JLabel) applet.getComponent(6)).getText());
    assertEquals(new Dimension(400, 300), applet.getSize());
    frame.dispose();
    applet = new TryLayout();
    Mains.host(applet, "ARCHIVE=lib/jvs.jar", "MODE=quiet").dispose();
    assertEquals(7, applet.getComponentCount());
  }

  @Test
  public void tryUrl() throws Exception
  {
    // "../c.html" is resolved against the page's folder /a/, which gives /c.html.
    has(run("", P + "TryUrl", "http://127.0.0.1/a/b.html", "../c.html"), "URL : http://127.0.0.1/c.html !");
  }
}
