package com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool;

/**
 * Exception raised by an object analyser for a fault found in the analysed object.
 */
public class AnalysisException extends Exception {

	/**
	 * Exception is serializable; keep this value so serialized instances stay readable.
	 */
	private static final long serialVersionUID = -2402196446327104567L;

	public AnalysisException() {
		super();
	}

	public AnalysisException(String message) {
		super(message);
	}
}
