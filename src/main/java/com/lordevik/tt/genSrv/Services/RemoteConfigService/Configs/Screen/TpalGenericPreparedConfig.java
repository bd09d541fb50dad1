/*
 * Describes one screen file whose device-side name and folder both come from a single destination
 * path given at construction, not from the server file name. The constructor records the parameter
 * type and adds one placeholder file with a null key. The batch builder reads m_destFilePath each
 * time it names or places a file, and CheckValidityForSoap makes no checks here.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalFilesPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;

import java.io.File;

/**
 * This class represents a GENERIC SCREEN File sent to a given destination path.
 */
public class TpalGenericPreparedConfig extends TpalFilesPreparedConfig 
{
	 private static final long serialVersionUID = 1L;


	    private String m_destFilePath;
	    
	    public TpalGenericPreparedConfig(String destFilePath, ParamType paramType)
	    {
	    	setParamType(paramType);
	    	m_files.add(new TpalScreenFile(null,null,"",null));
	        m_destFilePath = destFilePath;
	    }


	    @Override
	    protected String getConfigTypeName()
	    {
	        return "TpalStandby";
	    }
	    
	    

	    @Override
	    public PreparedConfig getCopyImpl()
	    {
	        return null;
	    }

	    @Override
	    protected Integer getMiscConfigObjectIndex()
	    {
	        return null;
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
	                // The server file name is ignored; a destination of /mnt/a/b.png gives b.png.
	                return new File(m_destFilePath).getName();
	            }
	 
	            @Override
	            protected String buildNeopsPath(String serverFile)
	            {
	                // Parent folder of the destination, with any backslashes turned into forward
	                // slashes; /mnt/a/b.png gives /mnt/a.
	                return new File(m_destFilePath).getParent().toString().replace("\\", "/");

	            }
	        };
	    }
	 
	    @Override protected void CheckValidityForSoap() throws Exception{}

	

}
