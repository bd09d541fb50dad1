package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;

/**
 * Parameter group that also records an import key, chosen by the config class of the parameter
 * added most recently.
 */
public class ParamSubParent extends ParamParent {
	
	private static final String IMPORT_KEY_TARIF_UK = "tarifUK";
	private static final String IMPORT_KEY_TARIF = "tarif";
	/**
	 * This information must be update only when class structure is change 
	 */
	private static final long serialVersionUID = 1L;
	private String m_importKey;
	
	public ParamSubParent(String parentName, ParamType param, Integer parkId) {
		super(parentName, param, parkId);
	}
	
	/**
	 * The key is reset on each call, so the last parameter wins: tarif or tarifUK for the two
	 * prepared-config classes, null otherwise. Because m_importKey has no initializer, the value
	 * set while the super constructor adds the first parameter is kept.
	 */
	public void addParam(ParamType param){
		super.addParam(param);
		this.m_importKey = null;
		if (null != param && null != param.getConfigClass()) {
			if (param.getConfigClass().equals(TarifPreparedConfig.class)) {
				this.m_importKey = IMPORT_KEY_TARIF;
			} else if (param.getConfigClass().equals(TarifUKPreparedConfig.class)) {
				this.m_importKey = IMPORT_KEY_TARIF_UK;
			}
		}				
	}
	
	/**
	 * Returns true only when the current key is tarifUK; a null key gives false.
	 */
	public boolean isTarifUK(){
		if (null != m_importKey)
			return m_importKey.equals(IMPORT_KEY_TARIF_UK);
		return false;
	}
	
	public String getImportKey(){
		return m_importKey;
	}
}
