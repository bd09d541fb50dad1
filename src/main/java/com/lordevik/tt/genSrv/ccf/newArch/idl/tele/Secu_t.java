/*
 * Holds a union keyed by a short label whose only carried value is a byte array under label 9729;
 * any other label carries nothing. Until ticketIdDesKey(byte[]) or a _default call runs,
 * discriminator() and the getter throw BAD_OPERATION. The setter stores the given array reference
 * itself, and the getter returns that same reference, so later changes to the array show through
 * the union.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class Secu_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = 3087354655437064422L;
  private java.lang.Object __object = null;
  private short __discriminator;
  private boolean __uninitialized = true;

  public Secu_t ()
  {
  }

  public short discriminator ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return __discriminator;
  }

  public byte[] ticketIdDesKey ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != (short) 9729)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (byte[]) __object;
  }

  /**
   * No length check happens here; Secu_tHelper.write refuses arrays that are not 8 bytes long.
   */
  public void ticketIdDesKey (byte[] value)
  {
    __discriminator = (short) 9729;
    __object = value;
    __uninitialized = false;
  }

  public void _default ()
  {
    __discriminator = 0;
    __uninitialized = false;
  }

  public void _default (short discriminator)
  {
    switch( discriminator ) {
      // 9729 needs an array, so it cannot be chosen as a default label; any other short is
      // accepted.
      case (short) 9729: throw new org.omg.CORBA.BAD_OPERATION ();
      default: __discriminator = discriminator; __uninitialized = false; break;
    }
  }

  public String toString()
  {
    StringBuffer _ret = new StringBuffer("union Secu_t {");
    // Unset unions throw from discriminator() here. For label 9729 the bytes print as signed
    // decimals separated by commas, for example {1,-2,3}.
    switch( this.discriminator() ){
        case (short) 9729:
          _ret.append("\nbyte[] ticketIdDesKey=");
          _ret.append("{");
          if( this.ticketIdDesKey() == null) 
          {
          _ret.append(this.ticketIdDesKey());
          } 
          else 
          {
          for(int i = 0; i < this.ticketIdDesKey().length; i++)
          {
          _ret.append(this.ticketIdDesKey()[i]);
          if(i < this.ticketIdDesKey().length-1) {_ret.append(",");}
          }
          _ret.append("}");
          }
          break;
    }
    _ret.append("\n}");
    return _ret.toString();
  }
  public boolean equals(Object o){
      if (this == o) {
        return true;
      }
      if (o == null) {
        return false;
      }
      if ( o instanceof Secu_t) {
         Secu_t obj = (Secu_t)o;
         boolean res;
         // Unions with different labels are unequal at once, without looking at the stored arrays.
         res = this.__discriminator == obj.__discriminator;
         if ( res == false){
           return res;
         }
         res = (this.__object == obj.__object )
         || (this.__object != null && obj.__object != null
          &&  this.__object.equals(obj.__object));
         return res;
      }else{
         return false;
      }
  }
  public int hashCode() {
   return 0;
  }
}
