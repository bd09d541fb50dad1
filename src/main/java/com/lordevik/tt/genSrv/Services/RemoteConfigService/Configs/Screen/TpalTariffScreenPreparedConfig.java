/*
 * Configures tariff screen images keyed language.user, with user numbers up to five. Each file is
 * renamed to STAR plus language, user and extension, and placed in /mnt/scrtpal/xchg. The default
 * constructor starts from one fr.1 placeholder, and the two-argument constructor, also used by
 * getCopyImpl, takes a given batch name and list. Before a SOAP send, validation checks each key's
 * language against TpalTariffScreenFiles.getDefaultLanguages, its user number and its uniqueness.
 * It keeps the file returned by checkContentFiles and counts distinct languages, which must number
 * one to six.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalFilesPreparedConfig;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalTariffScreenFiles;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * This class represents the tariff screen configuration for TPAL.
 */
public class TpalTariffScreenPreparedConfig extends TpalFilesPreparedConfig
{
 
	/** Neops Tariff screen file name prefix. */
    private static final String NEOPS_TARIFF_FILE_NAME_PREFIX = "STAR";
 
    /** Serial version UID. */
    private static final long serialVersionUID = 1467192428396622736L;

    /** Configuration type. */
    private static final String CONFIG_TYPE_TPAL_TARIFF = "TpalTariff";
 
    public static final int PARAM_TYPE_ID = 89;
    
    public TpalTariffScreenPreparedConfig()
    {
        m_files.add(new TpalScreenFile("fr.1",null,"",null));
    }
 
    public TpalTariffScreenPreparedConfig(String batchFileName, ArrayList<TpalScreenFile> serverFiles)
    {
        m_batchFileName = batchFileName;
        // The copy made by getCopyImpl ends up holding this same list object.
        m_files = serverFiles;
    }
 
    @Override
    protected String getConfigTypeName()
    {
        return CONFIG_TYPE_TPAL_TARIFF;
    }
 
    @Override
    public PreparedConfig getCopyImpl()
    {
        TpalTariffScreenPreparedConfig config =
            new TpalTariffScreenPreparedConfig(m_batchFileName, m_files);

        return config;
    }

    @Override
    protected Integer getMiscConfigObjectIndex()
    {
        // Here the index comes from a MiscConfigObject constant, not from PARAM_TYPE_ID.
        return MiscConfigObject.TPAL_TARIFFS_SCREEN;
    }
 
    @Override
    protected TPalBatchBuilder getBatchBuilder()
    {
        /*This method returns an "anonymous" instance of the class "TPalBatchBuilder".*/
        return new TPalBatchBuilder()
        {
            @Override
            protected String buildNeopsFileName(String serverFileName)
            {
                return buildTheNeopsFileName(serverFileName);
            }
 
            @Override
            protected String buildNeopsPath(String serverFile)
            {
            	return "/mnt/scrtpal/xchg";
            }
        };
    }
 
    private String buildTheNeopsFileName(String serverFileName)
    {
        final String[] serverFileNameSplitted = serverFileName.split("_");
        String[] keySplitted = serverFileNameSplitted[2].split("\\.");
        String ext =  serverFileName.substring(serverFileName.length()-4, serverFileName.length());
        // For a_b_de.2.jpg the pieces are de, 2 and jpg, producing STARde2.jpg; the extension is
        // simply the last four characters.
        return NEOPS_TARIFF_FILE_NAME_PREFIX + keySplitted[0] + keySplitted[1] + ext;
    }
    
	@Override
	protected void CheckValidityForSoap() throws Exception {
		
		ArrayList<String> checkForSoap = new ArrayList<String>();
		ArrayList<String> checkForSoapLang = new ArrayList<String>();
		
		String existLanguage[] = TpalTariffScreenFiles.getDefaultLanguages();
		ArrayList<String> langues_encours = new ArrayList<String>();
		for(int i = 0 ; i < existLanguage.length; i++)
			langues_encours.add(existLanguage[i]);
			
		
		ArrayList<TpalScreenFile> new_files = new ArrayList<TpalScreenFile>();		

		for(TpalScreenFile file : m_files)
		{
				String key = file.getKey();
				// Splits on a literal dot, so fr.4 gives fr and 4.
				String[] data = key.split("\\.");
				
				 if(!langues_encours.contains(data[0]))
					throw new RemoteException("BAD LANGUAGE " + data[0]);
				else if(!checkForSoapLang.contains(data[0]))
					checkForSoapLang.add(data[0]);
				
				try
				{
					int user = Integer.valueOf(data[1]);
					// Accepts users 1 to 5, so fr.6 is refused with BAD USER 6. The catch turns
					// any exception from parsing or this check into a RemoteException with that
					// message.
					if(user == 0 || user > 5)
						throw new RemoteException("BAD USER " + data[1]);
				} catch (Exception e) {
					throw new RemoteException("BAD USER " + data[1]);
				}
				
				// Duplicates are judged on the full key, so fr.1 and en.1 may coexist.
				if(checkForSoap.contains(key))
					throw new RemoteException("BAD KEY DUPLICATE " + key);
				
				checkForSoap.add(key);
				// The values 288 and 288 go to checkContentFiles, and the returned file, not the
				// submitted one, is kept.
				new_files.add(checkContentFiles(file,288, 288));
		}
		

		if(checkForSoapLang.size() < 1 || checkForSoapLang.size() > 6)
			throw new RemoteException("BAD NUMBER OF LANGUAGE : " + checkForSoapLang.size());
		
		// Reached only when every file passed, so a failure leaves the m_files reference
		// unchanged.
		m_files = new_files;

		checkFileNameAndSize(m_files);
	}



}
