/*
 * Shows the table of historic statuses. Rows are loaded through retrieveHistoricStatus, and their
 * maximum count is read under the maxHistoData key. The table offers print and export, then two
 * purge actions: one for the selected rows and one for the whole table. Both go through an
 * IPurgeableHost that sends only statuses that are no longer active to the data provider's purge.
 * Of the notifications, only purges change the models here, with removal done on the Swing event
 * thread; insert and close notifications are ignored.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.status;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory;
import com.lordevik.tt.genSrv.Components.filters.CompositeFdp;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.JStatusTableView;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.UserTableData;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions.ExportTableAction;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions.IPurgeableHost;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions.PrintTableAction;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions.PurgeHistoricAction;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.SwingUtilities;

/**
 * Historic status table.
 */
public class HistoricStatusSupervisorScreen extends StatusSupervisionScreen {
    
	private static final long serialVersionUID = 1L;

    /**
     * Key of the maximum number of data entries defined in .INI file.
     */
    // NOTE : In Status, the key is "maxHistoData", not "maxHistoricData".
    private static final String IDINI_MAX_HISTO_DATA = "maxHistoData";

    /** User profile column entry. */
    private static final String IDUP_TABLE_HISTO_COLUMNS = "IDUP_STATUS_HISTO_COLUMNS";

    /** historic status. */
    private static final String IDI18N_HISTORIC_STATUS = "historicStatus";

    /** menu entry. */
    private static final String IDI18N_ACTION_PURGE_SELECTION_TABLE = "actionPurgeSelectionTable";

    /** menu entry. */
    private static final String IDI18N_ACTION_PURGE_TABLE = "actionPurgeTable";

    /** menu entry. */
    private static final String IDI18N_ACTION_CONFIG_HISTO_TABLE = "actionConfigHistoTable.status";

    // ------------------------------------------------------------------------
    // ////////////////////////////////////////////////////////////////////////
    // INSTANCE MEMBERS
    // ////////////////////////////////////////////////////////////////////////
    // ------------------------------------------------------------------------

    @Override
    protected PkfsColumnFactory getColumnfactoryImpl() {
        return new StatusHistoColumnFactory();
    }

    @Override
    protected String getUPColumnsKey() {
        return IDUP_TABLE_HISTO_COLUMNS;
    }

    @Override
    protected Collection<IIntStatus> getModelFor(CompositeFdp currentCompositeFdp, QueryOptions format) {
        // Loads the historic statuses from the data provider, limited by the composite filter and
        // the query options.
        return getDataProvider().retrieveHistoricStatus(currentCompositeFdp, format);
    }

    @Override
    protected UserTableData getUserTableImpl() {
        final String strHisto = getMessage(IDI18N_HISTORIC_STATUS);
        // Uses JStatusTableView rather than the plain JTableView of the current screen.
        final JTableView m_jtaHistoricStatus = new JStatusTableView(getModelCurrent(), strHisto);
        m_jtaHistoricStatus.addMouseMotionListener(new StatusSupervisionScreen.StatusMotionHandlerForTable());
        final ArrayList<ActionHandler> m_alHistoActions = new ArrayList<ActionHandler>();
        // Print and export are bound to this table view and come first in the action list.
        m_alHistoActions.add(new PrintTableAction(getHost().getHostModuleApplet(), m_jtaHistoricStatus));
        m_alHistoActions.add(new ExportTableAction(getHost().getHostModuleApplet(), m_jtaHistoricStatus));

        // Purge actions, after a separator
        m_alHistoActions.add(null);
        // A null entry is placed just before this, as a separator ahead of the purge actions. The
        // flag set to true makes this the purge-selection action, and false on the next one makes
        // it the whole-table action; both pass the 3 as given.
        m_alHistoActions.add(new PurgeHistoricAction(getPurgeableHost(), true, IDI18N_ACTION_PURGE_SELECTION_TABLE,
                                        3));
        m_alHistoActions.add(new PurgeHistoricAction(getPurgeableHost(), false, IDI18N_ACTION_PURGE_TABLE,
                                        3));

        return new UserTableData(strHisto, m_jtaHistoricStatus, m_alHistoActions);
    }

    @Override
    protected String getMaxCountKey() {
        // Returns "maxHistoData", the key naming the maximum number of historic entries.
        return IDINI_MAX_HISTO_DATA;
    }

    @Override
    protected IPurgeableHost getPurgeableHost() {
        // A new host is built on each call. It keeps no state and reads the table and model only
        // when a purge runs.
        return new IPurgeableHost() {
            public PkfModuleApplet getModuleAppletHost() {
                return getHost().getHostModuleApplet();
            }

            public void purgeSelected() throws OldDataException {
                // Purges the statuses on the selected rows; an empty selection returns early and
                // calls no purge at all.
                final int[] sel = getTableView().getSelectedRows();
                if (sel.length <= 0)
                    return;

                // The rows are read from the current model with a raw cast to a status collection;
                // this assumes every element is an IIntStatus.
                final Collection<IIntStatus> statusList = (Collection) getModelCurrent().getElementCollectionAtRows(sel);
                // Active statuses in the selection are left out. For example, 4 selected rows with
                // 1 still active purge 3.
                getDataProvider().purge(getOnlyClosedStatus(statusList));
            }

            public void purgeEntireTable() throws OldDataException {
                // The whole table means every status in the filtered model, again with active ones
                // left out.
                getDataProvider().purge(getOnlyClosedStatus(getFilteredModel()));
            }

            // Builds a new list holding only the statuses whose isActive is false; the input
            // collection is not changed.
            private Collection<IIntStatus> getOnlyClosedStatus( Collection<IIntStatus> statusList) {
                Collection<IIntStatus> result = new ArrayList<IIntStatus>();
                for( IIntStatus status : statusList) {
                    if ( !status.isActive()) {
                        result.add(status);
                    }
                }
                return result;
            }
		};
	}

    @Override
    protected String getFilterFrameIDI18NKey() {
        // i18n key for the title of this screen's filter frame.
        return "filter.title.historic";
    }

    /**
     * Returns a user profile.
     * @return a user profile.
     */
    public String getUserProfileKey() {
        // Appends ".Historic" to the parent key, so this table keeps its own profile settings.
        return super.getUserProfileKey() + ".Historic";
    }

    @Override
    protected String getActionConfigKey() {
        return IDI18N_ACTION_CONFIG_HISTO_TABLE;
    }

    /**
	 * Notification: inserted status.
	 */
    public void insertedStatus( final Collection<IIntStatus> statusList) {
        // nothing to do
    }

    /**
	 * Notification: closed status.
	 */
    public void closedStatus( final Collection<IIntStatus> statusList) {
        // nothing to do
    }

    /**
     * Notification: purged status.
     * @param statusList
     *            the purged status list.
     */
    public void purgedStatus( Collection<IIntStatus> statusList) {
        try {
            // Both removals run later on the Swing event thread; statusList is captured by the
            // runnable and read at that time.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    getFilteredModel().removeAll(statusList);
                    if ( getModelCurrent() != null) {
                        getModelCurrent().removeCollection(statusList);
                        // Re-sorts after the removal so the remaining rows keep the table's order.
                        getModelCurrent().sortData();
                    }
                }  
            });
        } catch( Exception e) {
            // Only failures in scheduling are logged here; exceptions thrown later inside run are
            // not caught by this block.
            debug( e.getMessage(), Log.EXCEPTION, this);
        }
    }

    /**
     * Nothing is done at the end of initialization.
     */
    @Override
    public void notifyEndOfInit() {
    }

}
