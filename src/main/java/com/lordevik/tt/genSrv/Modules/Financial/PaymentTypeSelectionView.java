/*
 * Builds a panel of checkboxes for the payment means offered across all visible parks: coins,
 * cheques and notes on the first row, then one box per card type. Plain boolean fields and a card
 * set hold the selection state, and item listeners copy each box's changes into them.
 * rebuildPaymentList reads the combined payment-mean mask and the merged card list from
 * GlobalCache, then recreates the boxes from the stored state. Card types from different parks are
 * merged by wording, and clashing names are made unique.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardTypes;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class PaymentTypeSelectionView extends JPanel
{
	private static final long serialVersionUID = 3545231449201848372L;

	private TranslatableBundle m_bundle;
	
	private JCheckBox m_coinsBox;
	private JCheckBox m_chequesBox;
	private JCheckBox m_notesBox;
	private List<CardBox> m_cardsBoxes;
	private IUser m_user;

	/**
	 * These fields are the selection model. The checkboxes mirror them and write to them through
	 * their listeners, so the values survive a rebuild.
	 */
	private boolean m_coinsSelected;
	private boolean m_chequesSelected;
	private boolean m_notesSelected;
	private Set<CardTypeParams> m_cardsSelected;

	public PaymentTypeSelectionView(TranslatableBundle bundle,IUser user) {
		m_user = user;
		m_bundle = bundle;
		// Created once and never replaced. getAcceptedCardTypes hands out this same instance, so
		// callers and the card listeners all change one shared set.
		m_cardsSelected = new HashSet<CardTypeParams>();
		m_coinsBox = new JCheckBox(m_bundle.getMessage(PaymentTypeFilterPanel.IDI18N_PAYMENT_COINS));
		m_chequesBox = new JCheckBox(m_bundle.getMessage(PaymentTypeFilterPanel.IDI18N_PAYMENT_CHEQUES));
		m_notesBox = new JCheckBox(m_bundle.getMessage(PaymentTypeFilterPanel.IDI18N_PAYMENT_NOTES));
		m_coinsBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				setCoinsSelected(e.getStateChange() == ItemEvent.SELECTED);
			}
		});
		
		m_chequesBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				setChequesSelected(e.getStateChange() == ItemEvent.SELECTED);
			}
		});
		
		m_notesBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				setNotesSelected(e.getStateChange() == ItemEvent.SELECTED);
			}
		});
		
		setOpaque(false);
		this.setLayout(new GridBagLayout());
		//build payment list
		rebuildPaymentList();
	}

	public boolean isCoinsSelected() { return m_coinsSelected;}
	public boolean isChequesSelected() {return m_chequesSelected;}
	public boolean isNotesSelected() {return m_notesSelected;}
	public Set<CardTypeParams> getAcceptedCardTypes() { return m_cardsSelected;}

	public void setCoinsSelected(boolean selected) { m_coinsSelected = selected; }
	public void setChequesSelected(boolean selected) { m_chequesSelected = selected;}
	public void setNotesSelected(boolean selected) { m_notesSelected = selected; }


	/**
	 * The set is filled first. setSelected on each box then fires its listener, which adds or
	 * removes the same card, so the set and the boxes agree. A card with no box stays in the set
	 * but shows no tick.
	 */
	public void setCardsSelected(Set<CardTypeParams> cardTypes) {
		m_cardsSelected.clear();
		m_cardsSelected.addAll(cardTypes);
				
		// Now ensure this set of cardtypes concurs with the display of them...
		for(CardBox box:m_cardsBoxes) {
			CardTypeParams cardType = box.getCardType();
			box.setSelected(m_cardsSelected.contains(cardType));
		}
	}
	
	
	/**
	 * Returns accessible card types on parks from visible parks into accessible cards
	 */
	private CardTypes getAccessibleCardGroups() throws Exception
	{	
		// Starts from the first park's translated cards, then merges each other park's cards into
		// that result.
		GlobalCache globalCache = GlobalCache.getInstance();
		// Get the list of visible parks 
		List<Park> visibleParks =  globalCache.getParks();

		CardTypes accessibleCards = new CardTypes();
		
		
		// Collects both sides of each wording clash, so one card can be listed more than once.
		List<CardTypeParams> cardsWithSameNameButDifferent = new ArrayList<CardTypeParams>();
		
		Iterator<Park> parksIter = visibleParks.iterator();
		Park park = null ;
		
		// With no visible parks, an empty CardTypes is returned.
		if ( parksIter.hasNext() )
		{
			// Iterate on parks to get cards from camCaches
			park= parksIter.next();
			// Fill accessible card with the first park card list
			accessibleCards.add ( globalCache.getTranslatedCardsGroups(m_user.getLocale(), park) );
			
			while ( parksIter.hasNext() )
			{
				// Iterate on parks to get cards from camCaches 
				park= parksIter.next();
				CardTypes accessibleTmpCards = new CardTypes();
				
				// Fill accessible tmp card list with the corresponding park card list
				accessibleTmpCards.add( globalCache.getTranslatedCardsGroups(m_user.getLocale(), park) );
				
				// Let's merge this two lists...
				for (CardTypeParams cardType : accessibleTmpCards.getTypes() )
				{
					// A non-null result is taken to be the same card already merged from an
					// earlier park.
					CardTypeParams sameCardTypeParams = accessibleCards.getCardTypeParams(cardType);
					
					if (sameCardTypeParams != null)
					{						
						if ( sameCardTypeParams.getWording() != null )
						{
							// Merges translations under one card. Example: existing wording "X/Y"
							// and incoming "Z", with no other card worded "Z", becomes "X/Y/Z".
							if ( !Arrays.asList(sameCardTypeParams.getWording().split("/")).contains(cardType.getWording()) )
							{
								CardTypeParams cardTypeWithSameName = accessibleCards.getByTranslation(cardType.getWording());
								if ( cardTypeWithSameName == null )
									sameCardTypeParams.setWording(sameCardTypeParams.getWording() + "/" + cardType.getWording());
								else
								{
									// Another card already carries this wording, so the incoming
									// card is kept separately and both are marked for renaming.
									accessibleCards.add(cardType);
									cardsWithSameNameButDifferent.add(cardType);
									cardsWithSameNameButDifferent.add(cardTypeWithSameName);									
								}
							}
						}
					}
					else
					{
						// Does it exists an another card type with the same name ?
						CardTypeParams cardTypeWithSameName = accessibleCards.getByTranslation(cardType.getWording());
						if ( cardTypeWithSameName == null )
							accessibleCards.add(cardType);
						else
						{
							accessibleCards.add(cardType);
							cardsWithSameNameButDifferent.add(cardType);
							cardsWithSameNameButDifferent.add(cardTypeWithSameName);
						}
					}
				}
			}
			
			// Update wording with the cardType/capCode which uniquely identify a card
			for (CardTypeParams cardTypeParams : cardsWithSameNameButDifferent)
			{
				// A non-zero card type shows the card type, a zero one the cap code.
				cardTypeParams.setWording( cardTypeParams + "(" + ( cardTypeParams.getCardtype() != 0 ? "cardType: "+cardTypeParams.getCardtype():"capCode: "+cardTypeParams.getCapCode()) + ")" );
			}
		}
			
		return accessibleCards;
	}
	
	/**
	 * Cascades to every checkbox. m_cardsBoxes must already exist, which the constructor's rebuild
	 * ensures.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		m_coinsBox.setEnabled(enabled);
		m_chequesBox.setEnabled(enabled);
		m_notesBox.setEnabled(enabled);
		for(JCheckBox cardBox:m_cardsBoxes) {
			cardBox.setEnabled(enabled);
		}
	}
	
	   /**
	    * Walks the boxes in display order and joins the labels of ticked cards with ", ". Selected
	    * cards that have no box are left out.
	    */
	   public String getAcceptedCardsLabels() {
	        StringBuffer result = new StringBuffer();
	        for(CardBox box:m_cardsBoxes) {
	            CardTypeParams cardType = box.getCardType();
	            if(m_cardsSelected.contains(cardType)) {
	                if(result.length() > 0)    {
	                    result.append(", ");
	                }
	                result.append(box.getText());
	            }
	        }
	        return result.toString();
	    }


	/**
	 * Gives every box a row (gridy) and a column (gridx). Columns count down from 10, so boxes
	 * fill each row from the right, and card rows take columns 10 to 0, which is 11 per row.
	 */
	public void rebuildPaymentList() {
		removeAll();
		
		// Fix the max number of Line elements
		final int MAX_PAYMENT_BY_LINE = 10;
		
		try
		{
			// Bits 1, 2 and 4 mark coins, cheques and notes. Example: mask 5 puts coins at column
			// 10 and notes at column 9, since a skipped cheque box does not move the column.
			int maskValue = getAccessibleParkPaymentmean();
			
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.LINE_START;
			
			gbc.gridx = MAX_PAYMENT_BY_LINE;
			gbc.gridy = 1;
			
			//Coins
			if ((maskValue & 1) != 0)
			{
				m_coinsBox.setSelected(m_coinsSelected);
				add(m_coinsBox, gbc);
				gbc.gridx--;
			}
			
			//Cheques
			if ((maskValue & 2) != 0)
			{
				m_chequesBox.setSelected(m_chequesSelected);
				add(m_chequesBox, gbc);
				gbc.gridx--;
			}
			
			//Notes
			if ((maskValue & 4) != 0)
			{
				m_notesBox.setSelected(m_notesSelected);
				add(m_notesBox, gbc);
			}

			gbc.gridx = MAX_PAYMENT_BY_LINE;
			gbc.gridy++;

			// Check what card are enabled for display
			m_cardsBoxes = new ArrayList<CardBox>();
			
			for (CardTypeParams cardType : getAccessibleCardGroups().getTypes())
			{
		        CardBox box = new CardBox(cardType);
		        boolean selected = getAcceptedCardTypes().contains(cardType);
		        // The tick is set before the listener is attached, so this first setSelected does
		        // not reach the set.
		        box.setSelected(selected);
				m_cardsBoxes.add(box);
				
				add(box, gbc);
				
				if ( gbc.gridx >= 1 )
					gbc.gridx--;
				else
				{
					gbc.gridx = MAX_PAYMENT_BY_LINE;
					gbc.gridy++;
				}
				
				// Keeps the shared selection set in step with user clicks on this box.
				box.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent e) {
						if(e.getStateChange() == ItemEvent.SELECTED) {
							getAcceptedCardTypes().add(box.getCardType());
						} else {
							getAcceptedCardTypes().remove(box.getCardType());
						}
					}
				});
			}
		}
		catch (Exception ex)
		{
			// On failure the message is logged and the card list is emptied, so setEnabled and
			// getAcceptedCardsLabels still have a list to iterate. Boxes added before the failure
			// stay on the panel.
			ApplicationContext.debug(0L, ex.getMessage());
			m_cardsBoxes = new ArrayList<CardBox>();
		}
		
		// Applies the panel's current enabled state to the newly built boxes.
		setEnabled(isEnabled());
	}
	
	/**
	 * ORs together the payment-mean masks of all visible parks. Example: park masks 1 and 4 give
	 * 5. No parks gives 0, so no means are shown.
	 */
	private int getAccessibleParkPaymentmean() throws Exception
	{
      GlobalCache globalCache = GlobalCache.getInstance();
      List<Park> visibleParks =  globalCache.getParks();

      // Combine the payment means of all visible parks
      int maskValue = 0;
      
      // Loop over parks
      for (Park park : visibleParks)
      {
         // Update mask value
    	  maskValue |= globalCache.getParkPaymentmeans( park.getUniqueDeviceId()).intValue();
      }
            
      return maskValue;
	}
	
	/**
	 * The label is the card's wording when the box is created. A later change to the wording does
	 * not update the box.
	 */
	private class CardBox extends JCheckBox {
		private static final long serialVersionUID = 3257568416771946293L;
		private CardTypeParams m_cardType;
		public CardBox(CardTypeParams cardType) {
			super(cardType.getWording());
			m_cardType = cardType;			
		}
		public CardTypeParams getCardType() { return m_cardType; }
	}
	

}
