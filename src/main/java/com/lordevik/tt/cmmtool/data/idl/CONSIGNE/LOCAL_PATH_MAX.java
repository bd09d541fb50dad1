/*
 * The short constant 64, the same bound File_tHelper applies to local_name.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

public interface LOCAL_PATH_MAX
{
   static final short value = (short)(64);
}
