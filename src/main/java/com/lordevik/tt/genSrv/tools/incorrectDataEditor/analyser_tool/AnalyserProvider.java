package com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

/**
 * Provider of the analysers declared in the "analyser" groups of the ini file. Analysers are
 * created with their (PropertyReader, AnalyserProvider) constructor.
 */
public class AnalyserProvider extends BasicProvider {

	public AnalyserProvider(PropertyReader pr) {
		super(pr, "analyser");
	}

	/**
	 * @param obj object to analyse
	 * @return the analyser handling the class of the object, or null
	 */
	public IObjectAnalyser getAnalyser(Object obj) {
		// Lookup uses the exact runtime class name, so an analyser registered for a superclass is
		// not found. obj must not be null.
		return (IObjectAnalyser) getObject(obj.getClass().getName());
	}

	protected Object getInstance(Class objClass) {
		return newInstance(objClass, new Class[] { PropertyReader.class, AnalyserProvider.class },
				new Object[] { getPropertyReader(), this });
	}
}
