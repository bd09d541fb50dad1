/*
 * Converts values of the field_t union to and from CORBA streams and Any containers, and builds
 * the matching union TypeCode. The union is discriminated by the eTicketKey_te enum. read and
 * write handle the discriminator first, then switch on its integer value to pick one of six
 * branches: a byte id through abUniqueIdHelper, an unbounded string, a bounded currency string,
 * two kinds of 32-bit integer, or a nested generic_t. insert and extract go through write and
 * read, and insert also tags the Any with type(). type() builds the TypeCode once, caches it in a
 * static field, and uses a flag to guard against reentrant construction.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

/**
 * Holds only static members and, being abstract, is never instantiated directly; it serves as the
 * home of the marshalling routines for field_t.
 */
abstract public class field_tHelper
{
  /**
   * Repository ID returned by id() and passed both to create_union_tc and to create_recursive_tc,
   * so the finished TypeCode and the recursive one name the same type.
   */
  private static String  _id = "IDL:eT/field_t:1.0";

  /**
   * Stores a field_t in the Any by encoding it with write into a stream the Any itself creates,
   * then loading those bytes back into the Any under the union TypeCode.
   */
  public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    // The Any's type is set before its value is loaded; read_value at the end receives the same
    // TypeCode again.
    a.type (type ());
    write (out, that);
    // create_input_stream turns what write produced into input, so read_value sees the
    // discriminator followed by the chosen branch, in the order read expects.
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Decodes the Any's contents through read, so the Any must hold a field_t encoding; the stream
   * is decoded directly as discriminator plus branch.
   */
  public static com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Cached union TypeCode; it stays null until the first complete build in type(), and every later
   * call returns this same object.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only while type() is in the middle of building the TypeCode, so a nested call made during
   * that build can be recognised.
   */
  private static boolean __active = false;
  /**
   * Builds the union TypeCode lazily. The method is synchronized on the helper class, and the
   * build also locks TypeCode.class, with the null test repeated inside that lock so only the
   * first caller builds. Both locks are reentrant. If building the member types leads back into
   * this method on the same thread, __active is already true, and a recursive TypeCode naming _id
   * is returned instead of starting an endless build.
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
            // Placeholder that refers to this union by repository ID; under CORBA rules it is
            // resolved once it is embedded in the enclosing union TypeCode.
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          // Set before any member TypeCode is requested, since those requests are where reentry
          // could happen.
          __active = true;
          // Discriminator TypeCode. Every member label below is an Any holding an eTicketKey_te
          // constant, so the labels and the discriminator share this type.
          org.omg.CORBA.TypeCode _disTC = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.type ();

          //  build a typecode for the union
          //
          int length = 68;
          // One UnionMember per label. Every index from 0 to 67 is assigned below before
          // create_union_tc receives the array.
          org.omg.CORBA.UnionMember [] _members = new org.omg.CORBA.UnionMember [length];
          org.omg.CORBA.Any _anyE;
          // Both locals are overwritten for each member; each UnionMember keeps its own Any,
          // created fresh for it.
          org.omg.CORBA.TypeCode _memberType = null;
          // member  0
          _anyE = org.omg.CORBA.ORB.init().create_any();
          // Label pattern used for every member: a fresh Any from ORB.init() receives one enum
          // constant through the enum helper. Members 0 and 1 both use the name abValue, so
          // several labels map to one branch name with one type.
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Et_Reference);
          // abUniqueIdHelper supplies the type for the byte-array branch, the same helper that
          // read and write use for it.
          _memberType = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.abUniqueIdHelper.type ();
          _members [0] = new org.omg.CORBA.UnionMember ("abValue", _anyE, _memberType, null);
          // member  1
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Et_LinkedEt);
          _memberType = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.abUniqueIdHelper.type ();
          _members [1] = new org.omg.CORBA.UnionMember ("abValue", _anyE, _memberType, null);
          // member  2
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Sale_Vendor);
          // A bound of 0 makes an unbounded string TypeCode; members 2 through 34 all use it under
          // the name szValue.
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [2] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  3
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.EndUser_PlateNumber);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [3] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  4
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Localisation_City);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [4] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  5
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Localisation_Area);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [5] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  6
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Localisation_PnD);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [6] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  7
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Localisation_PlaceNumber);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [7] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  8
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Payement_Reference);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [8] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  9
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Payement_Means);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [9] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  10
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Payement_Detail);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [10] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  11
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.EndUser_Type);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [11] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  12
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Product_Type);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [12] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  13
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Product_ReloadedCardType);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [13] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  14
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Product_ReloadedCardRef);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [14] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  15
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Product_ReloadedKey);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [15] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  16
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Localisation_SubArea);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [16] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  17
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Et_Status);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [17] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  18
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.ET_CreationLogin);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [18] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  19
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.ET_LastUpdateLogin);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [19] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  20
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Localisation_EndPND);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [20] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  21
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Localisation_EndCity);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [21] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  22
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Localisation_EndArea);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [22] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  23
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Localisation_EndSubArea);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [23] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  24
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Payment_PanHached);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [24] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  25
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.String1);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [25] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  26
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.String2);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [26] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  27
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.String3);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [27] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  28
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.String4);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [28] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  29
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.String5);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [29] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  30
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.String6);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [30] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  31
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.String7);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [31] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  32
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.String8);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [32] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  33
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.String9);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [33] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  34
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.String10);
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(0);
          _members [34] = new org.omg.CORBA.UnionMember ("szValue", _anyE, _memberType, null);
          // member  35
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Payement_Currency);
          // A bound of 3 limits the currency branch to at most three characters; read and write
          // enforce the same limit by throwing MARSHAL for longer strings.
          int p = 3;
          _memberType = org.omg.CORBA.ORB.init().create_string_tc(p);
          // szCurrency is the only member with a bounded string type, and it has a single label.
          _members [35] = new org.omg.CORBA.UnionMember ("szCurrency", _anyE, _memberType, null);
          // member  36
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Sale_Date);
          // tk_long is the 32-bit IDL long, matching the Java int that read_long and write_long
          // carry. Members 36 through 51 use it under the name date.
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [36] = new org.omg.CORBA.UnionMember ("date", _anyE, _memberType, null);
          // member  37
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Product_Date_Start);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [37] = new org.omg.CORBA.UnionMember ("date", _anyE, _memberType, null);
          // member  38
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Product_Date_End);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [38] = new org.omg.CORBA.UnionMember ("date", _anyE, _memberType, null);
          // member  39
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Product_MaxDate);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [39] = new org.omg.CORBA.UnionMember ("date", _anyE, _memberType, null);
          // member  40
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.ET_CreationDate);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [40] = new org.omg.CORBA.UnionMember ("date", _anyE, _memberType, null);
          // member  41
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.ET_LastUpdateDate);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [41] = new org.omg.CORBA.UnionMember ("date", _anyE, _memberType, null);
          // member  42
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Date1);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [42] = new org.omg.CORBA.UnionMember ("date", _anyE, _memberType, null);
          // member  43
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Date2);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [43] = new org.omg.CORBA.UnionMember ("date", _anyE, _memberType, null);
          // member  44
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Date3);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [44] = new org.omg.CORBA.UnionMember ("date", _anyE, _memberType, null);
          // member  45
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Date4);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [45] = new org.omg.CORBA.UnionMember ("date", _anyE, _memberType, null);
          // member  46
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Date5);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [46] = new org.omg.CORBA.UnionMember ("date", _anyE, _memberType, null);
          // member  47
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Date6);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [47] = new org.omg.CORBA.UnionMember ("date", _anyE, _memberType, null);
          // member  48
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Date7);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [48] = new org.omg.CORBA.UnionMember ("date", _anyE, _memberType, null);
          // member  49
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Date8);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [49] = new org.omg.CORBA.UnionMember ("date", _anyE, _memberType, null);
          // member  50
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Date9);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [50] = new org.omg.CORBA.UnionMember ("date", _anyE, _memberType, null);
          // member  51
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Date10);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [51] = new org.omg.CORBA.UnionMember ("date", _anyE, _memberType, null);
          // member  52
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Product_Payed_Amount);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          // Members 52 through 66 use the same 32-bit integer type as the date members but are
          // named lValue, so the two branches differ only in name.
          _members [52] = new org.omg.CORBA.UnionMember ("lValue", _anyE, _memberType, null);
          // member  53
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Product_Payed_Duration);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [53] = new org.omg.CORBA.UnionMember ("lValue", _anyE, _memberType, null);
          // member  54
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Product_FreeDuration);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [54] = new org.omg.CORBA.UnionMember ("lValue", _anyE, _memberType, null);
          // member  55
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Product_ReloadAmount);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [55] = new org.omg.CORBA.UnionMember ("lValue", _anyE, _memberType, null);
          // member  56
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Payment_Guarantee);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [56] = new org.omg.CORBA.UnionMember ("lValue", _anyE, _memberType, null);
          // member  57
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Integer1);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [57] = new org.omg.CORBA.UnionMember ("lValue", _anyE, _memberType, null);
          // member  58
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Integer2);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [58] = new org.omg.CORBA.UnionMember ("lValue", _anyE, _memberType, null);
          // member  59
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Integer3);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [59] = new org.omg.CORBA.UnionMember ("lValue", _anyE, _memberType, null);
          // member  60
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Integer4);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [60] = new org.omg.CORBA.UnionMember ("lValue", _anyE, _memberType, null);
          // member  61
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Integer5);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [61] = new org.omg.CORBA.UnionMember ("lValue", _anyE, _memberType, null);
          // member  62
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Integer6);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [62] = new org.omg.CORBA.UnionMember ("lValue", _anyE, _memberType, null);
          // member  63
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Integer7);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [63] = new org.omg.CORBA.UnionMember ("lValue", _anyE, _memberType, null);
          // member  64
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Integer8);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [64] = new org.omg.CORBA.UnionMember ("lValue", _anyE, _memberType, null);
          // member  65
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Integer9);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [65] = new org.omg.CORBA.UnionMember ("lValue", _anyE, _memberType, null);
          // member  66
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.Integer10);
          _memberType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members [66] = new org.omg.CORBA.UnionMember ("lValue", _anyE, _memberType, null);
          // member  67
          _anyE = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.insert (_anyE,  com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te.GenericValue);
          // The last member's type comes from the nested generic_tHelper. If that build comes back
          // to field_tHelper.type(), it receives the recursive TypeCode from the __active branch.
          _memberType = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_tPackage.generic_tHelper.type ();
          _members [67] = new org.omg.CORBA.UnionMember ("generic", _anyE, _memberType, null);

          //  build a typecode for the union itself
          //
          __typeCode = org.omg.CORBA.ORB.init().create_union_tc (com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_tHelper.id(), "field_t", _disTC, _members);
          // Cleared after __typeCode is set, so later calls return the cached value instead of
          // taking either the build path or the recursive branch.
          __active = false;
        }
      }
    }
    // Every call after the first completed build returns here with the cached TypeCode.
    return __typeCode;
  }

  /**
   * Returns the repository ID constant, the same one embedded in the union TypeCode.
   */
  public static String id ()
  {
    return _id;
  }

  /**
   * Decodes one union from the stream, the inverse of write: the discriminator comes first, then
   * exactly the branch its integer value selects. Where several labels share a branch, the
   * discriminator is handed to the setter along with the value. szCurrency and generic each have a
   * single label and take only the value.
   */
  public static com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_t read (org.omg.CORBA.portable.InputStream $is)
  {
      // Fresh union that receives at most one branch below; for a value matching no case it is
      // returned as constructed.
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_t $result = new com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_t ();
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te $disc = null;
      $disc = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.read ($is);
      // The case numbers are the constants' integer values from value(), not positions in the
      // _members array built by type().
      switch ($disc.value ())
      {
        // Values 0 and 1 carry a byte array read by abUniqueIdHelper.
        case 0:
        case 1:
        {
          byte[] $value = null;
          $value = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.abUniqueIdHelper.read ($is);
          $result.abValue ($disc, $value);
          break;
        }
        // Each of these values carries one unbounded string. For example, a discriminator whose
        // value() is 2 makes read_string take the next string, and szValue stores it together with
        // that discriminator.
        case 2:
        case 3:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 23:
        case 24:
        case 25:
        case 27:
        case 28:
        case 29:
        case 30:
        case 33:
        case 35:
        case 36:
        case 38:
        case 39:
        case 40:
        case 41:
        case 42:
        case 43:
        case 44:
        case 45:
        case 46:
        case 47:
        {
          String $value = "";
          $value = $is.read_string ();
          $result.szValue ($disc, $value);
          break;
        }
        // Each of these values carries one 32-bit integer stored through date. The bytes read are
        // the same as for the lValue branch; only the setter differs.
        case 4:
        case 17:
        case 18:
        case 31:
        case 32:
        case 34:
        case 58:
        case 59:
        case 60:
        case 61:
        case 62:
        case 63:
        case 64:
        case 65:
        case 66:
        case 67:
        {
          int $value = 0;
          $value = $is.read_long ();
          $result.date ($disc, $value);
          break;
        }
        // Value 10 carries the bounded currency string.
        case 10:
        {
          String $value = "";
          $value = $is.read_string ();
          // Checked after reading and before storing. A string such as "ABC" passes, while "ABCD"
          // has length 4 > 3 and raises MARSHAL with minor code 0 and COMPLETED_MAYBE, so no
          // result is returned.
          if ($value.length () > 3)
          throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
          $result.szCurrency ($value);
          break;
        }
        // These values carry a 32-bit integer stored through lValue, read exactly like the date
        // group.
        case 19:
        case 20:
        case 21:
        case 22:
        case 37:
        case 48:
        case 49:
        case 50:
        case 51:
        case 52:
        case 53:
        case 54:
        case 55:
        case 56:
        case 57:
        {
          int $value = 0;
          $value = $is.read_long ();
          $result.lValue ($disc, $value);
          break;
        }
        // Value 26 carries a nested generic_t, decoded by its own helper from what
        // generic_tHelper.write produced.
        case 26:
        {
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_tPackage.generic_t $value = null;
          $value = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_tPackage.generic_tHelper.read ($is);
          $result.generic ($value);
          break;
        }
        // A value matching no case reads nothing more from the stream. write likewise sends only
        // the discriminator for such values, so the stream stays aligned for whatever follows.
        default:
          break;
      }
    return $result;
  }

  /**
   * Encodes a union as the discriminator followed by the active branch. The case grouping must
   * stay identical to read, since a value placed in a different group here would be decoded with
   * the wrong encoding on the reading side.
   */
  public static void write (org.omg.CORBA.portable.OutputStream $os, com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_t $value)
  {
    // The discriminator goes first because read needs it before it can choose how to decode the
    // rest.
    com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_teHelper.write ($os, $value.discriminator ());
    switch ($value.discriminator ().value ())
    {
      case 0:
      case 1:
        // Byte-array branch for values 0 and 1, encoded by abUniqueIdHelper.
        com.lordevik.tt.genSrv.ccf.newArch.idl.eT.abUniqueIdHelper.write ($os, $value.abValue ());
        break;
      case 2:
      case 3:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 23:
      case 24:
      case 25:
      case 27:
      case 28:
      case 29:
      case 30:
      case 33:
      case 35:
      case 36:
      case 38:
      case 39:
      case 40:
      case 41:
      case 42:
      case 43:
      case 44:
      case 45:
      case 46:
      case 47:
        // Unbounded string branch; no length check is made here, unlike the currency case.
        $os.write_string ($value.szValue ());
        break;
      case 4:
      case 17:
      case 18:
      case 31:
      case 32:
      case 34:
      case 58:
      case 59:
      case 60:
      case 61:
      case 62:
      case 63:
      case 64:
      case 65:
      case 66:
      case 67:
        // date and lValue are both written with write_long, so only the case group decides which
        // getter supplies the int.
        $os.write_long ($value.date ());
        break;
      case 10:
        // The discriminator has already been written at this point, so a currency longer than
        // three characters throws MARSHAL with the stream holding a discriminator but no value.
        if ($value.szCurrency ().length () > 3)
        throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        $os.write_string ($value.szCurrency ());
        break;
      case 19:
      case 20:
      case 21:
      case 22:
      case 37:
      case 48:
      case 49:
      case 50:
      case 51:
      case 52:
      case 53:
      case 54:
      case 55:
      case 56:
      case 57:
        // lValue branch, encoded exactly like date.
        $os.write_long ($value.lValue ());
        break;
      case 26:
        // Nested generic_t written through its helper, the counterpart of generic_tHelper.read in
        // read.
        com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_tPackage.generic_tHelper.write ($os, $value.generic ());
        break;
      // Values outside every group leave only the discriminator on the stream, which read's
      // default case matches by reading nothing further.
      default:
        break;
    }
  }

}
