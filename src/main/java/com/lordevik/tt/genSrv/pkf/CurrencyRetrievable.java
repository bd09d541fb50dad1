/*
 * Declares a single accessor through which implementors report their PKFCurrency.
 */
package com.lordevik.tt.genSrv.pkf;

import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

public interface CurrencyRetrievable {
	
	public PKFCurrency getCurrency();
	
}
