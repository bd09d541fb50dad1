package com.lordevik.tt.cmmtool.gui;

import com.lordevik.tt.cmmtool.gui.dialogs.PocketSelector;
import com.lordevik.tt.cmmtool.gui.dialogs.tourCreation.TourCreationDialog;
import com.lordevik.tt.cmmtool.gui.dialogs.tourReport.TourReportDialog;
import com.lordevik.tt.cmmtool.gui.pockelist.EmptyConnectedPocketList;
import com.lordevik.tt.cmmtool.gui.tables.TourTablePane;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.pocketpc.InvalidPocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPCManagerImpl;
import com.lordevik.tt.cmmtool.pocketpc.PocketPcState;
import com.lordevik.tt.cmmtool.pocketpc.VirtualPocketPCHandler;
import com.lordevik.tt.cmmtool.process.BinariseTourProcess;
import com.lordevik.tt.cmmtool.process.DialogShowProcess;
import com.lordevik.tt.cmmtool.process.LoadProcess;
import com.lordevik.tt.cmmtool.process.ProcessManager;
import com.lordevik.tt.cmmtool.process.PurgeProcess;
import com.lordevik.tt.cmmtool.process.UnloadProcess;
import com.lordevik.tt.cmmtool.test.FtpClientGui;
import com.lordevik.tt.cmmtool.test.MetaFileDumpGui;
import com.lordevik.tt.cmmtool.test.PocketPilot;
import com.lordevik.tt.cmmtool.tour.Istate;
import com.lordevik.tt.cmmtool.tour.Tour;
import com.lordevik.tt.cmmtool.tour.TourMgr;
import com.lordevik.tt.cmmtool.utils.Common;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <code>ActionButtonPane</code> class display all the action buttons like 'Add tour', 'Delete tour'
 * etc. These buttons are enable/disable regarding to selected action.
 *
 */
public class ActionButtonPane extends JPanel {

    private static final Logger LOG = Logger.getLogger(ActionButtonPane.class.getName());

    /** Delete button name */
    private String m_deleteBName = "Delete";
    /** Terminate button name */
    private String m_terminateBName = "Terminate";
    /** Modify button name */
    private String m_modifyBName = "Modify";
    /** View tour button name */
    private String m_viewTourBName = "ViewTour";
    /** Create button name */
    private String m_createBName = "Create";
    /** Load button name */
    private String m_loadBName = "Load";
    /** Unload button name */
    private String m_unloadBName = "Unload";
    /** View report button name */
    private String m_viewReportBName = "ViewReport";
    /** Duplicate button name */
    private String m_duplicateBName = "Duplicate";
    /** Binarise button name */
    private String m_binariseBName = "Binarise";

    /** The Create button */
    private JButton m_createB;
    /** The Modify button */
    private JButton m_modifyB;
    /** The Binarise button */
    private JButton m_binariseB;
    /** The Delete button */
    private JButton m_deleteB;
    /** The Load button */
    private JButton m_loadB;
    /** The unload button */
    private JButton m_unloadB;
    /** The View report button */
    private JButton m_viewReportB;
    /** The duplicate button */
    private JButton m_duplicateB;
    /** The TourTablePane where the table display all tour */
    private TourTablePane m_tourTablePane;
    /** The TranslatableBundle */
    private TranslatableBundle m_bundle;

    private static final int DELET_B = 0;
    private static final int LOAD_B = 1;
    private static final int UNLOA_B = 2;
    private static final int MODIF_B = 3;
    private static final int REPORT_B = 4;
    private static final int DUPLICATE_B = 5;
    private static final int BINARISE_B = 6;
    private static final int NB_OF_BUTTONS = 7;

    private JFrame m_parentFrame;

    /**
     * Default constructor.
     *
     * @param tourTablePanel
     *            - the <a href="TourTablePane.html">TourTablePane</a> where the table display all tour
     */
    public ActionButtonPane(TourTablePane tourTablePanel) {
        m_tourTablePane = tourTablePanel;
        init();
    }

    /**
     * Initialize panel.
     */
    private void init() {

        try {
            m_bundle = new TranslatableBundle(this);
        }
        catch (MissingResourceException ex) {
            m_bundle = null;
            LOG.log(Level.WARNING, "Can't instantiate TranslatableBundle", ex);
        }


        // Labels are translated once here; setButtons and processAction rely on these exact String
        // objects afterwards.
        m_deleteBName = getBundleMsg(m_deleteBName);
        m_terminateBName = getBundleMsg(m_terminateBName);
        m_modifyBName = getBundleMsg(m_modifyBName);
        m_viewTourBName = getBundleMsg(m_viewTourBName);
        m_createBName = getBundleMsg(m_createBName);
        m_loadBName = getBundleMsg(m_loadBName);
        m_viewReportBName = getBundleMsg(m_viewReportBName);
        m_unloadBName = getBundleMsg(m_unloadBName);
        m_duplicateBName = getBundleMsg(m_duplicateBName);
        m_binariseBName = getBundleMsg(m_binariseBName);

        m_createB = new JButton(m_createBName);
        m_modifyB = new JButton(m_modifyBName);
        m_binariseB  = new JButton(m_binariseBName);
        m_deleteB = new JButton(m_deleteBName);
        m_loadB = new JButton(m_loadBName);
        m_unloadB = new JButton(m_unloadBName);
        m_viewReportB = new JButton(m_viewReportBName);
        m_duplicateB = new JButton(m_duplicateBName);     
        addBorders(getBundleMsg("Actions"));
        
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        // Outer fillers can grow to Short.MAX_VALUE, keeping the button row centred as the pane
        // widens.
        add( new Box.Filler( new Dimension(10 , 0) , new Dimension(40, 0), new Dimension(Short.MAX_VALUE, 0)));
        add(m_createB);
        add( new Box.Filler( new Dimension(20 , 0) , new Dimension(40, 0), new Dimension(40, 0)));
        add(m_modifyB);
        add(Box.createHorizontalStrut(10));
        add(m_binariseB);
        add(Box.createHorizontalStrut(10));
        add(m_loadB);
        add(Box.createHorizontalStrut(10));
        add(m_unloadB);
        add(Box.createHorizontalStrut(10));
        add(m_deleteB);
        add(Box.createHorizontalStrut(10));
        add(m_viewReportB);
        add(Box.createHorizontalStrut(10));
        add(m_duplicateB);
        add( new Box.Filler( new Dimension(10 , 0) , new Dimension(40, 0), new Dimension(Short.MAX_VALUE, 0)));
        
        addActionListeners();
        m_tourTablePane.addSelectionListener(new RowSelectionListener(this));

        // Debug-only key listener on Create: the last 10 typed characters are passed to each test
        // tool on every keystroke.
        if (Common.DEBUG) {
            final JButton but = m_createB;
            m_createB.addKeyListener(new KeyAdapter() {

                private StringBuffer typedKeys;
                private Frame owner = JOptionPane.getFrameForComponent(but);

                public void keyTyped(KeyEvent e) {
                    if (typedKeys == null) {
                        typedKeys = new StringBuffer(11);
                    }
                    typedKeys.append(e.getKeyChar());
                    // Keeps only the trailing 10 characters, e.g. 11 typed leaves characters 2 to
                    // 11.
                    if (typedKeys.length() > 10) {
                        typedKeys.delete(0, typedKeys.length() - 10);
                    }
                    VirtualPocketPCHandler.processkeyTyped(typedKeys, owner);
                    FtpClientGui.processkeyTyped(typedKeys);
                    MetaFileDumpGui.processkeyTyped(typedKeys);
                    PocketPilot.processkeyTyped(typedKeys);
                }
            });
        }
    }

    /**
     * Setting the button depending on the selected tour
     */
    protected void setButtons() {
        setButtons(m_tourTablePane.getSelectedTour());
    }

    /**
     * Enable flags start all false, so a null tour (no selection) leaves every button but Create
     * disabled. Bits of getAvailableActions() switch on Delete, Load, Unload and Binarise
     * independently; TA_DELETE_TOUR and TA_TERMINATE both map to Delete.
     */
    private void setButtons(Tour tour) {
        boolean[] buttonStates = new boolean[NB_OF_BUTTONS]; // all buttons disabled by default
        if (tour != null) {
            int availableActions = tour.getAvailableActions();
            if ((availableActions & Istate.TA_DELETE_TOUR) != 0){
                buttonStates[DELET_B] = true;
            }
            if ((availableActions & Istate.TA_TERMINATE) != 0){
                buttonStates[DELET_B] = true;
            }
            if ((availableActions & Istate.TA_LOAD_POCKET) != 0){
                buttonStates[LOAD_B] = true;
            }
            if ((availableActions & Istate.TA_UNLOAD_POCKET) != 0){
                buttonStates[UNLOA_B] = true;
            }
            if ((availableActions & Istate.TA_BINARISE_TOUR) != 0){
                buttonStates[BINARISE_B] = true;
            }

            // The state decides Modify and Report and also relabels buttons. processAction
            // dispatches on those labels, so the text set here picks the handler: Modify versus
            // ViewTour, Delete versus Terminate.
            switch(tour.getState()) {
            case Istate.TS_CREATED:
                buttonStates[MODIF_B] = true;
                buttonStates[REPORT_B] = false;

                m_deleteB.setText(m_deleteBName);
                m_modifyB.setText(m_modifyBName);
                break;

            case Istate.TS_BINARYSED:
                buttonStates[MODIF_B] = true;
                buttonStates[REPORT_B] = false;

                m_deleteB.setText(m_deleteBName);
                m_modifyB.setText(m_modifyBName);
                break;

            // In state 16 Modify and Report stay disabled, only the Delete label is reset.
            case Istate.TS_LOADING:
                m_deleteB.setText(m_deleteBName);
                break;

            case Istate.TS_LOADED:
                buttonStates[MODIF_B] = true;
                buttonStates[REPORT_B] = false;

                m_deleteB.setText(m_deleteBName);
                m_modifyB.setText(m_viewTourBName);
                break;

            // In state 512 the Delete button becomes Terminate and Modify becomes ViewTour; tours
            // of type 3 get no view, matching the refusal in viewTour.
            case Istate.TS_UNLOADED:
                if (tour.getType() != Tour.TT_UNKNOWN) {
                    buttonStates[MODIF_B] = true;
                }
                buttonStates[REPORT_B] = true;

                m_modifyB.setText(m_viewTourBName);
                m_deleteB.setText(m_terminateBName);
                break;
            // Other states reset the Delete label; the Modify label is left as it was set by the
            // previous selection.
            default:
                m_deleteB.setText(m_deleteBName);
                break;
            }

            // Type 3 tours can never be duplicated; duplicateTour checks the same condition again.
            if(tour.getType() == Tour.TT_UNKNOWN) {
                buttonStates[DUPLICATE_B] = false;
            }
            else {
                buttonStates[DUPLICATE_B] = true;
            }
        }
        enableButtons(buttonStates);
    }


    private void enableButtons(boolean[] buttonState) {
        m_modifyB.setEnabled(buttonState[MODIF_B]);
        m_deleteB.setEnabled(buttonState[DELET_B]);
        m_loadB.setEnabled(buttonState[LOAD_B]);
        m_unloadB.setEnabled(buttonState[UNLOA_B]);
        m_viewReportB.setEnabled(buttonState[REPORT_B]);
        m_duplicateB.setEnabled(buttonState[DUPLICATE_B]);
        m_binariseB.setEnabled(buttonState[BINARISE_B]);
    }

    /**
     * RowSelectionListener.
     */
    private static class RowSelectionListener implements ListSelectionListener {
        private ActionButtonPane m_buttonPane;

        private RowSelectionListener(ActionButtonPane buttonPane) {
            m_buttonPane = buttonPane;
        }

        public void valueChanged(ListSelectionEvent e) {
            // Ignore intermediate events while the user drags the selection; buttons are
            // recomputed once it settles.
            if (!e.getValueIsAdjusting()) {
                m_buttonPane.setButtons();
            }
        }
    }

    private void addActionListeners() {
        ActionListener al = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                processAction(e);
            }
        };
        m_createB.addActionListener(al);
        m_modifyB.addActionListener(al);
        m_deleteB.addActionListener(al);
        m_loadB.addActionListener(al);
        m_unloadB.addActionListener(al);
        m_viewReportB.addActionListener(al);
        m_duplicateB.addActionListener(al);

        m_binariseB.addActionListener(al);
    }

    /**
     * The general ActionListener displaying all action button. This will opening the corresponding
     * panel or message
     * @param e - ActionEvent
     */
    final protected void processAction(ActionEvent e) {
        JButton src = (JButton) e.getSource();
        if (src == m_createB) {
            createTour();
        }
        else {
            Tour sTour = m_tourTablePane.getSelectedTour();
            if (sTour != null) {
                // Comparison is by reference, not equals: it matches only because setButtons
                // assigns these same String objects to the button text. Setting a copied or
                // re-read label would make the click do nothing.
                if (src.getText() == m_modifyBName) {
                    modifyTour(sTour);
                }
                else if (src.getText() == m_viewTourBName) {
                    viewTour(sTour);
                }
                else if (src.getText() == m_deleteBName) {
                    deleteTour(sTour);
                }
                else if (src.getText() == m_terminateBName) {
                    terminateTour(sTour);
                }
                else if (src == m_binariseB) {
                    binariseTour(sTour);
                }
                else if (src == m_loadB) {
                    loadTour(sTour);
                }
                else if (src == m_unloadB) {
                    unloadTour(sTour);
                }
                else if (src == m_viewReportB) {
                    viewTourReport(sTour);
                }
                else if (src == m_duplicateB) {
                    duplicateTour(sTour);
                }
            }
        }
    }

    /**
     * The create tour action. Opens a new TourCreationDialog with all of the fields blank.
     */
    private void createTour() {
        DialogShowProcess dsProc = new DialogShowProcess("TourCreationDialog", new TourCreationDialog( getFrame() ) );
        if (ProcessManager.getInstance().execute(dsProc) == null ) {
            LOG.severe("A process is running, process not executed : " + dsProc);
        }
    }

    /**
     * The binarise action. Starts the BinariseTourProcess and logs an error if another
     * process is running
     * @param tour to binarise.
     */
    private void binariseTour(Tour tour) {
        BinariseTourProcess btProc = new BinariseTourProcess(tour,this);
        if (ProcessManager.getInstance().execute(btProc) == null ) {
            LOG.severe("A process is running, process not executed : " + btProc);
        }
    }

    /**
     * The modify tour action . opens a new TourCreationDialog and fills the fields with the selected
     * tour information
     *
     * @param tourToMod - The tour to modify
     */
    private void modifyTour(Tour tourToMod) {
        // TODO : demander ou non la confirmation si on modifie alors qu'on est connecte ?
        DialogShowProcess dsProc = new DialogShowProcess("TourModifyDialog", new TourCreationDialog( getFrame(), tourToMod.getName(), true) );
        if (ProcessManager.getInstance().execute(dsProc) == null ) {
            LOG.severe("A process is running, process not executed : " + dsProc);
        }
    }

    /**
     * View the config of the selected tour
     * @param tourToDisplay - the Tour to view
     */
    private void viewTour(Tour tourToDisplay) {
        if(tourToDisplay.getType() != Tour.TT_UNKNOWN) {
            DialogShowProcess dsProc = new DialogShowProcess("TourViewDialog", new TourCreationDialog( getFrame(), tourToDisplay.getName(), false));
            if (ProcessManager.getInstance().execute(dsProc) == null ) {
                LOG.severe("A process is running, process not executed : " + dsProc);
            }
        }
        else {
            UserLogger.LOGGER.userPopWarning(getBundleMsg("no_tourUnknown_view"));
        }
    }

    /**
     * Delete the selected tour
     * @param tourToDelete - The Tour to delete
     */
    private void deleteTour(Tour tourToDelete) {
        // The pocket lookup uses the tour's pocket name; a non-empty name with no matching pocket
        // is one of the cases that asks for confirmation.
        PocketPC pocket = PocketPCManagerImpl.getManager().getPocketPC(tourToDelete.getPocketName());
        int res = 0;
        PocketPcState state = null;
        if(pocket != null) {
            try {
                state = pocket.getState();
            }
            catch (InvalidPocketPC pc) {
                // nothing to do
            }
        }

        // && binds tighter than ||, so the first term is "named pocket not found". When no
        // condition holds, res stays 0 (OK_OPTION) and the purge runs without asking.
        if (!tourToDelete.getPocketName().equals("") && pocket == null ||
                state == PocketPcState.EMPTY ||
                state == PocketPcState.CORRUPTED ||
                state == PocketPcState.UPLOADED ||
                tourToDelete.isTourOnError() ||
                tourToDelete.isIncoherent() ||
                state == PocketPcState.DOWNLOADED) {
            String mess = "";

            if (state == PocketPcState.UPLOADED) {
                mess = getBundleMsg("ask_delete_tour_uploaded");
            } else if (state == PocketPcState.DOWNLOADED){
                mess = getBundleMsg("ask_delete_tour_downloaded");
            }
            else {
                mess = getBundleMsg("ask_delete_tour");
            }
            res = JOptionPane.showConfirmDialog(
                getFrame(), mess, getBundleMsg("title_delete"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE
            );
        }
        // YES_OPTION and OK_OPTION share the value 0, so a Yes answer and the no-dialog case both
        // purge.
        if (res == JOptionPane.OK_OPTION) {
            ProcessManager.getInstance().execute(new PurgeProcess(tourToDelete, false, this));
        }
    }

    /**
     * Terminate the selected tour
     * @param tourToTerminate - The Tour to terminate
     */
    private void terminateTour(Tour tourToTerminate) {
        tourToTerminate.terminate();
        UserLogger.LOGGER.user(this.getBundleMsg("tour") + " " + tourToTerminate.getName()
                + " : " + this.getBundleMsg("terminated"));
    }

    /**
     * Load the selected tour.
     * A dialog is opened asking for the pocket to load. If this pocket is already assigned to a
     * tour an error is shown, otherwise the tour is loaded into the pocket.
     *
     * @param tourToLoad Tour to load in a pocket
     */
    private void loadTour(Tour tourToLoad) {
        PocketPC ppcToLaod = selectPocketToLoad();

        if (ppcToLaod != null) {
            // A pocket may hold only one tour; loading is refused and the holder named when one is
            // already associated.
            Tour tourAssigned = TourMgr.getInstance().getTourAssociatedToAPocket(ppcToLaod.getName());
            if(tourAssigned == null) {
                ProcessManager.getInstance().execute(new LoadProcess(tourToLoad, ppcToLaod, this));
            }
            else {
                UserLogger.LOGGER.userPopError(
                        getBundleMsg("pocket_already_assigned") + tourAssigned.getName()
                );
            }
        }
    }

    /**
     * Unload Tour from pocket and set tour state.
     * @param tourToUnload - Tour to unload
     */
    private void unloadTour(Tour tourToUnload) {
        UnloadProcess uProc = new UnloadProcess(tourToUnload, this);
        if (ProcessManager.getInstance().execute(uProc) == null ) {
            LOG.severe("A process is running, process not executed : " + uProc);
        }
    }

    /**
     * View Report for the selected tour
     * @param tourToview - Tour which report to display
     */
    private void viewTourReport(Tour tourToview) {
        // A report is shown only if at least one collect result exists.
        if (tourToview.getCollectResult().length > 0) {

        	DialogShowProcess dsProc = new DialogShowProcess("TourReportDialog", new TourReportDialog( getFrame(), tourToview));
            if (ProcessManager.getInstance().execute(dsProc) == null ) {
                LOG.severe("A process is running, process not executed : " + dsProc);
            }
        }
        else {
            UserLogger.LOGGER.userPopError(getBundleMsg("noReport_toView"));
        }
    }

    /**
     * To Duplicate a Tour we Choose the Tour that user wants to duplicate than the tour is duplicated
     * and put in the predefined tourList
     * @param tourToDuplicate - Tour to duplicate
     */
    private void duplicateTour(Tour tourToDuplicate) {
        if(tourToDuplicate.getType() != Tour.TT_UNKNOWN) {
            Tour tourDuplicated = TourMgr.getInstance().duplicateTour(tourToDuplicate);

            if (tourDuplicated != null) {
                try {
                    TourMgr.getInstance().addTour(tourDuplicated);
                }
                catch (TourMgr.TourMgrException e) {
                    LOG.log(Level.SEVERE, "Cannot add the tour : " + tourDuplicated, e);
                }
            }
        }
    }

    /**
     * Display Dialog to ask the pocket to load the tour and return this pocket.
     * @return Pocket to Load.
     */
    private PocketPC selectPocketToLoad() {
        PocketPC ppcToLoad = null;

        JList pptAvailable = EmptyConnectedPocketList.getList();

        // Error unless the list holds a real entry: empty, or a single "---------" separator
        // entry, means no pocket can be loaded. For example size 1 with "PPC1" passes, size 1 with
        // "---------" fails.
        if (pptAvailable.getModel().getSize() <= 1 &&
            !(pptAvailable.getModel().getSize() == 1 && !pptAvailable.getModel().getElementAt(0).equals("---------"))) {
            UserLogger.LOGGER.userPopError(getBundleMsg("noPpt_toLoad"));
        }
        else {
            PocketSelector ps = new PocketSelector(
                getFrame(), getBundleMsg("title_loading_dialog"),
                getBundleMsg("load_tour_mess"), getBundleMsg("Load"),
                getBundleMsg("btnCancel"), pptAvailable
            );

            // The selector is expected to block, so the selection is read after the user closes
            // it.
            ps.show();

            String ppcSelected = (String) pptAvailable.getSelectedValue();
            // Picking the separator or cancelling is reported as a cancelled load and returns
            // null.
            if (ps.isOkPressed() && ppcSelected != null && !ppcSelected.equals("---------")) {
                ppcToLoad = PocketPCManagerImpl.getManager().getPocketPC(ppcSelected);
            }
            else {
                UserLogger.LOGGER.userPopInfo(getBundleMsg("load_canceled"));
            }
        }
        return ppcToLoad;
    }

    /**
     * Get the bundle message regarding to the tag
     *
     * @param tag - The tag representing the message in the ResourcBundle
     * @return String message
     */
    private String getBundleMsg(String tag) {
        // Without a bundle the tag itself is returned, so button labels fall back to their English
        // keys.
        if (m_bundle != null) {
            tag = m_bundle.getMessage(tag);
        }
        return tag;
    }

    /**
     * Return the parent frame.
     *
     * @return The first Frame parent of this panel.
     */
    private JFrame getFrame() {
        // Walks up to the first JFrame ancestor and caches it. The pane must already be inside a
        // JFrame, else the loop reaches a null parent and throws.
        if (m_parentFrame == null) {
            Component comp = getParent();
            while (!(comp instanceof JFrame)) {
                comp = comp.getParent();
            }
            m_parentFrame = (JFrame) comp;
        }

        return m_parentFrame;
    }

    /**
     * Add a Compound Border composed of a TiledBorder and an Empty Border in order to get a little space
     * (of 5 pixel) between this panel and the whole window.
     *
     * @param borderTitle - The string to display in the border title
     */
    private void addBorders(String borderTitle) {

        TitledBorder outsideBorder = BorderFactory.createTitledBorder(borderTitle);

        // Inner titled border inset by 5 pixels on left, right and bottom from the window edge.
        setBorder( BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5), outsideBorder)) ;

        // Appliquer un vide en bas pour au moins separer la bbarre de boutons des journaux
        setBorder( BorderFactory.createCompoundBorder(this.getBorder(), BorderFactory.createEmptyBorder(0, 0, 10, 0)));
    }

    /**
     * For test only.
     *
     * @param args - The runtime parameters.
     */
    public static void main(String[] args) {
    	
    	try { 
    		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()); 
    	} catch (Exception e1) { 
    		e1.printStackTrace(); 
    	}

        JFrame jf = new JFrame("ActionButtonPane Test");
        jf.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });

        // A null table pane makes init throw when it registers the selection listener.
        jf.getContentPane().add(new ActionButtonPane(null));

        jf.pack();

        jf.show();
    }

} // END ActionButtonPane
