/*
 * Exposes the byte constant 8 as LG_UNIQUE_ID.value; fields in an interface are implicitly public,
 * static and final.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public interface LG_UNIQUE_ID
{
    byte value =(byte)8;
}
