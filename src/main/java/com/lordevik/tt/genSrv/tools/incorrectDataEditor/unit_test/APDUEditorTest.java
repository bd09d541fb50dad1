/*
 * Minimal JFrame that acts as an IEditorHost with callbacks that do nothing. Both callbacks that
 * return an analysis answer null, and notifyObjectChange() has an empty body, so an editor
 * attached to this host gets no analysis back.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.unit_test;

import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AnalyseResult;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.IEditorHost;

import java.awt.GraphicsConfiguration;

import javax.swing.JFrame;

/**
 * Testing the object APDUEditor
 */
public class APDUEditorTest extends JFrame implements IEditorHost {
	
	private static final long serialVersionUID = 1677005474953291842L;

	/**
	 * Each constructor only forwards its arguments to the matching JFrame constructor.
	 */
	public APDUEditorTest() {
		super();
	}

	/**
	 * @param gc
	 */
	public APDUEditorTest(GraphicsConfiguration gc) {
		super(gc);
	}

	/**
	 * @param title
	 */
	public APDUEditorTest(String title) {
		super(title);
	}

	/**
	 * @param title
	 * @param gc
	 */
	public APDUEditorTest(String title, GraphicsConfiguration gc) {
		super(title, gc);
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.IEditorHost#notifyAnalyseReq(java.lang.Object)
	 */
	public AnalyseResult notifyAnalyseReq(Object obj) {
		// Returning null means this host never supplies an AnalyseResult for a request.
		return null;
	}

	/**
	 * @see com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.IEditorHost#notifyObjectChange()
	 */
	public void notifyObjectChange() {
		
	}

	/**
	 * @see com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.IEditorHost#notifyObjectChange(java.lang.Object)
	 */
	public AnalyseResult notifyObjectChange(Object obj) {
		return null;
	}

}
