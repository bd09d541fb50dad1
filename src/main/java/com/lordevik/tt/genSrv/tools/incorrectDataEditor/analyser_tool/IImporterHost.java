package com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool;

/**
 * Host of an object importer.
 */
public interface IImporterHost {

	/**
	 * Called by the importer with the number of objects that can be imported.
	 * @param n number of importable objects
	 */
	void notifyObjectsToImport(int n);
}
