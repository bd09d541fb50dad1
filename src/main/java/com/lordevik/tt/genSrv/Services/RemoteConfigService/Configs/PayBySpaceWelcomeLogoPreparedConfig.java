/*
 * Puts the pay-by-space welcome logo settings from the inherited logo list into an F7
 * configuration object, under the PAY_BY_SPACE_WELCOME_LOGO misc key. Non-F7 objects are left
 * untouched. A standard logo selects a predefined name from the welcome logo editor and registers
 * that name for deletion under the LOGO_IHM files; a custom logo is loaded from file storage and
 * embedded as a capsule. Errors, including an empty list, are logged and rethrown unchecked.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.PayBySpaceWelcomeLogoConfigEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.io.FileNotFoundException;
import java.util.Iterator;

/**
 * Prepared "Pay by space welcome logo"
 *
 */
public class PayBySpaceWelcomeLogoPreparedConfig extends AbstractLogoPreparedConfig
{

	/** Serial Version UID */
	private static final long serialVersionUID = -3180512981536323904L;

	/**
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#getCopyImpl()
	 */
	public PreparedConfig getCopyImpl()
	{
		PayBySpaceWelcomeLogoPreparedConfig result = new PayBySpaceWelcomeLogoPreparedConfig();
		// addAll copies references, so both configs hold the same Logo objects.
		result.m_logoList.addAll(m_logoList);
		return result;
	}

	/**
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#insertIntoConfigObject(com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject)
	 */
	public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider)
	{
		// Abort request if config file is not of F7 type
		if (!(configObject instanceof F7ConfigObject))
			return;

		F7ConfigObject f7Conf = (F7ConfigObject) configObject;

		try
		{
			if (m_logoList.isEmpty())
			{
				throw new Exception("No configuration settings found");
			}
			Iterator<AbstractLogoPreparedConfig.Logo> it = m_logoList.iterator();
			while (it.hasNext())
			{
				Logo logo = it.next();
				// Only the exact type string "STD" takes the built-in path; every other value,
				// including lower case, is handled as a stored file, and a null m_configType would
				// throw.
				if (logo.m_configType.equals("STD"))
				{
					String logoFileName = PayBySpaceWelcomeLogoConfigEditor.LOGO_TYPES[logo.m_logoType.intValue()];
					f7Conf.putFileDelete(NewArchFileEnum.LOGO_IHM.getValue(), logoFileName);	
					
					f7Conf.getOrCreateMiscConfigObject().setValue(MiscConfigObject.PAY_BY_SPACE_WELCOME_LOGO, logoFileName);
				}
				else  
				{					
					String fileName = getLogoGuiFileType().extractFileName(logo.m_storedFileName);
					FileCapsule fc = getFileStorable().getFileCapsule(logo.m_storedFileName,fileName);
					// An empty capsule means the stored file could not be found, so the loop stops
					// at this logo and no later logo is written.
					if (fc.getFileList().size() == 0)
					{				    
						throw new FileNotFoundException("Missing logo file");
					}
					f7Conf.putFileCapsule(NewArchFileEnum.LOGO_IHM.getValue(), fc);
					// Every logo writes the same key, so with several logos each one sets it again
					// in list order.
					f7Conf.getOrCreateMiscConfigObject().setValue(MiscConfigObject.PAY_BY_SPACE_WELCOME_LOGO, fileName);
				}			
			}
		}
		catch (Exception ex)
		{
			m_server.debug(ex.toString(), Log.EXCEPTION, this);
			m_server.logEvent(ex);
			throw new RuntimeException("Application caused exception");
		}
	}

	/**
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#CheckValidityForSoap()
	 */
	protected void CheckValidityForSoap() throws Exception
	{
		//empty
	}
}
