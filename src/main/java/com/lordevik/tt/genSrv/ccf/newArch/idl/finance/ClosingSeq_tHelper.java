/*
 * Marshals ClosingSeq_t to and from CORBA streams and Any values, and describes it as a six-member
 * struct TypeCode. The wire order is a long date, then a long count with that many CurElem_t, one
 * currency octet, 14 CanalPiece_t and 14 CanalBillet_t. Last comes a long count of at most 8
 * CardType_t. read, write and type() follow the same order and sizes, so changing one means
 * changing all three. Nested elements are delegated to their own helpers.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public abstract class ClosingSeq_tHelper
{
  /**
   * Sets the Any's type code, writes the value, then reloads the Any from the written bytes.
   */
  public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode typeCode = null;
  private static boolean active = false;
  /**
   * Builds the TypeCode on the first call and caches it; while active is set, a nested call gets a
   * recursive type code keyed by the repository id.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (typeCode == null)
        {
          // the type refers to itself while it is being built
          if (active == true)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( id() );
          }
          active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [6];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members0[0] = new org.omg.CORBA.StructMember (
            "fullResetRamDate",
            _tcOf_members0,
            null);
            _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CurElem_tHelper.type ();
            // Bound 0 marks closings as an unbounded sequence.
            _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
            _members0[1] = new org.omg.CORBA.StructMember (
              "closings",
              _tcOf_members0,
              null);
              _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
              _members0[2] = new org.omg.CORBA.StructMember (
                "currency",
                _tcOf_members0,
                null);
                _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_tHelper.type ();
                // A fixed array of 14: no count is sent, and exactly 14 elements always follow.
                _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (14, _tcOf_members0);
                _members0[3] = new org.omg.CORBA.StructMember (
                  "coinChannel",
                  _tcOf_members0,
                  null);
                  _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_tHelper.type ();
                  _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (14, _tcOf_members0);
                  _members0[4] = new org.omg.CORBA.StructMember (
                    "noteChannel",
                    _tcOf_members0,
                    null);
                    _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_tHelper.type ();
                    // Bound 8 caps cardType at eight entries, the same limit that read and write
                    // enforce.
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (8, _tcOf_members0);
                    _members0[5] = new org.omg.CORBA.StructMember (
                      "cardType",
                      _tcOf_members0,
                      null);
            typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_tHelper.id (), "ClosingSeq_t", _members0);
          active = false;
        }
      }
    }
    return typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  private static String _id = "IDL:finance/ClosingSeq_t:1.0";

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_t read (org.omg.CORBA.portable.InputStream istream)
  {
    com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_t value = new com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_t ();
    // Fields are read in the order write emits them; reordering either one would misalign every
    // later field.
    value.fullResetRamDate = istream.read_long ();
    {
      // This count sizes closings, and no upper limit is checked for it.
      int closingsLength = istream.read_long();
      value.closings = new com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CurElem_t[closingsLength];
        {
          for (int i = 0;i < value.closings.length; i++)
          {
            value.closings[i] = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CurElem_tHelper.read (istream);
          }
        }
    }
    value.currency = istream.read_octet ();
    // Always 14 entries, with no count before them on the wire.
    value.coinChannel = new com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_t[14];
      {
        for (int i = 0;i < 14; i++)
        {
          value.coinChannel[i] = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_tHelper.read (istream);
        }
      }
    value.noteChannel = new com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_t[14];
      {
        for (int i = 0;i < 14; i++)
        {
          value.noteChannel[i] = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_tHelper.read (istream);
        }
      }
    {
      int cardTypeLength = istream.read_long();
      // Counts above the bound of 8 are refused; for example a count of 9 raises MARSHAL before
      // any CardType_t is read.
      if (cardTypeLength > 8)
      {
        throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
      }
      value.cardType = new com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_t[cardTypeLength];
        {
          for (int i = 0;i < value.cardType.length; i++)
          {
            value.cardType[i] = com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_tHelper.read (istream);
          }
        }
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ClosingSeq_t value)
  {
    // Emits the fields in type-code order: the date, the closings count and its elements, then
    // currency.
    ostream.write_long (value.fullResetRamDate);
    ostream.write_long (value.closings.length);
    for (int i = 0;i < value.closings.length; i++)
    {
      com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CurElem_tHelper.write (ostream, value.closings[i]);
    }
    ostream.write_octet (value.currency);
    // Exactly 14 channels are required; a 13-element array aborts with MARSHAL after the date,
    // closings and currency are already written.
    if (value.coinChannel.length != 14)
    {
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    for (int i = 0;i < 14; i++)
    {
      com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_tHelper.write (ostream, value.coinChannel[i]);
    }
    if (value.noteChannel.length != 14)
    {
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    for (int i = 0;i < 14; i++)
    {
      com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_tHelper.write (ostream, value.noteChannel[i]);
    }
    // Up to 8 card types are allowed, and an empty array writes just a zero count.
    if (value.cardType.length > 8)
    {
      throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    ostream.write_long (value.cardType.length);
    for (int i = 0;i < value.cardType.length; i++)
    {
      com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_tHelper.write (ostream, value.cardType[i]);
    }
  }

}
