/*
 * Declares a configuration entry that exposes its parameter type, database id, label and element
 * id, can copy itself, convert to server time, carry a settable hash, and check compatibility with
 * a device id, possibly throwing DownloadException.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.DownloadException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

public interface ISimpleConfig {

	public final static String DELIMITER = "#"; //$NON-NLS-1$
	public final static String SUB_DELIMITER = "?"; //$NON-NLS-1$
	
	public ParamType getParamType();

	public Integer getDbUniqueId();
  public String getLabel();
  public String getGuiDescription();
  
	public boolean isQueueBlocked();

	public Integer getElementId();

	public ISimpleConfig getCopy();
	
	public void toServerTime() throws Exception;

  public Integer getHash();

  public void setHash(Integer hash);

	public void checkDeviceCompatibility(PkgDeviceId pkgDeviceId) throws DownloadException, Exception;
	
}
