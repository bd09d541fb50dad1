/*
 * Marshals ProductItem_t, a 22-field struct, to and from CORBA streams and Any values, and builds
 * the matching struct TypeCode. write and read walk the fields in one fixed order, and that order
 * must match the member order in type(). Four fields are handed to three other helpers:
 * ProductType_eHelper, CalendarType_eHelper, and ChoiceFlag_eHelper, which handles two fields.
 * insert encodes through write and then loads the bytes into the Any, while extract decodes
 * through read. The TypeCode is built lazily on the first type() call and cached in static fields
 * shared by all callers.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public abstract class ProductItem_tHelper
{
	/**
	 * Repository id stored in the TypeCode and returned by id(); it is also the key
	 * create_recursive_tc uses when type() is re-entered during a build.
	 */
	private static String  _id = "IDL:tele/ProductItem_t:1.0";

	/**
	 * Sets the Any's type before loading the value, then copies the bytes produced by write into
	 * it through read_value, so the Any holds the encoding rather than the Java object.
	 */
	public static void insert(org.omg.CORBA.Any any, ProductItem_t that)
	{
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
		any.type(type());
		write(out, that);
		any.read_value(out.create_input_stream(), type());
	}

	/**
	 * Expects the Any to hold a ProductItem_t encoding and decodes it field by field with read,
	 * returning a new object on each call.
	 */
	public static ProductItem_t extract(org.omg.CORBA.Any any)
	{
		return read(any.create_input_stream());
	}

	/**
	 * Cache for the built TypeCode. __active marks a build in progress, so a re-entrant call on
	 * the same thread returns a recursive reference instead of starting the build again.
	 */
	private static org.omg.CORBA.TypeCode __typeCode =null;
	private static boolean __active = false;
	/**
	 * Double-checked build guarded by both the method lock and a lock on TypeCode.class, the same
	 * class RecLim_tHelper.type() locks. Java locks are reentrant, so nested helper type() calls
	 * made during the build run on this thread without blocking.
	 */
	synchronized public static org.omg.CORBA.TypeCode type()
	{
		if (__typeCode == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if (__typeCode == null)
				{
					// Reached only when type() is re-entered while this struct's TypeCode is still
					// under construction; it returns a placeholder that refers to the struct by
					// its id.
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc(id());
					}
					__active=true;
					// Holds one StructMember per field in wire order: entry i must describe the
					// i-th value that write emits and read consumes.
					org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[22];
					org.omg.CORBA.TypeCode _tcOf_members0 = null;
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
					_members0[0] = new org.omg.CORBA.StructMember(
						"productId",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
					_members0[1] = new org.omg.CORBA.StructMember(
						"externalId",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
					_members0[2] = new org.omg.CORBA.StructMember(
						"accountingId",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
					_members0[3] = new org.omg.CORBA.StructMember(
						"familyId",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
					_members0[4] = new org.omg.CORBA.StructMember(
						"nameId",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
					_members0[5] = new org.omg.CORBA.StructMember(
						"areaId",
						_tcOf_members0,
						null);
					_tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ProductType_eHelper.type();
					_members0[6] = new org.omg.CORBA.StructMember(
						"type",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
					_members0[7] = new org.omg.CORBA.StructMember(
						"payingDaysCalendar",
						_tcOf_members0,
						null);
					_tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.CalendarType_eHelper.type();
					_members0[8] = new org.omg.CORBA.StructMember(
						"calendarType",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
					_members0[9] = new org.omg.CORBA.StructMember(
						"duration",
						_tcOf_members0,
						null);
					// ulong members such as price map to Java int, so unsigned values above
					// 2147483647 appear negative in Java. For example, 3000000000 is held as
					// -1294967296.
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
					_members0[10] = new org.omg.CORBA.StructMember(
						"price",
						_tcOf_members0,
						null);
					_tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ChoiceFlag_eHelper.type();
					_members0[11] = new org.omg.CORBA.StructMember(
						"ticketMandatoryFlag",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
					_members0[12] = new org.omg.CORBA.StructMember(
						"ticketId",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
					_members0[13] = new org.omg.CORBA.StructMember(
						"ticketLabel",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_members0[14] = new org.omg.CORBA.StructMember(
						"startDateFlag",
						_tcOf_members0,
						null);
					_tcOf_members0 = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ChoiceFlag_eHelper.type();
					_members0[15] = new org.omg.CORBA.StructMember(
						"licencePlateFlag",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_members0[16] = new org.omg.CORBA.StructMember(
						"offLineFlag",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_members0[17] = new org.omg.CORBA.StructMember(
						"prdbFlag",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
					_members0[18] = new org.omg.CORBA.StructMember(
						"maxCoinsAmount",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
					_members0[19] = new org.omg.CORBA.StructMember(
						"overPaymtCoinsAmt",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_members0[20] = new org.omg.CORBA.StructMember(
						"chipknipPaymentFlag",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
					_members0[21] = new org.omg.CORBA.StructMember(
						"minBankCardAmount",
						_tcOf_members0,
						null);
					// Builds the struct TypeCode from the id, the name and the 22 members, and
					// caches it so later calls skip the whole build.
					__typeCode = org.omg.CORBA.ORB.init().create_struct_tc(_id,"ProductItem_t",_members0);
					// Clears the re-entry flag only after the cache is set, so only calls made
					// during the build see it.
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
	 * Field order here must mirror write and the members in type() exactly; reading any field out
	 * of place shifts every later field.
	 */
	public static ProductItem_t read(org.omg.CORBA.portable.InputStream istream)
	{
		ProductItem_t new_one = new ProductItem_t();

		new_one.productId = istream.read_long();
		new_one.externalId = istream.read_long();
		new_one.accountingId = istream.read_long();
		new_one.familyId = istream.read_short();
		new_one.nameId = istream.read_short();
		new_one.areaId = istream.read_short();
		new_one.type = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ProductType_eHelper.read(istream);
		new_one.payingDaysCalendar = istream.read_short();
		new_one.calendarType = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.CalendarType_eHelper.read(istream);
		new_one.duration = istream.read_short();
		new_one.price = istream.read_ulong();
		new_one.ticketMandatoryFlag = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ChoiceFlag_eHelper.read(istream);
		new_one.ticketId = istream.read_long();
		new_one.ticketLabel = istream.read_long();
		new_one.startDateFlag = istream.read_octet();
		new_one.licencePlateFlag = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ChoiceFlag_eHelper.read(istream);
		new_one.offLineFlag = istream.read_octet();
		new_one.prdbFlag = istream.read_octet();
		new_one.maxCoinsAmount = istream.read_ulong();
		new_one.overPaymtCoinsAmt = istream.read_ulong();
		new_one.chipknipPaymentFlag = istream.read_octet();
		new_one.minBankCardAmount = istream.read_ulong();
		return new_one;
	}

	/**
	 * Dereferences value for each field, so value must not be null. Nothing is written besides the
	 * 22 fields in order, with no header or count.
	 */
	public static void write(org.omg.CORBA.portable.OutputStream ostream, ProductItem_t value)
	{
		ostream.write_long(value.productId);
		ostream.write_long(value.externalId);
		ostream.write_long(value.accountingId);
		ostream.write_short(value.familyId);
		ostream.write_short(value.nameId);
		ostream.write_short(value.areaId);
		com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ProductType_eHelper.write(ostream,value.type);
		ostream.write_short(value.payingDaysCalendar);
		com.lordevik.tt.genSrv.ccf.newArch.idl.tele.CalendarType_eHelper.write(ostream,value.calendarType);
		ostream.write_short(value.duration);
		ostream.write_ulong(value.price);
		com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ChoiceFlag_eHelper.write(ostream,value.ticketMandatoryFlag);
		ostream.write_long(value.ticketId);
		ostream.write_long(value.ticketLabel);
		ostream.write_octet(value.startDateFlag);
		com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ChoiceFlag_eHelper.write(ostream,value.licencePlateFlag);
		ostream.write_octet(value.offLineFlag);
		ostream.write_octet(value.prdbFlag);
		ostream.write_ulong(value.maxCoinsAmount);
		ostream.write_ulong(value.overPaymtCoinsAmt);
		ostream.write_octet(value.chipknipPaymentFlag);
		ostream.write_ulong(value.minBankCardAmount);
	}

}
