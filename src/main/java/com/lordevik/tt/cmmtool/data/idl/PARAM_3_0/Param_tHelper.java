/*
 * Marshals the Param_t struct for CORBA, which carries 86 members laid out as 43 pairs: a boolean
 * `_flag` followed by the value it goes with. `type()` builds the struct TypeCode once and caches
 * it. `read` and `write` move the fields through a CDR stream in exactly the member order that
 * `type()` declares. `insert` and `extract` wrap that same encoding in an `Any`, so any change to
 * a member's type, length or position must be made in `type()`, `read` and `write` together. The
 * only shared state is the cached TypeCode and the flag that marks its construction in progress.
 */
package com.lordevik.tt.cmmtool.data.idl.PARAM_3_0;

import com.lordevik.tt.cmmtool.data.idl.DATA.HourMinute_tHelper;
import com.lordevik.tt.cmmtool.data.idl.DATA.Time_tHelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Only static helpers live here; the class is abstract and declares no instance members, so
 * callers use it purely as a namespace for the Param_t encoding.
 */
public abstract class Param_tHelper {

    /**
     * Repository id that `id()` returns, and that `type()` passes both to the struct TypeCode and
     * to the recursive placeholder, so all three agree on one identity.
     */
    private static String _id = "IDL:PARAM/Param_t:3.0";

    /**
     * Stores `that` into the `Any` by encoding it with `write` and then loading the encoded bytes
     * back as the `Any`'s value under the Param_t TypeCode.
     */
    public static void insert(Any a, Param_t that) {
	// The stream comes from the `Any` itself, so the bytes are produced in the encoding the
	// `Any`'s ORB expects when `read_value` consumes them below.
	OutputStream out = a.create_output_stream();
	// Sets the TypeCode before any data is written, so the `Any` is already typed as Param_t while
	// `write` fills the stream; `read_value` then supplies the same TypeCode again along with the
	// data.
	a.type(type());
	// If an array field has the wrong length, `write` throws MARSHAL here, and the `Any` is left
	// typed but without the new value loaded.
	write(out, that);
	// Turns the written output into an input stream and reads it back as the `Any`'s value;
	// without this step the `Any` would carry the type but none of the fields just written.
	a.read_value(out.create_input_stream(), type());
    }

    /**
     * Decodes the `Any`'s contents with `read`, which consumes fields in the fixed Param_t order.
     * The caller must make sure the `Any` actually holds a Param_t, because this method does not
     * inspect the `Any`'s TypeCode before reading.
     */
    public static Param_t extract(Any a) {
	return read(a.create_input_stream());
    }

    /**
     * Cached struct TypeCode. It stays null until the first complete `type()` call, and every
     * later call returns this same object.
     */
    private static TypeCode __typeCode = null;
    /**
     * True only while `type()` is building the member list. A call that re-enters `type()` during
     * that time gets a recursive placeholder instead of starting a second build.
     */
    private static boolean __active = false;

    /**
     * Builds the Param_t struct TypeCode lazily and returns it. The static `synchronized` modifier
     * locks on the helper class, and the inner block also locks on `TypeCode.class`, with the null
     * test repeated inside the lock so the build runs at most once.
     */
    public static synchronized TypeCode type() {
	if (__typeCode == null) {
	    // Both monitors are reentrant in Java, so a nested call from the same thread passes
	    // through these locks; it is then caught by the `__active` test below rather than by the
	    // locks.
	    synchronized (org.omg.CORBA.TypeCode.class) {
		if (__typeCode == null) {
		    // Reached only by a re-entrant call made while the member list is still being built.
		    // Such a call gets a recursive TypeCode that refers back to `_id`, and the cache stays
		    // null until the outer build finishes.
		    if (__active) {
			return org.omg.CORBA.ORB.init()
			    .create_recursive_tc(_id);
		    }
		    // Marks the build as in progress before any member TypeCode is created, so that any
		    // re-entry during the member setup takes the placeholder path above.
		    __active = true;
		    // 86 slots, one per struct member: even indices 0 through 84 hold the boolean flags,
		    // and odd indices 1 through 85 hold the values those flags accompany.
		    StructMember[] _members0 = new StructMember[86];
		    TypeCode _tcOf_members0 = null;
		    // `ORB.init()` with no arguments returns the singleton ORB, which serves here purely
		    // as a TypeCode factory; each member's TypeCode is built in `_tcOf_members0` and then
		    // stored in its slot.
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[0] = new StructMember("NomArrondissement_flag",
						    _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_char);
		    // A fixed-length array of four chars; `read` allocates exactly `new char[4]` for it,
		    // and `write` rejects any other length, which keeps the TypeCode and the encoded data
		    // in step.
		    _tcOf_members0 = ORB.init().create_array_tc(4, _tcOf_members0);
		    _members0[1] = new StructMember("NomArrondissement",
						    _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[2] = new StructMember("ZoneMaintenance_flag",
						    _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_char);
		    _tcOf_members0 = ORB.init().create_array_tc(4, _tcOf_members0);
		    _members0[3] = new StructMember("ZoneMaintenance",
						    _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[4] = new StructMember("IdentifiantVille_flag",
						    _tcOf_members0, null);
		    // An IDL unsigned short, which Java holds as a signed `short`; an encoded 40000
		    // therefore reads back as 40000 minus 65536, which is -25536.
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
		    _members0[5] = new StructMember("IdentifiantVille",
						    _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[6] = new StructMember("PowerSupply_flag",
						    _tcOf_members0, null);
		    // An IDL octet, which Java holds as a signed `byte`, so an encoded 200 appears in Java
		    // as -56.
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
		    _members0[7] = new StructMember("PowerSupply_type",
						    _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[8] = new StructMember("DateMiseES_flag",
						    _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_long);
		    // `Time_t` is declared as an alias of the IDL `long` under `Time_tHelper`'s id. On the
		    // stream it is a plain 32-bit value, matching the `read_long` and `write_long` calls
		    // used for DateMiseES.
		    _tcOf_members0 = ORB.init().create_alias_tc(Time_tHelper.id(),"Time_t",_tcOf_members0);
		    _members0[9] = new StructMember("DateMiseES",
						    _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[10] = new StructMember("DateMiseHS_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_long);
		    _tcOf_members0 = ORB.init().create_alias_tc(Time_tHelper.id(),"Time_t",_tcOf_members0);
		    _members0[11] = new StructMember("DateMiseHS",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[12] = new StructMember("Autotest_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_short);
		    // `HourMinute_t` aliases the IDL `short`, so `Autotest` is encoded as two bytes and
		    // handled with `read_short` and `write_short`.
		    _tcOf_members0 = ORB.init().create_alias_tc(HourMinute_tHelper.id(),"HourMinute_t",_tcOf_members0);
		    _members0[13] = new StructMember("Autotest",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[14] = new StructMember("ModeTrace_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[15] = new StructMember("ModeTrace",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[16] = new StructMember("PaiementPiece_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_long);
		    _tcOf_members0 = ORB.init().create_alias_tc(Time_tHelper.id(),"Time_t",_tcOf_members0);
		    // The array wraps the alias, so the member is two `Time_t` elements. Java holds them
		    // as `int[2]`, and each element is encoded through `Time_tHelper`.
		    _tcOf_members0 = ORB.init().create_array_tc(2, _tcOf_members0);
		    _members0[17] = new StructMember("PaiementPiece",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[18] = new StructMember("LibellePiece_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_char);
		    // A three-char array, shorter than the four-char fields above; `read` allocates three
		    // and `write` insists on exactly three, so these lengths must be changed together.
		    _tcOf_members0 = ORB.init().create_array_tc(3, _tcOf_members0);
		    _members0[19] = new StructMember("LibellePiece",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[20] = new StructMember("PaiementParisCarte_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_long);
		    _tcOf_members0 = ORB.init().create_alias_tc(Time_tHelper.id(),"Time_t",_tcOf_members0);
		    _tcOf_members0 = ORB.init().create_array_tc(2, _tcOf_members0);
		    _members0[21] = new StructMember("PaiementParisCarte",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[22] = new StructMember("LibelleParisCarte_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_char);
		    _tcOf_members0 = ORB.init().create_array_tc(3, _tcOf_members0);
		    _members0[23] = new StructMember("LibelleParisCarte",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[24] = new StructMember("PaiementPME_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_long);
		    _tcOf_members0 = ORB.init().create_alias_tc(Time_tHelper.id(),"Time_t",_tcOf_members0);
		    _tcOf_members0 = ORB.init().create_array_tc(2, _tcOf_members0);
		    _members0[25] = new StructMember("PaiementPME",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[26] = new StructMember("LibellePME_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_char);
		    _tcOf_members0 = ORB.init().create_array_tc(3, _tcOf_members0);
		    _members0[27] = new StructMember("LibellePME",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    // The naming changes here to lowercase `sup_accu_flag` and `sup_accu_thr`, but the
		    // layout is still a boolean flag followed by an octet value.
		    _members0[28] = new StructMember("sup_accu_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
		    _members0[29] = new StructMember("sup_accu_thr",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[30] = new StructMember("inf_accu_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
		    _members0[31] = new StructMember("inf_accu_thr",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[32] = new StructMember("inf_batt_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
		    _members0[33] = new StructMember("inf_batt_thr",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[34] = new StructMember("ComptabiliteJour_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
		    _members0[35] = new StructMember("ComptabiliteJour",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[36] = new StructMember("ComptabiliteHeure_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_short);
		    _tcOf_members0 = ORB.init().create_alias_tc(HourMinute_tHelper.id(),"HourMinute_t",_tcOf_members0);
		    _members0[37] = new StructMember("ComptabiliteHeure",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[38] = new StructMember("PieceNiveauDefautDet_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
		    _members0[39] = new StructMember("PieceNiveauDefautDetection",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[40] = new StructMember("PieceNiveauPanneDet_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
		    _members0[41] = new StructMember("PieceNiveauPanneDetection",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[42] = new StructMember("PieceTempoDet_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
		    _members0[43] = new StructMember("PieceTempoDetection",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[44] = new StructMember("PieceNiveauDefautRec_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
		    _members0[45] = new StructMember("PieceNiveauDefautReconnaissance",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[46] = new StructMember("PieceNiveauPanneRec_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
		    _members0[47] = new StructMember("PieceNiveauPanneReconnaissance",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[48] = new StructMember("PieceTempoRec_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
		    _members0[49] = new StructMember("PieceTempoReconnaissance",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[50] = new StructMember("CarteNiveauDefaut_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
		    _members0[51] = new StructMember("CarteNiveauDefautDetection",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[52] = new StructMember("CarteNiveauPanne_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
		    _members0[53] = new StructMember("CarteNiveauPanneDetection",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[54] = new StructMember("CarteTempo_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_ushort);
		    _members0[55] = new StructMember("CarteTempoDetection",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[56] = new StructMember("ParisCarteNiveauDefaut_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
		    _members0[57] = new StructMember("ParisCarteNiveauDefautDetection",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[58] = new StructMember("ParisCarteNiveauPanne_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
		    _members0[59] = new StructMember("ParisCarteNiveauPanneDetection",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[60] = new StructMember("WarningTicket_flag",
						     _tcOf_members0, null);
		    // `WarningTicketThr` is a signed short with no alias, unlike the `HourMinute_t`
		    // members, so no alias id appears in its TypeCode.
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_short);
		    _members0[61] = new StructMember("WarningTicketThr",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[62] = new StructMember("PrinterRate_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_octet);
		    _members0[63] = new StructMember("PrinterRateLevel",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[64] = new StructMember("CashBoxInfRate_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_short);
		    _members0[65] = new StructMember("CashBoxInfRateLevel",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[66] = new StructMember("CashBoxSupRate_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_short);
		    _members0[67] = new StructMember("CashBoxSupRateLevel",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[68] = new StructMember("DelaiT1_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_short);
		    _members0[69] = new StructMember("DelaiT1",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[70] = new StructMember("DelaiT2_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_short);
		    _members0[71] = new StructMember("DelaiT2",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[72] = new StructMember("DelaiT3_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_short);
		    _members0[73] = new StructMember("DelaiT3",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[74] = new StructMember("DelaiT4_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_short);
		    _members0[75] = new StructMember("DelaiT4",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[76] = new StructMember("DelaiT5_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_short);
		    _members0[77] = new StructMember("DelaiT5",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[78] = new StructMember("DelaiT6_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_short);
		    _members0[79] = new StructMember("DelaiT6",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[80] = new StructMember("DelaiT7_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_short);
		    _members0[81] = new StructMember("DelaiT7",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[82] = new StructMember("TransactionFileFull_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    // The last two pairs hold two booleans each, so a flag here accompanies another
		    // boolean rather than a number.
		    _members0[83] = new StructMember("TransactionFileFull_HS",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[84] = new StructMember("EventFileFull_flag",
						     _tcOf_members0, null);
		    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_boolean);
		    _members0[85] = new StructMember("EventFileFull_HS",
						     _tcOf_members0, null);
		    // The struct TypeCode combines `id()`, the name Param_t and all 86 members in array
		    // order. This order is the wire order that `read` and `write` must follow.
		    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(
							       id(), "Param_t", _members0);
		    // Clears the in-progress mark only after the cache is set, so later calls return
		    // `__typeCode` directly and never reach the recursive path.
		    __active = false;
		}
	    }
	}
	return __typeCode;
    }

    /**
     * Returns the repository id that identifies Param_t in both TypeCodes and `Any` values.
     */
    public static String id() {
	return _id;
    }

    /**
     * Decodes one Param_t by reading every member in TypeCode order. The value is built from a
     * fresh object, and each array field gets a newly allocated array of its declared length.
     * Nothing is skipped, so each flag is read even when it is false, and the stream must hold the
     * complete struct.
     */
    public static Param_t read(InputStream istream) {
	Param_t value = new Param_t();
        value.NomArrondissement_flag = istream.read_boolean();
        // The length 4 is fixed by the TypeCode, and no length prefix is read from the stream;
        // exactly four chars are consumed.
        value.NomArrondissement = new char[4];
        for (int _i0 = 0; _i0 < 4; _i0++) {
            value.NomArrondissement[_i0] = istream.read_char();
        }
        value.ZoneMaintenance_flag = istream.read_boolean();
        value.ZoneMaintenance = new char[4];
        for (int _i1 = 0; _i1 < 4; _i1++) {
            value.ZoneMaintenance[_i1] = istream.read_char();
        }
        value.IdentifiantVille_flag = istream.read_boolean();
	// The Java field receives the unsigned short as a signed value; see the range note at the
	// TypeCode member.
	value.IdentifiantVille = istream.read_ushort();
        value.PowerSupply_flag = istream.read_boolean();
	// The octet arrives as a signed Java `byte`, so thresholds above 127 appear negative here.
	value.PowerSupply_type = istream.read_octet();
        value.DateMiseES_flag = istream.read_boolean();
	// `DateMiseES` is read with `read_long` directly, while the `Time_t` array elements below go
	// through `Time_tHelper.read`; the TypeCode types both as `Time_t`.
	value.DateMiseES = istream.read_long();
        value.DateMiseHS_flag = istream.read_boolean();
	value.DateMiseHS = istream.read_long();
        value.Autotest_flag = istream.read_boolean();
	value.Autotest = istream.read_short();
        value.ModeTrace_flag = istream.read_boolean();
        value.ModeTrace = istream.read_boolean();
        value.PaiementPiece_flag = istream.read_boolean();
        // Two `Time_t` values, read in index order 0 then 1, exactly as `write` emits them.
        value.PaiementPiece = new int[2];
        for (int _i2 = 0; _i2 < 2; _i2++) {
	    // Each element is decoded by `Time_tHelper`, so the array's encoding follows whatever that
	    // helper reads for one `Time_t`.
	    value.PaiementPiece[_i2] = Time_tHelper.read(istream);
        }
        value.LibellePiece_flag = istream.read_boolean();
        value.LibellePiece = new char[3];
        for (int _i3 = 0; _i3 < 3; _i3++) {
            value.LibellePiece[_i3] = istream.read_char();
        }
        value.PaiementParisCarte_flag = istream.read_boolean();
        value.PaiementParisCarte = new int[2];
        for (int _i4 = 0; _i4 < 2; _i4++) {
	    value.PaiementParisCarte[_i4] = Time_tHelper.read(istream);
        }
        value.LibelleParisCarte_flag = istream.read_boolean();
        value.LibelleParisCarte = new char[3];
        for (int _i5 = 0; _i5 < 3; _i5++) {
            value.LibelleParisCarte[_i5] = istream.read_char();
        }
        value.PaiementPME_flag = istream.read_boolean();
        value.PaiementPME = new int[2];
        for (int _i6 = 0; _i6 < 2; _i6++) {
	    value.PaiementPME[_i6] = Time_tHelper.read(istream);
        }
        value.LibellePME_flag = istream.read_boolean();
        value.LibellePME = new char[3];
        for (int _i7 = 0; _i7 < 3; _i7++) {
            value.LibellePME[_i7] = istream.read_char();
        }
        value.sup_accu_flag = istream.read_boolean();
	value.sup_accu_thr = istream.read_octet();
        value.inf_accu_flag = istream.read_boolean();
	value.inf_accu_thr = istream.read_octet();
        value.inf_batt_flag = istream.read_boolean();
	value.inf_batt_thr = istream.read_octet();
        value.ComptabiliteJour_flag = istream.read_boolean();
	value.ComptabiliteJour = istream.read_octet();
        value.ComptabiliteHeure_flag = istream.read_boolean();
	// `ComptabiliteHeure` is typed `HourMinute_t` in the TypeCode and is read as its underlying
	// short.
	value.ComptabiliteHeure = istream.read_short();
        value.PieceNiveauDefautDet_flag = istream.read_boolean();
	value.PieceNiveauDefautDetection = istream.read_octet();
        value.PieceNiveauPanneDet_flag = istream.read_boolean();
	value.PieceNiveauPanneDetection = istream.read_octet();
        value.PieceTempoDet_flag = istream.read_boolean();
	// A `ushort` like `IdentifiantVille`: values above 32767 land negative in Java.
	value.PieceTempoDetection = istream.read_ushort();
        value.PieceNiveauDefautRec_flag = istream.read_boolean();
	value.PieceNiveauDefautReconnaissance = istream.read_octet();
        value.PieceNiveauPanneRec_flag = istream.read_boolean();
	value.PieceNiveauPanneReconnaissance = istream.read_octet();
        value.PieceTempoRec_flag = istream.read_boolean();
	value.PieceTempoReconnaissance = istream.read_ushort();
        value.CarteNiveauDefaut_flag = istream.read_boolean();
	value.CarteNiveauDefautDetection = istream.read_octet();
        value.CarteNiveauPanne_flag = istream.read_boolean();
	value.CarteNiveauPanneDetection = istream.read_octet();
        value.CarteTempo_flag = istream.read_boolean();
	value.CarteTempoDetection = istream.read_ushort();
        value.ParisCarteNiveauDefaut_flag = istream.read_boolean();
	value.ParisCarteNiveauDefautDetection = istream.read_octet();
        value.ParisCarteNiveauPanne_flag = istream.read_boolean();
	value.ParisCarteNiveauPanneDetection = istream.read_octet();
        value.WarningTicket_flag = istream.read_boolean();
	// From here to the end, each flag is followed by a two-byte short, except in the final two
	// pairs, which are all booleans.
	value.WarningTicketThr = istream.read_short();
        value.PrinterRate_flag = istream.read_boolean();
	value.PrinterRateLevel = istream.read_octet();
        value.CashBoxInfRate_flag = istream.read_boolean();
	value.CashBoxInfRateLevel = istream.read_short();
        value.CashBoxSupRate_flag = istream.read_boolean();
	value.CashBoxSupRateLevel = istream.read_short();
        value.DelaiT1_flag = istream.read_boolean();
	value.DelaiT1 = istream.read_short();
        value.DelaiT2_flag = istream.read_boolean();
	value.DelaiT2 = istream.read_short();
        value.DelaiT3_flag = istream.read_boolean();
	value.DelaiT3 = istream.read_short();
        value.DelaiT4_flag = istream.read_boolean();
	value.DelaiT4 = istream.read_short();
        value.DelaiT5_flag = istream.read_boolean();
	value.DelaiT5 = istream.read_short();
        value.DelaiT6_flag = istream.read_boolean();
	value.DelaiT6 = istream.read_short();
        value.DelaiT7_flag = istream.read_boolean();
	value.DelaiT7 = istream.read_short();
        value.TransactionFileFull_flag = istream.read_boolean();
	value.TransactionFileFull_HS = istream.read_boolean();
        value.EventFileFull_flag = istream.read_boolean();
	value.EventFileFull_HS = istream.read_boolean();
        // The returned object is fully populated, because every field, flag or value, has been
        // assigned by this point.
        return value;
    }

    /**
     * Encodes `value` in the same member order that `read` consumes. Array fields must be non-null
     * and have exactly their declared length. A null array makes the `.length` check throw
     * NullPointerException. A wrong length throws MARSHAL with minor code 0 and COMPLETED_MAYBE
     * after the preceding members are already on the stream.
     */
    public static void write(OutputStream ostream, Param_t value) {
	// Each flag is written before its value, whatever the flag's state. The value is therefore
	// always encoded, and the receiver decides from the flag whether to use it.
	ostream.write_boolean(value.NomArrondissement_flag);
        // The flag above has already been written when this check fails, so the stream holds a
        // partial struct. A caller catching MARSHAL should discard that stream rather than keep
        // writing to it.
        if (value.NomArrondissement.length != 4) {
            throw new org.omg.CORBA.MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
        }
        for (int _i0 = 0; _i0 < 4; _i0++) {
            ostream.write_char(value.NomArrondissement[_i0]);
        }
	ostream.write_boolean(value.ZoneMaintenance_flag);
        if (value.ZoneMaintenance.length != 4) {
            throw new org.omg.CORBA.MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
        }
        for (int _i1 = 0; _i1 < 4; _i1++) {
            ostream.write_char(value.ZoneMaintenance[_i1]);
        }
	// A Java short holding a negative value, such as -25536, is sent as the unsigned 40000, which
	// reverses the conversion that `read` performs.
	ostream.write_boolean(value.IdentifiantVille_flag);
	ostream.write_ushort(value.IdentifiantVille);
	ostream.write_boolean(value.PowerSupply_flag);
	ostream.write_octet(value.PowerSupply_type);
	ostream.write_boolean(value.DateMiseES_flag);
	ostream.write_long(value.DateMiseES);
	ostream.write_boolean(value.DateMiseHS_flag);
	ostream.write_long(value.DateMiseHS);
	ostream.write_boolean(value.Autotest_flag);
	ostream.write_short(value.Autotest);
	ostream.write_boolean(value.ModeTrace_flag);
	ostream.write_boolean(value.ModeTrace);
	ostream.write_boolean(value.PaiementPiece_flag);
        // A `Time_t[2]` member given `new int[3]` fails here; the TypeCode fixes the array at two,
        // and the reader always consumes two.
        if (value.PaiementPiece.length != 2) {
            throw new org.omg.CORBA.MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
        }
        for (int _i2 = 0; _i2 < 2; _i2++) {
            // Delegates each element to `Time_tHelper`, so the bytes written match what
            // `Time_tHelper.read` expects on the reading side.
            Time_tHelper.write(ostream, value.PaiementPiece[_i2]);
        }
	ostream.write_boolean(value.LibellePiece_flag);
        // Label arrays must be exactly three chars; a shorter label has to be padded by the caller
        // before it reaches this method.
        if (value.LibellePiece.length != 3) {
            throw new org.omg.CORBA.MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
        }
        for (int _i3 = 0; _i3 < 3; _i3++) {
            ostream.write_char(value.LibellePiece[_i3]);
        }
	ostream.write_boolean(value.PaiementParisCarte_flag);
        if (value.PaiementParisCarte.length != 2) {
            throw new org.omg.CORBA.MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
        }
        for (int _i4 = 0; _i4 < 2; _i4++) {
            Time_tHelper.write(ostream, value.PaiementParisCarte[_i4]);
        }
	ostream.write_boolean(value.LibelleParisCarte_flag);
        if (value.LibelleParisCarte.length != 3) {
            throw new org.omg.CORBA.MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
        }
        for (int _i5 = 0; _i5 < 3; _i5++) {
            ostream.write_char(value.LibelleParisCarte[_i5]);
        }
	ostream.write_boolean(value.PaiementPME_flag);
        if (value.PaiementPME.length != 2) {
            throw new org.omg.CORBA.MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
        }
        for (int _i6 = 0; _i6 < 2; _i6++) {
            Time_tHelper.write(ostream, value.PaiementPME[_i6]);
        }
	ostream.write_boolean(value.LibellePME_flag);
        if (value.LibellePME.length != 3) {
            throw new org.omg.CORBA.MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
        }
        for (int _i7 = 0; _i7 < 3; _i7++) {
            ostream.write_char(value.LibellePME[_i7]);
        }
	ostream.write_boolean(value.sup_accu_flag);
	ostream.write_octet(value.sup_accu_thr);
	ostream.write_boolean(value.inf_accu_flag);
	ostream.write_octet(value.inf_accu_thr);
	ostream.write_boolean(value.inf_batt_flag);
	ostream.write_octet(value.inf_batt_thr);
	ostream.write_boolean(value.ComptabiliteJour_flag);
	ostream.write_octet(value.ComptabiliteJour);
	ostream.write_boolean(value.ComptabiliteHeure_flag);
	ostream.write_short(value.ComptabiliteHeure);
	ostream.write_boolean(value.PieceNiveauDefautDet_flag);
	ostream.write_octet(value.PieceNiveauDefautDetection);
	ostream.write_boolean(value.PieceNiveauPanneDet_flag);
	ostream.write_octet(value.PieceNiveauPanneDetection);
	ostream.write_boolean(value.PieceTempoDet_flag);
	// Like `IdentifiantVille`, this ushort is sent from a Java short, so its range maps the same
	// way on both sides.
	ostream.write_ushort(value.PieceTempoDetection);
	ostream.write_boolean(value.PieceNiveauDefautRec_flag);
	ostream.write_octet(value.PieceNiveauDefautReconnaissance);
	ostream.write_boolean(value.PieceNiveauPanneRec_flag);
	ostream.write_octet(value.PieceNiveauPanneReconnaissance);
	ostream.write_boolean(value.PieceTempoRec_flag);
	ostream.write_ushort(value.PieceTempoReconnaissance);
	ostream.write_boolean(value.CarteNiveauDefaut_flag);
	ostream.write_octet(value.CarteNiveauDefautDetection);
	ostream.write_boolean(value.CarteNiveauPanne_flag);
	ostream.write_octet(value.CarteNiveauPanneDetection);
	ostream.write_boolean(value.CarteTempo_flag);
	ostream.write_ushort(value.CarteTempoDetection);
	ostream.write_boolean(value.ParisCarteNiveauDefaut_flag);
	ostream.write_octet(value.ParisCarteNiveauDefautDetection);
	ostream.write_boolean(value.ParisCarteNiveauPanne_flag);
	ostream.write_octet(value.ParisCarteNiveauPanneDetection);
	ostream.write_boolean(value.WarningTicket_flag);
	ostream.write_short(value.WarningTicketThr);
	ostream.write_boolean(value.PrinterRate_flag);
	ostream.write_octet(value.PrinterRateLevel);
	ostream.write_boolean(value.CashBoxInfRate_flag);
	ostream.write_short(value.CashBoxInfRateLevel);
	ostream.write_boolean(value.CashBoxSupRate_flag);
	ostream.write_short(value.CashBoxSupRateLevel);
	ostream.write_boolean(value.DelaiT1_flag);
	ostream.write_short(value.DelaiT1);
	ostream.write_boolean(value.DelaiT2_flag);
	ostream.write_short(value.DelaiT2);
	ostream.write_boolean(value.DelaiT3_flag);
	ostream.write_short(value.DelaiT3);
	ostream.write_boolean(value.DelaiT4_flag);
	ostream.write_short(value.DelaiT4);
	ostream.write_boolean(value.DelaiT5_flag);
	ostream.write_short(value.DelaiT5);
	ostream.write_boolean(value.DelaiT6_flag);
	ostream.write_short(value.DelaiT6);
	ostream.write_boolean(value.DelaiT7_flag);
	ostream.write_short(value.DelaiT7);
	// Both members of this final pair are booleans, so the pair's value half is encoded as one
	// boolean just like its flag.
	ostream.write_boolean(value.TransactionFileFull_flag);
	ostream.write_boolean(value.TransactionFileFull_HS);
	ostream.write_boolean(value.EventFileFull_flag);
	// This is the last member in both the TypeCode and `read`; a member added to the struct has to
	// appear after this line and after the matching read at the same position.
	ostream.write_boolean(value.EventFileFull_HS);
    }
}
