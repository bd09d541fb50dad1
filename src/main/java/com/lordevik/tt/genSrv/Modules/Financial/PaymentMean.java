/*
 * Represents a means of payment by a short code, with helpers that convert between codes, fixed
 * names and translation keys. Codes 4 to 11 are card groups, and CARDS stands for any card; a card
 * may also carry CardTypeParams. equals, hashCode and compareTo all use one derived index, so they
 * agree with each other. The translation bundle is transient and is rebuilt on first use.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;

import java.io.Serializable;

public class PaymentMean implements Comparable<PaymentMean>, Serializable, Cloneable
{
  private static final long serialVersionUID = 5945867701016172115L;

  public static final String STR_COIN = "COINS";
  public static final String STR_NOTE = "NOTES";
  public static final String STR_CHECK = "CHECK";
  public static final String STR_FREE_TIME = "FREE_TIME";
  public static final String STR_CARD = "CARD";
  public static final String STR_UNKNOWN = "UNKNOWN";

  public static final short FREE_TIME = 0;
  public static final short COIN = 1;
  public static final short BANK_NOTE = 2;
  public static final short CHEQUE = 3;
  public static final short CARD_GR1 = 4;
  public static final short CARD_GR2 = 5;
  public static final short CARD_GR3 = 6;
  public static final short CARD_GR4 = 7;
  public static final short CARD_GR5 = 8;
  public static final short CARD_GR6 = 9;
  public static final short CARD_GR7 = 10;
  public static final short CARD_GR8 = 11;
  
  public static final int UNKNOWN_MOP = -1;
  public static final short CARDS = -2;
  public static final short MIXED_MOP = 12;
  public static final short MAX_MOP = 12;
  private static final short MAX_CAPCODE = 255;
  
  /**
   * All card groups and CARDS map to the same name, so getShortFor(getStringFor(CARD_GR3)) gives
   * CARDS rather than the group.
   */
  public static final String getStringFor( short paymentMean )
  {
    if( paymentMean == FREE_TIME )
      return STR_FREE_TIME;
    else if( paymentMean == COIN )
      return STR_COIN;
    else if( paymentMean == BANK_NOTE )
      return STR_NOTE;
    else if( paymentMean == CHEQUE )
      return STR_CHECK;
    else if( (paymentMean >= CARD_GR1 && paymentMean <= CARD_GR8) || paymentMean == CARDS)
      return STR_CARD;
    else
      return STR_UNKNOWN;
  }
  
  /**
   * A null argument throws NullPointerException from equals; an unmatched name gives UNKNOWN_MOP,
   * which becomes -1 as a short.
   */
  public static final short getShortFor( String paymentMean )
  {
    if( paymentMean.equals(STR_FREE_TIME) )
      return FREE_TIME;
    else if( paymentMean.equals(STR_COIN) )
      return COIN;
    else if( paymentMean.equals(STR_NOTE) )
      return BANK_NOTE;
    else if( paymentMean.equals(STR_CHECK) )
      return CHEQUE;
    else if( paymentMean.equals(STR_CARD) )
      return CARDS;
    else
      return UNKNOWN_MOP;
  }

  private CardTypeParams m_cardType = null;
  private short m_type;
  private transient TranslatableBundle m_tb;

  public PaymentMean(int type)
  {
    // The int is narrowed to short without any check. Only card-group codes get CardTypeParams,
    // built from the code, 0 and a translated label; for example, type 6 uses key type.card3.
    m_type = (short) type;
    if (type >= PaymentMean.CARD_GR1 && type <= PaymentMean.CARD_GR8)
      m_cardType =
          new CardTypeParams(type, 0, getTranslatableBundle().getMessage(
              getI18NTypeKey(type)));
  }

  public PaymentMean(String type)
  {
    // A name such as "CARD" becomes CARDS with no CardTypeParams, so no card group is recorded.
    this(getShortFor(type));
  }

  public PaymentMean(CardTypeParams ctp)
  {
    m_type = PaymentMean.CARDS;
    m_cardType = ctp;
  }

  public short getType()
  {
    return m_type;
  }

  public int compareTo(PaymentMean o)
  {
    return this.getSortedindex().compareTo(o.getSortedindex());
  }

  public boolean equals(Object obj)
  {
    if (obj == null) return false;
    if (obj instanceof PaymentMean)
    {
      PaymentMean p = (PaymentMean) obj;
      return this.getSortedindex().equals(p.getSortedindex());
    }
    return false;
  }

  public static boolean isCard(int embeddedPayMean)
  {
    return (embeddedPayMean >= PaymentMean.CARD_GR1 && embeddedPayMean <= PaymentMean.CARD_GR8)
        || embeddedPayMean == PaymentMean.CARDS;
  }

  private Integer getSortedindex()
  {
    // Non-card types use their code directly, and cards are offset by 13, using the CardTypeParams
    // hash when it is present. For example, CARD_GR2 without params gives 18 and CARDS without
    // params gives 11. Two cards whose params have equal hashes count as equal, whatever their
    // type.
    int index = -1;
    if (isCard(m_type))
    {
      if (m_cardType != null)
        index = 13 + (m_cardType.hashCode());
      else
        index = 13 + m_type;
    }
    else
    {
      index = m_type;
    }
    return index;
  }

  public int hashCode()
  {
    return getSortedindex();
  }

  public String toString()
  {
    if (m_cardType != null)
      return m_cardType.toString();
    return getTranslatableBundle().getMessage(getI18NTypeKey(m_type));
  }

  public static String getI18NTypeKey(int type)
  {
    String result;
    switch (type)
    {
      case PaymentMean.FREE_TIME:
        result = "type.free";
        break;
      case PaymentMean.COIN:
        result = "type.coins";
        break;
      case PaymentMean.BANK_NOTE:
        result = "type.notes";
        break;
      case PaymentMean.CHEQUE:
        result = "type.cheque";
        break;
      case PaymentMean.CARDS:
        result = "type.cards";
        break;
      default:
        // Card keys are numbered from 1: code 4 gives type.card1, and code 259 (CARD_GR1 +
        // MAX_CAPCODE) gives type.card256; codes outside this range give type.unknown.
        if (type >= PaymentMean.CARD_GR1 && type <= PaymentMean.CARD_GR1 + MAX_CAPCODE)
          result =
              "type.card" + (type - PaymentMean.CARD_GR1 + 1);
        else
          result = "type.unknown";
        break;

    }
    return result;
  }

  public CardTypeParams getCardType()
  {
    return m_cardType;
  }

  public void setCardType(CardTypeParams cardType)
  {
    m_cardType = cardType;
  }

  private TranslatableBundle getTranslatableBundle()
  {
    // The bundle is created on demand because the field is transient and is null after
    // deserialization.
    if (m_tb == null)
      m_tb = new TranslatableBundle(FinancialModuleApplet.class);
    return m_tb;
  }

  public Object clone() throws CloneNotSupportedException
  {
    // Object.clone copies fields shallowly, so the clone shares the same CardTypeParams object.
    return super.clone();
  }
  
}
