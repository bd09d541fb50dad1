/*
 * Maps three tariff types to the one-byte codes 1 to 3 and converts back from either a constant
 * name or a code, returning null for anything unknown.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

public enum TarifTypeEnum {
	Standard((byte)1), UK((byte)2), Ppml((byte)3);
	
	private byte m_tarifType;
	
	TarifTypeEnum(byte tarifType) {
		m_tarifType = tarifType;
	}

	public byte getTarifType() {
		return m_tarifType;
	}
	
	public static TarifTypeEnum fromTarifType(String tarifType) {
		TarifTypeEnum tarifTypeEnum = null;
    	
    	try {
    		// valueOf is case sensitive, so "UK" matches but "uk" gives null; a null name throws
    		// NullPointerException, which the catch does not cover.
    		tarifTypeEnum = valueOf(tarifType);
    	} catch (IllegalArgumentException iae) {
    	}
    	
    	return tarifTypeEnum;
	}
	
	public static TarifTypeEnum fromTarifType(byte tarifType) {
		TarifTypeEnum tarifTypeEnum = null;
    	
    	switch (tarifType) {
    		case 0x01:
    			tarifTypeEnum = Standard;
    			break;
    		case 0x02:
    			tarifTypeEnum = UK;
    			break;
    		case 0x03:
    			tarifTypeEnum = Ppml;
    			break;
    			
    		default:
    			// null - not found / not available
    	}
    	
    	return tarifTypeEnum;
	}
}
