package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Calendar;

/**
 * Abstract class for all collection type (Cheque, cash, card).
 * 
 */
public abstract class ACollect extends Collect implements Comparable<ACollect> {

	private static final long serialVersionUID = -2014778858157979382L;
	
	/** 
	 * the identifier of the collect to which this collect is linked to
	 */
	private Integer m_collectLinkedToId = null;
	
	/**
	 * Default constructor
	 */
	public ACollect() {
		super();
	}

	/**
	 * Create a new collect with a given creation date
	 * 
	 * @param date the date
	 * @param number the collect number
	 */
	public ACollect(Calendar date, int number) {
		super(date, number);
	}

	/** 
	 * Get the currency of the collect core
	 * 
	 * @return the currency
	 */
	public PKFCurrency getCurrency() {
		// Before a core is attached, the currency comes from this collect itself; afterwards the
		// core's currency takes precedence.
		if(getCollectCore() == null)
	    	return super.getCurrency();
		return this.getCollectCore().getCurrency();
	}
	
	/**
	 * Set the currency, also on the collect core when present.
	 * @param _currency the currency to set.
	 */
	public void setCurrency(PKFCurrency _currency) {
		// Stored in both places, so the value stays the same whether or not a core is attached
		// later.
		super.setCurrency(_currency);
		if(getCollectCore() != null)
			this.getCollectCore().setCurrency(_currency);
	}
	
	/**
	 * Getter for collectCore. Depends on sub-classes.
	 * 
	 */
	public abstract CollectCore getCollectCore();
	
	public abstract void setCollectCore(CollectCore core);

	/**
	 * Getter for PaymentMeanType. Depends on sub-classes.
	 * 
	 */
	public abstract int getPaymentType();
	
	/**
	 * Setter for PaymentMeanType. Depends on sub-classes.
	 * 
	 */
	public abstract void setPaymentType(int paymentType);
	
	/**
	 * Fill with history
	 *  
	 */
	public abstract void setHistory(CollectHistoryCollection history);
	
	
	/**
	 * Getter for the history collection
	 * @return the history collection
	 */
	public abstract CollectHistoryCollection getHistoryCollection();
	

	/**
	 * Compare for sort, using currency number
	 * 
	 */
	public int compareTo(ACollect o) {

		// Sorting requires every compared collect to have a currency set, from its core or itself;
		// otherwise it throws NullPointerException. Collects with the same ISO number compare equal.
		return getCurrency().getIsoNumber().compareTo(o.getCurrency().getIsoNumber());
	}

	public void setCollectLinkedToId(Integer collectLinkedId)
    {
	    m_collectLinkedToId = collectLinkedId;
    }
	
	
	
	/**
	 * @return the collectLinkedToId
	 */
	public Integer getCollectLinkedToId()
    {
        return m_collectLinkedToId;
    }

	@Override
    public String toString()
    {
		// Returns an empty string rather than failing when no core has been attached.
		if(getCollectCore()== null)
			return "";
        return getCollectCore().toString();
    }
	
}
