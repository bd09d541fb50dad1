/*
 * Holds a union keyed by a short label: -4085 carries a StructSurv and any other label carries
 * nothing. A new instance is unset, so discriminator() and surv() throw BAD_OPERATION until
 * surv(...) or one of the _default methods runs. Setters update the label, the stored object and
 * the unset flag together.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class Surv_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = -8604321001603030137L;
  private java.lang.Object __object = null;
  private short __discriminator;
  private boolean __uninitialized = true;

  public Surv_t ()
  {
  }

  public short discriminator ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return __discriminator;
  }

  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Surv_tPackage.StructSurv surv ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    // A set union with another label also throws here, so the cast below only runs on the -4085
    // branch.
    if (__discriminator != (short) -4085)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Surv_tPackage.StructSurv) __object;
  }

  public void surv (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Surv_tPackage.StructSurv value)
  {
    __discriminator = (short) -4085;
    __object = value;
    __uninitialized = false;
  }

  /**
   * Picks label 0; _default(short) instead lets the caller pick any label except -4085.
   */
  public void _default ()
  {
    __discriminator = 0;
    __uninitialized = false;
  }

  public void _default (short discriminator)
  {
    switch( discriminator ) {
      // -4085 needs a StructSurv, so it is refused as a default label; for example,
      // _default((short) 7) leaves label 7 with no value.
      case (short) -4085: throw new org.omg.CORBA.BAD_OPERATION ();
      default: __discriminator = discriminator; __uninitialized = false; break;
    }
  }

  public String toString()
  {
    StringBuffer _ret = new StringBuffer("union Surv_t {");
    // Unset unions throw from discriminator() here, and set unions with other labels print just
    // the braces.
    switch( this.discriminator() ){
        case (short) -4085:
          _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.Surv_tPackage.StructSurv surv=");
          _ret.append(this.surv());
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
      if ( o instanceof Surv_t) {
         Surv_t obj = (Surv_t)o;
         boolean res;
         res = this.__discriminator == obj.__discriminator;
         if ( res == false){
           return res;
         }
         // Equal when both stored references are the same, both null included, or the stored
         // object's equals accepts the other.
         res = (this.__object == obj.__object )
         || (this.__object != null && obj.__object != null
          &&  this.__object.equals(obj.__object));
         return res;
      }else{
         return false;
      }
  }
  /**
   * A constant hash keeps equal unions hashing alike, whatever they hold.
   */
  public int hashCode() {
   return 0;
  }
}
