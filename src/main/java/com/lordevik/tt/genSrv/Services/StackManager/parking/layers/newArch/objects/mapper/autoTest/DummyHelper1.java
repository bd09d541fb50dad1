package com.lordevik.tt.genSrv.Services.StackManager.parking.layers.newArch.objects.mapper.autoTest;

/**
 * IDL helper of DummyMapper1, used by the MapperProviderTest: the NewArchCodec takes the IDL id
 * from it and marshals a plain long.
 */
public abstract class DummyHelper1
{
  private static String  _id = "IDL:DummyHelper1:1.0";

  public static String id ()
  {
    return _id;
  }

  public static int read (org.omg.CORBA.portable.InputStream istream)
  {
    // An IDL long is 32 bits, so it is read and written as a Java int.
    return istream.read_long ();
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, int value)
  {
    // The value is written with the same IDL long type that read expects.
    ostream.write_long (value);
  }

}
