/*
 * Marshals Coin_t to and from CORBA streams and Any values and builds its struct TypeCode. Each
 * array member is a fixed-length IDL array, and no length is sent on the wire. read therefore
 * allocates arrays of 7, 16, 14, 14 and 15 elements, and write refuses any other length. Struct
 * elements are handled by the COINDESC, CANAL_PIECE and T_VALID_DATE_SEL helpers, and type() also
 * pulls in their TypeCodes. The member order in type(), read and write must stay identical.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CANAL_PIECE;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CANAL_PIECEHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.COINDESC;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.COINDESCHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.T_VALID_DATE_SEL;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.T_VALID_DATE_SELHelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class Coin_tHelper
{
    /**
     * Repository id, used as the struct's id in the TypeCode and returned by id().
     */
    private static String  _id = "IDL:PERSOLL/Coin_t:1.0";

    /**
     * Encodes that into the Any's own stream, then loads the bytes back into the Any under this
     * TypeCode. If an array has the wrong length, write throws MARSHAL before read_value runs.
     */
    public static void insert (Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.Coin_t that)
    {
        OutputStream out = a.create_output_stream ();
        a.type (type ());
        write (out, that);
        a.read_value (out.create_input_stream (), type ());
    }

    /**
     * There is no TypeCode check: whatever the Any holds is decoded as a Coin_t.
     */
    public static com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.Coin_t extract (Any a)
    {
        return read (a.create_input_stream ());
    }

    /**
     * Built on the first type() call and reused afterwards.
     */
    private static TypeCode __typeCode = null;
    /**
     * Set while the members are built. The nested helper type() calls below run under the same
     * reentrant locks, so a reentrant call to this method on that thread gets a recursive TypeCode
     * instead of looping.
     */
    private static boolean __active = false;
    /**
     * Double-checked lazy build under the class lock and the lock on TypeCode.class;
     * CfgHardware_tHelper.type takes that same TypeCode.class lock.
     */
    public static synchronized TypeCode type ()
    {
        if (__typeCode == null)
        {
            synchronized (TypeCode.class)
            {
                if (__typeCode == null)
                {
                    if (__active)
                    {
                      return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
                    }
                    __active = true;
                    StructMember[] _members0 = new StructMember [7];
                    TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_char);
                    // Wraps char in array<char,7>; this TypeCode length must equal the 7 that read
                    // and write hard-code.
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (7, _tcOf_members0);
                    _members0[0] = new StructMember (
                            "coin_selector_id",
                            _tcOf_members0,
                            null);
                    // Calls the element helper while both locks are held, so the helper builds its
                    // own TypeCode first if it has not done so yet.
                    _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.COINDESCHelper.type ();
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (16, _tcOf_members0);
                    _members0[1] = new StructMember (
                            "coin_selector",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CANAL_PIECEHelper.type ();
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (14, _tcOf_members0);
                    _members0[2] = new StructMember (
                            "CoinChannel",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.T_VALID_DATE_SELHelper.type ();
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (14, _tcOf_members0);
                    _members0[3] = new StructMember (
                            "coin_valid_date",
                            _tcOf_members0,
                            null);
                    // tk_octet maps to a Java byte, matching read_octet and write_octet.
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
                    _members0[4] = new StructMember (
                            "maxnbcoin",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc (15, _tcOf_members0);
                    _members0[5] = new StructMember (
                            "Devise_Iso",
                            _tcOf_members0,
                            null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
                    _members0[6] = new StructMember (
                            "devise_coin_sel",
                            _tcOf_members0,
                            null);
                    // Builds the struct TypeCode from all seven members. __active is then reset so
                    // that later calls use the cache.
                    __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (Coin_tHelper.id (), "Coin_t", _members0);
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
     * Allocates each array at its IDL length and fills it element by element in wire order. Since
     * no length is on the wire, these counts must equal the sender's, or every later field is
     * misread.
     */
    public static com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.Coin_t read (InputStream istream)
    {
        com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.Coin_t value = new com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.Coin_t ();
        value.coin_selector_id = new char[7];
        for (int i=0;i<7; i++)
        {
            value.coin_selector_id[i] = istream.read_char ();
        }
        value.coin_selector = new COINDESC[16];
        for (int i=0;i<16; i++)
        {
            // Each COINDESC element is decoded completely by its helper before the next element
            // starts.
            value.coin_selector[i] = COINDESCHelper.read (istream);
        }
        value.CoinChannel = new CANAL_PIECE[14];
        for (int i=0;i<14; i++)
        {
            value.CoinChannel[i] = CANAL_PIECEHelper.read (istream);
        }
        value.coin_valid_date = new T_VALID_DATE_SEL[14];
        for (int i=0;i<14; i++)
        {
            value.coin_valid_date[i] = T_VALID_DATE_SELHelper.read (istream);
        }
        // maxnbcoin sits between the date array and Devise_Iso on the wire.
        value.maxnbcoin = istream.read_octet ();
        value.Devise_Iso = new short[15];
        for (int i=0;i<15; i++)
        {
            value.Devise_Iso[i] = istream.read_short ();
        }
        value.devise_coin_sel = istream.read_octet ();
        return value;
    }

    /**
     * Writes each member in TypeCode order, checking each array's length just before writing that
     * array. Earlier members may therefore already be in the stream when MARSHAL is thrown: with a
     * coin_selector of length 15, the 7 chars of coin_selector_id are written and then the
     * exception stops the write.
     */
    public static void write (OutputStream ostream, com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL.Coin_t value)
    {
        if (value.coin_selector_id.length!=7)
        {
            // Minor code 0 with COMPLETED_MAYBE leaves the caller unable to tell whether the
            // operation took effect.
            throw new org.omg.CORBA.MARSHAL (0, CompletionStatus.COMPLETED_MAYBE);
        }
        for (int i=0;i<7; i++)
        {
            ostream.write_char (value.coin_selector_id[i]);
        }
        if (value.coin_selector.length!=16)
        {
            throw new org.omg.CORBA.MARSHAL (0, CompletionStatus.COMPLETED_MAYBE);
        }
        for (int i=0;i<16; i++)
        {
            COINDESCHelper.write (ostream, value.coin_selector[i]);
        }
        if (value.CoinChannel.length!=14)
        {
            throw new org.omg.CORBA.MARSHAL (0, CompletionStatus.COMPLETED_MAYBE);
        }
        for (int i=0;i<14; i++)
        {
            CANAL_PIECEHelper.write (ostream, value.CoinChannel[i]);
        }
        if (value.coin_valid_date.length!=14)
        {
            throw new org.omg.CORBA.MARSHAL (0, CompletionStatus.COMPLETED_MAYBE);
        }
        for (int i=0;i<14; i++)
        {
            T_VALID_DATE_SELHelper.write (ostream, value.coin_valid_date[i]);
        }
        // Written between two length checks, so a wrong Devise_Iso length fails after maxnbcoin is
        // already in the stream.
        ostream.write_octet (value.maxnbcoin);
        if (value.Devise_Iso.length!=15)
        {
            throw new org.omg.CORBA.MARSHAL (0, CompletionStatus.COMPLETED_MAYBE);
        }
        for (int i=0;i<15; i++)
        {
            ostream.write_short (value.Devise_Iso[i]);
        }
        ostream.write_octet (value.devise_coin_sel);
    }

}
