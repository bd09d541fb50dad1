/*
 * Tracks whether a service connection is up, for code that polls the public flag: connected sets
 * it true, disconnected sets it false and reconnected leaves it unchanged. Each callback logs the
 * service reference and instance id at finer level.
 */
package com.lordevik.tt.cmmtool.pkflistener;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;

import java.util.logging.Logger;

/**
 * Listener pour la connection à sighorImporter
 */
public class CmmtTreeListener implements ServiceConnectionListener{
	
	/**
	 * <CODE>Logger</CODE> utilisé par cette classe.
	 */
	private static final Logger _log = Logger.getLogger("com.lordevik.tt.cmmtool.pkflistener");
 
	/**
	 * etat de la connection
	 */
	public volatile boolean m_connected = false;

    public void connected(ServiceConnectionBase src, String strInstanceId){
    	// The field is volatile, so a thread looping on it sees this write.
    	m_connected = true;
		_log.finer("Connected to "+src.getServiceRef()+", InstanceId = "+strInstanceId);
    }

    /**
     * The flag is not touched here, so it keeps its last value.
     */
    public void reconnected(ServiceConnectionBase src, String strInstanceId){
		_log.finer("ReConnected to "+src.getServiceRef()+", InstanceId = "+strInstanceId);
    }
    
    public void disconnected(ServiceConnectionBase src, String strInstanceId){
    	m_connected = false;
		_log.finer("DisConnected from "+src.getServiceRef()+", InstanceId = "+strInstanceId);
    }

}
