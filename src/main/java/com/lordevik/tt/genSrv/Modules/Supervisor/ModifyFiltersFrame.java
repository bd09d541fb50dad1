/*
 * A modal dialog base that builds and applies filters for a supervision screen, with subclasses
 * supplying the category, date and specific filter panels. Apply combines the subclass filters
 * into an AND filter that may contain one OR group, or accepts everything when no filter is set.
 * It updates the screen's summaries and passes the filter to the screen inside a waiting action.
 * Named profiles live in a map held in the host user profile under m_sIdProfileKey. A profile is
 * an Object array indexed by the UP_* constants; loading it fills the GUI and restores its column
 * view.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.JDialogCentered;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.ColumnViewUserProfile;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IPerformingAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Components.filter.IFiltersFrame;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.Components.filters.CompositeFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.OrFdp;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public abstract class ModifyFiltersFrame<T extends SupervisionScreen<?>> extends JDialogCentered implements IFiltersFrame {

	private static final long serialVersionUID = 332668249379254941L;

	protected static final String IDI18N_FILTER_STATE_TITLE = "filter.state.title";
	protected static final String IDI18N_FILTER_ACTIVE = "filter.active";

	private static final String IDI18N_FILTER_APPLY = "filter.apply";
	private static final String IDI18N_FILTER_CANCEL = "filter.cancel";

	private JButton m_apply;
	private JButton m_cancel;
	private JPanel m_containsAll;
	private JPanel m_filtersPanel;
	private JPanel m_buttonsPanel;
	private JPanel m_dateFilterPanel;
	private JPanel m_dateFilterContainerPanel;
	private TranslatableBundle m_translatableBundle;

	private T m_supervisorDisplay;
	private DateAndTimeFormatter m_dateFormatter;
	/**
	 * User profile key under which the map of named filter profiles is stored and read back.
	 */
	protected String m_sIdProfileKey;
	private String m_actionId = WaitingActionController.getUniqueActionId();


	/**
	 * Slot indexes into a saved profile's Object array. Slots 0 and 1 are read here, and the whole
	 * array goes to applyDateUserProfile.
	 */
	protected static final int UP_DATA_FILTER = 0;
	protected static final int UP_TABLE_FILTER = 1;
	protected static final int UP_DATE_EMITTED_FULL_FILTER = 2;
	protected static final int UP_DATE_RECEIVED_FULL_FILTER = 3;
	/**
	 * Column view taken from the last loaded profile, or null when that profile had none.
	 */
	private ColumnViewUserProfile m_parentUP;


	/**
	 * The abstract init hooks are called from this constructor, so they run before a subclass's
	 * own field initializers and constructor body.
	 */
	public ModifyFiltersFrame(String sFrameTitle, TranslatableBundle transMdl, T supervisorDisplay, String sIdUPKey) {
		super();

		this.m_supervisorDisplay = supervisorDisplay;
		this.m_translatableBundle = transMdl;
		this.m_dateFormatter = DateAndTimeFormatter.getDefaultInstance();
		this.m_sIdProfileKey = sIdUPKey;

		this.m_filtersPanel = new JPanel(new BorderLayout());
		if (sFrameTitle != null){
			this.setTitle(sFrameTitle);
		}

		// Needs the bundle, which is already set above.
		initButtons();
		initCategoryFilters();
		initDateFilters();
		initSpecificFiltersPanels();

		this.m_containsAll = new JPanel();
		this.m_containsAll.setLayout(new BorderLayout());

		// AFTER_LINE_ENDS puts the date panel on the trailing side, which follows the component
		// orientation applied at the end.
		this.m_containsAll.add(this.m_dateFilterPanel, BorderLayout.AFTER_LINE_ENDS);
		this.m_containsAll.add(getFiltersPanel(), BorderLayout.CENTER);
		this.m_containsAll.add(this.m_buttonsPanel, BorderLayout.SOUTH);

		this.setModal(true);
		this.setResizable(false);
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setLocationRelativeTo(getSupervisorDisplay().getHost().getHostModuleApplet().getApplicationFrame());
		this.getContentPane().add(this.m_containsAll);
		this.pack();
		I18NUtils.applyOrientationToComponent(this);
	}

	/**
	 * Subclasses fill this panel; it takes the centre of the dialog.
	 */
	protected JPanel getFiltersPanel() {
		return this.m_filtersPanel;
	}

	protected abstract void initSpecificFiltersPanels();

	protected abstract void initCategoryFilters();


	private void initDateFilters() {
		this.m_dateFilterPanel = new JPanel(new BorderLayout());
		this.m_dateFilterContainerPanel = new JPanel(new BorderLayout());

		this.initDateFilterPanels(this.m_dateFilterContainerPanel);
		this.m_dateFilterPanel.add(this.m_dateFilterContainerPanel, BorderLayout.NORTH);
	}


	protected abstract void initDateFilterPanels(JPanel jpDateContainer);


	private void initButtons(){
		this.m_buttonsPanel = new JPanel();
		this.m_apply = getTranslatableBundle().translate(new JButton(IDI18N_FILTER_APPLY));
		this.m_buttonsPanel.add(this.m_apply);
		this.m_cancel = getTranslatableBundle().translate(new JButton(IDI18N_FILTER_CANCEL));
		this.m_buttonsPanel.add(this.m_cancel);
		this.initButtonListeners();

	}

	/**
	 * @return Composition of filters into AndFdp
	 * @throws InvalidDateException Date format error!
	 */
	private IFdp getCompositeFdp(boolean bCheckAlsoHeaderFilters) throws InvalidDateException {
		// The date hook adds its filters to the AND group. The state hook adds to the AND or the
		// OR group and returns the state summary buffer used from then on.
		CompositeFdp fdpAnd = new AndFdp();
		CompositeFdp fdpOr = new OrFdp();
		StringBuffer sbfCurrentDateFilterSummary = new StringBuffer();
		StringBuffer sbfCurrentStateFilterSummary = new StringBuffer();
		StringBuffer sbfCurrentCategoryFilterSummary = new StringBuffer();

		getSpecificDateSummary(fdpAnd, sbfCurrentDateFilterSummary, m_dateFormatter);

		sbfCurrentStateFilterSummary = getSpecificStateSummary(fdpAnd, fdpOr, sbfCurrentStateFilterSummary, sbfCurrentCategoryFilterSummary);

		// The OR group joins as a single member, so a date filter D and category filters X and Y
		// give AND(D, OR(X, Y)).
		if (!fdpOr.getMembers().isEmpty()) {// else : not adding the empty orfilters
			fdpAnd.addFdp(fdpOr);
		}

		if (fdpAnd.getMembers().isEmpty()){
			// no filter set: accept everything
			fdpAnd.addFdp(new AcceptAllFdp());
		}

		// The summaries are pushed only after both hooks succeed; an invalid date throws before
		// this point and leaves the old summaries shown.
		getSupervisorDisplay().updateCategoryFilterSummary(sbfCurrentCategoryFilterSummary.toString());
		getSupervisorDisplay().updateCurrentStateFilterSummary(sbfCurrentStateFilterSummary.toString());
		getSupervisorDisplay().updateCurrentDateFilterSummary(sbfCurrentDateFilterSummary.toString());

		return fdpAnd;
	}


	protected abstract void getSpecificDateSummary(CompositeFdp fdpAnd, StringBuffer sbfCurrentDateFilterSummary, DateAndTimeFormatter df) throws InvalidDateException;

	/**
	 * @param fdpAnd, composition of filters with logical AND
	 * @param fdpOr, composition of filters with logical OR
	 * @param sbfCurrentStateFilterSummary Filter summary
	 * @param sbfCurrentCategoryFilterSummary,  Category filter summary
	 * @return Filter Summary
	 */
	protected abstract StringBuffer getSpecificStateSummary(CompositeFdp fdpAnd, CompositeFdp fdpOr,
			StringBuffer sbfCurrentStateFilterSummary, StringBuffer sbfCurrentCategoryFilterSummary);

	private void initButtonListeners() {
		this.m_apply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				applyAction();

				// Called right after applyAction, even if the filter failed to apply.
				getSupervisorDisplay().getFiltersManager().notifyProfileApplied();
			}
		});

		this.m_cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Only hidden, so the same dialog and its panel state are reused by the next
				// showMe.
				ModifyFiltersFrame.this.setVisible(false);
			}
		});

	}

	/**
	 * Apply the Filter Composition to the supervision display
	 */
	protected void applyAction() {

		// On success the new filter goes to the screen and the dialog hides. On an invalid date it
		// stays open, the waiting action is paused, and an error prompt is shown.
		WaitingActionController.invoke(this.m_actionId, new IPerformingAction(){
			public void performAction() {
				try{
					IFdp fdp = getCompositeFdp(true);

					getSupervisorDisplay().notifyCurrentFDPChanged(fdp);

					ModifyFiltersFrame.this.setVisible(false);
				}catch(InvalidDateException ide){
					WaitingActionController.pause(ModifyFiltersFrame.this.m_actionId);
					String title = getTranslatableBundle().getMessage("filter.errors.title");
					String message = getTranslatableBundle().getMessage("filter.errors.invalidDate");

					PromptDialog dialog = new PromptDialog(title, message, 101);
					dialog.show();
				}

			}
		},"WAC_applyFilter");
	}

	/**
	 * @return Return different profile parameter that belong to particular panel
	 *
	 * @throws InvalidDateException Date format error!
	 */
	protected abstract SupervisorFilterUserProfile getUserProfilData() throws InvalidDateException;


	@Override
	public void applyProfile(String profileName){
		// Loads the named profile into the GUI, applies it, then restores that profile's column
		// view if it saved one.
		applyProfile(profileName, this.m_sIdProfileKey);
	}

	private void applyProfile(String profileName, String idProfileKey) {

		setAllGuiMembers(idProfileKey, profileName);

		applyAction();

		// ensure proper column view will be applied
		if (this.m_parentUP != null){
			getSupervisorDisplay().setCvUP(this.m_parentUP);
		}

	}

	@SuppressWarnings("unchecked")
	private void setAllGuiMembers(String idProfileKey, String profileName) {
		// An empty map stands in when no profiles have been stored under the key yet.
		HashMap<String, Object> def = new HashMap<String, Object>();
		Map<String, Object> profilesMap = (Map<String, Object>) getSupervisorDisplay().getHost().getUserProfile(idProfileKey, def);

		Object[] userProfiles = (Object[])profilesMap.get(profileName);

		// Reset first, so a missing or table-less profile does not leave an earlier profile's
		// column view behind.
		this.m_parentUP = null;

		// An unknown profile name returns null here, leaving the GUI controls as they were.
		if (userProfiles == null){
			return;
		}

		SupervisorFilterUserProfile filtUP = (SupervisorFilterUserProfile)userProfiles[UP_DATA_FILTER];

		rescueSpecificFilters(filtUP);

		if ((userProfiles != null) && (userProfiles[UP_TABLE_FILTER] != null)) {
			this.m_parentUP = (ColumnViewUserProfile) userProfiles[UP_TABLE_FILTER];
		}

		applyDateUserProfile(userProfiles);
	}

	protected abstract void applyDateUserProfile(Object[] userProfiles);

	protected abstract void rescueSpecificFilters(SupervisorFilterUserProfile filtUP);


	@Override
	public void saveProfile(String idProfileName, String profileName, boolean bIsDefaultProfile) {
		saveProfile(this.m_sIdProfileKey, idProfileName, profileName, bIsDefaultProfile);
	}

	private void saveProfile(String idProfileKey, String idProfileName, String profileName, boolean bIsDefaultProfile) {
		@SuppressWarnings("unchecked")
		Map<String,Object> profilesMap = (Map<String,Object>)getSupervisorDisplay().getHost().getUserProfile(this.m_sIdProfileKey, new HashMap<String,Object>());

		Object oldProfile = null;
		if (idProfileName != null){
			// Removing the old entry lets a rename drop the old name; the entry is put back if
			// saving fails.
			oldProfile = profilesMap.remove(idProfileName);
		}

		try {
			saveDateProfileData(profilesMap, profileName);

			if (bIsDefaultProfile) {
				// The "DefaultProfile" entry holds the name of the default profile, not profile
				// data.
				profilesMap.put("DefaultProfile", profileName);
			}

		} catch (InvalidDateException e) {
			// Rollback, so an invalid date never loses the profile being replaced; nothing is
			// written back in this case.
			if (oldProfile != null) {
				profilesMap.put(idProfileName, oldProfile);
			}
			getSupervisorDisplay().handleException(e);
			return;
		}


		getSupervisorDisplay().getHost().putUserProfile(idProfileKey, profilesMap);
	}

	protected abstract void saveDateProfileData(Map<String,Object> profilesMap, String profileName) throws InvalidDateException;

	/**
	 * Returns the screen's current column view, not the one held from the last loaded profile.
	 */
	protected ColumnViewUserProfile getParentUP() {
		return getSupervisorDisplay().getCvUP();
	}

	protected T getSupervisorDisplay() {
		return m_supervisorDisplay;
	}

	protected TranslatableBundle getTranslatableBundle() {
		return m_translatableBundle;
	}

	@Override
	public void showMe(String initialProfile){

		// The profile is loaded into the controls before the dialog is shown; show on a modal
		// dialog blocks until it is hidden.
		this.setAllGuiMembers(this.m_sIdProfileKey, initialProfile);

		if (initialProfile != null){
			repaint();
		}

		this.show();
	}

	/**
	 * Builds and applies the filter from the current controls directly, without starting a waiting
	 * action, with the same invalid-date prompt as applyAction.
	 */
	public void applyDefaultFilter(){
		try {
			IFdp fdp = getCompositeFdp(false);
			getSupervisorDisplay().notifyCurrentFDPChanged(fdp);
		} catch (InvalidDateException ide) {
			WaitingActionController.pause(this.m_actionId);
			String title = getTranslatableBundle().getMessage("filter.errors.title");
			String message = getTranslatableBundle().getMessage("filter.errors.invalidDate");

			PromptDialog dialog = new PromptDialog(title, message, 101);
			dialog.show();
		}
	}

}
