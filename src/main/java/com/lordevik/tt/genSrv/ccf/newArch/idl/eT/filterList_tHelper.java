/*
 * Converts filterList_t values to and from CORBA streams and Any values, and builds the union's
 * TypeCode. write sends the filter_te tag first and then the payload of the member that tag
 * selects. read consumes them in that same order and rebuilds the union through its setter. Each
 * member's encoding is delegated to that member's own helper. insert and extract wrap write and
 * read around an Any, and type() builds the TypeCode once and caches it in a static field shared
 * by all callers.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

// A union filter.
abstract public class filterList_tHelper
{

  /**
   * Repository id returned by id(); type() uses it both as the id of the union TypeCode and as the
   * target of the recursive placeholder.
   */
  private static String  _id = "IDL:eT/filterList_t:1.0";

  /**
   * Encodes into a stream created by the Any itself and sets the Any's type before writing, then
   * reads the encoded bytes back with read_value, so the Any ends up holding both the value and
   * this union's TypeCode. A null or never-set that fails inside write when value.discriminator()
   * is called.
   */
  public static void insert (org.omg.CORBA.Any a, filterList_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Decodes straight from the Any's input stream without comparing the Any's TypeCode to type(),
   * so the Any must already hold a filterList_t encoding.
   */
  public static filterList_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Cached union TypeCode; it stays null until the first complete build in type().
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only while type() is building the TypeCode, so a call that re-enters during the build can
   * be recognised.
   */
  private static boolean __active = false;
  /**
   * The outer null test skips locking TypeCode.class once the cache is filled. The test is
   * repeated inside that lock so the build runs only while the cache is still empty.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // A call that arrives while this thread is already building, for example from a member
          // helper that needs this union's type, gets a recursive TypeCode naming id(). Starting a
          // second build instead would recurse without end. Java monitors are reentrant, so such a
          // call does reach this check.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( id() );
          }
          __active = true;
          org.omg.CORBA.TypeCode _disTypeCode0 = null;
          // The discriminator TypeCode comes from filter_teHelper, so every label inserted below
          // must be a filter_te constant.
          _disTypeCode0 = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_teHelper.type ();
          // There are thirteen slots, one per member, in the same order as the cases in read and
          // write; the array size has to change together with the member list.
          org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember [13];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          // A fresh Any is created for each member because each UnionMember keeps a reference to
          // its label Any. Reusing one Any and inserting the next constant would overwrite labels
          // already stored in earlier members.
          org.omg.CORBA.Any _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_teHelper.insert(_anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_te.strFilterSup);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.strSupFilter_tHelper.type ();
          // Each UnionMember pairs the member name, its filter_te label and the member's TypeCode;
          // the final argument leaves the IDL type object unset.
          _members0[0] = new org.omg.CORBA.UnionMember (
            "strSup",
            _anyOf_members0,
            _tcOf_members0,
            null
            );
          _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_teHelper.insert(_anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_te.strFilterInf);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.strInfFilter_tHelper.type ();
          _members0[1] = new org.omg.CORBA.UnionMember (
            "strInf",
            _anyOf_members0,
            _tcOf_members0,
            null
            );
          _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_teHelper.insert(_anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_te.strFilterEqual);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.strEqualFilter_tHelper.type ();
          _members0[2] = new org.omg.CORBA.UnionMember (
            "strEqual",
            _anyOf_members0,
            _tcOf_members0,
            null
            );
          _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_teHelper.insert(_anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_te.strFilterBetween);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.strBetwFilter_tHelper.type ();
          _members0[3] = new org.omg.CORBA.UnionMember (
            "strBetw",
            _anyOf_members0,
            _tcOf_members0,
            null
            );
          _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_teHelper.insert(_anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_te.dateFilterSup);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.dateSupFilter_tHelper.type ();
          _members0[4] = new org.omg.CORBA.UnionMember (
            "dateSup",
            _anyOf_members0,
            _tcOf_members0,
            null
            );
          _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_teHelper.insert(_anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_te.dateFilterInf);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.dateInfFilter_tHelper.type ();
          _members0[5] = new org.omg.CORBA.UnionMember (
            "dateInf",
            _anyOf_members0,
            _tcOf_members0,
            null
            );
          _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_teHelper.insert(_anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_te.dateFilterEqual);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.dateEqualFilter_tHelper.type ();
          _members0[6] = new org.omg.CORBA.UnionMember (
            "dateEqual",
            _anyOf_members0,
            _tcOf_members0,
            null
            );
          _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_teHelper.insert(_anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_te.dateFilterBetween);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.dateBetwFilter_tHelper.type ();
          _members0[7] = new org.omg.CORBA.UnionMember (
            "dateBetw",
            _anyOf_members0,
            _tcOf_members0,
            null
            );
          _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_teHelper.insert(_anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_te.longFilterSup);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.longSupFilter_tHelper.type ();
          _members0[8] = new org.omg.CORBA.UnionMember (
            "longSup",
            _anyOf_members0,
            _tcOf_members0,
            null
            );
          _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_teHelper.insert(_anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_te.longFilterInf);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.longInfFilter_tHelper.type ();
          _members0[9] = new org.omg.CORBA.UnionMember (
            "longInf",
            _anyOf_members0,
            _tcOf_members0,
            null
            );
          _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_teHelper.insert(_anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_te.longFilterEqual);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.longEqualFilter_tHelper.type ();
          _members0[10] = new org.omg.CORBA.UnionMember (
            "longEqual",
            _anyOf_members0,
            _tcOf_members0,
            null
            );
          _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_teHelper.insert(_anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_te.longFilterBetween);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.longBetwFilter_tHelper.type ();
          _members0[11] = new org.omg.CORBA.UnionMember (
            "longBetw",
            _anyOf_members0,
            _tcOf_members0,
            null
            );
          _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
          com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_teHelper.insert(_anyOf_members0, com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_te.uniqueIdFilterEqual);
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.uniqueIdEqualFilter_tHelper.type ();
          _members0[12] = new org.omg.CORBA.UnionMember (
            "uniqueIdEqual",
            _anyOf_members0,
            _tcOf_members0,
            null
            );
          // create_union_tc combines the id, the name, the discriminator TypeCode and the members
          // into the TypeCode that is cached. Clearing __active afterwards means later calls find
          // the cache instead of a build in progress.
          __typeCode = org.omg.CORBA.ORB.init ().create_union_tc (com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterList_tHelper.id (), "filterList_t", _disTypeCode0, _members0);
          __active = false;
        }
      }
    }
    // After the first full build, every call returns this same cached instance.
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  /**
   * The tag is read first and decides which member helper decodes the rest of the stream,
   * mirroring the order used by write.
   */
  public static filterList_t read (org.omg.CORBA.portable.InputStream istream)
  {
    filterList_t value = new filterList_t ();
    com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_te _dis0 = null;
    _dis0 = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_teHelper.read (istream);
    // A tag value with no case reads no payload and returns a union that was never set, so
    // discriminator() and every getter on the result throw BAD_OPERATION.
    switch (_dis0.value ()) {
    case 0:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.strSupFilter_t _strSup = null;
      _strSup = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.strSupFilter_tHelper.read (istream);
      // The setter records both the payload and the tag, and it takes the tag from its own member
      // rather than from _dis0, so each case label must match the setter it calls.
      value.strSup (_strSup);
        break;

    case 1:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.strInfFilter_t _strInf = null;
      _strInf = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.strInfFilter_tHelper.read (istream);
      value.strInf (_strInf);
        break;

    case 2:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.strEqualFilter_t _strEqual = null;
      _strEqual = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.strEqualFilter_tHelper.read (istream);
      value.strEqual (_strEqual);
        break;

    case 3:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.strBetwFilter_t _strBetw = null;
      _strBetw = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.strBetwFilter_tHelper.read (istream);
      value.strBetw (_strBetw);
        break;

    case 4:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.dateSupFilter_t _dateSup = null;
      _dateSup = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.dateSupFilter_tHelper.read (istream);
      value.dateSup (_dateSup);
        break;

    case 5:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.dateInfFilter_t _dateInf = null;
      _dateInf = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.dateInfFilter_tHelper.read (istream);
      value.dateInf (_dateInf);
        break;

    case 6:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.dateEqualFilter_t _dateEqual = null;
      _dateEqual = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.dateEqualFilter_tHelper.read (istream);
      value.dateEqual (_dateEqual);
        break;

    case 7:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.dateBetwFilter_t _dateBetw = null;
      _dateBetw = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.dateBetwFilter_tHelper.read (istream);
      value.dateBetw (_dateBetw);
        break;

    case 8:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.longSupFilter_t _longSup = null;
      _longSup = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.longSupFilter_tHelper.read (istream);
      value.longSup (_longSup);
        break;

    case 9:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.longInfFilter_t _longInf = null;
      _longInf = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.longInfFilter_tHelper.read (istream);
      value.longInf (_longInf);
        break;

    case 10:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.longEqualFilter_t _longEqual = null;
      _longEqual = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.longEqualFilter_tHelper.read (istream);
      value.longEqual (_longEqual);
        break;

    case 11:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.longBetwFilter_t _longBetw = null;
      _longBetw = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.longBetwFilter_tHelper.read (istream);
      value.longBetw (_longBetw);
        break;

    case 12:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.uniqueIdEqualFilter_t _uniqueIdEqual = null;
      _uniqueIdEqual = com.lordevik.tt.genSrv.ccf.newArch.idl.eT.uniqueIdEqualFilter_tHelper.read (istream);
      value.uniqueIdEqual (_uniqueIdEqual);
        break;

    }
    return value;
  }

  /**
   * value.discriminator() is evaluated before anything is written, so a never-set union throws
   * BAD_OPERATION with the stream untouched, and a null value throws NullPointerException at the
   * same point.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, filterList_t value)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filter_teHelper.write (ostream, value.discriminator ());
    // Each case writes the payload through its getter, which re-checks the tag. For a tag value
    // with no case only the tag is written, and read then decodes that as an unset union.
    switch (value.discriminator ().value ()) {
    case 0:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.strSupFilter_tHelper.write (ostream, value.strSup ());
      break;

    case 1:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.strInfFilter_tHelper.write (ostream, value.strInf ());
      break;

    case 2:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.strEqualFilter_tHelper.write (ostream, value.strEqual ());
      break;

    case 3:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.strBetwFilter_tHelper.write (ostream, value.strBetw ());
      break;

    case 4:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.dateSupFilter_tHelper.write (ostream, value.dateSup ());
      break;

    case 5:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.dateInfFilter_tHelper.write (ostream, value.dateInf ());
      break;

    case 6:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.dateEqualFilter_tHelper.write (ostream, value.dateEqual ());
      break;

    case 7:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.dateBetwFilter_tHelper.write (ostream, value.dateBetw ());
      break;

    case 8:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.longSupFilter_tHelper.write (ostream, value.longSup ());
      break;

    case 9:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.longInfFilter_tHelper.write (ostream, value.longInf ());
      break;

    case 10:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.longEqualFilter_tHelper.write (ostream, value.longEqual ());
      break;

    case 11:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.longBetwFilter_tHelper.write (ostream, value.longBetw ());
      break;

    case 12:
      com.lordevik.tt.genSrv.ccf.newArch.idl.eT.uniqueIdEqualFilter_tHelper.write (ostream, value.uniqueIdEqual ());
      break;

    }
  }

}
