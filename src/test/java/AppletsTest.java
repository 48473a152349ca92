/*
 * Hosts the AppletLife and AppletEvent applets through Mains.host, disposes the host, then stops
 * and destroys each applet by hand. It checks the trace each applet leaves of its four life steps.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JTextField;

import org.junit.Test;
import org.telnodex.tools.Mains;

/**
 * The applets of the default package hosted from init to destroy.
 */
@SuppressWarnings("removal")
public class AppletsTest
{
  @Test
  public void appletLife() throws Exception
  {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // AppletLife prints its steps, so standard output goes to a buffer and is restored in finally
    // even if hosting fails.
    System.setOut(new PrintStream(printed, true));
    try
    {
      AppletLife applet = new AppletLife();
      Mains.host(applet).dispose();
      applet.stop();
      applet.destroy();
    }
    finally
    {
      System.setOut(out);
    }
    assertEquals("init ! \nstart ! \nstop ! \ndestroy ! \n", printed.toString());
  }

  @Test
  public void appletEvent() throws Exception
  {
    AppletEvent applet = new AppletEvent();
    Mains.host(applet).dispose();
    applet.stop();
    applet.destroy();
    // AppletEvent writes its trace into its first component, a text field, instead of standard
    // output.
    assertEquals("init ! start ! stop ! destroy ! ", ((JTextField) applet.getComponent(0)).getText());
  }
}
