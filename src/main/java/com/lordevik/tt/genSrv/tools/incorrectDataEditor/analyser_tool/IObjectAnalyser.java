package com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool;

import java.util.Collection;

/**
 * Analyser of the objects whose classes it handles.
 */
public interface IObjectAnalyser {

	/**
	 * Analyses an object.
	 * @param obj the object to analyse
	 * @return the result of the analysis
	 */
	AnalyseResult analyse(Object obj);

	/**
	 * @return the full names of the classes this analyser handles
	 */
	Collection getHandledClassNames();
}
