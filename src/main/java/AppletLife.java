/*
 * An applet that records each lifecycle call name in a buffer, echoes it to standard output and
 * repaints. paint draws a yellow frame, the buffer text in blue with its baseline at (10, 50), and
 * a line from that point to the bottom-right corner. The buffer starts as "Done : ", so after init
 * and start it shows "Done : init ! start ! ".
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

public class AppletLife extends Applet
{
    private StringBuffer buffer ;
    
    private int count ;
    
    public AppletLife ()
    {
        buffer = new StringBuffer ("Done : ");
        count = 0 ;
    }   
    public void init ()
    {
        setSize (500, 300);
        print ("init");   
    }
    public void start ()
    {
        print ("start");
    }
    public void stop ()
    {
        print ("stop");    
    }
    public void destroy ()
    {
        print ("destroy");
    }
    public void paint (Graphics g)
    {
        g.setColor (Color.yellow);
        // Subtracting one keeps the right and bottom edges on screen, because drawRect covers
        // width + 1 by height + 1 pixels.
        g.drawRect (0, 0, getSize().width - 1 , getSize().height -1);
        g.setColor (Color.blue);
        g.drawString (buffer.toString (), 10, 50);
        g.drawLine (10, 50, getSize().width - 1 , getSize().height -1);
    }  
    public void print (String str)
    {
        System.out.println (str + " ! ");
        // The buffer only grows: each call adds the name plus " ! " for the applet's whole life.
        buffer.append (str + " ! ");
        repaint (); 
    }
    public void dump ()
    {
        System.out.println ("AppletLife !");
    }

}
