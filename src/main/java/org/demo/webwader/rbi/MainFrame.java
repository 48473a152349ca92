package org.demo.webwader.rbi;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import org.telnodex.applet.Messenger;
import org.telnodex.gui.TimerBar;
import org.telnodex.tools.ToolBox;
import org.demo.webwader.gui.GuiResources;

/**
 * Description : <br>
 * Here we build the frame window of the whole browser application.<br>
 * <p>
 * All processed commands are managed through 'actionPerformed()' method.<br>
 * Some frequently-used values are stored as constants here, to be used every time
 * needed in the class.
 * <p>
 * This class manages also the message area (at bottom of window) : all
 * useful information are updated to user through this area.
 * <p>
 * @see org.demo.webwader.rbi.VersionWindow
 */

public class MainFrame
    extends JFrame
    implements ActionListener
{

    /**
     * To set options.
     */
    private static final String SET_OPTIONS   = "SetOptions" ;

    /**
     * To execute quit processus.
     */
    private static final String QUIT   = "Quit" ;

    /**
     * Used as reference point to get general informations
     * about the browser.
     */
    private static final String ABOUT = "About Browser ..." ;

    /**
     * To give an easy access to documentation.
     */
    private static final String MANUAL = "Browser short help ..." ;

    /**
     * Our container pane, where every window is drawn.
     */
    private Container window ;

    /**
     * Messenger into which inform of any relevant processus.
     */
    private static Messenger messenger ;

    /**
     * Synchronization timer bar.
     */
    private TimerBar timerbar ;

    /**
     * To get some GUI-specific resources.
     */
    private GuiResources resources ;

    /**
     * Unique instance.
     */
    private static MainFrame main_frame = null ;

    /**
     * Access to main frame.
     */
    protected static MainFrame instance()
    {
        // The first call builds the frame, and the constructor also makes it visible, so this call
        // opens the window.
        if (main_frame == null)
            main_frame = new MainFrame("Browser Harness") ;
        return main_frame ;
    }

    /**
     * Inform of any default on message area.
     */
    protected static final void inform(String msg)
    {
        // messenger is assigned only in buildMessageArea() during construction; calling this
        // before the frame exists throws NullPointerException.
        messenger.display(msg) ;
    }

    /**
     * To clear message area
     */
    protected static final void clearMessage()
    {
        // Same precondition as inform(): the frame must already be built.
        messenger.erase() ;
    }

    /**
     * The main frame's constructor.
     */
    private MainFrame(String title)
    {
        super(title) ;

        // builds the resources, mainly used for palette choice
        ToolBox.dot() ;
        // Every later step reads colours, sizes or fonts from resources, so this assignment must
        // come first.
        resources = GuiResources.instance() ;

        ToolBox.dot() ;
        // The frame defaults to 800 x 700 pixels when the keys are absent.
        setSize(resources.get("Browser.Width", 800),
                resources.get("Browser.Height", 700)) ;
        // buildMenuBar() reads resources and registers this frame as the listener, so it must
        // follow the assignment above.
        setJMenuBar(buildMenuBar()) ;

        window = getContentPane() ;
        // Children stack top to bottom in add order: top pane, navigation, browser, strut, message
        // area.
        window.setLayout(new BoxLayout(window, BoxLayout.Y_AXIS)) ;

        window.setBackground(resources.getMainBackground()) ;
        window.setForeground(resources.getMainForeground()) ;
        window.setFont(resources.getHeaderFont()) ;
       
        // build the top ...
        JComponent top_pane = buildTopPane() ;
        window.add(top_pane) ;
        // Every child gets alignmentX 0; BoxLayout aligns children by this value, and mixed values
        // would shift panes sideways.
        top_pane.setAlignmentX(0.0F) ;

        // build the navigation pane
        ToolBox.dot() ;
        NavePane nave_pane = NavePane.instance() ;
        window.add(nave_pane) ;
        nave_pane.setAlignmentX(0.0F) ;

        // build the browser pane
        ToolBox.dot() ;
        BrowserPane browser_pane = BrowserPane.instance() ;
        browser_pane.setAlignmentX(0.0F) ;
        window.add(browser_pane) ;

        // ask the navigation pane to receive the url field requests
        nave_pane.setBrowserPane(browser_pane) ;

        // build the bottom ...
        ToolBox.dot() ;
        // A strut of getSpace() pixels separates the browser pane from the message area.
        window.add(Box.createVerticalStrut(resources.getSpace())) ;
        JComponent bottom_pane = buildBottomPane() ;
        bottom_pane.setAlignmentX(0.0F) ;
        window.add(bottom_pane) ;

        ToolBox.dot() ;
        setVisible(true) ;
        ToolBox.dot() ;
        System.out.println() ;
        // inform() needs the messenger created in buildBottomPane(), so this call must stay after
        // it.
        inform("Welcome to this new session of Browser !") ;
    }

    /**
     * Builds the top pane :
     * <pre>
     *  __________________________
     *  | jvs |        title     |
     *  --------------------------
     * </pre>
     */
    private JComponent buildTopPane()
    {
        JPanel top_pane = new JPanel() ;
        top_pane.setLayout(new BoxLayout(top_pane,
                                        BoxLayout.X_AXIS)) ;

        // This strut is 50 pixels high, so the top row is at least that tall.
        top_pane.add(Box.createRigidArea(new Dimension(resources.getSpace(),
                                                       50))) ;

        // background shall be the one of window
        top_pane.setOpaque(false) ;
        Icon jvs_logo = resources.getIcon("jvs.gif") ;
        JComponent jvs = new JLabel(jvs_logo) ;
        jvs.setAlignmentX(Component.LEFT_ALIGNMENT) ;
        jvs.setBorder(resources.getLineBorder()) ;
        top_pane.add(jvs) ;

        // The glue takes the spare width between the logo and the title.
        top_pane.add(Box.createHorizontalGlue()) ;

        // The title image file comes from Browser.Title and defaults to browser.gif.
        Icon bweb_logo = resources.getIcon(resources.get("Browser.Title",
                                                         "browser.gif")) ;
        JComponent bweb = new JLabel(bweb_logo) ;
        bweb.setOpaque(false) ;
        bweb.setAlignmentX(Component.CENTER_ALIGNMENT) ;
        top_pane.add(bweb) ;

        // The right margin is 40 times the space; a space of 5 gives 200 pixels.
        top_pane.add(Box.createRigidArea(new Dimension(40 * resources.getSpace(), 0))) ;

        return top_pane ;
    }

    /**
     * Builds the bottom pane :
     * <pre>
     *  __________________________
     *  | message area           |
     *  --------------------------
     * </pre>
     * This is the pane containing the message area, flowing from left
     * to right.
     */
    private JComponent buildBottomPane()
    {
        JPanel bottom_pane = new JPanel() ;
        bottom_pane.setLayout(new FlowLayout(FlowLayout.LEFT)) ;

        // background shall be the one of window
        bottom_pane.setOpaque(false) ;

        Component msg_area = buildMessageArea() ;
        bottom_pane.add(msg_area) ;
        // shrink the bottom pane to the height of its message line
        bottom_pane.setMaximumSize(new Dimension(getWidth(),
                                                 bottom_pane.getPreferredSize().height)) ;

        return bottom_pane ;
    }

    /**
     * Builds the message area.
     * The messenger is also created and initialized here.
     */
    private JComponent buildMessageArea()
    {
        // A blank text gives the area the height of a line before any message.
        JLabel message_area = new JLabel(" ") ;
        message_area.setBackground(resources.getMainBackground()) ;
        message_area.setForeground(resources.getMainForeground()) ;
        message_area.setFont(resources.getTextFont()) ;

        ToolBox.dot() ;
        // This assigns the static messenger used by inform() and clearMessage().
        messenger = new Messenger(message_area) ;
        // The display time comes from DisplayTime and defaults to 5, in Messenger's units.
        messenger.setDisplayTime(resources.get("DisplayTime", 5)) ;

        return message_area ;
    }

    private JMenuBar buildMenuBar()
    {
        JMenuBar menu_bar = new JMenuBar() ;

        // setup the menu colors now ...
        Color menu_color = resources.getMainForeground() ;

        menu_bar.setBackground(resources.getMainBackground()) ;
        menu_bar.setForeground(menu_color) ;

        // exit menu
        JMenu execute_main = new JMenu("File") ;
        execute_main.setToolTipText("To execute main operations") ;
        execute_main.setOpaque(false) ;
        execute_main.setForeground(menu_color) ;
        menu_bar.add(execute_main) ;

        JMenuItem quit_item = new JMenuItem("Quit") ;
        // actionPerformed() matches this command against QUIT.
        quit_item.setActionCommand(QUIT) ;
        // Only items passed to setMenuItem() reach actionPerformed().
        setMenuItem(quit_item);
       
        execute_main.addSeparator() ;
        execute_main.add(quit_item) ;

        JMenu settings_menu = new JMenu("Settings") ;
        settings_menu.setOpaque(false) ;
        settings_menu.setForeground(menu_color) ;
        settings_menu.setToolTipText("To change current configuration") ;
        menu_bar.add(settings_menu) ;

        JMenuItem settings_item = new JMenuItem("Set options ...") ;
        settings_item.setActionCommand(SET_OPTIONS) ;
        setMenuItem(settings_item);
        settings_item.setToolTipText("To set various parameters") ;
        settings_menu.add(settings_item) ;
       
        JMenu help_menu = new JMenu("Help") ;
        help_menu.setOpaque(false) ;
        help_menu.setForeground(menu_color) ;
        menu_bar.add(help_menu) ;
        help_menu.setToolTipText("To get information about WebWader") ;

        // This item gets no explicit action command, so Swing uses its text; MANUAL therefore
        // serves as both label and command. ABOUT works the same way.
        JMenuItem manual_item = new JMenuItem(MANUAL) ;
        manual_item.setToolTipText("Where to find documentation") ;
        help_menu.add(manual_item) ;
        setMenuItem(manual_item);

        help_menu.addSeparator() ;

        JMenuItem about_item = new JMenuItem(ABOUT) ;
        about_item.setToolTipText("To find out current version") ;
        help_menu.add(about_item) ;
        setMenuItem(about_item);
       
        return menu_bar ;
    }

    /**
     * Internal method to initialize every used menu item in an easy way.
     */
    private final void setMenuItem(JMenuItem menu_item)
    {
        menu_item.addActionListener(this) ;
        menu_item.setBackground(resources.getMainBackground()) ;
        menu_item.setForeground(resources.getMainForeground()) ;
    }

    /**
     * String representation of this frame.
     */
    public String toString()
    {
        return "MainFrame " + getName() ;
    }

    /**
     * Dispatches the menu commands.
     */
    public void actionPerformed(ActionEvent event)
    {
        String command = event.getActionCommand() ;
       
        if (command.equals(QUIT)) {
            processQuit() ;
        } else if (command.equals(SET_OPTIONS)) {
            processSetOptions() ;
        } else if (command.equals(MANUAL)) {
            processManual() ;
        } else if (command.equals(ABOUT)) {
            processAbout() ;
        } else {
            // Unknown commands are only warned about.
            ToolBox.warn("Invalid command " + command) ;
        }
    }

    /**
     * Asks for confirmation, then quits.
     */
    private final void processQuit()
    {
        // The application exits with status 0 only after confirmation.
        if (Confirmer.instance().ask("Really want to quit ?")) {
            ToolBox.warn("See you later") ;
            System.exit(0) ;
        }
    }

    /**
     * Set options.
     */
    private final void processSetOptions()
    {
        OptionPane.instance().display() ;
    }

    /**
     * Calls internal help manager.
     */
    private final void processManual()
    {
        HelpWindow.instance().display() ;
    }

    /**
     * Calls internal version manager ...
     */
    private final void processAbout()
    {
        VersionWindow.instance().display() ;
    }

}

// end of file
