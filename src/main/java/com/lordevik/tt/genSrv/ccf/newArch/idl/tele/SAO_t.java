/*
 * Models a discriminated union over a short tag: tag 1889 carries a StandardTransfer_t, 1890 a
 * TransacTransfer_t and 2161 a SpecialTransfer_t, each kept in one Object slot. Each setter writes
 * the tag and the value together and marks the union initialised. Each getter throws BAD_OPERATION
 * unless the union is initialised and its tag matches. The _default methods set a tag with no
 * branch value. SAO_tHelper reads and writes the tag, then the branch, through these accessors.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

//union

public final class SAO_t 
implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = -9195142827592015116L;
  /**
   * Holds whichever branch value was set last; its runtime type is the one the current tag names.
   */
  private Object object = null;
  private short discriminator;
  /**
   * True until a setter or a _default method runs; while it is true, discriminator() and every
   * getter throw.
   */
  private boolean uninitialized = true;
  
  public SAO_t()
  {
  }
  
  public short discriminator()
  {
    if (uninitialized)
    {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    return discriminator;
  }
  
  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.StandardTransfer_t standardTfr()
  {
    if (uninitialized)
    {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    // Example: after transacTfr(x) the tag is 1890, so this getter throws instead of casting x to
    // the wrong type.
    if (discriminator != 1889)
    {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    return 
    (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.StandardTransfer_t)object;
  }
  
  public void standardTfr(com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.StandardTransfer_t value)
  {
    discriminator = 1889;
    object = value;
    uninitialized = false;
  }
  
  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.TransacTransfer_t transacTfr()
  {
    if (uninitialized)
    {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    if (discriminator != 1890)
    {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    return 
    (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.TransacTransfer_t)object;
  }
  
  public void transacTfr(com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.TransacTransfer_t value)
  {
    discriminator = 1890;
    object = value;
    uninitialized = false;
  }
  
  public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.SpecialTransfer_t specialTfr()
  {
    if (uninitialized)
    {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    if (discriminator != 2161)
    {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    return 
    (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.SpecialTransfer_t)object;
  }
  
  public void specialTfr(com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.SpecialTransfer_t value)
  {
    discriminator = 2161;
    object = value;
    uninitialized = false;
  }
  
  /**
   * Selects the implicit default case with tag 0, which has no branch value of its own.
   */
  public void _default()
  {
    discriminator = 0;
    uninitialized = false;
  }
  
  /**
   * Accepts any tag except the three branch tags, so a branch tag can only be set together with
   * its value; for example _default((short)5) sets tag 5, while _default((short)1889) throws.
   */
  public void _default(short discriminator)
  {
    switch (discriminator)
    {
      case 1889:
      case 1890:
      case 2161:
        throw new org.omg.CORBA.BAD_OPERATION();
      default:
        this.discriminator = discriminator;
        uninitialized = false;
    }
  }
  
  /**
   * Calls discriminator(), so an uninitialised union throws here; a default tag matches no case
   * and prints only the braces.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer("union SAO_t {");
    switch(this.discriminator())
    {
      case 1889:
      {
        buf.append("\n");
        buf.append("com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.StandardTransfer_t standardTfr="); 
        buf.append(this.standardTfr());
        break;
      }
      case 1890:
      {
        buf.append("\n");
        buf.append("com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.TransacTransfer_t transacTfr="); 
        buf.append(this.transacTfr());
        break;
      }
      case 2161:
      {
        buf.append("\n");
        buf.append("com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.SpecialTransfer_t specialTfr="); 
        buf.append(this.specialTfr());
        break;
      }
    }
    buf.append("\n}");
    return buf.toString();
  }
  
  /**
   * Compares the tags first, then the branch values through the stored value's equals; two null
   * slots count as equal.
   */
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
    if (o instanceof SAO_t)
    {
      SAO_t obj = (SAO_t)o;
      boolean res = false;
      res = (discriminator == obj.discriminator);
      if (!res)
      {
        return false;
      }
      res = (object == obj.object || ((object != null) && (obj.object != null) && object.equals(obj.object)));
      if (!res)
      {
        return false;
      }
      
      return true;
    }
    else
    {
      return false;
    }
  }
  
  /**
   * The constant 0 keeps hashing consistent with equals for every instance.
   */
  public int hashCode()
  {
    return 0;
  }
}
