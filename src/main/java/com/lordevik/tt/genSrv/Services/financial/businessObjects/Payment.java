/*
 * Aggregates one payment: a list of card payments, five groups of channels (coins, notes, checks,
 * free time, unknown) and a separate total paid in other currencies. Any group may be null. The
 * channel and card getters turn a missing group into a fresh empty list, while the summing methods
 * test for null themselves. add merges another Payment into this one by appending its entries.
 * getCalculatedTotalPaidAmount adds up card and channel amounts only when all non-null currencies
 * found by getAllCurrencies are one and the same and that currency matches the sale currency.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Payment implements Serializable {
    private static final long serialVersionUID = 5867431467649747032L;
    private ChannelPayment m_coinsChannels;
    private ChannelPayment m_notesChannels;
    private ChannelPayment m_checkChannels;
    private ChannelPayment m_freeTimeChannels;
    private ChannelPayment m_unknownChannels;
    private List<CardPayment> m_cardPayments;
    /**
     * Stays null until a value is given or merged in; add treats null as no amount rather than
     * zero.
     */
    private Integer m_pndCurrencyTotalPaidAmount; /*
                                                 * Total amount paid from other
                                                 * currency
                                                 */

    public Payment(List<CardPayment> cardPayments, ChannelPayment coinsChannels, ChannelPayment notesChannels, ChannelPayment checkChannels, ChannelPayment freeTimeChannels, ChannelPayment unknownChannels, Integer pndCurrencyTotalPaidAmount) {
	this.m_cardPayments = cardPayments;
	this.m_coinsChannels = coinsChannels;
	this.m_notesChannels = notesChannels;
	this.m_checkChannels = checkChannels;
	this.m_freeTimeChannels = freeTimeChannels;
	this.m_unknownChannels = unknownChannels;
	this.m_pndCurrencyTotalPaidAmount = pndCurrencyTotalPaidAmount;
    }

    public Payment(List<CardPayment> cardPayments, ChannelPayment coinsChannels, ChannelPayment notesChannels, Integer pndCurrencyTotalPaidAmount) {
	// The check, free time and unknown groups start as null, which every reader below tolerates.
	this(cardPayments, coinsChannels, notesChannels, null, null, null, pndCurrencyTotalPaidAmount);
    }

    public List<PKFCurrency> getAllCurrencies() {
	// Collects one entry per card payment and then one per channel, group by group. Duplicates and
	// null currencies are kept, so the list length equals the number of entries, not the number of
	// distinct currencies.
	List<PKFCurrency> allCurrencies = new ArrayList<PKFCurrency>();

	if (m_cardPayments != null) {
	    for (CardPayment paymentCard : m_cardPayments) {
		allCurrencies.add(paymentCard.getPaidCurrency());
	    }
	}

	if ((m_coinsChannels != null) && (m_coinsChannels.getChannels() != null)) {
	    for (Channel channel : m_coinsChannels.getChannels()) {
		allCurrencies.add(channel.getCurrency());
	    }
	}

	if ((m_notesChannels != null) && (m_notesChannels.getChannels() != null)) {
	    for (Channel channel : m_notesChannels.getChannels()) {
		allCurrencies.add(channel.getCurrency());
	    }
	}

	if ((m_checkChannels != null) && (m_checkChannels.getChannels() != null)) {
	    for (Channel channel : m_checkChannels.getChannels()) {
		allCurrencies.add(channel.getCurrency());
	    }
	}

	if ((m_freeTimeChannels != null) && (m_freeTimeChannels.getChannels() != null)) {
	    for (Channel channel : m_freeTimeChannels.getChannels()) {
		allCurrencies.add(channel.getCurrency());
	    }
	}

	if ((m_unknownChannels != null) && (m_unknownChannels.getChannels() != null)) {
	    for (Channel channel : m_unknownChannels.getChannels()) {
		allCurrencies.add(channel.getCurrency());
	    }
	}
	return allCurrencies;
    }

    public PKFCurrency getUniqueCurrency() {
	PKFCurrency uniqueCurrency = null;
	// Currencies are compared by reference with !=, not with equals: currencies A and B count as
	// one only if both are the same PKFCurrency object.
	for (PKFCurrency currency : getAllCurrencies()) {
	    // Null currencies are ignored, so a payment whose entries all lack a currency yields null,
	    // as does an empty payment.
	    if (currency != null) {
		if (uniqueCurrency == null) {
		    uniqueCurrency = currency;
		} else if (currency != uniqueCurrency) {
		    /* More than one different currency : return null */
		    return null;
		}
	    }
	}
	/* Only one currency */
	return uniqueCurrency;
    }

    /**
     * Returns the group's own list when present, so changes to it change this payment; otherwise
     * it returns a new empty list that is not stored.
     */
    public List<Channel> getCoinsChannels() {
	if ((m_coinsChannels != null) && (m_coinsChannels.getChannels() != null)) {
	    return m_coinsChannels.getChannels();
	}
	return new ArrayList<Channel>(0);
    }

    public List<Channel> getNotesChannels() {
	if ((m_notesChannels != null) && (m_notesChannels.getChannels() != null)) {
	    return m_notesChannels.getChannels();
	}
	return new ArrayList<Channel>(0);
    }

    public List<Channel> getCheckChannels() {
	if ((m_checkChannels != null) && (m_checkChannels.getChannels() != null)) {
	    return m_checkChannels.getChannels();
	}
	return new ArrayList<Channel>(0);
    }

    public List<Channel> getFreeTimeChannels() {
	if ((m_freeTimeChannels != null) && (m_freeTimeChannels.getChannels() != null)) {
	    return m_freeTimeChannels.getChannels();
	}
	return new ArrayList<Channel>(0);
    }

    public List<Channel> getUnknownChannels() {
	if ((m_unknownChannels != null) && (m_unknownChannels.getChannels() != null)) {
	    return m_unknownChannels.getChannels();
	}
	return new ArrayList<Channel>(0);
    }

    public List<CardPayment> getCardPayments() {
	// Same rule as the channel getters: the stored list itself, or a detached empty list when none
	// was set.
	return this.m_cardPayments == null ? new ArrayList<CardPayment>(0) : this.m_cardPayments;
    }

    public CardPayment getCardPayments(CardTypeParams cardtypepar) {
	// Matches on getCardtype() with ==, not on CardTypeParams.equals as getCardAmount does, and
	// returns the first match or null. cardtypepar must be non-null.
	for (CardPayment paymentCard : getCardPayments()) {
	    if (paymentCard.getCardType().getCardtype() == cardtypepar.getCardtype()) {
		return paymentCard;
	    }
	}
	return null;
    }

    public void add(Payment newPayment) {
	// Each group is created only when the incoming one has entries, so merging an empty payment
	// leaves null groups null. Entries are appended to the stored list itself, so a list handed to
	// a constructor grows as well.
	if (!newPayment.getCardPayments().isEmpty()) {
	    if (this.m_cardPayments == null) {
		this.m_cardPayments = new ArrayList<CardPayment>();
	    }
	    this.m_cardPayments.addAll(newPayment.getCardPayments());
	}
	if (!newPayment.getCoinsChannels().isEmpty()) {
	    if (this.m_coinsChannels == null) {
		this.m_coinsChannels = new ChannelPayment(new ArrayList<Channel>());
	    }
	    this.m_coinsChannels.getChannels().addAll(newPayment.getCoinsChannels());
	}
	if (!newPayment.getNotesChannels().isEmpty()) {
	    if (this.m_notesChannels == null) {
		this.m_notesChannels = new ChannelPayment(new ArrayList<Channel>());
	    }
	    this.m_notesChannels.getChannels().addAll(newPayment.getNotesChannels());
	}
	if (!newPayment.getCheckChannels().isEmpty()) {
	    if (this.m_checkChannels == null) {
		this.m_checkChannels = new ChannelPayment(new ArrayList<Channel>());
	    }
	    this.m_checkChannels.getChannels().addAll(newPayment.getCheckChannels());
	}
	if (!newPayment.getFreeTimeChannels().isEmpty()) {
	    if (this.m_freeTimeChannels == null) {
		this.m_freeTimeChannels = new ChannelPayment(new ArrayList<Channel>());
	    }
	    this.m_freeTimeChannels.getChannels().addAll(newPayment.getFreeTimeChannels());
	}
	if (!newPayment.getUnknownChannels().isEmpty()) {
	    if (this.m_unknownChannels == null) {
		this.m_unknownChannels = new ChannelPayment(new ArrayList<Channel>());
	    }
	    this.m_unknownChannels.getChannels().addAll(newPayment.getUnknownChannels());
	}
	// Null-aware sum: null plus 200 gives 200, 150 plus 200 gives 350, and an incoming null leaves
	// the current value as it is.
	if (newPayment.getPndCurrencyTotalPaidAmount() != null) {
	    if (this.m_pndCurrencyTotalPaidAmount == null) {
		this.m_pndCurrencyTotalPaidAmount = newPayment.getPndCurrencyTotalPaidAmount();
	    } else {
		this.m_pndCurrencyTotalPaidAmount += newPayment.getPndCurrencyTotalPaidAmount();
	    }
	}
    }

    /**
     * Return the total amount paid in all currencies except sale currency.
     * 
     * @return Integer total paid amount
     */
    public Integer getPndCurrencyTotalPaidAmount() {
	return this.m_pndCurrencyTotalPaidAmount;
    }

    public Integer getCalculatedTotalPaidAmount(PKFCurrency saleCurrency) {
	Integer totalAmount = null;
	// Calculation taking only in account if currency unique =
	// saleCurrency
	PKFCurrency currency = getUniqueCurrency();
	// A mix of currencies, no currency at all, or a unique one differing from saleCurrency makes
	// the result null rather than 0. Here equals is used, unlike in getUniqueCurrency.
	if ((currency != null) && (currency.equals(saleCurrency))) {
	    // Null amounts are skipped: a card paying 500, a coin channel paying 200 and a note
	    // channel with no amount give 700.
	    totalAmount = 0;
	    if (m_cardPayments != null) {
		for (CardPayment paymentCard : m_cardPayments) {
		    if (paymentCard.getCardAmountPaid() != null) {
			totalAmount += paymentCard.getCardAmountPaid();
		    }
		}
	    }
	    if ((m_coinsChannels != null) && (m_coinsChannels.getChannels() != null)) {
		for (Channel channel : m_coinsChannels.getChannels()) {
		    if (channel.getAmountPaid() != null) {
			totalAmount += channel.getAmountPaid();
		    }
		}
	    }
	    if ((m_notesChannels != null) && (m_notesChannels.getChannels() != null)) {
		for (Channel channel : m_notesChannels.getChannels()) {
		    if (channel.getAmountPaid() != null) {
			totalAmount += channel.getAmountPaid();
		    }
		}
	    }
	    if ((m_checkChannels != null) && (m_checkChannels.getChannels() != null)) {
		for (Channel channel : m_checkChannels.getChannels()) {
		    if (channel.getAmountPaid() != null) {
			totalAmount += channel.getAmountPaid();
		    }
		}
	    }
	    if ((m_freeTimeChannels != null) && (m_freeTimeChannels.getChannels() != null)) {
		for (Channel channel : m_freeTimeChannels.getChannels()) {
		    if (channel.getAmountPaid() != null) {
			totalAmount += channel.getAmountPaid();
		    }
		}
	    }
	    if ((m_unknownChannels != null) && (m_unknownChannels.getChannels() != null)) {
		for (Channel channel : m_unknownChannels.getChannels()) {
		    if (channel.getAmountPaid() != null) {
			totalAmount += channel.getAmountPaid();
		    }
		}
	    }
	}
	return totalAmount;

    }

    public int getCoinsEncashedAmount() {
	// Adds the encashed amount of every coin channel; an absent coin group gives 0.
	int amount = 0;
	for (Channel channel : getCoinsChannels()) {
	    amount += channel.getAmountEncashed();
	}
	return amount;
    }

    public int getCoinsPaidAmount() {
	int amount = 0;
	// The first channel carrying a payment paid amount ends the loop, and its value is returned
	// alone, dropping any sum so far. A channel paying 100 followed by one showing a payment paid
	// amount of 300 gives 300, not 400. When no channel has such a value, the channels' paid
	// amounts are summed.
	for (Channel channel : getCoinsChannels()) {
	    if (channel.getPaymentPaidAmount() != null) {
		return channel.getPaymentPaidAmount();
	    }
	    // Channels with no amount paid are skipped, as in getCalculatedTotalPaidAmount.
	    if (channel.getAmountPaid() != null) {
		amount += channel.getAmountPaid();
	    }
	}
	return amount;
    }

    public int getNotesAmount() {
	int amount = 0;
	// Unlike the coin paid method, this sums encashed amounts, not paid ones.
	for (Channel c : getNotesChannels()) {
	    amount += c.getAmountEncashed();
	}
	return amount;
    }

    public int getCardAmount(CardTypeParams cardType) {
	int amount = 0;
	// A null card type sums every card payment; otherwise only those whose type equals the given
	// one via CardTypeParams.equals count. Null amounts are skipped in both cases, so two cards of
	// 300 and one with no amount give 600.
	if (cardType == null) {
	    for (CardPayment cardPayment : getCardPayments()) {
		if (cardPayment.getCardAmountPaid() != null) {
		    amount += cardPayment.getCardAmountPaid();
		}
	    }
	} else {
	    for (CardPayment cardPayment : getCardPayments()) {
		if (cardPayment.getCardType().equals(cardType) && (cardPayment.getCardAmountPaid() != null)) {
		    amount += cardPayment.getCardAmountPaid();
		}
	    }
	}
	return amount;
    }

    @Override
    public String toString() {
	// Lists only the sizes of groups that are present, each with its label; card payments come
	// third, after notes. A payment with every group null prints an empty string.
	StringBuffer sb = new StringBuffer();
	if ((m_coinsChannels != null) && (m_coinsChannels.getChannels() != null)) {
	    sb.append("CoinsChannels : " + m_coinsChannels.getChannels().size());
	}
	if ((m_notesChannels != null) && (m_notesChannels.getChannels() != null)) {
	    sb.append(" NotesChannels : " + m_notesChannels.getChannels().size());
	}
	if (m_cardPayments != null) {
	    sb.append(" CardPayments : " + m_cardPayments.size());
	}
	if ((m_checkChannels != null) && (m_checkChannels.getChannels() != null)) {
	    sb.append(" CheckChannels : " + m_checkChannels.getChannels().size());
	}
	if ((m_freeTimeChannels != null) && (m_freeTimeChannels.getChannels() != null)) {
	    sb.append(" FreeTimeChannels : " + m_freeTimeChannels.getChannels().size());
	}
	if ((m_unknownChannels != null) && (m_unknownChannels.getChannels() != null)) {
	    sb.append(" UnknownChannels : " + m_unknownChannels.getChannels().size());
	}
	return sb.toString();
    }
}
