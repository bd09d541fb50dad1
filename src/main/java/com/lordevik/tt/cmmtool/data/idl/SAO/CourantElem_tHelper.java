/*
 * Converts CourantElem_t values to and from CORBA streams and Any containers, and publishes the
 * struct's TypeCode. write and read walk the twelve fields in one fixed order and hand nested
 * structs and sequences to the helpers of their element types, so both methods and the member list
 * in type() must change together. Each outer sequence is bounded to one element and is sent as a
 * long count followed by its elements. NbrTickTranchePay is a fixed ten-element array sent with no
 * count. type() builds its TypeCode once, calling the element helpers' type() along the way, and
 * caches it.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public abstract class CourantElem_tHelper
{
    /**
     * Repository id placed in the struct TypeCode and returned by id(); it is also the key for the
     * recursive TypeCode returned on re-entry.
     */
    private static String  _id = "IDL:SAO/CourantElem_t:1.0";

    public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_t that)
    {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
        a.type (type ());
        write (out, that);
        a.read_value (out.create_input_stream (), type ());
    }

    public static com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_t extract (org.omg.CORBA.Any a)
    {
        // No TypeCode check happens here; read decodes the Any's bytes in CourantElem_t field
        // order and applies the same bound checks.
        return read (a.create_input_stream ());
    }

    /**
     * Cached struct TypeCode, set once by type() and returned to every later caller.
     */
    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * True only while type() is building; it routes a re-entrant call to the recursive branch.
     */
    private static boolean __active = false;
    /**
     * Builds the struct TypeCode at most once while holding the class lock and the TypeCode.class
     * lock. The second null test skips the build if the cache was filled meanwhile.
     */
    synchronized public static org.omg.CORBA.TypeCode type ()
    {
        if (__typeCode == null)
        {
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (__typeCode == null)
                {
                    // Reached only when a nested type() call made during the build re-enters this
                    // method on the same thread. A recursive TypeCode keyed by _id stops endless
                    // recursion.
                    if (__active)
                    {
                        return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
                    }
                    __active = true;
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [12];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
                    // The TypeCode names the AnsiTime_t alias, while the wire value stays a plain
                    // signed long.
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.id (), "AnsiTime_t", _tcOf_members0);
                    _members0[0] = new org.omg.CORBA.StructMember (
                                                        "Date",
                                                        _tcOf_members0,
                                                        null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
                    _members0[1] = new org.omg.CORBA.StructMember (
                                                        "Number",
                                                        _tcOf_members0,
                                                        null);
                    _tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.CoinElem_tHelper.type ();
                    // Bound 1 means Pay_Coin may hold zero or one CoinElem_t, which matches the
                    // checks in read and write.
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (1, _tcOf_members0);
                        _members0[2] = new org.omg.CORBA.StructMember (
                                                            "Pay_Coin",
                                                            _tcOf_members0,
                                                            null);
                    _tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.BillElem_tHelper.type ();
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (1, _tcOf_members0);
                        _members0[3] = new org.omg.CORBA.StructMember (
                                                            "Pay_Bill",
                                                            _tcOf_members0,
                                                            null);
                    _tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.CheqElem_tHelper.type ();
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (1, _tcOf_members0);
                        _members0[4] = new org.omg.CORBA.StructMember (
                                                            "Pay_Cheq",
                                                            _tcOf_members0,
                                                            null);
                    _tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.CardElem_tHelper.type ();
                    // Pay_Card nests two sequences. The inner one, aliased as seqCardElem_t, is
                    // bounded to 8 cards; the outer one, bounded to 1, holds at most one such
                    // list.
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (8, _tcOf_members0);
                        _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (com.lordevik.tt.cmmtool.data.idl.SAO.seqCardElem_tHelper.id (), "seqCardElem_t", _tcOf_members0);
                     _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (1, _tcOf_members0);
                        _members0[5] = new org.omg.CORBA.StructMember (
                                                            "Pay_Card",
                                                            _tcOf_members0,
                                                            null);
                    _tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.MixtPayWay_tHelper.type ();
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (1, _tcOf_members0);
                        _members0[6] = new org.omg.CORBA.StructMember (
                                                            "Pay_Mixte",
                                                            _tcOf_members0,
                                                            null);
                    _tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.TimePark_tHelper.type ();
                    // Time_Park is a single struct, not a sequence, so it has no count on the
                    // wire.
                    _members0[7] = new org.omg.CORBA.StructMember (
                                                        "Time_Park",
                                                        _tcOf_members0,
                                                        null);
                    _tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.StrElem_tHelper.type ();
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (1, _tcOf_members0);
                        _members0[8] = new org.omg.CORBA.StructMember (
                                                            "Pay_Str",
                                                            _tcOf_members0,
                                                            null);
                    _tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.FreeElem_tHelper.type ();
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (1, _tcOf_members0);
                        _members0[9] = new org.omg.CORBA.StructMember (
                                                            "Free_Time",
                                                            _tcOf_members0,
                                                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ushort);
                    // A fixed array of 10 ushorts; unlike the sequences, it has no length prefix.
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (10, _tcOf_members0);
                    _members0[10] = new org.omg.CORBA.StructMember (
                                                        "NbrTickTranchePay",
                                                        _tcOf_members0,
                                                        null);
                    _tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.TimeParkTot_tHelper.type ();
                    _members0[11] = new org.omg.CORBA.StructMember (
                                                        "Time_Park_Tot",
                                                        _tcOf_members0,
                                                        null);
                    // Twelve members, indexes 0 to 11, in the same order read and write use.
                    __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_tHelper.id (),"CourantElem_t",_members0);
                    // Cleared only after the cache is set, so later calls return at the first null
                    // test.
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
     * Rebuilds a struct by reading fields in write's order. Each bounded sequence starts with a
     * signed long count that must not exceed 1. A count of 2 throws MARSHAL before any of that
     * sequence's elements are read, while a count of 0 yields an empty array rather than null.
     */
    public static com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_t read (org.omg.CORBA.portable.InputStream istream)
    {
        com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_t value = new com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_t ();
        int _len0;
        value.Date = istream.read_long ();
        // The ushort lands in a Java short, so a wire value of 40000 becomes -25536.
        value.Number = istream.read_ushort ();
            _len0 = istream.read_long ();
            if (_len0 > 1)
                throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        value.Pay_Coin = new com.lordevik.tt.cmmtool.data.idl.SAO.CoinElem_t[_len0];
        for (int _o1 = 0;_o1 < value.Pay_Coin.length; ++_o1)
            value.Pay_Coin[_o1] = com.lordevik.tt.cmmtool.data.idl.SAO.CoinElem_tHelper.read (istream);
            int _len1 = istream.read_long ();
            if (_len1 > 1)
                throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        value.Pay_Bill = new com.lordevik.tt.cmmtool.data.idl.SAO.BillElem_t[_len1];
        for (int _o2 = 0;_o2 < value.Pay_Bill.length; ++_o2)
            value.Pay_Bill[_o2] = com.lordevik.tt.cmmtool.data.idl.SAO.BillElem_tHelper.read (istream);
            int _len2 = istream.read_long ();
            if (_len2 > 1)
                throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        value.Pay_Cheq = new com.lordevik.tt.cmmtool.data.idl.SAO.CheqElem_t[_len2];
        for (int _o3 = 0;_o3 < value.Pay_Cheq.length; ++_o3)
            value.Pay_Cheq[_o3] = com.lordevik.tt.cmmtool.data.idl.SAO.CheqElem_tHelper.read (istream);
            int _len3 = istream.read_long ();
            if (_len3 > 1)
                throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        // Only the outer dimension is allocated here; each inner card array comes from
        // seqCardElem_tHelper.read, which sets its length.
        value.Pay_Card = new com.lordevik.tt.cmmtool.data.idl.SAO.CardElem_t[_len3][];
        for (int _o4 = 0;_o4 < value.Pay_Card.length; ++_o4)
                value.Pay_Card[_o4] = com.lordevik.tt.cmmtool.data.idl.SAO.seqCardElem_tHelper.read (istream);
            int _len4 = istream.read_long ();
            if (_len4 > 1)
                throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        value.Pay_Mixte = new com.lordevik.tt.cmmtool.data.idl.SAO.MixtPayWay_t[_len4];
        for (int _o5 = 0;_o5 < value.Pay_Mixte.length; ++_o5)
            value.Pay_Mixte[_o5] = com.lordevik.tt.cmmtool.data.idl.SAO.MixtPayWay_tHelper.read (istream);
        // Time_Park sits between Pay_Mixte and Pay_Str on the wire, matching its member index 7.
        value.Time_Park = com.lordevik.tt.cmmtool.data.idl.SAO.TimePark_tHelper.read (istream);
            int _len5 = istream.read_long ();
            if (_len5 > 1)
                throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        value.Pay_Str = new com.lordevik.tt.cmmtool.data.idl.SAO.StrElem_t[_len5];
        for (int _o6 = 0;_o6 < value.Pay_Str.length; ++_o6)
            value.Pay_Str[_o6] = com.lordevik.tt.cmmtool.data.idl.SAO.StrElem_tHelper.read (istream);
            int _len6 = istream.read_long ();
            if (_len6 > 1)
                throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        value.Free_Time = new com.lordevik.tt.cmmtool.data.idl.SAO.FreeElem_t[_len6];
        for (int _o7 = 0;_o7 < value.Free_Time.length; ++_o7)
            value.Free_Time[_o7] = com.lordevik.tt.cmmtool.data.idl.SAO.FreeElem_tHelper.read (istream);
        // Always reads exactly ten ushorts with no count before them, so the stream must carry all
        // ten.
        value.NbrTickTranchePay = new short [10];
        for (int _o7 = 0;_o7 < 10; ++_o7)
        {
            value.NbrTickTranchePay[_o7] = istream.read_ushort ();
        }
        value.Time_Park_Tot = com.lordevik.tt.cmmtool.data.idl.SAO.TimeParkTot_tHelper.read (istream);
        return value;
    }

    /**
     * Emits fields in the order read expects. Every array field must be non-null, because its
     * length is checked first. When a check fails, the fields before it are already in ostream: a
     * Pay_Bill of length 2 throws MARSHAL after Date, Number and the Pay_Coin data were written.
     */
    public static void write (org.omg.CORBA.portable.OutputStream ostream, com.lordevik.tt.cmmtool.data.idl.SAO.CourantElem_t value)
    {
        ostream.write_long (value.Date);
        ostream.write_ushort (value.Number);
            if (value.Pay_Coin.length > 1)
            {
                throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
            }
            // The count goes out as a signed long ahead of the elements; read consumes it with
            // read_long.
            ostream.write_long (value.Pay_Coin.length);
        for (int _i0 = 0;_i0 < value.Pay_Coin.length; ++_i0)
            com.lordevik.tt.cmmtool.data.idl.SAO.CoinElem_tHelper.write (ostream, value.Pay_Coin[_i0]);
            if (value.Pay_Bill.length > 1)
            {
                throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
            }
            ostream.write_long (value.Pay_Bill.length);
        for (int _i1 = 0;_i1 < value.Pay_Bill.length; ++_i1)
            com.lordevik.tt.cmmtool.data.idl.SAO.BillElem_tHelper.write (ostream, value.Pay_Bill[_i1]);
            if (value.Pay_Cheq.length > 1)
            {
                throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
            }
            ostream.write_long (value.Pay_Cheq.length);
        for (int _i2 = 0;_i2 < value.Pay_Cheq.length; ++_i2)
            com.lordevik.tt.cmmtool.data.idl.SAO.CheqElem_tHelper.write (ostream, value.Pay_Cheq[_i2]);
            if (value.Pay_Card.length > 1)
            {
                throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
            }
            ostream.write_long (value.Pay_Card.length);
        // Each inner card array is passed whole to seqCardElem_tHelper.write, which decides how it
        // is encoded.
        for (int _i3 = 0;_i3 < value.Pay_Card.length; ++_i3)
            com.lordevik.tt.cmmtool.data.idl.SAO.seqCardElem_tHelper.write (ostream, value.Pay_Card[_i3]);
            if (value.Pay_Mixte.length > 1)
            {
                throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
            }
            ostream.write_long (value.Pay_Mixte.length);
        for (int _i4 = 0;_i4 < value.Pay_Mixte.length; ++_i4)
            com.lordevik.tt.cmmtool.data.idl.SAO.MixtPayWay_tHelper.write (ostream, value.Pay_Mixte[_i4]);
        // Written between the sequences exactly where read expects it; moving it would shift every
        // later field.
        com.lordevik.tt.cmmtool.data.idl.SAO.TimePark_tHelper.write (ostream, value.Time_Park);
            if (value.Pay_Str.length > 1)
            {
                throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
            }
            ostream.write_long (value.Pay_Str.length);
        for (int _i5 = 0;_i5 < value.Pay_Str.length; ++_i5)
            com.lordevik.tt.cmmtool.data.idl.SAO.StrElem_tHelper.write (ostream, value.Pay_Str[_i5]);
            if (value.Free_Time.length > 1)
            {
                throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
            }
            ostream.write_long (value.Free_Time.length);
        for (int _i6 = 0;_i6 < value.Free_Time.length; ++_i6)
            com.lordevik.tt.cmmtool.data.idl.SAO.FreeElem_tHelper.write (ostream, value.Free_Time[_i6]);
        // Must be exactly 10, not at most 10: a length of 9 throws MARSHAL just as 11 does.
        if (value.NbrTickTranchePay.length != 10)
        {
            throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }
        for (int _i7 = 0; _i7 < 10; ++_i7)
        {
            ostream.write_ushort (value.NbrTickTranchePay [_i7]);
        }
        // Time_Park_Tot is the last field on the wire; read ends with the matching call on
        // TimeParkTot_tHelper.
        com.lordevik.tt.cmmtool.data.idl.SAO.TimeParkTot_tHelper.write (ostream, value.Time_Park_Tot);
    }

}
