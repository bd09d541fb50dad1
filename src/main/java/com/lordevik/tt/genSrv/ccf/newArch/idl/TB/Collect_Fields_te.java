/*
 * Models the Collect_Fields_t discriminator as a closed set of fifteen shared instances, each
 * pairing an int code from 0 to 14 with a constant. Callers convert a wire int with from_int, get
 * the code back with value, and compare instances with equals. readResolve routes deserialized
 * copies back to the shared constants, so identity comparisons keep working. Codes outside 0 to 14
 * cause BAD_PARAM in from_int and toString.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

public class Collect_Fields_te implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Integer code of this constant; set once by the constructor and read by value, equals and
   * toString.
   */
  private         int __value;

  /**
   * Each int code is declared just before the instance built from it, and Collect_Fields_tHelper
   * switches on these int codes. The codes do not follow the order of the union members in
   * Collect_Fields_tHelper.type.
   */
  public static final int _Coll_Pnd_Number = 0;
  public static final Collect_Fields_te Coll_Pnd_Number = new Collect_Fields_te(_Coll_Pnd_Number);
  public static final int _Coll_Town_number = 1;
  public static final Collect_Fields_te Coll_Town_number = new Collect_Fields_te(_Coll_Town_number);
  public static final int _Coll_Type = 2;
  public static final Collect_Fields_te Coll_Type = new Collect_Fields_te(_Coll_Type);
  public static final int _Coll_Number = 3;
  public static final Collect_Fields_te Coll_Number = new Collect_Fields_te(_Coll_Number);
  public static final int _Coll_Date = 4;
  public static final Collect_Fields_te Coll_Date = new Collect_Fields_te(_Coll_Date);
  public static final int _Coll_Duration = 5;
  public static final Collect_Fields_te Coll_Duration = new Collect_Fields_te(_Coll_Duration);
  public static final int _Coll_Status = 6;
  public static final Collect_Fields_te Coll_Status = new Collect_Fields_te(_Coll_Status);
  public static final int _Coll_Card_Type_List = 7;
  public static final Collect_Fields_te Coll_Card_Type_List = new Collect_Fields_te(_Coll_Card_Type_List);
  public static final int _Coll_Trans_Counter_Begin = 8;
  public static final Collect_Fields_te Coll_Trans_Counter_Begin = new Collect_Fields_te(_Coll_Trans_Counter_Begin);
  public static final int _Coll_Trans_Counter_End = 9;
  public static final Collect_Fields_te Coll_Trans_Counter_End = new Collect_Fields_te(_Coll_Trans_Counter_End);
  public static final int _Coll_Chrono_Counter_End = 10;
  public static final Collect_Fields_te Coll_Chrono_Counter_End = new Collect_Fields_te(_Coll_Chrono_Counter_End);
  public static final int _Coll_Collector_Type = 11;
  public static final Collect_Fields_te Coll_Collector_Type = new Collect_Fields_te(_Coll_Collector_Type);
  public static final int _Coll_Collector_ID = 12;
  public static final Collect_Fields_te Coll_Collector_ID = new Collect_Fields_te(_Coll_Collector_ID);
  public static final int _Coll_CashBoxCoin_TAG = 13;
  public static final Collect_Fields_te Coll_CashBoxCoin_TAG = new Collect_Fields_te(_Coll_CashBoxCoin_TAG);
  public static final int _Coll_CashBoxBill_TAG = 14;
  public static final Collect_Fields_te Coll_CashBoxBill_TAG = new Collect_Fields_te(_Coll_CashBoxBill_TAG);

  public int value ()
  {
    return __value;
  }

  /**
   * Maps a code back to its shared instance, so from_int(value()) returns the same object for
   * every constant; for example, 4 gives Coll_Date. Any other int throws BAD_PARAM.
   */
  public static Collect_Fields_te from_int (int value)
  {
    switch (value)
    {
    case _Coll_Pnd_Number:
      return Coll_Pnd_Number;
    case _Coll_Town_number:
      return Coll_Town_number;
    case _Coll_Type:
      return Coll_Type;
    case _Coll_Number:
      return Coll_Number;
    case _Coll_Date:
      return Coll_Date;
    case _Coll_Duration:
      return Coll_Duration;
    case _Coll_Status:
      return Coll_Status;
    case _Coll_Card_Type_List:
      return Coll_Card_Type_List;
    case _Coll_Trans_Counter_Begin:
      return Coll_Trans_Counter_Begin;
    case _Coll_Trans_Counter_End:
      return Coll_Trans_Counter_End;
    case _Coll_Chrono_Counter_End:
      return Coll_Chrono_Counter_End;
    case _Coll_Collector_Type:
      return Coll_Collector_Type;
    case _Coll_Collector_ID:
      return Coll_Collector_ID;
    case _Coll_CashBoxCoin_TAG:
      return Coll_CashBoxCoin_TAG;
    case _Coll_CashBoxBill_TAG:
      return Coll_CashBoxBill_TAG;
    default:
      throw new org.omg.CORBA.BAD_PARAM ();
    }
  }

  /**
   * Protected, so new instances can be made only from this class, its package or subclasses; other
   * code gets constants through the fields or from_int.
   */
  protected Collect_Fields_te (int value)
  {
    __value = value;
  }

  private static final long serialVersionUID = 8523867043611039761L;

  /**
   * Java deserialization produces a fresh object, and returning from_int(value()) swaps it for the
   * shared constant; an unknown code fails with BAD_PARAM.
   */
  public Object readResolve() throws java.io.ObjectStreamException {
    return from_int(value());
  }

  public String toString()
  {
    // The default branch can be reached only for an instance made through the protected
    // constructor with a code outside 0 to 14.
    switch (__value)
    {
    case _Coll_Pnd_Number:
      return "Coll_Pnd_Number";
    case _Coll_Town_number:
      return "Coll_Town_number";
    case _Coll_Type:
      return "Coll_Type";
    case _Coll_Number:
      return "Coll_Number";
    case _Coll_Date:
      return "Coll_Date";
    case _Coll_Duration:
      return "Coll_Duration";
    case _Coll_Status:
      return "Coll_Status";
    case _Coll_Card_Type_List:
      return "Coll_Card_Type_List";
    case _Coll_Trans_Counter_Begin:
      return "Coll_Trans_Counter_Begin";
    case _Coll_Trans_Counter_End:
      return "Coll_Trans_Counter_End";
    case _Coll_Chrono_Counter_End:
      return "Coll_Chrono_Counter_End";
    case _Coll_Collector_Type:
      return "Coll_Collector_Type";
    case _Coll_Collector_ID:
      return "Coll_Collector_ID";
    case _Coll_CashBoxCoin_TAG:
      return "Coll_CashBoxCoin_TAG";
    case _Coll_CashBoxBill_TAG:
      return "Coll_CashBoxBill_TAG";
    default:
      throw new org.omg.CORBA.BAD_PARAM ();
    }
  }
  
  public boolean equals(Object o) {

    if (this == o) return true; //Identity

    if (o == null) return false;

    // Compares codes, so an instance built through the protected constructor equals the shared
    // constant that has the same code.
    if (o instanceof Collect_Fields_te)
      return (this.__value == ((Collect_Fields_te) o).__value);

    return false;
  }

  public int hashCode() {
    // Same constant for every instance; consistent with equals
      return 0;
	
    }  //hashCode
 
}
