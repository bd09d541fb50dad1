/*
 * Modal dialog that lets the user choose download-status, verification-status and date filters for
 * a VerifyScreen and sends the combined filter back to it. The constructor builds the panels.
 * getFdp turns their state into one AndFdp and updates the screen's filter captions. applyAction
 * runs that work through WaitingActionController and then hides the dialog. Named user profiles
 * live in a map from the screen's host: saveProfile stores each one as a three-slot array (status
 * profile, column-view profile, date profile), and setAllGuiMembers reads the same layout back
 * into the panels for applyProfile and showMe.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.JDialogCentered;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.ColumnViewUserProfile;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IPerformingAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Components.filter.ConfigStatusFdp;
import com.lordevik.tt.genSrv.Components.filter.DateFdp;
import com.lordevik.tt.genSrv.Components.filter.IFiltersFrame;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.Financial.DateFullFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.DateFullUserProfile;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstractStatus;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * This class enables to edit filters sets in verify screen.
 * 
 */
public class ModifyVerifyFiltersFrame extends JDialogCentered implements IFiltersFrame {
	
	/**
	 * This information must be update only when class structure is change 
	 */
	private static final long serialVersionUID = -7831942491035374828L;
	
	private static final String IDI18N_FILTER_DOWNLOAD_STATUS_TITLE = "filter.downloadStatus.title";
	private static final String IDI18N_FILTER_VERIFICATION_STATUS_TITLE = "filter.verificationStatus.title";
	private static final String IDI18N_FILTER_DATE_TILTE = "filter.date.title";
	private static final String IDI18N_FILTER_APPLY = "filter.apply";
	private static final String IDI18N_FILTER_CANCEL = "filter.cancel";
	private static final String IDI18N_FILTER_ACTIVE = "filter.active";
	
	private JButton m_apply;
	private JButton m_cancel;

	/**
	 * Contains all sub panels.
	 */
	private JPanel m_containsAll;
	
	/**
	 * Contains the filters panel.
	 */
	private JPanel m_filtersPanel;

	/**
	 * Contains the buttons panel.
	 */
	private JPanel m_buttonsPanel;

	/**
	 * Contains all statuses.
	 */
	private DownloadStatusesFilterPanel m_downloadStatusesFilterPanel;
	private VerificationStatusesFilterPanel m_verificationStatusesFilterPanel;
	private JPanel m_statusesFilterPanel;
	
	private DateFullFilterPanel m_dateFilterPanel;
	
	/**
	 *  The parent panel of the date filter.
	 */
	private JPanel m_datePanel;

	/**
	 * The parent panel.
	 */
	private VerifyScreen m_verifyScreen;
	
	/**
	 * The translatable bundle used to localize messages.
	 */
	private TranslatableBundle m_translatableBundle;
	
	/**
	 * This Map allows to translate the status ID in the corresponding comprehensible text.
	 */
	private Map<Integer, String> m_statusesTranslations;
	
	/**
	 * This instance allows to format the date.
	 */
	private DateAndTimeFormatter m_dateFormatter;
	
	/**
	 * Decides whether the verification-status panel is created at all; it must be set before
	 * initStatusesFilters runs.
	 */
	private boolean m_isVerifieToDisplay = false;
	
	private static final int UP_DATA_FILTER = 0;
	private static final int UP_TABLE_FILTER = 1;
	private static final int UP_DATE_FULL_FILTER = 2;
	
	/**
	 * Column-view profile taken from the last profile loaded by setAllGuiMembers. It is null when
	 * that profile had none or was not found.
	 */
	private ColumnViewUserProfile m_parentUP;
	
	/**
	 * One id per dialog, so the invoke in applyAction and the pause calls in the error paths refer
	 * to the same waiting action.
	 */
	private String m_actionId = WaitingActionController.getUniqueActionId();
	
	public ModifyVerifyFiltersFrame(String title, TranslatableBundle translatableBundle, VerifyScreen screen, RemoteConfiguratorHostContext remoteConfiguratorHostContext) {
		m_dateFormatter = DateAndTimeFormatter.getDefaultInstance();
		m_verifyScreen = screen;
		m_translatableBundle = translatableBundle;
		// Set before the init calls below, because initStatusesFilters reads it to decide whether
		// to build the verification panel.
		m_isVerifieToDisplay = remoteConfiguratorHostContext.isRemoteConfigurationActivated();
		try {
			m_statusesTranslations = m_verifyScreen.getStatusesTranslations();
		} catch (Exception e) {
			m_verifyScreen.debug(e.getMessage());
			m_verifyScreen.logEvent(e);
			// On failure m_statusesTranslations stays unset. The dialog is still built, and the
			// error goes to the screen's log and the application handler.
			ApplicationContext.handleException(e, "Getting Statuses translations request failed : in VerifyScreen");
		}
		m_filtersPanel = new JPanel(new BorderLayout());
		if(title != null)
			setTitle(title);
		// The buttons panel is built first, because m_containsAll adds it further down.
		initButtons();
		initStatusesFilters();
		initDateFilters();
		// The statuses panels are placed only in expert mode. Otherwise only the date panel is
		// shown, though the status panels still exist and getFdp still reads them.
		if(((SelririaLoginContext)Main.g_login).isExpertMode()){
			m_filtersPanel.add(m_statusesFilterPanel, BorderLayout.CENTER);
		}
		m_filtersPanel.add(m_datePanel, BorderLayout.LINE_END);
		
		m_containsAll = new JPanel();
		m_containsAll.setLayout(new BorderLayout());
		m_containsAll.add(m_filtersPanel, BorderLayout.CENTER);
		m_containsAll.add(m_buttonsPanel, BorderLayout.SOUTH);

		setModal(true);
		setResizable(false);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocationRelativeTo(m_verifyScreen.getParent());
		getContentPane().add(m_containsAll);
		pack();
		m_isVerifieToDisplay = remoteConfiguratorHostContext.isRemoteConfigurationActivated();
		I18NUtils.applyOrientationToComponent(this);
	}

	/*
	 * This method initialize statuses filters.
	 */
	private void initStatusesFilters (){
		String downTitle = m_translatableBundle.getMessage(IDI18N_FILTER_DOWNLOAD_STATUS_TITLE);
		m_downloadStatusesFilterPanel = new DownloadStatusesFilterPanel(m_verifyScreen, m_translatableBundle, downTitle);
		if(m_isVerifieToDisplay){
			 String verifTitle = m_translatableBundle.getMessage(IDI18N_FILTER_VERIFICATION_STATUS_TITLE);
			 m_verificationStatusesFilterPanel = new VerificationStatusesFilterPanel(m_verifyScreen, m_translatableBundle, verifTitle);
		}
		m_statusesFilterPanel = new JPanel (new GridLayout (1, 2));
		m_statusesFilterPanel.add(m_downloadStatusesFilterPanel);
		if(m_isVerifieToDisplay){
			m_statusesFilterPanel.add(m_verificationStatusesFilterPanel);
		}
	}
	
	/*
	 * This method initialize date filter.
	 */
	private void initDateFilters(){
		m_datePanel = new JPanel(new BorderLayout());

		String title = m_translatableBundle.getMessage(IDI18N_FILTER_DATE_TILTE);
		String activeText = m_translatableBundle.getMessage(IDI18N_FILTER_ACTIVE);
		m_dateFilterPanel = new DateFullFilterPanel(title, activeText);
		// The date filter starts active, so a fresh dialog filters by date unless the user turns
		// it off.
		m_dateFilterPanel.setActive(true);
		m_dateFilterPanel.setToDateType(2);
		m_datePanel.add(m_dateFilterPanel, BorderLayout.NORTH);
	}
	
	/*
	 * This method initialize the buttons panel.
	 */
	private void initButtons (){
		m_buttonsPanel = new JPanel();
		// The buttons are created with i18n keys as text, and translate replaces them with the
		// localized labels.
		m_apply = m_translatableBundle.translate(new JButton (IDI18N_FILTER_APPLY));
		m_buttonsPanel.add(m_apply);
		m_cancel = m_translatableBundle.translate(new JButton (IDI18N_FILTER_CANCEL));
		m_buttonsPanel.add(m_cancel);
		initButtonListeners();
	}
	
	/**
	 * Returns the filter data panel (DownloadStatuses, VerificationsStatuses, Dates filters) all encapsulate in an AndFDP
	 * @throws InvalidDateException
	 * @return
	 */
	private IFdp getFdp() throws InvalidDateException{
		// Each active panel adds one member to the AND filter and sets its caption on the screen.
		// An inactive panel clears its caption to "".
		AndFdp andFdp = new AndFdp();
		StringBuffer downloadbuffer = new StringBuffer();
		StringBuffer verificationbuffer = new StringBuffer();
		StringBuffer datebuffer = new StringBuffer();
		//downloadstatus
		if (m_downloadStatusesFilterPanel.isActive()) {
			ConfigStatusFdp downloadStatusFdp = new ConfigStatusFdp();
			Object[] sel = m_downloadStatusesFilterPanel.getSelectedObjects();
			downloadbuffer.append("  ");
			Collection<Object> downloadCol = Arrays.asList(sel);
			// For example, selected statuses with ids 3 and 5 translated as "New" and "Sent" give
			// the caption "  New, Sent" and the id collection [3, 5].
			downloadStatusFdp.addStatusCol(setIdsAndStatusesSummary(downloadbuffer, downloadCol));
			andFdp.addFdp(downloadStatusFdp);
			//set the filter caption
		    m_verifyScreen.updateDowloadStatusFilterText(downloadbuffer.toString());
		}else{
			m_verifyScreen.updateDowloadStatusFilterText("");
		}
		//verificationstatus
		if (m_verificationStatusesFilterPanel != null && m_verificationStatusesFilterPanel.isActive()) {
			ConfigStatusFdp verificationStatusFdp = new ConfigStatusFdp();
			Object[] sel = m_verificationStatusesFilterPanel.getSelectedObjects();
			verificationbuffer.append("  ");
            Collection<Object> verifyCol = Arrays.asList(sel);
			verificationStatusFdp.addStatusCol(setIdsAndStatusesSummary(verificationbuffer, verifyCol));
			andFdp.addFdp(verificationStatusFdp);
			//set the filter caption
			m_verifyScreen.updateVerifStatusFilterText(verificationbuffer.toString());
		}else{
			m_verifyScreen.updateVerifStatusFilterText("");
		}
		//dates
		if (m_dateFilterPanel.isActive()) {
			DateFdp dateFdp = new DateFdp(
					m_dateFilterPanel.getFromDate(),
					m_dateFilterPanel.getToDate());
			andFdp.addFdp(dateFdp);
			datebuffer.append("  ");
			datebuffer.append(m_dateFormatter.formatDateAndTime(m_dateFilterPanel.getFromDate()));
			datebuffer.append(" -> ");// TODO use bundle file
			datebuffer.append(m_dateFormatter.formatDateAndTime(m_dateFilterPanel.getToDate()));
			m_verifyScreen.updateDateFilterText(datebuffer.toString());
		}else {
			m_verifyScreen.updateDateFilterText("");
		}
		// With no active panel the AND would have no members, so AcceptAllFdp is added and the
		// resulting filter lets every row through.
		if(andFdp.getMembers().isEmpty())
			andFdp.addFdp(new AcceptAllFdp());
		return andFdp;
	}
	
	/**
	 * This method allows the generation of a concerning status text contened in the params.
	 * @param buffer
	 * @param statuses
	 * @return
	 */
	private Collection<Integer> setIdsAndStatusesSummary(StringBuffer buffer, Collection<Object> statuses){
		// Fills buffer with the translated names and returns the matching ids in the same order.
		// Every element must be an AbstractStatus, or the cast fails. An empty collection returns
		// no ids and leaves the buffer unchanged.
		Collection<Integer> statusIds = new ArrayList<Integer>();
		for (Iterator<Object> iter = statuses.iterator(); iter.hasNext();){
			AbstractStatus status = (AbstractStatus) iter.next();
			String statusName = m_statusesTranslations.get(status.getStatusId());
			buffer.append(statusName);
			// The separator is appended only between items, so the list never ends with ", ".
			if (iter.hasNext())
				buffer.append(", ");
			statusIds.add(status.getStatusId());
		}
		return statusIds;
	}

	/**
	 * This method allows the listeners affectation.
	 */
	private void initButtonListeners(){
		m_apply.addActionListener (new ActionListener(){
			public void actionPerformed (ActionEvent ae){
                applyAction();
                // The filters manager is notified after applyAction is requested, whatever the
                // result of the date check.
                m_verifyScreen.getFiltersManager().notifyProfileApplied();
			}
		});
		m_cancel.addActionListener (new ActionListener(){
			public void actionPerformed (ActionEvent ae){
				// Cancel only hides the dialog, so the screen's current filter stays as it is.
				setVisible (false);
			}
		});
	}
	
	/**
	 * Method containing the code to be performed by Apply button action.
	 */
	protected void applyAction() {
        // On success the screen is refreshed with the new filter and the dialog hides. On an
        // invalid date the dialog stays open.
        WaitingActionController.invoke(m_actionId, new IPerformingAction() {
            public void performAction() {
                try {
                    IFdp fdp = getFdp();
                    //Refresh the verify screen by taking into account the current filter
                    m_verifyScreen.filtersChanged(fdp);
                    setVisible (false);
                }catch(InvalidDateException e){
                    // The waiting action is paused before the modal prompt is shown.
                    WaitingActionController.pause(m_actionId);
                    String title = m_translatableBundle.getMessage("filter.errors.title");
                    String message =  m_translatableBundle.getMessage("filter.errors.invalidDate") ;
                    PromptDialog dial = new PromptDialog(title, message, 101);
                    dial.show();
                }
            }
        }, "WAC_applyFilter");
	}
	
	/**
	 * This method permits the initialisation of the current filter panels with the default attributes
	 */
	public void applyDefaultFilter(){
		try{
			// Applies the panels' current state directly, without going through
			// WaitingActionController.invoke.
			m_verifyScreen.filtersChanged(getFdp());
		}catch (InvalidDateException e){
    	    WaitingActionController.pause(m_actionId);
			String title = m_translatableBundle.getMessage("filter.errors.title");
			String message =  m_translatableBundle.getMessage("filter.errors.invalidDate") ;
			PromptDialog dial = new PromptDialog(title, message, 101);
			dial.show();
		}
	}
	/*
     * This method returns the User Profil data 
     */
    private RemoteConfiguratorUserProfile getUserProfilData() {
		// Holds only the two status panels' state; the date state is saved separately in the third
		// slot by saveProfile. Verification fields are left unset when that panel does not exist.
		RemoteConfiguratorUserProfile userProfil = new RemoteConfiguratorUserProfile();
		userProfil.setDownloadStatusesFilterIsActive(m_downloadStatusesFilterPanel.isActive());
        userProfil.setDownloadStatusesFilter(m_downloadStatusesFilterPanel.getSelectedObjects());
        if (m_verificationStatusesFilterPanel != null) {
            userProfil.setVerificationStatusesFilterIsActive(m_verificationStatusesFilterPanel.isActive());
            userProfil.setVerificationStatusesFilter(m_verificationStatusesFilterPanel.getSelectedObjects());
        }
        return userProfil;
    }
       

	
	/**
     * Fetch the UP with the input profile name, upatde all the filters and trigger the actionlistener.
     * @param profileName the profile name.
     */
    public void applyProfile(String profileName){
        applyProfile(m_verifyScreen.getUserProfileKey(), profileName);
    }

    private void applyProfile(String idProfile, String profileName){
    	// Loads the stored panel state first, so applyAction builds its filter from the profile
    	// rather than from what the user had set.
    	setAllGuiMembers(idProfile, profileName);
        applyAction();
        // The screen's column view is restored only when the loaded profile carried one.
        if(m_parentUP!=null){
            m_verifyScreen.setCvUP(m_parentUP);
        }
    }
    
    private void setAllGuiMembers(String idProfileKey, String profileName){
    	// Slot 0 is the status profile, slot 1 the column-view profile and slot 2 the date
    	// profile, matching the array written by saveProfile.
    	Map<String, Object> profilesMap = (Map<String, Object>) m_verifyScreen.getHost().getUP(idProfileKey, new HashMap());
        Object[] userProfiles = (Object[]) profilesMap.get(profileName);
        m_parentUP = null;
        // For an unknown name the panels keep their current state, and only m_parentUP is cleared.
        if(userProfiles==null){
            return;
        }
        RemoteConfiguratorUserProfile userProfil = (RemoteConfiguratorUserProfile)userProfiles[0];
        m_downloadStatusesFilterPanel.setActive(userProfil.getDownloadStatusesFilterIsActive());
        m_downloadStatusesFilterPanel.setSelectedObjects(userProfil.getDownloadStatusesFilter());
        
        if (m_verificationStatusesFilterPanel != null) {
            m_verificationStatusesFilterPanel.setActive(userProfil.getVerificationStatusesFilterIsActive());
            m_verificationStatusesFilterPanel.setSelectedObjects(userProfil.getVerificationStatusesFilter());
        }
        
        if(userProfiles[1]!=null){
            m_parentUP = (ColumnViewUserProfile)userProfiles[1];
        }
        DateFullUserProfile dateFullUP;
        // A profile without a date entry resets the date panel to a fresh DateFullUserProfile
        // instead of keeping the previous one.
        if(userProfiles[2]==null){
        	dateFullUP = new DateFullUserProfile();
        }else {
        	dateFullUP = (DateFullUserProfile)userProfiles[2];
        }
        m_dateFilterPanel.setUserProfile(dateFullUP);
    }
	
	/**
     * Get the UP from the UserProfilesManager and then set the updated list of UP to the 
     * UPsManager.
     * 
     * @param oldProfileName the old profile name.
     * @param newProfileName the new profile name.
     * @param bIsDefaultProfile flag to indicate if we have default UP.
     */
    public void saveProfile(String oldProfileName, String newProfileName, boolean bIsDefaultProfile) {
    	saveProfile(m_verifyScreen.getUserProfileKey(), oldProfileName, newProfileName, bIsDefaultProfile);
    }
    
    private void saveProfile(String idProfile, String oldProfileName, String newProfileName, boolean bIsDefaultProfile) {
    	Map<String, Object> profilesMap = (Map<String, Object>) m_verifyScreen.getHost().getUP(idProfile, new HashMap());
        // Removing the old name turns a save under a new name into a rename. For example, old "A"
        // and new "B" leave only "B" in the map.
        if(oldProfileName != null){
            profilesMap.remove(oldProfileName);
        }
        
        profilesMap.put(newProfileName, new Object[] {getUserProfilData(), getParentUP(), m_dateFilterPanel.getUserProfile()});            
        // The default is marked by storing the profile's name under the "DefaultProfile" key, next
        // to the profile entries.
        if(bIsDefaultProfile){
            profilesMap.put("DefaultProfile", newProfileName);
        }
        // The whole map is written back, so changes take effect only through this putUP.
        m_verifyScreen.getHost().putUP(idProfile, profilesMap);
    }
    
	private ColumnViewUserProfile getParentUP(){
		// The column view is read from the screen at save time, not from m_parentUP.
		return m_verifyScreen.getCvUP();
	}
    
    public void showMe(String profileName) {
		// The named profile is loaded into the panels before showing, so the dialog opens on that
		// profile's settings.
		setAllGuiMembers(m_verifyScreen.getUserProfileKey(), profileName);
	    if(profileName!=null){
	        repaint();
	    }
		// The dialog is modal, so this call blocks until Apply or Cancel hides it or it is closed.
		show();
	}
}
