package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AnalysisException;

/**
 * <B>Description :</B>
 * <P>
 * This exceptions is high level one when an exception occurs during the
 * analysis of a frame. It shall also be used as a container for diagnostics
 * exception.
 */
public class FrameAnalysisException extends AnalysisException {

	/**
	 * Serial version id
	 */
	private static final long serialVersionUID = -3062454361428889771L;

	/**
	 * Used by FrameAnalyser.analyse to carry the parse error offset and message into the result as
	 * the global exception.
	 */
	public FrameAnalysisException() {
		super();
	}

	public FrameAnalysisException(String message) {
		super(message);
	}
}
