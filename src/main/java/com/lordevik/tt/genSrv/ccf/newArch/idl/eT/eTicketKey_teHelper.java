/*
 * Marshals eTicketKey_te values for CORBA. It writes and reads each key as its 32-bit int code,
 * puts keys into and takes them out of an Any, and lazily builds and caches the enum TypeCode.
 * insert calls type and write, extract calls read, and read depends on eTicketKey_te.from_int to
 * turn the code back into the shared constant.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

abstract public class eTicketKey_teHelper
{
  /**
   * Repository id used both when building the enum TypeCode and as the value returned by id().
   */
  private static String  _id = "IDL:eT/eTicketKey_te:1.0";

  /**
   * Writes the key into a fresh output stream created by the Any, sets the Any's type first, then
   * loads the written bytes back into the Any with read_value so the Any holds the code under this
   * enum TypeCode.
   */
  public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Reads the key from the Any's input stream. A code outside 0..67 throws BAD_PARAM from
   * from_int.
   */
  public static com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Cached TypeCode, null until the first type() call completes; __active is true only while that
   * first build is in progress.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Builds the TypeCode once and returns the cached instance afterwards. The method is
   * synchronized on the helper class, and the build itself also holds the TypeCode class lock.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // If type() is re-entered while the build is under way, it returns a recursive TypeCode
          // referring to _id instead of starting a second build.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
          org.omg.CORBA.TypeCode _union_;
          // Entry i must be the name of the constant whose code is i, because the enum is sent as
          // that int; for example, index 26 is "GenericValue" and the last index, 67, is "Date10",
          // giving 68 entries.
          String enumerators[] = new String[68];
          enumerators[0] = "Et_Reference";
          enumerators[1] = "Et_LinkedEt";
          enumerators[2] = "Et_Status";
          enumerators[3] = "Sale_Vendor";
          enumerators[4] = "Sale_Date";
          enumerators[5] = "EndUser_PlateNumber";
          enumerators[6] = "EndUser_Type";
          enumerators[7] = "Payement_Reference";
          enumerators[8] = "Payement_Means";
          enumerators[9] = "Payement_Detail";
          enumerators[10] = "Payement_Currency";
          enumerators[11] = "Localisation_City";
          enumerators[12] = "Localisation_Area";
          enumerators[13] = "Localisation_SubArea";
          enumerators[14] = "Localisation_PnD";
          enumerators[15] = "Localisation_PlaceNumber";
          enumerators[16] = "Product_Type";
          enumerators[17] = "Product_Date_Start";
          enumerators[18] = "Product_Date_End";
          enumerators[19] = "Product_Payed_Amount";
          enumerators[20] = "Product_Payed_Duration";
          enumerators[21] = "Product_FreeDuration";
          enumerators[22] = "Product_ReloadAmount";
          enumerators[23] = "Product_ReloadedCardType";
          enumerators[24] = "Product_ReloadedCardRef";
          enumerators[25] = "Product_ReloadedKey";
          enumerators[26] = "GenericValue";
          enumerators[27] = "Localisation_EndPND";
          enumerators[28] = "Localisation_EndCity";
          enumerators[29] = "Localisation_EndArea";
          enumerators[30] = "Localisation_EndSubArea";
          enumerators[31] = "Product_MaxDate";
          enumerators[32] = "ET_CreationDate";
          enumerators[33] = "ET_CreationLogin";
          enumerators[34] = "ET_LastUpdateDate";
          enumerators[35] = "ET_LastUpdateLogin";
          enumerators[36] = "Payment_PanHached";
          enumerators[37] = "Payment_Guarantee";
          enumerators[38] = "String1";
          enumerators[39] = "String2";
          enumerators[40] = "String3";
          enumerators[41] = "String4";
          enumerators[42] = "String5";
          enumerators[43] = "String6";
          enumerators[44] = "String7";
          enumerators[45] = "String8";
          enumerators[46] = "String9";
          enumerators[47] = "String10";
          enumerators[48] = "Integer1";
          enumerators[49] = "Integer2";
          enumerators[50] = "Integer3";
          enumerators[51] = "Integer4";
          enumerators[52] = "Integer5";
          enumerators[53] = "Integer6";
          enumerators[54] = "Integer7";
          enumerators[55] = "Integer8";
          enumerators[56] = "Integer9";
          enumerators[57] = "Integer10";
          enumerators[58] = "Date1";
          enumerators[59] = "Date2";
          enumerators[60] = "Date3";
          enumerators[61] = "Date4";
          enumerators[62] = "Date5";
          enumerators[63] = "Date6";
          enumerators[64] = "Date7";
          enumerators[65] = "Date8";
          enumerators[66] = "Date9";
          enumerators[67] = "Date10";

          _union_ = orb.create_enum_tc(_id, "eTicketKey_te", enumerators );
          __typeCode = _union_;
          // Clears the in-progress flag after the cache is set, so later calls take the cached
          // path.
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
  /**
   * Reads a 32-bit int and maps it through from_int; for example, a stream value of 7 yields
   * Payement_Reference, and 68 throws BAD_PARAM.
   */
  public static com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te read (org.omg.CORBA.portable.InputStream istream)
  {
    return com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.from_int (istream.read_long ());
  }
  /**
   * Writes the key's int code as a 32-bit long, the exact inverse of read.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te value)
  {
    ostream.write_long (value.value ());
  }
}
