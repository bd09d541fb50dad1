/*
 * Maps the six ordinals 0 to 5 to shared instances. Static initializers run top to bottom, so
 * __size and __array exist before each constant's constructor stores itself in the slot of its
 * ordinal. from_int looks instances up in that array. readResolve hands deserialized copies back
 * as the same instances, so identity comparison keeps working.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * IDL enum Index_Fields_te: one shared instance per value, sent on the wire as its ordinal.
 */
public class Index_Fields_te implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  private static int __size = 6;
  /**
   * Must stay above the constants: declared after them, it would still be null when their
   * constructors store into it, and class initialization would fail.
   */
  private static Index_Fields_te[] __array = new Index_Fields_te [__size];

  public static final int _Index_Chrono_Counter = 0;
  public static final Index_Fields_te Index_Chrono_Counter = new Index_Fields_te(_Index_Chrono_Counter);
  public static final int _Index_Trans_Count = 1;
  public static final Index_Fields_te Index_Trans_Count = new Index_Fields_te(_Index_Trans_Count);
  public static final int _Index_Card_Coll_Number = 2;
  public static final Index_Fields_te Index_Card_Coll_Number = new Index_Fields_te(_Index_Card_Coll_Number);
  public static final int _Index_Coin_Coll_Number = 3;
  public static final Index_Fields_te Index_Coin_Coll_Number = new Index_Fields_te(_Index_Coin_Coll_Number);
  public static final int _Index_Note_Coll_Number = 4;
  public static final Index_Fields_te Index_Note_Coll_Number = new Index_Fields_te(_Index_Note_Coll_Number);
  public static final int _Index_Batch_ID = 5;
  public static final Index_Fields_te Index_Batch_ID = new Index_Fields_te(_Index_Batch_ID);

  public int value ()
  {
    return __value;
  }

  public static Index_Fields_te from_int (int value)
  {
    // Negatives and values of 6 or more get BAD_PARAM, so a value such as 7 read from a stream
    // never reaches the array index.
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  protected Index_Fields_te (int value)
  {
    __value = value;
    __array[__value] = this;
  }

  public String toString ()
  {
    // Indexed by ordinal, so the names must stay in constant order; ordinal 2 gives
    // Index_Card_Coll_Number.
    return new String[] {"Index_Chrono_Counter", "Index_Trans_Count", "Index_Card_Coll_Number", "Index_Coin_Coll_Number", "Index_Note_Coll_Number", "Index_Batch_ID"}[__value];
  }

  private Object readResolve () throws java.io.ObjectStreamException
  {
    return from_int (__value);
  }
}
