/*
 * Represents money as a whole number of minor units plus a currency, with a DecimalFormat built
 * from the number of decimals. The decimal count defaults to the currency's fraction digits and is
 * used to scale the long into a double for display. toString places the currency symbol before or
 * after the number by probing how the default locale formats a currency value. Ordering uses the
 * amount only, while equality also compares the currency.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class CurrencyAmount implements Serializable,Comparable<CurrencyAmount>
{
	private static final long serialVersionUID = 795640877585913122L;

	private PKFCurrency m_currency = null;
	/**
	 * Held in minor units: 12345 with two decimals stands for 123.45.
	 */
	private long m_amount = 0;
	private int m_decimalNumber = 0;
	private boolean m_displaySpace = false;
	private DecimalFormat m_numberFormatter;

	public CurrencyAmount(PKFCurrency currency, long amount){
		this(currency,amount,currency.getDefaultFractionDigits());
	}

	public CurrencyAmount(PKFCurrency currency, long amount, boolean displaySpace){
		this(currency,amount,currency.getDefaultFractionDigits(),displaySpace);
	}

	public CurrencyAmount(PKFCurrency currency, long amount, int decimalNumber){
		this(currency,amount,decimalNumber,false);
	}

	public CurrencyAmount(PKFCurrency currency, long amount, int decimalNumber, boolean displaySpace)	{
		m_currency = currency;
		m_amount = amount;
		setAllFormationVariables(decimalNumber,displaySpace);
	}
	
    private void writeObject(ObjectOutputStream out) {
    }

    private void readObject(ObjectInputStream in) {
    }
    
	
	private void setAllFormationVariables(int decimalNumber,boolean displaySpace) {
		// A fraction digit count of -1 is treated as zero decimals.
		if( decimalNumber == -1)
			decimalNumber = 0;
		m_decimalNumber = decimalNumber;
		m_displaySpace = displaySpace;
		StringBuffer format = BuildNumberFormater(decimalNumber);
		// The trailing space becomes a literal suffix of every formatted number. For example, 2
		// decimals give the pattern "0.00 ", and 1234.5 formats as "1,234.50 " with a comma
		// grouping separator.
		m_numberFormatter = new DecimalFormat( format.toString()  + " ");
		m_numberFormatter.setGroupingUsed(true);
		DecimalFormatSymbols symbols = m_numberFormatter.getDecimalFormatSymbols();
		char separator = symbols.getGroupingSeparator();
		// The pattern contains no grouping character, so grouping is switched on here with groups
		// of three digits.
		m_numberFormatter.setGroupingSize(3);
		// replace a non-breaking space grouping separator by a plain space
		if ( separator == 0xa0) {
			symbols.setGroupingSeparator(' ');
			m_numberFormatter.setDecimalFormatSymbols(symbols);
		}
	}
	
	private void setAllFormationVariables(PKFCurrency currency) {
		setAllFormationVariables(currency.getDefaultFractionDigits(),m_displaySpace);
	}
		
	
	/**
	 * Builds "0" for zero decimals, and otherwise "0." followed by one 0 per decimal; for example,
	 * 3 gives "0.000".
	 */
	private StringBuffer BuildNumberFormater(int decimalNumber) {
		StringBuffer format = new StringBuffer("0");
		if( decimalNumber != 0 ){
			format.append('.');
		}
		for( int i = 0; i < decimalNumber; i++ )
			format.append('0');
		return format;
	}

	public long getAmount() {
		return m_amount;
	}
	public void setAmount(long amount) {
		m_amount = amount;
	}
	public PKFCurrency getCurrency() {
		return m_currency;
	}
	public void setCurrency(PKFCurrency currency) {
		m_currency = currency;
		// Rebuilds the formatter with the new currency's fraction digits but leaves m_amount as it
		// is.
		setAllFormationVariables(m_currency);
	}

	public String getFormatedCurrency(String amount, Locale locale) {
		int testAmount = 123;
		String testFormatedCurrency = NumberFormat.getCurrencyInstance(locale).format(testAmount);
		// Formatting 123 in the locale and finding where "123" starts tells whether the symbol
		// leads or trails. Index 0 means it trails, so the symbol is appended after the amount,
		// including after its trailing space.
		int amountPositionIndex = testFormatedCurrency.indexOf(String.valueOf(testAmount));
		if (amountPositionIndex == 0){
			amount += getCurrency().getSymbol(locale);
		}else{
			amount = getCurrency().getSymbol(locale) + amount;
		}
		return amount;
	}

	public double getDecimalDoubleValue() {
		// Divides by 10 to the power of the decimal count: 12345 with 2 decimals gives 123.45.
		return (double)(getAmount()) / Math.pow(10,m_decimalNumber) ;
	}
	
	public DecimalFormat getNumberFormatter() {
		return m_numberFormatter;
	}

	public int getDecimalNumber() {
		return m_decimalNumber;
	}
	public int compareTo(CurrencyAmount o) {
		// Currency and decimals are ignored, so amounts in different currencies are compared as
		// raw numbers.
		return Long.valueOf(getAmount()).compareTo(Long.valueOf(o.getAmount()));
	}

	public String toString() {
		String ret;
		// Zero in the default currency prints as a bare "0", without decimals or a symbol.
		if((m_amount == 0) && (m_currency != null) && (m_currency.equals(PKFCurrency.getDefaultInstance())))
			ret = "0";
		else {
			final String formattedAmount = m_numberFormatter.format(getDecimalDoubleValue());
			if ( getCurrency() == null )
				ret = formattedAmount;
			else  {
				final Locale locale  = Locale.getDefault(); 
				ret = getFormatedCurrency(formattedAmount,locale);
			}
		}
		return ret;	
	}
	

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
    	if(this == obj)
    		return true;
    	if(null == obj)
    		return false;
    	if(!(obj instanceof CurrencyAmount))
    		return false;
    	CurrencyAmount currencyAmount = (CurrencyAmount)obj;
    	return (m_currency == null? currencyAmount.m_currency == null: m_currency.equals(currencyAmount.m_currency))
    			&& m_amount == currencyAmount.m_amount;
	}

	public CurrencyAmount sum(final CurrencyAmount o) {
		// The sum keeps the first currency and this amount's decimal count.
		assert(getDecimalNumber() == o.getDecimalNumber());
		// The assert is checked only when assertions are enabled, and the long addition wraps on
		// overflow. The new amount's display-space flag is false.
		return new CurrencyAmount(getCurrency(), getAmount() + o.getAmount(), getDecimalNumber());		
	}

}
