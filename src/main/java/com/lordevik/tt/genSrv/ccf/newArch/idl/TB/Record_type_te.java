package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * IDL enum Record_type_te: the kind of a Record_t, sent as its ordinal. The two values and their
 * ordinals come from TBasedRecordMapper (0 is read as a transaction, 1 as a collection).
 */
public class Record_type_te implements org.omg.CORBA.portable.IDLEntity
{
  private int __value;

  public static final int _Transaction_Record = 0;
  public static final Record_type_te Transaction_Record = new Record_type_te(_Transaction_Record);
  public static final int _Collect_Record = 1;
  public static final Record_type_te Collect_Record = new Record_type_te(_Collect_Record);

  public int value ()
  {
    return __value;
  }

  /**
   * There is no lookup table here: the switch must list every constant. Any other int, for example
   * 2, throws BAD_PARAM.
   */
  public static Record_type_te from_int (int value)
  {
    switch (value) {
    case _Transaction_Record: return Transaction_Record;
    case _Collect_Record: return Collect_Record;
    default:
      throw new org.omg.CORBA.BAD_PARAM ();
    }
  }

  protected Record_type_te (int value)
  {
    __value = value;
  }

  /**
   * Deserialization hands back the shared constant, so == comparisons still hold.
   */
  public Object readResolve () throws java.io.ObjectStreamException
  {
    return from_int (__value);
  }
}
