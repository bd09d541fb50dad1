/*
 * Converts Payment_Fields_t values to and from CORBA streams and Any containers, and builds the
 * union TypeCode that describes them. read and write both put the discriminator first and then
 * only the payload of the active branch, so the two must stay in step with each other and with the
 * branch groups in Payment_Fields_t. type() builds its TypeCode once and caches it, and insert
 * tags the Any with that TypeCode.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UnionMember;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class Payment_Fields_tHelper 
{

    /**
     * Repository id that type() passes to create_union_tc through id().
     */
    private static String  id = "IDL:TB/Payment_Fields_t:1.0";

    /**
     * Marshals the union into a fresh output stream, then loads those bytes back into the Any
     * under the union TypeCode. The Any's type is set before the read so that both steps use the
     * same description.
     */
    public static void insert (Any a, Payment_Fields_t that)
    {
        OutputStream out = a.create_output_stream ();
        a.type (type ());
        write (out, that);
        a.read_value (out.create_input_stream (), type ());
    }

    /**
     * Reads the union straight from the Any's stream, with no check that the Any's TypeCode is
     * this union's.
     */
    public static Payment_Fields_t extract (Any a)
    {
        return read (a.create_input_stream ());
    }

    /**
     * Cached union TypeCode; it stays null until the first call to type() finishes.
     */
    private static TypeCode typeCode = null;
    /**
     * Set while type() is building the TypeCode, so that a nested call that re-enters during the
     * build gets a recursive placeholder instead of starting again.
     */
    private static  boolean active = false;

    /**
     * The method is synchronized and also locks TypeCode.class inside a second null check, so the
     * TypeCode is built once and later calls return the cached instance.
     */
    public static synchronized TypeCode type ()
    {
        if (typeCode == null) {
            synchronized (TypeCode.class) {
                if (typeCode == null) {
                    // guards against recursive type definitions
                    if (active) {
                        // Reached only by re-entry while this same build is running; the
                        // placeholder refers to this union by its repository id.
                        return ORB.init().create_recursive_tc ( id );
                    }
                    active = true;
                    // The enum's TypeCode becomes the union's discriminator type, so the labels
                    // below must be instances of that enum.
                    TypeCode disTypeCode = Payment_Fields_teHelper.type ();
                    // One member for every tag, 13 in all. Array order does not follow the enum
                    // codes: slots 0 to 8 are the int tags, 9 and 10 the string tags, and 11 and
                    // 12 the coin and note sequences.
                    UnionMember[] members = new UnionMember [13];

                    // Each member's label is an Any holding one enum constant, and that constant
                    // selects the member when the union is matched.
                    Any anyOf = ORB.init().create_any();
                    Payment_Fields_teHelper.insert(anyOf, Payment_Fields_te.Trans_Payment_Cad_Bank_ID);
                    // tk_long is the 32-bit CORBA integer, which matches the Java int that
                    // write_long and read_long carry.
                    TypeCode tcOf = ORB.init().get_primitive_tc(TCKind.tk_long);
                    members[0] = new UnionMember (
                                                  "lValue",
                                                  anyOf,
                                                  tcOf,
                                                  null
                                                  );
                    anyOf = ORB.init().create_any();
                    Payment_Fields_teHelper.insert(anyOf, Payment_Fields_te.Trans_Payment_Card_Type);
                    tcOf = ORB.init().get_primitive_tc(TCKind.tk_long);
                    members[1] = new UnionMember (
                                                  "lValue",
                                                  anyOf,
                                                  tcOf,
                                                  null
                                                  );
                    anyOf = ORB.init().create_any();
                    Payment_Fields_teHelper.insert(anyOf, Payment_Fields_te.Trans_Payment_Card_Town_Code);
                    tcOf = ORB.init().get_primitive_tc(TCKind.tk_long);
                    members[2] = new UnionMember (
                                                  "lValue",
                                                  anyOf,
                                                  tcOf,
                                                  null
                                                  );
                    anyOf = ORB.init().create_any();
                    Payment_Fields_teHelper.insert(anyOf, Payment_Fields_te.Trans_Payment_Card_Multizonal_Code);
                    tcOf = ORB.init().get_primitive_tc(TCKind.tk_long);
                    members[3] = new UnionMember (
                                                  "lValue",
                                                  anyOf,
                                                  tcOf,
                                                  null
                                                  );
                    anyOf = ORB.init().create_any();
                    Payment_Fields_teHelper.insert(anyOf, Payment_Fields_te.Trans_Payment_Card_Amount);
                    tcOf = ORB.init().get_primitive_tc(TCKind.tk_long);
                    members[4] = new UnionMember (
                                                  "lValue",
                                                  anyOf,
                                                  tcOf,
                                                  null
                                                  );
                    anyOf = ORB.init().create_any();
                    Payment_Fields_teHelper.insert(anyOf, Payment_Fields_te.Trans_Payment_Card_Amount_Paid);
                    tcOf = ORB.init().get_primitive_tc(TCKind.tk_long);
                    members[5] = new UnionMember (
                                                  "lValue",
                                                  anyOf,
                                                  tcOf,
                                                  null
                                                  );
                    anyOf = ORB.init().create_any();
                    Payment_Fields_teHelper.insert(anyOf, Payment_Fields_te.Trans_Payment_Pnd_Currency_Amount);
                    tcOf = ORB.init().get_primitive_tc(TCKind.tk_long);
                    members[6] = new UnionMember (
                                                  "lValue",
                                                  anyOf,
                                                  tcOf,
                                                  null
                                                  );
                    anyOf = ORB.init().create_any();
                    Payment_Fields_teHelper.insert(anyOf, Payment_Fields_te.Trans_Payment_Card_Currency);
                    tcOf = ORB.init().get_primitive_tc(TCKind.tk_long);
                    members[7] = new UnionMember (
                                                  "lValue",
                                                  anyOf,
                                                  tcOf,
                                                  null
                                                  );
                    anyOf = ORB.init().create_any();
                    Payment_Fields_teHelper.insert(anyOf, Payment_Fields_te.Trans_Payment_Card_Amount_Credited);
                    tcOf = ORB.init().get_primitive_tc(TCKind.tk_long);
                    members[8] = new UnionMember (
                                                  "lValue",
                                                  anyOf,
                                                  tcOf,
                                                  null
                                                  );
                    anyOf = ORB.init().create_any();
                    Payment_Fields_teHelper.insert(anyOf, Payment_Fields_te.Trans_Payment_Card_Serial);
                    // A bound of 0 gives an unbounded string type.
                    tcOf = ORB.init().create_string_tc (0);

                    members[9] = new UnionMember (
                                                  "szValue",
                                                  anyOf,
                                                  tcOf,
                                                  null
                                                  );
                    anyOf = ORB.init().create_any();
                    Payment_Fields_teHelper.insert(anyOf, Payment_Fields_te.Trans_Payment_Card_License_Plate);
                    tcOf = ORB.init().create_string_tc (0);

                    members[10] = new UnionMember (
                                                  "szValue",
                                                  anyOf,
                                                  tcOf,
                                                  null
                                                  );
                    anyOf = ORB.init().create_any();
                    Payment_Fields_teHelper.insert(anyOf, Payment_Fields_te.Trans_Payment_Coin_Details);
                    tcOf = Channels_DetailsHelper.type ();
                    // A bound of 0 gives an unbounded sequence of Channels_Details, matching the
                    // length-prefixed array that read and write use.
                    tcOf = ORB.init().create_sequence_tc (0, tcOf);

                    members[11] = new UnionMember (
                                                  "Channels_Details_Seq",
                                                  anyOf,
                                                  tcOf,
                                                  null
                                                  );
                    anyOf = ORB.init().create_any();
                    Payment_Fields_teHelper.insert(anyOf, Payment_Fields_te.Trans_Payment_Note_Details);
                    tcOf = Channels_DetailsHelper.type ();
                    tcOf = ORB.init().create_sequence_tc (0, tcOf);

                    members[12] = new UnionMember (
                                                  "Channels_Details_Seq",
                                                  anyOf,
                                                  tcOf,
                                                  null
                                                  );
                    // Combines the discriminator type and all 13 members into the finished
                    // TypeCode, which is cached for later calls.
                    typeCode = ORB.init().create_union_tc (
                                                           Payment_Fields_tHelper.id (),
                                                           "Payment_Fields_t",
                                                           disTypeCode,
                                                           members
                                                           );
                    // Cleared only after a successful build; if any step above throws, active
                    // stays true.
                    active=false;
                }
            }
        }
        return typeCode;
    }

    public static String id ()
    {
        return id;
    }

    /**
     * Reads the tag first and then the payload of its branch, and stores both through the
     * two-argument setter that checks the tag. For example, tag Trans_Payment_Card_Amount followed
     * by the long 250 gives a union whose lValue() returns 250. A tag outside the three groups
     * matches no case, so the returned union is left uninitialized.
     */
    public static Payment_Fields_t read (InputStream is)
    {
        Payment_Fields_t value = new Payment_Fields_t ();
        Payment_Fields_te dis = null;
        dis = Payment_Fields_teHelper.read (is);
        switch (dis.value ()) {
        case Payment_Fields_te._Trans_Payment_Cad_Bank_ID:
        case Payment_Fields_te._Trans_Payment_Card_Type:
        case Payment_Fields_te._Trans_Payment_Card_Town_Code:
        case Payment_Fields_te._Trans_Payment_Card_Multizonal_Code:
        case Payment_Fields_te._Trans_Payment_Card_Amount:
        case Payment_Fields_te._Trans_Payment_Card_Amount_Paid:
        case Payment_Fields_te._Trans_Payment_Pnd_Currency_Amount:
        case Payment_Fields_te._Trans_Payment_Card_Currency:
        case Payment_Fields_te._Trans_Payment_Card_Amount_Credited:
            int lValue = 0;
            lValue = is.read_long ();
            value.lValue (dis, lValue);
            break;
        case Payment_Fields_te._Trans_Payment_Coin_Details:
        case Payment_Fields_te._Trans_Payment_Note_Details:
            Channels_Details[] seq = null;
            // The sequence is prefixed on the wire by its element count, and that count sizes the
            // array before the elements are read one at a time.
            int len = is.read_long ();
            seq = new Channels_Details [len];
            for ( int i = 0 ;
                  i < seq.length ;
                  i++
                  ) {
                seq[i] = Channels_DetailsHelper.read (is);
            }
            value.Channels_Details_Seq (dis, seq);
            break;
        case Payment_Fields_te._Trans_Payment_Card_Serial:
        case Payment_Fields_te._Trans_Payment_Card_License_Plate:
            String szValue = "";
            szValue = is.read_string ();
            value.szValue (dis, szValue);
            break;
        }
        return value;
    }

    /**
     * Writes the tag first, then the payload in the layout that read expects. An uninitialized
     * union throws BAD_OPERATION before anything is written, because discriminator() is called
     * first.
     */
    public static void write (OutputStream os, Payment_Fields_t value)
    {
        Payment_Fields_teHelper.write (os, value.discriminator());
        switch (value.discriminator ().value()) {
        case Payment_Fields_te._Trans_Payment_Cad_Bank_ID:
        case Payment_Fields_te._Trans_Payment_Card_Type:
        case Payment_Fields_te._Trans_Payment_Card_Town_Code:
        case Payment_Fields_te._Trans_Payment_Card_Multizonal_Code:
        case Payment_Fields_te._Trans_Payment_Card_Amount:
        case Payment_Fields_te._Trans_Payment_Card_Amount_Paid:
        case Payment_Fields_te._Trans_Payment_Pnd_Currency_Amount:
        case Payment_Fields_te._Trans_Payment_Card_Currency:
        case Payment_Fields_te._Trans_Payment_Card_Amount_Credited:

            os.write_long(value.lValue ());
            break;
        case Payment_Fields_te._Trans_Payment_Coin_Details:
        case Payment_Fields_te._Trans_Payment_Note_Details:

            // Writes the element count ahead of the elements. For example, two coin entries go out
            // as the long 2 followed by two Channels_Details records.
            os.write_long(value.Channels_Details_Seq ().length);
            for ( int i = 0 ;
                  i < value.Channels_Details_Seq ().length ;
                  i++
                  ) {
                Channels_DetailsHelper.write (os, value.Channels_Details_Seq() [i]);
            }
            break;
        case Payment_Fields_te._Trans_Payment_Card_Serial:
        case Payment_Fields_te._Trans_Payment_Card_License_Plate:

            // Writes the string stored under either string tag.
            os.write_string(value.szValue ());
            break;
        }
    }
}
