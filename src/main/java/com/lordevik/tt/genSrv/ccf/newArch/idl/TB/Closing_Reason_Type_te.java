/*
 * Represents the eleven closing reasons as fixed shared instances, each holding an ordinal from 0
 * to 10 that Closing_Reason_Type_teHelper sends as a long. The constructor registers each instance
 * in __array at its ordinal, and from_int looks instances up there. readResolve goes through
 * from_int, so deserialized objects are these same instances and callers can compare with ==.
 * toString finds a value's name by indexing a name list with the same ordinal.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * IDL enum Closing_Reason_Type_te: one shared instance per value, sent on the wire as its ordinal.
 */
public class Closing_Reason_Type_te implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  private static int __size = 11;
  /**
   * __size and __array are declared before the constants, so the array already exists when each
   * constant's constructor stores itself. Moving them below the constants would make those stores
   * throw NullPointerException during class initialization.
   */
  private static Closing_Reason_Type_te[] __array = new Closing_Reason_Type_te [__size];

  public static final int _Closing_Reason_Duration = 0;
  public static final Closing_Reason_Type_te Closing_Reason_Duration = new Closing_Reason_Type_te(_Closing_Reason_Duration);
  public static final int _Closing_Reason_Trans_Number = 1;
  public static final Closing_Reason_Type_te Closing_Reason_Trans_Number = new Closing_Reason_Type_te(_Closing_Reason_Trans_Number);
  public static final int _Closing_Reason_Amount = 2;
  public static final Closing_Reason_Type_te Closing_Reason_Amount = new Closing_Reason_Type_te(_Closing_Reason_Amount);
  public static final int _Closing_Reason_Life_Alarm = 3;
  public static final Closing_Reason_Type_te Closing_Reason_Life_Alarm = new Closing_Reason_Type_te(_Closing_Reason_Life_Alarm);
  public static final int _Closing_Reason_Maintenance = 4;
  public static final Closing_Reason_Type_te Closing_Reason_Maintenance = new Closing_Reason_Type_te(_Closing_Reason_Maintenance);
  public static final int _Closing_Reason_Exceptionnal_Transfert = 5;
  public static final Closing_Reason_Type_te Closing_Reason_Exceptionnal_Transfert = new Closing_Reason_Type_te(_Closing_Reason_Exceptionnal_Transfert);
  public static final int _Closing_Reason_Switch_On = 6;
  public static final Closing_Reason_Type_te Closing_Reason_Switch_On = new Closing_Reason_Type_te(_Closing_Reason_Switch_On);
  public static final int _Closing_Reason_Dpack_Battery = 7;
  public static final Closing_Reason_Type_te Closing_Reason_Dpack_Battery = new Closing_Reason_Type_te(_Closing_Reason_Dpack_Battery);
  public static final int _Closing_Reason_Collect = 8;
  public static final Closing_Reason_Type_te Closing_Reason_Collect = new Closing_Reason_Type_te(_Closing_Reason_Collect);
  public static final int _Closing_Reason_Red_Led = 9;
  public static final Closing_Reason_Type_te Closing_Reason_Red_Led = new Closing_Reason_Type_te(_Closing_Reason_Red_Led);
  public static final int _Closing_Reason_Modem_Started = 10;
  public static final Closing_Reason_Type_te Closing_Reason_Modem_Started = new Closing_Reason_Type_te(_Closing_Reason_Modem_Started);

  public int value ()
  {
    return __value;
  }

  public static Closing_Reason_Type_te from_int (int value)
  {
    // Example: from_int(9) returns Closing_Reason_Red_Led, while -1 or 11 throws BAD_PARAM.
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  protected Closing_Reason_Type_te (int value)
  {
    __value = value;
    // The slot is overwritten on every construction, so another instance built with an existing
    // ordinal replaces the one from_int returns. An ordinal of 11 or more throws
    // ArrayIndexOutOfBoundsException here.
    __array[__value] = this;
  }

  public String toString ()
  {
    // The names must stay in ordinal order, which is also the order of the names in
    // Closing_Reason_Type_teHelper's enum TypeCode.
    return new String[] {"Closing_Reason_Duration", "Closing_Reason_Trans_Number", "Closing_Reason_Amount", "Closing_Reason_Life_Alarm", "Closing_Reason_Maintenance", "Closing_Reason_Exceptionnal_Transfert", "Closing_Reason_Switch_On", "Closing_Reason_Dpack_Battery", "Closing_Reason_Collect", "Closing_Reason_Red_Led", "Closing_Reason_Modem_Started"}[__value];
  }

  /**
   * IDLEntity extends Serializable. Without this method, deserialization would create new
   * instances, and == comparisons against the constants would fail.
   */
  private Object readResolve () throws java.io.ObjectStreamException
  {
    return from_int (__value);
  }
}
