package com.lordevik.tt.genSrv.Services.RemoteConfigService;

/**
 * The verification statuses.
 */

public class VerificationStatus extends AbstractStatus
{
	/** Serial version UID */
	private static final long serialVersionUID = -6643500470359686894L;
	
	/** Constant */
	private static final String DESC_NOTHING_RECEIVED = "RienDeReçu";
	
	/** Constant */
	private static final String DESC_FOR_INFORMATION = "PourInfo";
	
	/** Constant */
	private static final String DESC_WAITING_VERIFICATION = "AttenteDeVérif";
	
	/** Constant */
	private static final String DESC_OK = "Ok";
	
	/** Constant */
	private static final String DESC_NOT_COHERENT = "NonCohérent";
	
	/**
	 * Private constructor
	 * @param status int
	 * @param desc String
	 */
	private VerificationStatus(final int status, final String desc)
	{
		super(status, desc);
	}
	
	/**
	 * Registers the verification statuses.
	 */
	public static void init()
	{
		// Statuses are registered only when init is called, not when the class loads. The
		// constants below are created during class initialization, which finishes before this
		// static method runs.
		registerStatus(NOTHING_RECEIVED);
		registerStatus(FOR_INFORMATION);
		registerStatus(WAITING_VERIFICATION);
		registerStatus(OK);
		registerStatus(NOT_COHERENT);
	}
	/**
	 * no data received 
	 */
	public static final VerificationStatus NOTHING_RECEIVED = new VerificationStatus(7, DESC_NOTHING_RECEIVED);
	
	/**
	 * for information
	 */
	public static final VerificationStatus FOR_INFORMATION = new VerificationStatus(8, DESC_FOR_INFORMATION);
	
	/**
	 * waiting for verification
	 */
	public static final VerificationStatus WAITING_VERIFICATION = new VerificationStatus(9, DESC_WAITING_VERIFICATION);
	
	/**
	 * ok verification
	 */
	public static final VerificationStatus OK = new VerificationStatus(10, DESC_OK);
	
	/**
	 * incoherence during verification
	 */
	public static final VerificationStatus NOT_COHERENT = new VerificationStatus(11, DESC_NOT_COHERENT);

}
