package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import com.lordevik.tt.genSrv.Components.UIUtilities.JSplitPaneI18N;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AbstractEditorGUI;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.IEditorHost;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.LinkedList;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

/**
 * <B>Description :</B>
 * <P>
 * The DatagramEditor Graphical Interface is responsible for displaying all the
 * needed subcomponents of this tool : the hexaEditor, the objectsEditor, etc.
 */
public abstract class DatagramEditorGUI extends AbstractEditorGUI
        implements
            IAPDUToolBoxHost,
            IHexaEditorHost,
            IFrameToolBoxHost,
            IHexaEditorControlPanelHost {

    /**
     * Context of the whole frame. In this context you can change the frame
     * format (F5 to F6 and vice versa) and can also use the selection tool.
     * When you select a portion of data, it is put in an object for the
     * convenience of cut-and-paste method the bean can provide.
     */
    public static final int FRAME_CONTEXT = 0;

    /**
     * The frame is of type F6 (or if you are on an MSG_IN that means the
     * incoming MSG_IN from a F6 must be wrapped in a F5)
     */
    public static final int MSG_IN_FRIB5_CONTEXT = 1;

    /**
     * The frame is of type F5 (or if you are on an MSG_IN that means the
     * incoming MSG_IN from a F5 must be wrapped in a F6)
     */
    public static final int MSG_IN_FRIB6_CONTEXT = 2;

    /**
     * The frame is of type F5 (or if you are on an MSG_IN that means the
     * incoming MSG_IN from a F5 must be wrapped in a F6) and the currentAPDU is
     * handled
     */
    public static final int FRIB5_APDU_CONTEXT = 3;

    /**
     * The frame is of type F6 (or if you are on an MSG_IN that means the
     * incoming MSG_IN from a F6 must be wrapped in a F5) and the currentAPDU is
     * handled
     */
    public static final int FRIB6_APDU_CONTEXT = 4;

    /** separator size of the splitPane */
    private static final int SPLIT_PANE_SEPARATOR_SIZE = 10;

    /** hexadecimal visualization of the frame bytes */
    protected HexaEditor hexEdit;

    /** used to show the description of the objects in a segmented format */
    protected ScrollTextArea objDescription;

    /** log of the parsing */
    protected ScrollTextArea analyseDescription;

    /** context help */
    protected ScrollTextArea contextHelpDscription;

    /** main panel holding the split panes */
    private JPanel mainPanel;

    /**
     * Panel on the left side of the gui holding the toolboxes and the hexa
     * editor control panel
     */
    private JPanel leftPanel;

    /** the name of the file we are currently editing */
    protected JTextArea fileNameTextArea;

    /** to tell the user the current edition context (F5, F6, MSG_IN, etc...) */
    protected JLabel objNatureLabel;

    /** used to control the modification of the current APDU (if any). */
    protected APDUToolBoxGUI apduToolBox;

    /** used to control the modification of the frame (if any). */
    protected FrameToolBoxGUI frameToolBox;

    /** used to control the visualisation of the hexa editor */
    private HexaEditorControlPanel hexCtrl;

    /** splitPane to manage the display of the elements of DatagramEditor */
    private JSplitPaneI18N split2;

    /** splitPane to manage the display of the elements of DatagramEditor */
    private JSplitPaneI18N split3;

    /** splitPane to manage the display of the elements of DatagramEditor */
    private JSplitPaneI18N split1;

    /**
     * Holds the single "Datagram editor" menu; built once by initMenuList and handed out as-is by
     * getMenus.
     */
    private LinkedList menuList;

    // whether the analysis field is shown
    private boolean m_analysShowing = true;

    /**
     * Visibility flags for the three text areas; pack() reads all three together to pick divider
     * sizes and proportions.
     */
    private boolean m_objectsShowing = true;

    private boolean m_contextHelpShowing = true;

    /** menu item opening the HexaEditor user preferences */
    private JMenuItem hexMenuItem;
    private JMenuItem exportMenuItem;

    /**
     * Constructor
     * @param pr the property reader used to find the init strings
     * @param host a reference to an object implementing the editor Host
     *            interface
     * @param iniFileName the name of the init file.
     */
    public DatagramEditorGUI(PropertyReader pr, IEditorHost host,
            String iniFileName) {
        super(pr, host, iniFileName);
        this.setLayout(new BorderLayout());

        try {
            // reads the Hexa Editor init file name with key hexaEditorIniFile
            String hexaEdPrFileName = pr.getAsString("hexaEditorIniFile");

            // hexEdit has to exist before initMainPanel, which places it at the top of split1, and
            // before hexCtrl is synchronised with it below.
            hexEdit = new HexaEditor(hexaEdPrFileName, this);

            // initializes the color mask provider.
            ColorMaskProvider.init(hexaEdPrFileName);

        } catch (MissingPropertyException e) {
            String strDetail = "no key in the Property reader to find the HexaEditor init file";
            // The constructor carries on after this, so the GUI is still built even when the init
            // file key is missing.
            ApplicationContext.handleException(e, strDetail, 0);
        }

        // Order matters: the main panel places hexEdit, and initLeftPanel creates hexCtrl, which
        // the next two lines read.
        initMainPanel();

        initLeftPanel();

        // The control panel starts from the editor's own current ASCII and offset settings, so
        // both show the same state.
        hexCtrl.setAsciiVisible(hexEdit.isASCIIVisible());
        hexCtrl.setOffsetVisible(hexEdit.isOffsetVisible());

        initMenuList();
    }

    /**
     * Builds the menu returned by getMenus, with one item for hexa editor preferences and one for
     * the export folder.
     */
    private void initMenuList() {

        // One listener serves both items and tells them apart by comparing the event source with
        // the stored item references.
        ActionListener menuListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Object src = e.getSource();
                if (src == hexMenuItem) {
                    hexEdit.showPreferenceChooser();
                } else if (src == exportMenuItem) {
                    showExportDialog();
                }
            }
        };

        menuList = new LinkedList();

        JMenu menu = new JMenu("Datagram editor");

        hexMenuItem = new JMenuItem("Hexa. editor user preferences");
        hexMenuItem.addActionListener(menuListener);
        menu.add(hexMenuItem);

        exportMenuItem = new JMenuItem("Exportation folder");
        exportMenuItem.addActionListener(menuListener);
        menu.add(exportMenuItem);

        menuList.add(menu);

    }

    /** Shows a dialog allowing you to give the path of the global export file. */
    protected abstract void showExportDialog();

    // create the toolboxes and the hexa editor control panel
    private void initLeftPanel() {
        leftPanel = new JPanel();
        leftPanel.setLayout(new GridBagLayout());

        // Each toolbox takes a full row (REMAINDER) and fills it, so they stack top to bottom in
        // the order they are added.
        frameToolBox = new FrameToolBoxGUI(this);
        frameToolBox.setAlignmentX(LEFT_ALIGNMENT);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        leftPanel.add(frameToolBox, gridBagConstraints);

        apduToolBox = new APDUToolBoxGUI(this, getPropertyReader());
        apduToolBox.setAlignmentX(LEFT_ALIGNMENT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        leftPanel.add(apduToolBox, gridBagConstraints);

        hexCtrl = new HexaEditorControlPanel(this);
        hexCtrl.setAlignmentX(LEFT_ALIGNMENT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        leftPanel.add(hexCtrl, gridBagConstraints);

        // filler panel taking the remaining vertical space so the
        // components above keep their preferred size
        JPanel fillPanel = new JPanel();
        // The zero preferred size plus weighty 1.0 let this filler take all the spare height,
        // keeping the toolboxes at the top.
        fillPanel.setPreferredSize(new Dimension(0, 0));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        leftPanel.add(fillPanel, gridBagConstraints);

        leftPanel.setAlignmentY(TOP_ALIGNMENT);
        // BEFORE_LINE_BEGINS is the leading edge, which is the left side in a left-to-right
        // orientation.
        this.add(leftPanel, BorderLayout.BEFORE_LINE_BEGINS);
    }

    // builds the mainPanel with the hexa editor and the text areas
    private void initMainPanel() {
        mainPanel = new JPanel();

        // the parts are stacked vertically by the splitPanes in the following
        // order:
        // split1: HexaEditor / split2
        // split2: AnalyseDescription / split3
        // split3: ContextHelpDescription / ObjDescription

        split1 = new JSplitPaneI18N(JSplitPane.VERTICAL_SPLIT);
        // Each pane gets resize weight 0.5, so extra height is shared equally between its top and
        // bottom parts.
        split1.setDividerSize(SPLIT_PANE_SEPARATOR_SIZE);
        split1.setOneTouchExpandable(true);
        split1.setResizeWeight(0.5);
        split1.setTopComponent(hexEdit);

        split2 = new JSplitPaneI18N(JSplitPane.VERTICAL_SPLIT);
        split1.setBottomComponent(split2);
        split2.setDividerSize(SPLIT_PANE_SEPARATOR_SIZE);
        split2.setOneTouchExpandable(true);
        split2.setResizeWeight(0.5);
        // Analysis log and objects are plain text; the context help area, created below, renders
        // HTML.
        analyseDescription = new ScrollTextArea("text/plain", false);
        split2.setTopComponent(analyseDescription);

        split3 = new JSplitPaneI18N(JSplitPane.VERTICAL_SPLIT);
        split2.setBottomComponent(split3);
        contextHelpDscription = new ScrollTextArea("text/html", false);
        split3.setResizeWeight(0.5);
        split3.setTopComponent(contextHelpDscription);
        split3.setDividerSize(SPLIT_PANE_SEPARATOR_SIZE);
        split3.setOneTouchExpandable(true);
        objDescription = new ScrollTextArea("text/plain", false);
        split3.setBottomComponent(objDescription);

        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(split1, BorderLayout.CENTER);

        this.add(mainPanel, BorderLayout.CENTER);
    }

    /**
     * Notifies incrementation of the number of column per row Request
     */
    public void notifyIncColNbReq() {
        hexEdit.incColumnCount();
    }

    /**
     * Notifies decrementation of the number of column per row Request
     */
    public void notifyDecColNbReq() {
        hexEdit.decColumnCount();
    }

    /**
     * Sets the ASCII visibility.
     * @param showASCII the ASCII visibility.
     */
    public void notifyShowASCIIReq(boolean showASCII) {
        hexEdit.setASCIIVisible(showASCII);
    }

    /**
     * Sets the offset visibility.
     * @param showOffset the offset visibility.
     */
    public void notifyShowOffsetReq(boolean showOffset) {
        hexEdit.setOffsetVisible(showOffset);
    }

    /**
     * Each notify*Req stores the new flag, hides or shows the area, and then calls pack() to
     * recompute every divider.
     */
    public void notifyShowCTHelpReq(boolean show) {
        m_contextHelpShowing = show;
        contextHelpDscription.setVisible(show);
        pack();
    }

    public void notifyShowAnalyseReq(boolean show) {
        m_analysShowing = show;
        analyseDescription.setVisible(show);
        pack();
    }

    public void notifyShowObjectsReq(boolean show) {
        m_objectsShowing = show;
        objDescription.setVisible(show);
        pack();
    }

    /**
     * Sets divider sizes, pane visibility and proportions for all eight combinations of the three
     * flags. For example, with everything visible split2 sits at 0.3333, so the analysis area gets
     * a third of the lower part, and split3 at 0.5 divides the rest evenly between help and
     * objects.
     */
    protected void pack() {
        // sets the dividerSize
        if (!m_objectsShowing) {
            showDivider(split3, false);
            if (!m_contextHelpShowing) {
                // at most the AnalyseDescription field can show, no
                // splitter
                showDivider(split2, false);
                // make invisible the unused SplitPanes
                split3.setVisible(false);
                if (!m_analysShowing) {
                    // no visible text area
                    setSplitsDividerLocation(1d, 1d, 1d);
                    split2.setVisible(false);
                } else {
                    // only the AnalyseDescription field can
                    // show
                    setSplitsDividerLocation(-1d, 1d, 1d);
                    split2.setVisible(true);
                    // no splitter
                    showDivider(split2, false);
                }
            } else {
                // splitter visibility
                showDivider(split2, true);
                split3.setVisible(true);
                split2.setVisible(true);
                if (!m_analysShowing) {
                    // context help is the only visible component
                    showDivider(split2, false);
                    // split2 at 0 collapses the analysis area and split3 at 1 collapses the
                    // objects area, leaving only context help.
                    setSplitsDividerLocation(-1d, 0d, 1d);
                } else {
                    showDivider(split2, true);
                    setSplitsDividerLocation(-1d, 0.5d, 1d);
                }
            }
        } else {
            split3.setVisible(true);
            split2.setVisible(true);
            if (!m_contextHelpShowing) {
                // no context help splitter
                showDivider(split3, false);
                if (!m_analysShowing) {
                    showDivider(split2, false);
                    // Both dividers at 0 leave only the objects area below the hexa editor.
                    setSplitsDividerLocation(-1d, 0d, 0d);
                } else {
                    // show the splitter and the needed components
                    showDivider(split2, true);
                    setSplitsDividerLocation(-1d, 0.5d, 0d);
                }
            } else {
                // objects and context help visible
                showDivider(split3, true);
                if (!m_analysShowing) {
                    showDivider(split2, false);
                    setSplitsDividerLocation(-1d, 0d, 0.5d);
                } else {
                    showDivider(split2, true);
                    setSplitsDividerLocation(-1d, 0.3333d, 0.5d);
                }
            }
        }
        // Re-lays out the component after the visibility and divider size changes.
        validate();
    }

    // set the location of the splitPane dividers in the required proportions
    // (a negative split1 location resets split1 to its preferred location)
    private void setSplitsDividerLocation(double split1Location,
            double split2Location, double split3Location) {
        // Proportional locations are taken relative to each pane's current size; a value of -1
        // makes split1 go back to its preferred divider position.
        split3.setDividerLocation(split3Location);
        split2.setDividerLocation(split2Location);
        if (split1Location < 0) {
            split1.setDividerLocation(-1);
        } else {
            split1.setDividerLocation(split1Location);
        }
    }

    // show or hide the splitter (in case we ought to show 1 field)
    private void showDivider(JSplitPaneI18N pane, boolean showDiv) {
        if (showDiv) {
            pane.setDividerSize(SPLIT_PANE_SEPARATOR_SIZE);
        } else {
            // A divider size of 0 removes the splitter, so the user cannot drag a boundary with no
            // second area behind it.
            pane.setDividerSize(0);
        }
        pane.setOneTouchExpandable(showDiv);
    }

    /**
     * Returns the menu list that will be put in the main menu. The collection
     * contains a list of Menu to be added at the last index of the Menu bar.
     * @return a collection of <code>javax.swing.JMenu</code>.
     */
    public Collection getMenus() {
        // Returns the internal list itself, so every caller sees the same instance.
        return menuList;
    }

}
