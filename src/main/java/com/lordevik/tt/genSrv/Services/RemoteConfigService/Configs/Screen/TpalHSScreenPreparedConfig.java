/*
 * Configures a single HS screen file, renamed to MachOut plus its extension and placed in the
 * fixed folder /mnt/scrtpal/xchg. The default constructor starts with one placeholder file. The
 * two-argument constructor takes a given batch name and file list, and getCopyImpl reuses it.
 * Before sending, CheckValidityForSoap requires exactly one file, clears its key, replaces it with
 * the result of checkContentFiles and then runs checkFileNameAndSize on the new list.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalFilesPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * This class represents the HS screen configuration for TPAL.
 */
public class TpalHSScreenPreparedConfig extends TpalFilesPreparedConfig
{
    /** Neops HS screen file name prefix. */
    private static final String NEOPS_HS_FILE_NAME_PREFIX = "MachOut";
 
    /** Serial version UID. */
    private static final long serialVersionUID = 1L;

    /** Parameter type ID. */
    public static final int PARAM_TYPE_ID = 96;
 
    /** Configuration type. */
    public static final String CONFIG_TYPE_TPAL_HS = "TpalHS";
    
    public TpalHSScreenPreparedConfig()
    {
        m_files.add(new TpalScreenFile(null,null,"",null));
    }
 
    public TpalHSScreenPreparedConfig(String batchFileName, ArrayList<TpalScreenFile> serverFiles)
    {
        m_batchFileName = batchFileName;
        // The list is stored as given, so a copy made by getCopyImpl shares the same list object
        // with this config.
        m_files = serverFiles;
    }
 
    @Override
    protected String getConfigTypeName()
    {
        return CONFIG_TYPE_TPAL_HS;
    }
 
    @Override
    public PreparedConfig getCopyImpl()
    {
        TpalHSScreenPreparedConfig config =
        	new TpalHSScreenPreparedConfig(m_batchFileName, m_files);

        return config;
    }

    @Override
    protected Integer getMiscConfigObjectIndex()
    {
        return MiscConfigObject.TPAL_HS_SCREEN;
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
 
    	// Keeps only the last four characters of the server name, so the name needs at least four;
    	// screen.png becomes MachOut.png.
    	return NEOPS_HS_FILE_NAME_PREFIX + serverFileName.substring(serverFileName.length()-4, serverFileName.length()) ;
    	
        
    }

	@Override
	protected void CheckValidityForSoap() throws Exception {
		
		// A list with zero files fails here too, not only one with more than one file.
		if(m_files.size() != 1)
			throw new RemoteException("BAD SIZE : TOO MUCH DATA");
		
		m_files.get(0).setKey(null);
		
		ArrayList<TpalScreenFile> new_files = new ArrayList<TpalScreenFile>();
		new_files.add(checkContentFiles(m_files.get(0), 800, 480));
		// The checked file replaces the original list only after checkContentFiles returns without
		// throwing.
		m_files = new_files;
		checkFileNameAndSize(m_files);
	}
 

}
