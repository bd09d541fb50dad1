/*
 * Models an IDL enum with two shared instances, OK and DISK_FULL. Each constructor call registers
 * itself at its ordinal in a static table, and from_int looks instances up there, so they can be
 * compared with ==.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * IDL enum Status_e: one shared instance per value, sent on the wire as its ordinal.
 */
public class Status_e implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  private static int __size = 2;
  /**
   * Declared before OK and DISK_FULL so that the table exists when their constructors store
   * themselves into it during class initialisation.
   */
  private static Status_e[] __array = new Status_e [__size];

  public static final int _OK = 0;
  public static final Status_e OK = new Status_e(_OK);
  public static final int _DISK_FULL = 1;
  public static final Status_e DISK_FULL = new Status_e(_DISK_FULL);

  public int value ()
  {
    return __value;
  }

  public static Status_e from_int (int value)
  {
    // Only 0 and 1 are valid; any other value, for example 2 or -1, throws BAD_PARAM.
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  protected Status_e (int value)
  {
    __value = value;
    __array[__value] = this;
  }

  public String toString ()
  {
    return new String[] {"OK", "DISK_FULL"}[__value];
  }

  private Object readResolve () throws java.io.ObjectStreamException
  {
    // Swaps a Java-deserialized copy for the shared instance, so == comparisons still hold
    // afterwards.
    return from_int (__value);
  }
}
