/*
 * Serializable flag sent along with a request. It starts as ok, and setOk(false) marks the request
 * as failed.
 */
package com.lordevik.tt.genSrv.Services.transactionalServer.abstractPlugin;

import java.io.Serializable;

public class StateResponse implements Serializable{
	private static final long serialVersionUID = -2876221997809586709L;	
	private boolean m_ok = true;

	public boolean isOk() {
		return m_ok;
	}
	public void setOk(boolean ok) {
		m_ok = ok;
	}	
}
