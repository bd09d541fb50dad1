package com.lordevik.tt.genSrv.Components.Debug;

/**
 * Debugging masks.
 * Debugging levels 0x1...0x80 (bits 0-7)
 * are reserved for modules or finer
 * debugging control.
 */
public interface DebugMasks
{
  /**
   * Bits 8 and up name subsystems; bits 0 to 7 are left for module-specific levels. A level passes
   * when it shares a bit with a sink mask.
   */
  long LOGIN            = (1 << 8);
  long LOGEVENT         = (1 << 9);
  long DB_CONNECTION    = (1 << 10);
  long SCHEDULER        = (1 << 11);
  long THREAD_POOL      = (1 << 12);
  long DB_QUERY         = (1 << 13);
  long TLVCODEC         = (1 << 14);
  long MARSHALLER       = (1 << 15);
  long GROUP_SELECTOR   = (1 << 16);
  long HOOK_DISPATCHER  = (1 << 17);
  long EXPORT_DIALOG    = (1 << 18);
  long DB_EDITOR        = (1 << 19);
  long CONSOLE          = (1 << 20);
}
