/*
 * Base for editor tools: it keeps the editor context, a message bundle, a translated toggle
 * button, the mouse, motion and key listeners, and an optional attribute editor. init must run
 * first, because getName, getIcon, getToolTipText and getToggleButton read the bundle and button
 * it creates, and debug goes through the context it stores. Subclasses register their listeners
 * and attribute editor through the protected setters. Until they do, the matching getters return
 * null.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Insets;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.Icon;
import javax.swing.JToggleButton;

public abstract class AbstractTool implements ITool {

    private TranslatableBundle m_msgBundle;

    private MouseListener m_mouseListener;
    private MouseMotionListener m_mouseMotionListener;
    private KeyListener m_keyListener;
    private IEditorContext m_editor;
    private IAttributeEditor m_attributeEditor;
    private JToggleButton m_toggleButton;

    public void init(PropertyReader rdr, IEditorContext context) {
        m_editor = context;
        m_msgBundle = new TranslatableBundle(this);
        // The toggle button, getIcon and getToolTipText all read the "btn" key of this bundle. The
        // margin of 1 on every side keeps the button tight around its content.
        m_toggleButton = m_msgBundle.translate(new JToggleButton("btn"));
        m_toggleButton.setMargin(new Insets(1, 1, 1, 1));
    }

    public void end() {
    }

    /**
     * @param ml
     */
    protected void setMouseListener(MouseListener ml) {
        m_mouseListener = ml;
    }

    /**
     * @param mml
     */
    protected void setMouseMotionListener(MouseMotionListener mml) {
        m_mouseMotionListener = mml;
    }

    /**
     * @param kl
     */
    protected void setKeyListener(KeyListener kl) {
        m_keyListener = kl;
    }

    public String getName() {
        return m_msgBundle.getMessage("name");
    }

    public JToggleButton getToggleButton() {
        return m_toggleButton;
    }

    public Icon getIcon() {
        return m_msgBundle.getIcon("btn");
    }

    public String getToolTipText() {
        return m_msgBundle.getToolTipText("btn");
    }

    public MouseListener getMouseListener() {
        return m_mouseListener;
    }

    public MouseMotionListener getMouseMotionListener() {
        return m_mouseMotionListener;
    }

    public KeyListener getKeyListener() {
        return m_keyListener;
    }

    public IAttributeEditor getAttributeEditor() {
        return m_attributeEditor;
    }

    /**
     * @param attributeEditor
     */
    protected void setAttributeEditor(IAttributeEditor attributeEditor) {
        m_attributeEditor = attributeEditor;
    }

    public boolean isVisual() {
        return true;
    }

    /**
     * @param s
     */
    protected void debug(String s) {
        m_editor.debug(s);
    }

    protected TranslatableBundle getMessageBundle() {
        return m_msgBundle;
    }

    public IEditorContext getEditorContext() {
        return m_editor;
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public Class getComponentClass() throws ClassNotFoundException {
        return null;
    }

	/**
	 *  Ask the attribute editor if pending changes
	 */
	public boolean attributeEditorHasPendingChanges() {
		// With no attribute editor set, nothing can be pending, so false is returned instead of
		// calling into a null editor.
		return m_attributeEditor == null ? false: m_attributeEditor.hasPendingChanges();
	}

}
