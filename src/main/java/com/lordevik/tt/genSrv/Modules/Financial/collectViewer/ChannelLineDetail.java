package com.lordevik.tt.genSrv.Modules.Financial.collectViewer;

import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/*********************************************************************************
 *
 * This class holds the labels describing one line of channel values:
 * - either a label with associated values given as text
 * - or a channel as read from the database
 *
 *********************************************************************************/
public class ChannelLineDetail {

	// holds the Channel structure to retrieve the information displayed (q, value...)
	private Channel 		m_chanel;

  /**
   * In the channel constructor this is the face value; in the text constructors it is the caption.
   */
  private JLabel 			m_label;

  private JLabel 			m_quantityInserted;

  private JLabel 			m_quantityRefund;

  private JLabel 			m_quantityEncashed;

  private JLabel 			m_quantityRecycled;

  private JLabel 			m_cashInChanel;

	/**
	 * Stays 0 for the text constructors; only set from a channel.
	 */
	private long 				m_moneyInChan;

	private PKFCurrency  m_currency;

  /**
	 * This constructor is to be used to display text values.
	 *
	 * @param label					- the label to display to the user (e.g. "Label of the value")
	 * @param quantityInserted		- the quantity inserted field
	 * @param quantityReturned		- the quantity of money pack rendered back to user, may be null
	 * @param quantityRecycled		- the quantity of money pack recycled, may be null
	 * @param quantityEncashed		- the quantity of money pack encashed, may be null
 	 * @param cashInChanel			- the cash value of the field (e.g. value in JLabel)
	 */
  public ChannelLineDetail(String label, String quantityInserted,
        String quantityReturned, String quantityRecycled, String quantityEncashed,
        String cashInChanel) {
		m_chanel = null;
    m_label = new AntialiasedJLabel(label);
    m_quantityInserted = new AntialiasedJLabel(quantityInserted);
    // Null text leaves the label null, so callers must check before using getColumn3() or the
    // recycled and encashed labels.
    m_quantityRefund = (quantityReturned == null? null : new AntialiasedJLabel(quantityReturned));
    m_quantityRecycled = (quantityRecycled == null? null : new AntialiasedJLabel(quantityRecycled));
    m_quantityEncashed = (quantityEncashed == null? null : new AntialiasedJLabel(quantityEncashed));
    m_cashInChanel = new AntialiasedJLabel(cashInChanel);
		initGUI();
	}

	/**
	 * This constructor is to be used to display text values.
	 *
	 * @param label					- the label to display to the user (e.g. "Label of the value")
	 * @param quantityEncashed		- the quantity text, shown in the second column
	 * @param cashInChanel			- the cash value of the field (e.g. value in JLabel)
	 */
	public ChannelLineDetail(String label, String quantityEncashed, String cashInChanel) {
		this(label, quantityEncashed, null, null, null, cashInChanel);
	}

	/**
	 * This constructor is to be used to display a channel of a collect.
	 *
	 * @param iChan		- the Channel object to build label on
	 */
	public ChannelLineDetail(Channel iChan) {
		m_chanel = iChan;
		// Only this constructor sets the currency; text lines return null from getCurrency().
		m_currency = m_chanel.getCurrency();
		int inserted = m_chanel.getQtyInserted().intValue();
		int refund = m_chanel.getQtyRendered().intValue();
		int recycled = m_chanel.getQtyRecycled().intValue();
		int encashed = m_chanel.getQtyEncashed().intValue();
		// Cash counts inserted minus rendered only; e.g. unit 200, inserted 7, rendered 2 gives
		// 1000.
		m_moneyInChan = m_chanel.getChannelUnitValue().longValue() * (inserted - refund);
		long faceValue = m_chanel.getChannelUnitValue().longValue();
		m_label = new AntialiasedJLabel(new CurrencyAmount(m_currency,
                faceValue, true).toString());
		// A zero count shows as blank, whereas recycled and encashed always show their number,
		// including 0.
		m_quantityInserted = new AntialiasedJLabel(inserted != 0 ? String.valueOf(inserted) : "" ); //$NON-NLS-1$
		m_quantityRefund = new AntialiasedJLabel(refund != 0 ? String.valueOf(refund) : ""); //$NON-NLS-1$
		m_quantityRecycled = new AntialiasedJLabel(String.valueOf(recycled));
		m_quantityEncashed = new AntialiasedJLabel(String.valueOf(encashed));
		m_cashInChanel = new AntialiasedJLabel(new CurrencyAmount(m_currency,
                m_moneyInChan, true).toString());
		initGUI();
	}

        /**
         * Set the labels' alignment parameters.
         */
	private void initGUI(){
		// Cross component alignment
        m_label.setHorizontalAlignment(SwingConstants.TRAILING);
    	m_quantityInserted.setHorizontalAlignment(SwingConstants.TRAILING);
    	if(m_quantityRefund != null) {
    		m_quantityRefund.setHorizontalAlignment(SwingConstants.TRAILING);
    	}
    	if(m_quantityRecycled != null) {
    		m_quantityRecycled.setHorizontalAlignment(SwingConstants.TRAILING);
    	}
    	if(m_quantityEncashed != null) {
    		m_quantityEncashed.setHorizontalAlignment(SwingConstants.TRAILING);
    	}
    	m_cashInChanel.setHorizontalAlignment(SwingConstants.TRAILING);
	}

	/**
	 * This accessor retrieves the label showing the cash value of this line.
	 *
	 * @return - the JLabel with this line's cash value.
	 */
	public JLabel getColumn4() {
		return m_cashInChanel;
	}

	/**
	 * This accessor retrieves the label used to describe this chanel (e.g.
	 *      'Value of chanel' text).
	 *
	 * @return - the JLabel with this line's description.
	 */
	public JLabel getColumn1() {
		return m_label;
	}

	/**
	 * This accessor retrieves the label showing the inserted quantity.
	 *
	 * @return - the JLabel with this line's quantity for the channel.
	 */
	public JLabel getColumn2() {
		return m_quantityInserted;
	}

	public JLabel getColumn3() {
        return m_quantityRefund;
    }

	public PKFCurrency getCurrency() {
		return m_currency;
	}

	/**
	 * This accessor retrieves the cash amount of this channel.
	 *
	 * @return - the amount of the channel in its currency.
	 */
	public long getMoneyInChan() {
        // Uses m_chanel without a check, so it is only valid for lines built from a Channel.
        return new CurrencyAmount(m_chanel.getCurrency(), m_moneyInChan).getAmount();
	}

  /**
   * This accessor returns the line object itself.
   */
	public ChannelLineDetail getCurrentLineDetails() {return this;}

	public JLabel getQuantityEncashed(){
	    return m_quantityEncashed;
	}

    public JLabel getQuantityRecycled() {
        return m_quantityRecycled;
    }
}
