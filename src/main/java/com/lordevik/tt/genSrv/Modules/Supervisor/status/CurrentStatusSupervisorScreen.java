/*
 * Shows the table of current statuses. It supplies the column factory, profile keys and a table
 * view over the current model, and loads rows through retrieveCurrentStatus with the active filter
 * and query options. Live notifications keep the table up to date. Inserted statuses are added and
 * closed statuses are removed, after both are reduced to those passing the current composite
 * filter. The table model changes are scheduled on the Swing event thread with invokeLater. Purge
 * notifications cause no change here.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.status;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfDateCellRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;
import com.lordevik.tt.genSrv.Components.filters.CompositeFdp;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.UserTableData;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions.ExportTableAction;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions.PrintTableAction;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.swing.SwingUtilities;

/**
 * Current Status table.
 */
public class CurrentStatusSupervisorScreen extends StatusSupervisionScreen {
    
	private static final long serialVersionUID = 1L;

	/** The user profile column entry. */
    private static final String IDUP_TABLE_CURRENT_COLUMNS = "IDUP_STATUS_CURRENT_COLUMNS";

    /** current status. */
    private static final String IDI18N_CURRENT_STATUS = "currentStatus";

    /** menu entry. */
    private static final String IDI18N_ACTION_CONFIG_CURRENT_TABLE = "actionConfigCurrentTable.status";

    // ------------------------------------------------------------------------
    // ////////////////////////////////////////////////////////////////////////
    // INSTANCE MEMBERS
    // ////////////////////////////////////////////////////////////////////////
    // ------------------------------------------------------------------------

    @Override
    protected PkfsColumnFactory getColumnfactoryImpl() {
        return new StatusCurrentColumnFactory();
    }

    @Override
    protected String getUPColumnsKey() {
        return IDUP_TABLE_CURRENT_COLUMNS;
    }

    @Override
    protected Collection<IIntStatus> getModelFor(CompositeFdp currentCompositeFdp, QueryOptions format) {
        // Loads the statuses shown in this table from the data provider, limited by the composite
        // filter and the query options.
        return getDataProvider().retrieveCurrentStatus(currentCompositeFdp, format);
    }

    @Override
    protected UserTableData getUserTableImpl() {
        final String strCurrent = getMessage(IDI18N_CURRENT_STATUS);
        final JTableView m_jtaCurrentStatus = new JTableView(getModelCurrent(), strCurrent);
        // The same date renderer is registered for Date and PnDDate columns, so both kinds of date
        // cells look the same.
        m_jtaCurrentStatus.setDefaultRenderer(Date.class, new PkfDateCellRenderer());
        m_jtaCurrentStatus.setDefaultRenderer(PnDDate.class, new PkfDateCellRenderer());
        m_jtaCurrentStatus.addMouseMotionListener(new StatusSupervisionScreen.StatusMotionHandlerForTable());
        final ArrayList<ActionHandler> currentActions = new ArrayList<ActionHandler>();
        // Print and export actions are bound to this table view, so they work on what this table
        // shows.
        currentActions.add(new PrintTableAction(getHost().getHostModuleApplet(), m_jtaCurrentStatus));
        currentActions.add(new ExportTableAction(getHost().getHostModuleApplet(), m_jtaCurrentStatus));

        // Bundles the translated title, the view and its actions for the supervisor screen.
        return new UserTableData(strCurrent, m_jtaCurrentStatus, currentActions);
    }

    @Override
    protected String getFilterFrameIDI18NKey() {
        return "filter.title.current";
    }

    /**
     * Returns a user profile.
     * @return a user profile.
     */
    public String getUserProfileKey() {
        // Appends ".Current" to the parent key, so the current and historic tables store separate
        // profile settings.
        return super.getUserProfileKey() + ".Current";
    }

    @Override
    protected String getActionConfigKey() {
        return IDI18N_ACTION_CONFIG_CURRENT_TABLE;
    }
    
    public void closedStatus( final Collection<IIntStatus> statusList) {
        try {
            // Only statuses that pass the current composite filter are acted on; the others are
            // ignored by both models.
            final Collection<IIntStatus> filteredStatus = getDataProvider().getFilteredStatus( statusList, getCurrentCompositeFdp());
            // The filtered model is changed immediately on the calling thread, while the table
            // model change below waits for the Swing event thread.
            getFilteredModel().removeAll(filteredStatus);
            
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    // The table model may be null, for example before the table is built; in that
                    // case only the filtered model and the notification are affected.
                    if ( getModelCurrent() != null) {
                        getModelCurrent().removeCollection(filteredStatus);
                        // Re-sorting after the removal keeps the row order consistent with the
                        // table's sort.
                        getModelCurrent().sortData();
                    }
                    // Called inside the runnable, so listeners are notified only after the table
                    // model has changed.
                    notifyStatusesModified();
                } 
            });
        } catch( Exception e) {
            // Failures in filtering or scheduling are logged at EXCEPTION level and not rethrown,
            // so that notification is dropped; exceptions thrown later inside run are not caught
            // here.
            debug( e.getMessage(), Log.EXCEPTION, this);
        }
    }

    public void insertedStatus( final Collection<IIntStatus> statusList) {
        try {
            final Collection<IIntStatus> filteredStatus = getDataProvider().getFilteredStatus( statusList, getCurrentCompositeFdp());
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Unlike closedStatus, the filtered model is updated on the event thread,
                    // together with the table model.
                    getFilteredModel().addAll(filteredStatus);
                    if ( getModelCurrent() != null) {
                        // New statuses are put at the front, and the sort that follows then sets
                        // their final position.
                        getModelCurrent().addElementFirst(filteredStatus);
                        getModelCurrent().sortData();
                    }
                    notifyStatusesModified();
                } 
            });
        } catch( Exception e) {
            debug( e.getMessage(), Log.EXCEPTION, this);
        }
    }

    /**
     * Purge notifications need no action on this screen.
     */
    public void purgedStatus( Collection<IIntStatus> status) {
        // nothing to do
    }

    @Override
    public void notifyEndOfInit() {
    }

}
