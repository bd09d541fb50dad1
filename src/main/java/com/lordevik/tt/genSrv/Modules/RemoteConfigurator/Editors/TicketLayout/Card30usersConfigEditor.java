/*
 * Ticket layout editor that builds its UI through the base step layout editor, passing the value
 * 1700.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TicketLayout;

import com.lordevik.tt.genSrv.Components.Utilities.TicketLayout.ITicketLayout;

import javax.swing.JComponent;

public class Card30usersConfigEditor extends BaseStepLayoutConfigEditor implements ITicketLayout {

	@Override
	protected JComponent implInitUI() {
		return super.implInitUI(1700);
	}
}
