/*
 * A titled Swing panel that lays out label, field, label triples left to right and enables or
 * disables them together. Subclasses call the protected init with a title key and the app before
 * adding fields. The app resolves the title and translates the labels, and it is also the target
 * of debug output. Each triple goes into two lists, and setEnabled and setEditable walk those
 * lists rather than the panel's children.
 */
package com.lordevik.tt.genSrv.Modules.PurgePref;

import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import pv.jfcx.JPVNumeric;

public abstract class AbstractPurgerComponent extends IPurgerComponent {
	/**
	 * Null until one of the init methods runs. debug, setTitleBorder and addPostLabeledField all
	 * need it set first.
	 */
	private ModuleApplet m_parent = null;
	private static int DEBUG_LEVEL = 2;

	@Override
    public void init(ModuleApplet app) {
		m_parent = app;			
	}
	
	protected void debug(String message) {
		m_parent.debug(DEBUG_LEVEL, message);
	}
	
	/**
	 * Holds only the middle fields added by addPostLabeledField. setEditable touches just these.
	 */
	protected List m_editComponents;
	protected List m_labelComponents;
	
	/**
	 * Maximum digit counts for createIntegerField. For example, 5 allows values up to 99999.
	 */
	protected static final int INTEGER_BIG_SIZE = 5;
	protected static final int INTEGER_SMALL_SIZE = 3;

	
	/**
	 * The left-aligned FlowLayout keeps each pre-label, field and post-label in the order they
	 * were added.
	 */
	public AbstractPurgerComponent() {
		m_labelComponents = new LinkedList();
		m_editComponents = new LinkedList();
		setLayout(new FlowLayout(FlowLayout.LEFT));
	}
	
	protected void init(String strTitle, ModuleApplet app) {
		m_parent = app;
		setTitleBorder(strTitle);	
		setAlignmentX(Component.LEFT_ALIGNMENT);
	}
	
	public void setTitleBorder(String strTitleId) {
		if (m_parent == null)
			throw new IllegalStateException("no parent defined");
		
		// The title text comes from the app's message lookup of the given id, not from the id
		// itself.
		Border border = new javax.swing.border.TitledBorder(null, m_parent.getMessage(strTitleId));
		this.setBorder(border);
	}
	
	/**
	 * Adds three components in order: translated pre-label, the field, translated post-label. Both
	 * labels go into m_labelComponents so setEnabled greys them along with the field.
	 */
	protected void addPostLabeledField(String preMessage, JComponent comp, String postMessage) {
		if (m_parent == null)
			throw new IllegalStateException("no parent defined");
		JComponent labelComponent = m_parent.translate(new JLabel(preMessage));
		add(labelComponent);
		m_labelComponents.add(labelComponent);
		m_editComponents.add(comp);
		add(comp);
		labelComponent = m_parent.translate(new JLabel(postMessage));
		add(labelComponent);
		m_labelComponents.add(labelComponent);
	}

	@Override
    public void setEnabled(boolean enabled) {
		// Only components registered through addPostLabeledField are affected.
		for (Iterator i = m_labelComponents.iterator(); i.hasNext(); ) {
			((JComponent) i.next()).setEnabled(enabled);						
		}
		for (Iterator i = m_editComponents.iterator(); i.hasNext(); ) {
			((JComponent) i.next()).setEnabled(enabled);						
		}			
	}

	@Override
    public void setEditable(boolean enabled) {
		for (Iterator i = m_editComponents.iterator(); i.hasNext(); ) {
			((JComponent) i.next()).setEnabled(enabled);						
		}
		
	}
	
	/**
	 * Builds a numeric field that accepts no decimal point and no negative values, limited to size
	 * characters.
	 */
	protected static JPVNumeric createIntegerField(int size) {
		JPVNumeric result = new JPVNumeric();
		result.setEnableFloatPoint(false);
		result.setMinValue(0);
		result.setMaxLength(size);
		return result;
	}

}
