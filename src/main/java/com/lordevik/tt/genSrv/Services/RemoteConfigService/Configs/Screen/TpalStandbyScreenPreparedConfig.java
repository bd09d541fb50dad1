/*
 * Configures the single standby screen image, renamed to default plus its extension and placed in
 * /mnt/scrtpal/xchg. A new instance holds one keyless placeholder. The two-argument constructor,
 * also used by getCopyImpl, takes a batch name and file list. CheckValidityForSoap insists on
 * exactly one file, strips its key, swaps in the file returned by checkContentFiles and ends with
 * checkFileNameAndSize, so the list is replaced only after the content check passes.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalFilesPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * This class represents the standby screen configuration for TPAL.
 */
public class TpalStandbyScreenPreparedConfig extends TpalFilesPreparedConfig
{
    /** Neops standby screen file name prefix. */
    private static final String NEOPS_STANDBY_FILE_NAME_PREFIX = "default";
 
    /** Serial version UID. */
    private static final long serialVersionUID = 1L;

    /** Parameter type ID. */
    public static final int PARAM_TYPE_ID = 90;
 
    /** Configuration type. */
    public static final String CONFIG_TYPE_TPAL_STANDBY = "TpalStandby";
    
   public TpalStandbyScreenPreparedConfig()
   {
       m_files.add(new TpalScreenFile(null,null,"",null));
   }
    
    public TpalStandbyScreenPreparedConfig(String batchFileName, ArrayList<TpalScreenFile> serverFiles)
    {
        m_batchFileName = batchFileName;
        // The incoming list is kept by reference, not copied.
        m_files = serverFiles;
    }
 
    @Override
    protected String getConfigTypeName()
    {
        return CONFIG_TYPE_TPAL_STANDBY;
    }
 
    @Override
    public PreparedConfig getCopyImpl()
    {
        TpalStandbyScreenPreparedConfig config =
            new TpalStandbyScreenPreparedConfig(m_batchFileName, m_files);

        return config;
    }

    @Override
    protected Integer getMiscConfigObjectIndex()
    {
        return MiscConfigObject.TPAL_STANDBY_SCREEN;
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
    	// Only the final four characters of the server name survive, so logo.png becomes
    	// default.png; names shorter than four characters throw StringIndexOutOfBoundsException.
    	return NEOPS_STANDBY_FILE_NAME_PREFIX + serverFileName.substring(serverFileName.length()-4, serverFileName.length()) ;
    }

	@Override
	protected void CheckValidityForSoap() throws Exception {
	

		// A list with no files fails this same check.
		if(m_files.size() != 1)
			throw new RemoteException("BAD SIZE : TOO MUCH DATA");
		
		TpalScreenFile file = m_files.get(0);
		
		// The key is set to null on the caller's file object itself, before the content check.
		file.setKey(null);
		
		ArrayList<TpalScreenFile> new_files = new ArrayList<TpalScreenFile>();
		// The values 800 and 480 are passed to checkContentFiles, and the file it returns is the
		// one kept.
		new_files.add(checkContentFiles(file, 800, 480));
		m_files = new_files;
		checkFileNameAndSize(m_files);
	}
   
}
