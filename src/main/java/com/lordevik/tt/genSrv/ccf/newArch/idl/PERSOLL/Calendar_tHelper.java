/*
 * Converts Calendar_t values to and from CORBA streams and Any containers, and builds the TypeCode
 * that describes them. The struct is encoded as two octets, two variable-length HDAY sequences,
 * two fixed 10-element HOLLYDAY arrays and one fixed 10-element SW_DATE array. The order is the
 * same in every place: write emits the fields in the order read consumes them, and type() lists
 * its members in that order too, so a change to one must be mirrored in the other two. insert and
 * extract go through write and read, and the TypeCode is built once and then cached in static
 * state.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

abstract public class Calendar_tHelper {


  /**
   * Sets the Any's type, encodes the value into a temporary output stream, then loads those
   * encoded bytes into the Any through read_value.
   */
  public static void insert(org.omg.CORBA.Any a, Calendar_t that) {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
    a.type(type());
    write(out, that);
    a.read_value(out.create_input_stream(), type());
  }

  

  /**
   * Does not check the Any's TypeCode first, so it decodes whatever the Any holds as if it were a
   * Calendar_t.
   */
  public static Calendar_t extract(org.omg.CORBA.Any a) {
    return read(a.create_input_stream());
  }

  /**
   * Built lazily on the first type() call and returned unchanged after that.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only while the TypeCode is being built; a nested type() call during that time gets a
   * recursive TypeCode by repository id instead of starting a second build.
   */
  private static boolean __active = false;
  /**
   * Checks for null twice, once outside and once inside the lock on TypeCode.class, so concurrent
   * first callers build the TypeCode only once.
   */
  public synchronized static org.omg.CORBA.TypeCode type() {
    if (__typeCode == null) {
      synchronized (org.omg.CORBA.TypeCode.class) {
        if (__typeCode == null) {
          if (__active) {
            return org.omg.CORBA.ORB.init().create_recursive_tc(id());
          }
          __active = true;

          // Seven members, indexed in the same order that read and write process the fields.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[7];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
		  
		  _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
		  _members0[0] = new org.omg.CORBA.StructMember("opt_jour_com", _tcOf_members0, null);
		  _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
		  _members0[1] = new org.omg.CORBA.StructMember("opt_ferie", _tcOf_members0, null);
		  
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HDAYHelper.type();
          // Bound 0 makes the sequence unbounded, which matches the 32-bit length prefix that read
          // and write use for it.
          _tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc(0, _tcOf_members0);
          _members0[2] = new org.omg.CORBA.StructMember("tab_common_com", _tcOf_members0, null);
          
		  _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HDAYHelper.type();
		  _tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc(0, _tcOf_members0);
		  _members0[3] = new org.omg.CORBA.StructMember("tab_common_fer", _tcOf_members0, null);
		  
          _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HOLLYDAYHelper.type();
          // A fixed array carries no length on the wire, so both ends must agree on exactly 10
          // elements.
          _tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(10, _tcOf_members0); 
          _members0[4] = new org.omg.CORBA.StructMember("tab_com", _tcOf_members0, null);
          
		  _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HOLLYDAYHelper.type();
		  _tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(10, _tcOf_members0); 
		  _members0[5] = new org.omg.CORBA.StructMember("tab_fer", _tcOf_members0, null);
		  
		  _tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.SW_DATEHelper.type();
		  _tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(10, _tcOf_members0); 
		  _members0[6] = new org.omg.CORBA.StructMember("sw_date", _tcOf_members0, null);
          
          __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(Calendar_tHelper.id(), "Calendar_t", _members0);
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id() {
    return _id;
  }

  private static String _id = "IDL:PERSOLL/Calendar_t:1.0";

  /**
   * Reads the fields in declaration order. Each sequence starts with a count, so a count of 3 is
   * followed by three HDAY records. The fixed arrays have no count and always take 10 records
   * each.
   */
  public static Calendar_t read(org.omg.CORBA.portable.InputStream $is) {
    Calendar_t value = new Calendar_t();
    value.opt_jour_com = $is.read_octet();
    value.opt_ferie = $is.read_octet();
	// A negative count makes the array allocation below throw NegativeArraySizeException.
	int _len0 = $is.read_long();
	value.tab_common_com = new com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HDAY[_len0];
    for (int _o0 = 0;_o0 < value.tab_common_com.length; ++_o0)
	{
		value.tab_common_com[_o0] = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HDAYHelper.read($is);
    }
	int _len1 = $is.read_long();
	value.tab_common_fer = new com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HDAY[_len1];
    for (int _o1 = 0;_o1 < value.tab_common_fer.length; ++_o1)
	{
	value.tab_common_fer[_o1] = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HDAYHelper.read($is);
    }	

    // The size is taken from the type rather than the stream, so exactly 10 records are consumed
    // here.
    value.tab_com = new com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HOLLYDAY[10];
    for (int _o2 = 0;_o2 < 10; ++_o2)
    {
      value.tab_com[_o2] = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HOLLYDAYHelper.read($is);
    }
    
	value.tab_fer = new com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HOLLYDAY[10];
    for (int _o3 = 0;_o3 < 10; ++_o3)
    {
      value.tab_fer[_o3] = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HOLLYDAYHelper.read($is);
    }
    
	value.sw_date = new com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.SW_DATE[10];
    for (int _o4 = 0;_o4 < 10; ++_o4)
    {
      value.sw_date[_o4] = com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.SW_DATEHelper.read($is);
    }
    	
    return value;
  }

  /**
   * The value and all five of its arrays must be non-null; any null one stops the encoding with a
   * NullPointerException.
   */
  public static void write(org.omg.CORBA.portable.OutputStream $os, Calendar_t value) {
    $os.write_octet(value.opt_jour_com);
    $os.write_octet(value.opt_ferie);
	
	// The length prefix is the one that read takes back as _len0.
	$os.write_long(value.tab_common_com.length);
    for (int _i0 = 0; _i0 < value.tab_common_com.length; ++_i0) 
    {
	    com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HDAYHelper.write($os, value.tab_common_com[_i0]);
	}

	$os.write_long(value.tab_common_fer.length);
	for (int _i1 = 0; _i1 < value.tab_common_fer.length; ++_i1)
	{
		com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HDAYHelper.write($os, value.tab_common_fer[_i1]);
    } 
	
	// Any length other than 10 raises MARSHAL with minor code 0. Earlier fields are already in $os
	// by then, which is why the status is COMPLETED_MAYBE.
	if (value.tab_com.length != 10) {
      throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    for (int _i2 = 0; _i2 < 10; ++_i2) {
      com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HOLLYDAYHelper.write($os, value.tab_com[_i2]);
    }
		
	if (value.tab_fer.length != 10) {
      throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    for (int _i3 = 0; _i3 < 10; ++_i3) {
      com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HOLLYDAYHelper.write($os, value.tab_fer[_i3]);
    }
		
	if (value.sw_date.length != 10) {
      throw new org.omg.CORBA.MARSHAL(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    for (int _i4 = 0; _i4 < 10; ++_i4) {
      com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.SW_DATEHelper.write($os, value.sw_date[_i4]);
    }
    
  }

}
