package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Holds the chosen payment means as database codes: coins 1, notes 2, cheques 3 and cards with cap
 * codes 1 to 8 as codes 4 to 11.
 */
public class PaymentTypeFDP extends AbstractFdp {

  private static final long serialVersionUID = -8854026594178091116L;

  /** the accepted card types. */
  private Set<CardTypeParams> m_acceptedCardTypes = new HashSet<CardTypeParams>();

  /** the utilised payment. */
  protected TreeSet<Integer> m_paymentUsed = new TreeSet<Integer>();

  /**
   * Private so every public constructor fills the cash codes before any card codes are added.
   */
  private PaymentTypeFDP(boolean coins, boolean notes, boolean cheques) {

    if (coins)
      m_paymentUsed.add(1);
    if (notes)
      m_paymentUsed.add(2);
    if (cheques)
      m_paymentUsed.add(3);
  }

  /**
   * Constructeur
   */
  public PaymentTypeFDP(boolean coins, boolean notes, boolean cheques, boolean card1, boolean card2,
      boolean card3, boolean card4, boolean card5, boolean card6, boolean card7, boolean card8) {
    this(coins, notes, cheques);
    if (card1)
      m_acceptedCardTypes.add(new CardTypeParams(1, 0, null));
    if (card2)
      m_acceptedCardTypes.add(new CardTypeParams(2, 0, null));
    if (card3)
      m_acceptedCardTypes.add(new CardTypeParams(3, 0, null));
    if (card4)
      m_acceptedCardTypes.add(new CardTypeParams(4, 0, null));
    if (card5)
      m_acceptedCardTypes.add(new CardTypeParams(5, 0, null));
    if (card6)
      m_acceptedCardTypes.add(new CardTypeParams(6, 0, null));
    if (card7)
      m_acceptedCardTypes.add(new CardTypeParams(7, 0, null));
    if (card8)
      m_acceptedCardTypes.add(new CardTypeParams(8, 0, null));

    // Card codes come from the cap codes in the set, so the card flags and the code set always
    // agree at construction.
    buildCardPaymentUsed(m_acceptedCardTypes);
  }

  /**
   * Constructeur
   */
  public PaymentTypeFDP(boolean coins, boolean notes, boolean cheques,
      Set<CardTypeParams> acceptedCardTypes) {
    this(coins, notes, cheques);
    // A null set keeps the empty default set, so isCards stays false and no card codes are added.
    if (null != acceptedCardTypes) {
      // The caller's set is kept, not copied, and later changes to it are not reflected in the
      // codes.
      m_acceptedCardTypes = acceptedCardTypes;
      buildCardPaymentUsed(m_acceptedCardTypes);
    }
  }

  /**
   * @see com.lordevik.tt.genSrv.Components.filters.AbstractFdp#getDefaultImplementation()
   */
  @Override
  public Class< ? extends IFilter> getDefaultImplementation() {
    return PaymentTypeFilter.class;
  }

  /**
   * use to know if a card is used
   * @return true if a card is used, otherwise false
   */
  public boolean isCards() {
    // Depends on the card set only, so a card type with an unmapped cap code still counts as a
    // card.
    return m_acceptedCardTypes.size() > 0;
  }

  /** @return true if card 1 used */
  public boolean isCard1() {
    // Card n is stored as code n + 3, so card 1 is 4 and card 8 is 11.
    return m_paymentUsed.contains(4);
  }

  /** @return true if card 2 used */
  public boolean isCard2() {
    return m_paymentUsed.contains(5);
  }

  /** @return true if card 3 used */
  public boolean isCard3() {
    return m_paymentUsed.contains(6);
  }

  /** @return true if card 4 used */
  public boolean isCard4() {
    return m_paymentUsed.contains(7);
  }

  /** @return true if card 5 used */
  public boolean isCard5() {
    return m_paymentUsed.contains(8);
  }

  /** @return true if card 6 used */
  public boolean isCard6() {
    return m_paymentUsed.contains(9);
  }

  /** @return true if card 7 used */
  public boolean isCard7() {
    return m_paymentUsed.contains(10);
  }

  /** @return true if card 8 used */
  public boolean isCard8() {
    return m_paymentUsed.contains(11);
  }

  /** @return true if cheques used */
  public boolean isCheque() {
    return m_paymentUsed.contains(3);
  }

  /** @return true if coins used */
  public boolean isCoins() {
    return m_paymentUsed.contains(1);
  }

  /** @return true if notes used */
  public boolean isNotes() {
    return m_paymentUsed.contains(2);
  }

  /** @return the used payment types */
  public TreeSet<Integer> getPaymentUsed() {
    return m_paymentUsed;
  }

  /** @return the accepted card types. */
  public Set<CardTypeParams> getCardTypes() {
    return m_acceptedCardTypes;
  }

  /**
   * converts card cap codes to the values used in the PKF database
   * @param cardCapCodes Capcodes
   */
  private void buildCardPaymentUsed(Set<CardTypeParams> cardCapCodes) {
    for (CardTypeParams cardType : cardCapCodes) {
      // Cap codes outside 1 to 8 add no code and are silently skipped.
      switch (cardType.getCapCode()) {
        case 1:
          m_paymentUsed.add(4);
          break;

        case 2:
          m_paymentUsed.add(5);
          break;

        case 3:
          m_paymentUsed.add(6);
          break;

        case 4:
          m_paymentUsed.add(7);
          break;

        case 5:
          m_paymentUsed.add(8);
          break;

        case 6:
          m_paymentUsed.add(9);
          break;

        case 7:
          m_paymentUsed.add(10);
          break;

        case 8:
          m_paymentUsed.add(11);
          break;
        default:
      }
    }
  }
}
