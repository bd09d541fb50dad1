package com.lordevik.tt.genSrv.Services.wanManager;

import java.io.Serializable;

/**
 * Exception thrown to indicate that a connect request has failed.
 * It contains a flag which - if set - indicates that the error was permanent and
 * that no further connect retries are sensible
 *
 */

public class ConnectionFailedException extends WANManagerException implements Serializable {
    
    static final long serialVersionUID = 8519401702214068917L;
	/**
	 * True means retrying the connect cannot succeed, so callers should stop retrying.
	 */
	private boolean   m_isPermanent;

	public ConnectionFailedException (String msg, boolean isPermanent) {
		super (msg);
		m_isPermanent = isPermanent;
	}
	
	public boolean isPermanent () {
		return m_isPermanent;
	}
}
