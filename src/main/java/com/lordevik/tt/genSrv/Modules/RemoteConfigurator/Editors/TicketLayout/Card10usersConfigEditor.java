/*
 * Ten-user ticket layout editor: the step-based base editor with group index 1200, so its config
 * keys start at 1201.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TicketLayout;

import com.lordevik.tt.genSrv.Components.Utilities.TicketLayout.ITicketLayout;

import javax.swing.JComponent;

public class Card10usersConfigEditor extends BaseStepLayoutConfigEditor implements ITicketLayout {

  @Override
  protected JComponent implInitUI() {
    return super.implInitUI(1200);
  }
}
