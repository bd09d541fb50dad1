/*
 * Carries four numbers for one channel: an int, a short and two bytes. They match the CORBA long,
 * short and two octets that Channels_DetailsHelper marshals. equals compares all four fields
 * directly, and hashCode hashes the string that toString builds.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * IDL struct Channels_Details; the fields go on the wire in declaration order.
 */
public final class Channels_Details implements org.omg.CORBA.portable.IDLEntity
{
  public int Channel_Value = 0;
  public short Channel_Devise = (short) 0;
  /**
   * Java bytes are signed, so an octet of 200 on the wire is held here as -56, and toString prints
   * -56.
   */
  public byte Channel_Quantity = (byte) 0;
  public byte Channel_Number = (byte) 0;

  public Channels_Details ()
  {
  } // ctor

  public Channels_Details (int _Channel_Value, short _Channel_Devise, byte _Channel_Quantity, byte _Channel_Number)
  {
    Channel_Value = _Channel_Value;
    Channel_Devise = _Channel_Devise;
    Channel_Quantity = _Channel_Quantity;
    Channel_Number = _Channel_Number;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct Channels_Details {");
    _ret.append ("\nint Channel_Value=");
    _ret.append (Channel_Value);
    _ret.append (",");
    _ret.append ("\nshort Channel_Devise=");
    _ret.append (Channel_Devise);
    _ret.append (",");
    _ret.append ("\nbyte Channel_Quantity=");
    _ret.append (Channel_Quantity);
    _ret.append (",");
    _ret.append ("\nbyte Channel_Number=");
    _ret.append (Channel_Number);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof Channels_Details))
      return false;
    Channels_Details obj = (Channels_Details) o;
    return Channel_Value == obj.Channel_Value
        && Channel_Devise == obj.Channel_Devise
        && Channel_Quantity == obj.Channel_Quantity
        && Channel_Number == obj.Channel_Number;
  }

  public int hashCode ()
  {
    // Equal objects always get equal hashes, because the toString text depends only on the four
    // primitive fields that equals compares.
    return toString ().hashCode ();
  }
}
