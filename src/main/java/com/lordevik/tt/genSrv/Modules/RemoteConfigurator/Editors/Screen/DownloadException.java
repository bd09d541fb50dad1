package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

/**
 * Customized exception
 */
public class DownloadException extends Exception {

	private static final long serialVersionUID = 5988881282407966883L;

	/** Error code */
	String m_errorCode;
	
	/** Constructor
	 * @param errorCode Error code
	 * @param message Error message
	 */
	public DownloadException(String errorCode, String message) {
		super(message);
		m_errorCode = errorCode;
	}
	
	/** @return The error code */
	public String getErrorCode() {
		return m_errorCode;
	}
	
	@Override
	public String toString() {
		// Gives the error code first, then the message, as "Download exception type = <code> ,
		// message = <message>".
		return "Download exception type = "+m_errorCode +" , message = "+this.getMessage();
	}
	
}
