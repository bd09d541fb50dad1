/*
 * Shows a payment-type filter built on a PaymentTypeSelectionView and turns the view's state into
 * a filter object, a display summary and a PaymentTypeUserProfile. The panel keeps no selection
 * state of its own: each getter reads the coin, note, cheque and card choices from the view when
 * it is called. setUserProfile pushes a saved profile back into the view, and reloadCards rebuilds
 * the view's checkboxes when the available cards change.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.PaymentTypeFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;

public class PaymentTypeFilterPanel extends ActiveFilterPanel<PaymentTypeUserProfile> 
{
	private static final long serialVersionUID = 3787853846646078246L;
	private static final String IDI18N_PAYMENT_TYPE = "filter.payment";
	private static final String IDI18N_PAYMENT_CATEGORY = "filter.payment.category";

	protected static final String IDI18N_PAYMENT_COINS = "filter.payment.coins";
	protected static final String IDI18N_PAYMENT_NOTES = "filter.payment.notes";
	protected static final String IDI18N_PAYMENT_CARDS = "filter.payment.cards";
	protected static final String IDI18N_PAYMENT_CHEQUES = "filter.payment.cheques";

	private PaymentTypeSelectionView m_paymentTypeSelectionView;

	public PaymentTypeFilterPanel(TranslatableBundle translatableBundle, IUser user) {
		this(translatableBundle, user, new PaymentTypeUserProfile());
	}
	/**
	 * Only the profile's active flag is applied here; its coin, cheque, note and card choices
	 * reach the view only through setUserProfile.
	 */
	public PaymentTypeFilterPanel(TranslatableBundle translatableBundle, IUser user,  PaymentTypeUserProfile paymentTypeUserProfile) {
		super(translatableBundle, translatableBundle.getMessage(IDI18N_PAYMENT_TYPE));
		m_paymentTypeSelectionView = new PaymentTypeSelectionView(getTranslatableBundle(),user);
		setActive(paymentTypeUserProfile.isActive());

		add(m_paymentTypeSelectionView,BorderLayout.AFTER_LINE_ENDS);
	}

	/**
	 * Returns null when the panel is inactive or nothing at all is chosen, so an idle filter adds
	 * no condition. Example: active, with only card A ticked, gives PaymentTypeFDP(false, false,
	 * false, {A}).
	 */
	public IFdp getFdp() {
		if(!isActive()) { return null; }
		Collection<CardTypeParams> cards = m_paymentTypeSelectionView.getAcceptedCardTypes();
		if( m_paymentTypeSelectionView.isCoinsSelected() || 
				m_paymentTypeSelectionView.isNotesSelected() ||
				m_paymentTypeSelectionView.isChequesSelected() ||
				!cards.isEmpty() ) 
		{

			return new PaymentTypeFDP(m_paymentTypeSelectionView.isCoinsSelected(),
					m_paymentTypeSelectionView.isNotesSelected(),
					m_paymentTypeSelectionView.isChequesSelected(),
					m_paymentTypeSelectionView.getAcceptedCardTypes());
		}
		return null;
	}

	public String getSummaryCategory() {
		return getTranslatableBundle().getMessage(IDI18N_PAYMENT_CATEGORY);
	}

	/**
	 * Each chosen mean adds one translated entry with a trailing space. The cards entry lists the
	 * ticked card labels in box order, e.g. cards label + " (A, B)".
	 */
	public Collection<String> getSummary() {
		Collection<String> displays = new ArrayList<String>();
		if(m_paymentTypeSelectionView.isCoinsSelected()) {
			displays.add(getTranslatableBundle().getMessage(IDI18N_PAYMENT_COINS) + " ");
		}
		if(m_paymentTypeSelectionView.isNotesSelected()) {
			displays.add(getTranslatableBundle().getMessage(IDI18N_PAYMENT_NOTES) + " ");
		}
		if(m_paymentTypeSelectionView.isChequesSelected()) {
			displays.add(getTranslatableBundle().getMessage(IDI18N_PAYMENT_CHEQUES) + " ");
		}
		if(m_paymentTypeSelectionView.getAcceptedCardTypes().size() > 0) {
			displays.add(getTranslatableBundle().getMessage(IDI18N_PAYMENT_CARDS) + 
					" (" + m_paymentTypeSelectionView.getAcceptedCardsLabels() + ")");
		}	
		return checkDisplaySummary(displays);
	}

	/**
	 * Arguments follow the profile constructor's order (coins, cheques, notes), not the view's
	 * getter order. The profile copies the view's live card set into its own set.
	 */
	public PaymentTypeUserProfile getUserProfile() {
		return new PaymentTypeUserProfile(isActive(), 
				m_paymentTypeSelectionView.isCoinsSelected(), 
				m_paymentTypeSelectionView.isChequesSelected(), 
				m_paymentTypeSelectionView.isNotesSelected(), 
				m_paymentTypeSelectionView.getAcceptedCardTypes());
	}

	/**
	 * setCardsSelected also re-ticks the card boxes. The coin, cheque and note setters only change
	 * the view's fields, so those checkboxes pick up the values on the next rebuildPaymentList.
	 */
	public void setUserProfile(PaymentTypeUserProfile paymentTypeUserProfile) {
		setActive(paymentTypeUserProfile.isActive());
		m_paymentTypeSelectionView.setCoinsSelected(paymentTypeUserProfile.isCoins());
		m_paymentTypeSelectionView.setChequesSelected(paymentTypeUserProfile.isCheques());
		m_paymentTypeSelectionView.setNotesSelected(paymentTypeUserProfile.isNotes());
		m_paymentTypeSelectionView.setCardsSelected(paymentTypeUserProfile.getCards());
	}

	/**
	 * The rebuild replaces the view's children, so validate() is needed to lay the panel out
	 * again.
	 */
	public void reloadCards() {
		m_paymentTypeSelectionView.rebuildPaymentList();
		validate();
	}

	/**
	 * Enables or disables every checkbox in the view as a group.
	 */
	protected void setSelectionActive(boolean active) {
		// Defer to PaymentTypeSelectionView:
		m_paymentTypeSelectionView.setEnabled(active);
	}


}
