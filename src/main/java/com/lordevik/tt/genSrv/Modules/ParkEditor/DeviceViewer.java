package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.SizeAndCharLimitedTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.TextFieldListener;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Base viewer that edits a device's code and label. Subclasses pick the code field's allowed
 * characters by overriding getTextFieldForCode.
 */
public abstract class DeviceViewer extends AbstractElementViewer {

	/*
	 * Declarations for I18N support
	 */

	/**
	 * Bundle keys.
	 */
	private static final String ID_BUNDLE_BOX = "box";

	private static final String ID_BUNDLE_LABEL = "label";

	private static final String ID_BUNDLE_CODE = "code";

	/**
	 * Two-dimensionnal box view.
	 */
	private JPanel m_view;

	/**
	 * Component internationalized strings resource bundle.
	 */
	private TranslatableBundle m_messageBundle;

	/**
	 * Defines the layout of the JPanel.
	 */
	private BorderLayout m_borderLayt;

	/**
	 * Field for code.
	 */
	private JTextField m_code;

	/**
	 * Field for label.
	 */
	protected JTextField m_label;

	/**
	 * Stored node under splitter.
	 */
	private IExTreeNode m_currNode;

	public DeviceViewer() {
		m_view = new JPanel();
		m_borderLayt = new BorderLayout();
		m_messageBundle = null;
		m_currNode = null;
		// The label field is created in the constructor, while the code field is only created in
		// init, so m_code stays null until init runs.
		m_label = getElementDescTextField();
	}
	/**
	 * Initialization of elements & internationalization.
	 * 
	 * @param parent
	 *            application context
	 */
	public void init(ModuleApplet parent) {

		m_view.setLayout(m_borderLayt);
		m_view.setOpaque(false);
		m_messageBundle = new TranslatableBundle(this);

		/*
		 * Code field.
		 */
		m_code = getTextFieldForCode();
		// Both fields are editable only with access right 2.
		parent.enableWithAccess(m_code, 2);

		/*
		 * Label field.
		 */
		parent.enableWithAccess(m_label, 2);
		LabeledComponentPanel box = new LabeledComponentPanel(m_messageBundle, ID_BUNDLE_BOX);
		box.setOpaque(false);
		box.addField(ID_BUNDLE_CODE, m_code);
		box.addField(ID_BUNDLE_LABEL, m_label);

		/*
		 * add field in display.
		 */
		m_view.add(BorderLayout.NORTH, box);

		/*
		 * Propagates any text modification of the fields.
		 */
		TextFieldListener listener = new TextFieldListener(new TextFieldListener.ITextFieldModifHandler() {
			// Every keystroke in either field notifies change listeners, including the text set by
			// viewNode and cancelChanges.
			public void notifyChange() {
				propagateChange();
			}
		});
		m_code.getDocument().addDocumentListener(listener);
		m_label.getDocument().addDocumentListener(listener);
	}

	/**
	 * Returns the swing component managed by this viewer.
	 * 
	 * @return a swing component for display.
	 */
	public Component getComponentView() {
		return m_view;
	}

	/**
	 * Shows the code and label of the device held by the node.
	 * 
	 * @param node
	 *            to edit.
	 */
	public void viewNode(IExTreeNode node) {
		// The node must hold a Device member; any other member type throws ClassCastException, and
		// a null node throws NullPointerException.
		m_currNode = node;
		Device d = (Device)m_currNode.getMember();
		// The code is turned into a string by concatenation, so a null code is displayed as the
		// text "null".
		m_code.setText(""+d.getCode());
		m_label.setText(d.getLabel());
	}

	/**
	 * Allows to validate the change on current node.
	 */
	public void applyChanges() {
		// Writes the field text back into the member with no check; calling this before viewNode
		// throws NullPointerException.
		Device d = (Device)m_currNode.getMember();
		d.setCode(m_code.getText());
		d.setLabel(m_label.getText());
	}

	/**
	 * Allows to cancel the changes on current node.
	 */
	public void cancelChanges() {
		Device d = (Device)m_currNode.getMember();
		m_code.setText(""+d.getCode());
		m_label.setText(d.getLabel());
	}

	/**
	 * Stored node under splitter.
	 * 
	 * @return selected node.
	 */
	public IExTreeNode getViewedNode() {
		return m_currNode;
	}

	/**
	 * Gets a specific textfield for code.
	 * 
	 * @return the textfield for code.
	 */
	protected JTextField getTextFieldForCode() {

		// The default code field accepts at most 8 characters, digits only.
		return new SizeAndCharLimitedTextField(8, SizeAndCharLimitedTextField.NUMERIC_VALUES, true);
	}


}
