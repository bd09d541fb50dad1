/*
 * A serializable record of which client holds the edit token on a tree member, together with the
 * user's session key. Two tokens are equal when their member id and client id match; the session
 * key is ignored.
 */
package com.lordevik.tt.genSrv.Services.TreeManager;

import java.io.Serializable;

public class EditionToken implements Serializable {
private static final long serialVersionUID = 7686523282732467310L;
	private String m_memberId;
	private long m_clientId;
	private String m_userSessionInfoKey;
	
	public EditionToken(String id, long clientId, String userSessionInfoKey){
		m_memberId = id;
		m_clientId = clientId;
		m_userSessionInfoKey = userSessionInfoKey;
	}

	public String getMemberId() {
		return m_memberId;
	}

	public long getClientId() {
		return m_clientId;
	}

	public String getUserSessionInfoKey() {
		return m_userSessionInfoKey;
	}

	@Override
	public boolean equals(Object obj){
		EditionToken tokenObj = (EditionToken) obj;
		return tokenObj.getMemberId().equals(m_memberId) && tokenObj.getClientId() == m_clientId;
	}
	
	@Override
	public int hashCode() {
		// The member id must parse as a decimal int, e.g. "42" hashes to 42, so tokens that are
		// equal by member id share a hash.
		return Integer.parseInt(m_memberId);
	}
}
