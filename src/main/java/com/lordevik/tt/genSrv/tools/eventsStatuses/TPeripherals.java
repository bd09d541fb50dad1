/*
 * Lists the accepted peripheral names as an enum and offers them as a set of strings, which
 * setPeriph in TEvent and TStatus use to reject unknown values.
 */
package com.lordevik.tt.genSrv.tools.eventsStatuses;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TPeripherals {

	static Set<String> s_stringSet = null;

	static enum PERIPH {
		ELOCK					/*0*/,
		HOUSING				/*1*/,
		KEYPAD					/*2*/,
		MAINBOARD				/*3*/,
		MODEM					/*4*/,
		OPERATION				/*5*/,
		PRINTER					/*6*/,
		BATTERY					/*7*/,
		BILLREADER				/*8*/,
		CARDREADER				/*9*/,
		COINBOX					/*10*/,
		COINSELECT					/*11*/;
	}
	
	/**
	 * Builds the set on the first call and returns that same set afterwards. The names match the
	 * enum constants exactly, case included.
	 */
	public static Set<String> getPeripherals() {
		if (s_stringSet == null) {
			s_stringSet = new HashSet<String>();
			List<PERIPH> periphs = Arrays.asList(PERIPH.values());
			for (PERIPH periph : periphs) {
				s_stringSet.add(periph.name());
			}
		}
		return s_stringSet;
	}

}
