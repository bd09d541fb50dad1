package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

/**
 * Reuses all of GenConfFilePreparedConfig's storage, table and load logic for a keypad association
 * file, changing only the name the file gets when sent and the misc value id that is set. Because
 * getTargetFilename returns a fixed path, the stored name and m_fileDir play no part in the target
 * name, for example always "etc/wlcmnuas.txt". getCopyImpl is redefined so a copy keeps this
 * subclass and its behavior.
 */
public class KeypadDefinitionFilePreparedConfig extends GenConfFilePreparedConfig {

	public static final int	PARAM_TYPE_ID = 613;
	private static final long	serialVersionUID	= 1L;
	public static final String TARGET_FILE_PATH = "etc/";
	public static final String TARGET_FILE_NAME = "wlcmnuas.txt";

	public KeypadDefinitionFilePreparedConfig()
	{
	}

	public KeypadDefinitionFilePreparedConfig(FileCapsule TotalConfFile, String TotalConfFilename, String TotalConfDir)
	{
		super(TotalConfFile, TotalConfFilename, TotalConfDir);
	}

	@Override
	protected String getTargetFilename()
	{
		return TARGET_FILE_PATH + TARGET_FILE_NAME;
			}

	@Override
	public PreparedConfig getCopyImpl()
	{
		KeypadDefinitionFilePreparedConfig config = new KeypadDefinitionFilePreparedConfig(getFile(), getFileName(),getfileDir());
		// The constructor has already set m_fileDir from getfileDir(), so only the URL is left to
		// carry over.
		config.m_fileUrl = m_fileUrl;
	
		return config;
	}

	@Override
	protected Integer getValueTypeId()
	{
		return MiscConfigObject.VDP_KEYPAD_ASSOCIATION_FILE;
	}

}
