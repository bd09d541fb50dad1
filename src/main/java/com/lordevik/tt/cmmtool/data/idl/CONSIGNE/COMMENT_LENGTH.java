/*
 * Holds a single short constant, 80, exposed as an interface field.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

public interface COMMENT_LENGTH {
  public final static short value = (short)80;
}
