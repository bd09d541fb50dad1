/*
 * Carries a card access request from a device: a card number paired with the device id, both fixed
 * at construction and only read afterwards, with value equality over those two fields.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.maintenance;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

public class CardAccessArg extends PkgObject {

	private static final long serialVersionUID = -233858614021890563L;
	private int m_cardId;
	private PkgDeviceId m_pkgDeviceId;

	public CardAccessArg() {
		super();
	}

	public CardAccessArg(int cardId, PkgDeviceId pkgDeviceId) {
		super();
		m_cardId = cardId;
		m_pkgDeviceId = pkgDeviceId;
	}

	@Override
	public String getDescription() {
		return "The object representing the ask for card access sent by a pnd";
	}

	public int getCardId() {
		return m_cardId;
	}

	public PkgDeviceId getPkgDeviceId() {
		return m_pkgDeviceId;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash folds in the card id, then the device hash; for example card 5 with no device
		// gives 31*1+5 = 36, then 31*36+0 = 1116.
		result = prime * result + m_cardId;
		result = prime * result + ((m_pkgDeviceId == null) ? 0 : m_pkgDeviceId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means a subclass instance never equals a CardAccessArg, even
		// with the same card and device.
		if (getClass() != obj.getClass())
			return false;
		CardAccessArg other = (CardAccessArg) obj;
		if (m_cardId != other.m_cardId)
			return false;
		if (m_pkgDeviceId == null) {
			if (other.m_pkgDeviceId != null)
				return false;
		} else if (!m_pkgDeviceId.equals(other.m_pkgDeviceId))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "CardAccessArg [cardId=" + m_cardId + ", Device=" + m_pkgDeviceId + "]";
	}

}
