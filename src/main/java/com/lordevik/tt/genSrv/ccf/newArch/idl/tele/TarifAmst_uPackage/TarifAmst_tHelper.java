/*
 * Converts TarifAmst_t values to and from CORBA streams and Any containers, and describes them
 * with a CORBA struct type code. read and write walk the nine fields in one fixed order: eight
 * length-prefixed sequences followed by a short. The two must therefore stay in step with each
 * other and with the member order built in type(). insert and extract route through write and
 * read, and type() builds its type code once and caches it in static fields shared by every
 * caller.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uPackage;

abstract public class TarifAmst_tHelper
{
  /**
   * Repository id returned by id() and passed as the struct id when type() builds the type code.
   */
  private static String  _id = "IDL:tele/TarifAmst_u/TarifAmst_t:1.0";

  /**
   * Sets the Any's type code, marshals the value into a stream the Any created, then has the Any
   * read that stream back so it holds the encoded value together with type().
   */
  public static void insert (org.omg.CORBA.Any any, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uPackage.TarifAmst_t that)
  {
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
    any.type (type ());
    write (out, that);
    any.read_value (out.create_input_stream (), type ());
  }

  /**
   * Reads the value straight from the Any's contents with read; the Any's type code is not
   * compared with type() here.
   */
  public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uPackage.TarifAmst_t extract (org.omg.CORBA.Any any)
  {
    return read (any.create_input_stream ());
  }

  /**
   * Cached struct type code, null until the first complete type() call and then reused by every
   * later call.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  // set while the type code is being built, so a recursive request gets a recursive type code
  private static boolean __active = false;
  /**
   * Checks the cache once under the class lock and again under the lock on TypeCode.class, so only
   * one thread builds the type code; the member type codes come from the element helpers' own
   * type() methods.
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
            return org.omg.CORBA.ORB.init ().create_recursive_tc ( id () );
          }
          __active = true;
          // Members are added in the same order that read and write handle the fields; changing
          // one without the others makes the type code disagree with the encoding.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [9];
          org.omg.CORBA.TypeCode  _tcOf_members0 = null;
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ProductItem_tHelper.type ();
          // Bound 500 matches the length check in read and write; the familyList bound of 10 below
          // matches its checks the same way.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (500, _tcOf_members0);
          _members0[0] = new org.omg.CORBA.StructMember (
            "productList",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.FamilyItem_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (10, _tcOf_members0);
          _members0[1] = new org.omg.CORBA.StructMember (
            "familyList",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.NameItem_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (500, _tcOf_members0);
          _members0[2] = new org.omg.CORBA.StructMember (
            "nameList",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.AreaItem_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (500, _tcOf_members0);
          _members0[3] = new org.omg.CORBA.StructMember (
            "areaList",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.HelpItem_tHelper.type ();
          // A sequence bound of 0 marks an unbounded sequence, matching the absence of an upper
          // length check for this field and the next three in read and write.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _members0[4] = new org.omg.CORBA.StructMember (
            "helpList",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ContextInstants_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _members0[5] = new org.omg.CORBA.StructMember (
            "contextInstants",
            _tcOf_members0,
            null);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ContextHelp_tHelper.type ();
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _members0[6] = new org.omg.CORBA.StructMember (
            "contextHelp",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _members0[7] = new org.omg.CORBA.StructMember (
            "messageArray",
            _tcOf_members0,
            null);
          // tariffId is a single short rather than a sequence, and it is the last member.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
          _members0[8] = new org.omg.CORBA.StructMember (
            "tariffId",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (_id, "TarifAmst_t", _members0);
          // Cleared once the struct type code is cached, after which the outer null check returns
          // the cache directly.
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
   * Decodes the fields in declaration order, each sequence as a long count followed by that many
   * elements decoded by the element's helper, so the stream must follow the layout write produces.
   */
  public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uPackage.TarifAmst_t read (org.omg.CORBA.portable.InputStream $is)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uPackage.TarifAmst_t value = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uPackage.TarifAmst_t ();
    int _len0 = $is.read_long ();
    // A count over the declared bound of 500 raises MARSHAL before any array is allocated; for
    // example, 501 fails here, while 500 allocates a 500-element array.
    if (_len0 > (500)) { throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
    value.productList = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ProductItem_t[_len0];
    int _o0 = 0;
    while (_o0 < value.productList.length) {
      value.productList[_o0] = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ProductItem_tHelper.read ($is);
      _o0++;
    }
    int _len1 = $is.read_long ();
    if (_len1 > (10)) { throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
    value.familyList = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.FamilyItem_t[_len1];
    int _o1 = 0;
    while (_o1 < value.familyList.length) {
      value.familyList[_o1] = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.FamilyItem_tHelper.read ($is);
      _o1++;
    }
    int _len2 = $is.read_long ();
    if (_len2 > (500)) { throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
    value.nameList = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.NameItem_t[_len2];
    int _o2 = 0;
    while (_o2 < value.nameList.length) {
      value.nameList[_o2] = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.NameItem_tHelper.read ($is);
      _o2++;
    }
    int _len3 = $is.read_long ();
    if (_len3 > (500)) { throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
    value.areaList = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.AreaItem_t[_len3];
    int _o3 = 0;
    while (_o3 < value.areaList.length) {
      value.areaList[_o3] = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.AreaItem_tHelper.read ($is);
      _o3++;
    }
    int _len4 = $is.read_long ();
    if (_len4 < 0) { throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
    // Unbounded sequences collect elements in a growing list instead of allocating the declared
    // count up front, so a huge count only costs memory as elements actually arrive; a count of 0
    // yields an empty array.
    java.util.List<com.lordevik.tt.genSrv.ccf.newArch.idl.tele.HelpItem_t> _l4 = new java.util.ArrayList<com.lordevik.tt.genSrv.ccf.newArch.idl.tele.HelpItem_t> ();
    int _o4 = 0;
    while (_o4 < _len4) {
      _l4.add (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.HelpItem_tHelper.read ($is));
      _o4++;
    }
    value.helpList = _l4.toArray (new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.HelpItem_t[_l4.size ()]);
    int _len5 = $is.read_long ();
    if (_len5 < 0) { throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
    java.util.List<com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ContextInstants_t> _l5 = new java.util.ArrayList<com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ContextInstants_t> ();
    int _o5 = 0;
    while (_o5 < _len5) {
      _l5.add (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ContextInstants_tHelper.read ($is));
      _o5++;
    }
    value.contextInstants = _l5.toArray (new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ContextInstants_t[_l5.size ()]);
    int _len6 = $is.read_long ();
    if (_len6 < 0) { throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
    java.util.List<com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ContextHelp_t> _l6 = new java.util.ArrayList<com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ContextHelp_t> ();
    int _o6 = 0;
    while (_o6 < _len6) {
      _l6.add (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ContextHelp_tHelper.read ($is));
      _o6++;
    }
    value.contextHelp = _l6.toArray (new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ContextHelp_t[_l6.size ()]);
    int _len7 = $is.read_long ();
    if (_len7 < 0) { throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
    // Octets are gathered in a byte stream and copied out as messageArray; a count of 3 reads
    // three octets.
    java.io.ByteArrayOutputStream _b7 = new java.io.ByteArrayOutputStream ();
    int _o7 = 0;
    while (_o7 < _len7) {
      _b7.write ($is.read_octet ());
      _o7++;
    }
    value.messageArray = _b7.toByteArray ();
    // tariffId follows the last sequence with no length prefix.
    value.tariffId = $is.read_short ();
    return value;
  }

  /**
   * Encodes the fields in the same order read decodes them; every array field must be non-null,
   * since each is accessed through its length.
   */
  public static void write (org.omg.CORBA.portable.OutputStream $os, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarifAmst_uPackage.TarifAmst_t value)
  {
    // A productList longer than 500 raises MARSHAL before anything is written.
    if (value.productList.length > (500)) { throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
    $os.write_long (value.productList.length);
    int _i0 = 0;
    while (_i0 < value.productList.length) {
      com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ProductItem_tHelper.write ($os, value.productList[_i0]);
      _i0++;
    }
    // The bound is checked before this count goes out, but productList is already on the stream by
    // now, so the stream may hold a partial value and the exception reports COMPLETED_MAYBE.
    if (value.familyList.length > (10)) { throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
    $os.write_long (value.familyList.length);
    int _i1 = 0;
    while (_i1 < value.familyList.length) {
      com.lordevik.tt.genSrv.ccf.newArch.idl.tele.FamilyItem_tHelper.write ($os, value.familyList[_i1]);
      _i1++;
    }
    if (value.nameList.length > (500)) { throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
    $os.write_long (value.nameList.length);
    int _i2 = 0;
    while (_i2 < value.nameList.length) {
      com.lordevik.tt.genSrv.ccf.newArch.idl.tele.NameItem_tHelper.write ($os, value.nameList[_i2]);
      _i2++;
    }
    if (value.areaList.length > (500)) { throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
    $os.write_long (value.areaList.length);
    int _i3 = 0;
    while (_i3 < value.areaList.length) {
      com.lordevik.tt.genSrv.ccf.newArch.idl.tele.AreaItem_tHelper.write ($os, value.areaList[_i3]);
      _i3++;
    }
    // The four unbounded fields are written with no length check, matching the bound of 0 in their
    // type codes.
    $os.write_long (value.helpList.length);
    int _i4 = 0;
    while (_i4 < value.helpList.length) {
      com.lordevik.tt.genSrv.ccf.newArch.idl.tele.HelpItem_tHelper.write ($os, value.helpList[_i4]);
      _i4++;
    }
    $os.write_long (value.contextInstants.length);
    int _i5 = 0;
    while (_i5 < value.contextInstants.length) {
      com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ContextInstants_tHelper.write ($os, value.contextInstants[_i5]);
      _i5++;
    }
    $os.write_long (value.contextHelp.length);
    int _i6 = 0;
    while (_i6 < value.contextHelp.length) {
      com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ContextHelp_tHelper.write ($os, value.contextHelp[_i6]);
      _i6++;
    }
    $os.write_long (value.messageArray.length);
    int _i7 = 0;
    while (_i7 < value.messageArray.length) {
      $os.write_octet (value.messageArray[_i7]);
      _i7++;
    }
    $os.write_short (value.tariffId);
  }

}
