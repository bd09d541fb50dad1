/*
 * Routes each action event to the launcher's jbLaunchGui_actionPerformed handler, using the
 * launcher given at construction.
 */
package com.lordevik.tt.genSrv.ServiceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Launcher_jbLaunchGui_actionAdapter implements ActionListener {
  ServiceManagerGraphicalLauncher adaptee;

  Launcher_jbLaunchGui_actionAdapter(ServiceManagerGraphicalLauncher adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jbLaunchGui_actionPerformed(e);
  }
}
