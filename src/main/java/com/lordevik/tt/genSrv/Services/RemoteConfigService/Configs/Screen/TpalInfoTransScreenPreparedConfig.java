/*
 * Configures info-trans screen files, one per language key, renamed with the trzinfo prefix and
 * placed in /mnt/scrtpal/xchg. A new config starts with a single placeholder keyed fr, and the
 * same text serves as both the config type name and the file prefix. CheckValidityForSoap walks
 * the files, rejects unknown or repeated language keys and passes each file through
 * checkContentFiles. It then requires one to six files before swapping in the checked list and
 * calling checkFileNameAndSize.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalFilesPreparedConfig;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalTariffScreenFiles;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

import java.rmi.RemoteException;
import java.util.ArrayList;

public class TpalInfoTransScreenPreparedConfig extends TpalFilesPreparedConfig {

	private static final long serialVersionUID = 1L;
	public static final int PARAM_TYPE_ID = 117;
	private final static String NEOPS_INFO_TRANS_FILE_NAME_PREFIX = "trzinfo";
	private static final String CONFIG_TYPE_TPAL_INFO_TRANS = NEOPS_INFO_TRANS_FILE_NAME_PREFIX; 
	
	public TpalInfoTransScreenPreparedConfig()
	{
		m_files.add(new TpalScreenFile("fr",null,"",null));
	}

	public TpalInfoTransScreenPreparedConfig(String batchFileName, ArrayList<TpalScreenFile> serverFiles)
	{
		m_batchFileName = batchFileName;
		m_files = serverFiles;
	}
	
	@Override
	protected String getConfigTypeName() {
		return CONFIG_TYPE_TPAL_INFO_TRANS;
	}

	@Override
	public PreparedConfig getCopyImpl() {
		TpalInfoTransScreenPreparedConfig config =
	        new TpalInfoTransScreenPreparedConfig(m_batchFileName, m_files);

	    return config;
	}

	@Override
	protected Integer getMiscConfigObjectIndex() {
		return MiscConfigObject.TPAL_INFO_TRANS;
	}

	@Override
	protected TPalBatchBuilder getBatchBuilder() {

	    return new TPalBatchBuilder()
	    {
	        @Override
	        protected String buildNeopsFileName(String serverFileName)
	        {
                String[] serverFileNameSplitted = serverFileName.split("_");
		        // Takes the third underscore-separated piece plus the last four characters, so
		        // a_b_en_c.png gives trzinfoen.png. Names with fewer than three pieces fail with
		        // an index error.
		        final String ret = NEOPS_INFO_TRANS_FILE_NAME_PREFIX + serverFileNameSplitted[2] + serverFileName.substring(serverFileName.length()-4, serverFileName.length())  ;
		        return ret;
	        }

	        @Override
	        protected String buildNeopsPath(String serverFileName)
	        {
		        return "/mnt/scrtpal/xchg" ;
	        }
	    };
	
	}

	@Override
	protected void CheckValidityForSoap() throws Exception {

		ArrayList<String> checkForSoap = new ArrayList<String>();
		String existLanguage[] = TpalTariffScreenFiles.getDefaultLanguages();
		ArrayList<String> langues_encours = new ArrayList<String>();
		for(int i = 0 ; i < existLanguage.length; i++)
			langues_encours.add(existLanguage[i]);
			
		
		ArrayList<TpalScreenFile> new_files = new ArrayList<TpalScreenFile>();		

		for(TpalScreenFile file : m_files)
		{
			String key = file.getKey();
			// Allowed keys are those returned by TpalTariffScreenFiles.getDefaultLanguages.
			if(!langues_encours.contains(key))
				throw new RemoteException("BAD LANGUAGE " + key);
			if(checkForSoap.contains(key))
				throw new RemoteException("BAD KEY DUPLICATE " + key);

			checkForSoap.add(key);
			// Each file goes to checkContentFiles with 484 and 106, and its result, not the
			// original object, is kept.
			new_files.add(checkContentFiles(file,484, 106));
		}

		// An empty list reaches this check with a count of zero and is rejected. Because keys are
		// unique, the count equals the number of files.
		if(checkForSoap.size() < 1 || checkForSoap.size() > 6)
			throw new RemoteException("BAD NUMBER OF LANGUAGE : " + checkForSoap.size());

		m_files = new_files;
		checkFileNameAndSize(m_files);
	}

}
