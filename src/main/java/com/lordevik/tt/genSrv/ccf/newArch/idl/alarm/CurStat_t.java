/*
 * Holds one alarm status value as a tagged union: a single Object slot stores whichever member was
 * set last, and a short discriminator records which member that is. Each setter writes the tag,
 * the value and the initialized flag together. Each getter first checks that the union has been
 * set and that the tag matches its own case, and throws BAD_OPERATION if either check fails; only
 * then does it cast the slot. The _default methods set a tag with no member, and toString and
 * equals both branch on the tag.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm;

/**
*	The CurStat_t custom type is a union definition that describes a status. It holds one of several status values, such as a coin, a bill or an accumulator voltage, selected by the discriminator.
*/
public final class CurStat_t
    implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Fixes the serialized form's version, since IDLEntity makes this class Serializable.
   */
  private static final long serialVersionUID = 3893390915328122613L;

  /**
   * Shared storage for the active member: object types and arrays are kept as they are, while
   * short, byte and int members are boxed into Short, Byte and Integer.
   */
  private Object object = null;

  /**
   * Tags 1 through 14 each select one member; any other value can only come from the _default
   * methods and means no member is held.
   */
  private short discriminator;

  /**
   * Stays true until a setter or a _default method runs, so every getter, including
   * discriminator(), throws on a freshly built union.
   */
  private boolean uninitialized = true;

  /**
   * Leaves the union unset, so a setter or _default must be called before anything is read.
   */
  public CurStat_t ()
  {
  }

  public short discriminator ()
  {
    if (uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return discriminator;
  }

  /**
   * The tag check keeps the cast below from failing: a union holding a Bill (tag 2) throws
   * BAD_OPERATION here instead of a ClassCastException.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.Coin_t Coin ()
  {
    if (uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (discriminator != 1)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.Coin_t) object;
  }

  /**
   * Replaces whatever member was held before, so a union carries only one value at a time.
   */
  public void Coin (com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.Coin_t value)
  {
    discriminator = 1;
    object = value;
    uninitialized = false;
  }

  public com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.Bill_t Bill ()
  {
    if (uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (discriminator != 2)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.Bill_t) object;
  }

  public void Bill (com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.Bill_t value)
  {
    discriminator = 2;
    object = value;
    uninitialized = false;
  }

  public short ChequeTotalNb ()
  {
    if (uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (discriminator != 3)
      throw new org.omg.CORBA.BAD_OPERATION ();
    // Unboxing is safe here because only the ChequeTotalNb setter stores tag 3, and it always
    // stores a Short.
    return ((Short) object).shortValue ();
  }

  public void ChequeTotalNb (short value)
  {
    discriminator = 3;
    // Boxes the primitive so that it fits the shared Object slot.
    object = new Short (value);
    uninitialized = false;
  }

  public short TicketRemainNb ()
  {
    if (uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (discriminator != 4)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((Short) object).shortValue ();
  }

  public void TicketRemainNb (short value)
  {
    discriminator = 4;
    object = new Short (value);
    uninitialized = false;
  }

  public com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.AccuVoltage_t AccuVoltage ()
  {
    if (uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (discriminator != 5)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.AccuVoltage_t) object;
  }

  public void AccuVoltage (com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.AccuVoltage_t value)
  {
    discriminator = 5;
    object = value;
    uninitialized = false;
  }

  public byte[] Bitmap ()
  {
    if (uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (discriminator != 6)
      throw new org.omg.CORBA.BAD_OPERATION ();
    // Returns the same array object that the setter stored, not a copy, so changes the caller
    // makes to it show up in this union.
    return (byte[]) object;
  }

  public void Bitmap (byte[] value)
  {
    discriminator = 6;
    object = value;
    uninitialized = false;
  }

  public byte[] BitmapNbUser ()
  {
    if (uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    // BitmapNbUser uses tag 14, out of declaration order; tags 1 to 13 belong to the members
    // declared before it.
    if (discriminator != 14)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (byte[]) object;
  }

  public void BitmapNbUser (byte[] value)
  {
    discriminator = 14;
    object = value;
    uninitialized = false;
  }

  public byte LifeAlarmCycle ()
  {
    if (uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (discriminator != 7)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((Byte) object).byteValue ();
  }

  public void LifeAlarmCycle (byte value)
  {
    discriminator = 7;
    object = new Byte (value);
    uninitialized = false;
  }

  public byte AttackSensibility ()
  {
    if (uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (discriminator != 8)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((Byte) object).byteValue ();
  }

  public void AttackSensibility (byte value)
  {
    discriminator = 8;
    object = new Byte (value);
    uninitialized = false;
  }

  public com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.GSM_t Gsm ()
  {
    if (uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (discriminator != 9)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.GSM_t) object;
  }

  public void Gsm (com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.GSM_t value)
  {
    discriminator = 9;
    object = value;
    uninitialized = false;
  }

  public short CellVoltage ()
  {
    if (uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (discriminator != 10)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((Short) object).shortValue ();
  }

  public void CellVoltage (short value)
  {
    discriminator = 10;
    object = new Short (value);
    uninitialized = false;
  }

  public byte SupplyType ()
  {
    if (uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (discriminator != 11)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((Byte) object).byteValue ();
  }

  public void SupplyType (byte value)
  {
    discriminator = 11;
    object = new Byte (value);
    uninitialized = false;
  }

  public short[] ACPresence ()
  {
    if (uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (discriminator != 12)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (short[]) object;
  }

  public void ACPresence (short[] value)
  {
    discriminator = 12;
    object = value;
    uninitialized = false;
  }

  public int InsertionCardNb ()
  {
    if (uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (discriminator != 13)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((Integer) object).intValue ();
  }

  public void InsertionCardNb (int value)
  {
    discriminator = 13;
    object = new Integer (value);
    uninitialized = false;
  }

  /**
   * Marks the union as set with tag 0, which no member uses, so every member getter will then
   * throw.
   */
  public void _default ()
  {
    discriminator = 0;
    uninitialized = false;
  }

  /**
   * Accepts only tags outside 1 to 14; for example, _default((short) 20) sets tag 20, while
   * _default((short) 3) throws because tag 3 belongs to ChequeTotalNb.
   */
  public void _default (short discriminator)
  {
    switch (discriminator) {
    case 1:
    case 2:
    case 3:
    case 4:
    case 5:
    case 6:
    case 7:
    case 8:
    case 9:
    case 10:
    case 11:
    case 12:
    case 13:
    case 14:
      throw new org.omg.CORBA.BAD_OPERATION ();
    default:
      this.discriminator = discriminator;
      uninitialized = false;
    }
  }

  /**
   * Calls discriminator(), so printing an unset union throws BAD_OPERATION; a tag with no matching
   * case, such as 0, yields just the header and the closing brace.
   */
  public String toString() {
      StringBuffer ret = new StringBuffer("union CurStat_t {");
      switch(discriminator()) {
      case 1:
          ret.append("\n" + "com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.Coin_t Coin=");
          ret.append(Coin());
          break;
      case 2:
          ret.append("\n" + "com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.Bill_t Bill=");
          ret.append(Bill());
          break;
      case 3:
          ret.append("\n" + "short ChequeTotalNb=");
          ret.append(ChequeTotalNb());
          break;
      case 4:
          ret.append("\n" + "short TicketRemainNb=");
          ret.append(TicketRemainNb());
          break;
      case 5:
          ret.append("\n" + "com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.AccuVoltage_t AccuVoltage=");
          ret.append(AccuVoltage());
          break;
      case 6:
          ret.append("\n" + "byte[] Bitmap=");
          ret.append("{");
          if (Bitmap() == null)
          {
              ret.append(Bitmap());
          }
          else
          {
              // Writes the elements separated by commas, so a Bitmap of {1, 2} prints as {1,2}.
              for (int iter_0 = 0; iter_0 < Bitmap().length; iter_0++)
              {
                  ret.append(Bitmap()[iter_0]);
                  if (iter_0 < Bitmap().length -1)
                      ret.append(",");
               }
               ret.append("}");
          }
          break;
      case 7:
          ret.append("\n" + "byte LifeAlarmCycle=");
          ret.append(LifeAlarmCycle());
          break;
      case 8:
          ret.append("\n" + "byte AttackSensibility=");
          ret.append(AttackSensibility());
          break;
      case 9:
          ret.append("\n" + "com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.GSM_t Gsm=");
          ret.append(Gsm());
          break;
      case 10:
          ret.append("\n" + "short CellVoltage=");
          ret.append(CellVoltage());
          break;
      case 11:
          ret.append("\n" + "byte SupplyType=");
          ret.append(SupplyType());
          break;
      case 12:
          ret.append("\n" + "short[] ACPresence=");
          ret.append("{");
          if (ACPresence() == null)
          {
              ret.append(ACPresence());
          }
          else
          {
              for (int iter_0 = 0; iter_0 < ACPresence().length; iter_0++)
              {
                  ret.append(ACPresence()[iter_0]);
                  if (iter_0 < ACPresence().length -1)
                      ret.append(",");
               }
               ret.append("}");
          }
          break;
      case 13:
          ret.append("\n" + "int InsertionCardNb=");
          ret.append(InsertionCardNb());
          break;
      case 14:
          ret.append("\n" + "byte[] BitmapNbUser=");
          ret.append("{");
          if (BitmapNbUser() == null)
          {
              ret.append(BitmapNbUser());
          }
          else
          {
              for (int iter_0 = 0; iter_0 < BitmapNbUser().length; iter_0++)
              {
                  ret.append(BitmapNbUser()[iter_0]);
                  if (iter_0 < BitmapNbUser().length -1)
                      ret.append(",");
               }
               ret.append("}");
          }
          break;
      }
      ret.append("\n}");
      return ret.toString();
  }

  public boolean equals(Object obj) {
      if (this == obj) return true;
      if (obj == null) return false;

      if (obj instanceof CurStat_t)
      {
          CurStat_t __o = (CurStat_t) obj;
          boolean __equal = true;

          // Unions with different tags are never equal, even when their stored values match.
          __equal = (discriminator == __o.discriminator);
          if (!__equal) return false;

          // Arrays are compared with Object.equals, which checks identity, so two unions holding
          // distinct byte arrays with the same contents compare as unequal.
          __equal = ((object == __o.object) ||
                           (object != null && __o.object != null && (object).equals(__o.object)));
          if (!__equal) return false;

          return true;
      }
      return false;
  }

  /**
   * Every instance returns 0, so any two unions that equals treats as equal also share a hash
   * code.
   */
  public int hashCode() {
      return 0;
  }

} //class CurStat_t
