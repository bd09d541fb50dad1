/*
 * Converts Product_Fields_te values to and from CORBA streams and Any containers, and supplies
 * their enum TypeCode. A value goes on the wire as one CORBA long holding its code, and read turns
 * that long back into the shared constant through from_int. The TypeCode is built once, on first
 * use, and cached in a static field.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

public abstract class Product_Fields_teHelper
{

  /**
   * Repository id that names this enum type in its TypeCode and in Any values.
   */
  private static String _id = "IDL:TB/Product_Fields_te:1.0";

  public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te that)
  {
    // Marshals into a scratch stream, then has the Any read it back under the enum TypeCode, so
    // the Any holds its own encoded copy.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te extract (org.omg.CORBA.Any a)
  {
    // Decodes straight from the Any's stream; an unknown code throws BAD_PARAM from from_int.
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // True only while the TypeCode is being built; a re-entrant call during that build gets
          // a recursive placeholder TypeCode instead of recursing forever.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          // Name order must match the integer codes, from index 0 for Trans_Product_ID through
          // index 32 for Trans_Product_CashBoxBill_TAG.
          __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_teHelper.id (),"Product_Fields_te",new String[] { "Trans_Product_ID", "Trans_Product_Type", "Trans_Product_Start_Date", "Trans_Product_End_Date", "Trans_Product_Tarif_ID", "Trans_Product_Initial_Trans_Start_Date", "Trans_Product_Amount", "Trans_Product_Paid_Duration", "Trans_Product_Free_Duration", "Trans_Product_User_Nb", "Trans_Product_License_Plate", "Trans_Product_Place", "Trans_Product_Place_Str", "Trans_Product_Code", "Trans_Product_Deposit_Number", "Trans_Product_Deposit_Machine", "Trans_Product_Origin", "Trans_Product_PRM_Status", "Trans_Product_Identifier", "Trans_Product_Ref", "Trans_Product_SubType", "Trans_Product_Stock", "Trans_Product_IdCaseEmpty", "Trans_Product_IdCaseFull", "Trans_Product_IdCaseRegulator", "Trans_Product_StatusDistrib", "Trans_Product_Visitors_Ids", "Trans_Product_TxRefNo", "Trans_Product_FieldId", "Trans_Product_AutoloadFlag", "Trans_Product_Redevance", "Trans_Product_CashBoxCoin_TAG", "Trans_Product_CashBoxBill_TAG" } );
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

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te read (org.omg.CORBA.portable.InputStream istream)
  {
    // Reads a 32-bit CORBA long and resolves it to the shared constant, throwing BAD_PARAM for
    // codes outside 0..32.
    return com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.from_int (istream.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te value)
  {
    // Writes only the code; a null value throws NullPointerException when value() is called.
    ostream.write_long (value.value ());
  }

}
