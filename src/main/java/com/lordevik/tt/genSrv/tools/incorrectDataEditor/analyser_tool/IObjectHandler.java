package com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

/**
 * Object (exporter, ...) created by a provider from the ini file, and registered under the keys it
 * returns.
 */
public interface IObjectHandler {

	/**
	 * Initializes the handler.
	 * @param pr the properties of the handler's group in the ini file
	 */
	void init(PropertyReader pr);

	/**
	 * @return the keys (full class names of the handled objects) of this handler
	 */
	String[] getKeys();
}
