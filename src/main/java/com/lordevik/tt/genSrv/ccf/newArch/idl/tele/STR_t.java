/*
 * Models a discriminated union over a short tag with five branches: a byte option (1313), a short
 * array (1314), two short values (1315 and 1316) and a byte percentage (1317). Primitive branches
 * are boxed into Byte or Short in one Object slot and unboxed by their getters, while the array is
 * stored as given. Setters write the tag and the value together. Getters throw BAD_OPERATION
 * unless the union is initialised and the tag matches. The _default methods set a tag with no
 * branch value.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

//union

public final class STR_t
implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = -183663375332828918L;
  /**
   * Holds a Byte, a Short or a short[], depending on the tag; each getter casts to the type its
   * own setter stored.
   */
  private Object object = null;
  private short discriminator;
  /**
   * True until a setter or a _default method runs; while it is true, discriminator() and every
   * getter throw.
   */
  private boolean uninitialized = true;
  
  public STR_t()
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
  
  public byte strCprOption()
  {
    if (uninitialized)
    {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    if (discriminator != 1313)
    {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    // Unboxes the Byte that strCprOption(byte) stored; tag 1313 guarantees that type.
    return 
    ( (Byte)object).byteValue();
  }
  
  public void strCprOption(byte value)
  {
    discriminator = 1313;
    object = new Byte(value);
    uninitialized = false;
  }
  
  public short[] neighbours()
  {
    if (uninitialized)
    {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    if (discriminator != 1314)
    {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    return 
    (short[])object;
  }
  
  /**
   * Keeps the caller's array reference, so later writes to that array show through neighbours().
   */
  public void neighbours(short[] value)
  {
    discriminator = 1314;
    object = value;
    uninitialized = false;
  }
  
  public short depositRecTime()
  {
    if (uninitialized)
    {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    if (discriminator != 1315)
    {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    // Tags 1315 and 1316 both box a Short, so only the tag tells which of the two values this is.
    return 
    ( (Short)object).shortValue();
  }
  
  public void depositRecTime(short value)
  {
    discriminator = 1315;
    object = new Short(value);
    uninitialized = false;
  }
  
  public short receiptRecTime()
  {
    if (uninitialized)
    {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    if (discriminator != 1316)
    {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    return 
    ( (Short)object).shortValue();
  }
  
  public void receiptRecTime(short value)
  {
    discriminator = 1316;
    object = new Short(value);
    uninitialized = false;
  }
  
  public byte ctrlPercentage()
  {
    if (uninitialized)
    {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    if (discriminator != 1317)
    {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    return 
    ( (Byte)object).byteValue();
  }
  
  public void ctrlPercentage(byte value)
  {
    discriminator = 1317;
    object = new Byte(value);
    uninitialized = false;
  }
  
  public void _default()
  {
    discriminator = 0;
    uninitialized = false;
  }
  
  /**
   * Rejects the five branch tags, so a branch tag can only appear together with its value; for
   * example _default((short)1) sets tag 1, while _default((short)1314) throws.
   */
  public void _default(short discriminator)
  {
    switch (discriminator)
    {
      case 1313:
      case 1314:
      case 1315:
      case 1316:
      case 1317:
        throw new org.omg.CORBA.BAD_OPERATION();
      default:
        this.discriminator = discriminator;
        uninitialized = false;
    }
  }
  
  /**
   * Reads the tag through discriminator(), so an uninitialised union throws; a default tag matches
   * no case and prints only the braces.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer("union STR_t {");
    short disU = discriminator();
    switch(disU)
    {
      case 1313:
      {
        buf.append("\n");
        buf.append("byte strCprOption="); 
        buf.append(this.strCprOption());
        break;
      }
      // Prints the array's elements separated by commas inside braces, for example {1,2,3} for a
      // three-element array.
      case 1314:
      {
        buf.append("\n");
        buf.append("short[] neighbours="); 
        buf.append("{");
        if (this.neighbours() == null)
        {
          buf.append(this.neighbours());
        }
        else
        {
          for (int i=0; i < this.neighbours().length; i++)
          {
            buf.append(this.neighbours()[i]); 
            if (i < (this.neighbours().length-1))
            {
              buf.append(",");
            }
          }
          buf.append("}");
        }
        break;
      }
      case 1315:
      {
        buf.append("\n");
        buf.append("short depositRecTime="); 
        buf.append(this.depositRecTime());
        break;
      }
      case 1316:
      {
        buf.append("\n");
        buf.append("short receiptRecTime="); 
        buf.append(this.receiptRecTime());
        break;
      }
      case 1317:
      {
        buf.append("\n");
        buf.append("byte ctrlPercentage="); 
        buf.append(this.ctrlPercentage());
        break;
      }
    }
    buf.append("\n}");
    return buf.toString();
  }
  
  /**
   * Boxed branches compare by value through Byte and Short equals, but a short[] branch compares
   * by array identity, so two unions with arrays of equal content are unequal unless they share
   * the same array.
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
    if (o instanceof STR_t)
    {
      STR_t obj = (STR_t)o;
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
