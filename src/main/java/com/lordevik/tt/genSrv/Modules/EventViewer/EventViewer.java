/*
 * Shows the log events of the loggers that the application's event dispatcher returns in a Swing
 * table, with a module menu to refresh, switch between all events and a filter, purge, open event
 * details and flip the event order. init runs its steps in a fixed order: loggers first, because
 * initMenu and refresh loop over m_eventLogger; then the menu, then the table, whose createTable
 * builds the m_dataModel that refresh clears; then the filter defaults, then the first load.
 * Loading runs on a daemon thread (Refresh) that fills the shared model, and refresh stops any
 * earlier loader before clearing the model. exit unregisters the logger listener and removes the
 * menu.
 */
package com.lordevik.tt.genSrv.Modules.EventViewer;

import com.lordevik.tt.genSrv.Components.LogEvent.EventLogger;
import com.lordevik.tt.genSrv.Components.LogEvent.ILogEventDispatcher;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFilter;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.DefaultUITableModel;
import com.lordevik.tt.genSrv.Components.Utilities.JCheckBoxMenuItemEx;
import com.lordevik.tt.genSrv.Components.Utilities.JMenuItemEx;
import com.lordevik.tt.genSrv.Components.Utilities.JRadioButtonMenuItemEx;
import com.lordevik.tt.genSrv.Components.Utilities.TableUtilities;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

//###################################################################
// EventViewer
//###################################################################
public class EventViewer extends ModuleApplet
{
   /**
    * Action commands that link each menu item to its branch in EventViewerHandler.actionPerformed,
    * which compares the incoming command against each one in turn.
    */
   private final static String CMD_ALL_EVENT = "ALL_EVENTS";
   private final static String CMD_FILTER    = "FILTER";
   private final static String CMD_DELETE    = "DELETE";
   private final static String CMD_DETAIL    = "DETAIL";
   private final static String CMD_OLDER     = "OLDER";
   private final static String CMD_REFRESH   = "REFRESH";

   /**
    * Menu key used for every addMenu and addSeparator call, as the prefix of each item key (for
    * example "mnuViewer.Refresh") and in removeMenu on exit.
    */
   private final static String EVENTVIEWER_MENU_LABEL = "mnuViewer";

   /**
    * Event id logged through logEvent after a purge, together with the current user name.
    */
   private final static int IDEVENT_DELETE_ALL        = 1;

   /**
    * Highest access level this module reports; deleting needs the same level (2), passed to
    * enableWithAccess for the Delete item.
    */
   private final static int MAX_ACCESS_RIGHT          = 2;
   private final static int USR_CAN_DELETE            = 2;

   /**
    * Column indices, each one more than the last, so they run 0 to 6 and match the positions in
    * TBLCOL_NAMES; EventTableModel.getElementAt switches on them.
    */
   final static int COLID_TYPE   = 0;
   final static int COLID_DATE   = COLID_TYPE + 1;
   final static int COLID_SRC    = COLID_DATE + 1;
   final static int COLID_THREAD = COLID_SRC + 1;
   final static int COLID_EVT    = COLID_THREAD + 1;
   final static int COLID_USER   = COLID_EVT + 1;
   final static int COLID_COMP   = COLID_USER + 1;

   /**
    * Message keys for the column headers, in COLID order; createTable finds the event-id column by
    * the translated text of one of these keys. TBLCLASS_NAMES gives classes only for the first two
    * columns, icon and date.
    */
   private static final String[] TBLCOL_NAMES = { "msgType", "msgDate", "msgSource", "msgThread", "msgEvtId", "msgUser", "msgComputer" };
   private static final Class[] TBLCLASS_NAMES = { ImageIcon.class, Date.class };

   /**
    * When true, refresh shows events in the order opposite to getEvents; the Older checkbox sets
    * it, and initEventLogger turns it on when reverse reading is efficient.
    */
   boolean m_bReverse           = false;
   /**
    * True only if every logger answered isReverseEfficient with true and none threw
    * RemoteException; it picks between getReverseEvents and the insert-at-top path.
    */
   boolean m_bReverseEfficient  = false;      //this variable is only used if m_bReverse is true
   /**
    * Replaced by the loggers-changed listener whenever the dispatcher reports a change, so a
    * running loader reads the current array on each loop test.
    */
   EventLogger[] m_eventLogger;
   EventTableModel m_dataModel  = null;
   /**
    * Slots 0 to 4 hold the icon for each event type, slot 5 the default icon.
    */
   Icon[] g_iconType            = null;
   ModuleApplet m_this          = null;
   String m_strName             = null;
   /**
    * Filter object shared with FilterDialog, which edits it in place; refresh passes it to the
    * loggers only while m_bFilterActivated is true.
    */
   LogEventFilter m_logFilter   = new LogEventFilter();
   boolean m_bFilterActivated   = false;

   /**
    * Kept so exit can unregister the same listener instance it added.
    */
   private ILogEventDispatcher.LoggerChangedListener m_loggerChangedListener = null;

   JScrollPane m_tabEvent = null;
   JTable m_tableView = new JTable();

   /**
    * m_mi1 is reselected when the filter dialog is closed without applying, and m_mi5 is read when
    * Older is chosen.
    */
   JRadioButtonMenuItemEx m_mi1;
   JRadioButtonMenuItemEx m_mi2;

   JCheckBoxMenuItemEx m_mi5;

   //###################################################################
   // init
   //###################################################################
   public void init()
   {
      m_this = this;
      debug(getClass().getName() + " init");

      setLayout(new BorderLayout());

      // Any exception from one step skips all the later steps and is passed to handleException, so
      // a failed logger lookup leaves the menu and table unbuilt.
      try
      {

         // Gets the event loggers
         initEventLogger();

         // Creates menu
         initMenu();

         // Creates the table frame
         initFrame();

         // Initalize the Filter
         initLogFilter(m_logFilter);

         // Fills the table
         refresh();
      }

      // Catches exceptions
      catch (Exception e)
      {
         ApplicationContext.handleException(e, getClass().getName());
      }
   }

   //###################################################################
   // exit
   //###################################################################
   public void exit()
   {
      // Unregistering drops the dispatcher's reference to this viewer, so later logger changes no
      // longer replace m_eventLogger after the module has exited.
      ILogEventDispatcher logEvtDispatcher = ApplicationContext.getEventDispatcher();
      if (logEvtDispatcher != null && m_loggerChangedListener != null)
      {
         logEvtDispatcher.removeLoggersChangedListener(m_loggerChangedListener);
         m_loggerChangedListener = null;
      }

      // Removes menu
      removeMenu(EVENTVIEWER_MENU_LABEL);
   }

   /**
    * Returns MAX_ACCESS_RIGHT (2), the same level that USR_CAN_DELETE requires.
    */
   public int getMaximunAccessRight()
   {
      return MAX_ACCESS_RIGHT;
   }

   //###################################################################
   // initMenu
   //###################################################################
   private void initMenu()
   {
      // Event handler
      EventViewerHandler eventViewer = new EventViewerHandler(m_tableView, this);
      // The group makes All events and Filter mutually exclusive radio items.
      ButtonGroup group = new ButtonGroup();

      // Refresh Item
      JMenuItemEx mi0 = new JMenuItemEx(EVENTVIEWER_MENU_LABEL + ".Refresh");
      mi0.setActionCommand(CMD_REFRESH);
      mi0.addActionListener(eventViewer);
      addMenu(EVENTVIEWER_MENU_LABEL, mi0);

      // Separator
      addSeparator(EVENTVIEWER_MENU_LABEL);

      // Mi1: view all events
      m_mi1 = new JRadioButtonMenuItemEx(EVENTVIEWER_MENU_LABEL + ".AllEvents");
      m_mi1.setActionCommand(CMD_ALL_EVENT);
      m_mi1.addActionListener(eventViewer);
      m_mi1.setSelected(true);

      group.add(m_mi1);
      addMenu(EVENTVIEWER_MENU_LABEL, m_mi1);

      // Mi2: filter
      m_mi2 = new JRadioButtonMenuItemEx(EVENTVIEWER_MENU_LABEL + ".Filter");
      m_mi2.setActionCommand(CMD_FILTER);
      m_mi2.addActionListener(eventViewer);
      group.add(m_mi2);
      addMenu(EVENTVIEWER_MENU_LABEL, m_mi2);

      // Separator
      addSeparator(EVENTVIEWER_MENU_LABEL);

      // Mi3: delete
      JMenuItemEx mi3 = new JMenuItemEx(EVENTVIEWER_MENU_LABEL + ".Delete");
      mi3.setActionCommand(CMD_DELETE);
      mi3.addActionListener(eventViewer);
      // Delete starts disabled and is enabled only when at least one logger is purgable, and then
      // only through enableWithAccess at level USR_CAN_DELETE.
      mi3.setEnabled(false);
      boolean bPurge = false;
      // OR over all loggers: with two loggers answering false and true, bPurge ends true; a logger
      // that throws RemoteException is reported and counts as not purgable.
      for (int nEvtLog = 0; nEvtLog < m_eventLogger.length; nEvtLog++)
      {
         try
         {
            bPurge |= m_eventLogger[nEvtLog].isPurgable();
         }
         catch (RemoteException e)
         {
            ApplicationContext.handleException(e, getClass().getName());
         }
      }
      if (bPurge)
      {
         enableWithAccess(mi3, USR_CAN_DELETE);
      }
      addMenu(EVENTVIEWER_MENU_LABEL, mi3);

      // Separator
      addSeparator(EVENTVIEWER_MENU_LABEL);

      // Detail
      JMenuItemEx mi4 = new JMenuItemEx(EVENTVIEWER_MENU_LABEL + ".Detail");
      mi4.setActionCommand(CMD_DETAIL);
      mi4.addActionListener(eventViewer);
      addMenu(EVENTVIEWER_MENU_LABEL, mi4);

      // OLDER
      m_mi5 = new JCheckBoxMenuItemEx(EVENTVIEWER_MENU_LABEL + ".Older");
      m_mi5.setActionCommand(CMD_OLDER);
      m_mi5.addActionListener(eventViewer);
      // m_bReverse was already set by initEventLogger, which runs first, so the checkbox starts
      // checked exactly when every logger is reverse-efficient.
      if (m_bReverse)
      {
         m_mi5.setSelected(true);
      }
      else
      {
         m_mi5.setSelected(false);
      }
      addMenu(EVENTVIEWER_MENU_LABEL, m_mi5);
   }

   private void initFrame()
   {
      // Sets layout
      setLayout(new BorderLayout());

      // Inits table panel
      m_tabEvent = createTable();
      // The scroll pane holding the event table fills the centre of the applet.
      add("Center", m_tabEvent);
   }

   //###################################################################
   // initEventLogger
   //###################################################################
   private void initEventLogger()
   {
      // When the dispatcher is present, the loggers are read once now and then again on each
      // change through the listener.
      ILogEventDispatcher logEvtDispatcher = ApplicationContext.getEventDispatcher();
      if (logEvtDispatcher != null)
      {
         m_eventLogger = logEvtDispatcher.getLoggers();
         m_loggerChangedListener = new ILogEventDispatcher.LoggerChangedListener()
         {
            public void loggersChanged(ILogEventDispatcher dispatcher)
            {
               debug("updating loggers");
               m_eventLogger = dispatcher.getLoggers();
            }
         };
         logEvtDispatcher.addLoggersChangedListener(m_loggerChangedListener);
      }

      //reverse efficient
      m_bReverseEfficient = true;
      for (int nEvtLog = 0; nEvtLog < m_eventLogger.length; nEvtLog++)
      {
         try
         {
            m_bReverseEfficient  &= m_eventLogger[nEvtLog].isReverseEfficient();
         }
         catch (RemoteException e)
         {
            ApplicationContext.handleException(e, getClass().getName());
            m_bReverseEfficient = false;
         }
      }

      //initialize
      if (m_bReverseEfficient)
      {
         // Reverse order is the default only when it can be read directly; the user can still turn
         // it on through Older, which then uses the insert-at-top path.
         m_bReverse = true;
      }
   }

   //###################################################################
   // initLogFilter
   //###################################################################
   public void initLogFilter(LogEventFilter logFilter)
   {
      // Initalize the Filter
      logFilter.removeAllType();
      // Selects all five types (0 to 4), the same range as the type icons and the filter dialog's
      // checkboxes, and the full date span from EventDetail.getFirstDate to getLastDate.
      for (int nType = 0; nType < 5; nType++)
      {
         logFilter.addType(nType);
      }
      logFilter.setBeginDate(EventDetail.getFirstDate());
      logFilter.setEndDate(EventDetail.getLastDate());
   }

   //###################################################################
   // createTable
   //###################################################################
   public JScrollPane createTable()
   {
      // Gets bitmap
      getTypeRessource();

      // Sets table model
      m_dataModel = new EventTableModel(getMessageBundle(), TBLCOL_NAMES, TBLCLASS_NAMES);
      m_tableView.setModel(m_dataModel);

      // Inits table properties
      m_tableView.setShowVerticalLines(true);
      m_tableView.setShowHorizontalLines(false);
      m_tableView.setRowSelectionAllowed(true);

      // Index column
      TableColumn typeColumn = null;
      // getColumn looks the column up by its header text, so this key must translate to the same
      // text the model uses for the header; otherwise JTable throws IllegalArgumentException.
      typeColumn = m_tableView.getColumn(getMessage(TBLCOL_NAMES[COLID_EVT]));
      // The event-id column is kept narrow (15 pixels), and its numbers are right-aligned.
      typeColumn.setWidth(15);
      typeColumn.setPreferredWidth(15);
      DefaultTableCellRenderer tblEvtCellRender = new DefaultTableCellRenderer();
      tblEvtCellRender.setHorizontalAlignment(SwingConstants.RIGHT);
      typeColumn.setCellRenderer(tblEvtCellRender);

      // Inits handler
      MouseHandler mouseHandler = new MouseHandler(m_tableView, this);
      KeyboardHandler kbdHandler = new KeyboardHandler(m_tableView, this);
      m_tableView.addMouseListener(mouseHandler);
      m_tableView.addKeyListener(kbdHandler);

      // Set the view rows
      TableUtilities.setViewportRows(m_tableView, 15);

      // Sets relative date render
      TableUtilities.setRelativeDateRender(m_tableView);

      // Puts table in scroll
      JScrollPane scrollpane = new JScrollPane(m_tableView);

      // Return scroll panel
      return scrollpane;
   }

   //###################################################################
   // getTypeRessource
   //###################################################################
   void getTypeRessource()
   {
      // A type whose image is missing falls back to imgTypeDefault. Slot 5 and the hand-off to
      // EventDetail run on every pass, so EventDetail holds the complete array after the last
      // pass.
      g_iconType = new Icon[6];
      for (int t = 0; t < 5; t++)
      {
          g_iconType[t] = getImage("imgType" + t);
          if (g_iconType[t] == null)
          {
              g_iconType[t] = getImage("imgTypeDefault");
          }

          g_iconType[5] = getImage("imgTypeDefault");
          EventDetail.setIcon(g_iconType);
      }
   }

   //###################################################################
   // refresh
   //###################################################################
   Thread m_thread = null;

   /**
    * Called on the thread that handles the menu action, and it blocks in join until the previous
    * loader has finished. If that wait is itself interrupted, the interrupt flag is restored and
    * clearing goes on without waiting further.
    */
   void refresh()
   {
      // Interrupt asks the old loader to stop, and the join waits until it has, so rows from two
      // runs do not get mixed.
      if (m_thread != null)
      {
         m_thread.interrupt();
         try
         {
            m_thread.join();
         }
         catch (InterruptedException e)
         {
            Thread.currentThread().interrupt();
         }
      }

      // Cleans table
      m_dataModel.removeAllElements();

      // with filter
      if (m_bFilterActivated)
      {
         // The filter is passed only while it is active; otherwise the loggers get null.
         new Refresh(m_logFilter);
      }

      // without filter
      else
      {
         new Refresh(null);
      }
   }

   //###################################################################
   // Refresh
   //###################################################################
   class Refresh implements Runnable
   {
      /**
       * The constructor both creates and starts the loader thread, so new Refresh(...) alone
       * launches a load; m_thread is set before start so that the next refresh can interrupt and
       * join it.
       */
      LogEventFilter m_filter = null;

      Refresh()
      {
         this(null);
      }

      Refresh(LogEventFilter filter)
      {
         m_filter = filter;
         m_thread = new Thread(this);
         // Daemon, so a load still running does not keep the JVM alive.
         m_thread.setDaemon(true);
         m_thread.start();
      }

      /**
       * Exactly one of the three branches runs, since their conditions on m_bReverse and
       * m_bReverseEfficient do not overlap. The interrupt flag is checked before each logger and
       * each event, so a refresh stops this loader after at most one more row. An exception from
       * one logger is reported, and the loop moves on to the next logger.
       */
      public void run()
      {
         // No reverse
         if (!m_bReverse)
         {
            debug("refresh started ");
            // Loggers in array order, each enumerated in its getEvents order, with rows appended
            // at the end.
            for (int nEvtLog = 0; nEvtLog < m_eventLogger.length && !Thread.currentThread().isInterrupted(); nEvtLog++)
            {
               try
               {
                  if (m_eventLogger[nEvtLog].isReadable())
                  {
                     // All events
                     Enumeration e = m_eventLogger[nEvtLog].getEvents(m_filter);
                     while (!Thread.currentThread().isInterrupted() && e.hasMoreElements())
                     {
                        LogEvent logEvent = (LogEvent) e.nextElement();
                        m_dataModel.addElement(new EventDetail(logEvent));
                     }
                  }
               }
               catch (Exception e)
               {
                  ApplicationContext.handleException(e, getClass().getName() + ".refresh()");
               }
            }
         }

         // Real Reverse
         if (m_bReverse && m_bReverseEfficient)
         {
            debug("refresh reverse started ");
            // Loggers are still taken in array order; only the events within each logger come
            // reversed from getReverseEvents.
            for (int nEvtLog = 0; nEvtLog < m_eventLogger.length && !Thread.currentThread().isInterrupted(); nEvtLog++)
            {
               try
               {
                  if (m_eventLogger[nEvtLog].isReadable())
                  {
                     // All events
                     Enumeration e = m_eventLogger[nEvtLog].getReverseEvents(m_filter);
                     while (!Thread.currentThread().isInterrupted() && e.hasMoreElements())
                     {
                        LogEvent logEvent = (LogEvent) e.nextElement();
                        m_dataModel.addElement(new EventDetail(logEvent));
                     }
                  }
               }
               catch (Exception e)
               {
                  ApplicationContext.handleException(e, getClass().getName() + ".refresh()");
               }
            }
         }

         // Reverse but not efficient
         if (m_bReverse && !m_bReverseEfficient)
         {
            debug("refresh reverse (not efficient) started ");
            // Each row is inserted at index 0, which reverses the whole result, loggers included:
            // logger A giving a1, a2 and logger B giving b1 yield rows b1, a2, a1.
            for (int nEvtLog = 0; nEvtLog < m_eventLogger.length && !Thread.currentThread().isInterrupted(); nEvtLog++)
            {
               try
               {
                  if (m_eventLogger[nEvtLog].isReadable())
                  {
                     //All events
                     Enumeration e = m_eventLogger[nEvtLog].getEvents(m_filter);
                     while (!Thread.currentThread().isInterrupted() && e.hasMoreElements())
                     {
                        LogEvent logEvent = (LogEvent) e.nextElement();
                        m_dataModel.insertElementAt(new EventDetail(logEvent), 0);
                     }
                  }
               }
               catch (Exception e)
               {
                  ApplicationContext.handleException(e, getClass().getName() + ".refresh()");
               }
            }
         }

         // Reached after an interrupted load as well, so the status text is also set for a stopped
         // run.
         debug("refresh terminated");

         // Sets status bar text
         Main.setHelpStatusText(getMessage("msgRefreshTerminated"));
      }
   }

   //###################################################################
   // EventViewerHandler
   //###################################################################
   class EventViewerHandler implements ActionListener
   {
      /**
       * Reached from every menu item; the branches below are separate ifs, each matching one
       * command string exactly through compareTo.
       */
      EventViewer m_parent = null;
      JTable m_table       = null;

      public EventViewerHandler(JTable table, EventViewer parent)
      {
         m_table = table;
         m_parent = parent;
      }

      //#############################################################
      // actionPerformed
      //#############################################################
      public void actionPerformed(ActionEvent e)
      {
         // ALL EVENTS
         if (e.getActionCommand().compareTo(CMD_ALL_EVENT) == 0)
         {
            m_bFilterActivated = false;
            m_parent.refresh();
         }

         // FILTER
         if (e.getActionCommand().compareTo(CMD_FILTER) == 0)
         {
            // Defaults are reset only when no filter is active, so reopening the dialog while
            // filtering starts from the last applied settings.
            if (!m_bFilterActivated)
            {
               // Initalize the Filter
               initLogFilter(m_logFilter);
            }

            FilterDialog filterDlg = new FilterDialog(m_parent, m_logFilter);
            // The modal dialog blocks here; on Close it returns false, and All events is
            // reselected so the radio group matches m_bFilterActivated, which stays unchanged.
            if (!filterDlg.showDlg())
            {
               m_mi1.setSelected(true);
            }
            else
            {
               m_bFilterActivated = true;
               m_parent.refresh();
            }
         }

         // REFRESH
         if (e.getActionCommand().compareTo(CMD_REFRESH) == 0)
         {
            m_parent.refresh();
         }

         // DELETE
         if (e.getActionCommand().compareTo(CMD_DELETE) == 0)
         {
            // After confirmation each purgable logger is purged, a failing logger is reported
            // without stopping the others, the purge is logged with the user name, and the view is
            // reloaded.
            if (promptDialog("prmptPurge", QUESTION_MESSAGE))
            {
               // Deletes all events for each logger
               debug("delete all events");
               for (int nEvtLog = 0; nEvtLog < m_eventLogger.length; nEvtLog++)
               {
                  try
                  {
                     if (m_eventLogger[nEvtLog].isPurgable())
                     {
                        m_eventLogger[nEvtLog].purge();
                     }
                  }
                  catch (Exception ex)
                  {
                     ApplicationContext.handleException(ex, getClass().getName() + " CMD_DELETE");
                  }
               }

               logEvent(IDEVENT_DELETE_ALL, 1, ApplicationContext.getUserName());

               // Refresh the view
               m_parent.refresh();
            }
         }

         // DETAIL
         if (e.getActionCommand().compareTo(CMD_DETAIL) == 0)
         {
            // Receives the table and the model's row data; the Enter key and double-click handlers
            // build the same dialog.
            EventDialog evtDlg = new EventDialog(m_parent, m_table, m_dataModel.getData());
            evtDlg.setVisible(true);
         }

         // OLDER
         if (e.getActionCommand().compareTo(CMD_OLDER) == 0)
         {
            // Only m_bReverse follows the checkbox; m_bReverseEfficient keeps its initial value,
            // so turning Older on when loggers are not reverse-efficient uses the insert-at-top
            // load.
            m_bReverse = m_mi5.isSelected();
            m_parent.refresh();
         }
      }
   }

   //###################################################################
   // KeyboardHandler
   //###################################################################
   class KeyboardHandler implements KeyListener
   {
      ModuleApplet  m_parent  = null;
      JTable m_table          = null;

      public KeyboardHandler(JTable table, ModuleApplet parent)
      {
         m_table  = table;
         m_parent = parent;
      }

      //#############################################################
      // keyReleased
      //#############################################################
      public void keyReleased(KeyEvent e)
      {
         // Unused
      }

      //#############################################################
      // keyTyped
      //#############################################################
      public void keyTyped(KeyEvent e)
      {
         // Unused
      }

      //#############################################################
      // keyPressed
      //#############################################################
      public void keyPressed(KeyEvent e)
      {
         // Only Enter acts; other keys and the released and typed events are ignored.
         if (e.getKeyCode() == KeyEvent.VK_ENTER)
         {
            EventDialog evtDlg = new EventDialog(m_parent, m_table, m_dataModel.getData());
            evtDlg.setVisible(true);
         }
      }
   }

   //###################################################################
   // MouseHandler
   //###################################################################
   class MouseHandler extends MouseAdapter
   {
      ModuleApplet m_parent   = null;
      JTable m_table          = null;

      public MouseHandler(JTable table, ModuleApplet parent)
      {
         m_table  = table;
         m_parent = parent;
      }

      //#############################################################
      // mouseClicked
      //#############################################################
      public void mouseClicked(MouseEvent e)
      {
         // Double click
         if (e.getClickCount() == 2)
         {
            EventDialog evtDlg = new EventDialog(m_parent, m_table, m_dataModel.getData());
            evtDlg.setVisible(true);
         }
      }
   }

   //###################################################################
   // EventTableModel
   //###################################################################
   class EventTableModel extends DefaultUITableModel
   {
      public EventTableModel(TranslatableBundle msgBundle, String[] columnNames, Class[] classNames)
      {
         super(msgBundle, columnNames, classNames);
      }

      /**
       * Each row object is the EventDetail added by Refresh; a column id is mapped to its getter,
       * and any index outside 0 to 6 yields null.
       */
      public Object getElementAt(int row, int col)
      {
         switch (col)
         {
            case COLID_TYPE:
               return ((EventDetail) getElementAt(row)).getIconType();

            case COLID_DATE:
               return ((EventDetail) getElementAt(row)).getDate();

            case COLID_SRC:
               return ((EventDetail) getElementAt(row)).getSource();

            case COLID_THREAD:
               return ((EventDetail) getElementAt(row)).getThreadName();

            case COLID_EVT:
               return ((EventDetail) getElementAt(row)).getId();

            case COLID_USER:
               return ((EventDetail) getElementAt(row)).getUser();

            case COLID_COMP:
               return ((EventDetail) getElementAt(row)).getHostName();
         }
         return null;
      }
   }
}
