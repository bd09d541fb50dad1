/*
 * IDL constant mapped to an interface field; its short value is eleven.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public interface CRD_WORDING_SIZE 
{
  public static final short value = (short)0x000b;
}
