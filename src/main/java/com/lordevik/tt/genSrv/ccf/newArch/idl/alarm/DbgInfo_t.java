/*
 * Struct of two shorts and an int, compared field by field and printed one field per line.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm;

public final class DbgInfo_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = -8809796502131474937L;
  public short code = (short)0;
  public short number = (short)0;
  public int date = 0;

  public DbgInfo_t ()
  {
  } // ctor

  public DbgInfo_t (short _code, short _number, int _date)
  {
    code = _code;
    number = _number;
    date = _date;
  } // ctor

  /**
   * For code=1, number=2 and date=3 this builds "struct DbgInfo_t {\nshort code=1,\nshort
   * number=2,\nint date=3\n}".
   */
  public String toString()
  {
    StringBuffer _ret = new StringBuffer( "struct DbgInfo_t {" );
    _ret.append("\nshort code=" );
    _ret.append( code );
    _ret.append( "," );
    _ret.append("\nshort number=" );
    _ret.append( number );
    _ret.append( "," );
    _ret.append("\nint date=" );
    _ret.append( date );

    _ret.append("\n}");

    return _ret.toString();
  } // toString

  /**
   * Compares code, then number, then date, and returns false at the first field that differs.
   */
  public boolean equals(Object o)
  {
    if (this == o)  return true;
    if (o == null)  return false;
    if (o instanceof DbgInfo_t) {
       DbgInfo_t obj = (DbgInfo_t)o;
       boolean res = true;
       res = (code == obj.code);
       if (!res) return false;
       res = (number == obj.number);
       if (!res) return false;
       res = (date == obj.date);
       return res;
    } // if
    return false;
  } // equals

  /**
   * The constant hash keeps equal structs' hashes equal, but every instance shares the same
   * bucket.
   */
  public int hashCode()
  {
    return 0;
  } // hashCode

} // DbgInfo_t
