package org.telnodex.tools;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * Runs the JVS programs for the tests as their users do: each main in a JVM of its own, in a
 * scratch folder that is also its user.home (so ~/.jvs.properties is never read), with the
 * JVS home of the build.
 */
@SuppressWarnings("removal")
public final class Mains
{
  public static final File DIR;

  static
  {
    try
    {
      DIR = Files.createTempDirectory("jvs").toFile();
    }
    catch (IOException e)
    {
      throw new ExceptionInInitializerError(e);
    }
    // This is set in the test JVM too, so code run in-process, such as the hosted applets, never
    // reads the real home.
    System.setProperty("user.home", DIR.getPath());
    // Deletes the scratch folder at exit. Reverse order puts each file before its folder, since a
    // folder must be empty to be deleted. A failure is ignored.
    Runtime.getRuntime().addShutdownHook(new Thread(() -> {
      try (Stream<Path> files = Files.walk(DIR.toPath()))
      {
        files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
      }
      catch (IOException e)
      {
      }
    }));
  }

  /**
   * Starts a JVM on the JVM options, class and arguments given; its output is left out.
   */
  public static Process start(String... args) throws IOException
  {
    // builder merges both outputs, so discarding them means the child never stalls on a full pipe.
    return builder(args).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
  }

  /**
   * Runs a JVM on the JVM options, class and arguments given, with the input given, and
   * returns what it printed on its two outputs.
   */
  public static String run(String input, String... args) throws Exception
  {
    // The arguments follow the class path, jvs.home and user.home set by builder.
    return exec(builder(args), input);
  }

  /**
   * Runs a command of the JDK (keytool ...) in the scratch folder.
   */
  public static String tool(String... cmd) throws Exception
  {
    // This rewrites the caller's array: cmd[0] becomes the tool of the JDK running the tests.
    cmd[0] = new File(System.getProperty("java.home"), "bin/" + cmd[0]).getPath();
    return exec(new ProcessBuilder(cmd).directory(DIR), "");
  }

  private static ProcessBuilder builder(String... args)
  {
    List<String> cmd = new ArrayList<>(Arrays.asList(
        new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
        Resources.class.getProtectionDomain().getCodeSource().getLocation().getPath(),
        "-Djvs.home=" + System.getProperty("jvs.home"), "-Duser.home=" + DIR));
    // JVM options in args must come before the class name in args.
    cmd.addAll(Arrays.asList(args));
    return new ProcessBuilder(cmd).directory(DIR).redirectErrorStream(true);
  }

  private static String exec(ProcessBuilder builder, String input) throws Exception
  {
    // Output goes to a file, not a pipe, so the child never blocks however much it prints. The
    // file lies in DIR and is deleted with it.
    File out = File.createTempFile("out", ".txt", DIR);
    Process p = builder.redirectOutput(out).start();
    p.getOutputStream().write(input.getBytes());
    // Closing stdin gives end of input to programs that read past the input given.
    p.getOutputStream().close();
    // A hang fails after 60 s, reporting the command and the first 2000 characters printed.
    if (!p.waitFor(60, TimeUnit.SECONDS))
    {
      p.destroyForcibly();
      String printed = Files.readString(out.toPath());
      printed = printed.substring(0, Math.min(2000, printed.length()));
      throw new AssertionError("hangs: " + builder.command() + "\n" + printed);
    }
    return Files.readString(out.toPath());
  }

  /**
   * A free TCP port of this machine.
   */
  public static int freePort() throws IOException
  {
    // The port is freed on close, so another process may take it before the caller binds it.
    try (ServerSocket s = new ServerSocket(0))
    {
      return s.getLocalPort();
    }
  }

  /**
   * Hosts an applet in a Frame with the given NAME=value parameters, as
   * examples/AppletViewer.java does, and calls its init and start.
   */
  public static Frame host(Applet applet, String... params)
  {
    Frame frame = new Frame();
    frame.add(applet);
    // With a null code base and context, the applet gets no document location and no context
    // services.
    applet.setStub(new AppletStub()
    {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return getCodeBase(); }
      public URL getCodeBase() { return null; }
      public AppletContext getAppletContext() { return null; }
      // frame.pack() uses the preferred size, so a resize asked for in init sets the frame size.
      public void appletResize(int width, int height)
      {
        applet.setPreferredSize(new Dimension(width, height));
      }
      public String getParameter(String name)
      {
        // Names match exactly, case included. The first NAME= given wins; an absent name gives
        // null.
        for (String p : params)
          if (p.startsWith(name + "=")) return p.substring(name.length() + 1);
        return null;
      }
    });
    // init runs before pack so the components it adds count in the layout; start follows once the
    // frame is shown.
    applet.init();
    frame.pack();
    frame.setVisible(true);
    applet.start();
    return frame;
  }
}
