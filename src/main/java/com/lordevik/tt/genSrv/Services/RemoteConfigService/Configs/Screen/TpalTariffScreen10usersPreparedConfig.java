/*
 * Configures tariff screen images keyed language.user, such as fr.1, with user numbers up to ten.
 * Each file is renamed with the STAR prefix and placed in /mnt/scrtpal/xchg. It shares the
 * TpalTariff type name with TpalTariffScreenPreparedConfig but reports its own parameter id as the
 * misc config index. CheckValidityForSoap parses every key, checks the language and user number,
 * refuses duplicate keys and sends each file through checkContentFiles. It requires one to six
 * distinct languages before installing the checked list and calling checkFileNameAndSize.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalFilesPreparedConfig;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalTariffScreenFiles;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;

import java.rmi.RemoteException;
import java.util.ArrayList;

public class TpalTariffScreen10usersPreparedConfig extends TpalFilesPreparedConfig
{
	  /** Neops Tariff screen file name prefix. */
    private static final String NEOPS_TARIFF_FILE_NAME_PREFIX = "STAR";
 
    /** Serial version UID. */
    private static final long serialVersionUID = 1L;
    
    private static final String CONFIG_TYPE_TPAL_TARIFF = "TpalTariff";

    public static final int PARAM_TYPE_ID = 689;
    
    public TpalTariffScreen10usersPreparedConfig()
    {
        m_files.add(new TpalScreenFile("fr.1",null,"",null));
    }
 
    public TpalTariffScreen10usersPreparedConfig(String batchFileName, ArrayList<TpalScreenFile> serverFiles)
    {
        m_batchFileName = batchFileName;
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
        TpalTariffScreen10usersPreparedConfig config =
            new TpalTariffScreen10usersPreparedConfig(m_batchFileName, m_files);

        return config;
    }

    @Override
    protected Integer getMiscConfigObjectIndex()
    {
        // Returns PARAM_TYPE_ID rather than a MiscConfigObject constant, so the index is 689.
        return TpalTariffScreen10usersPreparedConfig.PARAM_TYPE_ID;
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
        // The third underscore piece must contain a dot. For example, a_b_fr.3.png splits into fr,
        // 3 and png, giving STARfr3.png once the last four characters are added.
        String[] keySplitted = serverFileNameSplitted[2].split("\\.");
        String ext =  serverFileName.substring(serverFileName.length()-4, serverFileName.length());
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
				// A key such as en.10 splits into language en and user 10.
				String[] data = key.split("\\.");
				
				 if(!langues_encours.contains(data[0]))
					throw new RemoteException("BAD LANGUAGE " + data[0]);
				else if(!checkForSoapLang.contains(data[0]))
					checkForSoapLang.add(data[0]);
				
				try
				{
					int user = Integer.valueOf(data[1]);
					// Users 1 to 10 pass, while 0, 11 and non-numeric text are refused. The
					// RemoteException thrown inside the try is caught and rethrown with the same
					// message.
					if(user == 0 || user > 10)
						throw new RemoteException("BAD USER " + data[1]);
				} catch (Exception e) {
					throw new RemoteException("BAD USER " + data[1]);
				}
				
				if(checkForSoap.contains(key))
					throw new RemoteException("BAD KEY DUPLICATE " + key);
				
				checkForSoap.add(key);
				new_files.add(checkContentFiles(file,288, 288));
		}
		

		// The limit applies to distinct languages, not files: six languages with ten users each
		// gives sixty files and passes.
		if(checkForSoapLang.size() < 1 || checkForSoapLang.size() > 6)
			throw new RemoteException("BAD NUMBER OF LANGUAGE : " + checkForSoapLang.size());
		
		m_files = new_files;

		checkFileNameAndSize(m_files);
	}
}
