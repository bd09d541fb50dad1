/*
 * Converts StructTarif to and from CORBA streams and Any values, and builds its TypeCode. write
 * and read move the fields in one fixed order, scalars first and then each array as a count
 * followed by its elements, and the TypeCode lists members in that same order, so all three must
 * change together. insert marshals through write and loads the bytes into the Any under type();
 * extract reads them back through read. Arrays are read into buffers that grow as elements arrive,
 * capped at the declared count.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Tarif_tPackage;


public abstract class StructTarifHelper
{
  /**
   * Repository id placed in the struct TypeCode and returned by id().
   */
  private static String  _id = "IDL:tele/Tarif_t/StructTarif:1.0";

  /**
   * Writes the value into a fresh output stream of the Any, sets the Any's type, then has the Any
   * take those bytes as its value; read_value consumes the stream filled by write, so write has to
   * come first.
   */
  public static void insert (org.omg.CORBA.Any a, StructTarif that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Reads from the Any's stream with no check of its type code, so the Any must hold a StructTarif
   * in this layout.
   */
  public static StructTarif extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Built lazily once, then returned to every later caller of type().
   */
  private static org.omg.CORBA.TypeCode typeCode = null;
  /**
   * Set while the TypeCode is being built, so a call to type() reentered during construction gets
   * a recursive TypeCode for id() instead of starting a second build.
   */
  private static boolean active = false;
  /**
   * On the first call, builds the struct TypeCode while holding both the class lock and the
   * TypeCode class lock, with 17 members named and ordered as read and write handle them; later
   * calls return the cached instance.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (typeCode == null)
        {
          if (active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( id() );
          }
          active = true;
          // Size 17 equals the number of fields write marshals, and each index below must match
          // that field's position on the wire.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [17];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          
          
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
          _members0[0] = new org.omg.CORBA.StructMember ("checksum", _tcOf_members0, null);

          
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
          _members0[1] = new org.omg.CORBA.StructMember ("tariffId", _tcOf_members0, null);
          
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
          _members0[2] = new org.omg.CORBA.StructMember ("isValidRamTariff", _tcOf_members0, null);


          // IDL octet maps to Java byte, so the byte fields use tk_octet.
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members0[3] = new org.omg.CORBA.StructMember ("currency", _tcOf_members0, null);

          
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members0[4] = new org.omg.CORBA.StructMember ("parkNb", _tcOf_members0, null);

          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members0[5] = new org.omg.CORBA.StructMember ("userNb", _tcOf_members0, null);	

          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
          _members0[6] = new org.omg.CORBA.StructMember ("hasCoin", _tcOf_members0, null);

          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
          _members0[7] = new org.omg.CORBA.StructMember ("hasCard", _tcOf_members0, null);

          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
          _members0[8] = new org.omg.CORBA.StructMember ("hasBill", _tcOf_members0, null);

          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members0[9] = new org.omg.CORBA.StructMember ("userPos", _tcOf_members0, null);

          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members0[10] = new org.omg.CORBA.StructMember ("publicHolidaysPos", _tcOf_members0, null);
          
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _members0[11] = new org.omg.CORBA.StructMember ("commercialDaysPos", _tcOf_members0, null);

          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          // Bound 0 makes the sequence unbounded; it wraps the element TypeCode from the previous
          // line.
          _tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc (0, _tcOf_members0);
          _members0[12] = new org.omg.CORBA.StructMember ("weeklyTbl", _tcOf_members0, null);

          // tk_ulong matches the read_ulong and write_ulong calls used for the int arrays.
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
          _tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc (0, _tcOf_members0);
          _members0[13] = new org.omg.CORBA.StructMember ("dayBoundsTbl", _tcOf_members0, null);


          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
          _tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc (0, _tcOf_members0);
          _members0[14] = new org.omg.CORBA.StructMember ("dayValuesTbl", _tcOf_members0, null);
          
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
          _tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc (0, _tcOf_members0);
          _members0[15] = new org.omg.CORBA.StructMember ("flatTariffTbl", _tcOf_members0, null);

          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
          _tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc (0, _tcOf_members0);
          _members0[16] = new org.omg.CORBA.StructMember ("multiTarifTbl", _tcOf_members0, null);


        
          typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (StructTarifHelper.id (), "StructTarif", _members0);
          // Cleared after typeCode is set, so later calls take the cached path.
          active = false;
        }
      }
    }
    return typeCode;
  }

  public static String id () 
  {
    return _id;
  }

  /**
   * Reads fields in exactly the order write emits them. Each array is preceded by its element
   * count, read as a signed long, so a count with the high bit set arrives negative and the
   * sequence readers reject it.
   */
  public static StructTarif read (org.omg.CORBA.portable.InputStream istream)
  {
    StructTarif value = new StructTarif ();
    value.checksum	   	= istream.read_short();
    value.tariffId	   	= istream.read_short();
    value.isValidRamTariff				= istream.read_boolean();

    value.currency				=  istream.read_octet();
    value.parkNb				=  istream.read_octet();
    value.userNb				=  istream.read_octet();

    value.hasCoin				=  istream.read_boolean();
    value.hasCard				=  istream.read_boolean();
    value.hasBill				=  istream.read_boolean();
    value.userPos				=  istream.read_octet();

    value.publicHolidaysPos				=  istream.read_octet();
    value.commercialDaysPos				=  istream.read_octet();

    // The count must be read before the elements it prefixes.
    int weeklyLen=0;
    weeklyLen=istream.read_long();
    value.weeklyTbl = readOctetSeq(istream, weeklyLen);
    	
	int dayBoundsLen=0;
	dayBoundsLen=istream.read_long();
	value.dayBoundsTbl = readULongSeq(istream, dayBoundsLen);

	int dayValuesLen=0;
	dayValuesLen=istream.read_long();
	value.dayValuesTbl = readOctetSeq(istream, dayValuesLen);

	int flatTariffLen=0;
	flatTariffLen=istream.read_long();
	value.flatTariffTbl = readULongSeq(istream, flatTariffLen);

	int multiTarifLen=0;
	multiTarifLen=istream.read_long();
	value.multiTarifTbl = readULongSeq(istream, multiTarifLen);


    return value;
  }

  /**
   * Doubles the current capacity, starting at 1, but never past len; the long arithmetic keeps 2 *
   * current from overflowing int when current exceeds 2^30.
   */
  private static int nextCapacity (int current, int len)
  {
    return (int) Math.min ((long) len, Math.max (1L, 2L * current));
  }

  /**
   * Throws MARSHAL on a negative count. Starting from an empty array, it enlarges only when the
   * next index reaches the end, so memory follows the elements actually read rather than the
   * declared count. For len 5 the capacity goes 1, 2, 4, 5, and the final array is exactly len
   * long; len 0 returns an empty array.
   */
  private static byte[] readOctetSeq (org.omg.CORBA.portable.InputStream istream, int len)
  {
    if (len < 0)
      throw new org.omg.CORBA.MARSHAL ();
    byte[] data = new byte[0];
    for (int i=0; i<len; i++)
    {
      if (i == data.length)
        data = java.util.Arrays.copyOf (data, nextCapacity (data.length, len));
      data[i] = istream.read_octet ();
    }
    return data;
  }

  /**
   * Uses the same growth scheme as readOctetSeq, for unsigned longs held in signed int.
   */
  private static int[] readULongSeq (org.omg.CORBA.portable.InputStream istream, int len)
  {
    if (len < 0)
      throw new org.omg.CORBA.MARSHAL ();
    int[] data = new int[0];
    for (int i=0; i<len; i++)
    {
      if (i == data.length)
        data = java.util.Arrays.copyOf (data, nextCapacity (data.length, len));
      data[i] = istream.read_ulong ();
    }
    return data;
  }

  /**
   * Writes scalars, then each array as a count plus its elements, mirroring read; every array must
   * be non-null or its length access throws NullPointerException.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, StructTarif value)
  {

	ostream.write_short(value.checksum);
	ostream.write_short(value.tariffId);
	ostream.write_boolean(value.isValidRamTariff);

	ostream.write_octet(value.currency);
	ostream.write_octet(value.parkNb);
	ostream.write_octet(value.userNb);

	ostream.write_boolean(value.hasCoin);
	ostream.write_boolean(value.hasCard);
	ostream.write_boolean(value.hasBill);
	ostream.write_octet(value.userPos);

	ostream.write_octet(value.publicHolidaysPos);
	ostream.write_octet(value.commercialDaysPos);
	
	// The count is written with write_long, matching read_long in read.
	ostream.write_long(value.weeklyTbl.length);
	for (int i=0; i<value.weeklyTbl.length; i++)
		ostream.write_octet(value.weeklyTbl[i]);


	ostream.write_long(value.dayBoundsTbl.length);
	for (int i=0; i<value.dayBoundsTbl.length; i++)
		ostream.write_ulong(value.dayBoundsTbl[i]);

	ostream.write_long(value.dayValuesTbl.length);
	for (int i=0; i<value.dayValuesTbl.length; i++)
		ostream.write_octet(value.dayValuesTbl[i]);
		
	ostream.write_long(value.flatTariffTbl.length);
	for (int i=0; i<value.flatTariffTbl.length; i++)
		ostream.write_ulong(value.flatTariffTbl[i]);
	
	ostream.write_long(value.multiTarifTbl.length);
	for (int i=0; i<value.multiTarifTbl.length; i++)
		ostream.write_ulong(value.multiTarifTbl[i]);

  } //write

} //StructTarifHelper
