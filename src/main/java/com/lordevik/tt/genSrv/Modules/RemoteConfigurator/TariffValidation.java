/*
 * Holds a presence flag, a description and a tariff type, and tests a member's tariff type name
 * against that type.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.ccf.Parking.object.TarifTypeEnum;

public class TariffValidation {

	private boolean m_isThere;
	private String m_description;
	private TarifTypeEnum m_tarifTypeEnum;

	public TariffValidation(boolean isThere, String description,  TarifTypeEnum tariftypeEnum) {
		m_isThere = isThere;
		m_description=description;
		m_tarifTypeEnum=tariftypeEnum;
	}
	
	public boolean isThere() {
		return m_isThere;
	}
	
	public String getDescription() {
		return m_description;
	}
	
	/**
	 * True only when the flag is set and the name differs from the enum constant's name(). A null
	 * argument throws NullPointerException.
	 */
	public boolean isInvalid(String memberTarifType) {
		return !memberTarifType.equals(m_tarifTypeEnum.name()) && m_isThere;
	}
}
