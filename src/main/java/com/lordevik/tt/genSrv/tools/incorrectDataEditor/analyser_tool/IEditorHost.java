package com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool;

/**
 * Host of an editor component.
 */
public interface IEditorHost {

	/**
	 * Called by the editor to have an object analysed.
	 * @param obj the object to analyse
	 * @return the result of the analysis
	 */
	AnalyseResult notifyAnalyseReq(Object obj);

	/**
	 * Called by the editor when the edited object has changed.
	 */
	void notifyObjectChange();
}
