/*
 * Marshals StructPbsConfig over CORBA streams and builds its TypeCode. read and write handle the
 * fields in one fixed order, so they must stay in step with each other and with the member list in
 * type(); insert and extract move a struct into and out of an Any through the same write and read.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage;

abstract public class StructPbsConfigHelper {
  /**
   * Repository id used as the id of the struct type code and as the target of recursive type code
   * references.
   */
  private static String  _id = "IDL:tele/PbyS_t/StructPbsConfig:1.0";

  public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage.StructPbsConfig that) {
	// Writes the struct into a fresh stream, then has the Any read it back with the struct type
	// code, so the Any holds the marshalled value.
	org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
	a.type (type ());
	write (out, that);
	a.read_value (out.create_input_stream (), type ());
  }

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage.StructPbsConfig extract (org.omg.CORBA.Any a) {
	return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Set while the type code is being built, so a re-entrant type() call during construction gets a
   * recursive type code by id instead of looping.
   */
  private static boolean __active = false;
  synchronized public static org.omg.CORBA.TypeCode type () {
	if (__typeCode == null) {
	  synchronized (org.omg.CORBA.TypeCode.class) {
		// Checks __typeCode again inside the lock so only one thread builds and publishes it.
		if (__typeCode == null) {
		  if (__active) {
			return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
		  }
		  __active = true;
		  org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[6];
		  org.omg.CORBA.TypeCode _tcOf_members = null;
							_tcOf_members = org.omg.CORBA.ORB.init ().create_string_tc (20);
	_members[0] = new org.omg.CORBA.StructMember ("PndCode", _tcOf_members, null);
						_tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
	_members[1] = new org.omg.CORBA.StructMember ("CityCode", _tcOf_members, null);
						_tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
	_members[2] = new org.omg.CORBA.StructMember ("LengthSpace", _tcOf_members, null);
						_tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
	_members[3] = new org.omg.CORBA.StructMember ("LengthCode", _tcOf_members, null);
						_tcOf_members = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
	_members[4] = new org.omg.CORBA.StructMember ("TMaxTicketLocale", _tcOf_members, null);
								_tcOf_members = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbsPark_tHelper.type ();
					// A sequence bound of 1 means the PbsPark member carries zero or one element
					// on the wire.
					_tcOf_members = org.omg.CORBA.ORB.init ().create_sequence_tc (1, _tcOf_members);
	_members[5] = new org.omg.CORBA.StructMember ("PbsPark", _tcOf_members, null);
		  __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage.StructPbsConfigHelper.id (), "StructPbsConfig", _members);
		  __active = false;
		}
	  }
	}
	return __typeCode;
  }

  public static String id () {
	return _id;
  }

  public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage.StructPbsConfig read (org.omg.CORBA.portable.InputStream istream) {
	com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage.StructPbsConfig value = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage.StructPbsConfig ();
				value.PndCode = istream.read_string ();
			value.CityCode = istream.read_long ();
			value.LengthSpace = istream.read_octet ();
			value.LengthCode = istream.read_octet ();
			value.TMaxTicketLocale = istream.read_long ();
			int _len0 = istream.read_long ();
	// Rejects a declared length above the bound before allocating; a length of 2 raises MARSHAL
	// and no elements are read.
	if (_len0 > 1) {
	  throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
	}
	value.PbsPark = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbsPark_t[_len0];
	for (int _o1 = 0;_o1 < value.PbsPark.length; ++_o1)
			value.PbsPark[_o1] = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbsPark_tHelper.read (istream);
		return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage.StructPbsConfig value) {
		ostream.write_string (value.PndCode);
			ostream.write_long (value.CityCode);
			ostream.write_octet (value.LengthSpace);
			ostream.write_octet (value.LengthCode);
			ostream.write_long (value.TMaxTicketLocale);
	// Checks the bound before writing the length, so an oversized array puts neither length nor
	// elements into the stream.
	if (value.PbsPark.length > 1) {
	  throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
	}
	ostream.write_long (value.PbsPark.length);
		for (int _i0 = 0; _i0 < value.PbsPark.length; ++_i0)
			com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbsPark_tHelper.write (ostream, value.PbsPark[_i0]);
	}

}
