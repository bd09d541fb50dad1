package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AnalysisException;

/**
 * Exception thrown when an error is encountered during datagram analysis
 */
public class APDUAnalysisException extends AnalysisException {
    /**
     * Serial version kept fixed so serialised instances stay compatible.
     */
    private static final long serialVersionUID = 6447360399697403612L;

    /** Short message describing the exception */
	private String shortMessage;

	/**
	 * Default constructor
	 */
	public APDUAnalysisException() {
		super();
		// The short message is never null after the no-arg and long-only constructors;
		// setShortMessage can still set null.
		shortMessage = new String();
	}

	/**
	 * Constructor with long message only
	 * @param s Long exception message 
	 */
	public APDUAnalysisException(String s) {
		super(s);
		shortMessage = new String();
	}

	/**
	 * Constructor with both short and long message
	 * @param shortMsg Short exception message  
	 * @param msg Long exception message 
	 */
	public APDUAnalysisException(String shortMsg, String msg) {
		super(msg);
		// Copying shortMsg throws NullPointerException if it is null.
		this.shortMessage = new String(shortMsg);
	}

	/**
	 * Getter for short message describing the exception
	 * @return short message describing exception
	 */
	public String getShortMessage() {
		return shortMessage;
	}

	/**
	 * Setter of short message describing the exception
	 * @param msg message describing exception
	 */
	public void setShortMessage(String msg) {
		shortMessage = msg;
	}
}
