/*
 * A minimal applet that reports each lifecycle call (init, start, stop, destroy) twice: it prints
 * the call's name to standard output and appends it to a read-only yellow text field. The field's
 * text therefore accumulates the order in which the applet container invoked these methods.
 */
import java.applet.Applet;
import java.awt.Color;

import javax.swing.JTextField;

public class AppletEvent extends Applet
{
    private StringBuffer buffer ;
    private JTextField field ;
    
    private int count ;
    
    public AppletEvent ()
    {
        buffer = new StringBuffer ("Done : ");
        // The field is 80 columns wide, and in init its preferred size becomes the size of the
        // whole applet.
        field = new JTextField (80);
        count = 0 ;
    }   
    
    public void init ()
    {
        field.setEditable (false);
        field.setBackground (Color.yellow);
        field.setForeground (Color.blue);
        add (field);
        // The applet is sized to fit the field exactly, so the field fills the visible area.
        setSize (field.getPreferredSize ());
        setVisible (true);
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
    public void print (String str)
    {
        System.out.println (str + " ! ");
        // The new name is appended to the current text instead of replacing it, so after init and
        // start the field reads "init ! start ! ".
        String s = field.getText ();
        field.setText (s + str + " ! ");
        repaint (); 
    }
    

}
