package com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.Serializable;
import java.util.Collection;

import javax.swing.JPanel;

/**
 * Editor component of an object, shown by its IEditorHost.
 */
public abstract class AbstractEditorGUI extends JPanel {

	/**
	 * JPanel is serializable; changing this value makes previously serialized editors unreadable.
	 */
	private static final long serialVersionUID = 2748014385372633305L;

	private PropertyReader m_pr;

	private IEditorHost m_host;

	private boolean m_dynamicAnalysisEnabled;

	/**
	 * @param pr the property reader of the application
	 * @param host the host of the editor
	 * @param iniFileName the name of the ini file
	 */
	public AbstractEditorGUI(PropertyReader pr, IEditorHost host, String iniFileName) {
		m_pr = pr;
		m_host = host;
	}

	public PropertyReader getPropertyReader() {
		return m_pr;
	}

	public IEditorHost getHost() {
		return m_host;
	}

	/**
	 * With dynamic analysis, the editor asks its host for an analysis at each change.
	 */
	public void enableDynamicAnalysis(boolean enable) {
		// Only the flag is kept here; this class never calls the host itself, so a subclass must
		// check it before asking for an analysis.
		m_dynamicAnalysisEnabled = enable;
	}

	public boolean isDynamicAnalysisEnabled() {
		return m_dynamicAnalysisEnabled;
	}

	/**
	 * @return the full names of the classes this editor handles
	 */
	public abstract Collection getHandledClassNames();

	public abstract void setObject(Serializable obj);

	public abstract Serializable getObject();

	public abstract void setAnalyseResult(AnalyseResult analyseRes);

	/**
	 * @return the menus the host adds to its menu bar for this editor
	 */
	public abstract Collection getMenus();
}
