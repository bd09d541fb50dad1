/*
 * Exposes the short constant 1, the same number ScreenFormat_t uses as its fileName discriminator.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public interface SCREEN_FORMAT_GRAPHIC {
	short value = (short) 1;
}
