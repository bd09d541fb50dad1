/*
 * The short constant 255, read as PARAM_LENGTH.value.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

public interface PARAM_LENGTH
{
   static final short value = (short)(255);
}
