/*
 * Exposes the short constant 254 as an implicitly public static final interface field.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public interface SCREEN_ID_ERASE {
	short value = (short) 254;
}
