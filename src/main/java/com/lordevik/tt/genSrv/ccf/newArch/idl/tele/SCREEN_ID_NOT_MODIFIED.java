/*
 * Exposes the short constant 255 as an implicitly public static final interface field.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public interface SCREEN_ID_NOT_MODIFIED {
	short value = (short) 255;
}
