package com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.Serializable;

/**
 * Provider of the editors declared in the "editor" groups of the ini file. Editors are created
 * with their (PropertyReader, IEditorHost, String) constructor.
 */
public class EditorProvider extends BasicProvider {

	private IEditorHost m_host;

	private String m_iniFileName;

	/**
	 * @param host the host of the editors
	 * @param iniFileName the ini file (with its user preferences)
	 */
	public EditorProvider(IEditorHost host, String iniFileName) {
		// Groups come through a PreferenceManager for the same file, so the iniFileName passed to
		// each editor names the file its properties came from.
		super(new PreferenceManager(iniFileName).getPropertyReader(), "editor");
		m_host = host;
		m_iniFileName = iniFileName;
	}

	/**
	 * @param obj object to edit
	 * @return the editor handling the class of the object, or null
	 */
	public AbstractEditorGUI getEditor(Serializable obj) {
		// Exact runtime class match only. obj must not be null.
		return (AbstractEditorGUI) getObject(obj.getClass().getName());
	}

	protected Object getInstance(Class objClass) {
		return newInstance(objClass, new Class[] { PropertyReader.class, IEditorHost.class, String.class },
				new Object[] { getPropertyReader(), m_host, m_iniFileName });
	}
}
