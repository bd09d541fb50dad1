/*
 * Supplies the current-events variant of the alarm supervision screen: the keys, column factory
 * and event query the base class asks for, plus a state-change submenu and a table action list.
 * init builds the contextual submenu with three state items, and getUserTableImpl builds the table
 * view and its actions; each creates its own action objects. Every state action runs
 * changeEventState through WaitingActionController, and on OldDataException it pauses that action
 * and shows the polling warning. Alarm notifications feed the table: added and updated events go
 * to treatUpdateEvents, acknowledged ones are removed, and purges are ignored.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.alarm;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.PollingWarningMess;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IPerformingAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filters.CompositeFdp;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.ISupervisorDisplayHost;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.JCurrentEventsTableView;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.UserTableData;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions.ConfigureEventCategoriesAction;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions.ExportTableAction;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions.PrintTableAction;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventState;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class CurrentAlarmSupervisorScreen extends AlarmSupervisionScreen {
  //is used for saving the screen (see java.io.Serializable docs)
  private static final long serialVersionUID = 1L;

  /**
   * Returned by getMaxCountKey, so this screen reads its maximum-count setting under its own key,
   * apart from the historic screen's maxHistoData.
   */
  private static final String IDINI_MAX_DATA = "maxCurrentData";

  /**
   * Each state key is used three ways: as the message key and icon key for its menu item in init,
   * and as the id passed to the matching ActionHandler constructor.
   */
  private static final String IDINI_STATE_ACK = "state.ack";

  private static final String IDINI_STATE_TODO = "state.todo";

  private static final String IDINI_STATE_INPROGRESS = "state.inprogess";

  private static final String IDI18N_STATE_TITLE = "state.menu";

  private static final String IDI18N_CURRENT_EVENT = "currentEvent";

  private static final String IDUP_TABLE_CURRENT_COLUMNS = "IDUP_EVENTS_CURRENT_COLUMNS";

  private static final String IDI18N_ACTION_CONFIG_CURRENT_TABLE = "actionConfigCurrentTable.alarm";

  /**
   * Built in init and attached to the table view's contextual menu; it is not rebuilt afterwards.
   */
  private JMenu m_popupSt;
  /**
   * Set only in getUserTableImpl; notifyTreeHighlightChanged dereferences it, so a tree
   * notification arriving before the table is built would throw NullPointerException.
   */
  private ConfigureEventCategoriesAction m_configureEventCategoriesAction;

  protected String getUPColumnsKey() {
    return IDUP_TABLE_CURRENT_COLUMNS;
  }

  protected String getMaxCountKey() {
    return IDINI_MAX_DATA;
  }

  protected String getActionConfigKey() {
    return IDI18N_ACTION_CONFIG_CURRENT_TABLE;
  }

  protected PkfsColumnFactory getColumnfactoryImpl() {
    return new EventCurrentColumnFactory();
  }

  @Override
  protected Collection<IIntEvent> getModelFor(CompositeFdp currentCompositeFdp, QueryOptions format) {
    // Always queries the provider, unlike the historic screen, which returns an empty list while
    // its tab is hidden.
    return getDataProvider().retrieveCurrentEvents(currentCompositeFdp, format);
  }

  public void init(ISupervisorDisplayHost host, PropertyReader pr) {
    // The code below goes through getHost() and getTableView(), so the base initialisation runs
    // before it.
    super.init(host, pr);

    String strState = getHost().getUIMessageBundle().getMessage(IDI18N_STATE_TITLE);
    m_popupSt = new JMenu(strState);
    // Access level 2 is the same level each state action passes to its ActionHandler constructor,
    // so the submenu and its items are gated alike.
    getHost().enableWithAccess(m_popupSt, 2);
    // charAt(0) throws StringIndexOutOfBoundsException if the bundle returns an empty title; the
    // same holds for each item label below.
    m_popupSt.setMnemonic(strState.charAt(0));

    String strProgress = getHost().getUIMessageBundle().getMessage(IDINI_STATE_INPROGRESS);
    Icon icoProgress = getHost().getUIMessageBundle().getIcon(IDINI_STATE_INPROGRESS);
    JMenuItem itemProgress = new JMenuItem(strProgress, icoProgress);
    itemProgress.setMnemonic(strProgress.charAt(0));
    itemProgress.setFont(new Font("dialog", Font.PLAIN, 12));
    // The menu item gets its own action instance, separate from the one in the table action list,
    // so the two carry different waiting-action ids.
    itemProgress.addActionListener(new InProgressSelCurrentAction());
    m_popupSt.add(itemProgress);

    String strTodo = getHost().getUIMessageBundle().getMessage(IDINI_STATE_TODO);
    Icon icoTodo = getHost().getUIMessageBundle().getIcon(IDINI_STATE_TODO);
    JMenuItem itemTodo = new JMenuItem(strTodo, icoTodo);
    itemTodo.setMnemonic(strTodo.charAt(0));
    itemTodo.setFont(new Font("dialog", Font.PLAIN, 12));
    itemTodo.addActionListener(new TodoSelCurrentAction());
    m_popupSt.add(itemTodo);

    String strAck = getHost().getUIMessageBundle().getMessage(IDINI_STATE_ACK);
    Icon icoAck = getHost().getUIMessageBundle().getIcon(IDINI_STATE_ACK);
    JMenuItem itemAck = new JMenuItem(strAck, icoAck);
    itemAck.setMnemonic(strAck.charAt(0));
    itemAck.setFont(new Font("dialog", Font.PLAIN, 12));
    itemAck.addActionListener(new AckSelCurrentAction());
    m_popupSt.add(itemAck);

    // The finished submenu goes to the base table view's contextual menu; the table view itself
    // comes from getUserTableImpl.
    getTableView().addContextualMenu(m_popupSt);
  }

  @Override
  protected String getFilterFrameIDI18NKey() {
    return "filter.title.current";
  }

  protected UserTableData getUserTableImpl() {
    String strCurrent = getMessage(IDI18N_CURRENT_EVENT);

    ArrayList<ActionHandler> alCurrentActions = new ArrayList<ActionHandler>();

    // The view shares the base class's current model, so rows added or removed through
    // treatUpdateEvents and treatRemoveEvents appear in this table.
    JCurrentEventsTableView currentEventsJTable = new JCurrentEventsTableView(getModelCurrent(), strCurrent);
    currentEventsJTable.addMouseMotionListener(new AlarmSupervisionScreen.IndicMotionHandler());
    alCurrentActions.add(new PrintTableAction(getHost().getHostModuleApplet(), currentEventsJTable));
    alCurrentActions.add(new ExportTableAction(getHost().getHostModuleApplet(), currentEventsJTable));
    // Null entries sit between the print/export pair, the three state actions and the category
    // action; UserTableData receives them as they are.
    alCurrentActions.add(null);
    alCurrentActions.add(new AckSelCurrentAction());
    alCurrentActions.add(new TodoSelCurrentAction());
    alCurrentActions.add(new InProgressSelCurrentAction());
    // Kept in a field so notifyTreeHighlightChanged can switch it on and off later.
    m_configureEventCategoriesAction = new ConfigureEventCategoriesAction(this);
    alCurrentActions.add(null);
    alCurrentActions.add(m_configureEventCategoriesAction);
    return new UserTableData(strCurrent, currentEventsJTable, alCurrentActions);
  }

  @Override
  public void notifyTreeHighlightChanged(Member member) {
    // Enabled only for a Root or Park member; highlighting any other member type disables category
    // configuration.
    m_configureEventCategoriesAction.setEnabled(member.isA(Root.class) || member.isA(Park.class));
  }
  
  public String getUserProfileKey() {
    // The suffix keeps this screen's profile entries apart from the historic screen's ".Historic"
    // ones.
    return super.getUserProfileKey() + ".Current";
  }

  /**
   * Table and menu action that sends state code 4 for the selected events through the
   * waiting-action controller.
   */
  class InProgressSelCurrentAction extends ActionHandler {
    private static final long serialVersionUID = -6724876408633717852L;
    final String m_actionId;
    {
      m_actionId = WaitingActionController.getUniqueActionId();
    }

    InProgressSelCurrentAction() {
      super((ModuleApplet) getHost(), IDINI_STATE_INPROGRESS, 2);
    }

    public void actionPerformed(ActionEvent ae) {
      WaitingActionController.invoke(m_actionId, new IPerformingAction() {
        public void performAction() {
          try {
            // changeEventState belongs to the enclosing screen and may throw OldDataException when
            // its data is reported as old.
            CurrentAlarmSupervisorScreen.this.changeEventState(new EventState(4));
          } catch (OldDataException oldDataEx) {
            // The action is paused under the same id it was invoked with, and the warning dialog
            // is anchored on the screen.
            WaitingActionController.pause(m_actionId);
            PollingWarningMess.getInstance().showMessageDialog(CurrentAlarmSupervisorScreen.this);
          }
        }
      }, "WAC_changeEventStateInProgress");
    }
  }

  /**
   * Same pattern as the in-progress action, but sends state code 2 and uses its own waiting-action
   * label.
   */
  class AckSelCurrentAction extends ActionHandler {
    private static final long serialVersionUID = 3340131947799869210L;
    final String m_actionId;
    {
      m_actionId = WaitingActionController.getUniqueActionId();
    }

    AckSelCurrentAction() {
      super((ModuleApplet) getHost(), IDINI_STATE_ACK, 2);
    }

    public void actionPerformed(ActionEvent ae) {
      WaitingActionController.invoke(m_actionId, new IPerformingAction() {
        public void performAction() {
          try {
            CurrentAlarmSupervisorScreen.this.changeEventState(new EventState(2));
          } catch (OldDataException oldDataEx) {
            WaitingActionController.pause(m_actionId);
            PollingWarningMess.getInstance().showMessageDialog(CurrentAlarmSupervisorScreen.this);
          }
        }       
      }, "WAC_refreshEventsAck");
    }
  }

  /**
   * Same pattern again, sending state code 3.
   */
  class TodoSelCurrentAction extends ActionHandler {
    private static final long serialVersionUID = -6724876408633717852L;
    final String m_actionId;
    {
      m_actionId = WaitingActionController.getUniqueActionId();
    }

    TodoSelCurrentAction() {
      super((ModuleApplet) getHost(), IDINI_STATE_TODO, 2);
    }

    public void actionPerformed(ActionEvent ae) {
      WaitingActionController.invoke(m_actionId, new IPerformingAction() {
        public void performAction() {
          try {
            CurrentAlarmSupervisorScreen.this.changeEventState(new EventState(3));
          } catch (OldDataException oldDataEx) {
            WaitingActionController.pause(m_actionId);
            PollingWarningMess.getInstance().showMessageDialog(CurrentAlarmSupervisorScreen.this);
          }
        }
      }, "WAC_changeEventStateTodo");
    }
  }

  @Override
  public void alarmAdded(Collection<IIntEvent> eventList) {
    // New current events are merged into the table the same way as updates.
    treatUpdateEvents(eventList);
  }

  @Override
  public void alarmPurged(Collection<IIntEvent> eventList) {
  // Do nothing, not concerned.
  }

  @Override
  public void alarmAcked(Collection<IIntEvent> eventList) {
    // Once acknowledged, an event is dropped from the current table.
    treatRemoveEvents(eventList);
  }
  
  @Override
  public void alarmUpdate(Collection<IIntEvent> eventList) {
    // Updated events replace or add rows through the same path as new ones.
    treatUpdateEvents(eventList);
  }
  
}
