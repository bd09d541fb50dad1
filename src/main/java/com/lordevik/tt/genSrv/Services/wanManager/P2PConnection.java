/*
 * Pairs the local and remote address of one point-to-point link and records whether this side
 * accepted or originated it.
 */
package com.lordevik.tt.genSrv.Services.wanManager;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Point-to-point connection between a local and a remote address.
 *
 */

public class P2PConnection implements Serializable {
    
    static final long serialVersionUID = -3666547617098907225L;

    private InetAddress m_localAddr;
	private InetAddress m_remoteAddr;
	
	/**
	 * Transient, so a deserialized connection reads false here and prints as originator until
	 * setAcceptor is called again.
	 */
	private transient boolean m_isAcceptor;

	/**
	 * getByName accepts literal addresses or host names; a name that cannot be resolved throws
	 * UnknownHostException.
	 */
	public P2PConnection (String strLocal, String strRemote) throws UnknownHostException {
	    m_localAddr = InetAddress.getByName (strLocal);
	    m_remoteAddr = InetAddress.getByName (strRemote);
	}
	
	public P2PConnection (InetAddress local, InetAddress remote) {
	    m_localAddr = local;
        m_remoteAddr = remote;
    }
	
	public InetAddress getLocalAddress () { return m_localAddr; }
	public InetAddress getRemoteAddress () { return m_remoteAddr; }
	
	public void setAcceptor (boolean acceptor) { m_isAcceptor = acceptor; }
	public boolean isAcceptor () { return m_isAcceptor; }
	
	public String toString () { 
		return m_localAddr.getHostAddress() + "<=>" + 
               m_remoteAddr.getHostAddress() + "(" +
               (m_isAcceptor ? "acceptor)" : "originator)");
    }
}
