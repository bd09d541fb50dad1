/*
 * Holds nine sub-structs as public fields, each null until set, with value equality and text
 * output over all of them.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

/**
 * IDL struct PersoLL_t; the fields go on the wire in declaration order.
 * The whole PersoLL parameter file (PersoNeopsMgr reads and writes it with this Helper).
 * Only coin is used by the program; holding one of each PERSOLL struct, in this order, is a guess.
 */
public final class PersoLL_t implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Field order here matches the member order that PersoLL_tHelper uses for the TypeCode, read and
   * write, so adding or moving a field means changing all three.
   */
  public CfgHardware_t cfgHardware = null;
  public Maintenance_t maintenance = null;
  public Calendar_t calendar = null;
  public Display_t display = null;
  public Coin_t coin = null;
  public BankNote_t bankNote = null;
  public Card_t card = null;
  public EPurse_t ePurse = null;
  public EuroPayment_t euroPayment = null;

  /**
   * Leaves every field null; PersoLL_tHelper.read uses this constructor and then fills each field
   * in turn.
   */
  public PersoLL_t ()
  {
  } // ctor

  public PersoLL_t (CfgHardware_t _cfgHardware, Maintenance_t _maintenance, Calendar_t _calendar, Display_t _display, Coin_t _coin, BankNote_t _bankNote, Card_t _card, EPurse_t _ePurse, EuroPayment_t _euroPayment)
  {
    cfgHardware = _cfgHardware;
    maintenance = _maintenance;
    calendar = _calendar;
    display = _display;
    coin = _coin;
    bankNote = _bankNote;
    card = _card;
    ePurse = _ePurse;
    euroPayment = _euroPayment;
  } // ctor

  public String toString ()
  {
    // Each member is appended with its own toString, and a null member prints as "null".
    StringBuffer _ret = new StringBuffer ("struct PersoLL_t {");
    _ret.append ("\nCfgHardware_t cfgHardware=");
    _ret.append (cfgHardware);
    _ret.append (",");
    _ret.append ("\nMaintenance_t maintenance=");
    _ret.append (maintenance);
    _ret.append (",");
    _ret.append ("\nCalendar_t calendar=");
    _ret.append (calendar);
    _ret.append (",");
    _ret.append ("\nDisplay_t display=");
    _ret.append (display);
    _ret.append (",");
    _ret.append ("\nCoin_t coin=");
    _ret.append (coin);
    _ret.append (",");
    _ret.append ("\nBankNote_t bankNote=");
    _ret.append (bankNote);
    _ret.append (",");
    _ret.append ("\nCard_t card=");
    _ret.append (card);
    _ret.append (",");
    _ret.append ("\nEPurse_t ePurse=");
    _ret.append (ePurse);
    _ret.append (",");
    _ret.append ("\nEuroPayment_t euroPayment=");
    _ret.append (euroPayment);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof PersoLL_t))
      return false;
    PersoLL_t obj = (PersoLL_t) o;
    // Two structs are equal when each pair of fields is either both null or equal by the field's
    // equals; a struct is never equal to null or to an object of another type.
    return (cfgHardware == null ? obj.cfgHardware == null : cfgHardware.equals (obj.cfgHardware))
        && (maintenance == null ? obj.maintenance == null : maintenance.equals (obj.maintenance))
        && (calendar == null ? obj.calendar == null : calendar.equals (obj.calendar))
        && (display == null ? obj.display == null : display.equals (obj.display))
        && (coin == null ? obj.coin == null : coin.equals (obj.coin))
        && (bankNote == null ? obj.bankNote == null : bankNote.equals (obj.bankNote))
        && (card == null ? obj.card == null : card.equals (obj.card))
        && (ePurse == null ? obj.ePurse == null : ePurse.equals (obj.ePurse))
        && (euroPayment == null ? obj.euroPayment == null : euroPayment.equals (obj.euroPayment));
  }

  public int hashCode ()
  {
    // The hash comes from the text form, so it depends on each member's toString and is recomputed
    // on every call by building the full string.
    return toString ().hashCode ();
  }
}
