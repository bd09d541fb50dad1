/*
 * Moves Card_t values to and from CORBA streams and Any containers, and describes the union with a
 * TypeCode. read and write share one wire layout: a short label, followed by the active branch's
 * value. That value is either a single 32-bit long or ulong, or a fixed run of 5, 6 or 11 ulongs.
 * insert and extract are built on write and read. type() builds the union TypeCode once and caches
 * it in static fields for every later caller, including Card_tHolder. Both read and write reject
 * labels outside the twelve branches with BAD_OPERATION.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

abstract public class Card_tHelper
{
  /**
   * This repository id is returned by id() and embedded in the TypeCode that type() builds.
   */
  private static String _id = "IDL:tele/Card_t:1.0";

  /**
   * Sets the Any's type, writes the union into a stream created by the Any, then loads the Any
   * from that stream's input side with the same TypeCode, so the Any holds what write produced.
   */
  public static void insert (org.omg.CORBA.Any anyValue, Card_t that)
  {
    org.omg.CORBA.portable.OutputStream out = anyValue.create_output_stream ();
    anyValue.type (type ());
    write (out, that);
    anyValue.read_value (out.create_input_stream (), type ());
  }

  /**
   * Decodes through read without comparing the Any's TypeCode to type(), so the caller must know
   * the Any holds a Card_t.
   */
  public static Card_t extract (org.omg.CORBA.Any anyValue)
  {
    return read (anyValue.create_input_stream ());
  }

  /**
   * Stays null until the first complete type() call; after that it is returned to every caller.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only while type() is building the TypeCode. A re-entrant call during that build gets a
   * recursive TypeCode for this id instead of starting a second build.
   */
  private static boolean __active = false;

  /**
   * The method is static synchronized and also locks TypeCode.class. The inner null check covers a
   * caller that waited while another caller finished the build.
   */
  public synchronized static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
      {
        synchronized (org.omg.CORBA.TypeCode.class)
          {
            if (__typeCode == null)
              {
                if (__active)
                  {
                    // Can only be reached by re-entry from the same thread during construction,
                    // since the locks keep other threads out. The recursive TypeCode refers to
                    // this union by id.
                    return org.omg.CORBA.ORB.init ().create_recursive_tc (id ());
                  }
                __active = true;
                // The discriminator is typed as short, matching write_short and read_short in
                // write and read.
                org.omg.CORBA.TypeCode _disTypeCode0 = null;
                _disTypeCode0 =
                  org.omg.CORBA.ORB.init ().get_primitive_tc (
                    org.omg.CORBA.TCKind.tk_short);
                // Holds one UnionMember per branch, twelve in all. Each carries its label as a
                // short inside an Any, its name, and its member TypeCode. The order here differs
                // from the read and write switches, which is fine because labels, not positions,
                // select branches.
                org.omg.CORBA.UnionMember[] _members0 =
                  new org.omg.CORBA.UnionMember [12];
                org.omg.CORBA.Any _anyOf_members0 = null;
                org.omg.CORBA.TypeCode _tcOf_members0 = null;
                _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
                _anyOf_members0.insert_short ((short) 1137);
                // maxCardAmount, rechargAcceptDate and rechargRefusalDate are declared tk_long and
                // use read_long and write_long. The other scalar branches are tk_ulong and use
                // read_ulong and write_ulong.
                _tcOf_members0 =
                  org.omg.CORBA.ORB.init ().get_primitive_tc (
                    org.omg.CORBA.TCKind.tk_long);
                _members0[0] =
                  new org.omg.CORBA.UnionMember ("maxCardAmount",
                    _anyOf_members0, _tcOf_members0, null);
                _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
                _anyOf_members0.insert_short ((short) 1345);
                _tcOf_members0 =
                  org.omg.CORBA.ORB.init ().get_primitive_tc (
                    org.omg.CORBA.TCKind.tk_ulong);
                _members0[1] =
                  new org.omg.CORBA.UnionMember ("minBankAmount",
                    _anyOf_members0, _tcOf_members0, null);
                _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
                _anyOf_members0.insert_short ((short) 8337);
                _tcOf_members0 =
                  org.omg.CORBA.ORB.init ().get_primitive_tc (
                    org.omg.CORBA.TCKind.tk_ulong);
                // Wraps the ulong element type in a fixed array of 5, matching the five-element
                // loops for this branch in read and write.
                _tcOf_members0 =
                  org.omg.CORBA.ORB.init ().create_array_tc (5, _tcOf_members0);
                _members0[2] =
                  new org.omg.CORBA.UnionMember ("maxRechargAmount",
                    _anyOf_members0, _tcOf_members0, null);
                _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
                _anyOf_members0.insert_short ((short) 8338);
                _tcOf_members0 =
                  org.omg.CORBA.ORB.init ().get_primitive_tc (
                    org.omg.CORBA.TCKind.tk_long);
                _members0[3] =
                  new org.omg.CORBA.UnionMember ("rechargAcceptDate",
                    _anyOf_members0, _tcOf_members0, null);
                _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
                _anyOf_members0.insert_short ((short) 8339);
                _tcOf_members0 =
                  org.omg.CORBA.ORB.init ().get_primitive_tc (
                    org.omg.CORBA.TCKind.tk_long);
                _members0[4] =
                  new org.omg.CORBA.UnionMember ("rechargRefusalDate",
                    _anyOf_members0, _tcOf_members0, null);
                _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
                _anyOf_members0.insert_short ((short) 8561);
                _tcOf_members0 =
                  org.omg.CORBA.ORB.init ().get_primitive_tc (
                    org.omg.CORBA.TCKind.tk_ulong);
                _members0[5] =
                  new org.omg.CORBA.UnionMember ("mixtAmount", _anyOf_members0,
                    _tcOf_members0, null);
                _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
                _anyOf_members0.insert_short ((short) 1346);
                _tcOf_members0 =
                  org.omg.CORBA.ORB.init ().get_primitive_tc (
                    org.omg.CORBA.TCKind.tk_ulong);
                _members0[6] =
                  new org.omg.CORBA.UnionMember ("bkpmeLowlevel",
                    _anyOf_members0, _tcOf_members0, null);
                _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
                _anyOf_members0.insert_short ((short) 1347);
                _tcOf_members0 =
                  org.omg.CORBA.ORB.init ().get_primitive_tc (
                    org.omg.CORBA.TCKind.tk_ulong);
                _members0[7] =
                  new org.omg.CORBA.UnionMember ("bkpmeHighlevel",
                    _anyOf_members0, _tcOf_members0, null);
                _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
                _anyOf_members0.insert_short ((short) 1348);
                _tcOf_members0 =
                  org.omg.CORBA.ORB.init ().get_primitive_tc (
                    org.omg.CORBA.TCKind.tk_ulong);
                // debit1 and debit2 use six-element arrays; the two _10user branches below use
                // eleven.
                _tcOf_members0 =
                  org.omg.CORBA.ORB.init ().create_array_tc (6, _tcOf_members0);
                _members0[8] =
                  new org.omg.CORBA.UnionMember ("debit1", _anyOf_members0,
                    _tcOf_members0, null);
                _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
                _anyOf_members0.insert_short ((short) 1349);
                _tcOf_members0 =
                  org.omg.CORBA.ORB.init ().get_primitive_tc (
                    org.omg.CORBA.TCKind.tk_ulong);
                _tcOf_members0 =
                  org.omg.CORBA.ORB.init ().create_array_tc (6, _tcOf_members0);
                _members0[9] =
                  new org.omg.CORBA.UnionMember ("debit2", _anyOf_members0,
                    _tcOf_members0, null);
                _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
                _anyOf_members0.insert_short ((short) 1350);
                _tcOf_members0 =
                  org.omg.CORBA.ORB.init ().get_primitive_tc (
                    org.omg.CORBA.TCKind.tk_ulong);
                _tcOf_members0 =
                  org.omg.CORBA.ORB.init ()
                    .create_array_tc (11, _tcOf_members0);
                _members0[10] =
                  new org.omg.CORBA.UnionMember ("debit1_10user",
                    _anyOf_members0, _tcOf_members0, null);
                _anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
                _anyOf_members0.insert_short ((short) 1351);
                _tcOf_members0 =
                  org.omg.CORBA.ORB.init ().get_primitive_tc (
                    org.omg.CORBA.TCKind.tk_ulong);
                _tcOf_members0 =
                  org.omg.CORBA.ORB.init ()
                    .create_array_tc (11, _tcOf_members0);
                _members0[11] =
                  new org.omg.CORBA.UnionMember ("debit2_10user",
                    _anyOf_members0, _tcOf_members0, null);
                // The cache is filled only here, and __active is cleared right after, so a
                // re-entrant call during the member setup above never sees a half-built TypeCode.
                __typeCode =
                  org.omg.CORBA.ORB.init ().create_union_tc (id (), "Card_t",
                    _disTypeCode0, _members0);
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
   * Reads the short label, then exactly the branch's fixed amount of data. It installs the data
   * through the matching setter, so the result's label and slot agree.
   */
  public static Card_t read (org.omg.CORBA.portable.InputStream input)
  {
    Card_t value = new Card_t ();
    short _dis0 = (short) 0;
    _dis0 = input.read_short ();
    switch (_dis0)
      {
      case (short) 1137:
        int _maxCardAmount = 0;
        _maxCardAmount = input.read_long ();
        value.maxCardAmount (_maxCardAmount);
        break;

      case (short) 1345:
        int _minBankAmount = 0;
        // A ulong is read into a Java int, so values above 2147483647 come back negative; for
        // example, 4294967295 reads as -1. write sends the same bits back out.
        _minBankAmount = input.read_ulong ();
        value.minBankAmount (_minBankAmount);
        break;

      case (short) 1346:
        int _bkpmeLowlevel = 0;
        _bkpmeLowlevel = input.read_ulong ();
        value.bkpmeLowlevel (_bkpmeLowlevel);
        break;

      case (short) 1347:
        int _bkpmeHighlevel = 0;
        _bkpmeHighlevel = input.read_ulong ();
        value.bkpmeHighlevel (_bkpmeHighlevel);
        break;

      case (short) 1348:
        int[] _debit1 = null;
        // Fills a fresh array with exactly six ulongs. The length comes from this code rather than
        // the stream, because a fixed CORBA array carries no length on the wire.
        int _o1[] = new int[6];
        for (int _i1 = 0; _i1 < 6; _i1++)
          {
            _o1[_i1] = input.read_ulong ();
          }
        _debit1 = _o1;
        value.debit1 (_debit1);
        break;

      case (short) 1349:
        int[] _debit2 = null;
        int _o2[] = new int[6];
        for (int _i2 = 0; _i2 < 6; _i2++)
          {
            _o2[_i2] = input.read_ulong ();
          }
        _debit2 = _o2;
        value.debit2 (_debit2);
        break;

      case (short) 1350:
        int[] _debit1_10user = null;
        int _o3[] = new int[11];
        for (int _i3 = 0; _i3 < 11; _i3++)
          {
            _o3[_i3] = input.read_ulong ();
          }
        _debit1_10user = _o3;
        value.debit1_10user (_debit1_10user);
        break;

      case (short) 1351:
        int[] _debit2_10user = null;
        int _o4[] = new int[11];
        for (int _i4 = 0; _i4 < 11; _i4++)
          {
            _o4[_i4] = input.read_ulong ();
          }
        _debit2_10user = _o4;
        value.debit2_10user (_debit2_10user);
        break;

      case (short) 8337:
        int[] _maxRechargAmount = null;
        int _o0[] = new int[5];
        for (int _i0 = 0; _i0 < 5; _i0++)
          {
            _o0[_i0] = input.read_ulong ();
          }
        _maxRechargAmount = _o0;
        value.maxRechargAmount (_maxRechargAmount);
        break;

      case (short) 8338:
        int _rechargAcceptDate = 0;
        _rechargAcceptDate = input.read_long ();
        value.rechargAcceptDate (_rechargAcceptDate);
        break;

      case (short) 8339:
        int _rechargRefusalDate = 0;
        _rechargRefusalDate = input.read_long ();
        value.rechargRefusalDate (_rechargRefusalDate);
        break;

      case (short) 8561:
        int _mixtAmount = 0;
        _mixtAmount = input.read_ulong ();
        value.mixtAmount (_mixtAmount);
        break;

      // Any label outside the twelve branches ends the read with BAD_OPERATION, after the label
      // has already been consumed from the stream.
      default:
        throw new org.omg.CORBA.BAD_OPERATION ();
      }
    return value;
  }

  /**
   * Writes the label first, then the branch value. For a union that was never set, discriminator()
   * throws BAD_OPERATION before anything is written.
   */
  public static void write (org.omg.CORBA.portable.OutputStream output,
      Card_t value)
  {
    output.write_short (value.discriminator ());
    switch (value.discriminator ())
      {
      case (short) 1137:
        output.write_long (value.maxCardAmount ());
        break;

      case (short) 1345:
        output.write_ulong (value.minBankAmount ());
        break;

      case (short) 1346:
        output.write_ulong (value.bkpmeLowlevel ());
        break;

      case (short) 1347:
        output.write_ulong (value.bkpmeHighlevel ());
        break;

      case (short) 1348:
        int _o1[];
        // The length is checked before any element is written, so a wrong-size array throws
        // MARSHAL after only the label has gone out. For example, a five-element debit1 is refused
        // because the fixed array needs six.
        if (value.debit1 ().length != 6)
          throw new org.omg.CORBA.MARSHAL (0,
            org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        _o1 = value.debit1 ();
        for (int _i1 = 0; _i1 < 6; _i1++)
          {
            output.write_ulong (_o1[_i1]);
          }
        break;

      case (short) 1349:
        int _o2[];
        if (value.debit2 ().length != 6)
          throw new org.omg.CORBA.MARSHAL (0,
            org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        _o2 = value.debit2 ();
        for (int _i2 = 0; _i2 < 6; _i2++)
          {
            output.write_ulong (_o2[_i2]);
          }
        break;

      case (short) 1350:
        int _o3[];
        if (value.debit1_10user ().length != 11)
          throw new org.omg.CORBA.MARSHAL (0,
            org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        _o3 = value.debit1_10user ();
        for (int _i3 = 0; _i3 < 11; _i3++)
          {
            output.write_ulong (_o3[_i3]);
          }
        break;

      case (short) 1351:
        int _o4[];
        if (value.debit2_10user ().length != 11)
          throw new org.omg.CORBA.MARSHAL (0,
            org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        _o4 = value.debit2_10user ();
        for (int _i4 = 0; _i4 < 11; _i4++)
          {
            output.write_ulong (_o4[_i4]);
          }
        break;

      case (short) 8337:
        int _o0[];
        if (value.maxRechargAmount ().length != 5)
          throw new org.omg.CORBA.MARSHAL (0,
            org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        _o0 = value.maxRechargAmount ();
        for (int _i0 = 0; _i0 < 5; _i0++)
          {
            output.write_ulong (_o0[_i0]);
          }
        break;

      case (short) 8338:
        output.write_long (value.rechargAcceptDate ());
        break;

      case (short) 8339:
        output.write_long (value.rechargRefusalDate ());
        break;

      case (short) 8561:
        output.write_ulong (value.mixtAmount ());
        break;

      // A union whose label was set through Card_t._default ends up here, because its label has no
      // branch. It is refused after the label has already been written.
      default:
        throw new org.omg.CORBA.BAD_OPERATION ();
      }
  }

}
