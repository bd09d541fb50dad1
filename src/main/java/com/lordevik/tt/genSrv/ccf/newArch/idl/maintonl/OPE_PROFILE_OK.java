/*
 * Publishes the IDL int constant 1111 through the interface field value.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.maintonl;

/**
 * IDL Constant OPE_PROFILE_OK.
 */
public interface OPE_PROFILE_OK {

    public final static int value = 1111;
}
