/*
 * Java side of a native smart-card library that is loaded the first time getInstance runs. control
 * hands a buffer's bytes to native sign and returns its status code, or -2 for anything that is
 * not a ByteBuffer.
 */
package com.lordevik.tt.genSrv.Services.saoDataInjector.mms;

import java.nio.ByteBuffer;

public class SMCardAccess implements IAccess {

  /**
   * Modules?ID
   */
  private final static long MMS = 3; // MMS

  private final static String SMCARD_DLL = "smCardDrv";

  private static SMCardAccess m_instance = null;

  public native int init(int flags, long MMS);

  public native int initializeCad();

  public native int sign(byte[] data);

  public native int poweroffCAD();

  public native int close();

  private SMCardAccess() {

  }

  public byte[] VerifySign(byte[] sign) {

    return sign;
  }

  public int control(Object objtocontrol) {

    if (objtocontrol instanceof ByteBuffer) {

      ByteBuffer tempBuff = (ByteBuffer) objtocontrol;

      // array() returns the buffer's own backing array, so whatever sign writes is visible through
      // the caller's buffer.
      byte[] toControl = tempBuff.array();

      int er = sign(toControl);

      objtocontrol = java.nio.ByteBuffer.wrap(toControl);
      tempBuff = null;
      return er;
    }

    return -2;
  }

  public static SMCardAccess getInstance() {
		if (m_instance == null) {
			// The library is loaded before the instance is created so that the native methods can
			// bind.
			System.loadLibrary(SMCARD_DLL);
			m_instance = new SMCardAccess();
		}
    return m_instance;
  }

  public boolean isdemo() {
    return false;
  }

}
