package org.demo.webwader.rbi;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.telnodex.tools.ToolBox;
import org.demo.webwader.gui.GuiResources;

/**
 * Description : <br>
 * Contains the navigation controls.
 * <p>
 * @see org.demo.webwader.rbi.MainFrame
 * @see org.demo.webwader.rbi.ErrorWindow
 */

class NavePane
    extends JPanel
{

    /**
     * To distinguish command : go to home page.
     */
    private static final String BACK_HOME = "Back Home" ;

    /**
     * To distinguish command : go to an URL.
     */
    private static final String SHOW_URL = "Show URL" ;

    /**
     * To get specific resources.
     */
    private GuiResources resources = GuiResources.instance() ;

    /**
     * The single instance of URL field.
     */
    private JTextField url_field ;

    /**
     * Current browser pane
     */
    private BrowserPane browser ;

    /**
     * Shared single instance; every displayer writes into its URL field.
     */
    private static NavePane nave_pane = null ;

    protected static NavePane instance()
    {
        if (nave_pane == null)
            nave_pane = new NavePane() ;
        return nave_pane ;
    }

    private NavePane()
    {
        ToolBox.dot() ;
        setLayout(new FlowLayout(FlowLayout.LEFT)) ;

        setBackground(resources.getPaneBackground()) ;
        setOpaque(true) ;
        setBorder(BorderFactory.createCompoundBorder(
            resources.getMatteBorder(), resources.getLineBorder())) ;

        JComponent url_label = new JLabel("URL : ") ;
        url_label.setForeground(resources.getPaneForeground()) ;
        url_label.setFont(resources.getLabelFont()) ;
        add(url_label) ;

        ToolBox.dot() ;
        class UrlListener
            implements ActionListener
        {
            public final void actionPerformed(ActionEvent event)
            {
                String action = event.getActionCommand() ;
                if (action.equals(BACK_HOME)) {
                    displayHomePage() ;
                } else if (action.equals(SHOW_URL)) {
                    displayPage() ;
                }
            }
        }
        
        UrlListener url_listener = new UrlListener() ;
        // The width is given in columns and defaults to 80.
        int cols = resources.get("Browser.URLField.Width", 80) ;
        url_field = new JTextField(cols) ;
        url_field.setFont(resources.getTextFont()) ;
        url_field.setBackground(resources.getBoardBackground()) ;
        url_field.setForeground(resources.getBoardForeground()) ;
        url_field.setBorder(resources.getInBorder()) ;
        url_field.setEditable(true) ;
        // The field starts empty; getURL() treats empty or blank text as no request.
        url_field.setText(null) ;
        url_field.addActionListener(url_listener) ;
        // Pressing Enter in the field fires SHOW_URL.
        url_field.setActionCommand(SHOW_URL) ;

        add(url_field) ;

        // to get the button at the right
        ToolBox.dot() ;
        add(Box.createHorizontalGlue()) ;

        JButton button;
        // build the home button
        button = new JButton(resources.getIcon("home.gif")) ;
        // The home button is fixed at 31 x 31 pixels.
        Dimension button_size = new Dimension(31, 31) ;

        button.setToolTipText("Back to home page") ;
        button.addActionListener(url_listener) ;
        button.setActionCommand(BACK_HOME) ;
        button.setPreferredSize(button_size) ;

        add(button) ;

        // height is the one of the controls, the home button being the highest
        int high_height = getPreferredSize().height ;
        // The pane width reuses Browser.Width, with the same 800 default as the frame.
        int pane_width = resources.get("Browser.Width", 800) ;
        setMaximumSize(new Dimension(pane_width, high_height)) ;
    }

    /**
     * Shows home page.
     */
    protected final void displayHomePage()
    {
        // A missing Browser.Home key returns null and falls back to the welcome page.
        String home_location = resources.get("Browser.Home") ;
        if (home_location == null)
            // fall back to the welcome page
            home_location = GuiResources.getWelcomeLocation() ;

        displayURL(home_location) ;
    }

    /**
     * To display a specified URL.
     */
    protected final void displayURL(String url_string)
    {
        // The text goes through the field, so it is parsed by the same rules as typed input.
        url_field.setText(url_string) ;
        displayPage() ;
    }

    /**
     * Displays a page for contents of url field.
     */
    private final void displayPage()
    {
        URL page_url = null ;
        try {
            page_url = getURL() ;
            // Empty or blank input returns quietly, without a message or an error window.
            if (page_url == null)
                // we searched for nothing ...
                return ;
            else
                MainFrame.inform("Displaying : " + page_url) ;
            // The browser must first be set by setBrowserPane(); otherwise the
            // NullPointerException ends in the generic catch below.
            browser.displayPage(page_url) ;
        } catch (MalformedURLException mue)  {
            // Thrown by getURL() when the text is not a valid URL.
            ErrorWindow.instance().display("Invalid URL specification") ;
        } catch (Exception e)  {
            ErrorWindow.instance().display("Can't display " + (page_url==null ? "null URL" : page_url.toString())) ;
        }
    }

    protected final void setURLField(URL url)
    {
        // url must not be null.
        url_field.setText(url.toExternalForm()) ;
    }

    protected final void setURLField(String url)
    {
        url_field.setText(url) ;
    }

    protected final URL getURL()
        throws MalformedURLException
    {
        String text = url_field.getText() ;
        if (text == null)
                // empty request ...
                return null ;
        // Surrounding spaces are dropped, so text made only of spaces counts as blank, and padded
        // input still parses.
        text = text.trim() ;
        if (text.length() < 1)
                // blank request
                return null ;
        return new URL(text) ;
    }

    protected final void setBrowserPane(BrowserPane pane)
    {
        browser = pane ;
    }

}

// end of file
