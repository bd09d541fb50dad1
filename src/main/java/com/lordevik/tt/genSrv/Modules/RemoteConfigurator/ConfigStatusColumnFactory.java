/*
 * Turns one ConfigStatus into the cell values of a table row. setIngredient converts the status
 * times with fromServerTime and copies its fields, and the getters named in the column-method
 * arrays read them back. init must run before getParamType, since it supplies the translation map,
 * and it decides whether the verification columns are included. Null statuses are replaced with
 * defaults, and a missing config shows as "-".
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.DownloadStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.VerificationStatus;

import java.util.Date;
import java.util.Map;

public class ConfigStatusColumnFactory extends PkfsColumnFactory {

	private Map<Integer, String> m_paramTypesTranslations;
	private Date m_modificationDate;
	private ParamType m_paramType;
	private Date m_applicationDate;
	private Date m_downloadDate;
	private DownloadStatus m_downloadStatus;
	private VerificationStatus m_verificationStatus;
	private ISimpleConfig m_downloadedConfig;
	private ISimpleConfig m_receivedConfig;
	/**
	 * Stays false until init runs, so the column list is m_head by default.
	 */
	private boolean isVerifieToDisplay = false;

	/**
	 * Names of this class's getters used as column methods; m_headSup adds the verification status
	 * and the received config.
	 */
	private static final String[] m_head = new String[] { "getParamType", "getApplicationDate",
			"getModificationDate", "getDownloadStatus", "getDownloadedConfig", "getDownloadDate" };
	private static final String[] m_headSup = new String[] { "getParamType", "getApplicationDate",
			"getModificationDate", "getDownloadStatus", "getDownloadedConfig", "getDownloadDate",
			"getVerificationStatus", "getReceivedConfig" };

	@Override
	public String[] getPreferredColumnMethods() {
		// Five preferred columns: the entry at index 4 of the inherited getColumnMethods, then
		// param type, application date, download status and downloaded config.
		return new String[] { getColumnMethods()[4], m_head[0], m_head[1], m_head[3], m_head[4] };
	}

	@Override
	public Integer[] getPreferredColumnSize(int tableSize) {
		// The widths are 18, 19, 21, 21 and 21 parts of tableSize, 100 in all, so a tableSize of 5
		// gives 90, 95, 105, 105 and 105.
		return new Integer[] { (18 * tableSize), (19 * tableSize), (21 * tableSize), (21 * tableSize),
				(21 * tableSize) };
	}

	public void init(Map<Integer, String> paramTypesTranslations,
			RemoteConfiguratorHostContext remoteConfiguratorHostContext) {
		m_paramTypesTranslations = paramTypesTranslations;
		isVerifieToDisplay = remoteConfiguratorHostContext.isRemoteConfigurationActivated();
	}

	@Override
	public void setIngredient(Object ingredient) throws ClassCastException {
		ConfigStatus configStatus = (ConfigStatus) ingredient;
		Integer memberId = configStatus.getUniqueDeviceId();

		m_paramType = configStatus.getParamType();

		setUniqueDeviceId(memberId);

		try {
			// If the server-time conversion throws, the stack trace is printed and the dates are
			// copied as they are.
			configStatus.fromServerTime();
		} catch (Exception e) {
			e.printStackTrace();
		}

		m_applicationDate = configStatus.getApplicationDate();
		m_modificationDate = configStatus.getModificationDate();
		m_downloadDate = configStatus.getDownloadDate();
		m_downloadStatus = configStatus.getDownloadStatus();
		m_verificationStatus = configStatus.getVerificationStatus();
		m_downloadedConfig = configStatus.getDownloadedConfig();
		m_receivedConfig = configStatus.getReceivedConfig();

		// Null statuses are replaced with explicit "nothing" values, so the status columns never
		// receive null.
		if (m_downloadStatus == null)
			m_downloadStatus = DownloadStatus.NOTHING_DOWNLOADED;

		if (m_verificationStatus == null)
			m_verificationStatus = VerificationStatus.NOTHING_RECEIVED;
	}

	@Override
	protected String[] getSpecificColumnMethods() {
		if (isVerifieToDisplay)
			return m_headSup;
		else
			return m_head;
	}

	public Class[] getSpecificColumnClassViewers() {
		return null;
	}

	public String[] getInfoMethods() {
		return null;
	}

	public DownloadStatus getDownloadStatus() {
		return m_downloadStatus;
	}

	public String getParamType() {
		// Looks up the translation by param type id and falls back to the type's toString when
		// none is found. The map comes from init.
		String paramTypeDesc = m_paramTypesTranslations.get(m_paramType.getParamTypeId());
		if (paramTypeDesc == null)
			paramTypeDesc = m_paramType.toString();
		return paramTypeDesc;
	}

	public Date getApplicationDate() {
		return m_applicationDate;
	}

	public Date getDownloadDate() {
		return m_downloadDate;
	}

	public VerificationStatus getVerificationStatus() {
		return m_verificationStatus;
	}

	/**
	 * Shows "-" when no config was downloaded, and the same rule applies to the received config.
	 */
	public String getDownloadedConfig() {
		if (m_downloadedConfig != null)
			return m_downloadedConfig.getGuiDescription();
		else
			return "-";
	}

	public String getReceivedConfig() {
		if (m_receivedConfig != null)
			return m_receivedConfig.getGuiDescription();
		else
			return "-";
	}

	public Date getModificationDate() {
		return m_modificationDate;
	}
}
