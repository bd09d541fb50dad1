/*
 * Encodes and decodes RecLim_t unions as a short label followed by the branch body, and builds
 * their union TypeCode. write emits the label and, for the reclim label, the StructRecLim through
 * its helper; read reverses those steps. Both read and write accept only the reclim label and
 * throw BAD_OPERATION for any other, so a union set through _default cannot be marshalled here.
 * insert and extract wrap the same encoding in an Any, and type() builds the TypeCode once and
 * caches it.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public abstract class RecLim_tHelper
{
	private static String  _id = "IDL:tele/RecLim_t:1.0";

	public static void insert(org.omg.CORBA.Any any, RecLim_t that)
	{
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
		any.type(type());
		write(out, that);
		any.read_value(out.create_input_stream(), type());
	}

	public static RecLim_t extract(org.omg.CORBA.Any any)
	{
		return read(any.create_input_stream());
	}

	private static org.omg.CORBA.TypeCode __typeCode =null;
	private static boolean __active = false;
	synchronized public static org.omg.CORBA.TypeCode type()
	{
		if (__typeCode == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if (__typeCode == null)
				{
					// Re-entry while the union TypeCode is being built, for example through
					// StructRecLimHelper.type(), returns a recursive placeholder keyed by the id.
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc(id());
					}
					__active=true;
					org.omg.CORBA.TypeCode _disTypeCode = null;
					_disTypeCode = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
	    			org.omg.CORBA.UnionMember[] _members1 = new org.omg.CORBA.UnionMember [1];
					org.omg.CORBA.Any _anyOf_members1 = null;
	    			org.omg.CORBA.TypeCode _tcOf_members1 = null;
					_anyOf_members1 = org.omg.CORBA.ORB.init().create_any();
					// The member label goes into an Any of short type, matching the short
					// discriminator TypeCode set just above.
					_anyOf_members1.insert_short((short)0x2071);
					_tcOf_members1 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.RecLim_tPackage.StructRecLimHelper.type();
					_members1[0] = new org.omg.CORBA.UnionMember(
						"reclim",
						_anyOf_members1,
						_tcOf_members1,
						null);
					__typeCode = org.omg.CORBA.ORB.init().create_union_tc(_id,"RecLim_t",_disTypeCode,_members1);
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

	public static RecLim_t read(org.omg.CORBA.portable.InputStream istream)
	{
		RecLim_t new_one = new RecLim_t();
		short _dis0 = (short)0;
		_dis0 = istream.read_short();
		// The label is read before any branch data. An unknown label throws before anything else
		// is consumed, leaving the rest of the stream unread.
		switch (_dis0)
		{
		case (short)0x2071:
			com.lordevik.tt.genSrv.ccf.newArch.idl.tele.RecLim_tPackage.StructRecLim _reclim = null;
			_reclim = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.RecLim_tPackage.StructRecLimHelper.read(istream);
			new_one.reclim(_reclim);
            return new_one;
		default:
			throw new org.omg.CORBA.BAD_OPERATION();
		}
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream, RecLim_t value)
	{
		// discriminator() is called twice and throws BAD_OPERATION on an uninitialized union,
		// before any byte is written.
		ostream.write_short(value.discriminator());
		switch (value.discriminator())
		{
		case (short)0x2071:
			com.lordevik.tt.genSrv.ccf.newArch.idl.tele.RecLim_tPackage.StructRecLimHelper.write(ostream,value.reclim());
			break;
		default:
			throw new org.omg.CORBA.BAD_OPERATION();
		}
	}

}
