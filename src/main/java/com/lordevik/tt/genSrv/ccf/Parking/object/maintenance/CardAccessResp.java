/*
 * Wraps the profile returned for a card access request, set once in the constructor, with equality
 * and hash based only on that profile.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.maintenance;

import com.lordevik.tt.genSrv.Services.maintenance.Profile;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

public class CardAccessResp extends PkgObject {

	private static final long serialVersionUID = -7026205808625835373L;
	private Profile m_profile;

	public CardAccessResp(Profile profile) {
		super();
		m_profile = profile;
	}

	@Override
	public String getDescription() {
		return "The object representing the response (profile) for card access sent by a pnd";
	}

	public Profile getProfile() {
		return m_profile;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A missing profile hashes to 0, so every response without a profile gives 31*1+0 = 31.
		result = prime * result + ((m_profile == null) ? 0 : m_profile.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CardAccessResp other = (CardAccessResp) obj;
		// Two responses without profiles are equal; a null profile never equals a set one.
		if (m_profile == null) {
			if (other.m_profile != null)
				return false;
		} else if (!m_profile.equals(other.m_profile))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "CardAccessResp [profile=" + m_profile + "]";
	}

}
