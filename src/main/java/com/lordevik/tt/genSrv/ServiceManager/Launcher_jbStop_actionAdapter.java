/*
 * Routes each action event to the launcher's jbStop_actionPerformed handler, using the launcher
 * given at construction.
 */
package com.lordevik.tt.genSrv.ServiceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Launcher_jbStop_actionAdapter implements ActionListener {
	ServiceManagerGraphicalLauncher adaptee;

	Launcher_jbStop_actionAdapter(ServiceManagerGraphicalLauncher adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jbStop_actionPerformed(e);
	}
}
