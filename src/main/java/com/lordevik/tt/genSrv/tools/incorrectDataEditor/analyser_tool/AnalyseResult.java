package com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool;

/**
 * Result of the analysis of an object by an IObjectAnalyser.
 */
public interface AnalyseResult {

	/**
	 * @return the validity of the analysed object; a negative value means the object is invalid
	 *         and cannot be exported
	 */
	int getValidity();
}
