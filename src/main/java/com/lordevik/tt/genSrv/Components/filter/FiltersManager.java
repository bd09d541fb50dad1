/*
 * Builds and drives the filter profile bar. In expert mode the bar holds a sorted combo of saved
 * profile names, Apply, Create and Save buttons, and a collapsible details panel that wraps the
 * filter summary panel. In non-expert mode the bar is a hidden empty panel, and profiles are keyed
 * by the current scenario ID. Applying a profile delegates to the panel holder and records the
 * name as the last applied. A change notification either selects a temporary name in the combo or
 * saves straight under the scenario. Saving goes through a lazily created saver dialog, which
 * reports back through notifyProfileSavingResult.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext;
import com.lordevik.tt.genSrv.Components.UIUtilities.Button.BlinkButton;
import com.lordevik.tt.genSrv.Components.UIUtilities.CollapsePanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.CollapsePanelEvent;
import com.lordevik.tt.genSrv.Components.UIUtilities.CollapsePanelListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.UIUtilities.panels.Row;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.MainFrame;
import com.lordevik.tt.genSrv.Skeleton.container.IPKFContainer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * The widget fields stay null until getCommonFilterPanel builds them in expert mode, so any method
 * that touches the combo or the buttons relies on that call having run first.
 */
public class FiltersManager implements IFiltersManagerSaver {

    private TranslatableBundle      m_translatableBundle;
    
    private JComboBox                             m_cboDefinedProfileNames    = null;
    /**
     * Backs the combo; its order must match the sorted holder list, because getTheSortedIndex
     * computes insert positions from that list.
     */
    private DefaultComboBoxModel                  m_cboDefinedProfileModel    = null;
    
    private JButton                               m_btnCreateFilter           = null;
    private JButton                               m_btnSaveProfile            = null;
    private JButton                               m_btnApplyProfile           = null;
    /**
     * Wraps the Apply button and flashes it red when the selected profile differs from the one
     * last applied; launch and pause are driven by the combo listener and by applyProfile.
     */
    private BlinkButton							  m_blinkingButton 			  = null;
    
    // Translation resource tags.
    private static final String                   IDI18N_FILTER_APPLY_BUTTON    = "filter.apply";                       //$NON-NLS-1$
    private static final String                   IDI18N_FILTER_CREATE_BUTTON   = "filter.create";                      //$NON-NLS-1$
    private static final String                   IDI18N_FILTER_SAVE_BUTTON     = "filter.save";                        //$NON-NLS-1$
    private static final String                   IDI18N_FILTER_CHOOSE_LABEL    = "filter.lblChose";                    //$NON-NLS-1$
    private static final String                   IDI18N_FILTER_SAVING_TITLE    = "filter.savingTitle";                 //$NON-NLS-1$
    private static final String                   IDI18N_SCENARIO_SAVING_TITLE  = "scenario.savingTitle";                 //$NON-NLS-1$
    private static final String                   IDI18N_FILTER_DETAILS_TITLE   = "filter.detailsTitle";                //$NON-NLS-1$
    private static final String                   IDI18N_FILTER_TEMP_VALUE      = "filter.tempValue";                   //$NON-NLS-1$

    private static final String                   IDI18N_FILTER_DETAILS_COLLAPSED = "filter.detailsCollapsed"; //$NON-NLS-1$
    private static final String                   IDI18N_FILTER_DETAILS_EXPANDED  = "filter.detailsExpanded";  //$NON-NLS-1$

    private final IFiltersManager                 m_panelHolder;
    private final IFilterSummaryPanel             m_filterSummaryPanel;
    private final ISummaryPanel                   m_summaryPanel;
    private final Component                       m_actionHolder;
    
    private Component                             m_commonFilterPanel         = null;
    private ClickListener                         m_btnClickListener          = null;
    private ISaverDialog                          m_fltSaver                  = null;
    /**
     * Replaced in the constructor by the translated temporary label; selecting this name in the
     * combo marks unsaved changes.
     */
    private String                                m_sTempProfileName          = "";                                       //$NON-NLS-1$
    /**
     * Name passed to the last applyProfile call (or the initial combo selection); it decides
     * blinking in the combo listener and whether a saved profile is re-applied.
     */
    private String                                m_sLastModifiedProfileName  = null;

    // Profile management.
    public static final int                       PROFILE_IS_JUST_APPLIED          = 0;
    public static final int                       PROFILE_IS_MODIFIED_FROM_DIALOG  = 1;
    public static final int                       PROFILE_IS_MODIFIED_FROM_TABLE   = 2;

    /**
     * Used here only as the number of rows the combo shows at once.
     */
    public static final int                       FILTER_MAX_NUMBER_CREATABLE      = 10;

    /**
     * Removed from every profile-name list before display, so the default profile never appears in
     * the combo.
     */
    public static final String                    DEFAULT_PROFILE_KEY              = "DefaultProfile";                         //$NON-NLS-1$

    /**
     * Holds one of the PROFILE_IS_ constants; it is reset by applyProfile, set by the notify
     * methods, and handed to the saver dialog.
     */
    private int                                   m_actionDoneOnProfile            = PROFILE_IS_JUST_APPLIED;

    /**
     * Static, so all instances share the icons; each panel build reloads them from the bundle.
     */
    private static Icon m_icoExpanded;

    private static Icon m_icoCollapse;
    
    /**
     * Set while applyProfile runs, or by setProfileBeingApplied, so that notifyProfileHasChanged
     * ignores changes caused by the apply itself.
     */
    private boolean m_bProfileIsBeingApplied = false;
    
    private boolean m_fullMode = true;
    

    /**
     * Constructor
     * 
     * @param panelHolder
     *          the filter panel holder
     * @param filterSummaryPanel
     *          the filter summary panel
     * @param summaryPanel
     *          the summary panel
     * @param actionHolder
     *          the component where actions are made
     */
    public FiltersManager(final IFiltersManager panelHolder, final IFilterSummaryPanel filterSummaryPanel, final ISummaryPanel summaryPanel, final Component actionHolder) {
        m_panelHolder = panelHolder;
        m_filterSummaryPanel = filterSummaryPanel;
        m_summaryPanel = summaryPanel;
        m_actionHolder = actionHolder;
        m_translatableBundle = new TranslatableBundle(this.getClass());
        m_sTempProfileName = m_translatableBundle.getMessage(IDI18N_FILTER_TEMP_VALUE);
        // Casts the global login to SelririaLoginContext; the mode is fixed for the lifetime of
        // this manager.
        m_fullMode = ((SelririaLoginContext)Main.g_login).isExpertMode();
    }

    /**
     * Builds the panel once and returns the same component on later calls.
     */
    public Component getCommonFilterPanel() {        
        if (m_commonFilterPanel != null) {
            return m_commonFilterPanel;
        }
        
        // Non-expert mode gets a hidden empty panel, and the combo and buttons stay null.
        if (!m_fullMode) {
            //add an empty panel
            m_commonFilterPanel = new JPanel();
            m_commonFilterPanel.setVisible(false);
        } else {
        
            // Create buttons.
            m_btnApplyProfile = m_translatableBundle.translate(new JButton(IDI18N_FILTER_APPLY_BUTTON));
            m_btnCreateFilter = m_translatableBundle.translate(new JButton(IDI18N_FILTER_CREATE_BUTTON));
            m_btnSaveProfile  = m_translatableBundle.translate(new JButton(IDI18N_FILTER_SAVE_BUTTON));
            m_btnSaveProfile.setEnabled(false);
            m_btnSaveProfile.setVisible(((SelririaLoginContext)Main.g_login).isExpertMode());
            
            JLabel lblRestoreFilter = m_translatableBundle.translate(new JLabel(IDI18N_FILTER_CHOOSE_LABEL));
            
            List<String> definedFilters = m_panelHolder.getDefinedProfilesNames();
            Vector<String> comboModel = new Vector<String>();
            if (definedFilters != null) {
                // Mutates the list returned by the holder in place (removal, then sort). For
                // example, [b, DefaultProfile, a] becomes [a, b]; a null list gives an empty
                // combo.
                definedFilters.remove(DEFAULT_PROFILE_KEY);
                Collections.sort(definedFilters);
                comboModel = new Vector<String>(definedFilters);
            }
            m_cboDefinedProfileModel = new DefaultComboBoxModel(comboModel);
            m_cboDefinedProfileNames = new JComboBox(m_cboDefinedProfileModel);
            
            // Create combo and buttons panel.
            Row rpFilterActions = new Row();
            rpFilterActions.setBorder(new EmptyBorder(5, 5, 5, 5));
                       
            // Add filter actions buttons.
            m_btnApplyProfile.setEnabled(false);
            
            m_blinkingButton = new BlinkButton(m_btnApplyProfile, Color.RED);
            m_blinkingButton.start();

            // Add listener on combo.
            m_cboDefinedProfileNames.setMaximumRowCount(FILTER_MAX_NUMBER_CREATABLE);            
            // Selecting the temporary name enables Save and disables Apply. Selecting another name
            // enables Apply and blinks it unless it is the last applied: with a applied, picking b
            // blinks, and picking a again pauses.
            m_cboDefinedProfileNames.addItemListener(new ItemListener() {
    
                public void itemStateChanged(final ItemEvent e) {                    
                    final String sSelectedFilter = (String)m_cboDefinedProfileNames.getSelectedItem();
                    final boolean bTemProfileIsSet = (sSelectedFilter != null) && (sSelectedFilter.equals(m_sTempProfileName));
                    m_btnApplyProfile.setEnabled(!bTemProfileIsSet);
                    m_btnSaveProfile.setEnabled(bTemProfileIsSet);
                    if (!bTemProfileIsSet && (sSelectedFilter != null) && !sSelectedFilter.equals(m_sLastModifiedProfileName)) {
                        m_blinkingButton.launch();
                    } else {
                        m_blinkingButton.pause();
                    }
                    // Undoes the red foreground set by addOrSetTheTempProfileName, so it must run
                    // on every selection change.
                    m_cboDefinedProfileNames.setForeground(Color.BLACK);
                }
            });

            rpFilterActions.add(lblRestoreFilter);
            rpFilterActions.addInsets(3);
            rpFilterActions.add(m_cboDefinedProfileNames, "Wide");
            rpFilterActions.addInsets(5);
            rpFilterActions.add(m_btnApplyProfile);
            rpFilterActions.addInsets(15);
            // A DefaultComboBoxModel built from a non-empty vector preselects its first item, so
            // that name counts as already applied and does not blink; an empty list gives null.
            m_sLastModifiedProfileName = (String)m_cboDefinedProfileNames.getSelectedItem();
            initButtonsState();
    
            rpFilterActions.add(m_btnCreateFilter);
            rpFilterActions.addInsets(5);
            rpFilterActions.add(m_btnSaveProfile);
            // Attached only after all three buttons exist, since the listener dispatches by
            // comparing the event source against them.
            addButtonListeners();
                    
            // Add collapse/expand button.
            JPanel jpDetailsPanel = new JPanel(new BorderLayout());
            jpDetailsPanel.add((Component) m_filterSummaryPanel, BorderLayout.CENTER);
            jpDetailsPanel.add(Box.createVerticalStrut(80), BorderLayout.AFTER_LINE_ENDS);
            m_icoCollapse = m_translatableBundle.getIcon(IDI18N_FILTER_DETAILS_COLLAPSED);
            m_icoExpanded = m_translatableBundle.getIcon(IDI18N_FILTER_DETAILS_EXPANDED);
            final JLabel lblDetails = m_translatableBundle.translate(new JLabel(IDI18N_FILTER_DETAILS_TITLE, m_icoCollapse, SwingConstants.LEADING));
            final CollapsePanel colDetailsPanel = new CollapsePanel(lblDetails, jpDetailsPanel, false);
            // The panel's own icon is hidden; the expand and collapse state is shown instead by
            // swapping the label icon in the listener below.
            colDetailsPanel.setIconVisible(false);
            colDetailsPanel.addPanelListener(new CollapsePanelListener() {
    
                public void expanded(CollapsePanelEvent event) {
                    lblDetails.setIcon(m_icoExpanded);
                    // revalidate and repaint make the label resize and redraw with the new icon.
                    lblDetails.revalidate();
                    lblDetails.repaint();
                }
    
                public void collapsed(CollapsePanelEvent event) {
                    lblDetails.setIcon(m_icoCollapse);
                    lblDetails.revalidate();
                    lblDetails.repaint();
                }
            });
    
            // Construct state area UI object.
            JPanel jpFilterAndActionsPanel = new JPanel(new StackLayout());

            // The summary panel, when one is given, is stacked above the action row.
            if ( (m_summaryPanel != null) && (m_fullMode)) {
                jpFilterAndActionsPanel.add((Component)m_summaryPanel);
            }
            
            jpFilterAndActionsPanel.add(rpFilterActions);
    
            final JPanel finalPanel = new JPanel(new BorderLayout());
    
            finalPanel.add(jpFilterAndActionsPanel, BorderLayout.NORTH);
            finalPanel.add(colDetailsPanel, BorderLayout.CENTER);
    
            m_commonFilterPanel = finalPanel;
        }
        
        return m_commonFilterPanel;
    }
    
    /**
     * Apply the default profile.
     */
    public void applyDefaultProfile() {

        String sDefaultProfile = null;
        // Expert mode uses the holder's default profile. Otherwise the current scenario ID is
        // used, and only if a profile of that name is defined.
        if (m_fullMode) {
            sDefaultProfile = m_panelHolder.getDefaultProfile();
        } else {
            String scenario = ((IPKFContainer)MainFrame.getModuleContainer()).getCurrentScenarioID();
            // Assumes the holder returns a non-null list here, unlike getCommonFilterPanel, which
            // checks for null.
            if (m_panelHolder.getDefinedProfilesNames().contains(scenario)) {
                sDefaultProfile = scenario; 
            }
        }
        if (sDefaultProfile == null) return;

        // The combo exists only in expert mode; in non-expert mode a found scenario profile is
        // applied without it.
        if (m_cboDefinedProfileNames != null) {
            // Fires the combo listener at once, which may launch the blink; the deferred
            // applyProfile then records the name, disables Apply and pauses it.
            m_cboDefinedProfileNames.setSelectedItem(sDefaultProfile);
        }
        final String profile = sDefaultProfile;
        SwingUtilities.invokeLater(new Runnable() {
            
            public void run() {
                applyProfile(profile);
            }
        });
    }

    private void initButtonsState() {
        // Apply is enabled only when at least one profile exists; Save waits for a change
        // notification.
        m_btnApplyProfile.setEnabled((m_cboDefinedProfileModel.getSize() >= 1));
        m_btnCreateFilter.setEnabled(true);
        m_btnSaveProfile.setEnabled(false);
    }

    private void addButtonListeners() {
        // A single ClickListener serves all three buttons.
        if (m_btnClickListener == null) {
            m_btnClickListener = new ClickListener(); 
        }
        m_btnApplyProfile.addActionListener(m_btnClickListener);
        m_btnCreateFilter.addActionListener(m_btnClickListener);
        m_btnSaveProfile.addActionListener(m_btnClickListener);
    }

    private class ClickListener implements ActionListener {

        /**
         * Any exception from the holder or the saver goes to the holder's handleException instead
         * of escaping the event thread.
         */
        public void actionPerformed(final ActionEvent event) {
            try {
                final Object objEvent = event.getSource(); 
                
                if (objEvent == m_btnApplyProfile) {
                    applyProfile((String)m_cboDefinedProfileNames.getSelectedItem());
                }
                else if (objEvent == m_btnCreateFilter) {
                    m_panelHolder.createFilter(m_actionHolder, m_sTempProfileName);
                }
                else if (objEvent == m_btnSaveProfile) {
                    // Save stays disabled until notifyProfileSavingResult reports the outcome; an
                    // unsaved result re-enables it.
                    m_btnSaveProfile.setEnabled(false);
                    saveProfile();
                }
            } catch (Exception ex) {
                m_panelHolder.handleException(ex);
            }
        }

    }

    /**
     * The guard flag brackets the holder call, so change notifications raised during the apply do
     * not switch to the temporary profile. The null checks cover non-expert mode, where no buttons
     * exist.
     */
    private void applyProfile(String profileName) {
        m_bProfileIsBeingApplied = true;
        m_actionDoneOnProfile = PROFILE_IS_JUST_APPLIED;
        m_sLastModifiedProfileName = profileName;
        m_panelHolder.applyProfile((Component)m_panelHolder, m_sLastModifiedProfileName);
        if (m_btnApplyProfile != null) {
        	m_btnApplyProfile.setEnabled(false);
        }
        if (m_blinkingButton != null) {
        	m_blinkingButton.pause();
        }
        m_bProfileIsBeingApplied = false;
    }
    
    /**
     * Save Profile Action.
     * only user profile and Scenario are different.
     */
    private void saveProfile() {
        // The first call only constructs the saver with the current action; later calls reuse it
        // through show. The kind of saver (filter or scenario) is fixed at that first creation by
        // the mode.
        if (m_fltSaver == null) {
            m_fltSaver =   (m_fullMode) ? new FilterSaver(m_translatableBundle.getMessage(IDI18N_FILTER_SAVING_TITLE),m_panelHolder, m_actionHolder,this, m_actionDoneOnProfile)
                                        : new ScenarioSaver(m_translatableBundle.getMessage(IDI18N_SCENARIO_SAVING_TITLE),m_panelHolder, m_actionHolder,this, m_actionDoneOnProfile);
        }
        else {
            m_fltSaver.show(m_actionDoneOnProfile);
        }
    }

    public void notifyProfileApplied() {        
        // Marks the change as coming from the dialog before the combo or scenario is updated.
        m_actionDoneOnProfile = PROFILE_IS_MODIFIED_FROM_DIALOG;
        addOrSetTheTempProfileName();

    }
    
    /**
     * In full mode, selects the temporary profile in the combo; otherwise saves
     * the current scenario profile directly.
     */
    private void addOrSetTheTempProfileName() {
        if (m_fullMode) {
            // Setting the temporary profile in combo, and the flag to say
            // changes in profile has been made.
            m_cboDefinedProfileNames.setEditable(true);
            // A non-editable JComboBox ignores setSelectedItem for items that are not in its list,
            // so editing is briefly turned on to show the temporary name without adding it to the
            // model.
            m_cboDefinedProfileNames.setSelectedItem(m_sTempProfileName);
            m_cboDefinedProfileNames.setEditable(false);
            // Must follow setSelectedItem, because the combo listener fired by that call resets
            // the foreground to black.
            m_cboDefinedProfileNames.setForeground(Color.RED);
            m_btnSaveProfile.setEnabled(true);
            m_cboDefinedProfileNames.setForeground(Color.RED);
        }
        else {
            String profileName = ((IPKFContainer)MainFrame.getModuleContainer()).getCurrentScenarioID();
            try {
                // Saves under the scenario ID with no old profile name and with the prompter
                // allowed.
                m_panelHolder.saveProfile(m_actionHolder, null, profileName, false);
            } catch (Exception ex) {
                m_panelHolder.handleException(ex);
            }
        }
    }

    /**
     * 
     * @param bProfileIsSaved
     */
    public void notifyProfileSavingResult(final String oldProfileName, final String newProfileName, final boolean bProfileIsSaved) {
        // A name not yet in the model means a new or renamed profile: the old name is removed and
        // the new one is inserted at its alphabetical position. For example, model [a, c] and new
        // name b give index 1.
        if ((bProfileIsSaved) && (newProfileName != null)) {

            int indexOfGivenProfile = m_cboDefinedProfileModel.getIndexOf(newProfileName);

            // Profile name has been changed.
            if (indexOfGivenProfile == -1) {
                m_cboDefinedProfileModel.removeElement(oldProfileName);

                // Get the sorted index of the new element.
                indexOfGivenProfile = getTheSortedIndex(newProfileName);
                m_cboDefinedProfileModel.insertElementAt(newProfileName, indexOfGivenProfile);
            }

            // Selecting fires the combo listener, which updates the buttons and the blinking for
            // the saved name.
            m_cboDefinedProfileNames.setSelectedIndex(indexOfGivenProfile);
            // If the saved profile is the one last applied, Apply is just disabled and the method
            // returns before the Save update below; otherwise the saved profile is applied.
            if (m_sLastModifiedProfileName != null &&
            	m_sLastModifiedProfileName.equals(m_cboDefinedProfileNames.getSelectedItem())) {
            		m_btnApplyProfile.setEnabled(false);
            		return;
            	} else {
            		applyProfile((String)m_cboDefinedProfileNames.getSelectedItem());
            	}
            
        }
        // After a successful save this disables Save; after a failed save, or a null name, it
        // re-enables it.
        m_btnSaveProfile.setEnabled(!bProfileIsSaved);
    }

    /**
     * Get the index of the given profile name.
     * 
     * @param profileName
     *          the profile name.
     * @return the index with according the alphabetical order.
     */
    private int getTheSortedIndex(String profileName) {
        int indexOfGivenProfile;
        List<String> definedProfiles = m_panelHolder.getDefinedProfilesNames();
        if (definedProfiles != null) {
            // Drops the default key, as the combo build does, so the computed index lines up with
            // the combo model.
            definedProfiles.remove(DEFAULT_PROFILE_KEY);
            definedProfiles.add(profileName);
            Collections.sort(definedProfiles);
            // If the holder list already contains the name, indexOf returns its first occurrence.
            indexOfGivenProfile = definedProfiles.indexOf(profileName);
        } else {
            indexOfGivenProfile = -1;
        }
        return indexOfGivenProfile;
    }

    public String getLastModifiedProfileName() {
        return m_sLastModifiedProfileName;
    }

    /**
     * Lets outside code bracket its own profile application so that notifyProfileHasChanged
     * ignores it.
     */
    public void setProfileBeingApplied(boolean value) {
        m_bProfileIsBeingApplied = value;
    }
    
	public void notifyProfileHasChanged() {
		// Changes raised while a profile is being applied are ignored; any other change is marked
		// as coming from the table.
		if (m_bProfileIsBeingApplied) {
			return;
		}
		m_actionDoneOnProfile = PROFILE_IS_MODIFIED_FROM_TABLE;
		addOrSetTheTempProfileName();
	}

	/**
	 * These three are no-ops in this manager.
	 */
	public void notifyFilterHasChanged() {};
	
	public void showProfileDialog(Frame owner) {};
	
	public void showProfileMenu(Component invoker,int x, int y) {};
	
}
