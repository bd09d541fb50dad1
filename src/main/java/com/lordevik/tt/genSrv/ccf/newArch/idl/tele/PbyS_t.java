/*
 * IDL union with a short discriminator. It stores either a StructPbsConfig under label 0x100 or a
 * StructPbsSurv under label 0x101 in a single Object field. Each setter records the label and the
 * value and marks the union as set. Each getter throws BAD_OPERATION if the union is unset or if
 * another label is active. The _default methods select a label that carries no member.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.portable.IDLEntity;

/**
 * tele/PbyS_t.
 */
public final class PbyS_t
  implements IDLEntity
{
  private static final long serialVersionUID = -582580011016625925L;
  /**
   * __object holds whichever member was set last. __discriminator tells which label is active.
   * __uninitialized stays true until a setter or a _default method runs.
   */
  private Object __object = null;
  private short __discriminator;
  private boolean __uninitialized = true;

  public PbyS_t()
  {
  }

  /**
   * Reading the discriminator of a union that was never set raises BAD_OPERATION, so every setter
   * or _default must run before discriminator().
   */
  public short discriminator()
  {
    if (__uninitialized)
    {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    return __discriminator;
  }

  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage.StructPbsConfig PbsConfig()
  {
    if (__uninitialized)
    {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    // This guard makes the cast below hold. When the label is 0x100, __object was stored through
    // PbsConfig's setter, which is the only code that sets this label.
    if (__discriminator != (short)0x100)
    {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    return (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage.StructPbsConfig)__object;
  }

  public void PbsConfig(com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage.StructPbsConfig value)
  {
    // Setting a member replaces whatever branch was active before, including one chosen through
    // _default.
    __discriminator = (short)0x100;
    __object = value;
    __uninitialized = false;
  }

  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage.StructPbsSurv PbsSurv()
  {
    if (__uninitialized)
    {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    // The same guard as the PbsConfig getter, here for label 0x101 (decimal 257).
    if (__discriminator != (short)0x101)
    {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    return (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage.StructPbsSurv)__object;
  }

  public void PbsSurv(com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage.StructPbsSurv value)
  {
    __discriminator = (short)0x101;
    __object = value;
    __uninitialized = false;
  }

  /**
   * Selects discriminator 0, which matches neither member label. __object is left as it was, but
   * the getters now refuse to return it.
   */
  public void _default()
  {
    __discriminator = 0;
    __uninitialized = false;
  }

  /**
   * The two member labels are rejected because they require a value. Any other short, for example
   * 7, becomes the discriminator with no member attached.
   */
  public void _default(short discriminator)
  {
    switch (discriminator)
    {
      case (short)0x100:
      case (short)0x101:
        throw new org.omg.CORBA.BAD_OPERATION();
      default:
        __discriminator = discriminator;
        __uninitialized = false;
        break;
    }
  }

  public String toString()
  {
    StringBuffer _ret = new StringBuffer("union PbyS_t {");
    // discriminator() throws on an unset union, so toString on a fresh instance raises
    // BAD_OPERATION. A label set through _default prints only the braces.
    switch (discriminator())
    {
      case (short)0x100:
        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage.StructPbsConfig PbsConfig=");
        _ret.append(PbsConfig());
        break;
      case (short)0x101:
        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage.StructPbsSurv PbsSurv=");
        _ret.append(PbsSurv());
        break;
      default:
        break;
    }
    _ret.append("\n}");
    return _ret.toString();
  }

  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    if (o == null)
    {
      return false;
    }
    if (o instanceof PbyS_t)
    {
      PbyS_t obj = (PbyS_t)o;
      boolean res;
      // Reads the private fields directly instead of calling discriminator(), so comparing unset
      // instances does not throw. Members are compared with equals, and two null members count as
      // equal.
      if (!(res = (__discriminator == obj.__discriminator)))
      {
        return false;
      }
      if (!(res = (__object == obj.__object || (__object != null && obj.__object != null && __object.equals(obj.__object)))))
      {
        return false;
      }
      return res;
    }
    return false;
  }

  /**
   * Returns 0 for every instance, which keeps it consistent with equals.
   */
  public int hashCode()
  {
    return 0;
  }

}
