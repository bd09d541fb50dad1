package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.DownloadFdp;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.ParkEditor.ParkEditor;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigServiceConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.UserAdministrator.FDPAssignList;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * 
 * This class is the method used to create the "download configuration" tab of the {@link ParkAttributesViewer}.
 * It contains two instances of the {@link ReinitParamsPanel} (one for each kind of alarm : PS98 and PS90).
 *
 */
public class RemoteConfiguratorPanel extends AbstractMemberPanel{

	private static final long serialVersionUID = 3258411750662944052L;

	private static final String ID_LABEL = "downloading";

	/**
	 * Code of the access right required for this panel.
	 */
	private static final int PANEL_ACCESS_RIGHT = 6;

	/**
	 * Indicates the code of PS90 alarm.
	 */
	private static final Integer ALARM_PS90 = 4186;
	/**
	 * Indicates the code of PS98 alarm.
	 */
	private static final Integer ALARM_PS98 = 4194;

	/**
	 * Key of the title of the dialog on validation indicating that the {@link ParamType} which will be re-initialized at each discovery of controller will be immediately re-initialized.
	 */
	private static final String IDI18N_WARNING_MESSAGE_AUTO_DOWNLOAD_EFFECTS = "warning_to_inform_auto_download_effects.title";
	/**
	 * Key of the message of the dialog of validation indicating that the {@link ParamType} which will be re-initialized at each discovery of controller will be immediately re-initialized.
	 */
	private static final String IDI18N_WARNING_TITLE_AUTO_DOWNLOAD_EFFECTS = "warning_to_inform_auto_download_effects.message";

	/**
	 * Object used for connection to the service rcs (remote config service).
	 */
	private RemoteConfigServiceConnection m_remoteConfigService;
	/**
	 * Parent of this panel (ParkEditor).
	 */
	private ModuleApplet m_parent;
	/**
	 * Will be  used to store the member which is in this attribute viewer edition at the moment (that we need to know if we want to get or save its download parameters).
	 */
	private Member m_member;
	/**
	 * List of the two panels on {@link ParamType} re-initialisation after alarm : one for the PS90 alarm and the other for the PS98 alarm.
	 */
	private List<ReinitParamsPanel> m_reinitParamsPanels;
	/**
	 * Dictionnary of translations for types of parameters.
	 */
	private Map<Integer, String> m_translatedParamTypes;
	/**
	 * List of parameters that we can re-initialize by hand and automatically  for the current user according to {@link FDPAssignList}.
	 */
	private List<ParamType> m_userParametersQueueable = null;
	/**
	 * Used to get translations.
	 */
	private TranslatableBundle m_bundle;

	/**
	 * Constructor.
	 * Initializes the service connection used to get and set the downloaded parameters.
	 */
	public RemoteConfiguratorPanel() {
		try {
			// If the service cannot be reached, the connection stays null; hasUserAccess should
			// hide the panel in that case, because other methods use the connection without
			// checking.
			m_remoteConfigService = new RemoteConfigServiceConnection();
		} catch (ServiceNotFoundException e) {
			ApplicationContext.debug(Log.EXCEPTION.getMask(), e.getMessage());
		} catch (AbortedRequestException e) {
			ApplicationContext.debug(Log.EXCEPTION.getMask(), e.getMessage());
		}
	}


	@Override
	public void initView(AbstractAttributesViewer viewer,TranslatableBundle messageBundle, PkfModuleApplet parent) {
		m_parent=  parent;
		m_bundle = new TranslatableBundle(RemoteConfigurator.class);
		m_reinitParamsPanels = new ArrayList<ReinitParamsPanel>();
		// The panel order fixes the display order: PS90 on the left, then PS98.
		m_reinitParamsPanels.add(new ReinitParamsPanel(m_bundle, this, ALARM_PS90));
		m_reinitParamsPanels.add(new ReinitParamsPanel(m_bundle, this, ALARM_PS98));
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		for(ReinitParamsPanel panel : m_reinitParamsPanels ){
			panel.setOpaque(false);
			add(panel);
		}
	}

	@Override
	public void view(Member member, boolean newMember) {
		this.m_member=member;
		MultiHashMap<Integer, Integer> autoDownloadParamsPerEvent = null;
		if (!newMember) {
			// A new member has nothing stored yet, and a failed lookup also gives null; in both
			// cases every box is cleared.
			autoDownloadParamsPerEvent = getAutoDownloadedParams(member);
		}
		if (autoDownloadParamsPerEvent == null) {
			for (ReinitParamsPanel panel : m_reinitParamsPanels) {
				panel.setSelectedParams(null);
			}
		} else {
			for (ReinitParamsPanel panel : m_reinitParamsPanels) {
				panel.setSelectedParams(autoDownloadParamsPerEvent.getCollection(panel.getEventCode()));
			}
		}
	}

	@Override
	public boolean checkInputChanges() {
		return true;
	}

	@Override
	public boolean applyChanges(String actionId) {
		// Paused so the confirmation dialog is not hidden by the waiting indicator, then resumed
		// on both branches.
		WaitingActionController.pause(actionId);
		// Settings are saved only when the user answers NO; the constants for the title and the
		// message are swapped in the call, and their names are given as they stand.
		if (hasBeenModified()
				&& JOptionPane.NO_OPTION == JOptionPane
						.showConfirmDialog(
								RemoteConfiguratorPanel.this,
								m_bundle.getMessage(IDI18N_WARNING_TITLE_AUTO_DOWNLOAD_EFFECTS),
								m_bundle.getMessage(IDI18N_WARNING_MESSAGE_AUTO_DOWNLOAD_EFFECTS),
								JOptionPane.YES_NO_OPTION)) {
			WaitingActionController.resume(actionId);
			MultiHashMap<Integer, Integer> autoDownloadParamsPerEvent = new MultiHashMap<Integer, Integer>();
			for (ReinitParamsPanel panel : m_reinitParamsPanels) {
				autoDownloadParamsPerEvent.putCollection(panel.getEventCode(),
						panel.getSelectedParams());
			}

			try {
				// The member id must parse as an integer; a parse or service failure is logged and
				// the edit is lost without any notice to the user.
				m_remoteConfigService.setAutoDownloadedParams(
						Integer.parseInt(m_member.getId()),
						autoDownloadParamsPerEvent);
			} catch (Exception e) {
				m_parent.debug(e.getMessage());
				m_parent.logEvent(e);
			}
		}
		else{
			WaitingActionController.resume(actionId);
		}
		// Changes here never require a restart.
		return false;
	}


	@Override
	public void cancelChanges() {
		// Cancelling reloads the values from the service rather than a local copy; if the load
		// fails, every box is cleared.
		MultiHashMap<Integer, Integer> autoDownloadParamsPerEvent = getAutoDownloadedParams(m_member);
		for (ReinitParamsPanel panel : m_reinitParamsPanels) {
			if (autoDownloadParamsPerEvent == null) {
				panel.setSelectedParams(null);
			} else {
				panel.setSelectedParams(autoDownloadParamsPerEvent.getCollection(panel.getEventCode()));
			}
		}
	}

	@Override
	public boolean hasBeenModified() {
		for (ReinitParamsPanel panel : m_reinitParamsPanels) {
			if (panel.hasBeenModified()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks if the current user has the rights to modify the parameter settings.
	 * For it, he has to have the right of access to the code of the current panel ({@link #PANEL_ACCESS_RIGHT}) and the remote configuration service which allows the modification of parameters must be available.
	 * @param parentModule the module from which this attribute viewer is created
	 * from the {@link ParkEditor}.
	 */
	@Override
	public boolean hasUserAccess(ModuleApplet parentModule) {
		try {
			// The cache is checked first, so the access right is only checked when the service is
			// connected. On failure this cast requires a ParkEditor parent.
			return  GlobalCache.getInstance().isRCSConnected()	&& parentModule.checkAccessFor(PANEL_ACCESS_RIGHT);
		} catch (Exception e) {
			((ParkEditor)parentModule).debug("Error while checking RCS connection via the global cache", Log.WARNING, this);
			return false;
		}

	}
	
	@Override
	public String getLabel() {
		return ID_LABEL;
	}


	@Override
	public Class<? extends IAttributes> getAttributeClass() {
		return null;
	}


	@Override
	public IAttributes getAttribute() {
		return null;
	}


	@Override
	public Icon getIcon() {
		return null;
	}

	@Override
	public void setEnabled(boolean bool){
		for(ReinitParamsPanel panel : m_reinitParamsPanels ){
			panel.setEnabled(bool);
		}
	}
	
	/**
	 * @param member of which one wants to get the {@link MultiHashMap} of the automatic parameters to download following an alarm.
	 * @return null if the settings cannot be retrieved from the download configuration service and the {@link MultiHashMap} of the automatic download parameters for the member otherwise.
	 */
	private MultiHashMap<Integer, Integer> getAutoDownloadedParams(Member member) {
		MultiHashMap<Integer, Integer> autoDownloadParamsPerEvent = null;
		try {
			autoDownloadParamsPerEvent = m_remoteConfigService.getAutoDownloadedParams(Integer.parseInt(member.getId()));
		} catch (Exception e) {
			m_parent.debug(e.getMessage());
			m_parent.logEvent(e);
		}
		return autoDownloadParamsPerEvent;
	}

	/**
	 * @return  the dictionnary of translations for parameters.
	 */
	protected Map<Integer, String> getTranslatedParamTypes() {
		// The result is cached only once it is non-null, so a failed fetch is retried on the next
		// call.
		if (m_translatedParamTypes == null) {
			try {
				m_translatedParamTypes = m_remoteConfigService.getTranslatedParamTypes(Locale.getDefault());
			} catch (Exception e) {
				m_parent.debug("Error while getting translation of param types");
			}
		}
		return m_translatedParamTypes;
	}

	/**
	 * @return the list of parameters that we can re-initiate by hand and automatically  for the current user according to {@link FDPAssignList}.
	 */
	public List<ParamType> getUserParametersQueueable() {
		// The result is cached per panel. A failure leaves it null, which leaves the tree in
		// ReinitParamsPanel empty, and it is retried next time.
		if (m_userParametersQueueable == null) {
			try {
				List<ParamType> allParameters;
				allParameters = m_remoteConfigService.getAllParametersQueueable();
				FDPAssignList fdps = (FDPAssignList) ModuleApplet.GetFdpForUser();
				Collection<DownloadFdp> paramFdp = new ArrayList<DownloadFdp>(fdps.getMatchingFilter(DownloadFdp.class));
				// Without any download filter the user gets every parameter. Otherwise a parameter
				// is kept when at least one filter lists its id; the break keeps it from being
				// added twice.
				if (paramFdp.isEmpty()) {
					m_userParametersQueueable = allParameters;
				} else {
					m_userParametersQueueable = new ArrayList<ParamType>();
					for (ParamType paramType : allParameters) {
						for (DownloadFdp fdp : paramFdp) {
							if (fdp.getFilteredDownloadQueue().contains(paramType.getParamTypeId())) {
								m_userParametersQueueable.add(paramType);
								break;
							}
						}
					}
				}
			} catch (Exception e) {
				m_parent.debug("Error while getting param types");
				m_parent.logEvent(e);
			}
		}
		return m_userParametersQueueable;
	}
}
