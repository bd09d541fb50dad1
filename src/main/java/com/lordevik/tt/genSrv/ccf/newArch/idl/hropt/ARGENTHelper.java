/*
 * Static marshalling support for ARGENT. write and read move its 17 fields through CORBA streams
 * in one fixed order, type builds and caches the matching struct TypeCode, and insert and extract
 * wrap these for Any values. The field order in write, read and the TypeCode member list must stay
 * identical: the stream carries no field names, so reordering one side alone would shift every
 * later field. Both byte arrays travel as fixed 14-element octet arrays with no length prefix.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

import org.omg.CORBA.Any;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;

abstract public class ARGENTHelper
{
    /**
     * Repository id returned by id() and embedded in the struct TypeCode; it must match the id the
     * peer uses for this type.
     */
    private static String _id = "IDL:HROPT/ARGENT:1.0";

    /**
     * Sets the Any's type before writing, then copies the written data back into the Any through
     * read_value with the same TypeCode, so the Any ends up holding the marshalled form of the
     * struct.
     */
    public static void insert (Any a, ARGENT that)
    {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
        a.type (type ());
        write (out, that);
        a.read_value (out.create_input_stream (), type ());
    }

    /**
     * Reads straight from the Any's stream without checking its TypeCode, so the Any must already
     * hold an ARGENT.
     */
    public static ARGENT extract (Any a)
    {
        return read (a.create_input_stream ());
    }

    /**
     * Built once by type() and reused afterwards.
     */
    private static TypeCode __typeCode = null;
    /**
     * Set only while the TypeCode is under construction. A nested call to type() during that
     * window gets a recursive TypeCode for the id instead of recursing forever.
     */
    private static boolean __active = false;
    /**
     * The null check is repeated inside the TypeCode.class lock so that only one thread builds the
     * cache. Because the method is also synchronized, calls to it on this helper run one at a
     * time.
     */
    synchronized public static TypeCode type ()
    {
        if (__typeCode == null)
        {
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (__typeCode == null)
                {
                    if (__active)
                    {
                        // Returns without caching anything, so the outer call still finishes and
                        // stores the full TypeCode.
                        return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
                    }
                    __active = true;
                    // Holds one StructMember per ARGENT field, 17 in all, in the same order that
                    // write and read use.
                    StructMember[] _members = new StructMember[17];
                    TypeCode _tcOf_members = null;
                    // Java int fields are described as tk_ulong, matching the write_ulong and
                    // read_ulong calls below.
                    _tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
                    _members[0] = new StructMember (
                        "somme_piece",
                        _tcOf_members,
                        null);
                    _tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
                    // Wraps the octet type in a fixed 14-element array type, the same size that
                    // read and write hard-code.
                    _tcOf_members = org.omg.CORBA.ORB.init ().create_array_tc (14, _tcOf_members);
                    _members[1] = new StructMember (
                        "compta_piece",
                        _tcOf_members,
                        null);
                    _tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
                    _tcOf_members = org.omg.CORBA.ORB.init ().create_array_tc (14, _tcOf_members);
                    _members[2] = new StructMember (
                        "compta_billet",
                        _tcOf_members,
                        null);
                    _tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
                    _members[3] = new StructMember (
                        "nb_coins",
                        _tcOf_members,
                        null);
                    _tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
                    _members[4] = new StructMember (
                        "nb_bills",
                        _tcOf_members,
                        null);
                    _tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
                    _members[5] = new StructMember (
                        "somme_billet",
                        _tcOf_members,
                        null);
                    _tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
                    _members[6] = new StructMember (
                        "somme_debit",
                        _tcOf_members,
                        null);
                    _tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
                    _members[7] = new StructMember (
                        "card",
                        _tcOf_members,
                        null);
                    _tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
                    _members[8] = new StructMember (
                        "somme_badge",
                        _tcOf_members,
                        null);
                    _tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
                    _members[9] = new StructMember (
                        "somme_stationnement",
                        _tcOf_members,
                        null);
                    _tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
                    _members[10] = new StructMember (
                        "somme_rechargement",
                        _tcOf_members,
                        null);
                    _tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
                    _members[11] = new StructMember (
                        "amende",
                        _tcOf_members,
                        null);
                    _tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
                    _members[12] = new StructMember (
                        "coinin",
                        _tcOf_members,
                        null);
                    // coinin_timer, last_bill and last_coin are signed tk_short, unlike the
                    // unsigned int fields.
                    _tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
                    _members[13] = new StructMember (
                        "coinin_timer",
                        _tcOf_members,
                        null);
                    _tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
                    _members[14] = new StructMember (
                        "encashed",
                        _tcOf_members,
                        null);
                    _tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
                    _members[15] = new StructMember (
                        "last_bill",
                        _tcOf_members,
                        null);
                    _tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
                    _members[16] = new StructMember (
                        "last_coin",
                        _tcOf_members,
                        null);
                    // Stores the finished TypeCode before __active is cleared, so every later call
                    // returns the cached value.
                    __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (ARGENTHelper.id (), "ARGENT", _members);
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
     * Builds a new ARGENT and fills each field by reading the stream in declaration order. Both
     * arrays are allocated at 14 bytes, so a decoded value never holds a null array or an array of
     * another length.
     */
    public static ARGENT read (org.omg.CORBA.portable.InputStream istream)
    {
        ARGENT value = new ARGENT ();
        // read_ulong returns the unsigned value as a Java int, so, for example, 4294967295 on the
        // wire becomes -1.
        value.somme_piece = istream.read_ulong ();
        value.compta_piece = new byte[14];
        for (int i=0; i<value.compta_piece.length; i++)
        {
            value.compta_piece[i] = istream.read_octet ();
        }
        value.compta_billet = new byte[14];
        for (int i=0; i<value.compta_billet.length; i++)
        {
            value.compta_billet[i] = istream.read_octet ();
        }
        value.nb_coins = istream.read_octet ();
        value.nb_bills = istream.read_octet ();
        value.somme_billet = istream.read_ulong ();
        value.somme_debit = istream.read_ulong ();
        value.card = istream.read_octet ();
        value.somme_badge = istream.read_ulong ();
        value.somme_stationnement = istream.read_ulong ();
        value.somme_rechargement = istream.read_ulong ();
        value.amende = istream.read_ulong ();
        value.coinin = istream.read_octet ();
        value.coinin_timer = istream.read_short ();
        value.encashed = istream.read_ulong ();
        value.last_bill = istream.read_short ();
        value.last_coin = istream.read_short ();
        return value;
    }

    /**
     * Writes each field in the order read expects. value and both of its arrays must be non-null,
     * and each array must hold exactly 14 bytes.
     */
    public static void write (org.omg.CORBA.portable.OutputStream ostream, ARGENT value)
    {
        ostream.write_ulong (value.somme_piece);
        // A wrong-length array raises MARSHAL with minor code 0 and COMPLETED_MAYBE after
        // somme_piece has already been written, so the stream is left partly filled.
        if (value.compta_piece.length != 14)
                throw new org.omg.CORBA.MARSHAL (0, CompletionStatus.COMPLETED_MAYBE);
        for (int i=0; i<14; i++)
        {
            ostream.write_octet (value.compta_piece[i]);
        }
        // This check runs only after compta_piece has been fully written, so a bad compta_billet
        // leaves somme_piece and compta_piece already on the stream.
        if (value.compta_billet.length != 14)
                throw new org.omg.CORBA.MARSHAL (0, CompletionStatus.COMPLETED_MAYBE);
        for (int i=0; i<14; i++)
        {
            ostream.write_octet (value.compta_billet[i]);
        }
        ostream.write_octet (value.nb_coins);
        ostream.write_octet (value.nb_bills);
        ostream.write_ulong (value.somme_billet);
        ostream.write_ulong (value.somme_debit);
        ostream.write_octet (value.card);
        ostream.write_ulong (value.somme_badge);
        ostream.write_ulong (value.somme_stationnement);
        ostream.write_ulong (value.somme_rechargement);
        ostream.write_ulong (value.amende);
        ostream.write_octet (value.coinin);
        ostream.write_short (value.coinin_timer);
        ostream.write_ulong (value.encashed);
        ostream.write_short (value.last_bill);
        ostream.write_short (value.last_coin);
    }
}
