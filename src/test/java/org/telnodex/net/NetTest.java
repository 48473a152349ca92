/*
 * Runs the net programs as child processes through Mains, and runs the net classes in this JVM
 * against local servers. TagServer gets raw protocol bytes, MailBack talks to a small SMTP
 * responder thread, and RemoteCommand talks to the JDK HTTP server. The host and port keys are put
 * into the shared Resources before each object starts, since that is where the classes look for
 * them. Ports come from Mains.freePort or from binding port 0.
 */
package org.telnodex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.telnodex.tools.Mains.DIR;
import static org.telnodex.tools.Mains.run;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;
import org.junit.Test;
import org.telnodex.exec.FakeTask;
import org.telnodex.tools.Mains;
import org.telnodex.tools.Resources;

/**
 * The net programs, the tag protocol, and MailBack and RemoteCommand against local servers.
 */
public class NetTest
{
  @Test
  public void localTouch() throws Exception
  {
    // Feeds "y" as input; the output must show the tag counted 1 and then 2.
    String out = run("y\n", "org.telnodex.net.LocalTouch");
    assertTrue(out, out.contains("Tag tag on localhost count 1") && out.contains("Tag tag on localhost count 2"));
  }

  @Test
  public void runServerWithTagClient() throws Exception
  {
    // A home directory of its own holds a properties file that sets the TagServer port; it is
    // passed to both child JVMs through -Duser.home.
    File home = new File(DIR, "tag");
    home.mkdirs();
    int port = Mains.freePort();
    Files.writeString(new File(home, ".jvs.properties").toPath(), "TagServer.Port=" + port + "\n");
    String user = "-Duser.home=" + home;
    Process server = Mains.start(user, "org.telnodex.net.RunServer");
    try
    {
      // Waits up to about 10 s until the server accepts connections.
      for (int i = 0; i < 100 && !tagAnswers(port); i++) Thread.sleep(100);
      // "t" sends a tag and "s" shuts the server down.
      String out = run("t\n", user, "org.telnodex.net.TagClient");
      assertTrue(out, out.contains("Connection to localhost " + port) && out.contains("count 1 at "));
      out = run("s\n", user, "org.telnodex.net.TagClient");
      assertTrue(out, out.contains("ShutDown localhost") && out.contains("TagClient terminated"));
      // The server process must exit within 20 s of the shutdown.
      assertTrue(server.waitFor(20, java.util.concurrent.TimeUnit.SECONDS));
    }
    finally
    {
      server.destroyForcibly();
    }
  }

  private static boolean tagAnswers(int port)
  {
    // Only connects: success means something is listening.
    try (Socket s = new Socket("127.0.0.1", port))
    {
      return true;
    }
    catch (IOException e)
    {
      return false;
    }
  }

  private static String send(int port, int cmd) throws IOException
  {
    try (Socket s = new Socket("127.0.0.1", port))
    {
      s.setSoTimeout(10000);
      // A message is HI, the command byte, BYE and a newline.
      new DataOutputStream(s.getOutputStream()).write(new byte[] { TagConnection.HI, (byte) cmd, TagConnection.BYE, '\n' });
      BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
      // DOWN gets no answer line; every other command gets one line.
      String answer = cmd == TagConnection.DOWN ? null : in.readLine();
      // -1 means the server closed the connection after its answer.
      assertEquals("the server ends each connection", -1, in.read());
      return answer;
    }
  }

  @Test
  public void tagProtocol() throws Exception
  {
    int port = Mains.freePort();
    TagServer server = new TagServer();
    Resources.instance().put("TagServer.Port", "" + port);
    server.start();
    assertTrue(send(port, TagConnection.TAG).matches("Tag tag on .* count 1 at .*"));
    // An unknown command, 7, gets "What ?".
    assertEquals("What ?", send(port, 7));
    // The count survives across connections, so the second tag is count 2.
    assertTrue(send(port, TagConnection.TAG).contains(" count 2 at "));
    send(port, TagConnection.DOWN);
    // Polls until connections fail, showing that DOWN stopped the server.
    for (int i = 0; i < 100 && tagAnswers(port); i++) Thread.sleep(100);
    assertFalse("server still up after DOWN", tagAnswers(port));
  }

  @Test
  public void netSiteUrl() throws Exception
  {
    assertEquals("www.example.org", new URL(new NetSite("example", "www.example.org").getURLString()).getHost());
  }

  @Test
  public void fakeTaskEndsDoneAndARestartWaitsForTheStoppedRun() throws Exception
  {
    // A time of 0 lets the run end at once, done.
    FakeTask task = new FakeTask(0);
    task.start();
    task.getThread().join(10000);
    assertTrue("not done once its time is over", task.isDone());
    task = new FakeTask(60);
    task.start();
    Thread first = task.getThread();
    // Waits until the first run is sleeping, so the stop hits a run in progress.
    for (int i = 0; i < 100 && first.getState() != Thread.State.TIMED_WAITING; i++) Thread.sleep(100);
    task.stop();
    // By the time start() returns, the stopped run must have ended.
    task.start();
    assertFalse("the stopped run goes on beside the new one", first.isAlive());
    assertFalse(task.isDone());
    Thread second = task.getThread();
    // Stops the second run and waits for it, so no thread outlives the test.
    task.stop();
    second.join(10000);
  }

  /** A tiny SMTP responder: answers 220, then the given codes in turn, and keeps what it got. */
  private static Thread smtp(ServerSocket socket, StringBuffer got, String... codes)
  {
    Thread t = new Thread(() -> {
      try (Socket s = socket.accept())
      {
        s.setSoTimeout(10000);
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
        PrintWriter out = new PrintWriter(s.getOutputStream(), true);
        // The greeting is sent before any command is read.
        out.println("220 localhost");
        for (String code : codes)
        {
          String line;
          // Reads one line per code, except that for "250 queued" it keeps reading until the lone
          // "." line, so the message body is recorded too; the append inside the condition always
          // yields a non-null buffer. With the codes of mailBack, the lines answered are HELO,
          // MAIL FROM, RCPT TO, DATA and the body.
          while ((line = in.readLine()) != null && got.append(line).append('\n') != null
              && code.equals("250 queued") && !line.equals("."));
          out.println(code);
        }
        // Records the line after the last answer, which is "quit" in mailBack.
        got.append(in.readLine());
      }
      catch (IOException e)
      {
        // Any socket error is kept in the text, so the assertions show it.
        got.append(e);
      }
    });
    t.start();
    return t;
  }

  private static MailBack mail(StringBuffer got, String... codes) throws Exception
  {
    // Bound to the loopback address with a backlog of one, for the single connection from
    // MailBack.
    ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
    Thread server = smtp(socket, got, codes);
    Resources.instance().put("MailBack.Server", "127.0.0.1");
    Resources.instance().put("MailBack.Port", "" + socket.getLocalPort());
    MailBack mail = new MailBack("Hello");
    mail.setReceiver("someone@example.org");
    mail.setText("The text.");
    mail.start();
    // Waits for both sides, at most 10 s each, before the socket is closed.
    server.join(10000);
    mail.getThread().join(10000);
    socket.close();
    return mail;
  }

  @Test
  public void mailBack() throws Exception
  {
    StringBuffer got = new StringBuffer();
    assertTrue(mail(got, "250 hi", "250 ok", "250 ok", "354 go", "250 queued").isDone());
    String text = got.toString();
    // The full command sequence, in order, as far as the start of the message headers.
    assertTrue(text, text.startsWith("HELO 127.0.0.1\nMAIL FROM: mailback@mailhost.example\n"
        + "RCPT TO: someone@example.org\nDATA\nTo: someone@example.org\nSubject: Hello\n"));
    assertTrue(text, text.contains("\nThe text.\n") && text.endsWith("\n.\nquit"));
  }

  @Test
  public void mailBackEndsDoneWhenTheServerRefuses() throws Exception
  {
    StringBuffer got = new StringBuffer();
    // The recipient is refused, so DATA must never be sent, and the run still ends done.
    assertTrue(mail(got, "250 hi", "250 ok", "550 no such user").isDone());
    assertFalse(got.toString(), got.toString().contains("DATA"));
  }

  @Test
  public void remoteCommand() throws Exception
  {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/cgi-bin/wrapper.cgi", x -> {
      // Echoes the query, so the output shows which command was run.
      byte[] body = ("Ran " + x.getRequestURI().getQuery() + "\nsecond line\n").getBytes();
      x.sendResponseHeaders(200, body.length);
      x.getResponseBody().write(body);
      x.close();
    });
    server.start();
    // The base ends with "?", so the command name becomes the query: "fortune" gives "Ran
    // fortune".
    Resources.instance().put("RemoteCommand.Base",
        "http://127.0.0.1:" + server.getAddress().getPort() + "/cgi-bin/wrapper.cgi?");
    try
    {
      RemoteCommand command = new RemoteCommand("fortune");
      command.start();
      command.getThread().join(10000);
      assertEquals("Ran fortune\nsecond line\n", command.output());
    }
    finally
    {
      server.stop(0);
    }
    try
    {
      // Building a RemoteCommand for "rm" must throw this package's SecurityException; otherwise
      // the test fails.
      new RemoteCommand("rm");
    }
    catch (org.telnodex.security.SecurityException e)
    {
      return;
    }
    throw new AssertionError("rm permitted");
  }
}
