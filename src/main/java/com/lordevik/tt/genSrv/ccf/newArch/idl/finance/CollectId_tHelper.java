/*
 * Converts CollectId_t unions to and from CORBA streams and Any values, and supplies their
 * TypeCode and repository id. write emits the discriminator as a short, then the active branch's
 * payload. read consumes them in the same order and rebuilds the union through its setters. insert
 * and extract wrap these two around an Any's streams. type() builds the union TypeCode once and
 * caches it in a static field, with a flag that handles lookups nested inside its own build. The
 * stream carries no member names, so the branch layout in read, write and type() must stay in
 * step.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CollectId_tPackage.CollCard_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CollectId_tPackage.CollCard_tHelper;

/**
 * IDL:finance/CollectId_t:1.0
 */
public abstract class CollectId_tHelper
{
    /**
     * Repository id used in the union TypeCode and in the recursive placeholder returned during
     * construction.
     */
    private static String _id = "IDL:finance/CollectId_t:1.0";

    public static void insert(org.omg.CORBA.Any any, CollectId_t that)
    {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        any.type(type());
        write(out, that);
        // The Any takes its value by reading back the bytes just encoded, tagged with the union
        // TypeCode, so it holds an encoding rather than the Java object.
        any.read_value(out.create_input_stream(), type());
    }

    public static CollectId_t extract(org.omg.CORBA.Any any)
    {
        // Decodes the Any's stream with read, so the Any must contain a CollectId_t encoding
        // starting with its discriminator.
        return read(any.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * Set while the TypeCode is being built. The method and the inner lock are both reentrant, so
     * only the building thread can see it true. A nested call from that thread gets a recursive
     * TypeCode for this id instead of looping.
     */
    private static boolean __active = false;
    synchronized public static org.omg.CORBA.TypeCode type()
    {
        if (__typeCode == null)
        {
            // Second check under a lock on the TypeCode class, which other helpers' type() methods
            // also take, so the TypeCode is built only once.
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (__typeCode == null)
                {
                    if (__active)
                    {
                        return org.omg.CORBA.ORB.init().create_recursive_tc(id());
                    }
                    __active = true;
                    // The discriminator is typed as short, matching write_short in write and
                    // read_short in read.
                    org.omg.CORBA.TypeCode _disTypeCode0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
                    org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember[5];
                    org.omg.CORBA.Any _anyOf_members0;
                    org.omg.CORBA.TypeCode _tcOf_members0;
                    _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
                    _anyOf_members0.insert_short ((short)0);
                    // Each count branch is an unsigned short on the wire but a signed short in
                    // Java. For example, a wire value of 40000 reads back as 40000 - 65536 =
                    // -25536.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
                    _members0[0] = new org.omg.CORBA.UnionMember("numColPeriod", _anyOf_members0, _tcOf_members0, null);
                    _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
                    _anyOf_members0.insert_short ((short)1);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
                    _members0[1] = new org.omg.CORBA.UnionMember("numColCoin", _anyOf_members0, _tcOf_members0, null);
                    _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
                    _anyOf_members0.insert_short ((short)2);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
                    _members0[2] = new org.omg.CORBA.UnionMember("numColNote", _anyOf_members0, _tcOf_members0, null);
                    _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
                    _anyOf_members0.insert_short ((short)3);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
                    _members0[3] = new org.omg.CORBA.UnionMember("numColCheque", _anyOf_members0, _tcOf_members0, null);
                    _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
                    _anyOf_members0.insert_short ((short)4);
                    // Branch 4 takes its member TypeCode from CollCard_tHelper, so that helper's
                    // type() runs while __active is set.
                    _tcOf_members0 = CollCard_tHelper.type();
                    _members0[4] = new org.omg.CORBA.UnionMember("collCard", _anyOf_members0, _tcOf_members0, null);
                    __typeCode = org.omg.CORBA.ORB.init().
                        create_union_tc(
                            com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CollectId_tHelper.id(),
                            "CollectId_t",
                            _disTypeCode0,
                            _members0);
                    // Cleared once the cache is filled, so later calls return __typeCode without
                    // rebuilding.
                    __active = false;
                }
            }
        }
        return __typeCode;
    }

    public static String id()
    {
        return _id;
    }

    public static CollectId_t read(org.omg.CORBA.portable.InputStream input)
    {
        CollectId_t value = new CollectId_t();
        short _dis0 = (short)0;
        // The discriminator comes first and decides what follows: two bytes for branches 0 to 3,
        // or a full CollCard_t encoding for branch 4.
        _dis0 = input.read_short();
        switch (_dis0)
        {
        case 0:
        {
            short _numColPeriod;
            _numColPeriod = (short)0;
            _numColPeriod = input.read_ushort();
            value.numColPeriod(_numColPeriod);
            break;
        }
        case 1:
        {
            short _numColCoin;
            _numColCoin = (short)0;
            _numColCoin = input.read_ushort();
            value.numColCoin(_numColCoin);
            break;
        }
        case 2:
        {
            short _numColNote;
            _numColNote = (short)0;
            _numColNote = input.read_ushort();
            value.numColNote(_numColNote);
            break;
        }
        case 3:
        {
            short _numColCheque;
            _numColCheque = (short)0;
            _numColCheque = input.read_ushort();
            value.numColCheque(_numColCheque);
            break;
        }
        case 4:
        {
            CollCard_t _collCard;
            _collCard = null;
            _collCard = CollCard_tHelper.read(input);
            value.collCard(_collCard);
            break;
        }
        default:
        {
            // Discriminators outside 0 to 4, including 5, have no payload mapping in read and fail
            // with BAD_OPERATION.
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        }
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream output, CollectId_t value)
    {
        // discriminator() throws BAD_OPERATION for an unset union before anything is written.
        output.write_short(value.discriminator());
        switch (value.discriminator())
        {
        case 0:
        { output.write_ushort(value.numColPeriod());break; }
        case 1:
        { output.write_ushort(value.numColCoin());break; }
        case 2:
        { output.write_ushort(value.numColNote());break; }
        case 3:
        { output.write_ushort(value.numColCheque());break; }
        case 4:
        { CollCard_tHelper.write(output, value.collCard());break; }
        default:
        {
            // Default branches (5, or any value set through _default) throw BAD_OPERATION after
            // their discriminator has already been written to the stream.
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        }
    }
}
