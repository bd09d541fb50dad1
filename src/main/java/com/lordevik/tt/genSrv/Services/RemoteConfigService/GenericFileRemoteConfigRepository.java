package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

/**
 * <p>
 * The Class GenericFileRemoteConfigRepository.
 * </p>
 * 
 * 
 */
public abstract class GenericFileRemoteConfigRepository {

	/**
	 * <p>
	 * The interface PKF_RCS_GEN_CONF_FILE.
	 * </p>
	 * 
	 */
	public interface PKF_RCS_GEN_CONF_FILE {

		/** The NAME. */
		String NAME = "PKF_RCS_GEN_CONF_FILE";
		/** The CONFIG_ID. */
		DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
		/** The FILE_URL. */
		DbField FILE_URL = new DbField(NAME, "FILE_URL", DbField.STRING);
		/** The FILE_DIR. */
		DbField FILE_DIR = new DbField(NAME, "FILE_DIR", DbField.STRING);
	}
}
