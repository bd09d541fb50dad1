package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Payment type descriptor of time based devices, whose card payments are told apart by the
 * wording of the card type rather than by its code.
 */
public class TBPaymentTypeFDP extends PaymentTypeFDP {
  private static final long serialVersionUID = 1L;

  private Collection<String> m_cardNameUsed;

  public TBPaymentTypeFDP(boolean coins, boolean notes, boolean cheques,
      Set<CardTypeParams> acceptedCardTypes, Collection<String> cardNameUsed) {
    super(coins, notes, cheques, acceptedCardTypes);
    // A null argument becomes an empty set, so the getter never returns null. Otherwise the
    // collection is kept as given.
    m_cardNameUsed = cardNameUsed == null ? new HashSet<String>() : cardNameUsed;
  }

  /** @return the wordings of the accepted card types */
  public Collection<String> getCardNameUsed() {
    return m_cardNameUsed;
  }
}
