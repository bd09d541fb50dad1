package com.lordevik.tt.genSrv.Services.ParkObjectExporter.saoFile;

/**
 * 
 *	<p>Title: SaoIntegrationException.java</p>
 *	
 * <p>Description:<br>
 *  Exception used to modelise sao integrator error codes</p>
 *
 */
public  class SaoIntegrationException extends Exception
{
	private static final long serialVersionUID = 7827274331493430757L;
	
	/**
	 * The error code is mutable after construction through setErrorCode.
	 */
	private int m_errorCode;
	
	public int getErrorCode() {
		return m_errorCode;
	}

	public void setErrorCode(int errorCode) {
		m_errorCode = errorCode;
	}

	/**
	 * Constructs an <code>SaoIntegrationException</code> with the specified
	 * error code.
	 *
	 * @param errorCode
	 *            the error code
	 */
	public SaoIntegrationException(int errorCode) {
		// The exception is created with no message or cause, so the error code is its only
		// payload.
		this.m_errorCode = errorCode;
	}
}
