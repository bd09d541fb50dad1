/*
 * Converts the Identite_t struct to and from CORBA streams and Any values, and gives its CORBA
 * TypeCode, built once and cached. write sends the 23 members in one fixed order, and read takes
 * them back in exactly that order, because the wire has no field names or array length prefixes.
 * The member list in type() follows the same order, so all three must change together. insert and
 * extract route an Any through write and read, and the nested channel and card-type elements are
 * handed to their own helpers in the SAO package.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO_1_0;

public abstract class Identite_tHelper
{
    /**
     * Repository id returned by id(); type() uses it both as the struct type code's id and for the
     * recursive reference it returns on re-entry.
     */
    private static String _id = "IDL:SAO/Identite_t:1.0";

    public static void insert(org.omg.CORBA.Any any,
                              com.lordevik.tt.cmmtool.data.idl.SAO_1_0.Identite_t s)
    {
        // The output stream comes from the Any itself, so its encoding suits the ORB behind that
        // Any.
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        // The Any's type is set before write runs, so if write throws MARSHAL part way through,
        // the Any already carries the new type code.
        any.type(type());
        write(out, s);
        // Turning the written bytes back into an input stream and calling read_value loads the
        // encoded struct into the Any together with its type code.
        any.read_value(out.create_input_stream(), type());
    }

    public static com.lordevik.tt.cmmtool.data.idl.SAO_1_0.Identite_t extract(
            org.omg.CORBA.Any any)
    {
        // Reads the Any's contents straight through read, so they must be laid out the way write
        // produced them; the Any's type code is not compared with type() here.
        return read(any.create_input_stream());
    }

    /**
     * Cached struct type code; it stays null until the first complete build in type() and is then
     * returned unchanged.
     */
    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * Set only while type() is building the members, so that a nested call on the same thread can
     * be detected.
     */
    private static boolean __active = false;

    /**
     * The method is synchronized on the helper class and also takes the TypeCode class lock while
     * it builds. Because Java monitors are re-entrant, a nested call to type() from the same
     * thread during the build gets past both locks and is caught by the __active check instead.
     */
    public static synchronized org.omg.CORBA.TypeCode type()
    {
        if (__typeCode == null)
        {
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (__typeCode == null)
                {
                    // Re-entry while the type code is being built: hand out a recursive reference
                    if (__active) { return org.omg.CORBA.ORB.init()
                            .create_recursive_tc(_id); }
                    // Raised before any member type is built, so that any call back into type()
                    // from the nested helpers sees the flag and returns a recursive reference
                    // instead of recursing.
                    __active = true;
                    // Array slot i is the i-th field on the wire, so the indices here must match
                    // the order of the calls in read and write.
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[23];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    // IDL long is 32 bits and maps to a Java int field, which read_long and
                    // write_long carry.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(
                            org.omg.CORBA.TCKind.tk_long);
                    _members0[0] = new org.omg.CORBA.StructMember("machine_num",
                                                                  _tcOf_members0,
                                                                  null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(
                            org.omg.CORBA.TCKind.tk_long);
                    _members0[1] = new org.omg.CORBA.StructMember("cp_num",
                                                                  _tcOf_members0,
                                                                  null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(
                            org.omg.CORBA.TCKind.tk_long);
                    // The AnsiTime_t alias only names the long in the type code; read and write
                    // still move these date fields as plain longs. The same alias is rebuilt for
                    // each of the five date members.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_alias_tc(com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.id(),
                                                                              "AnsiTime_t",
                                                                              _tcOf_members0);
                    _members0[2] = new org.omg.CORBA.StructMember("transfert_date",
                                                                  _tcOf_members0,
                                                                  null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(
                            org.omg.CORBA.TCKind.tk_long);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_alias_tc(com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.id(),
                                                                              "AnsiTime_t",
                                                                              _tcOf_members0);
                    _members0[3] = new org.omg.CORBA.StructMember("full_reset_ram_date",
                                                                  _tcOf_members0,
                                                                  null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(
                            org.omg.CORBA.TCKind.tk_char);
                    // The array type code fixes the length at 4 chars, which matches the new
                    // char[4] in read and the length check in write.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(4,
                                                                              _tcOf_members0);
                    _members0[4] = new org.omg.CORBA.StructMember("version_bdd",
                                                                  _tcOf_members0,
                                                                  null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(
                            org.omg.CORBA.TCKind.tk_char);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(16,
                                                                              _tcOf_members0);
                    _members0[5] = new org.omg.CORBA.StructMember("version_logiciel",
                                                                  _tcOf_members0,
                                                                  null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(
                            org.omg.CORBA.TCKind.tk_octet);
                    // IDL octet maps to a Java byte and is marshalled with read_octet and
                    // write_octet.
                    _members0[6] = new org.omg.CORBA.StructMember("supply_type",
                                                                  _tcOf_members0,
                                                                  null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(
                            org.omg.CORBA.TCKind.tk_long);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_alias_tc(com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.id(),
                                                                              "AnsiTime_t",
                                                                              _tcOf_members0);
                    _members0[7] = new org.omg.CORBA.StructMember("date_last_prog_site",
                                                                  _tcOf_members0,
                                                                  null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(
                            org.omg.CORBA.TCKind.tk_long);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_alias_tc(com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.id(),
                                                                              "AnsiTime_t",
                                                                              _tcOf_members0);
                    _members0[8] = new org.omg.CORBA.StructMember("date_last_transaction",
                                                                  _tcOf_members0,
                                                                  null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(
                            org.omg.CORBA.TCKind.tk_octet);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(4,
                                                                              _tcOf_members0);
                    _members0[9] = new org.omg.CORBA.StructMember("bitmap_general",
                                                                  _tcOf_members0,
                                                                  null);
                    // The element type comes from CanalPiece_tHelper.type(), so building this
                    // struct's type code also builds that helper's.
                    _tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.CanalPiece_tHelper.type();
                    // 14 is the fixed element count that read allocates and write checks for
                    // canal_piece.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(14,
                                                                              _tcOf_members0);
                    _members0[10] = new org.omg.CORBA.StructMember("canal_piece",
                                                                   _tcOf_members0,
                                                                   null);
                    _tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.CanalBillet_tHelper.type();
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(14,
                                                                              _tcOf_members0);
                    _members0[11] = new org.omg.CORBA.StructMember("canal_billet",
                                                                   _tcOf_members0,
                                                                   null);
                    _tcOf_members0 = com.lordevik.tt.cmmtool.data.idl.SAO.CardType_tHelper.type();
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(8,
                                                                              _tcOf_members0);
                    _members0[12] = new org.omg.CORBA.StructMember("type_carte",
                                                                   _tcOf_members0,
                                                                   null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(
                            org.omg.CORBA.TCKind.tk_short);
                    // IDL short maps to a Java short, which matches read_short and write_short for
                    // identif_ville.
                    _members0[13] = new org.omg.CORBA.StructMember("identif_ville",
                                                                   _tcOf_members0,
                                                                   null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(
                            org.omg.CORBA.TCKind.tk_octet);
                    _members0[14] = new org.omg.CORBA.StructMember("state",
                                                                   _tcOf_members0,
                                                                   null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(
                            org.omg.CORBA.TCKind.tk_octet);
                    _members0[15] = new org.omg.CORBA.StructMember("mode",
                                                                   _tcOf_members0,
                                                                   null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(
                            org.omg.CORBA.TCKind.tk_long);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_alias_tc(com.lordevik.tt.cmmtool.data.idl.SAO.AnsiTime_tHelper.id(),
                                                                              "AnsiTime_t",
                                                                              _tcOf_members0);
                    _members0[16] = new org.omg.CORBA.StructMember("date_last_prog_auto",
                                                                   _tcOf_members0,
                                                                   null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(
                            org.omg.CORBA.TCKind.tk_octet);
                    _members0[17] = new org.omg.CORBA.StructMember("heure_ete",
                                                                   _tcOf_members0,
                                                                   null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(
                            org.omg.CORBA.TCKind.tk_char);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(20,
                                                                              _tcOf_members0);
                    _members0[18] = new org.omg.CORBA.StructMember("tarif_config",
                                                                   _tcOf_members0,
                                                                   null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(
                            org.omg.CORBA.TCKind.tk_char);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(20,
                                                                              _tcOf_members0);
                    _members0[19] = new org.omg.CORBA.StructMember("tarif_regle",
                                                                   _tcOf_members0,
                                                                   null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(
                            org.omg.CORBA.TCKind.tk_octet);
                    // cp_id is a fixed block of 6 octets; read allocates byte[6] and write rejects
                    // any other length.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(6,
                                                                              _tcOf_members0);
                    _members0[20] = new org.omg.CORBA.StructMember("cp_id",
                                                                   _tcOf_members0,
                                                                   null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(
                            org.omg.CORBA.TCKind.tk_octet);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(8,
                                                                              _tcOf_members0);
                    _members0[21] = new org.omg.CORBA.StructMember("numSamCad",
                                                                   _tcOf_members0,
                                                                   null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(
                            org.omg.CORBA.TCKind.tk_octet);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(8,
                                                                              _tcOf_members0);
                    _members0[22] = new org.omg.CORBA.StructMember("numSamMms",
                                                                   _tcOf_members0,
                                                                   null);
                    // The struct type code takes the members in array order; it is cached only
                    // after every member type has been built.
                    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(id(),
                                                                           "Identite_t",
                                                                           _members0);
                    // Cleared once __typeCode holds the finished type code; from then on the null
                    // check returns the cache and the flag is never read again.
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

    /**
     * Builds a fresh Identite_t and fills every field from the stream in wire order. The
     * fixed-size arrays are allocated here at their IDL lengths, because the stream carries no
     * counts. A stream that ends early fails inside the stream's own read calls.
     */
    public static com.lordevik.tt.cmmtool.data.idl.SAO_1_0.Identite_t read(org.omg.CORBA.portable.InputStream istream)
    {
        com.lordevik.tt.cmmtool.data.idl.SAO_1_0.Identite_t value = new com.lordevik.tt.cmmtool.data.idl.SAO_1_0.Identite_t();
        // The reads below must follow the write calls one for one; swapping any two would shift
        // every later field onto the wrong bytes.
        value.machine_num = istream.read_long();
        value.cp_num = istream.read_long();
        value.transfert_date = istream.read_long();
        value.full_reset_ram_date = istream.read_long();
        // The 4 chars are read one at a time; how each char is decoded depends on the stream's
        // char encoding.
        value.version_bdd = new char[4];
        for (int _o0 = 0; _o0 < 4; _o0++)
        {
            value.version_bdd[_o0] = istream.read_char();
        }
        value.version_logiciel = new char[16];
        for (int _o1 = 0; _o1 < 16; _o1++)
        {
            value.version_logiciel[_o1] = istream.read_char();
        }
        value.supply_type = istream.read_octet();
        value.date_last_prog_site = istream.read_long();
        value.date_last_transaction = istream.read_long();
        value.bitmap_general = new byte[4];
        for (int _o2 = 0; _o2 < 4; _o2++)
        {
            value.bitmap_general[_o2] = istream.read_octet();
        }
        // Each of the 14 elements is decoded by CanalPiece_tHelper.read, which takes its own
        // fields from the same stream in sequence.
        value.canal_piece = new com.lordevik.tt.cmmtool.data.idl.SAO.CanalPiece_t[14];
        for (int _o3 = 0; _o3 < 14; _o3++)
        {
            value.canal_piece[_o3] = com.lordevik.tt.cmmtool.data.idl.SAO.CanalPiece_tHelper.read(istream);
        }
        value.canal_billet = new com.lordevik.tt.cmmtool.data.idl.SAO.CanalBillet_t[14];
        for (int _o4 = 0; _o4 < 14; _o4++)
        {
            value.canal_billet[_o4] = com.lordevik.tt.cmmtool.data.idl.SAO.CanalBillet_tHelper.read(istream);
        }
        value.type_carte = new com.lordevik.tt.cmmtool.data.idl.SAO.CardType_t[8];
        for (int _o5 = 0; _o5 < 8; _o5++)
        {
            value.type_carte[_o5] = com.lordevik.tt.cmmtool.data.idl.SAO.CardType_tHelper.read(istream);
        }
        // A 2-byte short comes after the 8 card-type elements; the stream handles any alignment
        // padding before it.
        value.identif_ville = istream.read_short();
        value.state = istream.read_octet();
        value.mode = istream.read_octet();
        value.date_last_prog_auto = istream.read_long();
        value.heure_ete = istream.read_octet();
        value.tarif_config = new char[20];
        for (int _o6 = 0; _o6 < 20; _o6++)
        {
            value.tarif_config[_o6] = istream.read_char();
        }
        value.tarif_regle = new char[20];
        for (int _o7 = 0; _o7 < 20; _o7++)
        {
            value.tarif_regle[_o7] = istream.read_char();
        }
        value.cp_id = new byte[6];
        for (int _o8 = 0; _o8 < 6; _o8++)
        {
            value.cp_id[_o8] = istream.read_octet();
        }
        value.numSamCad = new byte[8];
        for (int _o9 = 0; _o9 < 8; _o9++)
        {
            value.numSamCad[_o9] = istream.read_octet();
        }
        value.numSamMms = new byte[8];
        for (int _o10 = 0; _o10 < 8; _o10++)
        {
            value.numSamMms[_o10] = istream.read_octet();
        }
        // Returns a new instance on every call; nothing from earlier reads is reused.
        return value;
    }

    /**
     * Writes the fields in the same order that read takes them. Before each fixed-size array it
     * checks the array's exact length and throws MARSHAL (minor code 0, COMPLETED_MAYBE) on a
     * mismatch. For example, if version_logiciel held 15 chars, the four longs and the 4
     * version_bdd chars would already be on the stream when the exception is thrown. A null array
     * field fails with NullPointerException at its .length check.
     */
    public static void write(org.omg.CORBA.portable.OutputStream ostream,
                             com.lordevik.tt.cmmtool.data.idl.SAO_1_0.Identite_t value)
    {
        ostream.write_long(value.machine_num);
        ostream.write_long(value.cp_num);
        ostream.write_long(value.transfert_date);
        ostream.write_long(value.full_reset_ram_date);
        // A length check must come before its loop; without it, a longer array would be silently
        // cut short and a shorter one would throw ArrayIndexOutOfBoundsException instead of
        // MARSHAL.
        if (value.version_bdd.length != 4) { throw new org.omg.CORBA.MARSHAL(0,
                                                                             org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
        for (int _i0 = 0; _i0 < 4; _i0++)
        {
            ostream.write_char(value.version_bdd[_i0]);
        }
        if (value.version_logiciel.length != 16) { throw new org.omg.CORBA.MARSHAL(
                0,
                org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
        for (int _i1 = 0; _i1 < 16; _i1++)
        {
            ostream.write_char(value.version_logiciel[_i1]);
        }
        // The single octet comes right after the 16 version_logiciel chars, matching slot 6 of the
        // type code.
        ostream.write_octet(value.supply_type);
        ostream.write_long(value.date_last_prog_site);
        ostream.write_long(value.date_last_transaction);
        if (value.bitmap_general.length != 4) { throw new org.omg.CORBA.MARSHAL(
                0,
                org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
        for (int _i2 = 0; _i2 < 4; _i2++)
        {
            ostream.write_octet(value.bitmap_general[_i2]);
        }
        if (value.canal_piece.length != 14) { throw new org.omg.CORBA.MARSHAL(
                0,
                org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
        // Each element is handed to CanalPiece_tHelper.write, which applies its own rules to the
        // element's fields.
        for (int _i3 = 0; _i3 < 14; _i3++)
        {
            com.lordevik.tt.cmmtool.data.idl.SAO.CanalPiece_tHelper.write(ostream,
                                                                     value.canal_piece[_i3]);
        }
        if (value.canal_billet.length != 14) { throw new org.omg.CORBA.MARSHAL(
                0,
                org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
        for (int _i4 = 0; _i4 < 14; _i4++)
        {
            com.lordevik.tt.cmmtool.data.idl.SAO.CanalBillet_tHelper.write(ostream,
                                                                      value.canal_billet[_i4]);
        }
        if (value.type_carte.length != 8) { throw new org.omg.CORBA.MARSHAL(
                0,
                org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
        for (int _i5 = 0; _i5 < 8; _i5++)
        {
            // The 8 card-type elements come before identif_ville, as in read and in the member
            // list.
            com.lordevik.tt.cmmtool.data.idl.SAO.CardType_tHelper.write(ostream,
                                                                   value.type_carte[_i5]);
        }
        // identif_ville is the only short field; it must stay in this position to line up with
        // read_short in read.
        ostream.write_short(value.identif_ville);
        ostream.write_octet(value.state);
        ostream.write_octet(value.mode);
        ostream.write_long(value.date_last_prog_auto);
        ostream.write_octet(value.heure_ete);
        // tarif_config and tarif_regle each need exactly 20 chars, so shorter text has to be
        // padded by the caller before writing.
        if (value.tarif_config.length != 20) { throw new org.omg.CORBA.MARSHAL(
                0,
                org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
        for (int _i6 = 0; _i6 < 20; _i6++)
        {
            ostream.write_char(value.tarif_config[_i6]);
        }
        if (value.tarif_regle.length != 20) { throw new org.omg.CORBA.MARSHAL(
                0,
                org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
        for (int _i7 = 0; _i7 < 20; _i7++)
        {
            ostream.write_char(value.tarif_regle[_i7]);
        }
        if (value.cp_id.length != 6) { throw new org.omg.CORBA.MARSHAL(
                0,
                org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
        for (int _i8 = 0; _i8 < 6; _i8++)
        {
            ostream.write_octet(value.cp_id[_i8]);
        }
        if (value.numSamCad.length != 8) { throw new org.omg.CORBA.MARSHAL(
                0,
                org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
        for (int _i9 = 0; _i9 < 8; _i9++)
        {
            ostream.write_octet(value.numSamCad[_i9]);
        }
        // numSamMms is the last field written, and its 8 octets close the struct's encoding.
        if (value.numSamMms.length != 8) { throw new org.omg.CORBA.MARSHAL(
                0,
                org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE); }
        for (int _i10 = 0; _i10 < 8; _i10++)
        {
            ostream.write_octet(value.numSamMms[_i10]);
        }
    }

}
