package com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.awt.Frame;

/**
 * Provider of the exporters declared in the "exporter" groups of the ini file. Exporters are
 * created with their (Frame) constructor and initialized with the properties of their group.
 */
public class ExporterProvider extends BasicProvider {

	private Frame m_owner;

	public ExporterProvider(Frame owner, PropertyReader pr) {
		super(pr, "exporter");
		// Assigned after super(); getInstance can still use it because objects are loaded on the
		// first getExporter call.
		m_owner = owner;
	}

	/**
	 * @param className full class name of the object to export
	 * @return the exporter of the class, or null
	 */
	public ObjectExporterGUI getExporter(String className) {
		// Keyed by class name, so an exporter can be fetched without an instance of the class.
		return (ObjectExporterGUI) getObject(className);
	}

	protected Object getInstance(Class objClass) {
		return newInstance(objClass, new Class[] { Frame.class }, new Object[] { m_owner });
	}
}
