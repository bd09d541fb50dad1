/*
 * Marshals the Product_Fields_t union to and from CORBA streams and Any values, and builds its
 * TypeCode once. A value travels as its Product_Fields_te discriminator followed by only the
 * member that discriminator selects: a long for date or lValue, a Product_type_te, a string for
 * szValue or RfIdTag, or a counted sequence of Visitor_Ids. read and write must pick the same
 * branch for each discriminator value, or a stream written by one side is misread by the other.
 * type() caches the union TypeCode in static fields shared by all callers, and insert depends on
 * it.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;


// using the value of Product_Fields_te to select which value to get
public abstract class Product_Fields_tHelper
{
  /**
   * Repository id of the union; type() passes it to create_union_tc and to create_recursive_tc,
   * and id() returns it.
   */
  private static String  _id = "IDL:TB/Product_Fields_t:1.0";

  /**
   * Stores a union in an Any in two steps: marshal it into a scratch stream obtained from the Any,
   * then have the Any read those bytes back under this union's TypeCode.
   */
  public static void insert (org.omg.CORBA.Any a, Product_Fields_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // The input stream is created over the bytes just written, so the Any ends up holding exactly
    // the encoding produced by write.
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Decodes the union from the Any's contents with read; the Any's TypeCode is not consulted here.
   */
  public static Product_Fields_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Cached union TypeCode, null until the first type() call builds it and reused on every later
   * call.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only while type() is building the TypeCode, so a nested call made during construction can
   * be told apart from a first call.
   */
  private static boolean __active = false;
  /**
   * Builds the union TypeCode lazily under the class lock and the TypeCode class lock; the second
   * null check inside the inner lock means only one caller builds it.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            // A re-entrant call made while member TypeCodes are being built gets a recursive
            // TypeCode that refers back to this union by its repository id, instead of starting
            // construction again.
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          // The discriminator TypeCode comes from Product_Fields_teHelper, the same enum helper
          // that read and write use for the discriminator.
          org.omg.CORBA.TypeCode _disTypeCode = Product_Fields_teHelper.type ();
          // One UnionMember per case label, 33 in all: 3 date, 1 Product_Type, 19 lValue, 7
          // szValue, 1 Visitor_Ids_Seq and 2 RfIdTag; labels sharing a member name are separate
          // entries with the same name and TypeCode.
          org.omg.CORBA.UnionMember _members[] = new org.omg.CORBA.UnionMember [33];
          // Each member's label is an Any holding one Product_Fields_te constant, paired with the
          // TypeCode of the value carried under that label; the last UnionMember argument is left
          // null.
          org.omg.CORBA.Any _anyOf0 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf0, Product_Fields_te.Trans_Product_Start_Date);
          org.omg.CORBA.TypeCode _tcOf0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[0] = new org.omg.CORBA.UnionMember ("date", _anyOf0, _tcOf0, null);
          org.omg.CORBA.Any _anyOf1 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf1, Product_Fields_te.Trans_Product_End_Date);
          org.omg.CORBA.TypeCode _tcOf1 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[1] = new org.omg.CORBA.UnionMember ("date", _anyOf1, _tcOf1, null);
          org.omg.CORBA.Any _anyOf2 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf2, Product_Fields_te.Trans_Product_Initial_Trans_Start_Date);
          org.omg.CORBA.TypeCode _tcOf2 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[2] = new org.omg.CORBA.UnionMember ("date", _anyOf2, _tcOf2, null);
          org.omg.CORBA.Any _anyOf3 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf3, Product_Fields_te.Trans_Product_Type);
          org.omg.CORBA.TypeCode _tcOf3 = com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_type_teHelper.type ();
          _members[3] = new org.omg.CORBA.UnionMember ("Product_Type", _anyOf3, _tcOf3, null);
          org.omg.CORBA.Any _anyOf4 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf4, Product_Fields_te.Trans_Product_ID);
          org.omg.CORBA.TypeCode _tcOf4 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[4] = new org.omg.CORBA.UnionMember ("lValue", _anyOf4, _tcOf4, null);
          org.omg.CORBA.Any _anyOf5 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf5, Product_Fields_te.Trans_Product_Amount);
          org.omg.CORBA.TypeCode _tcOf5 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[5] = new org.omg.CORBA.UnionMember ("lValue", _anyOf5, _tcOf5, null);
          org.omg.CORBA.Any _anyOf6 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf6, Product_Fields_te.Trans_Product_Paid_Duration);
          org.omg.CORBA.TypeCode _tcOf6 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[6] = new org.omg.CORBA.UnionMember ("lValue", _anyOf6, _tcOf6, null);
          org.omg.CORBA.Any _anyOf7 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf7, Product_Fields_te.Trans_Product_Free_Duration);
          org.omg.CORBA.TypeCode _tcOf7 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[7] = new org.omg.CORBA.UnionMember ("lValue", _anyOf7, _tcOf7, null);
          org.omg.CORBA.Any _anyOf8 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf8, Product_Fields_te.Trans_Product_User_Nb);
          org.omg.CORBA.TypeCode _tcOf8 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[8] = new org.omg.CORBA.UnionMember ("lValue", _anyOf8, _tcOf8, null);
          org.omg.CORBA.Any _anyOf9 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf9, Product_Fields_te.Trans_Product_Place);
          org.omg.CORBA.TypeCode _tcOf9 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[9] = new org.omg.CORBA.UnionMember ("lValue", _anyOf9, _tcOf9, null);
          org.omg.CORBA.Any _anyOf10 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf10, Product_Fields_te.Trans_Product_Code);
          org.omg.CORBA.TypeCode _tcOf10 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[10] = new org.omg.CORBA.UnionMember ("lValue", _anyOf10, _tcOf10, null);
          org.omg.CORBA.Any _anyOf11 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf11, Product_Fields_te.Trans_Product_Deposit_Number);
          org.omg.CORBA.TypeCode _tcOf11 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[11] = new org.omg.CORBA.UnionMember ("lValue", _anyOf11, _tcOf11, null);
          org.omg.CORBA.Any _anyOf12 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf12, Product_Fields_te.Trans_Product_Deposit_Machine);
          org.omg.CORBA.TypeCode _tcOf12 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[12] = new org.omg.CORBA.UnionMember ("lValue", _anyOf12, _tcOf12, null);
          org.omg.CORBA.Any _anyOf13 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf13, Product_Fields_te.Trans_Product_Identifier);
          org.omg.CORBA.TypeCode _tcOf13 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[13] = new org.omg.CORBA.UnionMember ("lValue", _anyOf13, _tcOf13, null);
          org.omg.CORBA.Any _anyOf14 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf14, Product_Fields_te.Trans_Product_Stock);
          org.omg.CORBA.TypeCode _tcOf14 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[14] = new org.omg.CORBA.UnionMember ("lValue", _anyOf14, _tcOf14, null);
          org.omg.CORBA.Any _anyOf15 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf15, Product_Fields_te.Trans_Product_StatusDistrib);
          org.omg.CORBA.TypeCode _tcOf15 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[15] = new org.omg.CORBA.UnionMember ("lValue", _anyOf15, _tcOf15, null);
          org.omg.CORBA.Any _anyOf16 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf16, Product_Fields_te.Trans_Product_IdCaseEmpty);
          org.omg.CORBA.TypeCode _tcOf16 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[16] = new org.omg.CORBA.UnionMember ("lValue", _anyOf16, _tcOf16, null);
          org.omg.CORBA.Any _anyOf17 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf17, Product_Fields_te.Trans_Product_IdCaseFull);
          org.omg.CORBA.TypeCode _tcOf17 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[17] = new org.omg.CORBA.UnionMember ("lValue", _anyOf17, _tcOf17, null);
          org.omg.CORBA.Any _anyOf18 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf18, Product_Fields_te.Trans_Product_SubType);
          org.omg.CORBA.TypeCode _tcOf18 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[18] = new org.omg.CORBA.UnionMember ("lValue", _anyOf18, _tcOf18, null);
          org.omg.CORBA.Any _anyOf19 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf19, Product_Fields_te.Trans_Product_TxRefNo);
          org.omg.CORBA.TypeCode _tcOf19 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[19] = new org.omg.CORBA.UnionMember ("lValue", _anyOf19, _tcOf19, null);
          org.omg.CORBA.Any _anyOf20 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf20, Product_Fields_te.Trans_Product_FieldId);
          org.omg.CORBA.TypeCode _tcOf20 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[20] = new org.omg.CORBA.UnionMember ("lValue", _anyOf20, _tcOf20, null);
          org.omg.CORBA.Any _anyOf21 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf21, Product_Fields_te.Trans_Product_AutoloadFlag);
          org.omg.CORBA.TypeCode _tcOf21 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[21] = new org.omg.CORBA.UnionMember ("lValue", _anyOf21, _tcOf21, null);
          org.omg.CORBA.Any _anyOf22 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf22, Product_Fields_te.Trans_Product_Redevance);
          org.omg.CORBA.TypeCode _tcOf22 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[22] = new org.omg.CORBA.UnionMember ("lValue", _anyOf22, _tcOf22, null);
          org.omg.CORBA.Any _anyOf23 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf23, Product_Fields_te.Trans_Product_License_Plate);
          // A string TypeCode with bound 0 is an unbounded string in CORBA; every szValue member
          // uses it.
          org.omg.CORBA.TypeCode _tcOf23 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members[23] = new org.omg.CORBA.UnionMember ("szValue", _anyOf23, _tcOf23, null);
          org.omg.CORBA.Any _anyOf24 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf24, Product_Fields_te.Trans_Product_Tarif_ID);
          org.omg.CORBA.TypeCode _tcOf24 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members[24] = new org.omg.CORBA.UnionMember ("szValue", _anyOf24, _tcOf24, null);
          org.omg.CORBA.Any _anyOf25 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf25, Product_Fields_te.Trans_Product_Place_Str);
          org.omg.CORBA.TypeCode _tcOf25 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members[25] = new org.omg.CORBA.UnionMember ("szValue", _anyOf25, _tcOf25, null);
          org.omg.CORBA.Any _anyOf26 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf26, Product_Fields_te.Trans_Product_Origin);
          org.omg.CORBA.TypeCode _tcOf26 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members[26] = new org.omg.CORBA.UnionMember ("szValue", _anyOf26, _tcOf26, null);
          org.omg.CORBA.Any _anyOf27 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf27, Product_Fields_te.Trans_Product_PRM_Status);
          org.omg.CORBA.TypeCode _tcOf27 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members[27] = new org.omg.CORBA.UnionMember ("szValue", _anyOf27, _tcOf27, null);
          org.omg.CORBA.Any _anyOf28 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf28, Product_Fields_te.Trans_Product_Ref);
          org.omg.CORBA.TypeCode _tcOf28 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members[28] = new org.omg.CORBA.UnionMember ("szValue", _anyOf28, _tcOf28, null);
          org.omg.CORBA.Any _anyOf29 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf29, Product_Fields_te.Trans_Product_IdCaseRegulator);
          org.omg.CORBA.TypeCode _tcOf29 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members[29] = new org.omg.CORBA.UnionMember ("szValue", _anyOf29, _tcOf29, null);
          org.omg.CORBA.Any _anyOf30 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf30, Product_Fields_te.Trans_Product_Visitors_Ids);
          org.omg.CORBA.TypeCode _tcOf30 = com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Visitor_IdsHelper.type ();
          // Wraps the Visitor_Ids TypeCode in a sequence TypeCode with bound 0, which makes the
          // sequence unbounded.
          _tcOf30 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf30);
          _members[30] = new org.omg.CORBA.UnionMember ("Visitor_Ids_Seq", _anyOf30, _tcOf30, null);
          org.omg.CORBA.Any _anyOf31 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf31, Product_Fields_te.Trans_Product_CashBoxCoin_TAG);
          // RfIdTag members are strings bounded to 30 characters, the same limit that read and
          // write enforce by throwing MARSHAL.
          org.omg.CORBA.TypeCode _tcOf31 = org.omg.CORBA.ORB.init ().create_string_tc (30);
          _members[31] = new org.omg.CORBA.UnionMember ("RfIdTag", _anyOf31, _tcOf31, null);
          org.omg.CORBA.Any _anyOf32 = org.omg.CORBA.ORB.init ().create_any ();
          Product_Fields_teHelper.insert (_anyOf32, Product_Fields_te.Trans_Product_CashBoxBill_TAG);
          org.omg.CORBA.TypeCode _tcOf32 = org.omg.CORBA.ORB.init ().create_string_tc (30);
          _members[32] = new org.omg.CORBA.UnionMember ("RfIdTag", _anyOf32, _tcOf32, null);
          // The union is registered under this helper's repository id and the name
          // Product_Fields_t; no member uses a default label, since every label is a
          // Product_Fields_te constant.
          __typeCode = org.omg.CORBA.ORB.init ().create_union_tc (com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_tHelper.id (), "Product_Fields_t", _disTypeCode, _members);
          // Cleared once __typeCode is set, so later calls take the cached value and never reach
          // the recursive branch.
          __active = false;
        }
      }
    }
    // After the first build every call returns this same cached instance.
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  /**
   * Reads the discriminator first, then the one member its integer value selects, and stores both
   * in a new union through the matching setter.
   */
  public static Product_Fields_t read (org.omg.CORBA.portable.InputStream istream)
  {
    Product_Fields_t new_one = new Product_Fields_t ();
    Product_Fields_te disc = null;
    // The discriminator must precede the member on the stream, matching the order write uses.
    disc = Product_Fields_teHelper.read (istream);
    // case labels are the integer values of the Product_Fields_te discriminator
    switch (disc.value ())
    {
      // Labels 2, 3 and 5 share the date member; passing disc to the setter keeps which of the
      // three was read.
      case 2:
      case 3:
      case 5:
      {
        int date = 0;
        date = istream.read_long ();
        new_one.date (disc, date);
      }
      break;
      // Only label 1 carries a Product_type_te, so its setter takes no discriminator.
      case 1:
      {
        Product_type_te Product_Type = null;
        Product_Type = com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_type_teHelper.read (istream);
        new_one.Product_Type (Product_Type);
      }
      break;
      // These 19 labels share the lValue member, a 32-bit CORBA long; the setter records disc so
      // write later sends the same label back.
      case 0:
      case 6:
      case 7:
      case 8:
      case 9:
      case 11:
      case 13:
      case 14:
      case 15:
      case 18:
      case 20:
      case 21:
      case 22:
      case 23:
      case 25:
      case 27:
      case 28:
      case 29:
      case 30:
      {
        int lValue = 0;
        lValue = istream.read_long ();
        new_one.lValue (disc, lValue);
      }
      break;
      // These seven labels share szValue, read as an unbounded string.
      case 4:
      case 10:
      case 12:
      case 16:
      case 17:
      case 19:
      case 24:
      {
        String szValue = "";
        szValue = istream.read_string ();
        new_one.szValue (disc, szValue);
      }
      break;
      // Label 26 carries a sequence encoded as a long count followed by that many Visitor_Ids,
      // each decoded by Visitor_IdsHelper.
      case 26:
      {
        Visitor_Ids[] Visitor_Ids_Seq = null;
        int len = istream.read_long ();
        // The array is sized from the count read off the stream: a count of 0 gives an empty
        // array, and a negative count makes the allocation throw NegativeArraySizeException.
        Visitor_Ids_Seq = new Visitor_Ids[len];
        for (int o = 0; o < Visitor_Ids_Seq.length; ++o)
        {
          Visitor_Ids_Seq[o] = Visitor_IdsHelper.read (istream);
        }
        new_one.Visitor_Ids_Seq (Visitor_Ids_Seq);
      }
      break;
      // Labels 31 and 32 share the RfIdTag member.
      case 31:
      case 32:
      {
        String RfIdTag = "";
        RfIdTag = istream.read_string ();
        // A tag longer than 30 characters breaks the bound in the TypeCode, so decoding stops with
        // MARSHAL; for example a 31-character tag throws, while a 30-character tag is stored.
        if (RfIdTag.length () > 30)
          throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        new_one.RfIdTag (disc, RfIdTag);
      }
      break;
    }
    // A discriminator value outside every case label matches no branch, so the union is returned
    // without any member set by this method.
    return new_one;
  }

  /**
   * Writes the discriminator and then only the member it selects, using the same branch layout as
   * read; a discriminator value outside every label writes the discriminator alone.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, Product_Fields_t value)
  {
    Product_Fields_teHelper.write (ostream, value.discriminator ());
    // case labels are the integer values of the Product_Fields_te discriminator
    switch (value.discriminator ().value ())
    {
      case 2:
      case 3:
      case 5:
        ostream.write_long (value.date ());
      break;
      case 1:
        Product_type_teHelper.write (ostream, value.Product_Type ());
      break;
      case 0:
      case 6:
      case 7:
      case 8:
      case 9:
      case 11:
      case 13:
      case 14:
      case 15:
      case 18:
      case 20:
      case 21:
      case 22:
      case 23:
      case 25:
      case 27:
      case 28:
      case 29:
      case 30:
        ostream.write_long (value.lValue ());
      break;
      case 4:
      case 10:
      case 12:
      case 16:
      case 17:
      case 19:
      case 24:
        ostream.write_string (value.szValue ());
      break;
      case 26:
        // The element count goes first so that read can size its array before decoding the
        // elements.
        ostream.write_long (value.Visitor_Ids_Seq ().length);
        for (int i = 0; i < value.Visitor_Ids_Seq ().length; ++i)
        {
          Visitor_IdsHelper.write (ostream, value.Visitor_Ids_Seq ()[i]);
        }
      break;
      case 31:
      case 32:
        // The same 30-character bound is checked before writing, so an over-long tag raises
        // MARSHAL and the string is not written, although the discriminator already was.
        if (value.RfIdTag ().length () > 30)
          throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        ostream.write_string (value.RfIdTag ());
      break;
    }
  }

}
