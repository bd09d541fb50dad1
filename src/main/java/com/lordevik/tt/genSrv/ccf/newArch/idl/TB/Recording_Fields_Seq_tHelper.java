/*
 * Converts Recording_Fields_Seq_t unions to and from CORBA streams and Any values. write emits the
 * discriminator, then switches on it to emit the held array as a long count followed by each
 * element through that element type's helper. read mirrors this order: it decodes the
 * discriminator first and uses it to pick which helper reads the count and the elements. The union
 * TypeCode pairs each of the four arms with its discriminator label and an unbounded sequence
 * TypeCode.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * Helper for the IDL union Recording_Fields_Seq_t, discriminated by Recording_Fields_te: the
 * discriminator is written first, then the selected sequence as a long count and its elements.
 */
abstract public class Recording_Fields_Seq_tHelper
{
  private static String  _id = "IDL:TB/Recording_Fields_Seq_t:1.0";

  public static void insert (org.omg.CORBA.Any a, Recording_Fields_Seq_t that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Recording_Fields_Seq_t extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // The flag is set during construction. If a nested helper's type() re-enters here on the
          // same thread, where both locks are reentrant, a recursive TypeCode for this id stands
          // in for the unfinished one.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          // The discriminator TypeCode comes from the Recording_Fields_te helper, and each arm's
          // label must be a value of that type.
          org.omg.CORBA.TypeCode _disTgetCodecplc = Recording_Fields_teHelper.type ();
          org.omg.CORBA.UnionMember[] _members = new org.omg.CORBA.UnionMember[4];
          org.omg.CORBA.Any _memberAny;
          org.omg.CORBA.TypeCode _memberTgetCodecplc;
          // Each label is an Any carrying one enum value; arms and labels are listed in the same
          // order as the switch cases in read and write.
          _memberAny = org.omg.CORBA.ORB.init().create_any();
          Recording_Fields_teHelper.insert(_memberAny, Recording_Fields_te.Recording_Management_Fields);
          _memberTgetCodecplc = org.omg.CORBA.ORB.init().create_sequence_tc (0, Management_Fields_tHelper.type ());
          _members[0] = new org.omg.CORBA.UnionMember("Management_Fields_Seq", _memberAny, _memberTgetCodecplc, null);
          _memberAny = org.omg.CORBA.ORB.init().create_any();
          Recording_Fields_teHelper.insert(_memberAny, Recording_Fields_te.Recording_Product_Fields);
          _memberTgetCodecplc = org.omg.CORBA.ORB.init().create_sequence_tc (0, Product_Fields_tHelper.type ());
          _members[1] = new org.omg.CORBA.UnionMember("Product_Fields_Seq", _memberAny, _memberTgetCodecplc, null);
          _memberAny = org.omg.CORBA.ORB.init().create_any();
          Recording_Fields_teHelper.insert(_memberAny, Recording_Fields_te.Recording_Payment_Fields);
          _memberTgetCodecplc = org.omg.CORBA.ORB.init().create_sequence_tc (0, Payment_Fields_tHelper.type ());
          _members[2] = new org.omg.CORBA.UnionMember("Payment_Fields_Seq", _memberAny, _memberTgetCodecplc, null);
          _memberAny = org.omg.CORBA.ORB.init().create_any();
          Recording_Fields_teHelper.insert(_memberAny, Recording_Fields_te.Recording_Collect_Fields);
          _memberTgetCodecplc = org.omg.CORBA.ORB.init().create_sequence_tc (0, Collect_Fields_tHelper.type ());
          _members[3] = new org.omg.CORBA.UnionMember("Collect_Fields_Seq", _memberAny, _memberTgetCodecplc, null);
          // The TypeCode is cached and the flag cleared only after all four members are filled.
          __typeCode = org.omg.CORBA.ORB.init().create_union_tc (Recording_Fields_Seq_tHelper.id (), "Recording_Fields_Seq_t", _disTgetCodecplc, _members);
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

  public static Recording_Fields_Seq_t read (org.omg.CORBA.portable.InputStream istream)
  {
    Recording_Fields_Seq_t newObj = new Recording_Fields_Seq_t ();
    // The discriminator must come first, since write puts it there; its value decides which
    // element helper reads the rest of the stream.
    Recording_Fields_te disTemp = Recording_Fields_teHelper.read (istream);
    switch (disTemp.value ())
    {
      case Recording_Fields_te._Recording_Management_Fields:
      {
        // A count of 3 allocates three slots and reads three Management_Fields_t elements; a
        // negative count throws NegativeArraySizeException.
        Management_Fields_t[] seq = new Management_Fields_t[istream.read_long ()];
        for (int i = 0; i < seq.length; ++i)
          seq[i] = Management_Fields_tHelper.read (istream);
        // The setter also records the discriminator and marks the union initialized.
        newObj.Management_Fields_Seq (seq);
        break;
      }
      case Recording_Fields_te._Recording_Product_Fields:
      {
        Product_Fields_t[] seq = new Product_Fields_t[istream.read_long ()];
        for (int i = 0; i < seq.length; ++i)
          seq[i] = Product_Fields_tHelper.read (istream);
        newObj.Product_Fields_Seq (seq);
        break;
      }
      case Recording_Fields_te._Recording_Payment_Fields:
      {
        Payment_Fields_t[] seq = new Payment_Fields_t[istream.read_long ()];
        for (int i = 0; i < seq.length; ++i)
          seq[i] = Payment_Fields_tHelper.read (istream);
        newObj.Payment_Fields_Seq (seq);
        break;
      }
      case Recording_Fields_te._Recording_Collect_Fields:
      {
        Collect_Fields_t[] seq = new Collect_Fields_t[istream.read_long ()];
        for (int i = 0; i < seq.length; ++i)
          seq[i] = Collect_Fields_tHelper.read (istream);
        newObj.Collect_Fields_Seq (seq);
        break;
      }
    }
    // A discriminator matching none of the four cases leaves newObj uninitialized, so later getter
    // or discriminator calls on it throw BAD_OPERATION.
    return newObj;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, Recording_Fields_Seq_t value)
  {
    // discriminator() throws BAD_OPERATION on a union no setter has touched, so only initialized
    // unions can be written.
    Recording_Fields_teHelper.write (ostream, value.discriminator ());
    switch (value.discriminator ().value ())
    {
      case Recording_Fields_te._Recording_Management_Fields:
      {
        // The getter checks the arm again; here it cannot fail, because the case label already
        // equals the discriminator.
        Management_Fields_t[] seq = value.Management_Fields_Seq ();
        // The count goes before the elements so that read can size its array; for two elements the
        // stream carries 2, then both elements.
        ostream.write_long (seq.length);
        for (int i = 0; i < seq.length; ++i)
          Management_Fields_tHelper.write (ostream, seq[i]);
        break;
      }
      case Recording_Fields_te._Recording_Product_Fields:
      {
        Product_Fields_t[] seq = value.Product_Fields_Seq ();
        ostream.write_long (seq.length);
        for (int i = 0; i < seq.length; ++i)
          Product_Fields_tHelper.write (ostream, seq[i]);
        break;
      }
      case Recording_Fields_te._Recording_Payment_Fields:
      {
        Payment_Fields_t[] seq = value.Payment_Fields_Seq ();
        ostream.write_long (seq.length);
        for (int i = 0; i < seq.length; ++i)
          Payment_Fields_tHelper.write (ostream, seq[i]);
        break;
      }
      case Recording_Fields_te._Recording_Collect_Fields:
      {
        Collect_Fields_t[] seq = value.Collect_Fields_Seq ();
        ostream.write_long (seq.length);
        for (int i = 0; i < seq.length; ++i)
          Collect_Fields_tHelper.write (ostream, seq[i]);
        break;
      }
    }
  }

}
