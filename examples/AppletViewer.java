import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * The host's part for one applet, as JDK 17 has no applet viewer:
 * <pre>java -cp lib/jvs.jar examples/AppletViewer.java AppletLife NAME=value ...</pre>
 * Shows the applet in a Frame with its parameters and the current folder as code base,
 * calls init and start, then stop and destroy when the window is closed; the status line is
 * standard output.
 */
@SuppressWarnings("removal")
public class AppletViewer implements AppletStub
{
  private final Map<String, String> parameters = new HashMap<>();
  private final Frame frame;
  private final Applet applet;

  public static void main(String[] args) throws Exception
  {
    // The first argument is both the applet class name, which needs a public no-argument
    // constructor, and the frame title.
    Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
    AppletViewer viewer = new AppletViewer(args[0], applet);
    for (int i = 1; i < args.length; i++) {
      int eq = args[i].indexOf('=');
      // The name is the text before the first '=', upper-cased so getParameter ignores case; the
      // value is everything after it and may hold more '='.
      viewer.parameters.put(args[i].substring(0, eq).toUpperCase(), args[i].substring(eq + 1));
    }
    // The stub is set before init so that init can already read parameters and the code base.
    applet.setStub(viewer);
    applet.init();
    // A width or height of 0 keeps the layout's preferred size; pack then fits the frame.
    viewer.appletResize(applet.getWidth(), applet.getHeight());
    // The frame is shown before start, so isActive is already true in start.
    viewer.frame.setVisible(true);
    applet.start();
  }

  private AppletViewer(String name, Applet applet)
  {
    this.applet = applet;
    frame = new Frame(name);
    frame.add(applet);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e)
      {
        // The applet is stopped before it is destroyed, as the applet lifecycle requires.
        applet.stop();
        applet.destroy();
        frame.dispose();
      }
    });
  }

  public boolean isActive()
  {
    return frame.isShowing();
  }

  public URL getDocumentBase()
  {
    return getCodeBase();
  }

  public URL getCodeBase()
  {
    try {
      // The current working directory; for an existing directory the URI ends with '/', so
      // relative names resolve inside it.
      return Path.of("").toUri().toURL();
    } catch (Exception e) {
      return null;
    }
  }

  public String getParameter(String name)
  {
    return parameters.get(name.toUpperCase());
  }

  public AppletContext getAppletContext()
  {
    // The status line is standard output; there is no browser for the rest.
    return (AppletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { AppletContext.class }, (proxy, method, args) -> {
          if (method.getName().equals("showStatus")) System.out.println(args[0]);
          return null;
        });
  }

  public void appletResize(int width, int height)
  {
    if (width > 0 && height > 0)
      applet.setPreferredSize(new Dimension(width, height));
    frame.pack();
  }
}
