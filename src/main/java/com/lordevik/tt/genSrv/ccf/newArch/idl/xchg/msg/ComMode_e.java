/*
 * Represents a five-valued CORBA enum as a fixed set of shared instances. Each constant registers
 * itself in a static table indexed by its ordinal. from_int looks values up in that table, and
 * readResolve keeps Java deserialisation mapped onto the same instances, so identity comparison
 * stays valid.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * IDL enum ComMode_e: one shared instance per value, sent on the wire as its ordinal.
 */
public class ComMode_e implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  private static int __size = 5;
  /**
   * This must be initialised before the constants below, because each constructor stores itself
   * into this array during static initialisation.
   */
  private static ComMode_e[] __array = new ComMode_e [__size];

  public static final int _MODE_0 = 0;
  public static final ComMode_e MODE_0 = new ComMode_e(_MODE_0);
  public static final int _MODE_1 = 1;
  public static final ComMode_e MODE_1 = new ComMode_e(_MODE_1);
  public static final int _MODE_2 = 2;
  public static final ComMode_e MODE_2 = new ComMode_e(_MODE_2);
  public static final int _MODE_3 = 3;
  public static final ComMode_e MODE_3 = new ComMode_e(_MODE_3);
  public static final int _MODE_4 = 4;
  public static final ComMode_e MODE_4 = new ComMode_e(_MODE_4);

  public int value ()
  {
    return __value;
  }

  public static ComMode_e from_int (int value)
  {
    // Only 0 to 4 are accepted. Anything else, for example 5 or -1, throws BAD_PARAM.
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  protected ComMode_e (int value)
  {
    __value = value;
    // Registration here is what makes from_int(2) return the same object as MODE_2.
    __array[__value] = this;
  }

  public String toString ()
  {
    return new String[] {"MODE_0", "MODE_1", "MODE_2", "MODE_3", "MODE_4"}[__value];
  }

  /**
   * Swaps a deserialised copy for the registered instance with the same ordinal.
   */
  private Object readResolve () throws java.io.ObjectStreamException
  {
    return from_int (__value);
  }
}
