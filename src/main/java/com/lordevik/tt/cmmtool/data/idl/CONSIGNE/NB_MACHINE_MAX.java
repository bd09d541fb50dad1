/*
 * The short constant 32767, the largest positive short and the cap MachineSeq_tHelper puts on
 * sequence length.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

public interface NB_MACHINE_MAX
{
   static final short value = (short)(32767);
}
