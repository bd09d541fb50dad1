/*
 * Holds a union keyed by a short label: label -4078 carries a StructScreen and any other label
 * carries no value. A new instance is unset, so discriminator() and screen() throw BAD_OPERATION
 * until screen(...) or a _default call runs. Each setter changes the label and the unset flag
 * together, which lets the getter check the label before it casts the stored object.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class Screen_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = -4330459446220188031L;
  private java.lang.Object __object = null;
  private short __discriminator;
  /**
   * Starts true so that a union no setter has touched rejects every read.
   */
  private boolean __uninitialized = true;

  public Screen_t ()
  {
  }

  public short discriminator ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return __discriminator;
  }

  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Screen_tPackage.StructScreen screen ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != (short) -4078)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Screen_tPackage.StructScreen) __object;
  }

  public void screen (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Screen_tPackage.StructScreen value)
  {
    __discriminator = (short) -4078;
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
      // -4078 needs a StructScreen, so it is refused as a default label; for example,
      // _default((short) 5) leaves label 5 with no value.
      case (short) -4078: throw new org.omg.CORBA.BAD_OPERATION ();
      default: __discriminator = discriminator; __uninitialized = false; break;
    }
  }

  public String toString()
  {
    StringBuffer _ret = new StringBuffer("union Screen_t {");
    // Goes through discriminator(), so printing an unset union throws, and set unions with any
    // label but -4078 print only the braces.
    switch( this.discriminator() ){
        case (short) -4078:
          _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.Screen_tPackage.StructScreen screen=");
          _ret.append(this.screen());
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
      if ( o instanceof Screen_t) {
         Screen_t obj = (Screen_t)o;
         boolean res;
         res = this.__discriminator == obj.__discriminator;
         if ( res == false){
           return res;
         }
         // Values match when both references are the same (both null included) or the stored
         // object's equals accepts the other.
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
