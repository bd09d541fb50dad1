/*
 * Editor for one ticket-layout step that adds no behaviour of its own: its UI is built by the base
 * editor's implInitUI, called here with the value 200.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TicketLayout;

import com.lordevik.tt.genSrv.Components.Utilities.TicketLayout.ITicketLayout;

import javax.swing.JComponent;

public class CardConfigEditor extends BaseStepLayoutConfigEditor implements ITicketLayout
{
    public CardConfigEditor()
    {
        super();
    }

    /**
     * @return the component parent
     */
    @Override
    protected JComponent implInitUI()
    {
        return super.implInitUI(200);
    }
}
