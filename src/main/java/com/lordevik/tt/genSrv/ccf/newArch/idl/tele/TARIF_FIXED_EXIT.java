package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * IDL constant declaration "TARIF_FIXED_EXIT"
 */
public interface TARIF_FIXED_EXIT
{
  /**
   * Fixed byte constant; as a compile-time constant its value is copied into callers, so changing
   * it means recompiling them.
   */
  public static final byte value = (byte)16;
}
