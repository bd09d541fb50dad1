/*
 * An empty serializable panel with no behaviour of its own.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.alarm;

import javax.swing.JPanel;

public class CurrrentEventScreen extends JPanel {
  private static final long serialVersionUID = 1L;

}
