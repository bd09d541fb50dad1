package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ORFDefinitionStatus;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Filter panel over a fixed list of ORF definition statuses, with a checkbox that turns the filter
 * on and off.
 */
public abstract class AbstractOrfFilterPanel extends JPanel {
    private static final String IDI18N_FILTER_ACTIVE = "filter.active";

    private boolean m_active = false;

    private JCheckBox m_activeCheckBox;

    private TranslatableBundle m_translatableBundle;

    private JScrollPane m_filterSelectionPane;

    private JList m_statusesList;

    private String m_type;

    /**
     * Constructor that will create the border.
     * 
     * @param statusType
     * @param bundle
     * @param title
     */
    public AbstractOrfFilterPanel(String statusType, TranslatableBundle bundle, String title) {
        m_type = statusType;

        // Initializing panel
        setLayout(new BorderLayout());
        setBorder(new TitledBorder(title));

        // Setting translatable bundle
        m_translatableBundle = bundle;

        initStatusList();
        m_statusesList.setCellRenderer(new StateCellRenderer());

        // The list must be built first, because buildFilterPanel wraps it in the scroll pane.
        buildFilterPanel();
    }

    /**
     * @return Returns the Status type.
     */
    public String getStatusType() {
        return m_type;
    }

    /**
     * Private method to initialize Statuses List
     */
    private void initStatusList() {
        // The order added here is the display order and sets the indices that the checkbox
        // listener and setSelectedObjects use.
        Collection<ORFDefinitionStatus> statuses = new ArrayList<ORFDefinitionStatus>();

        statuses.add(ORFDefinitionStatus.ORF_STATUS_NOT_RECEIVED);
        statuses.add(ORFDefinitionStatus.ORF_STATUS_OK);
        statuses.add(ORFDefinitionStatus.ORF_STATUS_KO);
        statuses.add(ORFDefinitionStatus.ORF_BAD_ENTRY_ARGS);
        statuses.add(ORFDefinitionStatus.ORF_BAD_RETURN_ARGS);
        statuses.add(ORFDefinitionStatus.ORF_BAD_ENTRY_VALUES);
        statuses.add(ORFDefinitionStatus.ORF_STATUS_CANCELED);
        statuses.add(ORFDefinitionStatus.ORF_STATUS_STORAGE_KO);
        m_statusesList = new JList(statuses.toArray());
    }

    /**
     * Builds filtering panel by adding the list and the check box
     */
    private void buildFilterPanel() {
        m_filterSelectionPane = new JScrollPane(m_statusesList);
        add(m_filterSelectionPane, BorderLayout.CENTER);
        // add panel toggle filter checkbox.
        String activeText = m_translatableBundle.getMessage(IDI18N_FILTER_ACTIVE);
        // The checkbox starts from m_active, so a call to setActive before this point changes its
        // initial state.
        m_activeCheckBox = new JCheckBox(activeText, m_active);
        add(m_activeCheckBox, BorderLayout.NORTH);
        // checkbox listener
        CheckBoxListener myListener = new CheckBoxListener();
        m_activeCheckBox.addItemListener(myListener);
    }

    /**
     * Return Selected Objects for the given type.
     * 
     * @return selectedObjects
     */
    public Object[] getSelectedObjects() {
        return m_statusesList.getSelectedValues();
    }

    /**
     * Return all possible Objects for the given type.
     * 
     * @return AllObjects
     */
    public Object[] getAllObjects() {
        ListModel dm = m_statusesList.getModel();
        Object[] res = new Object[dm.getSize()];
        for (int i = 0; i < dm.getSize(); i++) {
            // Copies the model elements in display order, so index i in the result is row i of the
            // list.
            res[i] = m_statusesList.getModel().getElementAt(i);
        }
        return res;
    }

    /**
     * Returns if the filter is activated or not.
     * 
     * @return Active flag
     */
    public boolean isActive() {
        return m_active;
    }

    /**
     * Set the active flag
     * 
     * @param active
     *            the active to set
     */
    void setActive(boolean active) {
        m_active = active;
    }
    
    

    /**
     * Action listener for checkboxs.
     */
    class CheckBoxListener implements ItemListener {

        /**
         * Implementation of method itemStateChanged.
         * 
         * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
         */
        public void itemStateChanged(ItemEvent e) {
            JCheckBox temp = (JCheckBox) e.getItemSelectable();
            setActive(temp.isSelected());
            // Turning the filter on with nothing selected picks the first status so that an active
            // filter always has a selection; turning it off clears the selection.
            if (temp.isSelected() && m_statusesList.getSelectionModel().isSelectionEmpty()) {
                m_statusesList.setSelectedIndex(0);
            } else if (!temp.isSelected()) {
                m_statusesList.getSelectionModel().clearSelection();
            }
        }
    }

    /**
     * Cell renderer for statuses list.
     */
    class StateCellRenderer extends JToggleButton implements ListCellRenderer {
        private static final long serialVersionUID = -2602601554527905155L;

        /**
         * Default Ctor.
         */
        public StateCellRenderer() {
            setOpaque(true);
        }

        /**
         * Overrideing the nethod to work as a renderer of lis elements.
         * 
         * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
         */
        public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected,
                final boolean cellHasFocus) {
            ORFDefinitionStatus status = (ORFDefinitionStatus) value;
            StringBuffer buffer = new StringBuffer();
            buffer.append(status.getCode());
            buffer.append(" : ");
            buffer.append(status.getDesc());
            setText(buffer.toString());
            setSelected(isSelected);
            setHorizontalAlignment(SwingConstants.LEADING);
            // Called on each render; the same button instance is returned for every cell.
            updateUI();
            return this;
        }
    }

    public void setSelectedObjects(Object[] statusesFilter) {
        // Setting selected objects
        int selection[] = new int[statusesFilter.length];
        // The checkbox follows whether any filter values were given, and changing it fires the
        // listener, which may alter the selection before it is cleared just below.
        m_activeCheckBox.setSelected(selection.length > 0);

        m_statusesList.clearSelection();
        // for the concerned list select the index of the statuses list.
        for (int i = 0; i < m_statusesList.getModel().getSize(); i++) {
            for (int j = 0; j < statusesFilter.length; j++) {
                ORFDefinitionStatus statusesState = (ORFDefinitionStatus) m_statusesList.getModel().getElementAt(i);
                ORFDefinitionStatus statusesStateFilter = (ORFDefinitionStatus) statusesFilter[j];
                if (statusesState.equals(statusesStateFilter)) {
                    // Slot j gets the list index of filter value j. A value not found in the list
                    // keeps the default 0, which selects the first row.
                    selection[j] = i;
                    break;
                }
            }
        }
        m_statusesList.setSelectedIndices(selection);
    }
}
