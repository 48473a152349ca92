package org.demo.webwader.gui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;

import org.telnodex.applet.Messenger;
import org.telnodex.gui.TimerBar;
import org.telnodex.tools.ToolBox;
import org.demo.webwader.WebNode;

/**
 * Description : <br>
 * Here we build the frame window of the whole Traverser application :
 * the site map, the navigation pane, the timer bar and the message area.<br>
 * <p>
 * All processed commands are managed through 'actionPerformed()' method.<br>
 * <p>
 * At start, it applies the settings saved by the option pane that the
 * panes do not read themselves.
 */

public class MainFrame
    extends JFrame
    implements ActionListener
{

    /**
     * To open a site file.
     */
    private static final String OPEN = "Open" ;

    /**
     * To scan a site.
     */
    private static final String SCAN = "Scan" ;

    /**
     * To execute quit processus.
     */
    private static final String QUIT = "Quit" ;

    /**
     * To set options.
     */
    private static final String SET_OPTIONS = "SetOptions" ;

    /**
     * To save options.
     */
    private static final String SAVE_OPTIONS = "SaveOptions" ;

    /**
     * To display pages or not.
     */
    private static final String DO_DISPLAY = "DoDisplay" ;

    /**
     * To show the mini board or not.
     */
    private static final String MINI_BOARD = "MiniBoard" ;

    /**
     * To give an easy access to documentation.
     */
    private static final String MANUAL = "Documentation ..." ;

    /**
     * Used as reference point to get general informations
     * about the application.
     */
    private static final String ABOUT = "About WebWader ..." ;

    /**
     * Messenger into which inform of any relevant processus.
     */
    private static Messenger messenger ;

    /**
     * Timer bar showing the pause of the automatic navigation.
     */
    private TimerBar timerbar ;

    /**
     * The switches of the settings menu.
     */
    private JCheckBoxMenuItem display_item, board_item ;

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
        // The first call builds the frame, and the constructor also makes it visible.
        if (main_frame == null) {
            // The frame is stored before the board is asked for, because the board's constructor
            // calls instance() again and would otherwise build a second frame.
            main_frame = new MainFrame(Traverser.APPLI) ;
            // The mini board belongs to the frame, so it can only be shown once the frame exists.
            if (main_frame.getShowMiniBoardState())
                NaveBoard.instance().setVisible(true) ;
        }
        return main_frame ;
    }

    /**
     * Inform of any default on message area.
     */
    protected static final void inform(String msg)
    {
        // The messenger is set only by buildMessageArea() while the frame is built, so this throws
        // NullPointerException if called before instance() has run once.
        messenger.display(msg) ;
    }

    /**
     * Starts the timer bar for a pause.
     * @param ms the pause in milliseconds.
     */
    protected final void startTimer(int ms)
    {
        // The timer bar exists once the constructor has run.
        timerbar.start(ms) ;
    }

    /**
     * Stops the timer bar.
     */
    protected final void stopTimer()
    {
        timerbar.stop() ;
    }

    /**
     * Tells whether the mini board is to be shown.
     */
    protected final boolean getShowMiniBoardState()
    {
        // The check item is made in buildMenuBar(); its first state is the "ShowMiniBoard"
        // setting, false when unset.
        return board_item.isSelected() ;
    }

    /**
     * Shows or hides the mini board.
     */
    protected final void showMiniBoard(boolean show)
    {
        // Sets the menu check and the board together, so they stay in step whether the change
        // comes from the menu or from closing the board.
        board_item.setSelected(show) ;
        NaveBoard.instance().setVisible(show) ;
    }

    /**
     * The main frame's constructor.
     */
    private MainFrame(String title)
    {
        // The order below matters: the size is set before buildMessageArea() reads getWidth(), the
        // menu is built before display_item is read, and the messenger exists before inform() is
        // called.
        super(title) ;

        ToolBox.dot() ;
        resources = GuiResources.instance() ;
        setDefaultCloseOperation(EXIT_ON_CLOSE) ;
        // The size defaults to 700 by 650 when the resources give none.
        setSize(resources.get("Traverser.Width", 700),
                resources.get("Traverser.Height", 650)) ;
        // This creates display_item and board_item, which are read further down in this
        // constructor.
        setJMenuBar(buildMenuBar()) ;

        Container window = getContentPane() ;
        // Children stack top to bottom in add order: site map, navigation, timer bar, message area.
        window.setLayout(new BoxLayout(window, BoxLayout.Y_AXIS)) ;
        window.setBackground(resources.getMainBackground()) ;
        window.setForeground(resources.getMainForeground()) ;
        window.setFont(resources.getHeaderFont()) ;

        // the site map
        ToolBox.dot() ;
        JComponent tree = new JScrollPane(TreePane.instance()) ;
        // Every child takes alignment 0.0 (left edge), so that BoxLayout lines them up instead of
        // offsetting mixed alignments.
        tree.setAlignmentX(0.0F) ;
        window.add(tree) ;

        // the navigation pane
        ToolBox.dot() ;
        NavePane nave_pane = NavePane.instance() ;
        nave_pane.setAlignmentX(0.0F) ;
        window.add(nave_pane) ;

        // the timer bar and the message area
        ToolBox.dot() ;
        timerbar = new TimerBar() ;
        timerbar.setAlignmentX(0.0F) ;
        window.add(timerbar) ;
        // The gap between the timer bar and the message area has a fixed height taken from the
        // resources.
        window.add(Box.createVerticalStrut(resources.getSpace())) ;
        window.add(buildMessageArea()) ;

        // Settings saved by the option pane that no pane reads by itself.
        nave_pane.setDoDisplay(display_item.isSelected()) ;
        // "BreadthFirst" is used when no scanning order was saved.
        ScanPane.instance().setScanningOrder(
            WebNode.navigationOrder(resources.get("Scanning.Order", "BreadthFirst"))) ;

        ToolBox.dot() ;
        // The frame is shown before the constructor returns, so it is already visible when
        // instance() hands it out.
        setVisible(true) ;
        System.out.println() ;
        // This needs the messenger made by buildMessageArea() above.
        inform("Welcome to this new session of " + Traverser.APPLI + " !") ;
    }

    /**
     * Builds the message area.
     * The messenger is also created and initialized here.
     */
    private JComponent buildMessageArea()
    {
        // A single space rather than empty text, so the preferred height read below is one line of
        // the text font.
        JLabel message_area = new JLabel(" ") ;
        message_area.setForeground(resources.getMainForeground()) ;
        message_area.setFont(resources.getTextFont()) ;
        message_area.setAlignmentX(0.0F) ;
        // A fixed height, so the area keeps its place when it is cleared.
        org.telnodex.gui.ToolBox.fixComponentSize(message_area,
            new Dimension(getWidth(), message_area.getPreferredSize().height)) ;

        // This replaces the static messenger, which inform() uses.
        messenger = new Messenger(message_area) ;
        // The display time is 5 when it is not set.
        messenger.setDisplayTime(resources.get("DisplayTime", 5)) ;

        return message_area ;
    }

    /**
     * Builds the File, Settings and Help menus. Every item reports to actionPerformed() through
     * its command string.
     */
    private JMenuBar buildMenuBar()
    {
        JMenuBar menu_bar = new JMenuBar() ;
        Color menu_color = resources.getMainForeground() ;

        menu_bar.setBackground(resources.getMainBackground()) ;
        menu_bar.setForeground(menu_color) ;

        JMenu file_menu = new JMenu("File") ;
        file_menu.setToolTipText("To execute main operations") ;
        file_menu.setOpaque(false) ;
        file_menu.setForeground(menu_color) ;
        menu_bar.add(file_menu) ;

        file_menu.add(makeMenuItem(new JMenuItem("Open site ..."), OPEN,
                                   "To open a site file")) ;
        file_menu.add(makeMenuItem(new JMenuItem("Scan site ..."), SCAN,
                                   "To scan a site")) ;
        file_menu.addSeparator() ;
        // A null tip means the item has no tooltip.
        file_menu.add(makeMenuItem(new JMenuItem("Quit"), QUIT, null)) ;

        JMenu settings_menu = new JMenu("Settings") ;
        settings_menu.setOpaque(false) ;
        settings_menu.setForeground(menu_color) ;
        settings_menu.setToolTipText("To change current configuration") ;
        menu_bar.add(settings_menu) ;

        settings_menu.add(makeMenuItem(new JMenuItem("Set options ..."), SET_OPTIONS,
                                       "To set various parameters")) ;
        settings_menu.add(makeMenuItem(new JMenuItem("Save options"), SAVE_OPTIONS,
                                       "To keep the settings for the next sessions")) ;
        settings_menu.addSeparator() ;
        // The saved "DoDisplay" setting gives the first state; it is true when unset.
        display_item = new JCheckBoxMenuItem("Display pages",
                                             resources.get("DoDisplay", true)) ;
        settings_menu.add(makeMenuItem(display_item, DO_DISPLAY,
                                       "To show the pages while navigating")) ;
        board_item = new JCheckBoxMenuItem("Show mini board",
                                           resources.get("ShowMiniBoard", false)) ;
        settings_menu.add(makeMenuItem(board_item, MINI_BOARD,
                                       "To show a small navigation board")) ;

        JMenu help_menu = new JMenu("Help") ;
        help_menu.setOpaque(false) ;
        help_menu.setForeground(menu_color) ;
        help_menu.setToolTipText("To get information about WebWader") ;
        menu_bar.add(help_menu) ;

        // MANUAL and ABOUT serve as both label and command, so changing their text changes what
        // actionPerformed() must match.
        help_menu.add(makeMenuItem(new JMenuItem(MANUAL), MANUAL,
                                   "Where to find documentation")) ;
        help_menu.addSeparator() ;
        help_menu.add(makeMenuItem(new JMenuItem(ABOUT), ABOUT,
                                   "To find out current version")) ;

        return menu_bar ;
    }

    /**
     * Internal method to initialize every used menu item in an easy way.
     */
    private final JMenuItem makeMenuItem(JMenuItem menu_item, String command, String tip)
    {
        // Every item shares this frame as its listener, so the command string is the only thing
        // that tells them apart.
        menu_item.setActionCommand(command) ;
        menu_item.setToolTipText(tip) ;
        menu_item.addActionListener(this) ;
        menu_item.setBackground(resources.getMainBackground()) ;
        menu_item.setForeground(resources.getMainForeground()) ;
        return menu_item ;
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
        // When a check item fires, it has already toggled, so the branches below read its new
        // state.
        String command = event.getActionCommand() ;

        if (command.equals(OPEN)) {
            processOpen() ;
        } else if (command.equals(SCAN)) {
            ScanWindow.instance().display() ;
        } else if (command.equals(QUIT)) {
            ToolBox.warn("See you later") ;
            // This ends the whole JVM straight away.
            System.exit(0) ;
        } else if (command.equals(SET_OPTIONS)) {
            OptionPane.instance().display() ;
        } else if (command.equals(SAVE_OPTIONS)) {
            OptionPane.instance().save() ;
        } else if (command.equals(DO_DISPLAY)) {
            NavePane.instance().setDoDisplay(display_item.isSelected()) ;
        } else if (command.equals(MINI_BOARD)) {
            showMiniBoard(board_item.isSelected()) ;
        } else if (command.equals(MANUAL)) {
            HelpWindow.instance().display() ;
        } else if (command.equals(ABOUT)) {
            VersionWindow.instance().display() ;
        } else {
            // An unknown command is only warned about; nothing else happens.
            ToolBox.warn("Invalid command " + command) ;
        }
    }

    /**
     * Asks for a site file, then opens it.
     */
    private final void processOpen()
    {
        FileChooser chooser = FileChooser.instance() ;
        chooser.setFileFilter(SiteFileFilter.instance()) ;
        // Cancel or an error in the chooser returns without any message.
        if (chooser.display("Open site") != JFileChooser.APPROVE_OPTION)
            return ;
        File file = chooser.getSelectedFile() ;
        try {
            // Only an IOException is reported here, both on the console and in the error window.
            // Other exceptions go on up to the caller.
            Controller.instance().openFile(file) ;
        }
        catch (IOException e) {
            ToolBox.warn("Can't open " + file, e) ;
            ErrorWindow.instance().display("Can't open " + file, e) ;
        }
    }

}

// end of file
