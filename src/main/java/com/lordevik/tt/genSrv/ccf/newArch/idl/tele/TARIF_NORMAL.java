package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * IDL constant declaration "TARIF_NORMAL"
 */
public interface TARIF_NORMAL
{
  /**
   * Fixed byte constant; as a compile-time constant its value is copied into callers, so changing
   * it means recompiling them.
   */
  public static final byte value = (byte)0;
}
