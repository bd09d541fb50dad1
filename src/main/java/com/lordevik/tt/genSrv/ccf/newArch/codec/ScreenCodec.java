package com.lordevik.tt.genSrv.ccf.newArch.codec;

/**
 * Provides the module code of screens.
 */
public class ScreenCodec {
    public static int getModuleCode() {
        // Fixed module code for screens.
        return 18;
    }
}
