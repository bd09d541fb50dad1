/*
 * Converts Card_t values to and from CORBA streams and Any containers, and builds the TypeCode
 * that describes the struct. write emits the 26 fields in one fixed order and read consumes them
 * in that same order, so these two methods and the member list in type() must change together or
 * marshalled data will be misaligned. Fixed-size arrays go out with no count and must have an
 * exact length. Sequences carry a leading 32-bit count. insert and extract route through write and
 * read, and type() caches one TypeCode that every caller shares, Card_tHolder included.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CARDFUNCTIONHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CARD_ACCEPTANCE;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CARD_ACCEPTANCEHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CARD_TYPEHelper;

/** 
 * Helper class for : Card_t
 */
public abstract class Card_tHelper {

    /**
     * Repository id returned by id(), used as the struct TypeCode's id and as the key for the
     * recursive placeholder that type() returns during a nested call.
     */
    private static String typeId = "IDL:PERSOLL/Card_t:1.0"; 

    /**
     * Marshals value into a stream obtained from the Any, then loads those bytes back into the Any
     * together with the struct TypeCode, so the Any holds the encoded fields rather than a
     * reference to value.
     */
    public static void insert(org.omg.CORBA.Any any, Card_t value) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        any.type(type());
        write(out, value);
        // Turns what write produced into readable input for the Any. If write threw MARSHAL, this
        // step is never reached, and the Any keeps the type set above but receives no value.
        any.read_value(out.create_input_stream(), type());
    }

    /**
     * The Any's TypeCode is not compared with type() here; decoding relies on the Any's stream
     * holding Card_t fields in the order write uses.
     */
    public static Card_t extract(org.omg.CORBA.Any any) {
        return read(any.create_input_stream());
    }

    /**
     * Cached struct TypeCode, built once by type() and returned by every later call.
     */
    private static org.omg.CORBA.TypeCode typeCode = null;
    /**
     * True only while type() is building the member list, so that a nested call back into type()
     * on the building thread can be recognised.
     */
    private static boolean active = false;

    /**
     * The method lock and the inner lock on TypeCode.class are both reentrant. A nested call that
     * reaches here on the building thread therefore passes both locks, still sees typeCode as
     * null, and meets active set to true.
     */
    public static synchronized org.omg.CORBA.TypeCode type() {
        if (typeCode == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (typeCode == null) {
                    // A reentrant call during the build gets a recursive TypeCode placeholder
                    // keyed by the repository id instead of starting the build again, which would
                    // recurse without end.
                    if (active) {
                        return org.omg.CORBA.ORB.init().create_recursive_tc(id());
                    }
                    active = true;
                    // Members are listed in the same order that write emits and read consumes the
                    // fields. Each entry pairs a field name with its TypeCode, and the third
                    // argument is left null.
                    org.omg.CORBA.StructMember[] members = new org.omg.CORBA.StructMember[26];
                    org.omg.CORBA.TypeCode _tcOf_members = null;
                    _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                    // Array TypeCode of fixed length 9 octets, matching the length that write
                    // enforces and read allocates for CPR_user.
                    _tcOf_members = org.omg.CORBA.ORB.init().create_array_tc(9, _tcOf_members);
                    members[0] = new org.omg.CORBA.StructMember(
            	      "CPR_user",
            	       _tcOf_members,
            	       null);
                    _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
                    // Five shorts, matching the city_codes length that write checks and read
                    // allocates.
                    _tcOf_members = org.omg.CORBA.ORB.init().create_array_tc(5, _tcOf_members);
                    members[1] = new org.omg.CORBA.StructMember(
            	      "city_codes",
            	       _tcOf_members,
            	       null);
                    _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                    members[2] = new org.omg.CORBA.StructMember(
            	      "nb_type_card",
            	       _tcOf_members,
            	       null);
                    _tcOf_members = CARD_ACCEPTANCEHelper.type();
                    // Bound 0 makes an unbounded sequence, so CardAccept may hold any number of
                    // elements, and on the wire the whole sequence is preceded by its count.
                    _tcOf_members = org.omg.CORBA.ORB.init().create_sequence_tc(0, _tcOf_members);
                    members[3] = new org.omg.CORBA.StructMember(
            	      "CardAccept",
            	       _tcOf_members,
            	       null);
                    _tcOf_members = CARD_TYPEHelper.type();
                    // Exactly eight CARD_TYPE elements; write rejects an array of any other
                    // length.
                    _tcOf_members = org.omg.CORBA.ORB.init().create_array_tc(8, _tcOf_members);
                    members[4] = new org.omg.CORBA.StructMember(
            	      "CardType",
            	       _tcOf_members,
            	       null);
                    _tcOf_members = CARDFUNCTIONHelper.type();
                    // Unbounded sequence like CardAccept, so card_function is also preceded by a
                    // 32-bit count when written.
                    _tcOf_members = org.omg.CORBA.ORB.init().create_sequence_tc(0, _tcOf_members);
                    members[5] = new org.omg.CORBA.StructMember(
            	      "card_function",
            	       _tcOf_members,
            	       null);
                    _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                    members[6] = new org.omg.CORBA.StructMember(
            	      "card_user_priority",
            	       _tcOf_members,
            	       null);
                    _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                    members[7] = new org.omg.CORBA.StructMember(
            	      "balance_consult",
            	       _tcOf_members,
            	       null);
                    _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                    members[8] = new org.omg.CORBA.StructMember(
            	      "card_relay_option",
            	       _tcOf_members,
            	       null);
                    _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                    members[9] = new org.omg.CORBA.StructMember(
            	      "expiry_delay",
            	       _tcOf_members,
            	       null);
                    _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                    members[10] = new org.omg.CORBA.StructMember(
            	      "expiry_user",
            	       _tcOf_members,
            	       null);
                    // tk_long is a 32-bit signed value carried in a Java int.
                    _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                    members[11] = new org.omg.CORBA.StructMember(
            	      "expiry_delay_pwd",
            	       _tcOf_members,
            	       null);
                    _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                    members[12] = new org.omg.CORBA.StructMember(
            	      "print_ano_tick",
            	       _tcOf_members,
            	       null);
                    // tk_ulong is unsigned 32-bit but maps to a Java int, so a value above
                    // 2147483647 appears negative in Java while its bits on the wire stay the
                    // same.
                    _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
                    members[13] = new org.omg.CORBA.StructMember(
            	      "borne_free_time",
            	       _tcOf_members,
            	       null);
                    _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                    members[14] = new org.omg.CORBA.StructMember(
            	      "devise_nationale",
            	       _tcOf_members,
            	       null);
                    _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                    _tcOf_members = org.omg.CORBA.ORB.init().create_array_tc(8, _tcOf_members);
                    members[15] = new org.omg.CORBA.StructMember(
            	      "CardType_ExpDelay",
            	       _tcOf_members,
            	       null);
                    _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                    _tcOf_members = org.omg.CORBA.ORB.init().create_array_tc(8, _tcOf_members);
                    members[16] = new org.omg.CORBA.StructMember(
            	      "CardType_DateAccept",
            	       _tcOf_members,
            	       null);
                    _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                    _tcOf_members = org.omg.CORBA.ORB.init().create_array_tc(8, _tcOf_members);
                    members[17] = new org.omg.CORBA.StructMember(
            	      "CardType_DateRefus",
            	       _tcOf_members,
            	       null);
                    _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                    members[18] = new org.omg.CORBA.StructMember(
            	      "max_button_option",
            	       _tcOf_members,
            	       null);
                    _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                    _tcOf_members = org.omg.CORBA.ORB.init().create_array_tc(8, _tcOf_members);
                    members[19] = new org.omg.CORBA.StructMember(
            	      "CardExpiry_User",
            	       _tcOf_members,
            	       null);
                    _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
                    members[20] = new org.omg.CORBA.StructMember(
            	      "MaxAmountCard",
            	       _tcOf_members,
            	       null);
                    _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
                    members[21] = new org.omg.CORBA.StructMember(
            	      "bk_autho_pay_online",
            	       _tcOf_members,
            	       null);
                    _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                    members[22] = new org.omg.CORBA.StructMember(
            	      "bk_type",
            	       _tcOf_members,
            	       null);
                    _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
                    members[23] = new org.omg.CORBA.StructMember(
            	      "Time_Cut_Out",
            	       _tcOf_members,
            	       null);
                    _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
                    members[24] = new org.omg.CORBA.StructMember(
            	      "accept_MoneoOne_zero",
            	       _tcOf_members,
            	       null);
                    _tcOf_members = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
                    members[25] = new org.omg.CORBA.StructMember(
            	      "fidelity_Moneo_expired",
            	       _tcOf_members,
            	       null);
                    // end of "members" array
                    typeCode = org.omg.CORBA.ORB.init().create_struct_tc(Card_tHelper.id(),"Card_t",members);
                    // Cleared once the TypeCode is cached; later calls return at the null check
                    // without reaching this flag.
                    active = false;
                }
            }
        }
        return typeCode;
    }

    public static String id() {
        return typeId;
    }

    /**
     * Rebuilds a Card_t by reading fields in exactly the order write emits them. Fixed arrays are
     * allocated at their declared size and filled element by element, with no count read.
     * Sequences first read a 32-bit count and then allocate that many elements. Nested types are
     * decoded by their own helpers from the same stream, which advances through each element in
     * turn.
     */
    public static Card_t read(org.omg.CORBA.portable.InputStream istream) {
        Card_t value = new Card_t();
        value.CPR_user = new byte[9];
        for(int _o0=0;_o0 < 9; ++_o0) {
            value.CPR_user[_o0] = istream.read_octet();
        }
        value.city_codes = new short[5];
        for(int _o0=0;_o0 < 5; ++_o0) {
            value.city_codes[_o0] = istream.read_short();
        }
        value.nb_type_card = istream.read_octet();
        // Example: if write sent 3 CARD_ACCEPTANCE entries, this reads 3, allocates an array of 3,
        // and then decodes three elements in a row.
        int _l_result2 = istream.read_long();
        value.CardAccept = new CARD_ACCEPTANCE[_l_result2];
        for(int _o1 = 0;_o1 < value.CardAccept.length; ++_o1) {
            value.CardAccept[_o1] = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CARD_ACCEPTANCEHelper.read(istream);
        }
        value.CardType = new com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CARD_TYPE[8];
        for(int _o1=0;_o1 < 8; ++_o1) {
            value.CardType[_o1] = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CARD_TYPEHelper.read(istream);
        }
        // Count for the card_function sequence, read only after all 8 CardType entries have been
        // consumed.
        int _l_result26 = istream.read_long();
        value.card_function = new com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CARDFUNCTION[_l_result26];
        for(int _o1 = 0;_o1 < value.card_function.length; ++_o1) {
            value.card_function[_o1] = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CARDFUNCTIONHelper.read(istream);
        }
        value.card_user_priority = istream.read_octet();
        value.balance_consult = istream.read_octet();
        value.card_relay_option = istream.read_octet();
        value.expiry_delay = istream.read_octet();
        value.expiry_user = istream.read_octet();
        value.expiry_delay_pwd = istream.read_long();
        value.print_ano_tick = istream.read_octet();
        value.borne_free_time = istream.read_ulong();
        value.devise_nationale = istream.read_octet();
        value.CardType_ExpDelay = new byte[8];
        for(int _o0=0;_o0 < 8; ++_o0) {
            value.CardType_ExpDelay[_o0] = istream.read_octet();
        }
        value.CardType_DateAccept = new int[8];
        for(int _o0=0;_o0 < 8; ++_o0) {
            value.CardType_DateAccept[_o0] = istream.read_long();
        }
        value.CardType_DateRefus = new int[8];
        for(int _o0=0;_o0 < 8; ++_o0) {
            value.CardType_DateRefus[_o0] = istream.read_long();
        }
        value.max_button_option = istream.read_octet();
        value.CardExpiry_User = new byte[8];
        for(int _o0=0;_o0 < 8; ++_o0) {
            value.CardExpiry_User[_o0] = istream.read_octet();
        }
        value.MaxAmountCard = istream.read_ulong();
        value.bk_autho_pay_online = istream.read_boolean();
        value.bk_type = istream.read_octet();
        value.Time_Cut_Out = istream.read_ulong();
        value.accept_MoneoOne_zero = istream.read_boolean();
        value.fidelity_Moneo_expired = istream.read_boolean();
        return value;
    }

    /**
     * Emits the fields in the same order as read and as the member list in type(). Each
     * fixed-length array is checked for its exact size just before its elements are written, and a
     * wrong size raises MARSHAL with COMPLETED_MAYBE. By then, every earlier field is already on
     * the stream. Sequences get no size check: their length is written as a 32-bit count followed
     * by each element.
     */
    public static void write(org.omg.CORBA.portable.OutputStream ostream,Card_t value)
    {
        // A null array field throws NullPointerException at this length access before any MARSHAL
        // check can apply.
        if (value.CPR_user.length != 9) {
            throw new org.omg.CORBA.MARSHAL(0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }
        for(int _i0=0;_i0 < 9; ++_i0)
        {
            ostream.write_octet(value.CPR_user[_i0]);
        }
        if (value.city_codes.length != 5) {
            throw new org.omg.CORBA.MARSHAL(0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }
        for(int _i0=0;_i0 < 5; ++_i0)
        {
            ostream.write_short(value.city_codes[_i0]);
        }
        ostream.write_octet(value.nb_type_card);
        // Example: a CardAccept of length 2 goes out as the count 2 followed by two
        // CARD_ACCEPTANCE encodings, while an empty array writes only the count 0.
        ostream.write_long(value.CardAccept.length);
        for(int _i1=0;_i1<value.CardAccept.length;++_i1)
        {
            com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CARD_ACCEPTANCEHelper.write(ostream,value.CardAccept[_i1]);
        }
        // Example: a CardType array of 7 entries is rejected here after CPR_user, city_codes,
        // nb_type_card and CardAccept have already been written.
        if (value.CardType.length != 8) {
            throw new org.omg.CORBA.MARSHAL(0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }
        for(int _i1=0;_i1 < 8; ++_i1)
        {
            com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CARD_TYPEHelper.write(ostream,value.CardType[_i1]);
        }
        ostream.write_long(value.card_function.length);
        for(int _i1=0;_i1<value.card_function.length;++_i1)
        {
            com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CARDFUNCTIONHelper.write(ostream,value.card_function[_i1]);
        }
        ostream.write_octet(value.card_user_priority);
        ostream.write_octet(value.balance_consult);
        ostream.write_octet(value.card_relay_option);
        ostream.write_octet(value.expiry_delay);
        ostream.write_octet(value.expiry_user);
        ostream.write_long(value.expiry_delay_pwd);
        ostream.write_octet(value.print_ano_tick);
        ostream.write_ulong(value.borne_free_time);
        ostream.write_octet(value.devise_nationale);
        // Each of the four 8-element arrays from here on is checked just before its own elements
        // are written.
        if (value.CardType_ExpDelay.length != 8) {
            throw new org.omg.CORBA.MARSHAL(0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }
        for(int _i0=0;_i0 < 8; ++_i0)
        {
            ostream.write_octet(value.CardType_ExpDelay[_i0]);
        }
        if (value.CardType_DateAccept.length != 8) {
            throw new org.omg.CORBA.MARSHAL(0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }
        for(int _i0=0;_i0 < 8; ++_i0)
        {
            ostream.write_long(value.CardType_DateAccept[_i0]);
        }
        if (value.CardType_DateRefus.length != 8) {
            throw new org.omg.CORBA.MARSHAL(0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }
        for(int _i0=0;_i0 < 8; ++_i0)
        {
            ostream.write_long(value.CardType_DateRefus[_i0]);
        }
        ostream.write_octet(value.max_button_option);
        if (value.CardExpiry_User.length != 8) {
            throw new org.omg.CORBA.MARSHAL(0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }
        for(int _i0=0;_i0 < 8; ++_i0)
        {
            ostream.write_octet(value.CardExpiry_User[_i0]);
        }
        // ulong fields are written from Java ints, so a negative int goes out with its bit pattern
        // unchanged and is read as a large unsigned value.
        ostream.write_ulong(value.MaxAmountCard);
        ostream.write_boolean(value.bk_autho_pay_online);
        ostream.write_octet(value.bk_type);
        ostream.write_ulong(value.Time_Cut_Out);
        ostream.write_boolean(value.accept_MoneoOne_zero);
        ostream.write_boolean(value.fidelity_Moneo_expired);
    }
}
