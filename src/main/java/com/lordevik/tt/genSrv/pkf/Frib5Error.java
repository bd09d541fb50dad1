package com.lordevik.tt.genSrv.pkf;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;

/**
 * Signals that FRIB5 code was reached; the processing is stopped.
 */
public class Frib5Error {

	/**
	 * Reports an exception to the application context and then throws one to stop the processing.
	 */
	public static void throwException() {
		// Two separate exceptions are built, so the reported instance is never the one thrown;
		// callers cannot catch it to undo the report.
		ApplicationContext.handleException(new RuntimeException("Frib5 code used"));
		throw new RuntimeException("Frib5 code used");
	}
}
