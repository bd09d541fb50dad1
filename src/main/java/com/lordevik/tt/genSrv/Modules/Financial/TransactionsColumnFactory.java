package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ITransaction;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

/**
 * This class is in charge of managing the columns and cell values of the
 * accounting table.
 */
public class TransactionsColumnFactory extends PkfsColumnFactory {
	/**
	 * Constant strings for sub-keys in message bundle.
	 */
	private static final String LABEL_TRANSTYPE   = "label.transtype.";   //$NON-NLS-1$
	
	/**
	 * Ingredient/current transaction possessed by this {@link PkfsColumnFactory<ITransaction>} at a given time
	 */
	private ITransaction m_transaction;

	/**
	 * List of the methods to apply, from the Transaction object in order to fill
	 * the cells. Has the same order as the columns order.
	 */
	private static final String[] m_header = { //$NON-NLS-1$
															"getAmtTrans", "getDate", "getTranslatedPaymentMeans", "getTypeTrans", "getTimeTrans", "getTimeTransPay", "getUserType" }; //$NON-NLS-0$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
    /**
	 * List of the methods to apply, from the Transaction object to display the
	 * column totals. Has the same order as the columns order.
	 */
	private static final String[] m_footer = { "calcTotalAmount", null, null, null, "calcDurationTotal", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                                                "calcDurationTotal", null }; //$NON-NLS-1$ //$NON-NLS-2$
    
	/**
     * <code>TranslatableBundle</code> used to translate the transaction types.
     */
    private final TranslatableBundle m_translatableBundle;
    

	/**
     * Creates an instance of this class.
     * 
     * @param translatableBundle a reference to <code>TranslatableBundle</code>.
     */
    public TransactionsColumnFactory(TranslatableBundle translatableBundle) {    	
        // The bundle is used only by getTypeTrans; a null bundle fails there, not here.
        m_translatableBundle = translatableBundle;
    }
    /**
     * {@inheritDoc}
     */
    protected String[] getSpecificColumnMethods() {
        // The base class reads these names to build columns, so each entry must match a public
        // no-argument getter of this class, and the order must line up with m_footer.
        return m_header;
    }
   
    /**
	 * {@inheritDoc}
	 */
	public String[] getPreferredColumnMethods(){
        // Indexes 1 and 4 come from the base class's full method list, which is not m_header; the
        // remaining entries pick columns from m_header in display order, leaving out getDate.
        return new String[] { getColumnMethods()[1],
        					  getColumnMethods()[4],
        					  m_header[0],
        					  m_header[2],
        					  m_header[3],
        					  m_header[6],
        					  m_header[4],
        					  m_header[5] };
    }
    
    /**
     * Must be called before any getter; a value that is not an ITransaction throws
     * ClassCastException, and null throws NullPointerException at the device id lookup.
     */
    public void setIngredient(Object o) throws ClassCastException {
        m_transaction = (ITransaction) o;
        setUniqueDeviceId(m_transaction.getUniqueDeviceId());
    }

    /**
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory#getColumnFooterMethods()
     */
    public String[] getColumnFooterMethods(){
        // One entry per header column; null means that column has no total, and the two duration
        // columns share calcDurationTotal.
        return m_footer;
    }

    /**
     * Gets the device id.
     * 
     * @return a String containing the whole device identifier.
     */
    public String getDevice() {
        // The concatenation turns the id into a String and gives "null" if the id is null.
        return "" + m_transaction.getUniqueDeviceId(); //$NON-NLS-1$
    }

    /**
     * Gets the transaction amount in its currency.
     * 
     * @return a <code>CurrencyAmount</code> containing the amount, or null if there is no transaction.
     */
    public CurrencyAmount getAmtTrans() {
        
    	// Only this getter and calcTotalAmount allow a missing transaction; the other getters
    	// throw NullPointerException.
    	if (null == m_transaction){
    		return null;
    	}
    	PKFCurrency currency = m_transaction.getCurrency(); 
    	if (null != currency) {
    		return new CurrencyAmount(currency, m_transaction.getAmount());
    	} else {
            // Without a currency the amount is still shown, with 0 passed as the decimal count.
            return new CurrencyAmount(null, m_transaction.getAmount(), 0);    		
    	}
    }
    /**
     * Gets the transaction date.
     * 
     * @return a PnDDate containing the transaction date.
     */
    public PnDDate getDate() {
        // The date is converted to the device's local time, using the device id set in
        // setIngredient.
        return getDeviceLocalDate(m_transaction.getDate());
    }

    /**
     * Gets the identifier of the customer.
     * 
     * @return a String containing the identifier of the customer.
     */
    public String getIdentifier() {
        return m_transaction.getAlphanumIdentifier();
    }

    /**
     * Get the transaction payment method.
     * 
     * @return a String containing the method used for payment.
     */
    public String getTranslatedPaymentMeans() {
        return m_transaction.getTranslatedPaymentMeans(); 
    }
    
    /**
     * Gets the customer time parked.
     * 
     * @return a <code>Duration</code> containing the time parked.
     */
    public Duration getTimeTrans() {
        return m_transaction.getTotalDuration();
    }

    /**
     * Gets the customer time paid.
     * 
     * @return a <code>Duration</code> containing the time paid.
     */
    public Duration getTimeTransPay() {
        return m_transaction.getPaidDuration();
    }

    /**
     * Gets the transaction type.
     * 
     * @return a <code>String</code> containing the translated transaction type.
     */
	public String getTypeTrans() {
        
    	String result;
		
		int type = m_transaction.getType();
		
		// Codes are grouped in blocks of ten; 0-9 and 20-24 both map to parking, so 25-29 falls
		// through to unknown, as do 80-89, 91 and up, and all negative codes.
		if ( ( (type >= 0) && (type < 10)) || ( (type >= 20) && (type < 25)) ) {
			result = m_translatableBundle.getMessage(LABEL_TRANSTYPE + "parking"); //$NON-NLS-1$
		} else if ( ( (type >= 10) && (type < 20)) || ( (type >= 30) && (type < 40)) ) {
			result = m_translatableBundle.getMessage(LABEL_TRANSTYPE + "recharge"); //$NON-NLS-1$
		} else if ( (type >= 40) && (type < 50) ) {
			result = m_translatableBundle.getMessage(LABEL_TRANSTYPE + "deposit"); //$NON-NLS-1$
		} else if ( (type >= 50) && (type < 60) ) {
			result = m_translatableBundle.getMessage(LABEL_TRANSTYPE + "reclaim"); //$NON-NLS-1$
		} else if ( (type >= 60) && (type < 70) ) {
			result = m_translatableBundle.getMessage(LABEL_TRANSTYPE + "fine"); //$NON-NLS-1$
		} else if ( (type >= 70) && (type < 80) ) {
			result = m_translatableBundle.getMessage(LABEL_TRANSTYPE + "reimburse"); //$NON-NLS-1$
		} else if (type == 90) { 
			result = m_translatableBundle.getMessage(LABEL_TRANSTYPE + "overpayment"); //$NON-NLS-1$
		} else {
			result = m_translatableBundle.getMessage(LABEL_TRANSTYPE + "unknown"); //$NON-NLS-1$
		}

		return result;
    }
    
    /**
     * Gets the user type.
     * 
     * @return a <code>String</code> containing the user type.
     */
    public String getUserType() {
		return m_transaction.getUserTypeTranslation();
    }
    
    /**
     * Gets the totalizer column 
     * @param model : the column's model
     * @param index : index of the column to totalize
     * @return the column cumulative value.
     */
	public Duration calcDurationTotal( GenericTableModel model, Integer index) {
		 // Seconds are summed in an int, so a very large total can overflow.
		 int seconds = 0;
		 
		 for (int i = 0; i < model.getRowCount(); i++){
			 
			 // The cell at this index must hold a Duration or null; empty cells are skipped.
			 Duration duration = (Duration) model.getValueAt(i, index);
			 if (duration != null) {
				 seconds = seconds + duration.getSeconds();
			 }
		 }
		 
		 return new Duration(seconds);
	}  
 

    /**
     * Gets the sum of all payment amounts 
     * 
     * @return a <code>CurrencyAmount</code> of the total amount.
     */
    public CurrencyAmount calcTotalAmount(GenericTableModel model, Integer index)
    {
        // With no current transaction the total is a zero amount in the default currency.
        if (null == m_transaction)
        {
            return new CurrencyAmount(PKFCurrency.getDefaultInstance(), 0L);
        }
        
        long result = 0;
        for (int i = 0; i < model.getRowCount(); i++)
        {
            CurrencyAmount value = (CurrencyAmount) model.getValueAt(i, index);
            if (value != null)
            {
                // Amounts are added as plain longs whatever their currency; the result takes the
                // current transaction's currency.
                result += value.getAmount();
            }
        }
        
        return new CurrencyAmount(m_transaction.getCurrency(), result);
    }
            
}
