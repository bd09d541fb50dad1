/*
 * Plain mutable record of an int, two byte arrays and a string; Header_tHelper.write rejects
 * either array unless it holds exactly 16 bytes.
 */
package com.lordevik.tt.cmmtool.data.idl.META;

public final class Header_t implements org.omg.CORBA.portable.IDLEntity
{
  public Header_t() { };

  public Header_t( int _ansi_time,byte[] _digest_data,byte[] _digest_cmd,String _comment) 
  {
    ansi_time = _ansi_time;
    digest_data = _digest_data;
    digest_cmd = _digest_cmd;
    comment = _comment;
  }

  public int ansi_time = 0;
  public byte[] digest_data = null;
  public byte[] digest_cmd = null;
  public String comment = null;


}
