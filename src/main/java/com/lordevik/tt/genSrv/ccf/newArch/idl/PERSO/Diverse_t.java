package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Structure to configure other parameters
 */
public final class Diverse_t implements IDLEntity {

	/**
	 * Fixed serial form identifier. Changing it breaks deserialization of instances written with
	 * the current value.
	 */
	private static final long serialVersionUID = -2397575282001113816L;

	/** Automatic download flag */
	public boolean telech_aut;

	/**
	 * Authorizes/unauthorizes system standby.
	 */
	public boolean CP_stay_awake;

	/** VIZIO server password */
	public byte vizio_pk;

	/** Electronic lock code */
	public short elock_code;

	/** Maintenance code */
	public byte maint_code;

	/**
	 * Size of the ID number on the parking ticket <i>( default value = 0 )</i>
	 */
	public byte ticketId;

	/**
	 * MR40 threshold <i>( default value = 0 )</i>
	 */
	public byte mr40_threshold;

	/**
	 * MR40 window size <i>( default value = 0 )</i>
	 */
	public short mr40_window_size;

	/**
	 * Enable/Disable RF receiver card reader 0 configuration <I>( default value =
	 * false )</I>
	 */
	public boolean confr_enabled;

	/**
	 * Enable/Disable precision time and date <i>( default value = false )</i>
	 */
	public boolean precisiontime_enabled;

	/**
	 * Enable/Disable control byte of operation codes <i>( default value = false
	 * )</i>
	 */
	public boolean OSP_operation_code_enabled;

	/**
	 * Contactless card reader type <i>( default value = 0 )</i>
	 */
	public byte cless;

	/**
	 * Contactless card reader modem type <i>( default value = 0 )</i>
	 */
	public byte cless_modem;

	/**
	 * Enable/Disable pulsar use<i>( default value = false )</i>
	 */
	public boolean pulsar_active;

	/**
	 * Enable/Disable pulsar use for services only<i>( default value = false )</i>
	 */
	public boolean pulsar_services_only;

	/**
	 * Address IP for PK Create client ( default value = empty string )
	 */
	public String address_IP_pkf;

	/**
	 * Port for PK Create client ( default value = 0 )
	 */
	public short port_UDP_pkf;

	/**
	 * Address IP for the e-payment server ( default value = empty string )
	 */
	public String address_IP_epayment;

	/**
	 * UDP port for the e-payment server ( default value = 0 )
	 */
	public short port_UDP_epayment;

	/**
	 * Address IP for the e-payment pulsar ( default value = empty string )
	 */
	public String address_IP_pulsar;

	/**
	 * UDP port for the pulsar server ( default value = 0 )
	 */
	public short port_UDP_pulsar;

	/**
	 * Enable/Disable Online Charging <i>( default value = false )</i>
	 */
	public boolean PRM_Option_active;

	/**
	 * Enable/Disable Force Plate <i>( default value = false )</i>
	 */
	public boolean PRM_Option_force_plate;

	/**
	 * Enable/Disable paper ticket <i>( default value = false )</i>
	 */
	public boolean PRM_Option_eticket;

	/**
	 * Maximum number of Ticket or Plate in FreePass<i>( default value = 0
	 * )</i>
	 */
	public short PRM_MaxBdd_Ticket;

	/**
	 * Keep plates in memory<i>( default = false )</i>
	 */
	public boolean PRM_Save_plate;

	/**
	 * Allows to extend the time iOSS when think is occupied <i>( default = false
	 * )</i>
	 */
	public boolean PRM_DSP_Extend;

	/**
	 * Allows to use DSPR profile<i>( default = false )</i>
	 */
	public boolean PRM_DSP_Profile;

	/**
	 * Using yellow buttons<i>( default = null )</i>
	 */
	public boolean[] PRM_User_YB;

	/**
	 * Number of yellow buttons<i>( default = 0 )</i>
	 */
	public short PRM_Users_YB_Nb;

	/**
	 * Minimum number of digits allowed when sending des numbers on yellow buttons
	 * (<i>defaut = 0</i>)
	 */
	public short PRM_Nb_Digits_Min;

	/**
	 * Usage mode of yellow buttons in off line mode <i>( default = 0 )</i>
	 */
	public short PRM_Default_User_Offline;

	/**
	 * Address IP for PRM terminal ( default value = empty string )
	 */
	public String address_IP_prm;

	/**
	 * UDP port for the PRM ( default value = 0 )
	 */
	public short port_UDP_prm;

	/**
	 * Default constructor
	 */
	public Diverse_t() {
		// Defaults match the field documentation: flags false, numbers 0, addresses empty strings
		// and the yellow-button array null. Empty strings rather than null mean toString prints ""
		// and equals treats these as non-null values.
		telech_aut = false;
		CP_stay_awake = false;
		vizio_pk = 0;
		elock_code = 0;
		maint_code = 0;
		ticketId = 0;
		mr40_threshold = 0;
		mr40_window_size = 0;
		confr_enabled = false;
		precisiontime_enabled = false;
		OSP_operation_code_enabled = false;
		cless = 0;
		cless_modem = 0;
		pulsar_active = false;
		pulsar_services_only = false;
		address_IP_pkf = "";
		// Ports are Java shorts, so values above 32767 are held as negatives. For example, port
		// 50000 is stored as 50000 - 65536 = -15536. Readers must mask with 0xFFFF to get the port
		// back.
		port_UDP_pkf = 0;
		address_IP_epayment = "";
		port_UDP_epayment = 0;
		address_IP_pulsar = "";
		port_UDP_pulsar = 0;
		PRM_Option_active = false;
		PRM_Option_force_plate = false;
		PRM_Option_eticket = false;
		PRM_MaxBdd_Ticket = 0;
		PRM_Save_plate = false;
		PRM_DSP_Extend = false;
		PRM_DSP_Profile = false;
		// Null here is distinct from an empty array in both equals and toString.
		PRM_User_YB = null;
		// Nothing in this class ties this count to the length of PRM_User_YB. Both can be set
		// independently, and neither constructor checks one against the other.
		PRM_Users_YB_Nb = 0;
		PRM_Nb_Digits_Min = 0;
		PRM_Default_User_Offline = 0;
		address_IP_prm = "";
		port_UDP_prm = 0;
	}// constructor

	/**
	 * Constructor with arguments
	 * 
	 * @param _telech_aut        telech_aut member
	 * @param _CP_stay_awake     CP_stay_awake member
	 * @param _vizio_pk          VIZIO password
	 * @param _elock_code        Electronic lock code
	 * @param _maint_code        Maintenance code
	 * @param _ticketId          Size of the ID number on the parking ticket
	 * @param _mr40_threshold    MR40 threshold
	 * @param _mr40_window_size  MR40 window size
	 * @param _confr_enabled     Enable/Disable RF receiver card reader 0
	 *                           configuration
	 * @param _precisiontime_enabled Enable/Disable precision time and date
	 * @param _OSP_operation_code_enabled Enable/Disable control byte of operation
	 *                           codes
	 * @param _cless             contactless card reader type
	 * @param _cless_modem       contactless card reader modem type
	 * @param _pulsar_active     Enable/Disable pulsar use
	 * @param _pulsar_services_only Enable/Disable pulsar use exclusive for services
	 * @param _address_IP_pkf    Address IP for PK Create client
	 * @param _port_UDP_pkf      UDP port for PK Create client
	 * @param _address_IP_epayment Address Ip for the e-payment server
	 * @param _port_UDP_epayment UDP port for the e-payment server
	 * @param _address_IP_pulsar Address IP for the e-payment pulsar
	 * @param _port_UDP_pulsar   UDP port for the e-payment pulsar
	 * @param _PRM_Option_active Enable/Disable Online Charging
	 * @param _PRM_Option_force_plate Enable/Disable Force Plate
	 * @param _PRM_Option_eticket Enable/Disable paper ticket
	 * @param _PRM_MaxBdd_Ticket Maximum number of Ticket or Plate in FreePass
	 * @param _PRM_Save_plate    Keep plates in memory
	 * @param _PRM_DSP_Extend    Allows to extend the time iOSS when think is
	 *                           occupied
	 * @param _PRM_DSP_Profile   Allows to use DSPR profile
	 * @param _PRM_User_YB       Using yellow buttons
	 * @param _PRM_Users_YB_Nb   Number of yellow buttons
	 * @param _PRM_Nb_Digits_Min Minimum number of digits allowed when sending des
	 *                           numbers on yellow buttons
	 * @param _PRM_Default_User_Offline Usage mode of yellow buttons in off line mode
	 * @param _address_IP_prm    Address IP for PRM terminal
	 * @param _port_UDP_prm      UDP port for PRM
	 */
	public Diverse_t(final boolean _telech_aut, final boolean _CP_stay_awake, final byte _vizio_pk,
			final short _elock_code, final byte _maint_code, final byte _ticketId, final byte _mr40_threshold,
			final short _mr40_window_size, final boolean _confr_enabled, final boolean _precisiontime_enabled,
			final boolean _OSP_operation_code_enabled, final byte _cless, final byte _cless_modem,
			final boolean _pulsar_active, final boolean _pulsar_services_only, final String _address_IP_pkf,
			final short _port_UDP_pkf, final String _address_IP_epayment, final short _port_UDP_epayment,
			final String _address_IP_pulsar, final short _port_UDP_pulsar, final boolean _PRM_Option_active,
			final boolean _PRM_Option_force_plate, final boolean _PRM_Option_eticket, final short _PRM_MaxBdd_Ticket,
			final boolean _PRM_Save_plate, final boolean _PRM_DSP_Extend, final boolean _PRM_DSP_Profile,
			final boolean[] _PRM_User_YB, final short _PRM_Users_YB_Nb, final short _PRM_Nb_Digits_Min,
			final short _PRM_Default_User_Offline, final String _address_IP_prm, final short _port_UDP_prm) {
		// Each argument is stored as given, with no range or null checks. Strings and the array
		// may be null even though the default constructor never sets them so.
		telech_aut = _telech_aut;
		CP_stay_awake = _CP_stay_awake;
		vizio_pk = _vizio_pk;
		elock_code = _elock_code;
		maint_code = _maint_code;
		ticketId = _ticketId;
		mr40_threshold = _mr40_threshold;
		mr40_window_size = _mr40_window_size;
		confr_enabled = _confr_enabled;
		precisiontime_enabled = _precisiontime_enabled;
		OSP_operation_code_enabled = _OSP_operation_code_enabled;
		cless = _cless;
		cless_modem = _cless_modem;
		pulsar_active = _pulsar_active;
		pulsar_services_only = _pulsar_services_only;
		address_IP_pkf = _address_IP_pkf;
		// Same short storage as the other ports: pass values above 32767 as their two's-complement
		// negative.
		port_UDP_pkf = _port_UDP_pkf;
		address_IP_epayment = _address_IP_epayment;
		port_UDP_epayment = _port_UDP_epayment;
		address_IP_pulsar = _address_IP_pulsar;
		port_UDP_pulsar = _port_UDP_pulsar;
		PRM_Option_active = _PRM_Option_active;
		PRM_Option_force_plate = _PRM_Option_force_plate;
		PRM_Option_eticket = _PRM_Option_eticket;
		PRM_MaxBdd_Ticket = _PRM_MaxBdd_Ticket;
		PRM_Save_plate = _PRM_Save_plate;
		PRM_DSP_Extend = _PRM_DSP_Extend;
		PRM_DSP_Profile = _PRM_DSP_Profile;
		// The array reference is kept, not copied, so later changes by the caller show through
		// this instance and affect equals.
		PRM_User_YB = _PRM_User_YB;
		PRM_Users_YB_Nb = _PRM_Users_YB_Nb;
		PRM_Nb_Digits_Min = _PRM_Nb_Digits_Min;
		PRM_Default_User_Offline = _PRM_Default_User_Offline;
		address_IP_prm = _address_IP_prm;
		port_UDP_prm = _port_UDP_prm;
	}// Constructor

	/**
	 * Returns string representation of the instance
	 */
	@Override
	public String toString() {
		// The output lists every field in declaration order as "type name=value". It is meant for
		// logs and is not parsed back.
		final StringBuffer ret = new StringBuffer("struct Diverse_t {");
		ret.append("\nboolean telech_aut=");
		ret.append(telech_aut);
		ret.append(",");
		ret.append("\nboolean CP_stay_awake=");
		ret.append(CP_stay_awake);
		ret.append(",");
		ret.append("\nbyte vizio_pk=");
		ret.append(vizio_pk);
		ret.append(",");
		ret.append("\nshort elock_code=");
		ret.append(elock_code);
		ret.append(",");
		ret.append("\nbyte maint_code=");
		ret.append(maint_code);
		ret.append(",");
		ret.append("\nbyte ticketId=");
		ret.append(ticketId);
		ret.append(",");
		ret.append("\nbyte mr40_threshold=");
		ret.append(mr40_threshold);
		ret.append(",");
		ret.append("\nshort mr40_window_size=");
		ret.append(mr40_window_size);
		ret.append(",");
		ret.append("\nboolean confr_enabled=");
		ret.append(confr_enabled);
		ret.append(",");
		ret.append("\nboolean precisiontime_enabled=");
		ret.append(precisiontime_enabled);
		ret.append(",");
		ret.append("\nboolean OSP_operation_code_enabled=");
		ret.append(OSP_operation_code_enabled);
		ret.append(",");
		ret.append("\nbyte cless=");
		ret.append(cless);
		ret.append(",");
		ret.append("\nbyte cless_modem=");
		ret.append(cless_modem);
		ret.append(",");
		ret.append("\nboolean pulsar_active=");
		ret.append(pulsar_active);
		ret.append(",");
		ret.append("\nboolean pulsar_services_only=");
		ret.append(pulsar_services_only);
		ret.append(",");
		ret.append("\njava.lang.String address_IP_pkf=");
		// A non-null address is printed between double quotes so an empty string stays visible as
		// "". A null address is printed as the bare word null.
		ret.append((address_IP_pkf != null) ? ('"' + address_IP_pkf + '"') : null);
		ret.append(",");
		ret.append("\nshort port_UDP_pkf=");
		ret.append(port_UDP_pkf);
		ret.append(",");
		ret.append("\njava.lang.String address_IP_epayment=");
		ret.append((address_IP_epayment != null) ? ('"' + address_IP_epayment + '"') : null);
		ret.append(",");
		ret.append("\nshort port_UDP_epayment=");
		ret.append(port_UDP_epayment);
		ret.append(",");
		ret.append("\njava.lang.String address_IP_pulsar=");
		ret.append((address_IP_pulsar != null) ? ('"' + address_IP_pulsar + '"') : null);
		ret.append(",");
		ret.append("\nshort port_UDP_pulsar=");
		ret.append(port_UDP_pulsar);
		ret.append(",");
		ret.append("\nboolean PRM_Option_active=");
		ret.append(PRM_Option_active);
		ret.append(",");
		ret.append("\nboolean PRM_Option_force_plate=");
		ret.append(PRM_Option_force_plate);
		ret.append(",");
		ret.append("\nboolean PRM_Option_eticket=");
		ret.append(PRM_Option_eticket);
		ret.append(",");
		ret.append("\nshort PRM_MaxBdd_Ticket=");
		ret.append(PRM_MaxBdd_Ticket);
		ret.append(",");
		ret.append("\nboolean PRM_Save_plate=");
		ret.append(PRM_Save_plate);
		ret.append(",");
		ret.append("\nboolean PRM_DSP_Extend=");
		ret.append(PRM_DSP_Extend);
		ret.append(",");
		ret.append("\nboolean PRM_DSP_Profile=");
		ret.append(PRM_DSP_Profile);
		ret.append(",");
		ret.append("\nboolean[] PRM_User_YB=");
		ret.append("{");
		// A null array is printed as "{null" through StringBuffer.append(Object). A non-null array
		// is printed as its flags separated by commas between braces, so an empty array gives
		// "{}".
		if (PRM_User_YB == null) { // type SEQUENCE or ARRAY or struct
			ret.append(PRM_User_YB); // simple type or String
		} else {
			for (int i = 0; i < PRM_User_YB.length; i++) {
				ret.append(PRM_User_YB[i]); // simple type or String
				if (i < (PRM_User_YB.length - 1)) {
					ret.append(",");
				}
			}
			ret.append("}");
		}
		ret.append(",");
		ret.append("\nshort PRM_Users_YB_Nb=");
		ret.append(PRM_Users_YB_Nb);
		ret.append(",");
		ret.append("\nshort PRM_Nb_Digits_Min=");
		ret.append(PRM_Nb_Digits_Min);
		ret.append(",");
		ret.append("\nshort PRM_Default_User_Offline=");
		ret.append(PRM_Default_User_Offline);
		ret.append(",");
		ret.append("\njava.lang.String address_IP_prm=");
		ret.append((address_IP_prm != null) ? ('"' + address_IP_prm + '"') : null);
		ret.append(",");
		ret.append("\nshort port_UDP_prm=");
		ret.append(port_UDP_prm);
		// The last field has no trailing comma; the closing brace goes on its own line.
		ret.append("\n}");
		return ret.toString();
	}// toString

	/**
	 * Autogenerated function to compare the instance with an other instance .
	 * 
	 * @param o The other instance
	 * @return True if both instance are equal
	 */
	@Override
	public boolean equals(final Object o) {
		// Same reference means equal without comparing fields.
		if (this == o) {
			return true;
		}
		// Null never equals an instance; this check runs before the cast.
		if (o == null) {
			return false;
		}
		// instanceof is enough here because the class is final, so no subclass can break symmetry.
		if (o instanceof Diverse_t) { // object of the correct class
			final Diverse_t obj = (Diverse_t) o;
			boolean res;
			// Fields are compared in declaration order and the method returns at the first
			// mismatch, so later fields are not read once one differs.
			res = (telech_aut == obj.telech_aut); // basic types
			if (!res) {
				return false;
			}
			res = (CP_stay_awake == obj.CP_stay_awake); // basic types
			if (!res) {
				return false;
			}
			res = (vizio_pk == obj.vizio_pk); // basic types
			if (!res) {
				return false;
			}
			res = (elock_code == obj.elock_code); // basic types
			if (!res) {
				return false;
			}
			res = (maint_code == obj.maint_code); // basic types
			if (!res) {
				return false;
			}
			res = (ticketId == obj.ticketId); // basic types
			if (!res) {
				return false;
			}
			res = (mr40_threshold == obj.mr40_threshold); // basic types
			if (!res) {
				return false;
			}
			res = (mr40_window_size == obj.mr40_window_size); // basic types
			if (!res) {
				return false;
			}
			res = (confr_enabled == obj.confr_enabled); // basic types
			if (!res) {
				return false;
			}
			res = (precisiontime_enabled == obj.precisiontime_enabled); // basic types
			if (!res) {
				return false;
			}
			res = (OSP_operation_code_enabled == obj.OSP_operation_code_enabled);
			if (!res) {
				return false;
			}
			res = (cless == obj.cless); // basic types
			if (!res) {
				return false;
			}
			res = (cless_modem == obj.cless_modem); // basic types
			if (!res) {
				return false;
			}
			res = (pulsar_active == obj.pulsar_active); // basic types
			if (!res) {
				return false;
			}
			res = (pulsar_services_only == obj.pulsar_services_only);
			if (!res) {
				return false;
			}
			// Strings are equal when both are null or when equals matches. An empty string and
			// null are different values, so a default-constructed instance differs from one
			// holding null addresses.
			res = (((address_IP_pkf == null) && (obj.address_IP_pkf == null))
					|| (((address_IP_pkf != null) && address_IP_pkf.equals(obj.address_IP_pkf))));
			if (!res) {
				return false;
			} // classes, String
			res = (port_UDP_pkf == obj.port_UDP_pkf); // basic types
			if (!res) {
				return false;
			}
			res = (((address_IP_epayment == null) && (obj.address_IP_epayment == null))
					|| (((address_IP_epayment != null) && address_IP_epayment.equals(obj.address_IP_epayment))));
			if (!res) {
				return false;
			} // classes, String
			res = (port_UDP_epayment == obj.port_UDP_epayment);
			if (!res) {
				return false;
			}
			res = (((address_IP_pulsar == null) && (obj.address_IP_pulsar == null))
					|| (((address_IP_pulsar != null) && address_IP_pulsar.equals(obj.address_IP_pulsar))));
			if (!res) {
				return false;
			} // classes, String
			res = (port_UDP_pulsar == obj.port_UDP_pulsar); // basic types
			if (!res) {
				return false;
			}
			res = (PRM_Option_active == obj.PRM_Option_active); // basic types
			if (!res) {
				return false;
			}
			res = (PRM_Option_force_plate == obj.PRM_Option_force_plate);
			if (!res) {
				return false;
			}
			res = (PRM_Option_eticket == obj.PRM_Option_eticket); // basic types
			if (!res) {
				return false;
			}
			res = (PRM_MaxBdd_Ticket == obj.PRM_MaxBdd_Ticket); // basic types
			if (!res) {
				return false;
			}
			res = (PRM_Save_plate == obj.PRM_Save_plate); // basic types
			if (!res) {
				return false;
			}
			res = (PRM_DSP_Extend == obj.PRM_DSP_Extend); // basic types
			if (!res) {
				return false;
			}
			res = (PRM_DSP_Profile == obj.PRM_DSP_Profile); // basic types
			if (!res) {
				return false;
			}
			// Two arrays match when both are null, or when they have the same length and the same
			// flag at each index. A null array never equals an empty one, since the null check
			// compares references.
			if ((PRM_User_YB == null) || (obj.PRM_User_YB == null)) {
				res = (PRM_User_YB == obj.PRM_User_YB);
			} else {
				res = (PRM_User_YB.length == obj.PRM_User_YB.length); // Sequence
				// The loop stops at the first differing index because res is part of the loop
				// condition.
				for (int i = 0; res && (i < PRM_User_YB.length); i++) {
					res = (PRM_User_YB[i] == obj.PRM_User_YB[i]); // basic type
				}
			}
			if (!res) {
				return false;
			}
			res = (PRM_Users_YB_Nb == obj.PRM_Users_YB_Nb); // basic types
			if (!res) {
				return false;
			}
			res = (PRM_Nb_Digits_Min == obj.PRM_Nb_Digits_Min); // basic types
			if (!res) {
				return false;
			}
			res = (PRM_Default_User_Offline == obj.PRM_Default_User_Offline);
			if (!res) {
				return false;
			}
			res = (((address_IP_prm == null) && (obj.address_IP_prm == null))
					|| (((address_IP_prm != null) && address_IP_prm.equals(obj.address_IP_prm))));
			if (!res) {
				return false;
			} // classes, String
			res = (port_UDP_prm == obj.port_UDP_prm); // basic types
			// This is the last field, so its result is the overall answer.
			return res;

		} else {
			// Objects of any other class are never equal, even when their printed fields look the
			// same.
			return false; // bad object
		}
	}

	@Override
	public int hashCode() {
		// Every instance returns the same hash. This keeps the equals contract whatever the field
		// values are. Because a mutable public field can change while an instance sits in a hash
		// collection, a constant is the only value that cannot go stale. The cost is that all
		// instances share one bucket.
		return 0;
	}
}
