/*
 * Carries two settings, a byte mode and a short value, as a CORBA IDL struct. It follows the same
 * pattern as the other struct: zero defaults, a positional constructor, a line-per-field toString
 * and a field-by-field equals.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO;

final public class VAT_t implements org.omg.CORBA.portable.IDLEntity
{        
  private         static final long serialVersionUID = -8947575408534450092L;
  public byte mode_cal_tva;
  public short taux_tva;
 
 
  public VAT_t() 
  { 
    mode_cal_tva = 0;
    taux_tva = 0;
  } // ctor 
 
 
  public VAT_t ( 
    final byte _mode_cal_tva, 
    final short _taux_tva 
  ) 
  { 
    mode_cal_tva = _mode_cal_tva;
    taux_tva = _taux_tva;
  } // ctor 
 
 
  public String toString()
  {
    StringBuffer    _ret = new StringBuffer( "struct VAT_t {" );
 
    _ret.append( "\nbyte mode_cal_tva="  );
    _ret.append( mode_cal_tva);
    _ret.append( "," );
    _ret.append( "\nshort taux_tva="  );
    _ret.append( taux_tva);
    _ret.append( "\n}" );
 
    return _ret.toString();
  } 
 
  /**
   * Two instances are equal only when both fields match. The constant hashCode below keeps any
   * equal pair hashing alike.
   */
  public boolean equals( final Object o )
  {
    if ( this == o ) return true;
    if ( o == null ) return false;
      
    if ( o instanceof com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO.VAT_t )
    {
      boolean res;
      VAT_t        obj = (VAT_t)o;
 
      res = ( mode_cal_tva == obj.mode_cal_tva );
      if ( ! res ) return false;
      res = ( taux_tva == obj.taux_tva );
      if ( ! res ) return false;
 
      return true;
    }
 
    return false;
  }
 
  public int hashCode( )    { return  0;   }
}
