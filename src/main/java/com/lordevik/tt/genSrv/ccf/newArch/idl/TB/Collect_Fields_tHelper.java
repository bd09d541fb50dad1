/*
 * Marshals the Collect_Fields_t union to and from CORBA streams and Any values, and builds its
 * union TypeCode. The wire form is the discriminator, written and read by Collect_Fields_teHelper,
 * followed by the one branch it selects. That branch is a 32-bit long for the counters and the
 * date, a length-prefixed octet sequence, a string, or a nested enum handled by
 * Collect_type_teHelper or Collector_Type_teHelper. read and write must stay mirror images case by
 * case, and insert depends on both write and type. The TypeCode is built lazily once and cached in
 * static state shared by every caller.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

abstract public class Collect_Fields_tHelper
{
  /**
   * Repository id of the union; it is the id put into the union TypeCode and the one passed to
   * create_recursive_tc.
   */
  private static String  _id = "IDL:TB/Collect_Fields_t:1.0";

  /**
   * Marshals the value into a scratch output stream obtained from the Any itself, then has the Any
   * read those bytes back under the union TypeCode. The Any ends up holding the encoded union
   * tagged with that TypeCode.
   */
  public static void insert (org.omg.CORBA.Any a, Collect_Fields_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Decodes the Any's contents with read, consuming the discriminator first and then the branch it
   * selects.
   */
  public static Collect_Fields_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Cached union TypeCode; null until the first call to type has finished building it.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True while type is building the TypeCode, so a nested call that reaches type again during
   * construction gets a recursive TypeCode by repository id instead of starting a second build.
   */
  private static boolean __active = false;
  /**
   * Builds the TypeCode at most once while holding two monitors, the class monitor from the
   * synchronized modifier and the TypeCode.class monitor, and returns the cached instance on later
   * calls.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          // The discriminator TypeCode comes from the enum helper; each member label below is an
          // Any holding one enum constant, inserted through that same helper.
          org.omg.CORBA.TypeCode _disTgetCodecplc = Collect_Fields_teHelper.type ();
          // Fifteen members, one per Collect_Fields_te constant; members 1 through 8 share the
          // name lValue because they all carry the same long field.
          org.omg.CORBA.UnionMember[] _members = new org.omg.CORBA.UnionMember[15];
          org.omg.CORBA.Any _memberAny = org.omg.CORBA.ORB.init().create_any();
          org.omg.CORBA.TypeCode _memberTgetCodecplc;
          Collect_Fields_teHelper.insert(_memberAny, Collect_Fields_te.Coll_Type);
          _memberTgetCodecplc = Collect_type_teHelper.type ();
          // Member order here differs from the numeric codes of the enum, so members are tied to
          // branches by their label Any, not by array position.
          _members[0] = new org.omg.CORBA.UnionMember("Collect_Type", _memberAny, _memberTgetCodecplc, null);

          _memberAny = org.omg.CORBA.ORB.init().create_any();
          Collect_Fields_teHelper.insert(_memberAny, Collect_Fields_te.Coll_Number);
          _memberTgetCodecplc = org.omg.CORBA.ORB.init().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[1] = new org.omg.CORBA.UnionMember("lValue", _memberAny, _memberTgetCodecplc, null);

          _memberAny = org.omg.CORBA.ORB.init().create_any();
          Collect_Fields_teHelper.insert(_memberAny, Collect_Fields_te.Coll_Duration);
          _memberTgetCodecplc = org.omg.CORBA.ORB.init().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[2] = new org.omg.CORBA.UnionMember("lValue", _memberAny, _memberTgetCodecplc, null);

          _memberAny = org.omg.CORBA.ORB.init().create_any();
          Collect_Fields_teHelper.insert(_memberAny, Collect_Fields_te.Coll_Trans_Counter_Begin);
          _memberTgetCodecplc = org.omg.CORBA.ORB.init().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[3] = new org.omg.CORBA.UnionMember("lValue", _memberAny, _memberTgetCodecplc, null);

          _memberAny = org.omg.CORBA.ORB.init().create_any();
          Collect_Fields_teHelper.insert(_memberAny, Collect_Fields_te.Coll_Trans_Counter_End);
          _memberTgetCodecplc = org.omg.CORBA.ORB.init().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[4] = new org.omg.CORBA.UnionMember("lValue", _memberAny, _memberTgetCodecplc, null);

          _memberAny = org.omg.CORBA.ORB.init().create_any();
          Collect_Fields_teHelper.insert(_memberAny, Collect_Fields_te.Coll_Status);
          _memberTgetCodecplc = org.omg.CORBA.ORB.init().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[5] = new org.omg.CORBA.UnionMember("lValue", _memberAny, _memberTgetCodecplc, null);

          _memberAny = org.omg.CORBA.ORB.init().create_any();
          Collect_Fields_teHelper.insert(_memberAny, Collect_Fields_te.Coll_Chrono_Counter_End);
          _memberTgetCodecplc = org.omg.CORBA.ORB.init().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[6] = new org.omg.CORBA.UnionMember("lValue", _memberAny, _memberTgetCodecplc, null);

          _memberAny = org.omg.CORBA.ORB.init().create_any();
          Collect_Fields_teHelper.insert(_memberAny, Collect_Fields_te.Coll_Pnd_Number);
          _memberTgetCodecplc = org.omg.CORBA.ORB.init().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[7] = new org.omg.CORBA.UnionMember("lValue", _memberAny, _memberTgetCodecplc, null);

          _memberAny = org.omg.CORBA.ORB.init().create_any();
          Collect_Fields_teHelper.insert(_memberAny, Collect_Fields_te.Coll_Town_number);
          _memberTgetCodecplc = org.omg.CORBA.ORB.init().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members[8] = new org.omg.CORBA.UnionMember("lValue", _memberAny, _memberTgetCodecplc, null);

          _memberAny = org.omg.CORBA.ORB.init().create_any();
          Collect_Fields_teHelper.insert(_memberAny, Collect_Fields_te.Coll_Date);
          _memberTgetCodecplc = org.omg.CORBA.ORB.init().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          // The date branch is a long like the lValue branches but has its own member name,
          // matching the separate date accessor used by read and write.
          _members[9] = new org.omg.CORBA.UnionMember("date", _memberAny, _memberTgetCodecplc, null);

          _memberAny = org.omg.CORBA.ORB.init().create_any();
          Collect_Fields_teHelper.insert(_memberAny, Collect_Fields_te.Coll_Card_Type_List);
          _memberTgetCodecplc = org.omg.CORBA.ORB.init().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
          // Bound 0 makes this an unbounded octet sequence; read and write encode it by hand as a
          // long count followed by that many octets.
          _memberTgetCodecplc = org.omg.CORBA.ORB.init().create_sequence_tc (0, _memberTgetCodecplc);
          _members[10] = new org.omg.CORBA.UnionMember("Card_Type_List_Seq", _memberAny, _memberTgetCodecplc, null);

          _memberAny = org.omg.CORBA.ORB.init().create_any();
          Collect_Fields_teHelper.insert(_memberAny, Collect_Fields_te.Coll_Collector_Type);
          _memberTgetCodecplc = Collector_Type_teHelper.type ();
          _members[11] = new org.omg.CORBA.UnionMember("Collector_Type", _memberAny, _memberTgetCodecplc, null);

          _memberAny = org.omg.CORBA.ORB.init().create_any();
          Collect_Fields_teHelper.insert(_memberAny, Collect_Fields_te.Coll_Collector_ID);
          // Bound 0 means an unbounded string, unlike the two TAG members below, which are bounded
          // to 30 characters, the same limit that read and write check.
          _memberTgetCodecplc = org.omg.CORBA.ORB.init().create_string_tc (0);
          _members[12] = new org.omg.CORBA.UnionMember("szValue", _memberAny, _memberTgetCodecplc, null);

          _memberAny = org.omg.CORBA.ORB.init().create_any();
          Collect_Fields_teHelper.insert(_memberAny, Collect_Fields_te.Coll_CashBoxCoin_TAG);
          _memberTgetCodecplc = org.omg.CORBA.ORB.init().create_string_tc (30);
          _members[13] = new org.omg.CORBA.UnionMember("CashBoxCoin_TAG", _memberAny, _memberTgetCodecplc, null);

          _memberAny = org.omg.CORBA.ORB.init().create_any();
          Collect_Fields_teHelper.insert(_memberAny, Collect_Fields_te.Coll_CashBoxBill_TAG);
          _memberTgetCodecplc = org.omg.CORBA.ORB.init().create_string_tc (30);
          _members[14] = new org.omg.CORBA.UnionMember("CashBoxBill_TAG", _memberAny, _memberTgetCodecplc, null);

          // The cache is published only after all fifteen members exist, and __active is then
          // cleared so later calls return the cached TypeCode directly.
          __typeCode = org.omg.CORBA.ORB.init().create_union_tc (Collect_Fields_tHelper.id (), "Collect_Fields_t", _disTgetCodecplc, _members);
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
   * Reads the discriminator, creates an empty union and fills the one branch it names through that
   * branch's setter. There is a case for each of the fifteen Collect_Fields_te constants. The
   * eight long-valued counter branches pass disTemp to lValue so the union records which of those
   * labels it holds.
   */
  public static Collect_Fields_t read (org.omg.CORBA.portable.InputStream istream)
  {
    Collect_Fields_t newObj = new Collect_Fields_t ();
    Collect_Fields_te disTemp = null;
    disTemp = Collect_Fields_teHelper.read(istream);
    switch (disTemp.value())
    {
      case Collect_Fields_te._Coll_Type:
        Collect_type_te nu0 = null;
        nu0 = Collect_type_teHelper.read (istream);
        newObj.Collect_Type(nu0);
        break;
      case Collect_Fields_te._Coll_Number:
        int nu1 = 0;
        nu1 = istream.read_long ();
        newObj.lValue (disTemp, nu1);
        break;
      case Collect_Fields_te._Coll_Duration:
        int nu2 = 0;
        nu2 = istream.read_long ();
        newObj.lValue (disTemp, nu2);
        break;
      case Collect_Fields_te._Coll_Trans_Counter_Begin:
        int nu3 = 0;
        nu3 = istream.read_long ();
        newObj.lValue (disTemp, nu3);
        break;
      case Collect_Fields_te._Coll_Trans_Counter_End:
        int nu4 = 0;
        nu4 = istream.read_long ();
        newObj.lValue (disTemp, nu4);
        break;
      case Collect_Fields_te._Coll_Status:
        int nu5 = 0;
        nu5 = istream.read_long ();
        newObj.lValue (disTemp, nu5);
        break;
      // date(int) takes no discriminator argument; Coll_Date is the only label mapped to that
      // member.
      case Collect_Fields_te._Coll_Date:
        int nu6 = 0;
        nu6 = istream.read_long ();
        newObj.date (nu6);
        break;
      case Collect_Fields_te._Coll_Chrono_Counter_End:
        int nu7 = 0;
        nu7 = istream.read_long ();
        newObj.lValue (disTemp, nu7);
        break;
      case Collect_Fields_te._Coll_Card_Type_List:
        byte[] nu8 = null;
	    // The sequence length precedes the octets, in the layout write produces; readOctets
	    // rejects a negative length.
	    int len = istream.read_long();
		nu8 = readOctets(istream, len);
		newObj.Card_Type_List_Seq(nu8);
        break;
      case Collect_Fields_te._Coll_Pnd_Number:
        int nu9 = 0;
        nu9 = istream.read_long ();
        newObj.lValue (disTemp, nu9);
        break;
      case Collect_Fields_te._Coll_Town_number:
        int nu10 = 0;
        nu10 = istream.read_long ();
        newObj.lValue (disTemp, nu10);
        break;
      case Collect_Fields_te._Coll_Collector_Type:
        Collector_Type_te nu11 = null;
        nu11 = Collector_Type_teHelper.read (istream);
        newObj.Collector_Type(nu11);
        break;
      case Collect_Fields_te._Coll_Collector_ID:
        String nu12 = null;
        nu12 = istream.read_string ();
        newObj.szValue (nu12);
        break;
      case Collect_Fields_te._Coll_CashBoxCoin_TAG:
        String nu13 = null;
        nu13 = istream.read_string ();
        // Strings longer than 30 characters are rejected with MARSHAL, matching the bound of 30 in
        // the TypeCode and the same check in write.
        if (nu13.length() > 30) throw new org.omg.CORBA.MARSHAL(0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        newObj.CashBoxCoin_TAG(nu13);
        break;
      case Collect_Fields_te._Coll_CashBoxBill_TAG:
        String nu14 = null;
        nu14 = istream.read_string ();
        if (nu14.length() > 30) throw new org.omg.CORBA.MARSHAL(0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        newObj.CashBoxBill_TAG (nu14);
        break;
    }
    return newObj;
  }

  /**
   * Reads exactly len octets, growing the buffer in steps instead of allocating len bytes up
   * front. The buffer starts at min(len, 4096) and doubles, capped at len, each time it fills. For
   * len 10000 it reads 4096, grows to 8192 and reads 4096 more, then grows to 10000 and reads the
   * last 1808. The returned array's length equals len, and len 0 returns an empty array without
   * reading the stream.
   */
  private static byte[] readOctets (org.omg.CORBA.portable.InputStream istream, int len)
  {
    // Negative lengths fail with MARSHAL before any allocation.
    if (len < 0) throw new org.omg.CORBA.MARSHAL(0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    byte[] buf = new byte[Math.min(len, 4096)];
    int n = 0;
    while (n < len) {
      if (n == buf.length)
        buf = java.util.Arrays.copyOf(buf, (int) Math.min((long) len, 2L * buf.length));
      // Each read fills the rest of the current buffer, so n lands on buf.length and the check
      // above grows the buffer on the next pass.
      int chunk = buf.length - n;
      istream.read_octet_array(buf, n, chunk);
      n += chunk;
    }
    return buf;
  }

  /**
   * Writes the discriminator and then the branch that discriminator selects, using that branch's
   * getter. value must be non-null, since value.discriminator() is called first.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, Collect_Fields_t value)
  {
    Collect_Fields_teHelper.write (ostream, value.discriminator());
    switch (value.discriminator().value())
    {
      case Collect_Fields_te._Coll_Type:
        Collect_type_teHelper.write (ostream, value.Collect_Type());
        break;
      case Collect_Fields_te._Coll_Number:
        ostream.write_long (value.lValue ());
        break;
      case Collect_Fields_te._Coll_Duration:
        ostream.write_long (value.lValue ());
        break;
      case Collect_Fields_te._Coll_Trans_Counter_Begin:
        ostream.write_long (value.lValue ());
        break;
      case Collect_Fields_te._Coll_Trans_Counter_End:
        ostream.write_long (value.lValue ());
        break;
      case Collect_Fields_te._Coll_Status:
        ostream.write_long (value.lValue ());
        break;
      case Collect_Fields_te._Coll_Date:
        ostream.write_long (value.date ());
        break;
      case Collect_Fields_te._Coll_Chrono_Counter_End:
        ostream.write_long (value.lValue ());
        break;
      case Collect_Fields_te._Coll_Card_Type_List:
	    // The count goes out as a long and then each octet separately, the layout that read
	    // expects: a long length, then readOctets.
	    ostream.write_long (value.Card_Type_List_Seq().length);
		for (int i = 0; i < value.Card_Type_List_Seq().length; i++) {
    			ostream.write_octet(value.Card_Type_List_Seq()[i]);
    	}
        break;
      case Collect_Fields_te._Coll_Pnd_Number:
        ostream.write_long (value.lValue ());
        break;
      case Collect_Fields_te._Coll_Town_number:
        ostream.write_long (value.lValue ());
        break;
      case Collect_Fields_te._Coll_Collector_Type:
        Collector_Type_teHelper.write (ostream, value.Collector_Type());
        break;
      case Collect_Fields_te._Coll_Collector_ID:
        ostream.write_string (value.szValue ());
        break;
      case Collect_Fields_te._Coll_CashBoxCoin_TAG:
        // This 30-character check runs after the discriminator is already on the stream, so a
        // MARSHAL here leaves a partly written union behind.
        if ( value.CashBoxCoin_TAG().length() > 30 )
        throw new org.omg.CORBA.MARSHAL(0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        ostream.write_string (value.CashBoxCoin_TAG ());
        break;
      case Collect_Fields_te._Coll_CashBoxBill_TAG:
        if ( value.CashBoxBill_TAG().length() > 30 )
        throw new org.omg.CORBA.MARSHAL(0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        ostream.write_string (value.CashBoxBill_TAG ());
        break;
    }
  }

}
