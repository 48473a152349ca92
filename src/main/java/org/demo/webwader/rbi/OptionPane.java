package org.demo.webwader.rbi;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import org.telnodex.tools.ToolBox;
import org.demo.webwader.gui.AbstractDisplayersBag;

/**
 * Description : <br>
 * This is the widget where you can define and change the browser
 * options.<br>
 * <p>
 * For some options, combo boxes are used to display more than two
 * choices.<br>
 * <p>
 * @see org.demo.webwader.rbi.Dialog
 */

class OptionPane
    extends Dialog
{

    /**
     * Single instance, built on first call to instance().
     */
    private static OptionPane option_pane = null ;

    /**
     * One of verbose/debug gives this one to true.
     */
    private boolean verbose = true ;

    /**
     * One of verbose/debug gives this one to true.<br>
     * This value is set to false by default.
     */
    private boolean debug = false ;

    /**
     * To select verbosity.
     */
    private JRadioButton quiet_button,
                         verbose_button,
                         debug_button ;

    /**
     * To select final view displayer.
     */
    private JComboBox displayer_combo ;

    /**
     * Current displayer selection.
     */
    private int displayer ;

    /**
     * Access to unique instance.
     */
    protected static OptionPane instance()
    {
        // The constructor builds nothing; display() relies on the buttons and combo created in
        // createComponent().
        if (option_pane == null)
            option_pane = new OptionPane() ;
        return option_pane ;
    }

    /**
     * Private to keep a single instance.
     */
    private OptionPane()
    {
    }

    /**
     * Redefined to build the option tabs.
     */
    protected JComponent createComponent()
    {
        // tabs : displayer settings, misc settings
        JTabbedPane opts_pane = new JTabbedPane() ;
       
            opts_pane.setBackground(resources.getPaneBackground()) ;
            // foreground seems to act indeeed on label colors
            opts_pane.setForeground(resources.getPaneForeground()) ;
       
        opts_pane.add("Displayer", createDisplayOptionsPane()) ;
        opts_pane.add("Options", createMiscOptionsPane()) ;
        // a little darker
        Color tabs_color = resources.getPaneBackground().darker() ;
        // Indices 0 and 1 are the two tabs added just above, in that order; adding or reordering
        // tabs requires changing these.
        opts_pane.setBackgroundAt(0, tabs_color) ;
        opts_pane.setBackgroundAt(1, tabs_color) ;

        setInitialSize("Options", 300, 200) ;

        return opts_pane ;
    }

    /**
     * To display misc options.
     */
    private JComponent createMiscOptionsPane()
    {

        JPanel options = new JPanel() ;

        Color fore_color = resources.getPaneForeground() ;
        Component option_strut = Box.createHorizontalStrut(resources.getSpace()) ;

        // horizontal, since options are put one by one ...
        options.setLayout(new BoxLayout(options, BoxLayout.X_AXIS)) ;

        options.setOpaque(true) ;
        options.setBackground(resources.getPaneBackground()) ;
        options.setForeground(fore_color) ;
       
        options.setBorder(resources.getMarginBorder()) ;
       
        JLabel verbosity_label = new JLabel("Verbosity : ") ;
        verbosity_label.setAlignmentX(Component.LEFT_ALIGNMENT) ;
        verbosity_label.setFont(resources.getLabelFont()) ;
        verbosity_label.setHorizontalAlignment(SwingConstants.LEFT) ;
        verbosity_label.setForeground(fore_color) ;
        verbosity_label.setToolTipText("To select one of quiet, verbose, debug") ;
        options.add(verbosity_label) ;

        // put some space here ...
        options.add(option_strut) ;

        ButtonGroup toggle_buttons = new ButtonGroup() ;

        class VerbosityListener
            implements ActionListener
        {


            public final void actionPerformed(ActionEvent event)
            {
                // Only the first letter of the command is used. The buttons set no action command,
                // so Swing sends their text: "Debug" gives 'D', "Quiet" gives 'Q', anything else
                // means verbose. Renaming a button can change its meaning.
                char action = event.getActionCommand().charAt(0) ;
               
                switch(action)
                {
                   
                case 'D': {
                    // These fields are only staged; the ToolBox flags change in actionPerformed(),
                    // and only when the dialog is confirmed.
                    verbose = true ;
                    debug = true ;
                    break ;
                }

                case 'Q': {
                    verbose = false ;
                    debug = false ;
                    break ;
                }

                default: {
                    // verbose
                    verbose = true ;
                    debug = false ;
                    break ;
                }

                }

            }

        }

        // this one is for the 3 radio buttons ...
        VerbosityListener verbosity_listener = new VerbosityListener() ;

        quiet_button = new JRadioButton("Quiet") ;
        // The initial selection mirrors the ToolBox flags; debug takes precedence over verbose.
        if ((!ToolBox.verbose) && (!ToolBox.debug))
            quiet_button.setSelected(true) ;
        quiet_button.addActionListener(verbosity_listener) ;
        quiet_button.setFont(resources.getTextFont()) ;
        quiet_button.setOpaque(false) ;
        quiet_button.setForeground(fore_color) ;
        // The group keeps at most one of the three buttons selected.
        toggle_buttons.add(quiet_button) ;
        options.add(quiet_button) ;

        verbose_button = new JRadioButton("Verbose") ;
        if ((ToolBox.verbose) && (!ToolBox.debug))
            verbose_button.setSelected(true) ;
        verbose_button.addActionListener(verbosity_listener) ;
        verbose_button.setFont(resources.getTextFont()) ;
        verbose_button.setOpaque(false) ;
        verbose_button.setForeground(fore_color) ;
        toggle_buttons.add(verbose_button) ;
        options.add(verbose_button) ;

        debug_button = new JRadioButton("Debug") ;
        if (ToolBox.debug)
            debug_button.setSelected(true) ;
        debug_button.addActionListener(verbosity_listener) ;
        debug_button.setFont(resources.getTextFont()) ;
        debug_button.setOpaque(false) ;
        debug_button.setForeground(fore_color) ;
        toggle_buttons.add(debug_button) ;
        options.add(debug_button) ;

        return options ;
    }

    /**
     * To select the displayer.
     */
    private JComponent createDisplayOptionsPane()
    {

        JPanel options = new JPanel() ;
        GridBagLayout gbgrid = new GridBagLayout() ;
        GridBagConstraints display = new GridBagConstraints() ;

        Color fore_color = resources.getPaneForeground() ;
        options.setLayout(gbgrid) ;
       
        options.setOpaque(true) ;
        options.setBackground(resources.getPaneBackground()) ;
        options.setForeground(fore_color) ;

        display.weightx = 0.0 ;
        display.weighty = 0.0 ;

        display.anchor = GridBagConstraints.CENTER ;
        display.insets.left = resources.getSpace() ;
        display.insets.right = display.insets.left ;
        display.insets.top = 2 * display.insets.left ;
        display.insets.bottom = display.insets.left ;

        JComponent displayer_label = new JLabel("Displayer : ") ;
        displayer_label.setFont(resources.getLabelFont()) ;
        displayer_label.setToolTipText("Tool used to display HTML pages") ;
        displayer_label.setForeground(fore_color) ;

        // header at beginning of row ...
        display.gridwidth = 1 ;
        // WEST replaces the CENTER anchor set above for the label and the combo.
        display.anchor = GridBagConstraints.WEST ;
        display.insets.top = display.insets.left ;
        gbgrid.setConstraints(displayer_label, display) ;
        options.add(displayer_label) ;

        // Items follow the order of the bag's names list; the selected index is what
        // BrowserPane.setDisplayer() receives, so both must use the same order.
        displayer_combo = new JComboBox<>(DisplayersBag.instance().getNamesList()) ;
        displayer_combo.setForeground(fore_color) ;
        displayer_combo.setOpaque(false) ;
        // this one is the end of the line
        display.gridwidth = GridBagConstraints.REMAINDER ;
        gbgrid.setConstraints(displayer_combo, display) ;
        options.add(displayer_combo) ;
       
        class DisplayerListener
            implements ActionListener
        {

            public final void actionPerformed(ActionEvent event)
            {
                // This only records the index; it is applied when the dialog is confirmed.
                updateDisplayer(displayer_combo.getSelectedIndex()) ;
            }

        }

        // to record the displayer selected in the combo box
        displayer_combo.addActionListener(new DisplayerListener()) ;

        return options ;
    }
   
    /**
     * Redefined to apply the selected options.
     */
    public void actionPerformed(ActionEvent event)
    {
        // The superclass handles the dialog buttons and sets confirmed; cancelling leaves every
        // setting unchanged.
        super.actionPerformed(event) ;
        if (! confirmed)
            return ;
       
        ToolBox.verbose = verbose ;
        ToolBox.debug = debug ;

        // This passes the index last recorded by the combo listener.
        BrowserPane.instance().setDisplayer(displayer) ;
    }

    /**
     * Put every default options values in fields.
     */
    public boolean display()
    {
        // reinitialize options default (for cancel case ...)
        if ((! ToolBox.verbose) && (! ToolBox.debug)) {
            // The staged flags are reset from ToolBox on each opening, so a choice left by a
            // cancelled dialog is discarded.
            verbose = false ;
            debug = false ;
            quiet_button.setSelected(true) ;
        } else if (ToolBox.debug) {
            verbose = true ;
            debug = true ;
            debug_button.setSelected(true) ;
        } else {
            // verbose but not debug ...
            verbose = true ;
            debug = false ;
            verbose_button.setSelected(true) ;
        }

        // this sets the initial selection of the combo box
        AbstractDisplayersBag bag = DisplayersBag.instance() ;
        // The selection starts on the bag's current displayer.
        displayer_combo.setSelectedIndex(bag.getDisplayerIndex()) ;

        setVisible(true) ;
       
        // confirmed is read after setVisible() returns.
        return confirmed ;
    }

    /**
     * Merely set an internal variable.
     */
    private final void updateDisplayer(int new_index)
    {
        displayer = new_index ;
    }
   
}

// end of file
