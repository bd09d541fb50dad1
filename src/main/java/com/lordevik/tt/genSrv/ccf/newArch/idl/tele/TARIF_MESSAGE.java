package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * IDL constant declaration "TARIF_MESSAGE"
 */
public interface TARIF_MESSAGE
{
  /**
   * Fixed byte constant; as a compile-time constant its value is copied into callers, so changing
   * it means recompiling them.
   */
  public static final byte value = (byte)32;
}
