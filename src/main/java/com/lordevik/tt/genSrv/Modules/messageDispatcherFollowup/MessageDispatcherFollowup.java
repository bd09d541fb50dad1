/*
 * Shows the current user's message-dispatcher requests in a sortable Swing table, keeps it in step
 * with dispatcher events, and lets the user delete, abort, resend or inspect them. init builds the
 * UI, opens a MsgDispatcherConnection and, when it is up, loads the request list; a list listener
 * and a status listener then apply additions, removals and status changes. m_mapReqID2Req keeps
 * received requests by ID whatever the current filter, while the table model holds only those the
 * current IFdp accepts, so setFdp can rebuild the table from the map. In scroll-lock mode new
 * requests wait in m_scrollingList until scrolling resumes.
 */
package com.lordevik.tt.genSrv.Modules.messageDispatcherFollowup;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.PollingWarningMess;
import com.lordevik.tt.genSrv.Components.UIUtilities.icons.SquareIcon;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.ColumnViewUserProfile;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.IngredientComparator;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableGeneric;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.action.ExportTableAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.action.PrintTableAction;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.JToolBarEx;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;
import com.lordevik.tt.genSrv.Components.filters.FdpResolutionException;
import com.lordevik.tt.genSrv.Components.filters.FilterResolver;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IReqStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IRequest;
import com.lordevik.tt.genSrv.Services.messageDispatcher.MsgDispatcherConnection;
import com.lordevik.tt.genSrv.Services.messageDispatcher.events.ManagerEventFilter;
import com.lordevik.tt.genSrv.Services.messageDispatcher.events.ReqStatusAdapter;
import com.lordevik.tt.genSrv.Services.messageDispatcher.events.RequestAddedEvent;
import com.lordevik.tt.genSrv.Services.messageDispatcher.events.RequestListAdapter;
import com.lordevik.tt.genSrv.Services.messageDispatcher.events.RequestRemovedEvent;
import com.lordevik.tt.genSrv.Services.messageDispatcher.events.RequestStatusEvent;
import com.lordevik.tt.genSrv.Services.messageDispatcher.filters.ManagerRequestFDP;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.AbortedStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.FailedStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.RetryStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.SendingStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.SuccessStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.WaitingAckStatus;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.MainFrame;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * this implements the user interface to follow msgDispatcherManager index.
 **/
public class MessageDispatcherFollowup extends ModuleApplet
   implements FdpHost
{
   // Text longer than this is shown in a wrapped text area in the properties dialog
   private final static int TEXT_AREA_WIDTH = 30;
   
   /**
    * Access level returned by getMaximunAccessRight and checked in init; a user without it gets
    * the delete, abort and resend actions disabled.
    */
   private static final int MAX_ACCESS_RIGHT = 2;

   // Internationalisation
   private final static String I18N_TITLE = "msgTiltle";
   /**
    * Keys looked up in the module's message bundle through translate, getMessage or the
    * ActionHandler constructor.
    */
   private final static String I18N_DELETE = "msgDelete";
   private final static String I18N_ABORT = "msgAbort";
   private final static String I18N_RESEND = "msgResend";
   /**
    * The scroll button's text switches between these two keys in changeMode.
    */
   private final static String I18N_SCROLLING_MODE = "ScrollingMode";
   private final static String I18N_SCROLL_LOCK_MODE = "Scroll_Lock_Mode";
   private final static String I18N_PROPERTIES = "msgProperties";
   private final static String I18N_SERVICE_NOTCONNECTED = "ServiceNotConnected";

   // Ini keys
   private static final String IDINI_ABORTED_COLOR = "AbortedColor";
   /**
    * Keys handed to the STATUS_COLORS entries, one per status class.
    */
   private static final String IDINI_FAILED_COLOR = "FailedColor";
   private static final String IDINI_SUCCESS_COLOR = "SuccessColor";
   private static final String IDINI_RETRY_COLOR = "RetryColor";
   private static final String IDINI_SENDING_COLOR = "SendingColor";
   private static final String IDINI_WAITING_ACK_COLOR = "WaitingAckColor";

   // Flag to know if incoming requests are shown at once (otherwise they are held while scrolling is locked)
   private boolean m_isScrollingMode = true;

   // The MSgDispatcherConnection
   private MsgDispatcherConnection m_mdConnection = null;
   // The Table for messages
   private GenericTableModel m_requestTableModel = null;
   /**
    * m_mapReqID2Req maps request ID to the latest IRequest received, including requests the filter
    * hides; requests parked in m_scrollingList are only added here when changeMode leaves
    * scroll-lock mode.
    */
   private JTableGeneric m_requestTable = null;
   private HashMap<Integer,IRequest> m_mapReqID2Req  = new HashMap<Integer,IRequest>();
   // And its renderers
   private HashMap<Class,Color> m_mapStatus2Color = new HashMap<Class,Color> ();
   // Buttons
   private JButton m_scrollButton = null;
   // Popup menu
   private JPopupMenu m_popup = null;
   // List to store the received requests when the table scrolling is locked
   private ArrayList<IRequest> m_scrollingList = new ArrayList<IRequest>();

   /**
    * Red "not connected" label placed in m_headerPan by initUI and removed by initData once the
    * request list has been loaded.
    */
   private JLabel m_connectionLabel;
   private JPanel m_headerPan;

   /**
    * Each action is added to both the popup menu and a toolbar, so disabling one (as init does)
    * affects both places.
    */
   private ActionHandler m_actExport;
   private ActionHandler m_actPrint;
   private ActionHandler m_actDelete;
   private ActionHandler m_actAbort;
   private ActionHandler m_actResend;

   /**
    * Main to start the module in a standalone mode.
    **/
   public static void main(String [] args)
   {
      // Standalone entry point: any failure during initialisation is only printed to standard
      // error.
      MessageDispatcherFollowup mdFollowUI = new MessageDispatcherFollowup();
      try
      {
         mdFollowUI.initStandalone(args);
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }

   //-----------------------------------------------------------------------------------------------
   /**
    * Basic constructor.
    **/
   //-----------------------------------------------------------------------------------------------
   public MessageDispatcherFollowup()
      {
      // nothing done
      }

   /**
    * Initialises the service manager connection from this module's property reader and gives the
    * main frame a size of 800 by 600 pixels.
    */
   protected void initStandalone2() throws Exception
   {
      ServiceManagerConnection.init(getPropertyReader());
      MainFrame.getMainFrame().setSize(800, 600);
   }

   // ModuleApplet methods
   public int getMaximunAccessRight()
   {
      return MAX_ACCESS_RIGHT;
   }

   // FdpHost

   private IFdp m_fdp = null;
   /**
    * m_fdp is the active filter; null means no filtering, so filterRequest accepts every request.
    * m_fdpResolver evaluates m_fdp against a request.
    */
   private FilterResolver m_fdpResolver;

   //-----------------------------------------------------------------------------------------------
   /**
    * Initialisation of the instance.
    **/
   //-----------------------------------------------------------------------------------------------
   public void init() throws Exception
   {
      try {
         m_fdpResolver = new FilterResolver(null, null);
      }
      catch (PropertyException e) {
      }
      catch (ClassNotFoundException e) {
      }

      // The UI has to exist before the connection is created, because initData, called here or
      // from SrvConnListener, fills m_requestTableModel, sorts through m_requestTable and removes
      // m_connectionLabel from m_headerPan.
      initUI();

      // SrvConnListener reloads the data on each connect or reconnect; if the service is already
      // up, the list is loaded right away.
      m_mdConnection = new MsgDispatcherConnection(null, new SrvConnListener());
      if (m_mdConnection.isUp())
      {
         debug("================== Initializing  requests table");
         initData();
      }

      // The list listener and the status listener share a single filter built from the current
      // user's ID.
      ManagerEventFilter filter = new ManagerEventFilter(getUserId());

      ReqListListener listListener = new ReqListListener();
      listListener.setFilter(filter);      
      m_mdConnection.registerListListener(listListener);

      ReqStatusListener statusListener = new ReqStatusListener();
      statusListener.setFilter(filter);            
      m_mdConnection.registerStatusListener(statusListener);
      
      // Without the maximum access right only the read-only actions (properties, print, export)
      // stay usable.
      if (!checkAccessFor(MAX_ACCESS_RIGHT))
      {
         m_actAbort.setEnabled(false);
         m_actDelete.setEnabled(false);
         m_actResend.setEnabled(false);
      }
      
   }

   /**
    * Fills m_mapStatus2Color with one entry per STATUS_COLORS element, keyed by status class;
    * StatusColor.init instantiates each status class, and any failure there propagates out through
    * initUI and init.
    */
   private void initStatusColor(PropertyReader rdr) throws Exception
   {
      for (int i = 0; i <STATUS_COLORS.length; i++)
      {
         STATUS_COLORS[i].init(rdr);
         m_mapStatus2Color.put(STATUS_COLORS[i].getStatusClass(), STATUS_COLORS[i].getColor());
      }
   }

   //-----------------------------------------------------------------------------------------------
   /**
    * UI initialization.
    **/
   //-----------------------------------------------------------------------------------------------
   private void initUI() throws Exception
   {
      setLayout(new BorderLayout());

      // This waiting panel is only temporary: removeAll further down clears it before the real
      // layout is added.
      add(buildWaitingPanel());

      initStatusColor(getPropertyReader());
      // A GridLayout with one row and zero columns lays out any number of header components side
      // by side.
      m_headerPan = new JPanel(new GridLayout(1, 0));
      
      m_connectionLabel = translate( new JLabel(I18N_SERVICE_NOTCONNECTED));
      m_connectionLabel.setFont(new Font("dialog", Font.BOLD, 12));
      m_connectionLabel.setForeground(Color.red);
      m_headerPan.add(m_connectionLabel);      

      // The filter panel gets this module as its FdpHost; setFdp is the entry point through which
      // a new filter reaches the table.
      FdpPanel filtersPanel = new FdpPanel(this, getPropertyReader());

      // Table
      // ----
      m_requestTableModel = new GenericTableModel(new RequestColumnFactory(), null);
      // Gives the model the module's message bundle so its column headings can be translated.
      m_requestTableModel.setTranslatableBundle(getMessageBundle(), null);

      // Columns subset
      String [] methodsToView = new String [] { "getRequestID","getDestinationName",
                                                              "getContactAddressID",
                                                              "getDateIssue",
                                                              "getStatus",
                                                              "getDetailStatus",
                                                              "getInfoType",
                                                              "getInfoDesc" };
      // Only these getters are shown as columns; showProperties instead lists every method the
      // column factory reports.
      m_requestTableModel.setColumnViewUserProfile(new ColumnViewUserProfile(methodsToView));

      m_requestTable = new JTableGeneric(m_requestTableModel);
      m_requestTable.setBackground(Color.WHITE);
      m_requestTable.setRowHeight(20);
      // Cells of columns whose class is IReqStatus are drawn by StatusRenderer with a colored
      // square.
      m_requestTable.setDefaultRenderer(IReqStatus.class,  new StatusRenderer());
      m_requestTable.addMouseListener(new RequestMouseHandler());
      
      
      // Print and export operate on the table itself, so they reflect the current filter and sort.
      m_actPrint = new PrintTableAction(this,m_requestTable);
            
      m_actExport = new ExportTableAction(this,m_requestTable);
                  
      // Delete, abort and resend work on the selected rows and only send commands; the table
      // changes when the matching events come back.
      m_actDelete = new ActionHandler(getMessageBundle(), I18N_DELETE)
      {
         @Override
         public void actionPerformed(ActionEvent e) 
         {
            delete();
         }
      };
      
      m_actAbort = new ActionHandler(getMessageBundle(), I18N_ABORT)
      {
         @Override
         public void actionPerformed(ActionEvent e) 
         {
            abort();
         }
      };
      
      m_actResend = new ActionHandler(getMessageBundle(), I18N_RESEND)
      {
         @Override
         public void actionPerformed(ActionEvent e) 
         {
            resend();
         }
      };
      
      
      // Opens the same properties dialog as a double click on a row.
      ActionHandler actShowProps = new ActionHandler( getMessageBundle(), I18N_PROPERTIES)
      {
         @Override
         public void actionPerformed(ActionEvent e) 
         { 
            showProperties();
         }
      };
        
// Popup Menu for the table
      m_popup = new JPopupMenu();
      // A heavyweight popup is requested so the menu can show above heavyweight components.
      m_popup.setLightWeightPopupEnabled(false);
      m_popup.setFont(new Font("dialog", Font.BOLD, 12));
      m_popup.setForeground(Color.blue);
               
      m_popup.add(m_actDelete);
      m_popup.add(m_actAbort);
      m_popup.add(m_actResend);
      m_popup.addSeparator();
      m_popup.add(actShowProps);
      m_popup.addSeparator();
      m_popup.add(m_actPrint);
      m_popup.add(m_actExport);
                  
      // Toolbar/buttons
      // ---------------

      JToolBarEx toolbar = new JToolBarEx();
      // Three toolbars are placed in buttonsPanel: scroll-mode button on the left, print/export in
      // the centre, and request actions on the right.
      toolbar.setLayout(new FlowLayout(FlowLayout.RIGHT));
      toolbar.setFloatable(false);
      toolbar.addSeparator();

      toolbar.add(m_actDelete);
      toolbar.add(m_actAbort);
      toolbar.add(m_actResend);
      toolbar.addSeparator();
      toolbar.add(actShowProps);

      JToolBarEx toolbarCenter = new JToolBarEx();
      toolbarCenter.setLayout(new FlowLayout(FlowLayout.CENTER));
      toolbarCenter.setFloatable(false);
      //sub toolbar for report management
      toolbarCenter.add(m_actPrint);
      toolbarCenter.add(m_actExport);

      // The button is created with a bundle key as text and then translated; changeMode resets the
      // key and translates again each time it toggles.
      m_scrollButton = new JButton(I18N_SCROLLING_MODE);
      translate(m_scrollButton);
      m_scrollButton.addActionListener(new ActionListener()
      {
         public void actionPerformed( ActionEvent evt)
         {
            changeMode();
         }
      });

      JToolBarEx toolbarWest = new JToolBarEx();
      toolbarWest.setLayout(new FlowLayout(FlowLayout.LEFT));
      toolbarWest.setFloatable(false);

      toolbarWest.add(m_scrollButton)  ;
      
      JScrollPane jspTable = new JScrollPane(m_requestTable);
      jspTable.getViewport().setBackground(Color.white);
      // Asks for a table viewport of 800 by 350 pixels.
      m_requestTable.setPreferredScrollableViewportSize(new Dimension(800,350));
      
      JPanel buttonsPanel = new JPanel();
      buttonsPanel.setLayout(new BorderLayout());
      buttonsPanel.add(toolbarWest,BorderLayout.WEST);
      buttonsPanel.add(toolbarCenter,BorderLayout.CENTER);
      buttonsPanel.add(toolbar,BorderLayout.EAST);
      
      // Date cells go through DateRenderer so they use the application's date-and-time formatter.
      m_requestTable.setDefaultRenderer(Date.class, new DateRenderer());

      TitledBorder descTitleBorder = new TitledBorder(getMessage(I18N_TITLE));
      descTitleBorder.setTitleJustification(TitledBorder.CENTER);
      descTitleBorder.setBorder(new MatteBorder(1,0,0,0,Color.black));
      // The outer EmptyBorder adds a 3-pixel gap above the centred title and its 1-pixel black top
      // line.
      CompoundBorder compBdr = new CompoundBorder(new EmptyBorder(3,0,0,0),descTitleBorder);
      
      // Clears the waiting panel added at the start before laying out header, centre and buttons.
      removeAll();
      add(m_headerPan,BorderLayout.NORTH);
      
      JPanel jpCenter = new JPanel(new BorderLayout());
      
      add(jpCenter,BorderLayout.CENTER);
      add(buttonsPanel,  BorderLayout.SOUTH);   
       
      jpCenter.setBorder(compBdr);
      jpCenter.add(jspTable,BorderLayout.CENTER);
      jpCenter.add(filtersPanel,BorderLayout.NORTH);
   }

   /**
    * Loads this manager's requests, rebuilds m_mapReqID2Req from them, puts the filter-accepted
    * ones in the table and sorts by the issue-date column. Any error is passed to
    * ApplicationContext.handleException and the "not connected" label stays in place.
    */
   private void initData()
   {
      Integer managerID = getUserId();
      try
      {
         Collection requestsList = m_mdConnection.getRequestList( new ManagerRequestFDP(managerID));
         // The map is cleared first so a reload after reconnection does not keep entries from
         // before.
         m_mapReqID2Req.clear();
         Iterator it = requestsList.iterator();
         while (it.hasNext())
         {
            IRequest request = (IRequest)it.next();
            m_mapReqID2Req.put(request.getRequestID(), request);
         }
         m_requestTableModel.updateElements(filterRequests(requestsList));
         // The column is found through its identifier because the model, not this class, names
         // columns after their getter.
         String colIdent = m_requestTableModel.getColumnIdentifierForMethod("getDateIssue");
         TableColumn column = m_requestTable.getColumn(colIdent);
         m_requestTableModel.sort(column.getModelIndex());
         // Swing's Container.remove does nothing if the label is no longer a child, so repeated
         // reloads on reconnection are harmless.
         m_headerPan.remove(m_connectionLabel);
         updateUI();

      }
      catch (Exception error)
      {
         ApplicationContext.handleException(error, getClass().getName());
      }
   }

   /**
    * Rebuilds the table from every request in the map through the current filter and re-sorts;
    * requests still held in m_scrollingList are not included.
    */
   private void updateTable()
   {
      Collection colReq = filterRequests(m_mapReqID2Req.values());
      m_requestTableModel.updateElements(colReq);
      m_requestTableModel.sortData();
   }

   /**
    * Toggles scroll-lock. Leaving lock mode puts each held request in the map, appends the
    * filter-accepted ones to the table and sorts. For example, if three requests arrived while
    * locked and the filter accepts two, the map gains three entries and the table two rows.
    */
   private void changeMode()
   {
      if (!m_isScrollingMode)
      {
         m_scrollButton.setText(I18N_SCROLLING_MODE);
         m_scrollButton.setForeground(Color.black);
         for (IRequest req : m_scrollingList)
         {
            m_mapReqID2Req.put(req.getRequestID(),req);
         }
         Collection colReq = filterRequests(m_scrollingList);
         m_requestTableModel.addElementEnd(colReq);
         m_requestTableModel.sortData();
         m_isScrollingMode = true;
         // A fresh list replaces the held one once its requests have been merged.
         m_scrollingList = new ArrayList<IRequest> ();
      }
      else
      {
         m_scrollButton.setText(I18N_SCROLL_LOCK_MODE);
         m_scrollButton.setForeground(Color.red);
         m_isScrollingMode = false;
      }
      translate(m_scrollButton);
   }

   /**
    * With no filter the same collection is returned unchanged; otherwise a new list with the
    * accepted requests in their original order.
    */
   private Collection<IRequest> filterRequests(Collection<IRequest> toFilter)
   {
      if (m_fdp == null)
         return toFilter;
      LinkedList<IRequest> retList = new LinkedList<IRequest>();      
      for (IRequest req : toFilter)
         if (filterRequest(req))
            retList.add(req);
      return retList;
   }
   
   /**
    * A request the resolver cannot evaluate counts as rejected and is hidden from the table.
    */
   private boolean filterRequest(IRequest req)
   {
      if (m_fdp == null)
         return true;
      try
      {
         return m_fdpResolver.isAccepted(req, m_fdp);
      }
      catch (FdpResolutionException e)
      {
         return false;
      }      
   }
   
   /**
    * Sends the IDs of all selected rows in a single remove call; rows only leave the table when
    * the resulting requestRemoved event arrives. With nothing selected it just beeps.
    */
   private void delete()
   {
      
      if (m_requestTable.getSelectedRow() != -1)
      {
         int[] rows = m_requestTable.getSelectedRows();

         Collection reqsToDelete = m_requestTableModel.getElementCollectionAtRows(rows);

         Collection idsList = new ArrayList();
         Iterator it = reqsToDelete.iterator();
         while (it.hasNext())
         {
            Integer id = (Integer)((IRequest)it.next()).getRequestID();
            idsList.add(id);
         }

         try
         {
            m_mdConnection.remove(idsList);
         }
         catch (OldDataException ode)
         {
            // OldDataException gets the polling warning dialog instead of the generic exception
            // handler.
            PollingWarningMess.getInstance().showMessageDialog(this);            
         }
         catch (Exception error)
         {
            ApplicationContext.handleException(error, getClass().getName());
         }
      }
      else
      {
         Toolkit.getDefaultToolkit().beep();
      }
   }

   /**
    * Aborts each selected request with one call per request ID. An exception ends the loop, so
    * with three rows selected and the second call failing, the first is aborted and the third is
    * never attempted.
    */
   private void abort()
   {
      if (m_requestTable.getSelectedRowCount() > 0)
      {
         int [] rows = m_requestTable.getSelectedRows();
         Collection colReq = m_requestTableModel.getElementCollectionAtRows(rows);
         
         try
         {
            Iterator iter = colReq.iterator();
            while (iter.hasNext())
            {
               IRequest req = (IRequest)iter.next();
               m_mdConnection.abortRequest( req.getRequestID());
            }
         }
         catch (OldDataException ode)
         {
            PollingWarningMess.getInstance().showMessageDialog(this);            
         }
         catch (Exception error)
         {
            ApplicationContext.handleException(error, getClass().getName());
         }
      }
      else
      {
         Toolkit.getDefaultToolkit().beep();
      }    
   }

   /**
    * Re-sends each selected request object in turn; as in abort, the first failure ends the loop.
    */
   private void resend()
   {
      if (m_requestTable.getSelectedRowCount() > 0)
      {
         int [] rows = m_requestTable.getSelectedRows();
         Collection colReq = m_requestTableModel.getElementCollectionAtRows(rows);

         try
         {
            Iterator iter = colReq.iterator();
            while (iter.hasNext())
            {
               IRequest req = (IRequest)iter.next();
               m_mdConnection.send( req);
            }
         }
         catch (OldDataException ode)
         {
            PollingWarningMess.getInstance().showMessageDialog(this);            
         }
         catch (Exception error)
         {
            ApplicationContext.handleException(error, getClass().getName());
         }
      }
      else
      {
         Toolkit.getDefaultToolkit().beep();
      }    
   }

   /**
    * Shows a modal dialog listing every column value of the first selected row. Each getter is
    * called by reflection on a fresh RequestColumnFactory that has the request set; a null result
    * is shown as an empty string and a failed call is logged and shown as "??ERROR??".
    */
   private void showProperties()
   {
      
      int row = m_requestTable.getSelectedRow();
      if (row < 0)
         return;
      IRequest request = (IRequest) m_requestTableModel.getElementAtRow(row);
      // All getters of the column factory are listed, not only the subset visible in the table.
      String [] methodNames = m_requestTableModel.getColumnFactory().getColumnMethods();

      Object [] properties = new Object [methodNames.length];
      RequestColumnFactory facto = new RequestColumnFactory();
      facto.setIngredient(request);
      for (int i=0;i<methodNames.length; i++)
      {
         try
         {
            // Passing null as the parameter types finds the getter that takes no arguments.
            Method m = RequestColumnFactory.class.getMethod( methodNames[i], null);
            properties[i] = m.invoke( facto, null);
            if (properties[i] == null)
               properties[i] = "";
         }
         catch (Exception ex)
         {
            logEvent(ex);
            properties[i] = new String("??ERROR??");
         }
      }

// Display properties
      FieldComponentPanel propertyPanel = new FieldComponentPanel(getMessageBundle());
      propertyPanel.setBackground(new Color(247, 239, 210));

      Font f = null;
      
      for (int i = 0; i < methodNames.length; i++)
      {
         // Each label text is the key "columnHead_" plus the getter name, translated through the
         // bundle.
         JLabel lbl = translate( new JLabel("columnHead_" + methodNames[i]));
         if (f==null)
         {
            // 1rst iteration -> make lbl font to serve as a base for all next ones
            f = lbl.getFont().deriveFont(Font.BOLD);            
         }
         lbl.setOpaque(false);
         lbl.setFont(f);

         String str = properties[i].toString();
         // Values longer than 30 characters go into a word-wrapping text area of length/30+1 rows;
         // a 75-character value gives 75/30+1 = 3 rows of 30 columns.
         if (str.length() > TEXT_AREA_WIDTH )
         {
            JTextArea jtxt = new JTextArea();
            jtxt.setEditable(false);
            jtxt.setOpaque(false);
            jtxt.setLineWrap(true);
            jtxt.setWrapStyleWord(true);
            jtxt.setRows(str.length()/TEXT_AREA_WIDTH+1);
            jtxt.setColumns(TEXT_AREA_WIDTH);
            jtxt.setText(str);
            propertyPanel.addLabeledField( lbl,jtxt );
         }
         else
         {
            // Short values appear after a colon in a plain label.
            JLabel lblval = new JLabel(": " + str);
            lblval.setOpaque(false);
            propertyPanel.addLabeledField( lbl,lblval );
         }
      }
      propertyPanel.setBorder( BorderFactory.createEmptyBorder( 15, 15, 15, 15));

      // The dialog is modal, so setVisible below blocks until it is disposed.
      final JDialog dialog = new JDialog(MainFrame.getMainFrame(),
                                         getMessage(I18N_PROPERTIES),true);
      dialog.getContentPane().setLayout(new BorderLayout());
      dialog.getContentPane().add( propertyPanel, BorderLayout.CENTER);

      // A visible glass pane sits over the whole content and receives the mouse presses, so a
      // press anywhere in the dialog closes it.
      dialog.getGlassPane().setVisible(true);
      dialog.getGlassPane().addMouseListener(new MouseAdapter()
      {
         @Override
         public void mousePressed(MouseEvent e) { dialog.dispose(); }
      });
      // Escape is bound in the root pane's WHEN_FOCUSED map, so it only closes the dialog while
      // the root pane itself holds focus.
      dialog.getRootPane().getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
      dialog.getRootPane().getActionMap().put("cancel", new AbstractAction() 
         {
            @Override
            public void actionPerformed(ActionEvent e) { dialog.dispose(); }
         });
      dialog.pack();
      dialog.setLocationRelativeTo(getParent());
      dialog.setVisible(true);
   }

   //***************************************************************************
   // Inner classes
   //***************************************************************************

   class SrvConnListener implements ServiceConnectionListener
   {
      /**
       * Reloads the list on connect and reconnect. The null check covers a callback arriving
       * before the constructor's result has been assigned to m_mdConnection in init.
       */
      public void connected(ServiceConnectionBase src, String strInstanceId)
      {
         if (m_mdConnection != null)
            initData();
      }
      public void reconnected(ServiceConnectionBase src, String strInstanceId)
      {
         if (m_mdConnection != null)
            initData();
      }
   }

   class ReqListListener extends RequestListAdapter
   {
      public int getThreadingPolicy(DispatchableEvent event)
      {
         return 2;
      }

      /**
       * In scrolling mode the request goes into the map and, if the filter accepts it, is appended
       * and the table re-sorted. In lock mode it is only held in m_scrollingList, so the map and
       * table stay untouched.
       */
      public void requestAdded(RequestAddedEvent evt)
      {
         IRequest req = evt.getRequest();

         if (m_isScrollingMode)
         {
            m_mapReqID2Req.put(req.getRequestID(), req);
            if (filterRequest(req))
            {               
               m_requestTableModel.addElementEnd(req);
               m_requestTableModel.sortData();
            }
         }
         else
         {
            m_scrollingList.add(req);
         }
      }

      public void requestRemoved(RequestRemovedEvent evt)
      {
         // Each removed ID is looked up in the map to find the object the table holds. Requests
         // that are still waiting in the scrolling list are removed from that list as well.
         Collection reqIds = evt.getRequestsRemoved();

         Iterator it = reqIds.iterator();
         while (it.hasNext())
         {
            Integer reqId = (Integer)it.next();
            IRequest req = m_mapReqID2Req.get(reqId);
            
            // req is null when the ID is not in the map, for example for a request only held in
            // m_scrollingList.
            if (req != null)
               m_requestTableModel.removeObject(req, new RequestComparator());
            // Held requests are matched by their int ID; removing through the iterator keeps the
            // loop valid.
            for (Iterator<IRequest> itList = m_scrollingList.iterator(); itList.hasNext();)
               if (itList.next().getRequestID() == reqId.intValue())
                  itList.remove();
            m_mapReqID2Req.remove(reqId);
         }        
      }
   }

   class ReqStatusListener extends ReqStatusAdapter
   {
      public int getThreadingPolicy(DispatchableEvent event)
      {
         return 2;
      }

      /**
       * A request not in the map only has its held copy replaced, keeping its place, so the merge
       * in changeMode uses the latest status. A known request is found by ID; if it has no row, it
       * is appended first. For example, with 10 rows an absent request is appended at index 10,
       * then updated there if the filter accepts it, or removed again if not. The table is
       * re-sorted and the map always takes the new object.
       */
      public void requestStatusChanged(RequestStatusEvent evt)
      {

         IRequest newReq = evt.getRequest();
         int iReqId = newReq.getRequestID();
         IRequest oldReq = m_mapReqID2Req.get(iReqId);
         if (oldReq == null)
         {
            // Look into scrolling list
            int idx = 0;
            boolean found = false;
            for (IRequest reqList : m_scrollingList)
            {
               if (iReqId == reqList.getRequestID())
               {
                  found = true;
                  break;
               }
               idx++;
            }
            if (found)
               m_scrollingList.set(idx,evt.getRequest());
            return;
         }

         int index = m_requestTableModel.getRowOfObject(oldReq,new RequestComparator()); // Look up the row by request ID.

         if (index == -1) // Not in the table: append it.
         {
            index = m_requestTableModel.getRowCount();
            m_requestTableModel.addElementEnd(newReq);
         }

         if (filterRequest(newReq))
            m_requestTableModel.updateRow(newReq, index);
         else
            m_requestTableModel.removeRow(index);
         m_requestTableModel.sortData();
         m_mapReqID2Req.put(iReqId,newReq);       
      }
   }

   /**
    * A double click opens the properties dialog. Right-button presses and releases both select the
    * row under the pointer, and the popup opens on whichever of the two the platform reports as
    * popup trigger.
    */
   class RequestMouseHandler extends MouseAdapter
   {
      public void mouseClicked(MouseEvent event)
      {
         if (event.getClickCount() > 1)
         {
            showProperties();
         }
      }

      public void mousePressed(MouseEvent event)
      {
         doAction(event);
      }

      public void mouseReleased(MouseEvent event)
      {
         doAction(event);
      }
      
      private void doAction(MouseEvent event)
      {
         if (SwingUtilities.isRightMouseButton(event))
         {
            int row = m_requestTable.rowAtPoint(event.getPoint());
            if (row >= 0)
               m_requestTable.setRowSelectionInterval(row, row); 
            if (event.isPopupTrigger())
               m_popup.show(event.getComponent(), event.getX(), event.getY());
         }
      }
      
   }

   /**
    * The square icon's color is looked up in m_mapStatus2Color by the status object's runtime
    * class and drawn enabled or disabled to match the table; the text is the status's own
    * description.
    */
   class StatusRenderer extends DefaultTableCellRenderer
   {
      public Component getTableCellRendererComponent(JTable table,
    		                                               Object value,
    		                                               boolean isSelected,
    		                                               boolean hasFocus,
    		                                               int row,
    		                                               int column)
      {
         super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
         IReqStatus status = (IReqStatus)value;
         
         setIcon(SquareIcon.getIconForColor(m_mapStatus2Color.get( status.getClass()),table.isEnabled()));
         setText(status.getI8nDesc());
         return this;
      }
   }

   /**
    * Compares requests by ID only, so getRowOfObject and removeObject find the row even when it
    * holds an older object for the same request.
    */
   class RequestComparator implements IngredientComparator
   {
      public boolean areEquals( Object req1, Object req2)
      {
         return ((IRequest)req1).getRequestID() == ((IRequest)req2).getRequestID();
      }
   }

   // FdpHost methods
   public void setFdp(IFdp fdp)
   {
      // Installs the new filter, null meaning none, and rebuilds the table from the map through
      // fireFilterChanged.
      m_fdp = fdp;
      fireFilterChanged();
   }

   private void fireFilterChanged()
   {
      updateTable();
   }   

   //***************************************************************************
   /**
    * DateRenderer
    * Is the JTable renderer for displaying date
    */
   //***************************************************************************
   private class DateRenderer extends DefaultTableCellRenderer
   {
      //-------------------------------------------------------------------------
      /**
       * Public Constructor
       */
      //-------------------------------------------------------------------------
      public DateRenderer()
      {
        // No code
      }
      
      //-------------------------------------------------------------------------
      /** methods overriden from DefaultTableCellRenderer
       * Gets the tableCellRendererComponent attribute of the DateRenderer object
       */
      public Component getTableCellRendererComponent(
               JTable table, Object value, boolean isSelected,
               boolean hasFocus, int row, int column)
      {
        // The default renderer sets colors, selection and focus, then the text is replaced by the
        // formatted date; value is cast to Date.
        super.getTableCellRendererComponent(table, value, isSelected,
                                             hasFocus, row, column);
        
        // set the text (i.e : the label of the cell)
        setText( DateAndTimeFormatter.getDefaultInstance().formatDateAndTime((Date)value) );
        
        // return this
        return this;
      }  
   }
            
   
   // -------------------------------------------------------------------------------------------
   public static final StatusColor [] STATUS_COLORS =
   {
      new StatusColor(IDINI_ABORTED_COLOR,AbortedStatus.class,new Color(255,132,0) ),
      new StatusColor(IDINI_FAILED_COLOR,FailedStatus.class,Color.RED.brighter() ),
      new StatusColor(IDINI_RETRY_COLOR,RetryStatus.class,new Color(0,150,255) ),
      new StatusColor(IDINI_SENDING_COLOR,SendingStatus.class,Color.white.darker() ),
      new StatusColor(IDINI_SUCCESS_COLOR,SuccessStatus.class,new Color(0,220,50) ),
      new StatusColor(IDINI_WAITING_ACK_COLOR,WaitingAckStatus.class,Color.yellow)
   };

   // -------------------------------------------------------------------------------------------
   public static class StatusColor
   {
      /**
       * Color shown for this status, taken from the constructor's default.
       */
      private Color _color;
      private Class _statusClass;
      /**
       * Status instance created by init; null until init has run.
       */
      private IReqStatus _reqStatus;

      public StatusColor( String iniKey,Class statusClass,Color defaultColor){
         _color = defaultColor;
         _statusClass = statusClass;
      }
      
      public Color getColor() { return _color; }
      public Class getStatusClass() {return _statusClass; } 
      public IReqStatus getStatus() { return _reqStatus; }
      
      public void init( PropertyReader rdr) throws Exception
      {
         // Instantiating with newInstance requires an accessible no-argument constructor; any
         // failure propagates through initStatusColor.
         _reqStatus = (IReqStatus)_statusClass.newInstance();
      }
   }
   
}
