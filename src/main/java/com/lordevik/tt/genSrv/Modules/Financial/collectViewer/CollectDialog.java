/*
 * Shows collect channel details in a modal, undecorated dialog owned by the applet's frame and
 * titled with its translated message. The dialog is placed and sized to cover the parent component
 * exactly, and its content comes from iniGui.
 */
package com.lordevik.tt.genSrv.Modules.Financial.collectViewer;

import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JRootPane;

public class CollectDialog extends JDialog{
	private static final long serialVersionUID = -9110183117565384952L;
	private ArrayList<DBObjectSelectionListener> m_listener = new ArrayList<DBObjectSelectionListener>();
	
	public CollectDialog(FinancialModuleApplet financialModuleApplet, Component parent, Collect currentCollect) throws HeadlessException {
		super(financialModuleApplet.getApplicationFrame(), financialModuleApplet.getMessage("ChanelDetails"), true);      //$NON-NLS-1$
		setUndecorated(true);
		iniGui(financialModuleApplet, currentCollect);
		setResizable(false);
		pack();
		// The parent must be showing on screen, or getLocationOnScreen throws.
		Point parentOrigin = parent.getLocationOnScreen();
		setLocation(parentOrigin);
		// Applied after pack, so the parent's size replaces the packed size.
		setSize(parent.getSize());
		getRootPane().setWindowDecorationStyle(JRootPane.PLAIN_DIALOG);
	}
	
	/**
	 * Empty here. It runs inside this constructor before pack, so an override in a subclass sees
	 * that subclass's own fields still unassigned.
	 */
	protected void iniGui(FinancialModuleApplet financialModuleApplet, Collect currentCollect) {
	}
		
	public void addDBObjectSelectionListener(DBObjectSelectionListener listener) {
		m_listener.add(listener);
	}

}
