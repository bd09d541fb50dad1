package com.lordevik.tt.genSrv.Components.UIUtilities.input.swing;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.FactoryNotFoundException;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputControllerListener;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;

import javax.swing.JDialog;

/**
 * Modal dialog editing an object through an input controller. The dialog closes when the changes
 * are applied; it then holds the edited object. Cancelling or closing it clears it.
 */
public class InputControllerDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final InputControllerSwing m_controller;

	private Object m_editedObject;

	public InputControllerDialog(String title, Collection factories) {
		this(new DefaultInputControllerSwing(), title, factories);
	}

	public InputControllerDialog(InputControllerSwing controller, String title, Collection factories) {
		// A null Frame owner and true for modal: setVisible(true) blocks until the dialog is
		// disposed.
		super((java.awt.Frame) null, title, true);
		m_controller = controller;
		m_controller.init(factories);
		m_controller.addInputControllerListener(new InputControllerListener() {
			public void changesApplied() {
				// The object is read before dispose, so getEditedObject returns it once setVisible
				// returns.
				m_editedObject = m_controller.getObject();
				dispose();
			}

			public void inputChanged() {
			}

			public void changesCancelled() {
				m_editedObject = null;
				dispose();
			}
		});
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				m_editedObject = null;
			}
		});
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		getContentPane().add(m_controller.getSwingUI(), BorderLayout.CENTER);
	}

	/** Replaces the factories of the input components. */
	public void resetFactories(Collection factories) {
		m_controller.init(factories);
	}

	/** Edits the object; null edits nothing. */
	public void setEditedObject(Object object) {
		// Stored before the controller gets it, so getEditedObject still returns it if no factory
		// is found. A null object leaves the previous one in the controller.
		m_editedObject = object;
		if (object != null) {
			try {
				m_controller.setObjectForced(object);
			} catch (FactoryNotFoundException e) {
				ApplicationContext.handleException(e);
			}
		}
	}

	/** @return the object, once its changes are applied; null when cancelled */
	public Object getEditedObject() {
		return m_editedObject;
	}
}
