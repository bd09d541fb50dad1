/*
 * Pairs a byte range (offset and length from Fragment) with the AnalysisException found there;
 * FrameAnalyser shifts such fragments to frame positions and widens them over the APDU id and data
 * size fields.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AnalysisException;

public class ExceptionFrag extends Fragment {

	private AnalysisException e;
	
	public ExceptionFrag(int len) {
		super(len);
		e =  new AnalysisException();
	}

	public ExceptionFrag(int startOffset, int len) {
		super(startOffset, len);
		e = new AnalysisException();
	}

	public ExceptionFrag(AnalysisException exc, int startOffset, int len) {
		super(startOffset, len);
		e = exc;
	}

	/**
	 * Leaves the exception null, with offset and length zero from Fragment's no-argument
	 * constructor.
	 */
	public ExceptionFrag() {
	}

	public ExceptionFrag(AnalysisException exc, int len) {
		super(len);
		e = exc;
	}

	public void setException(AnalysisException exc) {
		e = exc;
	}
	

	public AnalysisException getException() {return e;}

}
