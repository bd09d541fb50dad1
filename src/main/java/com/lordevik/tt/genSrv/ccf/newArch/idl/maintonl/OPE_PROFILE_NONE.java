/*
 * Publishes the IDL int constant 9999 through the interface field value.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.maintonl;

/**
 * IDL Constant OPE_PROFILE_NONE.
 */
public interface OPE_PROFILE_NONE {

    public final static int value = 9999;
}
