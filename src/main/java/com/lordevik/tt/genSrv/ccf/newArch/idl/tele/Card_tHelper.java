/*
 * Marshals the Card_t union to and from CORBA streams and Any values. type() builds the union
 * TypeCode once, caches it in a static field, and insert reuses it. read and write handle a short
 * discriminator followed by the one member that discriminator selects. Scalar members travel as a
 * 32-bit IDL long or unsigned long, and array members as fixed-length runs of unsigned longs. Each
 * member's short label appears in type(), read and write, and must carry the same label, wire type
 * and array length in all three, or values will not round-trip.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

abstract public class Card_tHelper
{
	/**
	 * Repository id stored in the union TypeCode; it is also the target of the recursive TypeCode
	 * returned during construction.
	 */
	private static String  _id = "IDL:tele/Card_t:1.0";

	/**
	 * Copies a Card_t into an Any. The value is encoded into a fresh stream obtained from the Any,
	 * then read_value loads those bytes into the Any together with the union TypeCode, so the Any
	 * ends up holding both the type and the encoded contents.
	 */
	public static void insert (org.omg.CORBA.Any a, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Card_t that)
	{
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
		a.type (type ());
		write (out, that);
		a.read_value (out.create_input_stream (), type ());
	}

	/**
	 * Decodes the Any's contents with read; the Any's TypeCode is not consulted here, so the
	 * contents must already be in Card_t layout.
	 */
	public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Card_t extract (org.omg.CORBA.Any a)
	{
		return read (a.create_input_stream ());
	}

	/**
	 * Lazily built union TypeCode, shared by every caller once set; null means it has not been
	 * built yet.
	 */
	private static org.omg.CORBA.TypeCode __typeCode = null;
	/**
	 * True only while type() is building the TypeCode, so a nested call made during construction
	 * can be detected.
	 */
	private static boolean __active = false;
	/**
	 * Builds the TypeCode on the first call and returns the cached instance afterwards. The method
	 * is synchronized on the class and also locks TypeCode.class, so only one thread builds it;
	 * the second null check inside the lock skips rebuilding if another thread finished first.
	 */
	synchronized public static org.omg.CORBA.TypeCode type ()
	{
		if (__typeCode == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if (__typeCode == null)
				{
					// A call that arrives while construction is under way gets a recursive
					// TypeCode referring to _id instead of starting a second build.
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
					}
					__active = true;
					// Fifteen members, one per case label handled in read and write; the array
					// size has to change whenever a member is added or removed.
					org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember [15];
					org.omg.CORBA.TypeCode _tcOf_members0 = null;
					org.omg.CORBA.Any _anyOf_members0 = null;
					_anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
					// Each member's label is an Any holding a short, matching the short
					// discriminator TypeCode chosen below; this label must equal the case label
					// for the same member in read and write.
					_anyOf_members0.insert_short ((short)0x0471);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
					_members0[0] = new org.omg.CORBA.UnionMember (
						"maxCardAmount",
						_anyOf_members0,
						_tcOf_members0,
						null);
					_anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
					_anyOf_members0.insert_short ((short)0x0541);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
					_members0[1] = new org.omg.CORBA.UnionMember (
						"minBankAmount",
						_anyOf_members0,
						_tcOf_members0,
						null);
					_anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
					_anyOf_members0.insert_short ((short)0x2091);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
					
					// The unsigned long element TypeCode is wrapped as a fixed array of 5,
					// matching the 5-element loop in read and the length check in write.
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc( 5, _tcOf_members0 );
					_members0[2] = new org.omg.CORBA.UnionMember (
						"maxRechargAmount",
						_anyOf_members0,
						_tcOf_members0,
						null);
					_anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
					_anyOf_members0.insert_short ((short)0x2092);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
					_members0[3] = new org.omg.CORBA.UnionMember (
						"rechargAcceptDate",
						_anyOf_members0,
						_tcOf_members0,
						null);
					_anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
					_anyOf_members0.insert_short ((short)0x2093);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
					_members0[4] = new org.omg.CORBA.UnionMember (
						"rechargRefusalDate",
						_anyOf_members0,
						_tcOf_members0,
						null);
					_anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
					_anyOf_members0.insert_short ((short)0x2094);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
					
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc( 10, _tcOf_members0 );
					
					_members0[5] = new org.omg.CORBA.UnionMember (
						"maxRechargAmount_10user",
						_anyOf_members0,
						_tcOf_members0,
						null);
					_anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
					_anyOf_members0.insert_short ((short)0x2171);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
					_members0[6] = new org.omg.CORBA.UnionMember (
						"mixtAmount",
						_anyOf_members0,
						_tcOf_members0,
						null);
					_anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
					_anyOf_members0.insert_short ((short) 1346);
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
					_members0[7] = new org.omg.CORBA.UnionMember (
						"bkpmeLowlevel",
						_anyOf_members0,
						_tcOf_members0,
						null);
						_anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
						_anyOf_members0.insert_short ((short) 1347);
						_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
						_members0[8] = new org.omg.CORBA.UnionMember (
							"bkpmeHighlevel",
							_anyOf_members0,
							_tcOf_members0,
							null);
						_anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
						_anyOf_members0.insert_short ((short) 1348);
						_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
						_tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc( 6, _tcOf_members0 );
						_members0[9] = new org.omg.CORBA.UnionMember (
							"debit1",
							_anyOf_members0,
							_tcOf_members0,
							null);
						_anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
						_anyOf_members0.insert_short ((short) 1349);
						_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
						_tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc( 6, _tcOf_members0 );
						_members0[10] = new org.omg.CORBA.UnionMember (
							"debit2",
							_anyOf_members0,
							_tcOf_members0,
							null);
							
						_anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
						_anyOf_members0.insert_short ((short) 1350);
						_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
						_tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc( 11, _tcOf_members0 );
						_members0[11] = new org.omg.CORBA.UnionMember (
							"debit1_10user",
							_anyOf_members0,
							_tcOf_members0,
							null);
						_anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
						_anyOf_members0.insert_short ((short) 1351);
						_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
						_tcOf_members0 = org.omg.CORBA.ORB.init ().create_array_tc( 11, _tcOf_members0 );
						_members0[12] = new org.omg.CORBA.UnionMember (
							"debit2_10user",
							_anyOf_members0,
							_tcOf_members0,
							null);
						_anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
						_anyOf_members0.insert_short ((short) 1352);
						_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
						_members0[13] = new org.omg.CORBA.UnionMember (
							"rechargAcceptDate_10user",
							_anyOf_members0,
							_tcOf_members0,
							null);
						_anyOf_members0 = org.omg.CORBA.ORB.init ().create_any ();
						_anyOf_members0.insert_short ((short) 1353);
						_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
						_members0[14] = new org.omg.CORBA.UnionMember (
							"rechargRefusalDate_10user",
							_anyOf_members0,
							_tcOf_members0,
							null);
						
					// the discriminator is a plain short
					org.omg.CORBA.TypeCode _disTypeCode = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
					// The discriminator TypeCode and the member list together form the union
					// TypeCode; no default member is declared, so only the fifteen listed labels
					// are valid.
					__typeCode = org.omg.CORBA.ORB.init ().create_union_tc (
						id (),
						"Card_t",
						_disTypeCode,
						_members0
						);
					// The guard is cleared after the TypeCode is cached; later calls return the
					// cached value through the null check.
					__active = false;
				}
			}
		}
		return __typeCode;
	}

	public static String id ()
	{
		return _id;
	}

	/**
	 * Reads the discriminator first, then exactly the data for the member it selects, and hands
	 * that data to the matching Card_t method. For example, a stream holding the short 1348
	 * followed by six unsigned longs produces a Card_t built by passing those six values to
	 * debit1.
	 */
	public static com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Card_t read (org.omg.CORBA.portable.InputStream istream)
	{
		com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Card_t new_one = new com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Card_t ();
		short disAny = 0;
		
		
		
		disAny = istream.read_short();
		switch (disAny)
		{
			case (short) 0x0471:
			{
				int  __u = 0;
				__u= istream.read_long ();
				new_one.maxCardAmount (__u);
			}
			break;
			case (short) 0x0541:
			{
				int  __u = 0;
				__u= istream.read_ulong ();
				new_one.minBankAmount (__u);
			}
			break;
			case (short) 0x2091:
			{
				int[]  __u = null;
				// The array length is fixed by the IDL type and the stream carries no count, so
				// exactly 5 values are consumed.
				__u = new int [5];
				for (int __i=0; __i < 5; __i++)
				{
					__u[__i]= istream.read_ulong ();
				}
				new_one.maxRechargAmount (__u);
			}
			break;
			case (short) 0x2092:
			{
				int  __u = 0;
				__u= istream.read_long ();
				new_one.rechargAcceptDate (__u);
			}
			break;
			case (short) 0x2093:
			{
				int  __u = 0;
				__u= istream.read_long ();
				new_one.rechargRefusalDate (__u);
			}
			break;
			case (short) 0x2094:
			{
				int[]  __u = null;
				__u = new int [10];
				for (int __i=0; __i < 10; __i++)
				{
					__u[__i]= istream.read_ulong ();
				}
				new_one.maxRechargAmount_10user (__u);
			}
			break;
			case (short) 0x2171:
			{
				int  __u = 0;
				// An unsigned long is stored in a Java int, so values above 2147483647 come back
				// negative: 4294967295 on the wire reads as -1.
				__u= istream.read_ulong ();
				new_one.mixtAmount (__u);
			}
			break;
			case (short) 1346:
			{
				int  __u = 0;
				__u= istream.read_ulong ();
				new_one.bkpmeLowlevel(__u);
			}
			break;
			case (short) 1347:
			{
				int  __u = 0;
				__u= istream.read_ulong ();
				new_one.bkpmeHighlevel(__u);
			}
			break;
			
			case (short) 1348:
			{
				int[]  __u = null;
				__u = new int [6];
				for (int __i=0; __i < 6; __i++)
				{
					__u[__i]= istream.read_ulong ();
				}
				new_one.debit1 (__u);
			}
			break;
			case (short) 1349:
			{
				int[]  __u = null;
				__u = new int [6];
				for (int __i=0; __i < 6; __i++)
				{
					__u[__i]= istream.read_ulong ();
				}
				new_one.debit2 (__u);
			}
			break;
			case (short) 1350:
			{
				int[]  __u = null;
				__u = new int [11];
				for (int __i=0; __i < 11; __i++)
				{
					__u[__i]= istream.read_ulong ();
				}
				new_one.debit1_10user (__u);
			}
			break;
			case (short) 1351:
			{
				int[]  __u = null;
				__u = new int [11];
				for (int __i=0; __i < 11; __i++)
				{
					__u[__i]= istream.read_ulong ();
				}
				new_one.debit2_10user (__u);
			}
			break;
			case (short) 1352:
			{
				int  __u = 0;
				__u= istream.read_long ();
				new_one.rechargAcceptDate_10user (__u);
			}
			break;
			case (short) 1353:
			{
				int  __u = 0;
				__u= istream.read_long ();
				new_one.rechargRefusalDate_10user (__u);
			}
			break;
			default:
				// A label outside the fifteen known ones ends decoding with BAD_OPERATION, and the
				// rest of the stream is left unread.
				throw new org.omg.CORBA.BAD_OPERATION ();
		}
		return new_one;
	}

	/**
	 * Writes the discriminator short and then the selected member in the layout read expects. The
	 * accessor called depends solely on value.discriminator(), so the Card_t must hold the member
	 * that discriminator names.
	 */
	public static void write (org.omg.CORBA.portable.OutputStream ostream, com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Card_t value)
	{
		ostream.write_short (value.discriminator ());
		switch (value.discriminator ())
		{
			case (short) 0x0471:
			{
				int  _u = value.maxCardAmount ();
				ostream.write_long (_u);
			}
			break;
			case (short) 0x0541:
			{
				int  _u = value.minBankAmount ();
				ostream.write_ulong (_u);
			}
			break;
			case (short) 0x2091:
			{
				int[]  _u = value.maxRechargAmount ();
				
				// The array must be exactly 5 long because read consumes a fixed count; a wrong
				// length raises MARSHAL after the discriminator short has already been written,
				// leaving the stream partly filled.
				if (_u.length!=5)
					throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
				
				for (int _i=0; _i < 5; _i++)
				{
					ostream.write_ulong (_u[_i]);
				}
			}
			break;
			case (short) 0x2092:
			{
				int  _u = value.rechargAcceptDate ();
				ostream.write_long (_u);
			}
			break;
			case (short) 0x2093:
			{
				int  _u = value.rechargRefusalDate ();
				ostream.write_long (_u);
			}
			break;
			case (short) 0x2094:
			{
				int[]  _u = value.maxRechargAmount_10user ();
				
				if (_u.length != 10)
					throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
				
				for (int _i=0; _i < 10; _i++)
				{
					ostream.write_ulong (_u[_i]);
				}
			}
			break;
			case (short) 0x2171:
			{
				int  _u = value.mixtAmount ();
				ostream.write_ulong (_u);
			}
			break;
			case (short) 1346:
			{
				int  _u = value.bkpmeLowlevel ();
				ostream.write_ulong (_u);
			}
			break;
			case (short) 1347:
			{
				int  _u = value.bkpmeHighlevel ();
				ostream.write_ulong (_u);
			}
			break;
			case (short) 1348:
			{
				int[]  _u = value.debit1 ();
				
				if (_u.length != 6)
					throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
				
				for (int _i=0; _i < 6; _i++)
				{
					ostream.write_ulong (_u[_i]);
				}
			}
			break;
			case (short) 1349:
			{
				int[]  _u = value.debit2 ();
				
				if (_u.length != 6)
					throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
				
				for (int _i=0; _i < 6; _i++)
				{
					ostream.write_ulong (_u[_i]);
				}
			}
			break;
			case (short) 1350:
			{
				int[]  _u = value.debit1_10user ();
				
				if (_u.length != 11)
					throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
				
				for (int _i=0; _i < 11; _i++)
				{
					ostream.write_ulong (_u[_i]);
				}
			}
			break;
			case (short) 1351:
			{
				int[]  _u = value.debit2_10user ();
				
				if (_u.length != 11)
					throw new org.omg.CORBA.MARSHAL (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
				
				for (int _i=0; _i < 11; _i++)
				{
					ostream.write_ulong (_u[_i]);
				}
			}
			break;
			case (short) 1352:
			{
				int  _u = value.rechargAcceptDate_10user ();
				ostream.write_long (_u);
			}
			break;
			case (short) 1353:
			{
				int  _u = value.rechargRefusalDate_10user ();
				ostream.write_long (_u);
			}
			break;
			default:
				// A discriminator outside the fifteen labels also fails here, again after it has
				// already been written to the stream.
				throw new org.omg.CORBA.BAD_OPERATION ();
		}
	}

}
