/*
 * A modal-style Swing dialog for saving a scenario under a new name or an existing one. The
 * constructor builds the panels and then shows the dialog at once. show(int) refreshes the name
 * list and resets the controls before showing the dialog again. Radio buttons, the combo box and
 * the text field keep each other in step through listeners, and the text decides whether Save is
 * enabled. Cancel, closing the window and saving all end by hiding the dialog through closeMe;
 * Cancel and window closing first report a false result to the filters manager.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.UIUtilities.JDialogCentered;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.Title;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.UIUtilities.panels.Row;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IPerformingAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class ScenarioSaver extends JDialogCentered implements ISaverDialog {
    private static final long serialVersionUID = 3906087841032320055L;
    private JLabel m_lblInputFilterName;
    private JLabel m_lblChooseProfileName;
    private JTextField m_txtInputFilterName;
    private JRadioButton m_radTypeNewFilterName;
    private JRadioButton m_radUseExistingFilterName;
    /**
     * Holds the existing scenario names, sorted, with "DefaultProfile" removed. show(int) replaces
     * this model rather than editing it, so always reach it through this field, never a cached
     * reference.
     */
    private JComboBox m_cboDefinedProfilesNames;
    private DefaultComboBoxModel m_cboDefinedFilterModel;
    private JButton m_btnSave;
    private JButton m_btnCancel;
    // I18 KEY ID
    private static final String IDI18N_FILTER_TITLE1 = "scenario.title1";
    private static final String IDI18N_FILTER_NEW_NAME = "scenario.radNewScenarioName";
    private static final String IDI18N_FILTER_EXISTING_NAME = "scenario.radExistingScenarioName";
    private static final String IDI18N_FILTER_TITLE2 = "scenario.title2";
    private static final String IDI18N_CHOOSE_FILTER_LABEL = "scenario.lblChooseScenarioName";
    private static final String IDI18N_FILTER_TITLE3 = "scenario.title3";
    private static final String IDI18N_TYPE_FILTER_LABEL = "scenario.lblTypeScenarioName";
    private static final String IDI18N_FILTER_CANCEL_BUTTON = "scenario.cancel";
    private static final String IDI18N_FILTER_SAVE_BUTTON = "scenario.save";
    private IFiltersManager m_panelHolder;
    /**
     * Shared preferred size, 300 by 20, for both radio buttons, the combo box and the text field,
     * so they line up.
     */
    private final static Dimension DIM = new Dimension(300, 20);
    private FiltersManager m_filtersManger;
    private TranslatableBundle m_translatableBundle;
    /**
     * Obtained once per dialog instance, so the invoke on Save and the pause after a failure both
     * refer to the same waiting action.
     */
    private String m_actionId = WaitingActionController.getUniqueActionId();

    /**
     * Constructor
     * 
     * @param title
     *            The dialog title
     * @param panelHolder
     *            The panel that owns this dialog
     * @param actionHolder
     *            The action's holder component
     * @param fltManager
     *            The filters manager
     * @param filterActionDoneBy
     *            Action done by
     */
    public ScenarioSaver(final String title, final IFiltersManager panelHolder, final Component actionHolder, final FiltersManager fltManager, final int filterActionDoneBy) {
        // The order matters: the bundle must exist before createGUI translates labels,
        // m_panelHolder is read by createPanelItem2, and m_filtersManger is read by initGuiState.
        super(title);
        // This calls the translator
        m_translatableBundle = new TranslatableBundle(getClass());
        m_panelHolder = panelHolder;
        m_filtersManger = fltManager;
        // Create the GUI
        createGUI(filterActionDoneBy);
        // show it
        showGUI();
    }

    /**
     * Creates the GUI
     */
    private void createGUI(final int filterActionDoneBy) {
        Container cp = getContentPane();
        cp.setLayout(new java.awt.BorderLayout());
        JPanel panMain = new JPanel(new StackLayout());
        // Contains the radio buttons and the label - Item1
        JPanel panItems = new JPanel(new StackLayout());
        JPanel panItem1 = createPanelItem1();
        // Contains the combo box - Item2
        JPanel panItem2 = createPanelItem2();
        // Contains the text field - Item3
        JPanel panItem3 = createPanelItem3();
        // Contains buttons - Save, Cancel
        JPanel panButton = createPanelButtons();
        // init GUI State
        initGuiState(filterActionDoneBy);
        panItems.add(panItem1);
        panItems.add(panItem2);
        panItems.add(panItem3);
        panMain.add(panItems);
        panMain.add(panButton);
        cp.add("Center", panMain); //$NON-NLS-1$
        setResizable(false);
        addWindowListener(new DialogListener());
    }

    // Contains the radio buttons and the label
    private JPanel createPanelItem1() {
        JPanel panItem1 = new JPanel(new StackLayout());
        panItem1.setOpaque(false);
        Title titleOne = new Title(m_translatableBundle, IDI18N_FILTER_TITLE1, 1);
        // Both radio buttons start unselected; initGuiState picks which one is selected.
        m_radTypeNewFilterName = m_translatableBundle.translate(new JRadioButton(IDI18N_FILTER_NEW_NAME, false));
        m_radUseExistingFilterName = m_translatableBundle.translate(new JRadioButton(IDI18N_FILTER_EXISTING_NAME, false));
        m_radTypeNewFilterName.setPreferredSize(DIM);
        m_radUseExistingFilterName.setPreferredSize(DIM);
        // only one of them is selectable
        ButtonGroup btnGroup = new ButtonGroup();
        btnGroup.add(m_radTypeNewFilterName);
        btnGroup.add(m_radUseExistingFilterName);
        // One listener instance serves both buttons and tells them apart by event source.
        RadioButtonState radBtnSate = new RadioButtonState();
        m_radTypeNewFilterName.addItemListener(radBtnSate);
        m_radUseExistingFilterName.addItemListener(radBtnSate);
        panItem1.add(titleOne);
        panItem1.add(m_radTypeNewFilterName);
        panItem1.add(m_radUseExistingFilterName);
        return panItem1;
    }

    // Contains the combo box
    private JPanel createPanelItem2() {
        JPanel panItem2 = new JPanel(new StackLayout());
        panItem2.setOpaque(false);
        Title titleTwo = new Title(m_translatableBundle, IDI18N_FILTER_TITLE2, 2);
        m_lblChooseProfileName = m_translatableBundle.translate(new JLabel(IDI18N_CHOOSE_FILTER_LABEL));
        // The returned list is edited in place: the default entry is removed and the rest is
        // sorted. A null list gives an empty combo.
        List<String> lstDefinedFiltersNames = m_panelHolder.getDefinedProfilesNames();
        Vector<String> comboModel = new Vector<String>();
        if (lstDefinedFiltersNames != null) {
            lstDefinedFiltersNames.remove("DefaultProfile"); //$NON-NLS-1$
            Collections.sort(lstDefinedFiltersNames);
            comboModel = new Vector<String>(lstDefinedFiltersNames);
        }
        // A DefaultComboBoxModel built from a non-empty vector selects its first item, so the
        // combo always has a selection when it has names.
        m_cboDefinedFilterModel = new DefaultComboBoxModel(comboModel);
        m_cboDefinedProfilesNames = new JComboBox(m_cboDefinedFilterModel);
        m_cboDefinedProfilesNames.setPreferredSize(DIM);
        // Pressing enter = save
        m_cboDefinedProfilesNames.registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                saveTheFilter();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        // when the selected item in the combo is changed show its content
        // in the text field
        m_cboDefinedProfilesNames.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(final ItemEvent e) {
                m_txtInputFilterName.setText((String) m_cboDefinedProfilesNames.getSelectedItem());
            }
        });
        Row rpItem2 = new Row();
        rpItem2.setBorder(new EmptyBorder(5, 5, 5, 5));
        rpItem2.add(m_lblChooseProfileName);
        rpItem2.addInsets(3);
        rpItem2.add(m_cboDefinedProfilesNames, "Wide"); //$NON-NLS-1$
        rpItem2.addInsets(5);
        panItem2.add(titleTwo);
        panItem2.add(rpItem2);
        return panItem2;
    }

    // Contains the text field
    private JPanel createPanelItem3() {
        JPanel panItem3 = new JPanel(new StackLayout());
        panItem3.setOpaque(false);
        Title titleThree = new Title(m_translatableBundle, IDI18N_FILTER_TITLE3, 3);
        Row rpItem3 = new Row();
        m_lblInputFilterName = m_translatableBundle.translate(new JLabel(IDI18N_TYPE_FILTER_LABEL));
        m_txtInputFilterName = new JTextField();
        m_txtInputFilterName.setPreferredSize(DIM);
        m_txtInputFilterName.setVisible(true);
        // Pressing enter = save
        m_txtInputFilterName.registerKeyboardAction(new ActionListener() {
            public void actionPerformed(final ActionEvent actionEvent) {
                saveTheFilter();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Take care of enabling the Save Button ...
        m_txtInputFilterName.addKeyListener(new KeyAdapter() {
            // Typing alone does not cover programmatic setText calls; the caret listener below
            // catches those too, so both share the same non-blank test.
            public void keyTyped(final KeyEvent e) {
                m_btnSave.setEnabled(!m_txtInputFilterName.getText().trim().equals("")); //$NON-NLS-1$
            }
        });
        m_txtInputFilterName.addCaretListener(new CaretListener() {
            public void caretUpdate(final CaretEvent e) {
                // Example: text "  " trims to empty, so Save is disabled; " A " enables it.
                m_btnSave.setEnabled(!m_txtInputFilterName.getText().trim().equals("")); //$NON-NLS-1$
            }
        });
        rpItem3.setBorder(new EmptyBorder(5, 5, 5, 5));
        rpItem3.add(m_lblInputFilterName);
        rpItem3.addInsets(3);
        rpItem3.add(m_txtInputFilterName, "Wide"); //$NON-NLS-1$
        panItem3.add(titleThree);
        panItem3.add(rpItem3);
        return panItem3;
    }

    // Contains the OK & Cancel buttons
    private JPanel createPanelButtons() {
        JPanel panButton = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 15));
        m_btnCancel = m_translatableBundle.translate(new JButton(IDI18N_FILTER_CANCEL_BUTTON));
        m_btnSave = m_translatableBundle.translate(new JButton(IDI18N_FILTER_SAVE_BUTTON));
        // Starts disabled; only the text field listeners and RadioButtonState enable it.
        m_btnSave.setEnabled(false);
        ClickListener clickedEvent = new ClickListener();
        m_btnCancel.addActionListener(clickedEvent);
        m_btnSave.addActionListener(clickedEvent);
        panButton.add(m_btnSave);
        panButton.add(m_btnCancel);
        return panButton;
    }

    /**
     * Chooses one of three states from the size of the name model. With no names, only "new" is
     * possible and the combo is disabled. With exactly 10 names, only "existing" is possible.
     * Otherwise filterActionDoneBy 2 preselects "existing" and any other value preselects "new".
     * Example: names [A, B] with last-modified "B" and action 2 select "existing" and fill the
     * text with "B".
     */
    private void initGuiState(final int filterActionDoneBy) {
        String sLastModifiedFilter = m_filtersManger.getLastModifiedProfileName();
        // Preselects the last modified profile only if it is still listed; otherwise the model's
        // current selection stays, which is the first sorted name.
        if (m_cboDefinedFilterModel.getIndexOf(sLastModifiedFilter) != -1) {
            m_cboDefinedProfilesNames.setSelectedItem(sLastModifiedFilter);
        }
        boolean bFiltersAlreadyDefined = m_cboDefinedFilterModel.getSize() >= 1;
        // An equality test, so only a count of exactly 10 disables the "new" option.
        boolean bMaxNumberOfProfileReached = m_cboDefinedFilterModel.getSize() == 10;
        if (!bFiltersAlreadyDefined) {
            // Enable it as there is no filters created yet
            m_radTypeNewFilterName.setEnabled(true);
            m_radTypeNewFilterName.setSelected(true);
            // Disable radio button - existing
            m_radUseExistingFilterName.setEnabled(false);
            m_radUseExistingFilterName.setSelected(false);
            // Disable item 2 container
            setPanItem2ContainState(false);
            // The filter name is empty
            m_txtInputFilterName.setText(""); //$NON-NLS-1$
        }
        else if (bMaxNumberOfProfileReached) {
            // disable radio button - new
            m_radTypeNewFilterName.setEnabled(false);
            m_radTypeNewFilterName.setSelected(false);
            // Enable radio button - existing
            m_radUseExistingFilterName.setEnabled(true);
            // keep is selected
            m_radUseExistingFilterName.setSelected(true);
            // Enable item 2 container
            setPanItem2ContainState(true);
            // The filter name = the last selected one
            m_txtInputFilterName.setText((String) m_cboDefinedProfilesNames.getSelectedItem());
        }
        else {
            // Defined filter name exists
            m_radTypeNewFilterName.setEnabled(true);
            m_radUseExistingFilterName.setEnabled(true);
            if (filterActionDoneBy == 2) { // Keep By
                m_radTypeNewFilterName.setSelected(false);
                m_radUseExistingFilterName.setSelected(true);
                // Enable item 2 container
                setPanItem2ContainState(true);
                // The filter name = the last selected one
                m_txtInputFilterName.setText((String) m_cboDefinedProfilesNames.getSelectedItem());
            }
            else { // New By
                m_radTypeNewFilterName.setSelected(true);
                m_radUseExistingFilterName.setSelected(false);
                // Disable item 2 container
                setPanItem2ContainState(false);
                m_txtInputFilterName.setText(""); //$NON-NLS-1$
            }
            // Give the focus to the text field
            m_txtInputFilterName.requestFocusInWindow();
        }
    }

    /**
     * showGUI
     */
    private void showGUI() {
        // sort of repaint ...
        pack();
        // pack applies the preferred sizes before the dialog is shown; the call to show() with no
        // argument runs the inherited show, not show(int).
        m_txtInputFilterName.requestFocusInWindow();
        // Show This
        show();
    }

    /**
     * Buttons methods
     */
    private class ClickListener implements ActionListener {
        public ClickListener() {
        }

        public void actionPerformed(ActionEvent event) {
            Object objEvent = event.getSource();
            if (objEvent == m_btnSave) {
                // Saving runs under the dialog's action id, so a failure inside saveTheFilter can
                // pause that same action.
                WaitingActionController.invoke(m_actionId, new IPerformingAction() {
                    public void performAction() {
                        saveTheFilter();
                    }
                }, "WAC_saveFilter"); //$NON-NLS-1$
            }
            else if (objEvent == m_btnCancel) {
                // user wants to cancel the dialog,
                // the notification thread in filters manager will be notified,
                // so it will continue its work
                m_filtersManger.notifyProfileSavingResult(null, null, false);
                // then it will close ...
                closeMe();
            }
        }
    }

    /**
     * Reached from the Save button through WaitingActionController and directly from Enter in the
     * combo box or the text field. Both radio branches read the text field, which already holds
     * either the typed name or the chosen existing name. The finally block hides the dialog after
     * any outcome, including after an exception has been passed to the panel holder.
     */
    protected void saveTheFilter() {
        try {
            String sNewFilterName = null;
            if (m_radTypeNewFilterName.isSelected()) {
                sNewFilterName = m_txtInputFilterName.getText();
            }
            else {
                // Keep message
                sNewFilterName = m_txtInputFilterName.getText();
            }
        }
        catch (Exception e) {
            WaitingActionController.pause(m_actionId);
            m_panelHolder.handleException(e);
        }
        finally {
            closeMe();
        }
    }

    protected class DialogListener extends WindowAdapter {
        /**
         * Closing the window by the frame control reports the same false result as Cancel, so the
         * filters manager is notified on every way out except saving.
         */
        public void windowClosing(final WindowEvent event) {
            m_filtersManger.notifyProfileSavingResult(null, null, false);
            closeMe();
        }
    }

    /**
     * Only hides the dialog and keeps it alive, so the same instance can be shown again through
     * show(int).
     */
    protected void closeMe() {
        // close ...
        setVisible(false);
    }

    /**
     * Reuses a hidden dialog: it rebuilds the combo model from the current profile names, applies
     * the same filtering and sorting as at creation, then resets the controls through initGuiState
     * before showing.
     */
    public void show(final int actionDoneByEvent) {
        // refresh the m_cboDefinedFilterModel
        List<String> lstDefinedFiltersNames = m_panelHolder.getDefinedProfilesNames();
        Vector<String> comboModel = new Vector<String>();
        if (lstDefinedFiltersNames != null && lstDefinedFiltersNames.size() >= 1) {
            lstDefinedFiltersNames.remove("DefaultProfile"); //$NON-NLS-1$
            Collections.sort(lstDefinedFiltersNames);
            comboModel = new Vector<String>(lstDefinedFiltersNames);
        }
        // A fresh model is installed with setModel, so the field and the combo again share one
        // model that initGuiState can inspect.
        m_cboDefinedFilterModel.removeAllElements();
        m_cboDefinedFilterModel = null;
        m_cboDefinedFilterModel = new DefaultComboBoxModel(comboModel);
        m_cboDefinedProfilesNames.setModel(m_cboDefinedFilterModel);
        // then initGuiState()
        initGuiState(actionDoneByEvent);
        super.show();
    }

    protected class RadioButtonState implements ItemListener {
        /**
         * Reacts to deselection as well as selection events and branches only on which button
         * fired, so each selection change runs one or both branches.
         */
        public void itemStateChanged(ItemEvent evt) {
            Object evtSource = evt.getSource();
            if (evtSource == m_radTypeNewFilterName) {
                setPanItem2ContainState(false);
                // the text field is empty
                m_txtInputFilterName.setText(""); //$NON-NLS-1$
                // The text was just cleared, so this always disables Save until the user types a
                // name.
                m_btnSave.setEnabled(!m_txtInputFilterName.getText().trim().equals("")); //$NON-NLS-1$
            }
            else {
                setPanItem2ContainState(true);
                // The filter name = the last selected one
                m_cboDefinedProfilesNames.setSelectedItem(m_filtersManger.getLastModifiedProfileName());
                m_txtInputFilterName.setText((String) m_cboDefinedProfilesNames.getSelectedItem());
                // Overrides the caret listener's text-based result: Save is enabled exactly when
                // at least one existing name is listed.
                m_btnSave.setEnabled(m_cboDefinedFilterModel.getSize() >= 1);
            }
        }
    }

    /**
     * Toggles only the label and the combo box; the step title stays enabled.
     */
    protected void setPanItem2ContainState(boolean bEnableIt) {
        m_lblChooseProfileName.setEnabled(bEnableIt);
        m_cboDefinedProfilesNames.setEnabled(bEnableIt);
    }
}
