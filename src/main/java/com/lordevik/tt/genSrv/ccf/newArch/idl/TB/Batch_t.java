package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * One batch of the Transaction Bundle file. The fields, their order and their types are those
 * that TBasedBatchMapper passes to the constructor and reads back; dates are seconds.
 */
public final class Batch_t implements org.omg.CORBA.portable.IDLEntity
{
  public int Batch_Open_Date = 0;
  public int Batch_Close_Date = 0;
  /**
   * Closing_Reason and Recordings_Seq start null; both must be set before Batch_tHelper.write,
   * which dereferences them.
   */
  public Closing_Reason_Type_te Closing_Reason = null;
  public int Batch_ID = 0;
  public int City_Number = 0;
  public int Pnd_Number = 0;
  public Record_t Recordings_Seq[] = null;

  public Batch_t ()
  {
  } // ctor

  public Batch_t (int _Batch_Open_Date, int _Batch_Close_Date, Closing_Reason_Type_te _Closing_Reason, int _Batch_ID, int _City_Number, int _Pnd_Number, Record_t[] _Recordings_Seq)
  {
    Batch_Open_Date = _Batch_Open_Date;
    Batch_Close_Date = _Batch_Close_Date;
    Closing_Reason = _Closing_Reason;
    Batch_ID = _Batch_ID;
    City_Number = _City_Number;
    Pnd_Number = _Pnd_Number;
    Recordings_Seq = _Recordings_Seq;
  } // ctor

} // class Batch_t
