/*
 * Converts PersoLL_t to and from CORBA streams and Any values by handing each of the nine members
 * to its own Helper, and builds the struct TypeCode from those Helpers' TypeCodes.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

/**
 * Marshalling, Any support and TypeCode for the IDL struct PersoLL_t.
 */
abstract public class PersoLL_tHelper
{
  private static String  _id = "IDL:PERSOLL/PersoLL_t:1.0";

  public static void insert (org.omg.CORBA.Any a, PersoLL_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // Writes the value into a stream from the Any, then loads that encoding back with this
    // TypeCode so the Any holds the marshalled struct.
    a.read_value (out.create_input_stream (), type ());
  }

  public static PersoLL_t extract (org.omg.CORBA.Any a)
  {
    // No TypeCode check is made here; the Any's contents are read as a PersoLL_t whatever was put
    // in.
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;

  /**
   * Built once and then cached: both the method lock and the TypeCode class lock are held while
   * building, and later calls return the cached object.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // True only during the build below; a nested type call that reaches here gets a
          // recursive TypeCode by id and does not recurse forever.
          if (__active)
          {
            return org.omg.CORBA.ORB.init ().create_recursive_tc (_id);
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [9];
          _members0[0] = new org.omg.CORBA.StructMember ("cfgHardware", CfgHardware_tHelper.type (), null);
          _members0[1] = new org.omg.CORBA.StructMember ("maintenance", Maintenance_tHelper.type (), null);
          _members0[2] = new org.omg.CORBA.StructMember ("calendar", Calendar_tHelper.type (), null);
          _members0[3] = new org.omg.CORBA.StructMember ("display", Display_tHelper.type (), null);
          _members0[4] = new org.omg.CORBA.StructMember ("coin", Coin_tHelper.type (), null);
          _members0[5] = new org.omg.CORBA.StructMember ("bankNote", BankNote_tHelper.type (), null);
          _members0[6] = new org.omg.CORBA.StructMember ("card", Card_tHelper.type (), null);
          _members0[7] = new org.omg.CORBA.StructMember ("ePurse", EPurse_tHelper.type (), null);
          _members0[8] = new org.omg.CORBA.StructMember ("euroPayment", EuroPayment_tHelper.type (), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "PersoLL_t", _members0);
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static PersoLL_t read (org.omg.CORBA.portable.InputStream $is)
  {
    PersoLL_t value = new PersoLL_t ();
    // Members are read in the same order that write puts them and in the order the TypeCode lists
    // them; the stream carries no field names, so order alone decides which bytes fill which
    // field.
    value.cfgHardware = CfgHardware_tHelper.read ($is);
    value.maintenance = Maintenance_tHelper.read ($is);
    value.calendar = Calendar_tHelper.read ($is);
    value.display = Display_tHelper.read ($is);
    value.coin = Coin_tHelper.read ($is);
    value.bankNote = BankNote_tHelper.read ($is);
    value.card = Card_tHelper.read ($is);
    value.ePurse = EPurse_tHelper.read ($is);
    value.euroPayment = EuroPayment_tHelper.read ($is);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream $os, PersoLL_t value)
  {
    CfgHardware_tHelper.write ($os, value.cfgHardware);
    Maintenance_tHelper.write ($os, value.maintenance);
    Calendar_tHelper.write ($os, value.calendar);
    Display_tHelper.write ($os, value.display);
    Coin_tHelper.write ($os, value.coin);
    BankNote_tHelper.write ($os, value.bankNote);
    Card_tHelper.write ($os, value.card);
    EPurse_tHelper.write ($os, value.ePurse);
    EuroPayment_tHelper.write ($os, value.euroPayment);
  }

}
