/*
 * Holds one line of a daily table as a CORBA struct value. Its public fields are filled directly
 * or by the full constructor. equals compares all seven fields, and a multi-line text form is used
 * both for display and for hashing.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * IDL struct DailyTableLine_t; the fields go on the wire in declaration order.
 */
public final class DailyTableLine_t implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Carried as an IDL octet, so a wire value of 200 appears here as the signed byte -56.
   * number_days and user follow the same rule.
   */
  public byte type_tariff = (byte) 0;
  public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN begin_available_period = null;
  public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN end_available_period = null;
  /**
   * Carried as an IDL unsigned short, so values above 32767 appear negative in Java; for example,
   * 40000 is held as -25536.
   */
  public short amount = (short) 0;
  public byte number_days = (byte) 0;
  public byte user = (byte) 0;
  public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN time_or_message = null;

  public DailyTableLine_t ()
  {
  } // ctor

  /**
   * Stores the arguments as given and keeps references to the HH_MN objects passed in.
   */
  public DailyTableLine_t (byte _type_tariff, com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN _begin_available_period, com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN _end_available_period, short _amount, byte _number_days, byte _user, com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN _time_or_message)
  {
    type_tariff = _type_tariff;
    begin_available_period = _begin_available_period;
    end_available_period = _end_available_period;
    amount = _amount;
    number_days = _number_days;
    user = _user;
    time_or_message = _time_or_message;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct DailyTableLine_t {");
    _ret.append ("\nbyte type_tariff=");
    _ret.append (type_tariff);
    _ret.append (",");
    _ret.append ("\ncom.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN begin_available_period=");
    _ret.append (begin_available_period);
    _ret.append (",");
    _ret.append ("\ncom.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN end_available_period=");
    _ret.append (end_available_period);
    _ret.append (",");
    _ret.append ("\nshort amount=");
    _ret.append (amount);
    _ret.append (",");
    _ret.append ("\nbyte number_days=");
    _ret.append (number_days);
    _ret.append (",");
    _ret.append ("\nbyte user=");
    _ret.append (user);
    _ret.append (",");
    _ret.append ("\ncom.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN time_or_message=");
    _ret.append (time_or_message);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof DailyTableLine_t))
      return false;
    DailyTableLine_t obj = (DailyTableLine_t) o;
    // The three HH_MN fields compare null-safely: two nulls count as equal, otherwise HH_MN.equals
    // decides. Primitive fields compare by value.
    return type_tariff == obj.type_tariff
        && (begin_available_period == null ? obj.begin_available_period == null : begin_available_period.equals (obj.begin_available_period))
        && (end_available_period == null ? obj.end_available_period == null : end_available_period.equals (obj.end_available_period))
        && amount == obj.amount
        && number_days == obj.number_days
        && user == obj.user
        && (time_or_message == null ? obj.time_or_message == null : time_or_message.equals (obj.time_or_message));
  }

  public int hashCode ()
  {
    // The hash comes from toString, which prints every field, so it covers the same fields that
    // equals compares.
    return toString ().hashCode ();
  }
}
