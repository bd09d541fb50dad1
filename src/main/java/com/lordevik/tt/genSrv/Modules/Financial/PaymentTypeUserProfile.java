/*
 * Holds a saved payment filter choice: the active flag from the superclass, three flags for coins,
 * cheques and notes, and a set of accepted card types that is copied from the caller and never
 * null.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;

import java.util.HashSet;
import java.util.Set;

public class PaymentTypeUserProfile extends AbstractUserProfile
{
	private static final long serialVersionUID = -8013102184229609395L;
	private boolean m_coins;
	private boolean m_cheques;
	private boolean m_notes;
	/**
	 * Always non-null. The constructor copies the given set into this one, and a null argument
	 * leaves it empty.
	 */
	private Set<CardTypeParams> m_cardTypes= new HashSet<CardTypeParams>();
	
	public PaymentTypeUserProfile() {
		this(false, false, false, false, null);
	}
	
	public PaymentTypeUserProfile(boolean isActive, 
			boolean coins, 
			boolean cheques, 
			boolean notes, 
			Set<CardTypeParams> cardTypes) {
		super(isActive);
		m_coins = coins;
		m_cheques = cheques;
		m_notes = notes;
		m_cardTypes.clear();
	       if(cardTypes != null) {
	            m_cardTypes.addAll(cardTypes);
	        }
 	}

	public boolean isCards(CardTypeParams cardType)		{			       
		return m_cardTypes.contains(cardType);
	}
	
	
	/**
	 * Returns the internal set itself, so a caller's changes alter this profile.
	 */
	public Set<CardTypeParams> getCards()  {
		return m_cardTypes;
	}
	
	/**
	 * Adds the card when the flag is true and removes it when false. Adding a card that is already
	 * present changes nothing.
	 */
	public void setCards(CardTypeParams cardType, boolean cards)	{
		if ( !cards )
			m_cardTypes.remove(cardType);
		else
			m_cardTypes.add(cardType);
	}

	public boolean isCheques()	{
		return m_cheques;
	}
	
	public void setCheques(boolean cheques)	{
		m_cheques = cheques;
	}
	
	public boolean isCoins()	{
		return m_coins;
	}
	
	public void setCoins(boolean coins)	{
		m_coins = coins;
	}
	
	public boolean isNotes()	{
		return m_notes;
	}
	
	public void setNotes(boolean notes)	{
		m_notes = notes;
	}
	
}
