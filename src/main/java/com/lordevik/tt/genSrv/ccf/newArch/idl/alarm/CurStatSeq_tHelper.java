package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm;

/**
*	The CurStatSeq_tHelper class is a helper for the CurStatSeq_t custom type.
*/
public abstract class CurStatSeq_tHelper
{
        /**
        *   The repository id of the CurStatSeq_t custom type.
        */
	private static String _id = "IDL:alarm/CurStatSeq_t:1.3";

        /**
        *   The insert method inserts the value of CurStatSeq_t into an any.
        *   @param a - Any
        *   @param that - A CurStatSeq_t type
        */
	public static void insert (org.omg.CORBA.Any a, CurStatSeq_t that)
	{
		// The value is written into a fresh stream and read back so the any holds its own
		// marshalled copy, not a reference to that.
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
		a.type(type());
		write(out, that);
		a.read_value(out.create_input_stream(), type());
	}
        /**
        *   The extract method extracts the value of CurStatSeq_t from an any.
        *   @param a - Any
        *   @return A CurStatSeq_t type
        */
        public static CurStatSeq_t extract(org.omg.CORBA.Any a)
        {
            return read(a.create_input_stream());
        }
        // type code
	private static org.omg.CORBA.TypeCode typeCode = null;
        private static boolean active = false;
        /**
        *   The type method returns the type code of CurStatSeq_t.
        *   @return TypeCode
        */
	public static synchronized org.omg.CORBA.TypeCode type ()
	{
            // The outer null check skips the lock once the type code is built; the inner check
            // stops a second thread from building it again.
            if (typeCode == null)
            {
                synchronized (org.omg.CORBA.TypeCode.class)
                {
                    if (typeCode == null)
                    {
                        // A nested helper asking for this type while it is still being built gets
                        // a recursive type code for the id instead of recursing without end.
                        if (active)
                        {
                           return org.omg.CORBA.ORB.init().create_recursive_tc(id());
                        }
                        active = true;
                        org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[1];
                        org.omg.CORBA.TypeCode _tcOf_members = null;
                        _tcOf_members = com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tHelper.type();
                        // Bound 0 makes the member an unbounded sequence of CurStat_t.
                        _tcOf_members = org.omg.CORBA.ORB.init().create_sequence_tc(0, _tcOf_members);
                        _members[0] = new org.omg.CORBA.StructMember(
                                                "curStat_seq",
                                                _tcOf_members,
                                                null);
                        typeCode = org.omg.CORBA.ORB.init().create_struct_tc(CurStatSeq_tHelper.id(), "CurStatSeq_t", _members);
                        // Cleared only after typeCode is set; if building throws, active stays
                        // true and later calls get the recursive type code.
                        active = false;
                    }
                 }
              }
              return typeCode;
	}
        /**
        *   The id method returns the id, which was registered at design time.
        *   @return The id of CurStatSeq_t type
        */
	public static String id()
	{
		return _id;
	}
        /**
        *   The read method reads a CurStatSeq_t from an InputStream.
        *   @param _in InputStream
        *   @return A CurStatSeq_t type
        */
	public static CurStatSeq_t read(org.omg.CORBA.portable.InputStream _in)
	{
		CurStatSeq_t _value = new CurStatSeq_t();
		// The element count comes first on the wire; a negative count makes the array allocation
		// throw.
		int _len0 = _in.read_long();
		_value.curStat_seq = new CurStat_t[_len0];
		for (int _o1 = 0;_o1 < _value.curStat_seq.length; ++_o1)
		{
			_value.curStat_seq[_o1] = com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tHelper.read(_in);
		}
		return _value;
	}
        /**
        *   The write method writes a CurStatSeq_t onto an OutputStream.
        *   @param _out OutputStream
        *   @param _value A CurStatSeq_t type
        */
	public static void write(org.omg.CORBA.portable.OutputStream _out, CurStatSeq_t _value)
	{
		// Writes the count, then each element in order, the layout read expects; a null
		// curStat_seq throws here.
		_out.write_long(_value.curStat_seq.length);
		for (int _i0 = 0;_i0 < _value.curStat_seq.length; ++_i0)
		{
			com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tHelper.write(_out, _value.curStat_seq[_i0]);
		}
	}
}
