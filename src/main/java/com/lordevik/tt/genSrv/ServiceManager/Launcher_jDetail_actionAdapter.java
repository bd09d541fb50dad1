/*
 * Routes each action event to the launcher's jDetail_actionPerformed handler, using the launcher
 * given at construction.
 */
package com.lordevik.tt.genSrv.ServiceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Launcher_jDetail_actionAdapter implements ActionListener {
  ServiceManagerGraphicalLauncher adaptee;

  Launcher_jDetail_actionAdapter(ServiceManagerGraphicalLauncher adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jDetail_actionPerformed(e);
  }
}
