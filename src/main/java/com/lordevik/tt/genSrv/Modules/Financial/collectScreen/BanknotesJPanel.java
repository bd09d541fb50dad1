package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

/**
 * Panel that allows to collect Money and correspondent expenses
 *
 */
public class BanknotesJPanel extends PaymentMeanPanel {
	/**
	 * All of the collect behaviour comes from PaymentMeanPanel; this subclass only passes the
	 * creation screen to its constructor.
	 */
	private static final long serialVersionUID = -3586057033433874535L;

	/**
	 * Instantitate the collect screen
	 * 
	 * @param cs
	 */
	public BanknotesJPanel(CreationScreen cs) {
		super(cs);
	}

	
}
