/*
 * The short constant 255, the same bound File_tHelper enforces on srv_name.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

public interface SRV_PATH_PMAX
{
   static final short value = (short)(255);
}
