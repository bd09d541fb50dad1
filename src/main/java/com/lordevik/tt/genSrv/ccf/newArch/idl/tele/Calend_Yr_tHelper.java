/*
 * Converts Calend_Yr_t unions to and from CORBA streams and Any values, and builds their TypeCode.
 * On the wire a union is a short discriminator followed, for label 1 or 2, by exactly five
 * HDAY_YEAR elements handled by HDAY_YEARHelper. insert and extract go through write and read, and
 * the TypeCode from type() describes the same layout.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HDAY_YEAR;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HDAY_YEARHelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

abstract public class Calend_Yr_tHelper
{
	private static String  _id = "IDL:tele/Calend_Yr_t:1.0";

	public static void insert (Any a, Calend_Yr_t that)
	{
		// Encodes into a scratch stream taken from the Any, then read_value loads those bytes back
		// into the Any under this union's TypeCode.
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
		a.type (type ());
		write (out, that);
		a.read_value (out.create_input_stream (), type ());
	}

	public static Calend_Yr_t extract (Any a)
	{
		// No TypeCode check is made; the Any's contents are decoded directly as this union.
		return read (a.create_input_stream ());
	}

	private static TypeCode __typeCode = null;
	private static boolean __active = false;
	synchronized public static TypeCode type ()
	{
		if (__typeCode == null)
		{
			synchronized (TypeCode.class)
			{
				if (__typeCode == null)
				{
					// Guards against re-entry while the TypeCode is still being built: a nested
					// call gets a recursive TypeCode by id instead of recursing without end.
					if (__active)
					{
						return ORB.init().create_recursive_tc(_id);
					}
					__active = true;
					org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember [2];
					org.omg.CORBA.TypeCode _disTypeCode = ORB.init().get_primitive_tc(TCKind.tk_short);
					org.omg.CORBA.Any memberAny;
					TypeCode memberTypeCode=null;
				    memberAny = ORB.init().create_any();
				    memberAny.insert_short((short)1);
				    memberTypeCode = HDAY_YEARHelper.type();
				    // Each member is a fixed array of five, matching the loop bounds in read and
				    // write.
				    memberTypeCode = ORB.init().create_array_tc(5, memberTypeCode);
				    _members0[0] = new org.omg.CORBA.UnionMember("specialPeriods_Yr",memberAny,memberTypeCode,null);
					memberAny = ORB.init().create_any();
					memberAny.insert_short((short)2);
					memberTypeCode = HDAY_YEARHelper.type();
					memberTypeCode = ORB.init().create_array_tc(5, memberTypeCode);
					_members0[1] = new org.omg.CORBA.UnionMember("holidayPeriods_Yr",memberAny,memberTypeCode,null);
					__typeCode = ORB.init().create_union_tc(id(),"Calend_Yr_t",_disTypeCode,_members0);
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

	public static Calend_Yr_t read (org.omg.CORBA.portable.InputStream istream)
	{
		Calend_Yr_t value = new Calend_Yr_t();
		short __discriminator = 0;
		// The discriminator comes before the elements. Any value other than 1 or 2, including the
		// default 0, throws BAD_OPERATION, so memberless branches cannot be decoded.
		__discriminator = istream.read_short();
		switch (__discriminator)
		{
			case (short)1 :
			{
				HDAY_YEAR[] __array = null;
				__array = new HDAY_YEAR[5];
				for (int i = 0; i < 5; i++)
					__array[i] = HDAY_YEARHelper.read(istream);
				value.specialPeriods_Yr(__array);
				break;
			}
			case (short)2 :
			{
				HDAY_YEAR[] __array = null;
				__array = new HDAY_YEAR[5];
				for (int i = 0; i < 5; i++)
					__array[i] = HDAY_YEARHelper.read(istream);
				value.holidayPeriods_Yr(__array);
				break;
			}
			default:
				throw new org.omg.CORBA.BAD_OPERATION();
		}
		return value;
	}

	public static void write (org.omg.CORBA.portable.OutputStream ostream, Calend_Yr_t value)
	{
		// The tag is written before the length check, so a MARSHAL for an array whose length is
		// not five leaves the stream partly written, hence COMPLETED_MAYBE. An uninitialized union
		// throws BAD_OPERATION here.
		ostream.write_short(value.discriminator());
		switch (value.discriminator())
		{
			case (short)1 :
				if (value.specialPeriods_Yr().length != 5)
					throw new org.omg.CORBA.MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
				for (int i = 0; i < 5; i++)
					HDAY_YEARHelper.write(ostream, value.specialPeriods_Yr()[i]);
				break;
			case (short)2 :
				if (value.holidayPeriods_Yr().length != 5)
					throw new org.omg.CORBA.MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
				for (int i = 0; i < 5; i++)
					HDAY_YEARHelper.write(ostream, value.holidayPeriods_Yr()[i]);
				break;
			default:
				throw new org.omg.CORBA.BAD_OPERATION();
		}
	}
}
