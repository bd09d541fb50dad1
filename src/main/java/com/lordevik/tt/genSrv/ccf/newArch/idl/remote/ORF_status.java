/*
 * Models the IDL enum ORF_status as a class with one shared instance per value, indexed by ordinal
 * 0 to 4 so that from_int and readResolve can map an int back to that instance.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.remote;

/**
 * IDL enum ORF_status: one shared instance per value, sent on the wire as its ordinal.
 */
public class ORF_status implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  private static int __size = 5;
  /**
   * Declared before the constants because each constant's constructor stores itself here during
   * static initialization.
   */
  private static ORF_status[] __array = new ORF_status [__size];

  public static final int _ORF_STATUS_OK = 0;
  public static final ORF_status ORF_STATUS_OK = new ORF_status(_ORF_STATUS_OK);
  public static final int _ORF_STATUS_KO = 1;
  public static final ORF_status ORF_STATUS_KO = new ORF_status(_ORF_STATUS_KO);
  public static final int _ORF_BAD_ENTRY_ARGS = 2;
  public static final ORF_status ORF_BAD_ENTRY_ARGS = new ORF_status(_ORF_BAD_ENTRY_ARGS);
  public static final int _ORF_BAD_RETURN_ARGS = 3;
  public static final ORF_status ORF_BAD_RETURN_ARGS = new ORF_status(_ORF_BAD_RETURN_ARGS);
  public static final int _ORF_BAD_ENTRY_VALUES = 4;
  public static final ORF_status ORF_BAD_ENTRY_VALUES = new ORF_status(_ORF_BAD_ENTRY_VALUES);

  public int value ()
  {
    return __value;
  }

  public static ORF_status from_int (int value)
  {
    // Any value outside 0..4 raises BAD_PARAM, for example 5 or -1.
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  protected ORF_status (int value)
  {
    __value = value;
    __array[__value] = this;
  }

  public String toString ()
  {
    return new String[] {"ORF_STATUS_OK", "ORF_STATUS_KO", "ORF_BAD_ENTRY_ARGS", "ORF_BAD_RETURN_ARGS", "ORF_BAD_ENTRY_VALUES"}[__value];
  }

  private Object readResolve () throws java.io.ObjectStreamException
  {
    // Swaps a deserialized copy for the registered instance so identity comparisons keep working.
    return from_int (__value);
  }
}
