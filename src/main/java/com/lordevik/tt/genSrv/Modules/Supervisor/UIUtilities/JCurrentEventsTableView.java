package com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;

/**
 * Table of the current events (alarm supervision): rendered as the historic events, acknowledged
 * events on their own background and the state of each event as an icon.
 */
public class JCurrentEventsTableView extends JHistoEventsTableView {

    private static final long serialVersionUID = 1L;

    /**
     * @param dm    data model, one IExtEvent per row
     * @param label user view to notify modifications
     */
    public JCurrentEventsTableView(GenericTableModel dm, String label) {
        // Passes both arguments straight to JHistoEventsTableView and adds nothing else here.
        super(dm, label);
    }
}
