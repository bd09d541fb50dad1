/*
 * Exposes the IDL constant SBDD_SPACE_MODE as the byte 4.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO;



public interface SBDD_SPACE_MODE
{
  public static final byte value = (byte)4;
}
