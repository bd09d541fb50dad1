/*
 * Supplies the historic-events variant of the alarm supervision screen, loading data only while
 * its tab is shown. Two tab listeners, wired by addSpecificChangeListeners, set
 * m_isHistoricTabVisible and refresh when m_selectedMemberChanged marks the data as stale.
 * getModelFor queries the provider when the tab is visible; otherwise it returns an empty list and
 * marks the data stale. Purge actions go through an IPurgeableHost that sends only acknowledged
 * events to the provider. Of the alarm notifications, only purges affect this table.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.alarm;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NTabbedPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory;
import com.lordevik.tt.genSrv.Components.filters.CompositeFdp;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.JHistoEventsTableView;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.UserTableData;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions.ExportTableAction;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions.IPurgeableHost;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions.PrintTableAction;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions.PurgeHistoricAction;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class HistoricAlarmSupervisorScreen extends AlarmSupervisionScreen {
  //is used for saving the screen (see java.io.Serializable docs)
  private static final long serialVersionUID = 1L;

  /**
   * Gives this screen its own maximum-count setting, apart from the current screen's
   * maxCurrentData.
   */
  private static final String IDINI_MAX_DATA = "maxHistoData";

  private static final String IDI18N_HISTORIC_EVENT = "historicEvent";

  private static final String IDI18N_ACTION_CONFIG_HISTO_TABLE = "actionConfigHistoTable.alarm";

  private static final String IDI18N_ACTION_PURGE_SELECTION_TABLE = "actionPurgeSelectionTable";

  private static final String IDI18N_ACTION_PURGE_TABLE = "actionPurgeTable";

  private static final String IDUP_TABLE_HISTO_COLUMNS = "IDUP_EVENTS_HISTO_COLUMNS";

  /**
   * Set by tree changes and by refreshes skipped while hidden, and cleared on fetch, so returning
   * to the tab reloads only if the data may be stale.
   */
  private boolean m_selectedMemberChanged = true;

  /**
   * Set only by addSpecificChangeListeners; HistoChangeListener dereferences it.
   */
  private I18NTabbedPane m_mainTabbedPane;

  /**
   * Starts false, so any load before a tab change returns an empty list until the listener finds
   * the historic tab showing.
   */
  private boolean m_isHistoricTabVisible = false;

  @Override
  protected String getUPColumnsKey() {
    return IDUP_TABLE_HISTO_COLUMNS;
  }

  @Override
  protected String getMaxCountKey() {
    return IDINI_MAX_DATA;
  }
  
  @Override
  public String getUserProfileKey() {
    return super.getUserProfileKey() + ".Historic";
  }

  protected String getActionConfigKey() {
    return IDI18N_ACTION_CONFIG_HISTO_TABLE;
  }

  protected PkfsColumnFactory getColumnfactoryImpl() {
    return new EventHistoColumnFactory();
  }

  @Override
  protected Collection<IIntEvent> getModelFor(CompositeFdp fdp, QueryOptions format) {
    // A hidden tab costs no query; the empty result marks the data stale, so the next show reloads
    // it.
    if (m_isHistoricTabVisible) {
      m_selectedMemberChanged = false;
      return getDataProvider().retrieveHistoricEvents(fdp, format);
    } else {
      m_selectedMemberChanged = true;
      return new ArrayList<IIntEvent>();
    }
  }

  public void notifyTreeHighlightChanged(Member member) {
    // Only marks the data stale; the reload waits until the tab is shown.
    m_selectedMemberChanged = true;
  }

  protected UserTableData getUserTableImpl() {
    String strHisto = getMessage(IDI18N_HISTORIC_EVENT);

    JHistoEventsTableView historicEventsJTable = new JHistoEventsTableView(getModelCurrent(), strHisto);
    historicEventsJTable.addMouseMotionListener(new AlarmSupervisionScreen.IndicMotionHandler());

    ArrayList<ActionHandler> alHistoActions = new ArrayList<ActionHandler>();

    alHistoActions.add(new PrintTableAction(getHost().getHostModuleApplet(), historicEventsJTable));
    alHistoActions.add(new ExportTableAction(getHost().getHostModuleApplet(), historicEventsJTable));
    alHistoActions.add(null);
    // The boolean picks selection-only (true) or whole-table (false) purging; both need access
    // level 3.
    alHistoActions.add(new PurgeHistoricAction(getPurgeableHost(), true, IDI18N_ACTION_PURGE_SELECTION_TABLE, 3));
    alHistoActions.add(new PurgeHistoricAction(getPurgeableHost(), false, IDI18N_ACTION_PURGE_TABLE, 3));

    return new UserTableData(strHisto, historicEventsJTable, alHistoActions);
  }

  @Override
  protected String getFilterFrameIDI18NKey() {
    return "filter.title.historic";
  }

  @Override
  protected IPurgeableHost getPurgeableHost() {
    // A new host object is made on each call; it keeps no state of its own and reads the table and
    // model when called.
    return new IPurgeableHost() {
      public PkfModuleApplet getModuleAppletHost() {
        return getHost().getHostModuleApplet();
      }

      public void purgeSelected() throws OldDataException {
        int[] sel = getTableView().getSelectedRows();
        // An empty selection sends nothing to the provider.
        if (sel.length > 0) {
          Object tempObjForCast= getModelCurrent().getElementCollectionAtRows(sel);
          @SuppressWarnings("unchecked")
          Collection<IIntEvent> selectedEvents = getOnlyAckedEvents((Collection <IIntEvent>) tempObjForCast);
          getDataProvider().purge(selectedEvents);
        }
      }

      public void purgeEntireTable() throws OldDataException {
        // Purges every acknowledged event in the filtered model, not only those shown on screen.
        getDataProvider().purge(getOnlyAckedEvents(getFilteredModel()));
      }

      // Keeps the input order; an input with no acknowledged events yields an empty list.
      private Collection<IIntEvent> getOnlyAckedEvents(Collection<IIntEvent> eventsList) {
        Collection<IIntEvent> result = new ArrayList<IIntEvent>();
        for (IIntEvent event : eventsList) {
          if (event.isAcknowledged()) {
            result.add(event);
          }
        }
        return result;
      }
    };
  }

  @Override
  public void alarmAdded(Collection<IIntEvent> eventList) {
    // Do nothing, not concerned.
  }

  @Override
  public void alarmPurged(Collection<IIntEvent> eventList) {
    // Purged events are removed from the historic table.
    treatRemoveEvents(eventList);
  }

  @Override
  public void alarmUpdate(Collection<IIntEvent> eventList) {
    // Do nothing, not concerned.
  }

  @Override
  public void alarmAcked(Collection<IIntEvent> eventList) {
    // Do nothing, not concerned.
  }
  
  /**
   * Must be called before any tab change, since the listener reads m_mainTabbedPane;
   * m_subTabbedPane is inherited.
   */
  public void addSpecificChangeListeners(I18NTabbedPane mainPane) {
    m_mainTabbedPane = mainPane;
    // The same check runs whether the outer or the inner tab changes, because visibility depends
    // on both.
    m_subTabbedPane.addChangeListener(new HistoChangeListener());
    m_mainTabbedPane.addChangeListener(new HistoChangeListener());
  }
  
  private class HistoChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent e) {
      // Visible only when both panes select index 1; for example, main 1 with sub 0 counts as
      // hidden.
      if(m_mainTabbedPane.getSelectedIndex() == 1 && m_subTabbedPane.getSelectedIndex() == 1) {
        m_isHistoricTabVisible = true;
        // Visibility is set first, so a load reached through refreshModel queries the provider
        // instead of returning an empty list.
        if (m_selectedMemberChanged) {
          refreshModel();
        }
      } else {
        m_isHistoricTabVisible = false;
      }
    }
  }

}
