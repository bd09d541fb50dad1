/*
 * Provides a job-editing module: a table of jobs on the left and, on the right, a card panel that
 * shows either a prompt with a New button or an input controller editing the selected job.
 * Selecting a row sets m_currentJob, and reset() then switches cards and loads that job into the
 * inline input. The New and Create-as actions fill a lazily built creation dialog, then save its
 * result through the filter service connection; Delete asks for confirmation, then deletes the
 * selected jobs. Applying changes in the inline input saves m_currentJob and clears it. init must
 * run first, since it builds every widget and action the handlers use.
 */
package com.lordevik.tt.genSrv.Modules.messageDispatcherConfig;

import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.PollingWarningMess;
import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.FactoryNotFoundException;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponent;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponentFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputControllerListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.QuitRequestListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.DefaultInputControllerSwing;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.InputControllerDialog;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableGeneric;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.filterService.Job;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.MainFrame;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Collections;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * All Swing fields are assigned in init(), so listeners and actions assume init has completed.
 */
public class JobEditor extends ModuleApplet {

    private static final String I18N_MSG_SELECTOR_CREATE = "msgSelectOrCreate";
    private static final String I18N_TASKLIST = "taskList";

    /**
     * Used as method names, not as text: fixColumnWidth passes them to
     * getColumnIdentifierForMethod to find the matching table columns.
     */
    public static final String I18N_GETERROR = "getError";
    public static final String I18N_GETACTIVATE = "getActivate";

    private static final String I18N_CREATE_TITLE = "createTitle";

    private static final String I18N_DELETE = "Delete";
    private static final String I18N_NEW = "New";
    private static final String I18N_CREATE_AS = "CreateAs";

    private static final String I18N_MSG_DELETE_CONFIRMATION = "DeleteJobConfimation";
    private static final String I18N_MSG_CONFIRMATION_TITLE = "ConfimationTitle";

    private static final String I18N_ICON_JOBERROR = "jobError";
    private static final String I18N_RDR_JOBACTIVATE_FALSE = "rdrJobActivate.False";
    private static final String I18N_RDR_JOBACTIVATE_TRUE = "rdrJobActivate.True";

    /**
     * Job loaded into the inline input; null means the prompt card is shown. The selection
     * listener sets it and a successful apply clears it.
     */
    private Job m_currentJob;
    private JTableGeneric m_jobTable;

    private ActionHandler m_actionNew;
    private ActionHandler m_actionDelete;
    private ActionHandler m_actionCreateAs;
    private JPopupMenu m_popup;

    /**
     * Inline editor for the selected job, kept apart from the creation dialog so the two edits
     * never share state.
     */
    private DefaultInputControllerSwing m_input;
    /**
     * Created on the first showDialogCreation call and reused afterwards.
     */
    private InputControllerDialog m_inputCreate;

    private CardLayout m_cardLayout;
    private JPanel m_jpCardLayout;

    /**
     * Card keys; they must match both the add calls in init and every show call.
     */
    private static final String PANEL_INPUT = "p1"; //$NON-NLS-1$
    private static final String PANEL_EMPTY = "p2"; //$NON-NLS-1$

    /**
     * @see com.lordevik.tt.genSrv.Skeleton.ModuleApplet#init()
     */
    @Override
    public void init() throws Exception {
        // A waiting panel is shown while the real layout is built; removeAll later discards it.
        setLayout(new BorderLayout());
        add(buildWaitingPanel());

        // Checked before any widget is built, so a module with no parent fails without leaving a
        // half-built panel.
        if (getParentModule() == null) {
            throw new IllegalStateException(
                    "Module FilterModule MUST have " + MsgDispatcherConfig.class + " as parent");
        }

        // création de l'input.
        m_input = new DefaultInputControllerSwing(new TranslatableBundle(this));
        m_input.setBackground(Color.WHITE);

        // Création factory de l'input
        InputComponentFactory factory = new InputComponentFactory() {
            public Class getObjectEditionClass() {
                return Job.class;
            }

            public InputComponent buildInputComponent() {
                return new JobInputComponent();
            }
        };

        m_input.init(Collections.singleton(factory));
        // The listener saves m_currentJob whenever changes are applied in the inline input.
        m_input.addInputControllerListener(new InputListener());

        // création des action
        m_actionNew = new ActionNew();
        m_actionDelete = new ActionDelete();
        m_actionCreateAs = new ActionCreateAs();

        // création du pop-up
        m_popup = new JPopupMenu();
        m_popup.setFont(new Font("dialog", Font.BOLD, 12)); //$NON-NLS-1$
        m_popup.setForeground(Color.blue);
        m_popup.add(m_actionNew);
        m_popup.add(m_actionDelete);
        m_popup.add(m_actionCreateAs);

        // création de la jobTable
        m_jobTable = new JTableGeneric(FilterModel.getModel().getJobTableModel());
        m_jobTable.setRowHeight(20);
        m_jobTable.setBackground(ColorUtils.getColor("FFFFF0")); //$NON-NLS-1$
        m_jobTable.setSelectionBackground(ColorUtils.SELRIRIA_BLUE_LIGHT1);
        m_jobTable.setSelectionForeground(Color.BLACK);

        // Fix col active
        fixColumnWidth(I18N_GETACTIVATE, 25);
        fixColumnWidth(I18N_GETERROR, 18);

        // Affectation des renderers
        m_jobTable.setDefaultRenderer(
                JobColumnFactory.ActivateState.class,
                new ActivateRenderer(getMessageBundle()));
        m_jobTable.setDefaultRenderer(InputError.class, new ErrorRenderer(getMessageBundle()));

        m_jobTable.setShowGrid(false);
        // Ajout du listener sur la JTable.
        JobMouseHandler mouse = new JobMouseHandler();
        m_jobTable.addMouseListener(mouse);
        m_jobTable.setOpaque(false);
        m_jobTable.setIntercellSpacing(new Dimension(0, 0));
        // Single selection keeps getSelectedRow consistent with m_currentJob; Delete still reads
        // getSelectedRows but gets at most one row.
        m_jobTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_jobTable.getSelectionModel().addListSelectionListener(new JobListSelectionLstener());

        JScrollPane tableJsPane = new JScrollPane();
        // The table is non-opaque, so the viewport takes the table's background to keep the area
        // below the last row the same colour.
        tableJsPane.getViewport().setBackground(m_jobTable.getBackground());
        tableJsPane.setViewportView(m_jobTable);
        tableJsPane.getViewport().addMouseListener(mouse);

        // créatio du jPanel pour la Jtable
        JPanel listJobPanel = new JPanel(new BorderLayout());
        listJobPanel.setBorder(new TitledBorder(getMessage(I18N_TASKLIST)));
        listJobPanel.add(tableJsPane, BorderLayout.CENTER);

        // Création du panel Default
        JPanel jpMsg = new JPanel(new BorderLayout());
        Box boxH = Box.createHorizontalBox();
        jpMsg.setBackground(Color.WHITE);
        // Création du label
        JLabel jlMsg = translate(new JLabel(I18N_MSG_SELECTOR_CREATE));
        jlMsg.setOpaque(false);

        // The button shares the ActionNew instance, so it is enabled and disabled together with
        // the popup entry.
        JButton jbCreate = new JButton(m_actionNew);

        boxH.add(Box.createHorizontalGlue());
        boxH.add(jlMsg);
        boxH.add(Box.createHorizontalStrut(15));
        boxH.add(jbCreate);
        boxH.add(Box.createHorizontalGlue());
        jpMsg.add(boxH, BorderLayout.CENTER);
        jpMsg.addMouseListener(mouse);

        // création du jPanel pour la JTable + Champ de saisie
        // Create the panel that contains the "cards".
        m_cardLayout = new CardLayout();
        m_jpCardLayout = new JPanel(m_cardLayout);
        m_jpCardLayout.add(jpMsg, PANEL_EMPTY);
        m_jpCardLayout.add(m_input, PANEL_INPUT);
        // No job is selected at start-up, so the prompt card is shown first.
        m_cardLayout.show(m_jpCardLayout, PANEL_EMPTY);

        // The job list gets 280 px to the left of the divider; the card panel takes the rest.
        JSplitPane global = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, listJobPanel, m_jpCardLayout);
        global.setDividerLocation(280);

        // Replaces the waiting panel added at the top of init.
        removeAll();
        add(global, BorderLayout.CENTER);

        // Starts the inline input with no edited object, matching the prompt card.
        m_input.setObjectForced(null);
        // enabling actions
        boolean hasAccess = checkAccessFor(2);
        m_actionNew.setEnabled(hasAccess);
        m_actionCreateAs.setEnabled(hasAccess);
        m_actionDelete.setEnabled(hasAccess);
    }

    /**
     * Creation input dialog memorizing jobs.
     * @param factory factory for input dialog.
     */
    private void buildInputCreate(InputComponentFactory factory) {
        // The dialog gets its own controller, so editing a new job never touches the inline editor
        // m_input.
        DefaultInputControllerSwing inputCreate = new DefaultInputControllerSwing(new TranslatableBundle(this));
        inputCreate.setBackground(Color.WHITE);

        inputCreate.displayQuitRequest(true);

        // Quitting sets the edited object to null before disposing; showDialogCreation treats a
        // null edited object as a cancel and saves nothing.
        inputCreate.addQuitRequestListener(new QuitRequestListener() {

            public void quitRequested() {
                if (m_inputCreate != null) {
                    m_inputCreate.setEditedObject(null);
                    m_inputCreate.dispose();
                }
            }
        });

        m_inputCreate = new InputControllerDialog(inputCreate, getMessage(I18N_CREATE_TITLE), Collections
                .singleton(factory));

    }

    /**
     * Looks up the column whose identifier the model maps from the given method name and pins its
     * width. JTable.getColumn throws IllegalArgumentException when no column has that identifier;
     * the error is logged and the column keeps its default width.
     */
    private void fixColumnWidth(String colName, int width) {
        try {
            TableColumn colActive = m_jobTable.getColumn(FilterModel
                    .getModel()
                    .getJobTableModel()
                    .getColumnIdentifierForMethod(colName));
            colActive.setMinWidth(width);
            colActive.setMaxWidth(width);
        } catch (IllegalArgumentException ex) {
            logEvent(ex);
        }
    }

    /**
     * Maximum access right used by this module.
     */
    @Override
    public int getMaximunAccessRight() {
        return 2;
    }

    @Override
    protected JComponent getTitleBar() {
        return null;
    }

    /**
     * Switches cards to match m_currentJob: null shows the prompt, otherwise the input card is
     * shown and the job is forced into it.
     */
    private void reset() {

        if (m_currentJob == null) {
            m_cardLayout.show(m_jpCardLayout, PANEL_EMPTY);
        } else {
            m_cardLayout.show(m_jpCardLayout, PANEL_INPUT);
            // The input card is already visible when loading runs, so a FactoryNotFoundException
            // leaves that card showing whatever the input last held.
            try {
                m_input.setObjectForced(m_currentJob);
            } catch (FactoryNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private class ActionNew extends ActionHandler {

        public ActionNew() {
            super(JobEditor.this, I18N_NEW, 2);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The save happens inside showDialogCreation once the dialog returns an object.
            Job job = new Job();
            showDialogCreation(job);
        }
    }

    private class ActionCreateAs extends ActionHandler {

        public ActionCreateAs() {
            super(JobEditor.this, I18N_CREATE_AS, 2);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Works only with a selected row and reads m_currentJob, which the selection listener
            // keeps in step with that row.
            int row = m_jobTable.getSelectedRow();
            if (row != -1) {
                // Copies name, recipient name, recipient address id, maximum retry count and
                // expiry timeout; fdp is cleared, and every other field keeps the value a new
                // Job() has.
                Job tempJob = new Job();
                tempJob.setName(m_currentJob.getName());
                tempJob.setRecipientName(m_currentJob.getRecipientName());
                tempJob.setRecipientAddrId(m_currentJob.getRecipientAddrId());
                tempJob.setNbRetryMax(m_currentJob.getNbRetryMax());
                tempJob.setExpirTimeout(m_currentJob.getExpirTimeout());
                tempJob.setFdp(null);
                showDialogCreation(tempJob);
            }
        }
    }

    private class ActionDelete extends ActionHandler {

        public ActionDelete() {
            super(JobEditor.this, I18N_DELETE, 2);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                // Under single selection this array holds zero or one row; with zero, no dialog is
                // shown.
                int[] rows = m_jobTable.getSelectedRows();
                if (rows.length != 0) {
                    int ret = JOptionPane.showConfirmDialog(
                            JobEditor.this.getParent(),
                            JobEditor.this.getMessage(I18N_MSG_DELETE_CONFIRMATION),
                            JobEditor.this.getMessage(I18N_MSG_CONFIRMATION_TITLE),
                            JOptionPane.OK_CANCEL_OPTION);
                    // Cancel and closing the dialog both return something other than OK_OPTION, so
                    // nothing is deleted.
                    if (ret == JOptionPane.OK_OPTION) {
                        @SuppressWarnings("unchecked")
                        Collection<Job> jobs = (Collection) m_jobTable.getModelAsGeneric()
                                .getElementCollectionAtRows(rows);
                        // An empty collection skips the service call.
                        if (!jobs.isEmpty()) {
                            FilterModel
                                    .getModel()
                                    .getFilterServiceConnection()
                                    .deleteJobs(jobs);
                        }
                    }
                }
            } catch (OldDataException oldDataEx) {
                PollingWarningMess.getInstance().showMessageDialog(JobEditor.this.m_parent);
            } catch (Exception ex) {
                ApplicationContext.handleException(ex);
            }
        }
    }

    /**
     * MouseHandler pour les intercations avec la JTable. Display du pop-up. Changement d'enabling des actions : edition and destruction.
     */
    class JobMouseHandler extends MouseAdapter {

        /**
         * Clicks are ignored; all work is done on press and release.
         */
        @Override
        public void mouseClicked(MouseEvent e) {
        }

        @Override
        public void mousePressed(MouseEvent e) {
            // A press acts only when it is the popup trigger, while every release acts. So a plain
            // left click selects its row on release.
            if (e.isPopupTrigger()) {
                doAction(e);
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            doAction(e);
        }

        /**
         * Any release, or a press that is a popup trigger, first resets the selection to the single row under the pointer, or clears it
         * over empty space, so the popup actions always apply to what is highlighted.
         */
        private void doAction(MouseEvent e) {
            int row = m_jobTable.rowAtPoint(e.getPoint());
            if (row < 0) {
                m_jobTable.getSelectionModel().clearSelection();
                // need to do it to update menu disabled/enabled
                m_actionDelete.setEnabled(false);
                m_actionCreateAs.setEnabled(false);
            } else {
                m_jobTable.getSelectionModel().clearSelection();
                m_jobTable.setRowSelectionInterval(row, row);

                m_actionDelete.enableIfAuthorized();
                m_actionCreateAs.enableIfAuthorized();
            }

            // The popup opens on press or release of the right button, whichever the platform
            // treats as the popup trigger.
            if (SwingUtilities.isRightMouseButton(e) && e.isPopupTrigger()) {
                m_popup.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    /**
     * ListSelectionLstener pour la JTable des Job. Notify the DefaultInputController.
     */
    class JobListSelectionLstener implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent e) {
            // Intermediate adjusting events are skipped, so reset runs once per settled selection.
            if (!e.getValueIsAdjusting()) {
                int row = m_jobTable.getSelectedRow();
                if (row < 0) {
                    m_actionDelete.setEnabled(false);
                    m_actionCreateAs.setEnabled(false);
                    m_currentJob = null;
                } else {
                    m_actionDelete.enableIfAuthorized();
                    m_actionCreateAs.enableIfAuthorized();
                    // The selected row is mapped to its Job through the generic model and becomes
                    // the object the inline input edits.
                    m_currentJob = (Job)m_jobTable.getModelAsGeneric()
                            .getElementAtRow(row);
                }
                // Reloads the card panel for the new m_currentJob, or switches back to the prompt
                // when the selection is empty.
                reset();
            }
        }
    }

    /**
     * Renderer for the display of the job error icon.
     */
    public static class ErrorRenderer extends DefaultTableCellRenderer {

        /**
         * Static, so each constructor call replaces the icon for every ErrorRenderer instance.
         */
        private static Icon _imgError;

        public ErrorRenderer(TranslatableBundle bundle) {
            _imgError = bundle.getIcon(I18N_ICON_JOBERROR);
        }

        @Override
        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // Text is cleared so the cell shows only an icon: any non-null value shows the error
            // icon, and null leaves the cell blank.
            setText(null);
            if (value == null) {
                setIcon(null);
            } else {
                setIcon(_imgError);
            }
            return this;
        }
    }

    /**
     * Renderer for the display of the job activation state (text and icon).
     */
    public static class ActivateRenderer extends DefaultTableCellRenderer {

        /**
         * These static fields are set only by the constructor, so the static icon getters return
         * null until an ActivateRenderer has been built.
         */
        private static String _txtActivateTrue;
        private static Icon _imgActivateTrue;
        private static String _txtActivateFalse;
        private static Icon _imgActivateFalse;

        /**
         * Loads the activation texts and icons from the given bundle.
         */
        public ActivateRenderer(TranslatableBundle bundle) {
            super();
            _txtActivateTrue = bundle.getMessage(I18N_RDR_JOBACTIVATE_TRUE);
            _imgActivateTrue = bundle.getIcon(I18N_RDR_JOBACTIVATE_TRUE);
            _txtActivateFalse = bundle.getMessage(I18N_RDR_JOBACTIVATE_FALSE);
            _imgActivateFalse = bundle.getIcon(I18N_RDR_JOBACTIVATE_FALSE);
        }

        public static Icon getIconActivateTrue() {
            return _imgActivateTrue;
        }

        public static Icon getIconActivateFalse() {
            return _imgActivateFalse;
        }

        @Override
        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // Casts without checking, so every value in this column must be a non-null
            // JobColumnFactory.ActivateState.
            if (((JobColumnFactory.ActivateState)value).getActivate()) {
                setText(_txtActivateTrue);
                setIcon(_imgActivateTrue);
            } else {
                setText(_txtActivateFalse);
                setIcon(_imgActivateFalse);
            }
            return this;
        }
    }

    /**
     * Get the I18B translator
     */
    public TranslatableBundle getBundle() {
        return getMessageBundle();
    }

    /*
     * buildInputDialog pour l'édition du Job lors de sa création(non persistant).
     */
    private void showDialogCreation(Job job) {

        // Built on first use with a factory identical to the one in init; later calls reuse the
        // same dialog.
        if (m_inputCreate == null) {

            // Création factory de l'input
            InputComponentFactory factory = new InputComponentFactory() {
                public Class getObjectEditionClass() {
                    return Job.class;
                }

                public InputComponent buildInputComponent() {
                    return new JobInputComponent();
                }
            };

            buildInputCreate(factory);
        }

        // The job is set before pack, so the packed width fits its input component.
        m_inputCreate.setEditedObject(job);
        m_inputCreate.pack();

        int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
        // Width is the packed width plus 30 px, and height is three quarters of the screen. For
        // example, a packed width of 500 on a 1080 px screen gives 530 x 810.
        m_inputCreate.setSize(m_inputCreate.getWidth() + 30, screenHeight * 3 / 4);

        m_inputCreate.setLocationRelativeTo(MainFrame.getMainFrame());
        m_inputCreate.setVisible(true);
        // A non-null edited object after setVisible returns means the quit listener did not run,
        // so the job is saved.
        if (m_inputCreate.getEditedObject() != null) {
            try {
                FilterModel
                        .getModel()
                        .getFilterServiceConnection()
                        .saveJob((Job)m_inputCreate.getEditedObject());
            } catch (OldDataException oldDataEx) {
                PollingWarningMess.getInstance().showMessageDialog(m_parent);
            } catch (Exception ex) {
                ApplicationContext.handleException(ex);
            }
        }
    }

    /**
     * Listener of Input pushing object to the filter service.
     */
    private class InputListener implements InputControllerListener {

        /**
         * Envoi du job au service : Update ou création (non persistant pour création).
         */
        public void changesApplied() {
            // An OldDataException shows the warning and then falls through to clear the job. Any
            // other exception returns early, so the job stays loaded in the inline input.
            try {
                FilterModel
                        .getModel()
                        .getFilterServiceConnection()
                        .saveJob(m_currentJob);
            } catch (OldDataException oldDataEx) {
                PollingWarningMess.getInstance().showMessageDialog(m_parent);
            } catch (Exception ex) {
                ApplicationContext.handleException(ex);
                return;
            }
            // reset input
            m_currentJob = null;
            reset();
        }

        /**
         * Cancelling and intermediate input changes need no handling here.
         */
        public void changesCancelled() {
        }

        public void inputChanged() {
        }
    }
}
