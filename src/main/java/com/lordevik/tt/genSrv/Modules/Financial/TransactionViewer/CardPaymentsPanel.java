package com.lordevik.tt.genSrv.Modules.Financial.TransactionViewer;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;
import com.lordevik.tt.genSrv.Modules.Financial.collectViewer.AntialiasedJLabel;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardTypes;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.awt.GridBagConstraints;
import java.util.Collection;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * Panel for the card payments of the selected transaction 
 * 
 */
public class CardPaymentsPanel extends AbstractPaymentPanel {

	/** Unique identifier for serialisation */
	private static final long serialVersionUID = 1L;
	
	// Static constants (translations IDs)
	/** Card translation ID */
	private static final String I18N_CARD = "card";	
	
	/** Amount before payment translation ID */
	private static final String I18N_AMOUNT_BEFORE = "amountBefore";
	
	/** Amount paid translation ID */
	private static final String I18N_AMOUNT_PAID = "amountPaid";
	
	/** Cad bank account ID card translation ID */
	private static final String I18N_CAD_BANK_ID = "cadBankId";
	
	/** Plate number translation ID */
	private static final String I18N_PLATE_NUMBER = "plateNumber";
	
	/** City code translation ID */
	private static final String I18N_CITY_CODE = "cityCode";
	
	/** Multi zonal code translation ID */
	private static final String I18N_MZ_CODE = "mzCode";
	
	/** Card serial number translation ID */
	private static final String I18N_CARD_SN = "cardSN";
	
	/** Card type translation ID */
	private static final String I18N_CARD_TYPE = "cardType";
	
	/** Credit card PSP translation ID */
	private static final String I18N_CARD_PSP = "cardPsp";
	
	// Message resources
	/** The messages bundle */
	private TranslatableBundle m_messageBundle; 
	
	/** Label to show the sum of all cards payments */
	private JLabel m_totalCard = new AntialiasedJLabel("");
	
	/** Collection of all cards payments for a transaction */
	private Collection<CardPayment> m_cardPayment; 
	
	/** The locale to use for the card translations */
	private Locale m_locale;
	
	/** Device to get the card translations */
	private Member m_device;
	
	
	/**
	 * Constructor. </br>
	 * Load the translations and set the GUI parameters 
	 * @param cardPayments Collection of cards payments for this transaction
	 * @param locale the current client locale
	 * @param device the device to get the translations for
	 */
	public CardPaymentsPanel(String title, Collection<CardPayment> cardPayments,Locale locale,Device device){
		super(title);
		m_messageBundle = new TranslatableBundle(this);
		m_cardPayment = cardPayments;
		m_totalCard.setFont(m_titleFont);
		m_locale = locale;
		m_device = device;
	}

	@Override
	void fillPanel(JPanel displayPanel,GridBagConstraints gbc){
		int cardNumb = 1;
		for (CardPayment cardPayment:m_cardPayment){
			// Fallback label is the translated "card" text followed by a 1-based counter, e.g. the
			// third payment becomes "card3" in the bundle language.
			String cardTranslation = m_messageBundle.getMessage(I18N_CARD) + cardNumb ++;
			try{
				// Any failure while looking up the park or the translated card groups, including a
				// null park, leaves the numbered fallback in place.
				Park park = GlobalCache.getInstance().getParkForMember(m_device);
				CardTypes cardTypes = GlobalCache.getInstance().getTranslatedCardsGroups(m_locale,""+park.getId());
				cardTranslation = cardTypes.getTranslation(cardPayment.getCardType());
			}
			catch(Exception e){
				// we don't care, we use the given card number
			}
			
			fillWithCard(cardPayment, displayPanel, gbc, cardTranslation);
		}
		
		// The separator spans four columns from column 3 and fills horizontally; the constraints
		// are set back to NONE afterwards so later components are not stretched.
		gbc.gridwidth = 4;
		gbc.gridx = 3;
		gbc.gridy++;
		
		gbc.fill = GridBagConstraints.HORIZONTAL ;
		displayPanel.add(new JSeparator(), gbc);
		gbc.gridx = 1;		
		gbc.gridy++;
		gbc.fill = GridBagConstraints.NONE;
		// REMAINDER makes the total the last row of the grid.
		gbc.gridheight = GridBagConstraints.REMAINDER;
		
		// Must run before the label is added so it shows the sum of the current payments.
		refreshTotalCard();
		displayPanel.add(m_totalCard, gbc);		
	}

	/**
	 * Add a card payment entry to the panel
	 * @param card the card payment
	 * @param displayPanel the panel to add the entry to
	 * @param gbc the constraints to use
	 */
	private void fillWithCard(CardPayment card,JPanel displayPanel,GridBagConstraints gbc,String cardTranslation){
		// Each card entry starts one row below the previous content, with the card name at the
		// current column and its fields two columns to the right.
		gbc.anchor = GridBagConstraints.LINE_END;
		
		gbc.gridy ++;
		gbc.insets.left = 3;
		gbc.insets.right=10;
		
		JLabel label = new AntialiasedJLabel(cardTranslation);
		displayPanel.add(label, gbc);	
		
		// Shifting to create an indentation
		gbc.gridx ++;
		// The strut in the next column keeps that column at least 10 pixels wide, which creates
		// the indentation for the field rows.
		displayPanel.add(Box.createVerticalStrut(10), gbc);

		// Jumping to next line
		gbc.gridy ++;
		gbc.gridx ++;
		
		// Each field is shown only when present, so rows vary between cards; addLabel moves down
		// one row per field.
		if (card.getCardAmountBefore()!=null){
			// Amounts are truncated to int before being wrapped in CurrencyAmount.
			addLabel(m_messageBundle.getMessage(I18N_AMOUNT_BEFORE),new CurrencyAmount(card.getCardCurrency(),card.getCardAmountBefore().intValue(), true), displayPanel,gbc);
		}
		if (card.getCardAmountPaid()!=null){
			addLabel(m_messageBundle.getMessage(I18N_AMOUNT_PAID),new CurrencyAmount(card.getPaidCurrency(),card.getCardAmountPaid().intValue(), true), displayPanel,gbc);
		}
		if (card.getCadBankId()!=null){
			addLabel(m_messageBundle.getMessage(I18N_CAD_BANK_ID),card.getCadBankId(), displayPanel,gbc);
		}		
		if (card.getCardPlateNumber()!=null){
			addLabel(m_messageBundle.getMessage(I18N_PLATE_NUMBER),card.getCardPlateNumber(), displayPanel,gbc);
		}
		if (card.getCardCityCode()!=null){
			addLabel(m_messageBundle.getMessage(I18N_CITY_CODE),card.getCardCityCode(), displayPanel,gbc);
		}
		if (card.getCardMutizonalCode()!=null){
			addLabel(m_messageBundle.getMessage(I18N_MZ_CODE),card.getCardMutizonalCode(), displayPanel,gbc);
		}
		if (card.getCardSerialNumber()!=null){
			addLabel(m_messageBundle.getMessage(I18N_CARD_SN),card.getCardSerialNumber(), displayPanel,gbc);
		}
		if (card.getCardType()!=null&&card.getCardType().getWording()!=null){
			addLabel(m_messageBundle.getMessage(I18N_CARD_TYPE),card.getCardType().getWording(), displayPanel,gbc);
		}
		if (card.getPsp()!=null){
			addLabel(m_messageBundle.getMessage(I18N_CARD_PSP),card.getPsp(), displayPanel,gbc);
		}
		// Setting back to first column
		gbc.gridx -= 2;
		
	}
	
	/**
	 * Title goes at the current column and value one column to the right; gridx is restored
	 * afterwards so successive calls stack vertically.
	 */
	private void addLabel(String title,Object value,JPanel displayPanel,GridBagConstraints gbc){
		gbc.gridy ++;
		AntialiasedJLabel labelTitle = new AntialiasedJLabel(title);
		labelTitle.setFont(m_labelFont);
		displayPanel.add(labelTitle, gbc);
			
		gbc.gridx ++;
		// The value must not be null, because toString is called on it; callers check for null
		// first.
		AntialiasedJLabel labelValue = new AntialiasedJLabel(value.toString());
		labelValue.setFont(m_valuesFont);
		displayPanel.add(labelValue, gbc);
		gbc.gridx --;	
	}
	
	private void refreshTotalCard(){
		int totalAmount = 0;
		PKFCurrency cur = null;
		for (CardPayment card : m_cardPayment){
			if (card.getCardAmountPaid()!=null){
				// The currency of the last payment with a paid amount is used for the total, so
				// mixed currencies are summed as though they were one.
				totalAmount += card.getCardAmountPaid().intValue();
				cur = card.getPaidCurrency();
			}
		}
		
		// A zero total, including when there are no paid amounts at all, shows an empty label
		// rather than a zero amount.
		if (totalAmount == 0){
			m_totalCard.setText("");			
		}
		else{
			m_totalCard.setText(new CurrencyAmount(cur, totalAmount).toString());
		}
	}
}
