/*
 * Static codec for AlarmSeq_t on CORBA streams: write emits the element count as a 32-bit long,
 * then each Alarm_t through Alarm_tHelper, and read mirrors that order. type builds the struct's
 * TypeCode once and caches it. insert and extract move a value into and out of an Any using these
 * same routines.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm;

abstract public class AlarmSeq_tHelper
{
	private static String  _id = "IDL:alarm/AlarmSeq_t:1.4";

	public static void insert(final org.omg.CORBA.Any any, final AlarmSeq_t that)
	{
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
		any.type(type());
		write(out, that);
		// Writing and then reading back leaves the Any holding its own marshalled copy of the
		// value, tagged with this type.
		any.read_value(out.create_input_stream(), type());
	}

	public static AlarmSeq_t extract (final org.omg.CORBA.Any any)
	{
		return read(any.create_input_stream());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;
	private static boolean __active = false;
	synchronized public static org.omg.CORBA.TypeCode type()
	{
		if (__typeCode == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if (__typeCode == null)
				{
					// If type is re-entered while this TypeCode is still being built, a recursive
					// reference by id is returned instead of restarting the build.
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc(id());
					}
					__active = true;
					org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [1];
					org.omg.CORBA.TypeCode _tcOf_members0 = null;
					_tcOf_members0 = Alarm_tHelper.type();
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc(0, _tcOf_members0);
					_members0[0] = new org.omg.CORBA.StructMember(
						"alarm_seq",
						_tcOf_members0,
						null);
					__typeCode = org.omg.CORBA.ORB.init().create_struct_tc(AlarmSeq_tHelper.id(),"AlarmSeq_t",_members0);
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

	public static AlarmSeq_t read (final org.omg.CORBA.portable.InputStream input)
	{
		AlarmSeq_t value = new AlarmSeq_t();
		int _len0 = input.read_long();
		// A negative count fails with MARSHAL before any element is read; a count of zero yields
		// an empty, non-null array.
		if (_len0 < 0)
			throw new org.omg.CORBA.MARSHAL("Sequence length incorrect");
		java.util.List<Alarm_t> _list0 = new java.util.ArrayList<Alarm_t>();
		for (int _o0 = 0;_o0 < _len0; ++_o0) {
			_list0.add(Alarm_tHelper.read(input));
		}
			value.alarm_seq = _list0.toArray(new Alarm_t[_list0.size()]);
		return value;
	}

	public static void write (final org.omg.CORBA.portable.OutputStream output, final AlarmSeq_t value)
	{
		output.write_long(value.alarm_seq.length);
		for (int _i0 = 0;_i0 < value.alarm_seq.length; ++_i0) {
			Alarm_tHelper.write(output,value.alarm_seq[_i0]);
		}
	}
}
