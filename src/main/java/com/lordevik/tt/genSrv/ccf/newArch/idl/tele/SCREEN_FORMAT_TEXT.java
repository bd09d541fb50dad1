/*
 * Exposes the short constant 0, the same number ScreenFormat_t uses as its body discriminator.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public interface SCREEN_FORMAT_TEXT {
	short value = (short) 0;
}
