package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

/**
 * Each event carries only the part that changed, so a handler should read the amount in
 * amountChanged and the number in numberChanged.
 */
public interface AmountNumberListener {

	/**
	 * The amount was changed
	 * 
	 * @param e
	 */
	public void amountChanged(AmountNumberEvent e);
	
	/**
	 * The number was changed
	 * 
	 * @param e
	 */
	public void numberChanged(AmountNumberEvent e);
	
}
