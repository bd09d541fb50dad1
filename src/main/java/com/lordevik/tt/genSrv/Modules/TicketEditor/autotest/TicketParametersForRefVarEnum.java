/*
 * Ties each listed constant to one TicketParametersTypeEnum value, named by a string and resolved
 * once in the constructor. Several constants share one type; for example, P08, P09 and C08 all
 * name "P2".
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.autotest;

import com.lordevik.tt.genSrv.Modules.TicketEditor.TicketParametersTypeEnum;

import java.util.Vector;

public enum TicketParametersForRefVarEnum {
	P08("P2"),
	P09("P2"),
	P10("P3"),
	P12("P3"),
	P14("P3"),
	P16("P3"),
	P22("P4"),
	G05("P0"),
	G06("P6"),
	G07("P6"),
	G08("P6"),
	I02("P3"),
	I04("P3"),
	I12("P3"),
	I14("P5"),
	C08("P2"),
	C09("P2"),
	C10("P3"),
	C12("P3"),
	C21("P3"),
	C23("P3"),
	C28("P6"),
	H08("P2"),
	H09("P2"),
	H10("P3"),
	H12("P3"),
	H14("P3"),
	H16("P3"),
	B08("P2"),
	B09("P2"),
	B10("P3"),
	B12("P3"),
	B14("P3"),
	B16("P3"),
	B22("P4"),
	M01("P6"),
	M02("P0"),
	M03("P6"),
	M04("P6"),
	M05("P1"),
	M06("P6"),
	M07("P0"),
	M08("P0"),
	M10("P6"),
	M11("P6"),
	M14("P6"),
	M15("P0"),
	M56("P6");
	
	private TicketParametersTypeEnum m_paramType;
	
	TicketParametersForRefVarEnum(String paramType){
		// valueOf needs an exact constant name, and a name that does not match throws
		// IllegalArgumentException while this enum initializes.
		m_paramType = TicketParametersTypeEnum.valueOf(paramType);
	}

	public Vector<Integer> getParametersForThisCounter() {
		return m_paramType.getParamTypeList();
	}

}
