/*
 * Mutable record of a type id string and two byte arrays; the full constructor keeps the caller's
 * arrays rather than copies.
 */
package com.lordevik.tt.cmmtool.data.idl.META;

public final class MetaFile_t implements org.omg.CORBA.portable.IDLEntity
{
  public MetaFile_t() { };

  public MetaFile_t( String _type_Id,byte[] _header,byte[] _data) 
  {
    type_Id = _type_Id;
    header = _header;
    data = _data;
  }

  public String type_Id = null;
  public byte[] header = null;
  public byte[] data = null;


}
