/*
 * Writes the GUI logo choices held in the inherited logo list into an F7 configuration object, and
 * copies that list for duplicates. Each standard logo only names a built-in logo file to be
 * deleted and selects it; each other logo is read from file storage by its stored name and
 * embedded. Any failure is logged and turned into an unchecked exception.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.LogoGuiConfigEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.io.FileNotFoundException;
import java.util.Iterator;

public class LogoGuiPreparedConfig extends AbstractLogoPreparedConfig
{

	/** Serial Version UID */
	private static final long serialVersionUID = 6238862331951762765L;

	/**
	 * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#getCopyImpl()
	 */
	public PreparedConfig getCopyImpl()
	{
		LogoGuiPreparedConfig result = new LogoGuiPreparedConfig();
		// The copy gets a new list but shares the same Logo objects.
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
			// An empty list is treated as an error, so it is logged and rethrown like a missing
			// file.
			if (m_logoList.isEmpty())
			{
				throw new Exception("No configuration settings found");
			}
			Iterator<AbstractLogoPreparedConfig.Logo> it = m_logoList.iterator();
			while (it.hasNext())
			{
				Logo logo = it.next();
				if (logo.m_configType.equals("STD"))
				{
					
					// logo.m_logoType is an index into the editor's LOGO_TYPES table and must be
					// in range.
					String logoFileName = LogoGuiConfigEditor.LOGO_TYPES[logo.m_logoType.intValue()];
					f7Conf.putFileDelete(NewArchFileEnum.LOGO_IHM.getValue(), logoFileName);	
					
					f7Conf.getOrCreateMiscConfigObject().setValue(MiscConfigObject.LOGO_GUI, logoFileName);
				}
				else
				{					
					// The name stored in the config is derived from the stored file name, e.g.
					// "x-logo1.png" gives "logo1", and the capsule is fetched under that name.
					String fileName = getLogoGuiFileType().extractFileName(logo.m_storedFileName);
					FileCapsule fc = getFileStorable().getFileCapsule(logo.m_storedFileName,fileName);
					if (fc.getFileList().size() == 0)
					{				    
						throw new FileNotFoundException("Missing logo file");
					}
					f7Conf.putFileCapsule(NewArchFileEnum.LOGO_IHM.getValue(), fc);
					f7Conf.getOrCreateMiscConfigObject().setValue(MiscConfigObject.LOGO_GUI, fileName);
				}
			}
		}
		catch (Exception ex)
		{
			m_server.debug(ex.toString(), Log.EXCEPTION, this);
			m_server.logEvent(ex);
			// The caller sees only this generic message; the original exception goes to the server
			// log and is not chained.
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
