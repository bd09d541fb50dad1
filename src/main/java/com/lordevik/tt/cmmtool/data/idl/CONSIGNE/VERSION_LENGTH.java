/*
 * The short constant 11, the same bound Header_tHelper enforces on version.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

public interface VERSION_LENGTH
{
   static final short value = (short)(11);
}
