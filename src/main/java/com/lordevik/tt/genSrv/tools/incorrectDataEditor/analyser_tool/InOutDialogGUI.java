/*
 * Builds a modal dialog with a label at the top and a right-aligned OK/Cancel row at the bottom,
 * leaving the centre of its BorderLayout free for subclasses. showDialog blocks inside setVisible
 * because the dialog is modal. The OK listener, the Cancel listener and the window-closing handler
 * each store a code in m_result and hide the dialog. Hiding it lets showDialog return that code.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal dialog with a label on top, an OK and a Cancel button below; <code>showDialog</code>
 * returns 0 when it is closed with OK.
 */
public abstract class InOutDialogGUI extends JDialog {

	private static final long serialVersionUID = -1811316637346785530L;

	private JLabel m_label = new JLabel(" ");

	private JButton m_okButton = new JButton("OK");

	private JButton m_cancelButton = new JButton("Cancel");

	private JPanel m_buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

	/**
	 * Holds 0 after OK and 1 after Cancel or a window close; showDialog reads it once the modal
	 * setVisible call returns.
	 */
	private int m_result;

	public InOutDialogGUI(Frame owner) {
		this(owner, null);
	}

	public InOutDialogGUI(Frame owner, String title) {
		// The true flag makes the dialog modal, so setVisible(true) in showDialog blocks until a
		// handler hides the dialog.
		super(owner, title, true);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(m_label, BorderLayout.NORTH);
		m_buttonPanel.add(m_okButton);
		m_buttonPanel.add(m_cancelButton);
		getContentPane().add(m_buttonPanel, BorderLayout.SOUTH);
		m_okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButtonPressed(e);
			}
		});
		m_cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButtonPressed(e);
			}
		});
		// The frame's own close action is turned off, and the listener below sends a close to
		// cancelButtonPressed, so closing the window stores 1 before hiding.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancelButtonPressed(e);
			}
		});
	}

	/**
	 * Shows the modal dialog.
	 * @return 0 if closed with OK, 1 otherwise
	 */
	public int showDialog() {
		// Reset before each showing, so a reused dialog last closed with OK returns 0 only if OK
		// is pressed again.
		m_result = 1;
		setVisible(true);
		return m_result;
	}

	protected void okButtonPressed(AWTEvent evt) {
		m_result = 0;
		setVisible(false);
	}

	protected void cancelButtonPressed(AWTEvent evt) {
		m_result = 1;
		setVisible(false);
	}

	public void setOKButtonText(String text) {
		m_okButton.setText(text);
	}

	public void setLabelText(String text) {
		m_label.setText(text);
	}

	/**
	 * Adds a component beside the OK and Cancel buttons.
	 */
	public void addButton(JComponent button) {
		// Index 0 puts the component first in the right-aligned row, left of OK; each later call
		// inserts at the front, so the last component added ends up leftmost.
		m_buttonPanel.add(button, 0);
	}
}
