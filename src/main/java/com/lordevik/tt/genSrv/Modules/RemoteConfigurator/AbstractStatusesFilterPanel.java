/*
 * Lets the user choose which statuses of one type a filter should match and whether that filter is
 * on. The constructor fetches a status map from the VerifyScreen and fills a list with download or
 * verification statuses, looked up in that map by the ids of the DownloadStatus or
 * VerificationStatus constants. The list sits in a scroll pane under an "active" checkbox, and a
 * renderer draws each entry as a toggle button with a translated code, a description and a colour
 * icon. The checkbox listener keeps the active flag and the list selection in step.
 * setSelectedObjects loads a saved filter into the panel, while getSelectedObjects, getAllObjects
 * and isActive read it back.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstractStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.DownloadStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.VerificationStatus;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public abstract class AbstractStatusesFilterPanel extends JPanel {
    private static final String IDI18N_FILTER_ACTIVE = "filter.active";

    /**
     * Status type names compared against m_type in initStatusList; only the download and
     * verification names have a branch there.
     */
    protected static final String ID_DOWNLOAD_STATUS_TYPE = "Download";

    protected static final String ID_VERIFICATION_STATUS_TYPE = "Verification";

    protected static final String ID_ORF_STATUS_TYPE = "ORF";

    /**
     * Mirrors the checkbox state; it starts false, so the checkbox is created unticked.
     */
    private boolean m_active = false;

    private JCheckBox m_activeCheckBox;

    private TranslatableBundle m_translatableBundle;

    private JScrollPane m_filterSelectionPane;

    /**
     * Status objects keyed by status id, filled in the constructor and read by initStatusList.
     */
    private Map<Integer, AbstractStatus> m_statusesMap;

    private JList m_statusesList;

    /**
     * Source of the status map and of both translation maps, and the target for debug and log
     * output; the renderer's constructor uses it too.
     */
    private VerifyScreen m_verifyScreen;
    private String m_type;

    /**
     * Constructor that will create the border.
     * 
     * @param verifyScreen
     * @param statusType
     * @param bundle
     * @param title
     */
    public AbstractStatusesFilterPanel(VerifyScreen verifyScreen, String statusType, TranslatableBundle bundle, String title) {
        // Both fields must be set before initStatusList, which reads m_type, and before the
        // renderer is created, whose constructor calls m_verifyScreen.
        m_verifyScreen = verifyScreen;
        m_type = statusType;

        // Initializing panel
        setLayout(new BorderLayout());
        setBorder(new TitledBorder(title));

        // Setting translatble bundle
        m_translatableBundle = bundle;

        // getting statuses
        try {
            // A failure here is sent to debug output, the event log and
            // ApplicationContext.handleException, and construction carries on.
            m_statusesMap = m_verifyScreen.getStatuses();
        } catch (Exception e) {
            m_verifyScreen.debug(e.getMessage());
            m_verifyScreen.logEvent(e);
            ApplicationContext.handleException(e, "Getting Statuses request failed : in VerifyScreen");
        }

        initStatusList();
        // Allows any set of statuses, such as the first and third without the second, so one
        // filter can match several statuses.
        m_statusesList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        m_statusesList.setCellRenderer(new StateCellRenderer());

        buildFilterPanel();
        // Runs after the components are added so the layout's preferred size is known; the height
        // grows by 47, e.g. 200x150 becomes 200x197.
        Dimension oldSize = this.getPreferredSize();
        Dimension newSize = new Dimension ((int)oldSize.getWidth(),(int)oldSize.getHeight()+47);
        this.setPreferredSize(newSize);
        

    }

    /**
     * @return Returns the Status type.
     */
    public String getStatusType() {
        return m_type;
    }

    /**
     * Private method to initialize Statuses List
     * 
     * filterType can contain two values : cf const
     */
    private void initStatusList() {
        // The list order is fixed by the sequence of adds below, not by the map's iteration order.
        Collection<AbstractStatus> statuses = new ArrayList<AbstractStatus>();
        
        // The two type checks are independent; a type equal to neither, such as
        // ID_ORF_STATUS_TYPE, leaves the list empty.
        if (m_type.equals(ID_DOWNLOAD_STATUS_TYPE)) 
        {

        	AbstractStatus NOTHING_DOWNLOADED = m_statusesMap.get(DownloadStatus.NOTHING_DOWNLOADED.getStatusId());
        	statuses.add(NOTHING_DOWNLOADED);       
        
        	AbstractStatus WAITING_DOWNLOAD = m_statusesMap.get(DownloadStatus.WAITING_DOWNLOAD.getStatusId());
        	statuses.add(WAITING_DOWNLOAD);
        
        	AbstractStatus DOWNLOAD_ERROR = m_statusesMap.get(DownloadStatus.DOWNLOAD_ERROR.getStatusId());
        	statuses.add(DOWNLOAD_ERROR);
        
        	AbstractStatus ANNULATION = m_statusesMap.get(DownloadStatus.ANNULATION.getStatusId());
            statuses.add(ANNULATION);
        	
        	AbstractStatus DOWNLOAD_REFUSED = m_statusesMap.get(DownloadStatus.DOWNLOAD_REFUSED.getStatusId());
        	statuses.add(DOWNLOAD_REFUSED);
        	
        	AbstractStatus WAITING_APPLICATION = m_statusesMap.get(DownloadStatus.WAITING_APPLICATION.getStatusId());
        	statuses.add(WAITING_APPLICATION);
        	
        	AbstractStatus APPLIED = m_statusesMap.get(DownloadStatus.APPLIED.getStatusId());
        	statuses.add(APPLIED);
        	
      	    AbstractStatus REINITIALIZED = m_statusesMap.get(DownloadStatus.REINITIALIZED.getStatusId());
    	    statuses.add(REINITIALIZED);
    	    
        	AbstractStatus ANNULATION_MIGRATION = m_statusesMap.get(DownloadStatus.ANNULATION_MIGRATION.getStatusId());
        	statuses.add(ANNULATION_MIGRATION);
        	 	    
    	    AbstractStatus DOWNLOADING = m_statusesMap.get(DownloadStatus.DOWNLOADING.getStatusId());
    	    statuses.add(DOWNLOADING);
	        
          	    
        }
        
        if (m_type.equals(ID_VERIFICATION_STATUS_TYPE)) 
        { 

        	AbstractStatus NOTHING_RECEIVED = m_statusesMap.get(VerificationStatus.NOTHING_RECEIVED.getStatusId());
        	statuses.add(NOTHING_RECEIVED);       
        
        	AbstractStatus WAITING_VERIFICATION = m_statusesMap.get(VerificationStatus.WAITING_VERIFICATION.getStatusId());
        	statuses.add(WAITING_VERIFICATION);
        
        	AbstractStatus OK = m_statusesMap.get(VerificationStatus.OK.getStatusId());
        	statuses.add(OK);
        
        	AbstractStatus NOT_COHERENT = m_statusesMap.get(VerificationStatus.NOT_COHERENT.getStatusId());
            statuses.add(NOT_COHERENT);  
            
        }

        // The array constructor gives the JList a model built from this snapshot; this panel never
        // adds entries later.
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
        // Created with the current m_active, and the listener is added only afterwards, so the
        // initial state fires no event.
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
        // Selected entries come back in list index order, and an empty array if none is selected.
        return m_statusesList.getSelectedValues();
    }

    /**
     * Return all possible Objects for the given type.
     * 
     * @return AllObjects
     */
    public Object[] getAllObjects() {
        // Copies every model entry into a new array in list order, whether or not it is selected.
        ListModel dm = m_statusesList.getModel();
        Object[] res = new Object[dm.getSize()];
        for (int i = 0; i < dm.getSize(); i++) {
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
        // Package-private; within this file only the checkbox listener calls it.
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
            // The only source registered with this listener is m_activeCheckBox, so the cast
            // holds.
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
        /**
         * Both translation maps are keyed by status id: one gives the displayed description, the
         * other the displayed code.
         */
        private static final long serialVersionUID = -2602601554527905155L;
        private static final String IDI18N_SPOT_IMAGE = "spotImage";
        private Map<Integer, String> _statusTranslationsMap;
        private Map<Integer, String> _statusTranslationsCodesMap;

        /**
         * Default Ctor.
         */
        public StateCellRenderer() {
            // getting statuses translations
            try {
                // Loaded once per renderer instance; failures are logged and reported just like
                // the status fetch in the outer constructor.
                _statusTranslationsMap = m_verifyScreen.getStatusesTranslations();
                _statusTranslationsCodesMap = m_verifyScreen.getStatusesTranslationsCodes();
            } catch (Exception e) {
                m_verifyScreen.debug(e.getMessage());
                m_verifyScreen.logEvent(e);
                ApplicationContext.handleException(e, "Getting Statuses translations request failed : in VerifyScreen");
            }
            setOpaque(true);
        }

        /**
         * Overrideing the nethod to work as a renderer of lis elements.
         * 
         * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
         */
        public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected,
                final boolean cellHasFocus) {
            AbstractStatus status = (AbstractStatus) value;
            // The text is "<code> : <description>" for this id; StringBuffer.append writes "null"
            // for an id missing from either map.
            Integer id = status.getStatusId();
            StringBuffer buffer = new StringBuffer();
            buffer.append(_statusTranslationsCodesMap.get(id));
            buffer.append(" : ");
            buffer.append(_statusTranslationsMap.get(id));
            setText(buffer.toString());
            setSelected(isSelected);
            setHorizontalAlignment(SwingConstants.LEADING);
            // The icon key is "spotImage." plus the upper-cased colour, so a colour of "ab12cd" is
            // looked up as "spotImage.AB12CD".
            String tag = IDI18N_SPOT_IMAGE + "." + status.getRGBColor().toUpperCase();
            Icon icon = m_translatableBundle.getImage(tag);
            setIcon(icon);
            // A single renderer component is reused for every cell, so each call must reset text,
            // selection and icon before returning it.
            updateUI();
            return this;
        }
    }

    /**
     * The array elements must be AbstractStatus instances, since each one is cast below.
     */
    public void setSelectedObjects(Object[] statusesFilter) {
        // Setting selected objects
        int selection[] = new int[statusesFilter.length];
        // The checkbox is ticked for a non-empty filter; if its state actually changes, the item
        // listener runs at once and may select or clear rows, and the clearSelection and
        // setSelectedIndices below then override that selection.
        m_activeCheckBox.setSelected(selection.length > 0);

        m_statusesList.clearSelection();
        // for the concerned list select the index of the statuses list.
        for (int i = 0; i < m_statusesList.getModel().getSize(); i++) {
            // For each list row, the first filter element equal to it receives the row index at
            // that element's position: with rows [A,B,C] and filter [C,A], selection becomes
            // [2,0]. A filter element that matches no row keeps the default 0 in its slot.
            for (int j = 0; j < statusesFilter.length; j++) {
                AbstractStatus statusesState = (AbstractStatus) m_statusesList.getModel().getElementAt(i);
                AbstractStatus statusesStateFilter = (AbstractStatus) statusesFilter[j];
                if (statusesState.equals(statusesStateFilter)) {
                    selection[j] = i;
                    break;
                }
            }
        }
        // Replaces the whole selection with these indices; their order in the array does not
        // matter.
        m_statusesList.setSelectedIndices(selection);
    }
}
