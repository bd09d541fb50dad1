/*
 * Holds one DAILY_TABLE_USER record: three HH_MN times and three single-byte values, declared in
 * the order DAILY_TABLE_USERHelper marshals them. equals compares field by field and treats two
 * null HH_MN references as equal. hashCode is derived from toString, so records that are equal
 * give the same text and the same hash.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * IDL struct DAILY_TABLE_USER; the fields go on the wire in declaration order.
 */
public final class DAILY_TABLE_USER implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Null by default, like the other two HH_MN fields. It must be set before
   * DAILY_TABLE_USERHelper.write, which hands it to HH_MNHelper.write where it is dereferenced.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN begin_charging_period = null;
  public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN end_charging_period = null;
  public byte tariff_option = (byte) 0;
  public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN exit_time = null;
  public byte double_issue = (byte) 0;
  public byte overpayment = (byte) 0;

  /**
   * Leaves the HH_MN fields null and the bytes 0. DAILY_TABLE_USERHelper.read starts from this and
   * then assigns every field.
   */
  public DAILY_TABLE_USER ()
  {
  } // ctor

  /**
   * Stores the HH_MN references as given rather than copies, so later changes to those objects
   * show up in this record.
   */
  public DAILY_TABLE_USER (com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN _begin_charging_period, com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN _end_charging_period, byte _tariff_option, com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN _exit_time, byte _double_issue, byte _overpayment)
  {
    begin_charging_period = _begin_charging_period;
    end_charging_period = _end_charging_period;
    tariff_option = _tariff_option;
    exit_time = _exit_time;
    double_issue = _double_issue;
    overpayment = _overpayment;
  } // ctor

  /**
   * A null time prints as "null". A set one embeds HH_MN.toString, e.g. hour 8, minute 30 gives
   * "struct HH_MN {\nbyte hour=8,\nbyte minute=30\n}".
   */
  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct DAILY_TABLE_USER {");
    _ret.append ("\ncom.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN begin_charging_period=");
    _ret.append (begin_charging_period);
    _ret.append (",");
    _ret.append ("\ncom.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN end_charging_period=");
    _ret.append (end_charging_period);
    _ret.append (",");
    _ret.append ("\nbyte tariff_option=");
    _ret.append (tariff_option);
    _ret.append (",");
    _ret.append ("\ncom.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN exit_time=");
    _ret.append (exit_time);
    _ret.append (",");
    _ret.append ("\nbyte double_issue=");
    _ret.append (double_issue);
    _ret.append (",");
    _ret.append ("\nbyte overpayment=");
    _ret.append (overpayment);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof DAILY_TABLE_USER))
      return false;
    DAILY_TABLE_USER obj = (DAILY_TABLE_USER) o;
    // Each HH_MN field is compared with HH_MN.equals, so two distinct time objects with the same
    // hour and minute count as equal.
    return (begin_charging_period == null ? obj.begin_charging_period == null : begin_charging_period.equals (obj.begin_charging_period))
        && (end_charging_period == null ? obj.end_charging_period == null : end_charging_period.equals (obj.end_charging_period))
        && tariff_option == obj.tariff_option
        && (exit_time == null ? obj.exit_time == null : exit_time.equals (obj.exit_time))
        && double_issue == obj.double_issue
        && overpayment == obj.overpayment;
  }

  /**
   * Stays consistent with equals because every compared field, including the nested hour and
   * minute, appears in the toString text.
   */
  public int hashCode ()
  {
    return toString ().hashCode ();
  }
}
