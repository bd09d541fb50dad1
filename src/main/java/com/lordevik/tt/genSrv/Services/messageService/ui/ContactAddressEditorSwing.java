package com.lordevik.tt.genSrv.Services.messageService.ui;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.FactoryNotFoundException;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputControllerListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.DefaultInputControllerSwing;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.messageService.AbstractContactAddress;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ContactAddressEditorSwing extends AbstractContactAddressFactoryHost {
    /**
     * Sentinel returned by askForSavingAction when no dialog was shown; it is negative so it
     * cannot clash with the JOptionPane result codes the same method returns.
     */
    public static final int NO_NEED_SAVE = -10000;

    private TranslatableBundle m_translatableBundle;
    private ContactAddressEditorModel m_model = null;

    /**
     * Holds one listener only: each call to addValueChangedListener replaces the previous one. It
     * is dereferenced without a null check after delete and apply, so one must be set before the
     * user can act.
     */
    private IValueChangedListener m_listener = null;

    private boolean m_isUserLocale = true;
    private boolean m_isDefaultExternal = true;
    private boolean m_isExternalDisplay = false;

    private Collection m_colLocales = new ArrayList();

    private JList m_jlAddresses;
    private JPanel m_jpList;
    private FieldComponentPanel m_radioButtonPanel;
    private ButtonGroup m_buttonGroup = new ButtonGroup();
    private JButton m_jbCreate;
    private JButton m_jbDelete;
    private JPanel m_jpTypes;
    private DefaultInputControllerSwing m_inputControl;

    // current editing contact
    private AddressItem m_currentAddressItem;
    private FactoryItem m_currentFactory = null;

    /**
     * Initialize the bean
     * @param model The Model for the Bean.
     */
    public ContactAddressEditorSwing(ContactAddressEditorModel model) {

        // Translation
        m_translatableBundle = new TranslatableBundle(ContactAddressEditorSwing.class);

        m_model = model;

        // Components must exist before onFactoriesChanged, which fills the radio panel and
        // initialises the input controller built here.
        this.init();

        // Fill the buttons
        this.onFactoriesChanged();

        // Registered last, so a factory change can only rebuild components that are already laid
        // out.
        m_model.addEditorModelListener(new MyEditorModelListener());
    }

    class MyEditorModelListener implements EditorModelListener {

        public void collectionFatoriesChanged() {
            ContactAddressEditorSwing.this.onFactoriesChanged();

        }
    }

    /**
     *  Build and lay out the components
     */
    private void init() {
        // Init the list
        this.initListAddresses();
        // init the factory panel
        this.initFactoryPanel();
        // init the controler
        this.initInputController();

        // Layout
        this.layoutComps();
    }

    /**
     *  Init the address list and its delete button
     */
    private void initListAddresses() {
        // The list displays the model directly, so the list indices match the model's indexOf and
        // get.
        m_jlAddresses = new JList(m_model);
        m_jlAddresses.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_jlAddresses.addListSelectionListener(new ListListener());

        JScrollPane jsp = new JScrollPane();
        jsp.setPreferredSize(new Dimension(150, 200));
        jsp.setViewportView(m_jlAddresses);
        jsp.setBorder(BorderFactory.createTitledBorder(this.getMessage("msgRelatedAddresses")));

        // The key is replaced by its translation on the next call; translate may return a
        // different instance, which is why the field is reassigned before the listener is
        // attached.
        m_jbDelete = new JButton("msgDelete");

        // Stays disabled until an address is selected or created.
        m_jbDelete.setEnabled(false);
        m_jbDelete = m_translatableBundle.translate(m_jbDelete);
        m_jbDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ContactAddressEditorSwing.this.deleteAction();
            }
        });

        m_jpList = new JPanel(new BorderLayout());
        m_jpList.add(jsp, BorderLayout.CENTER);
        m_jpList.add(m_jbDelete, BorderLayout.SOUTH);
    }

    /**
     *  Init the factory panel and its create button
     */
    private void initFactoryPanel() {
        m_radioButtonPanel = new FieldComponentPanel(m_translatableBundle);
        m_radioButtonPanel.setBorder(BorderFactory.createTitledBorder(
                this.getMessage("msgAddressesTypes")));

        m_jbCreate = new JButton("msgCreate");

        m_jbCreate = m_translatableBundle.translate(m_jbCreate);
        m_jbCreate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ContactAddressEditorSwing.this.createNewAddress();
            }
        });

        m_jpTypes = new JPanel(new BorderLayout());
        m_jpTypes.add(m_radioButtonPanel, BorderLayout.CENTER);
        m_jpTypes.add(m_jbCreate, BorderLayout.SOUTH);

    }

    /**
     *  Fill the radioButtonpanel with the list of available factories
     *  Each radioButton contains the name of the factory given by
     *  getDesc()
     */
    private void onFactoriesChanged() {
        // Clears the panel and the current factory before rebuilding, so a factory that was
        // removed from the model cannot stay selected. The old radio buttons stay in
        // m_buttonGroup.
        m_radioButtonPanel.removeAll();
        this.setButtonsEnabled(false);
        m_currentFactory = null;

        // OK we can create the new components
        Collection factoryItems = m_model.getFactories();
        int i = 0;
        Collection facts = new LinkedList();

        // Create a sorted set
        TreeSet set = new TreeSet(new Comparator() {
            public int compare(Object o1, Object o2) {
                String s1 = ((FactoryItem) o1).getDesc();
                String s2 = ((FactoryItem) o2).getDesc();
                return s1.compareTo(s2);
            }
        });

        set.addAll(factoryItems);

        // Create the items

        for (Iterator it = set.iterator(); it.hasNext(); ) {
            FactoryItem factI = (FactoryItem) it.next();
            // Each factory gets this editor as its host before the input controller receives it.
            factI.getFactory().setHost(this);
            facts.add(factI.getFactory());
            this.addRadioButton(factI, i);
            i++;
        }
        // With no factories the create button stays disabled.
        if (i != 0) {
            this.setButtonsEnabled(true);
        }
        m_inputControl.init(facts);
    }

    /**
     *  Init the inputController
     */
    private void initInputController() {
        m_inputControl = new DefaultInputControllerSwing();
        m_inputControl.setBorder(BorderFactory.createTitledBorder(
                this.getMessage("msgAddressesGui")));
        m_inputControl.addInputControllerListener(new InputListener());
    }

    /**
     *  The Layout
     */
    private void layoutComps() {
        JPanel panel = new JPanel();

        // The address list sits above the type panel; the editor area takes the remaining centre
        // space.
        GridLayout grid = new GridLayout(2, 1);
        panel.setLayout(grid);
        panel.add(m_jpList);
        panel.add(m_jpTypes);

        this.setLayout(new BorderLayout());
        this.add(panel, BorderLayout.WEST);
        this.add(m_inputControl, BorderLayout.CENTER);
    }

    /**
     *  Add a selected radio button for the given factory and make it the current one
     */
    private void addRadioButton(FactoryItem item, int index) {
        JRadioButton radio = new JRadioButton(item.getDesc());
        radio.addActionListener(new RadioListener(item));
        m_buttonGroup.add(radio);
        m_radioButtonPanel.add(radio, index);
        // Each added button becomes selected and current, so after a rebuild the last one, meaning
        // the last in sort order, is the default.
        radio.setSelected(true);
        m_currentFactory = item;
    }

    /**
     *  Radio button listener : select the good factory.
     */
    private class RadioListener implements ActionListener {
        private FactoryItem m_item;

        public RadioListener(FactoryItem item) {
            m_item = item;
        }

        public void actionPerformed(ActionEvent e) {
            m_currentFactory = m_item;
        }
    }

    /**
     *  Return the collection of Contact address
     */
    public Collection getAddresses() {
        return m_model.getAddresses();
    }

    /**
     * Falls back to the key itself when no bundle is present.
     */
    private String getMessage(String string) {
        if (m_translatableBundle != null) {
            return m_translatableBundle.getMessage(string);
        }
        return string;
    }

    /**
     * Set if by default the route is external to the host or not.
     *
     * @param isExternal A flag to set if the route is by default external to the host.
     */
    public void setDefaultExternal(boolean isExternal) {
        m_isDefaultExternal = isExternal;
    }

    /**
     * Indicate if a route is by default external to the host.
     *
     * @return isExternal A flag to indicate if the route is by default external to the host.
     */
    public boolean getDefaultExternal() {
        return m_isDefaultExternal;
    }

    /**
     * Set if a contact address will use the user locale.
     *
     * @param isUserLocale A flag to set if a contact address will use the user locale.
     */
    public void setUserLocaleUsed(boolean isUserLocale) {
        m_isUserLocale = isUserLocale;
    }

    /**
     * Indicate if a contact address will use the user locale.
     *
     * @return isUserLocale A flag to indicate if a contact address will use the user locale.
     */
    public boolean isUserLocaleUsed() {
        return m_isUserLocale;
    }

    /**
     * Set the available locales.
     *
     * @param locales The available locales to set.
     */
    public void setAvailableLocales(Collection locales) {
        // Copies the given collection so later changes by the caller do not affect this editor.
        m_colLocales = new ArrayList(locales);
    }

    /**
     * Indicate the available locales.
     *
     * @return A Collection of available locales.
     */
    public Collection getAvailableLocales() {
        return m_colLocales;
    }

    /**
     * Set if the route is external to the host.
     *
     * @param isExternalDisplay A flag to set if the route is external to the host.
     */
    public void setExternalDisplay(boolean isExternalDisplay) {
        m_isExternalDisplay = isExternalDisplay;
    }

    /**
     * Indicate if the route is external to the host.
     *
     * @return isExternalDisplay A flag to indicate if the route is external to the host.
     */
    public boolean isExternalDisplay() {
        return m_isExternalDisplay;
    }

    /**
     * Add a changelistener to this editor.
     *
     * @param listener The listener to add.
     */
    public void addValueChangedListener(IValueChangedListener listener) {
        m_listener = listener;
    }

    /**
     * The action of Asking user for saving.
     */
    public int askForSavingAction() {
        // Returns NO_NEED_SAVE when nothing is being edited, when setObject reports the address
        // unchanged, or when an exception was handled. Otherwise it returns the YES, NO, CANCEL or
        // CLOSED code from the dialog.
        if (m_currentAddressItem != null) {
            try {
                if (m_inputControl.setObject(m_currentAddressItem.getAddress())) {
                    return NO_NEED_SAVE;
                }
                //ici, demande si voulez sauver.
                int ret;
                ret = JOptionPane.showConfirmDialog(this.getParent(),
                        this.getMessage("msgModificationRegistration"),
                        this.getMessage("msgRegistrationTitle"), JOptionPane.YES_NO_CANCEL_OPTION);
                return ret;
            } catch (Exception e) {
                ApplicationContext.handleException(e);
            }
        }
        return NO_NEED_SAVE;
    }

    /**
     * The saving action.
     */
    public boolean saveAction() {
        boolean ret = m_inputControl.applyChanges();
        // The index is taken before validation; only used to refresh that row after a successful
        // apply.
        int index = m_model.indexOf(m_currentAddressItem);

        // When the input fails validation the item stays marked new and the caller aborts the
        // navigation.
        if (!ret) {
            JOptionPane.showMessageDialog(this.getParent(), this.getMessage("msgMissingText"),
                    this.getMessage("msgErrorMessage"), JOptionPane.ERROR_MESSAGE);
            return false;
        }

        m_currentAddressItem.setNew(false);
        m_model.contentsChange(index, index);
        return true;
    }

    /**
     * The action of creating a new Address Related to the actuel selected
     * contact type.
     */
    private void createNewAddress() {
        // Without a selected factory nothing is created and a beep is given instead.
        if (m_currentFactory != null) {
            int ret = this.askForSavingAction();

            // CANCEL or a closed dialog aborts. YES continues only if saving succeeds. NO
            // continues and discards the edits.
            switch (ret) {
            case JOptionPane.CANCEL_OPTION:
            case JOptionPane.CLOSED_OPTION:
                return;
            case JOptionPane.YES_OPTION:
                if (!this.saveAction()) {
                    return;
                }

            break;
            case JOptionPane.NO_OPTION:
                // The edits are discarded, so selecting the new row must not ask again.
                m_currentAddressItem = null;
                break;
            default:
                break;
            }
            // Create stays disabled until the new address is applied through changesApplied or the
            // item is deleted.
            this.setButtonsEnabled(false);

            // create the new Address
            AbstractContactAddress addressToCreate = (AbstractContactAddress) m_currentFactory.getFactory()
                    .buildContactAddress();

            // The ident comes from the model for this factory, before the address is added to the
            // list.
            addressToCreate.setIdent(m_model.getIdentifiant(m_currentFactory));
            addressToCreate.setExternal(this.getDefaultExternal());

            AddressItem item = new AddressItem(addressToCreate, true);
            m_model.addItem(item);
            // Selecting the appended row fires ListListener, which loads the new address into the
            // input controller.
            m_jlAddresses.setSelectedIndex(m_model.getSize() - 1);
            m_jbDelete.setEnabled(true);
        } else {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    /**
     * The action of deleting the actuel address
     */
    private void deleteAction() {
        if (m_currentAddressItem != null) {
            int ret = JOptionPane.showConfirmDialog(this.getParent(),
                    this.getMessage("msgConfirmationText"),
                    this.getMessage("msgConfirmationTitle"), JOptionPane.OK_CANCEL_OPTION);

            // OK_CANCEL_OPTION returns OK_OPTION, which has the same value as YES_OPTION.
            if (ret == JOptionPane.YES_OPTION) {
                int i = m_model.indexOf(m_currentAddressItem);
                m_model.removeItem(m_currentAddressItem);
                try {
                    // Clears the editor before reselecting; a FactoryNotFoundException here is
                    // ignored.
                    m_inputControl.setObjectForced(null);
                } catch (FactoryNotFoundException e) {
                    ;
                }

                if (m_model.getSize() != 0) {
                    try {
                        // Selects the previous neighbour, or the new first row when the first row
                        // was deleted. Example: deleting index 3 selects index 2, deleting index 0
                        // selects the new index 0.
                        m_currentAddressItem = (AddressItem) m_model
                                .get((i == 0) ? 0 : (i - 1));
                        m_jlAddresses.setSelectedValue(m_currentAddressItem, true);
                    } catch (Exception ex) {
                        ApplicationContext.handleException(ex);
                    }
                } else {
                    this.resetEditor();
                }
                m_listener.valueChanged();
            }
            // Runs even when deletion was cancelled, so create becomes enabled again after a new
            // unsaved item is abandoned.
            this.setButtonsEnabled(true);
        } else {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    /**
     * Reset the comps to the default state
     */
    public void resetEditor() {
        try {
            m_currentAddressItem = null;
            m_inputControl.setObjectForced(null);
            m_jbDelete.setEnabled(false);
        } catch (Exception ex) {
            ApplicationContext.handleException(ex);
        }
    }

    /**
     * Set only the Add buttons enabled
     */
    private void setButtonsEnabled(boolean isEnabled) {
        m_jbCreate.setEnabled(isEnabled);
    }

    /**
     *  Listener of selection on the list.
     */
    class ListListener implements ListSelectionListener {

        // Is the selection is valid (do not display change if saving
        // fails)
        private boolean _isValid = true;

        /**
         * This is the listeners method which
         * select the correct value for the inputComponent
         */
        public void valueChanged(ListSelectionEvent event) {
            // For surething : don't make 2 moves
            if (event.getValueIsAdjusting()) {
                return;
            }

            // The case you've deleted the last item
            if (m_jlAddresses.getSelectedIndex() == -1) {
                ContactAddressEditorSwing.this.resetEditor();
                return;
            }

            // When a prompt is cancelled or a save fails, the listener selects the previous item
            // again. That re-selection fires this listener once more, and _isValid=false makes
            // that call be skipped and the flag reset.
            if (_isValid) {
                AddressItem selectedItem = (AddressItem) m_jlAddresses.getSelectedValue();

                int ret;

                try {
                    ret = ContactAddressEditorSwing.this.askForSavingAction();
                    switch (ret) {
                    case JOptionPane.CANCEL_OPTION:
                    case JOptionPane.CLOSED_OPTION:
                        _isValid = false;
                        m_jlAddresses.setSelectedValue(m_currentAddressItem, true);
                        return;
                    case JOptionPane.YES_OPTION:
                        _isValid = ContactAddressEditorSwing.this.saveAction();
                        if (!_isValid) {
                            m_jlAddresses.setSelectedValue(m_currentAddressItem, true);
                            return;
                        }

                        break;
                    // Discarding a new, never-applied address removes it from the model. Control
                    // then falls through to the shared break.
                    case JOptionPane.NO_OPTION:
                              // if it is a new contact address, it doesn't
                        // nees anymore to be same...
                              // Just remove it
                              if (m_currentAddressItem.isNew()) {
                                m_model.removeItem(m_currentAddressItem);
                             // habilite les boutons si activ
                            ContactAddressEditorSwing.this.setButtonsEnabled(true);
                             }

                    case NO_NEED_SAVE:
                    default:
                        break;
                    }

                    // The action has been successful

                    // Now change the inputComp
                    m_currentAddressItem = selectedItem;
                    // Forced so the previous address's pending edits are not checked again.
                    m_inputControl.setObjectForced(selectedItem.getAddress());
                } catch (Exception ex) {
                    ApplicationContext.handleException(ex);
                    return;
                }
                m_jbDelete.setEnabled(true);
            } else { // restore the value for the next time
                _isValid = true;
            }
        }
    }

    @Override
    public boolean isIdentAvailable(String myIdent) {
        // Returns true only when the model's ident collection does not already contain the given
        // ident.
        Collection idents = m_model.getAvailableIdents();
        return !idents.contains(myIdent);
    }

    class InputListener implements InputControllerListener {

        public void changesCancelled() {
        }

        public void inputChanged() {
        }

        /**
         * Writes the applied address back into the current item, clears its new flag and refreshes
         * its row before notifying the listener.
         */
        public void changesApplied() {
            AbstractContactAddress adr;
            adr = (AbstractContactAddress) m_inputControl.getObject();

            int index = m_model.indexOf(m_currentAddressItem);

            m_currentAddressItem.setAddress(adr);
            m_currentAddressItem.setNew(false);
            m_model.contentsChange(index, index);

            ContactAddressEditorSwing.this.setButtonsEnabled(true);
            ContactAddressEditorSwing.this.m_listener.valueChanged();

        }
    }

    @Override
    public boolean isRoutingDisplayed() {
        return false;
    }

}
