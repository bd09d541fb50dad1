/*
 * Swing screen that lists collects fetched from the financial server in a table, lets the user
 * find a collect by number, shows one collect's details, and creates, corrects, splits, cashes or
 * deletes collects. Table selection events reach valueChanged, which calls enableAction to switch
 * each action on or off from the first selected row's status, the selection size and the user's
 * access rights. The edit actions build a CollectModel for one device and hand it to an input
 * controller placed as an extra card in the center CardLayout panel; control comes back through
 * changesApplied or quitRequested. Successful server calls rerun the data load through
 * CollectReleasableAction and flip the center panel back to its "search" card.
 * addSpecificActionsOnDetailedTable must run before initGUI and before any selection event,
 * because it creates the action fields and the list the context menu is built from.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.ValuesSet;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.BoundedNumericJTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupViewUserProfile;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.PkfsGroupingViewer;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.FactoryNotFoundException;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputControllerListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.QuitRequestListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.DefaultInputControllerSwing;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IPerformingAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IProgressionListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IReleasableAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IreleasableObject;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.ReleasableWaitingActionListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.filter.PaymentTypeFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.Financial.GroupingCollections.CollectionGroupingForViews;
import com.lordevik.tt.genSrv.Modules.Financial.collectScreen.CollectCreationInputFactory;
import com.lordevik.tt.genSrv.Modules.Financial.collectScreen.CollectFactory;
import com.lordevik.tt.genSrv.Modules.Financial.collectScreen.CollectModel;
import com.lordevik.tt.genSrv.Modules.Financial.collectScreen.CollectModel4Split;
import com.lordevik.tt.genSrv.Modules.Financial.collectScreen.CollectSplitInputFactory;
import com.lordevik.tt.genSrv.Modules.Financial.collectScreen.ErrorCollector;
import com.lordevik.tt.genSrv.Modules.Financial.collectViewer.CollectViewerPanel;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions.ConfigColumnTableAction;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistory;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.IModule;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Financial sub-screen whose raw data arrives as sets of CollectTableLineContainer and is
 * flattened into CollectTableLine rows by implSpecificModel; it listens to its own table's
 * selection to keep the action states in step.
 */
public class CollectScreen extends FinancialModuleAppletSubScreen<ValuesSet<CollectTableLineContainer>> implements ListSelectionListener
{
	private static final long serialVersionUID = -3901754426295566908L;
	
	/**
	 * Keys looked up in the translatable bundle; IDUP_COLLECT is passed to the superclass
	 * constructor and IDINI_COLLECT is returned as the ini-file prefix.
	 */
	private static final String IDI18N_COLLECT = "collect";
	private static final String IDI18N_SEARCH_LABEL = "search.collect.label";
	private static final String IDI18N_SEARCH_BUTTON = "search.collect.button";
	private static final String IDI18N_SEARCH_NOT_FOUND = "search.collect.notfound";
	private static final String IDI18N_SEARCH_NEXT_BUTTON = "search.collect.next.button";
	private static final String IDI18N_ACTION_CONFIG_OK_COLLECT_TABLE = "actionConfigCurrentTable.okCollect";
	private static final String IDI18N_ACTION_CONFIG_OK_COLLECT_AGGREGATION = "actionConfigCurrentAggregation.okCollect";
	private static final String IDI18N_MNU_LABEL = "mnuLabel.collect";
	private static final String	I18N_COLLECT_ALREADY_EXISTS = "titleCollectAlreadyExists";
	private static final String	I18N_CONFIRMATION_MANUAL_COLLECT_CREATION = "confirmationManualCollectCreation";
	private static final String	IDUP_COLLECT = "Collect";
	private static final String	IDINI_COLLECT = "collect";

	/**
	 * Evaluated once, when the class is initialized, so Main.g_login must already hold a
	 * SelririaLoginContext by then; true when expert mode is off. It hides the search panel in
	 * initGUI and is forwarded to the server in getCollectionContainerOfData.
	 */
	private static final  boolean m_isbasic = !((SelririaLoginContext)Main.g_login).isExpertMode();
	
	/**
	 * Same list object that addSpecificActionsOnDetailedTable returns; it can hold null entries,
	 * and initRightClicMenu walks it to build the context submenu.
	 */
	private List<Action> m_actionList;
	/**
	 * The six action fields are all created and disabled in addSpecificActionsOnDetailedTable
	 * whatever the login mode, so enableAction can toggle them without null checks even when they
	 * are not on the toolbar.
	 */
	private DisplayDetailAction m_displayChanel;
	private CreateCollectAction m_createCollectAction;
	private DeleteCollectAction m_deleteCollectAction;
	private CorrectCollectAction m_correctCollectAction;
	private CashingCollectAction m_cashingCollectAction;
	private EnterTicketCollectAction m_enterTicketCollectAction;
	
	/**
	 * Collect currently shown in the detail card; set by initCollectDetails and reset to null by
	 * enableAction when the selection becomes empty.
	 */
	private ACollect m_referencedCollect;
	private CollectViewerPanel m_collectDetail;
	private JButton m_findButton;
	private BoundedNumericJTextField m_searchTextField;
	/**
	 * Holds the "search" and "details" cards from initGUI, plus the "creationScreen",
	 * "modifScreen", "deleteScreen" and "splitScreen" cards that the edit actions add on first
	 * use.
	 */
	private CardLayout m_cardLayout;
	private JPanel m_centerPanel;
	
	public CollectScreen(FinancialModuleApplet parentModuleApplet)
	{
		super(IDUP_COLLECT, parentModuleApplet);
		m_referencedCollect = null;
	}

	/**
	 * Intermediate events sent while the user is still dragging the selection are dropped, so
	 * action states are recomputed once for the final selection.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		if (e.getValueIsAdjusting())
		{
			return;
		}
		enableAction();
	}
	
	/**
	 * The search panel is added to the left panel in expert mode alone; in basic mode
	 * m_searchTextField and m_findButton stay null. The center panel opens on the "search" card,
	 * which holds the table side.
	 */
	public void initGUI()
	{
		JPanel leftPanel = getLeftPanel();
		if (!m_isbasic)
		{
			leftPanel.add(getCollectSearchPanel(), BorderLayout.SOUTH);
		}
		m_cardLayout = new CardLayout();
		m_collectDetail = new CollectViewerPanel(this);
		m_centerPanel = new JPanel(m_cardLayout);
		m_centerPanel.add(getRightPanel(), "search");
		m_centerPanel.add(m_collectDetail, "details");
		m_cardLayout.show(m_centerPanel, "search");
		
		// Builds the context menu from m_actionList, so the actions must already exist at this
		// point.
		initRightClicMenu();
		installPanels(leftPanel, m_centerPanel);
	}

	/**
	 * A separator is added to the table's context menu, then one submenu gathers the menu items of
	 * every action that is an ActionHandlerWithMenuItem; null entries fail the instanceof test and
	 * are skipped.
	 */
	private void initRightClicMenu()
	{
		JMenu edition = new JMenu(getTranslatableBundle().getMessage("collectActionEdition"));
		getTableView().getContextualMenu().addSeparator();
		for (Action action : m_actionList)
		{
			if (action instanceof ActionHandlerWithMenuItem)
			{
				edition.add(((ActionHandlerWithMenuItem) action).getMenuItem());
			}
		}
		getTableView().addContextualMenu(edition);
	}

	/**
	 * Builds a horizontal box with a bounded numeric field and a find button inside a titled
	 * border with 5 pixels of inner padding.
	 */
	private Component getCollectSearchPanel()
	{
		final JPanel result = new JPanel();
		result.setLayout(new BoxLayout(result, BoxLayout.X_AXIS));
		Border border = new CompoundBorder(new TitledBorder(getTranslatableBundle().getMessage(IDI18N_SEARCH_LABEL)), new EmptyBorder(5, 5, 5, 5));
		result.setBorder(border);

		m_searchTextField = new BoundedNumericJTextField(12);
		// Accepts collect numbers from 1 to 65535.
		m_searchTextField.setValidityRange(1, 65535);
		// Capping the maximum size at the preferred size stops BoxLayout from stretching the field
		// across the panel.
		m_searchTextField.setMaximumSize(m_searchTextField.getPreferredSize());

		// Any key press sets the button text back to the plain search label, since the "next"
		// label only fits after a hit on the same number.
		m_searchTextField.addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent e) 
			{
				m_findButton.setText(getTranslatableBundle().getMessage(IDI18N_SEARCH_BUTTON));
			};
		});

		m_findButton = getTranslatableBundle().translate(new JButton(IDI18N_SEARCH_BUTTON));
		m_findButton.addActionListener(new ActionListener(){

			// Flips back to the "search" card first so the highlighted row is visible; if the text
			// is empty or not a number, parseInt throws and the click does nothing else.
			public void actionPerformed(ActionEvent e)
			{
				int collect;
				try
				{
					switch2SearchPanel();
					collect = Integer.parseInt(m_searchTextField.getText());
				}
				catch (Exception ex)
				{
					return;
				}

				highlightCollect(collect);
			}
		});

		m_findButton.setAlignmentX(0.5F);
		m_searchTextField.setAlignmentX(0.5F);
		result.add(m_searchTextField);
		result.add(Box.createHorizontalStrut(8));
		result.add(m_findButton);
		return result;
	}

	protected JPanel getCenterPanel()
	{
		return m_centerPanel;
	}
	
	protected CardLayout getCardLayout()
	{
		return m_cardLayout;
	}
	
	protected void setReferencedCollect(ACollect referencedCollect)
	{
		m_referencedCollect = referencedCollect;
	}

	protected Collect getReferencedCollect()
	{
		return m_referencedCollect;
	}

	/**
	 * Scans forward from the row after the current selection for a line whose number matches,
	 * either exactly or through a reconstituted range. Example: a reconstituted line with number
	 * 120 and start 115 matches searches for 115 to 120, but not 114. On a match the row is
	 * selected and the button reads "next"; pressing it again continues past that row.
	 */
	protected void highlightCollect(int searchNumber)
	{
		int[] selectedRows = getTableView().getSelectedRows();
		// Keeps the last entry of the selected rows, or -1 with no selection so the scan starts at
		// row 0.
		int lastSelectedRow = -1;
		for (int i = 0; i < selectedRows.length; i++)
		{
			lastSelectedRow = selectedRows[i];
		}
		for (int i = lastSelectedRow + 1; i < getTableModel().getRowCount(); i++)
		{
			CollectTableLine collectTableLine = (CollectTableLine) getTableModel().getElementAtRow(i);
			int actualNumber = collectTableLine.getIdNumber();
			if (actualNumber == searchNumber)
			{
				// Selecting a row fires valueChanged, so the action states follow the found
				// collect.
				getTableView().changeSelection(i, 1, false, false);
				m_findButton.setText(getTranslatableBundle().getMessage(IDI18N_SEARCH_NEXT_BUTTON));
				return;
			}
			// A reconstituted line also covers numbers from its reconstituted start up to, but
			// excluding, its own number, which the exact test above has already handled.
			if ((collectTableLine.isReconstituted()) && (searchNumber >= collectTableLine.getReconstitutedStartCollectNumber()) && (searchNumber < actualNumber))
			{
				getTableView().changeSelection(i, 1, false, false);
				m_findButton.setText(getTranslatableBundle().getMessage(IDI18N_SEARCH_NEXT_BUTTON));
				return;				
			}
		}
		// nothing found after the current selection: search again from the top
		if (getTableView().getSelectedRowCount() > 0)
		{
			getTableView().clearSelection();
			highlightCollect(searchNumber);
		}
		else
		{
			// Nothing matched over the whole table: the label is reset and a warning dialog is
			// shown.
			m_findButton.setText(getTranslatableBundle().getMessage(IDI18N_SEARCH_BUTTON));
			JOptionPane.showMessageDialog(getFrame(), getTranslatableBundle().getMessage(IDI18N_SEARCH_NOT_FOUND), getTranslatableBundle().getMessage(IDI18N_SEARCH_LABEL), JOptionPane.WARNING_MESSAGE);
		}
	}
	
	/**
	 * Adds two menu entries, one configuring the table's columns and one configuring the grouping
	 * view's columns, both built with access level 1.
	 */
	protected List<ActionHandler> getMenuElements()
	{
		List<ActionHandler> menuElements = new ArrayList<ActionHandler>();
		menuElements.add(new ConfigColumnTableAction(getPkfModuleApplet(), IDI18N_ACTION_CONFIG_OK_COLLECT_TABLE, getTableView(), getTableView().getUserProfile(), 1));
		menuElements.add(getGroupView().getViewer().getColumnConfigAction(getPkfModuleApplet(), IDI18N_ACTION_CONFIG_OK_COLLECT_AGGREGATION, 1));
		return menuElements;
	}

	/**
	 * Registers this screen as selection listener, which is what drives valueChanged and
	 * enableAction; the table footer is hidden.
	 */
	protected void implInitJTableView(JTableView tableView)
	{
		tableView.getSelectionModel().addListSelectionListener(this);
		tableView.displayFooter(false);
	}
	
	@Override
	protected String getPrefixInIniFile()
	{
		return (IDINI_COLLECT);
	}
	
	@Override
	protected String getI18NScreenName()
	{
		return IDI18N_COLLECT;
	}

	@Override
	protected String getI18NKeyForMenu()
	{
		return IDI18N_MNU_LABEL;
	}
	
	protected CollectModifyDialog createFilterModifyDialog() {
		return new CollectModifyDialog(this);
	}
	
	/**
	 * Access right 15 chooses between two column factories for the table.
	 */
	@Override
	protected PkfsColumnFactory getSpecificColumnFactory() {
		if(checkAccessFor(15) ) {
			return new AgentCollectsColumnFactory();
		}
		else {
			return ( new AgentCollectsColumnFactoryNoClaimManagement() );
		}
	}
	
	@Override
	protected JTableView getSpecificJTableView() {
		return new CollectTableView(getTableModel(),getI18NScreenName2());
	}
	
	@Override
	protected GroupViewUserProfile getDefaultGroupViewUserProfile() {
		return CollectionGroupingForViews.getDefaultGroupViewUserProfiles();
	}
	
	@Override
	protected PkfsGroupingViewer getSpecificGroupingViewer() {
		return (new CollectionGroupingForViews(getTreePanel(), getUser(), this));
	}
	
	@Override
	protected String getSpecificTabTitle() {
		return ("tab.collect");
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected  ValuesSet implSpecificModel(ValuesSet<CollectTableLineContainer> vs){
		ValuesSet<CollectTableLine> newVs = new ValuesSet<CollectTableLine>();
		newVs.setMaxNumberExceed(vs.isMaxNumberExceed());
		newVs.setMoreData(vs.isMoreData());
		newVs.setValuesRemaining(vs.getValuesRemaining());
		for (CollectTableLineContainer ctlc : vs){
			newVs.addAll(ctlc);
		}
		return (newVs);
	}

	@Override
	protected IReleasableAction getReleasableAction() {
		return (new CollectReleasableAction());
	}
	
	/**
	 * Loads the single selected collect from the server and, on success, fills the detail panel
	 * with it; returns false and logs the selected line's database id when nothing could be
	 * loaded.
	 */
	private boolean initCollectDetails()
	{
		m_referencedCollect = getCollectWithSelectedLine();
		CollectTableLine tableLine = (CollectTableLine) ((GenericTableModel) getTableView().getModel()).getElementAtRow(getTableView().getSelectedRow());
		if(m_referencedCollect==null) {
			debug("Service can not load the collect for selected table line, id :" + tableLine.getCollectDBId(), Log.EXCEPTION, this);
		}
		boolean flag = false;
		if (null != m_referencedCollect)
		{
			m_collectDetail.initGUI(getFinancialModuleApplet(), m_referencedCollect);
			flag = true;
		}
		return flag;
	}
	
	public AbstractButton getFindButton()
	{
		return m_findButton;
	}

	/**
	 * Appends a null entry and the detail action to the common actions for every user; cashing,
	 * create, correct, enter-ticket and delete follow, with a second null between cashing and
	 * create, only when the login is in expert mode.
	 */
	protected List<Action> addSpecificActionsOnDetailedTable(final List<Action> commonActions)
	{
		m_cashingCollectAction = new CashingCollectAction(getPkfModuleApplet());		
		m_cashingCollectAction.setEnabled(false);
		m_correctCollectAction = new CorrectCollectAction(getPkfModuleApplet());		
		m_correctCollectAction.setEnabled(false);
		m_createCollectAction = new CreateCollectAction(getPkfModuleApplet());
		m_createCollectAction.setEnabled(false);
		m_deleteCollectAction = new DeleteCollectAction(getPkfModuleApplet());
		m_deleteCollectAction.setEnabled(false);
		m_displayChanel = new DisplayDetailAction(getPkfModuleApplet());
		m_displayChanel.setEnabled(false);
		m_enterTicketCollectAction = new EnterTicketCollectAction(getPkfModuleApplet());
		m_enterTicketCollectAction.setEnabled(false);

		commonActions.add(null);
		commonActions.add(m_displayChanel);

		if (((SelririaLoginContext)Main.g_login).isExpertMode()) {
			commonActions.add(m_cashingCollectAction);
			commonActions.add(null);
			commonActions.add(m_createCollectAction);
			commonActions.add(m_correctCollectAction);
			commonActions.add(m_enterTicketCollectAction);
			commonActions.add(m_deleteCollectAction);
		}
		
		m_actionList = commonActions;
		return commonActions;
	}
	

	/**
	 * With no row selected, all actions but create are disabled and the referenced collect is
	 * cleared. With rows selected, the first selected row's status decides: cashing needs access
	 * 11 and status 0, 6 or 9, and stays available for multi-row selections. Create, correct,
	 * enter-ticket, delete and detail are weighed only for a single row; otherwise they are
	 * disabled, with create falling back to the tree-device rule.
	 */
	private void enableAction()
	{
		if (getTableView().getSelectedRow() == -1)
		{
			m_displayChanel.setEnabled(false);
			m_deleteCollectAction.setEnabled(false);
			m_correctCollectAction.setEnabled(false);
			m_cashingCollectAction.setEnabled(false);
			m_enterTicketCollectAction.setEnabled(false);
			setReferencedCollect(null);
			enableCreateCollectActionIfNoCollectIsSelected();
		}
		else
		{
			// getSelectedRow gives the first selected row, so with several rows selected only that
			// row's status is checked here; CashingCollectAction re-checks every row.
			CollectTableLine ctl = (CollectTableLine)getTableModel().getElementAtRow(getTableView().getSelectedRow());
			int collectStatus = ctl.getStatus().getStatusValue();
			m_cashingCollectAction.setEnabled(checkAccessFor(11)
					&& ((collectStatus == 0)
					|| (collectStatus == 9)
					|| (collectStatus == 6)));
			if(getTableView().getSelectedRowCount()==1){
				m_createCollectAction.setEnabled(checkAccessFor(2));
				// Example for a single row: status 10 disables correct, enter-ticket and delete
				// whatever the rights; status 6 with access 2 but without 12 still enables delete.
				m_correctCollectAction.setEnabled(checkAccessFor(9) && (collectStatus != 10));
				// Enter-ticket additionally requires the line to be reconstituted.
				m_enterTicketCollectAction.setEnabled(checkAccessFor(10) && ctl.isReconstituted() && (collectStatus != 10));
				m_deleteCollectAction.setEnabled(collectStatus != 10 && (checkAccessFor(12) || 
						((collectStatus == 6) && checkAccessFor(2))));
				m_displayChanel.setEnabled(true);
			}else{
				enableCreateCollectActionIfNoCollectIsSelected();
				m_correctCollectAction.setEnabled(false);
				m_enterTicketCollectAction.setEnabled(false);
				m_deleteCollectAction.setEnabled(false);
				m_displayChanel.setEnabled(false);
			}
		}		
		
	}
	
	/**
	 * Create is enabled only when exactly one Device is checked in the tree and the user has
	 * access right 2.
	 */
	private void enableCreateCollectActionIfNoCollectIsSelected() {
		m_createCollectAction.setEnabled(((getTreePanel().getCheckedElements(Device.class).size() == 1) 
				&& checkAccessFor(2)));
	}

	/**
	 * The card is flipped only when the collect loaded, so a failed load leaves the table visible.
	 */
	private void switch2DetailPanel()
	{
		if (initCollectDetails())
		{
			m_cardLayout.show(m_centerPanel, "details");
		}
	}
	
	public void switch2SearchPanel()
	{
		m_cardLayout.show(m_centerPanel, "search");
	}

	/**
	 * Applies the same one-device-and-access-2 rule as
	 * enableCreateCollectActionIfNoCollectIsSelected, reading the checked devices through the
	 * tree's select panel.
	 */
	protected void implSpecificClean()
	{			
		List<Member> ldev = getTreePanel().getSelectPanel().getCheckedElements(Device.class);
		boolean bCreate = (ldev.size() == 1);
		bCreate = bCreate && checkAccessFor(2);
		m_createCollectAction.setEnabled(bCreate);
	}

	@Override
	protected CollectionContainer<Object> getCollectionContainerOfData(IFdp fdp) throws RemoteException, FailedRequestException{
		IFdp paymentFdp = getFDP(PaymentTypeFDP.class);
		CollectionContainer<Object> coll = getFinancialServerConnection().getAgentCollects(getFinancialModuleApplet().getClientId(), Locale.getDefault(), fdp, paymentFdp, getCollectModifyDialog().getCollectGroupByFilterPanel().isGroupByCollect(),m_isbasic);
		return(coll);
	}
	
	/**
	 * The cast holds as long as the filter dialog was built by createFilterModifyDialog, which
	 * returns a CollectModifyDialog.
	 */
	protected CollectModifyDialog getCollectModifyDialog(){
		Object c = getFilterModifyDialog();
		return ((CollectModifyDialog)c);
	}
	
	@SuppressWarnings("deprecation")
	private CollectModel createNewModel(Device selectedDevice)
	{
		CollectModel model = new CollectModel();
		model.setCurrency(getFinancialModuleApplet().getGlobalCache().getPkfCurrencyForDevice(Integer.parseInt(selectedDevice.getId())));
		model.setDevice(selectedDevice);
		model.setModuleApplet(getPkfModuleApplet());
		return model;
	}

	/**
	 * Runs inside WaitingActionController.invoke under the caller's action id and drops the
	 * collect of the current single table selection, not the one in any model. Server results: -3
	 * gives a warning, -1 and -2 an error dialog, 0 reloads the table, resets the action states
	 * and returns to the "search" card; any other value is ignored.
	 */
	private void dropCurrentCollect(final String comments, final String actionId)
	{
		WaitingActionController.invoke(actionId, new IPerformingAction()
		{
			public void performAction()
			{
				// Reloaded from the server so the drop is sent with the collect's latest history
				// line.
				ACollect referencedCollect = getCollectWithSelectedLine();
				CollectTableLine tableLine = (CollectTableLine) ((GenericTableModel) getTableView().getModel()).getElementAtRow(getTableView().getSelectedRow());
				if (referencedCollect == null)
				{
					debug("Service can not load the collect for selected table line, id :" + tableLine.getCollectDBId(), Log.EXCEPTION, this);
					return;
				}
				try
				{
					Integer result = getFinancialServerConnection().processCollectManualDrop(referencedCollect, referencedCollect.getHistoryCollection().getLastHistory(), getUser().getName(), comments);
					switch (result)
					{
						case -3 :
							// The waiting action is paused before each dialog and not resumed
							// here.
							WaitingActionController.pause(actionId);
							JOptionPane.showMessageDialog(getFrame(), getTranslatableBundle().getMessage("collectDoesNotExist"), getTranslatableBundle().getMessage("warningMessage"), JOptionPane.WARNING_MESSAGE);
							break;
						case -2 :
						case -1 :
							WaitingActionController.pause(actionId);
							JOptionPane.showMessageDialog(getFrame(), getTranslatableBundle().getMessage("errorDuringDrop"), getTranslatableBundle().getMessage("errorDuringDropTitle"), JOptionPane.ERROR_MESSAGE);
							break;
						case 0 :
							// Running the listener with a null event reruns the data load through
							// a new CollectReleasableAction under the "WAC_applyFilter" id.
							ReleasableWaitingActionListener rwal = new ReleasableWaitingActionListener("WAC_applyFilter", getReleasableAction());
							rwal.actionPerformed(null);
							enableAction();
							switch2SearchPanel();
							break;
						default :
							break;
					}
				}
				catch (RemoteException e)
				{
					debug("processCollectManualInsert method called failed!", Log.EXCEPTION, this);
					debug(e.getMessage(), Log.EXCEPTION, this);
					debug(e, Log.EXCEPTION, this);
				}
			}
		}, "WAC_deleteCollect");
	}

	/**
	 * Loads each selected line's collect, skips lines that fail to load and collects already
	 * added, then sends one cash request for the rest. Example: three rows where two belong to
	 * collect 42 send two collects. The two lists stay parallel: the i-th history is the last
	 * history of the i-th collect. Unlike the drop, this runs on the calling thread.
	 */
	private void cashCurrentCollect(Collection<CollectTableLine> collects)
	{
		List<Collect> referencedCollects = new ArrayList<Collect>();
		List<CollectHistory> referencedCollectsHisto = new ArrayList<CollectHistory>();
		// identifiers already added, to cash each collect only once
		Map<Integer, Object> colIdList = new HashMap<Integer, Object>();
		for (CollectTableLine tableLine : collects)
		{
			ACollect referencedCollect = getCollectWithCollectTableLine(tableLine);
			if (referencedCollect == null)
			{
				debug("Service can not load the collect for selected table line, id :" + tableLine.getCollectDBId(), Log.EXCEPTION, this);
				continue;
			}
			if (colIdList.containsKey(referencedCollect.getIdentifier()))
			{
				continue;
			}
			colIdList.put(referencedCollect.getIdentifier(), null);
			referencedCollects.add(referencedCollect);
			referencedCollectsHisto.add(referencedCollect.getHistoryCollection().getLastHistory());
		}
		colIdList.clear();
		try
		{
			Integer result = getFinancialServerConnection().processCollectCash(referencedCollects, referencedCollectsHisto, getUser().getName());
			// -1 shows a creation error, 0 reloads the table and recomputes the action states;
			// other results are ignored.
			switch (result)
			{
				case -1 :
					JOptionPane.showMessageDialog(getFrame(), getTranslatableBundle().getMessage("errorDuringCreation"), getTranslatableBundle().getMessage("errorDuringCreationTitle"), JOptionPane.ERROR_MESSAGE);
					break;
				case 0 :
					ReleasableWaitingActionListener rwal = new ReleasableWaitingActionListener("WAC_applyFilter", getReleasableAction());
					rwal.actionPerformed(null);
					enableAction();
					break;
				default :
					break;
			}
		}
		catch (RemoteException e)
		{
			debug("processCollectCash method called was aborted!", Log.EXCEPTION, this);
			debug(e.getMessage(), Log.EXCEPTION, this);
			debug(e, Log.EXCEPTION, this);
		}
	}

	/**
	 * Returns null unless exactly one row is selected, and also when the server load fails.
	 */
	private ACollect getCollectWithSelectedLine()
	{
		if (getTableView().getSelectedRowCount() != 1)
		{
			return null;
		}
		CollectTableLine tableLine = (CollectTableLine) ((GenericTableModel) getTableView().getModel()).getElementAtRow(getTableView().getSelectedRow());
		return getCollectWithCollectTableLine(tableLine);
	}

	/**
	 * Fetches the collect by database id and payment-mean type; any exception is logged and turned
	 * into null, so callers only have to test for null.
	 */
	private ACollect getCollectWithCollectTableLine(CollectTableLine tableLine)
	{
		ACollect referencedCollect = null;
		try
		{
			referencedCollect = getFinancialServerConnection().getAgentCollectWithForId(tableLine.getCollectDBId(), Locale.getDefault(), tableLine.getPaymentMean().getType());
			return referencedCollect;
		}
		catch (Exception e)
		{
			debug(e.getMessage(), Log.EXCEPTION, this);
			debug("Enable to load collect for the selected table line", Log.EXCEPTION, this);
			return null;
		}
	}


	/**
	 * Opens an input form for a new collect on one device and, when the user applies it, inserts
	 * the collects built from the form through the server inside a waiting action.
	 */
	protected class CreateCollectAction extends ActionHandlerWithMenuItem implements InputControllerListener, QuitRequestListener
	{
		private static final long serialVersionUID = -984053375718298990L;
		/**
		 * One id per action instance, used for invoke, pause and resume of this action's waiting
		 * dialog.
		 */
		private String m_actionId = WaitingActionController.getUniqueActionId();
		static final String IDI18N_ACTION_CREATE_COLLECT = "createCollectAction";
		/**
		 * Built on the first click and reused afterwards, so the tBased flag given to its factory
		 * is the one computed at that first click.
		 */
		private DefaultInputControllerSwing m_controller = null;

		public CreateCollectAction(IModule parent) {
			this(parent,2);
		}
		
		public CreateCollectAction(IModule parent,int flags) {
			super(parent, IDI18N_ACTION_CREATE_COLLECT, flags);
		}

		/**
		 * The device comes from the selected collect when exactly one row is selected, otherwise
		 * from the tree, where exactly one Device must be checked; a checked element that is not a
		 * Device triggers the ClassCastException branch.
		 */
		public void actionPerformed(ActionEvent e)
		{
			Device selectedDevice = null;
			ACollect collectSelected = null;
			if (getTableView().getSelectedRowCount() == 1) {
				collectSelected = getCollectWithSelectedLine();
				selectedDevice = collectSelected.getDevice();
			}
			else {
				if(getTreePanel().getCheckedElements(Device.class).size() != 1) {
					JOptionPane.showMessageDialog(getFrame(), getTranslatableBundle().getMessage("tooMuchDeviceSelected"), 
							getTranslatableBundle().getMessage("errorOnDeviceSelection"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				try {
					selectedDevice = (Device) getTreePanel().getCheckedElements(Device.class).get(0);
				} catch (ClassCastException cce) {
					JOptionPane.showMessageDialog(getFrame(), getTranslatableBundle().getMessage("onlyOneDeviceShouldBeSelected"), 
							getTranslatableBundle().getMessage("errorOnDeviceSelection"), JOptionPane.ERROR_MESSAGE);
					return;	
				}
			}
			boolean tBased = false;
			try {
				// When the lookup fails, tBased stays false and the form is built for a non-tBased
				// device.
				tBased = GlobalCache.getInstance().isTBased(selectedDevice);
			} catch (Exception e3) {
				debug("Unable to know if " + selectedDevice + " is in TBased mode or not", Log.EXCEPTION, this);
				debug(e3, Log.EXCEPTION, this);
			}

			if (m_controller == null) {
				m_controller = new DefaultInputControllerSwing();
				m_controller.init(Collections.singleton(new CollectCreationInputFactory(ErrorCollector.getInstance(), tBased)));
				m_controller.addInputControllerListener(this);
				m_controller.displayQuitRequest(true);
				m_controller.addQuitRequestListener(this);
				getCenterPanel().add(m_controller, "creationScreen");
			}
			// The currency from createNewModel is overwritten by the lookup on the unique device
			// id; if that lookup throws, the first currency is kept.
			CollectModel model = createNewModel(selectedDevice);
			model.setUserOperationType(0);
			try {
				model.setCurrency(GlobalCache.getInstance().getPkfCurrencyForDevice(selectedDevice.getUniqueDeviceId()));
			} catch (Exception e2) {
				debug("Unable to get the currency of the devices park", Log.EXCEPTION, this);						
				debug(e2, Log.EXCEPTION, this);
			}
			// The shared ErrorCollector singleton is emptied before the form shows, so errors from
			// an earlier form are not displayed.
			ErrorCollector.getInstance().clean();
			try {
				m_controller.setObjectForced(model);
			} catch (FactoryNotFoundException e1) {
				debug("Unable to display the controller!", Log.EXCEPTION, this);
				debug(e1.getMessage(), Log.EXCEPTION, this);
				debug(e1, Log.EXCEPTION, this);
			}
			getCardLayout().show(getCenterPanel(), "creationScreen");
		}

		/**
		 * For a tBased device, the first collect built from the form is checked on the server
		 * first, and the user must confirm when it already exists; a refusal or any exception ends
		 * the call with nothing inserted. The insert itself then runs in a waiting action that
		 * rebuilds the collects from the controller's current model.
		 */
		public void changesApplied()
		{			
			CollectModel cModel1 = (CollectModel)m_controller.getObject();

			try {
				if(getFinancialModuleApplet().getGlobalCache().isTBased(cModel1.getDevice())){
					List<ACollect> collects = CollectFactory.getInstance().getCollects(cModel1, false);
					if((collects!=null)&&(!collects.isEmpty())) {
						boolean collectExists = getFinancialServerConnection().isCollectAlreadyExists(collects.get(0));
						if(collectExists){
							PromptDialog DlgConfirm = new PromptDialog(getTranslatableBundle().getMessage(I18N_COLLECT_ALREADY_EXISTS), getTranslatableBundle().getMessage(I18N_CONFIRMATION_MANUAL_COLLECT_CREATION), 3);
							if (!DlgConfirm.show()) {
								return;
							}
						}
					}
				}
			} catch (Exception e2) {
				JOptionPane.showMessageDialog(getFrame(), getTranslatableBundle().getMessage("errorDuringCreation"), getTranslatableBundle().getMessage("errorDuringCreationTitle"), JOptionPane.ERROR_MESSAGE);
				return ;
			}

			WaitingActionController.invoke(m_actionId, new IPerformingAction() 
			{
                public void performAction()
                {
        			CollectModel cModel = (CollectModel)m_controller.getObject();
        			List<ACollect> collects = CollectFactory.getInstance().getCollects(cModel, false);
        			String comments = cModel.getComments();
        			for (ACollect collect : collects)
        			{
        				try
        				{
        					// Per collect: -3 shows a warning and stops the loop, so later
        					// collects are not sent; -1, -2 and -4 show an error and go on to the
        					// next collect. Any other value is taken as the new identifier: the
        					// collect gets status 6 and a history line, the form is reset and the
        					// table reloaded.
        					Integer result = getFinancialServerConnection().processCollectManualInsert(collect, comments, getUser().getName());
        					// Paused after every server reply and resumed only in the success
        					// branch.
        					WaitingActionController.pause(m_actionId);
        					switch (result)
        					{
        						case -3 :
        							JOptionPane.showMessageDialog(getFrame(), getTranslatableBundle().getMessage("collectAlreadyExist"), getTranslatableBundle().getMessage("warningMessage"), JOptionPane.WARNING_MESSAGE);
        							return;
        						case -2 :
        						case -1 :
        							JOptionPane.showMessageDialog(getFrame(), getTranslatableBundle().getMessage("errorDuringCreation"), getTranslatableBundle().getMessage("errorDuringCreationTitle"), JOptionPane.ERROR_MESSAGE);
        							continue;
        						case -4 : 
        							JOptionPane.showMessageDialog(getFrame(), getTranslatableBundle().getMessage("collectNotTheOlder"), getTranslatableBundle().getMessage("errorDuringCreationTitle"), JOptionPane.ERROR_MESSAGE);
        							continue;
        						default :
        						try {
        							WaitingActionController.resume(m_actionId);
        							collect.setIdentifier(result);
        							collect.setStatus(6);
        							collect.getHistoryCollection().addHistory(CollectHistory.generateHistoryLine(null, collect, null, comments, getUser().getName()));
        							enableAction();
        							switch2SearchPanel();
        							ErrorCollector.getInstance().clean();

        							// The model is cleared but its currency, device and applet are
        							// put back, so the same form can take another collect for the
        							// same device.
        							PKFCurrency currency = cModel.getCurrency();
        							Device de = cModel.getDevice();
        							PkfModuleApplet parent = cModel.getModuleApplet();
        							cModel.clear();
        							cModel.setCurrency(currency);
        							cModel.setDevice(de);
        							cModel.setModuleApplet(parent);
        							m_controller.setObjectForced(cModel);
        							ReleasableWaitingActionListener rwal = new ReleasableWaitingActionListener("WAC_applyFilter", getReleasableAction());
        							rwal.actionPerformed(null);
        							continue;
        						} catch (FactoryNotFoundException e1) {
              						debug("Enable to close the controller", Log.EXCEPTION, CreateCollectAction.this);
              						debug(e1.getMessage(), Log.EXCEPTION, CreateCollectAction.this);
              						debug(e1, Log.EXCEPTION, CreateCollectAction.this);
        							continue;
        						}
        					}
        				} catch (RemoteException e) {
         					debug("processCollectManualInsert method called was aborted!", Log.EXCEPTION, CreateCollectAction.this);
         					debug(e.getMessage(), Log.EXCEPTION, CreateCollectAction.this);
         					debug(e, Log.EXCEPTION, CreateCollectAction.this);
        				}
        			}
                }
			}, "WAC_createCollect");
		}
		
		public void changesCancelled()
		{

		}

		public void inputChanged()
		{
		}

		/**
		 * Resets the form the same way as after a successful insert, keeping currency, device and
		 * applet, then returns to the "search" card.
		 */
		public void quitRequested()
		{
			try
			{
				CollectModel model = (CollectModel)m_controller.getObject();
				PKFCurrency currency = model.getCurrency();
				Device de = model.getDevice();
				PkfModuleApplet parent = model.getModuleApplet();
				model.clear();
				model.setCurrency(currency);
				model.setDevice(de);
				model.setModuleApplet(parent);
				ErrorCollector.getInstance().clean();
				m_controller.setObjectForced(model);
				switch2SearchPanel();
			}
			catch (FactoryNotFoundException e)
			{
				debug("Exception raised when cancelling edition", Log.EXCEPTION, this);
				debug(e.getMessage(), Log.EXCEPTION, this);
				debug(e, Log.EXCEPTION, this);
			}
		}
		/**
		 * The menu item is built on first call with the action's name and icon and forwards clicks
		 * to actionPerformed; ActionHandlerWithMenuItem.setEnabled calls this, so the item exists
		 * from the first enable change.
		 */
		public JMenuItem getMenuItem()
		{
			if (m_menuItem == null)
			{
				m_menuItem = new JMenuItem((String)getValue(Action.NAME), (Icon)getValue(Action.SMALL_ICON));
				m_menuItem.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e) {
						CreateCollectAction.this.actionPerformed(e);
					}
				});
			}
			return m_menuItem;
		}
	}

	/**
	 * Shows the detail card for the selected collect.
	 */
	protected class DisplayDetailAction extends ActionHandlerWithMenuItem
	{
		private static final long serialVersionUID = 1L;

		static final String IDI18N_ACTION_ADD_REGULE = "showChanelDetail";

		public DisplayDetailAction(IModule parent)
		{
			super(parent, IDI18N_ACTION_ADD_REGULE, 1);
		}

		public void actionPerformed(ActionEvent e)
		{
			switch2DetailPanel();
		}
		
		public JMenuItem getMenuItem()
		{
			if (m_menuItem == null)
			{
				m_menuItem = new JMenuItem((String)getValue(Action.NAME), (Icon)getValue(Action.SMALL_ICON));
				m_menuItem.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e) {
						DisplayDetailAction.this.actionPerformed(e);
					}
				});
			}
			return m_menuItem;
		}
	}

	/**
	 * Cashes the selected collects after checking that their statuses can be cashed together and
	 * after a confirmation dialog.
	 */
	protected class CashingCollectAction extends ActionHandlerWithMenuItem
	{
		private static final long serialVersionUID = 1L;
		static final String IDI18N_ACTION_CASHING_COLLECT = "cashingCollectAction";

		public CashingCollectAction(IModule parent) {
			this(parent,11);
		}
		
		public CashingCollectAction(IModule parent,int flags)
		{
			super(parent, IDI18N_ACTION_CASHING_COLLECT, flags);
		}

		public void actionPerformed(ActionEvent e)
		{
			// The first row decides the rule: with status 0 every other row must also be 0; with 6
			// or 9 every other row must be 6 or 9; any other first status is refused at once.
			// Example: statuses 6 and 9 pass; 0 and 6 fail; 9 and 0 fail.
			Collection collects = getTableModel().getElementCollectionAtRows(getTableView().getSelectedRows());
			boolean sameRightStatus = true;
			int collectStatus;
			Iterator<Object> collectIt = collects.iterator(); 
			int firstCollectStatus = ((CollectTableLine)collectIt.next()).getStatus().getStatusValue();
			sameRightStatus = (firstCollectStatus == 0) || (firstCollectStatus == 6) || (firstCollectStatus == 9);
			switch (firstCollectStatus) {
			case 0:
				while (sameRightStatus && collectIt.hasNext()) {					
					sameRightStatus = (((CollectTableLine)collectIt.next()).getStatus().getStatusValue() == firstCollectStatus);
				}
				break;
			default:
				while (sameRightStatus && collectIt.hasNext()) {
					collectStatus = (((CollectTableLine)collectIt.next()).getStatus().getStatusValue());
					sameRightStatus = collectStatus == 6 
					|| collectStatus == 9;
				}
				break;
			}
			if (!sameRightStatus) 
				JOptionPane.showMessageDialog(getFrame(), getTranslatableBundle().getMessage("cashedColHaveSameStatus"), getTranslatableBundle().getMessage("warningMessage"), JOptionPane.ERROR_MESSAGE);
			else {
				int choice = JOptionPane.showConfirmDialog(getFrame(), getTranslatableBundle().getMessage("areYouSureToChash"), getTranslatableBundle().getMessage("warningMessage"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
				// The dialog offers OK and Cancel; JOptionPane.OK_OPTION and YES_OPTION share the
				// value 0, so this test accepts OK.
				if (choice == JOptionPane.YES_OPTION)
				{
					cashCurrentCollect(collects);
				}
			}
		}

		public JMenuItem getMenuItem()
		{
			if (m_menuItem == null)
			{
				m_menuItem = new JMenuItem((String)getValue(Action.NAME), (Icon)getValue(Action.SMALL_ICON));
				m_menuItem.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e) {
						CashingCollectAction.this.actionPerformed(e);
					}
				});
			}
			return m_menuItem;
		}

	}

	/**
	 * Opens a form prefilled with the single selected collect and, on apply, sends the corrected
	 * collects to the server synchronously.
	 */
	protected class CorrectCollectAction extends ActionHandlerWithMenuItem implements InputControllerListener, QuitRequestListener
	{
		private static final long serialVersionUID = 1L;
		static final String IDI18N_ACTION_CORRECT_COLLECT = "correctCollectAction";

		public CorrectCollectAction(IModule parent) {
			this(parent,9);
		}
		
		public CorrectCollectAction(IModule parent, int flags)
		{
			super(parent, IDI18N_ACTION_CORRECT_COLLECT, flags);
		}

		/**
		 * Each corrected collect takes the identifier and chrono id of the collect chosen in
		 * actionPerformed. If that collect's status is 6 or 9 the corrected one keeps it and is
		 * sent with its own last history; otherwise the corrected one gets status 9 and the server
		 * receives both old and new collects. -1 shows an error and moves to the next collect; any
		 * other result becomes the corrected collect's identifier, followed by a history line, a
		 * form reset and a table reload.
		 */
		public void changesApplied()
		{
			CollectModel cModel = (CollectModel)m_controller.getObject();
			List<ACollect> correctedCollects = cModel.buildCollectFromData(true);

					for (ACollect correctedCollect : correctedCollects) {				
					correctedCollect.getCollectCore().setIdentifier(selectedCollect.getCollectCore().getIdentifier());
					correctedCollect.getCollectCore().setChronoId(selectedCollect.getCollectCore().getChronoId());

					String comments = cModel.getComments();
					Integer result=null;
					try {
						switch (selectedCollect.getStatus()){
						case 6:
						case 9:
							correctedCollect.setStatus(selectedCollect.getStatus());						
							result = getFinancialServerConnection().processCollectCorrection(correctedCollect, correctedCollect.getHistoryCollection().getLastHistory(), getUser().getName(), comments);
							break;
							
						default:
							correctedCollect.setStatus(9);
							result = getFinancialServerConnection().processCollectCorrection(selectedCollect, correctedCollect, getUser().getName(), comments);
							break;
						}
						switch (result)
						{
							case -1 :
								JOptionPane.showMessageDialog(getFrame(), getTranslatableBundle().getMessage("errorDuringCreation"), getTranslatableBundle().getMessage("errorDuringCreationTitle"), JOptionPane.ERROR_MESSAGE);
								continue;
							default :
								correctedCollect.setIdentifier(result);
								correctedCollect.getHistoryCollection().addHistory(CollectHistory.generateHistoryLine(selectedCollect,correctedCollect,correctedCollect.getHistoryCollection().getLastHistory(),comments, getUser().getName()));
								enableAction();
								switch2SearchPanel();
								ErrorCollector.getInstance().clean();
								
								PKFCurrency currency = cModel.getCurrency();
								Device de = cModel.getDevice();
								PkfModuleApplet parent = cModel.getModuleApplet();
								cModel.clear();
								cModel.setCurrency(currency);
								cModel.setDevice(de);
								cModel.setModuleApplet(parent);
								m_controller.setObjectForced(cModel);
								ReleasableWaitingActionListener rwal = new ReleasableWaitingActionListener("WAC_applyFilter", getReleasableAction());
								rwal.actionPerformed(null);
						}
						
					} catch (RemoteException e) {
						debug("processCollectManualInsert method called was aborted!", Log.EXCEPTION, this);
						debug(e.getMessage(), Log.EXCEPTION, this);
						debug(e, Log.EXCEPTION, this);

					} catch (FactoryNotFoundException e) {
						debug("Enable to close the controller", Log.EXCEPTION, this);
						debug(e.getMessage(), Log.EXCEPTION, this);
						debug(e, Log.EXCEPTION, this);
					}
				}
			}

			public void inputChanged()
			{
			}

			public void changesCancelled()
			{
			}

			/**
			 * Clears the model and the shared error list, then returns to the "search" card.
			 */
			public void quitRequested()
			{
				CollectModel model = (CollectModel)m_controller.getObject();
				model.clear();
				ErrorCollector.getInstance().clean();
				switch2SearchPanel();
			}
			
		/**
		 * Built on first use, added as the "modifScreen" card and reused afterwards.
		 */
		private DefaultInputControllerSwing m_controller = null;
		
		/**
		 * Set at each actionPerformed and read later by changesApplied as the collect being
		 * corrected.
		 */
		private ACollect selectedCollect = null;
		public void actionPerformed(ActionEvent e)
		{
			Device selectedDevice = null;
			selectedCollect=null;
			if (getTableView().getSelectedRowCount() == 1) {
				selectedCollect = getCollectWithSelectedLine();
				selectedDevice = selectedCollect.getDevice();
			}
			else {
				if(getTreePanel().getCheckedElements(Device.class).size() != 1) {
					JOptionPane.showMessageDialog(getFrame(), getTranslatableBundle().getMessage("tooMuchDeviceSelected"), 
							getTranslatableBundle().getMessage("errorOnDeviceSelection"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				try {
					selectedDevice = (Device) getTreePanel().getCheckedElements(Device.class).get(0);
				} catch (ClassCastException cce) {
					JOptionPane.showMessageDialog(getFrame(), getTranslatableBundle().getMessage("onlyOneDeviceShouldBeSelected"), 
							getTranslatableBundle().getMessage("errorOnDeviceSelection"), JOptionPane.ERROR_MESSAGE);
					return;	
				}
			}
			boolean tBased = false;
			try {
				tBased = GlobalCache.getInstance().isTBased(selectedDevice);
			} catch (Exception e3) {
				debug("Unable to know if " + selectedDevice + " is in TBased mode or not", Log.EXCEPTION, this);
				debug(e3, Log.EXCEPTION, this);
			}

			if (m_controller == null) {
				m_controller = new DefaultInputControllerSwing();
				m_controller.init(Collections.singleton(new CollectCreationInputFactory(ErrorCollector.getInstance(), tBased)));
				m_controller.addInputControllerListener(this);
				m_controller.displayQuitRequest(true);
				m_controller.addQuitRequestListener(this);
				getCenterPanel().add(m_controller, "modifScreen");
			}
			CollectModel model = createNewModel(selectedDevice);
			// The collect is tied to the chosen device, and takes the device's currency from the
			// new model when it has none of its own.
			selectedCollect.setDevice(selectedDevice);
			if (selectedCollect.getCurrency()==null)
				selectedCollect.setCurrency(model.getCurrency());
			model.fillModelWithCollect(selectedCollect);
			// Operation type 1 is set after the model is filled from the collect.
			model.setUserOperationType(1);
			model.setModuleApplet(getPkfModuleApplet());
			ErrorCollector.getInstance().clean();
			try {
				m_controller.setObjectForced(model);
			} catch (FactoryNotFoundException e1) {
				debug("Unable to display the controller!", Log.EXCEPTION, this);
				debug(e1.getMessage(), Log.EXCEPTION, this);
				debug(e1, Log.EXCEPTION, this);
			}
			getCardLayout().show(getCenterPanel(), "modifScreen");
		}

		public JMenuItem getMenuItem()
		{
			if (m_menuItem == null)
			{
				m_menuItem = new JMenuItem((String)getValue(Action.NAME), (Icon)getValue(Action.SMALL_ICON));
				m_menuItem.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e) {
						CorrectCollectAction.this.actionPerformed(e);
					}
				});
			}
			return m_menuItem;
		}
	}
	
	/**
	 * Opens a form for the selected collect and, after the user applies and confirms, drops the
	 * collect of the current table selection through dropCurrentCollect.
	 */
	protected class DeleteCollectAction extends ActionHandlerWithMenuItem implements InputControllerListener, QuitRequestListener
	{
		private static final long serialVersionUID = 1L;
		static final String IDI18N_ACTION_DEL_COLLECT = "deleteCollectAction";

		private DefaultInputControllerSwing m_controller = null;
		/**
		 * Unique per instance and passed to dropCurrentCollect so the drop runs under this
		 * action's waiting id.
		 */
		private String m_actionId = WaitingActionController.getUniqueActionId();

		public DeleteCollectAction(IModule parent)
		{
			super(parent, IDI18N_ACTION_DEL_COLLECT, 2);
		}

		public void actionPerformed(ActionEvent e)
		{
			Device selectedDevice = null;
			ACollect collectSelected = null;
			if (getTableView().getSelectedRowCount() == 1) {
				collectSelected = getCollectWithSelectedLine();
				selectedDevice = collectSelected.getDevice();
			}
			else {
				if(getTreePanel().getCheckedElements(Device.class).size() != 1) {
					JOptionPane.showMessageDialog(getFrame(), getTranslatableBundle().getMessage("tooMuchDeviceSelected"), 
							getTranslatableBundle().getMessage("errorOnDeviceSelection"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				try {
					selectedDevice = (Device) getTreePanel().getCheckedElements(Device.class).get(0);
				} catch (ClassCastException cce) {
					JOptionPane.showMessageDialog(getFrame(), getTranslatableBundle().getMessage("onlyOneDeviceShouldBeSelected"), 
							getTranslatableBundle().getMessage("errorOnDeviceSelection"), JOptionPane.ERROR_MESSAGE);
					return;	
				}
			}
			boolean tBased = false;
			try {
				tBased = GlobalCache.getInstance().isTBased(selectedDevice);
			} catch (Exception e3) {
				debug("Unable to know if " + selectedDevice + " is in TBased mode or not", Log.EXCEPTION, this);
				debug(e3, Log.EXCEPTION, this);
			}
			
			// Unlike the other edit actions, a new controller is built and added as the
			// "deleteScreen" card on every click.
			m_controller = new DefaultInputControllerSwing();
			m_controller.init(Collections.singleton(new CollectCreationInputFactory(ErrorCollector.getInstance(), tBased)));
			m_controller.addInputControllerListener(this);
			m_controller.displayQuitRequest(true);
			m_controller.addQuitRequestListener(this);
			getCenterPanel().add(m_controller, "deleteScreen");
			
			CollectModel model = createNewModel(selectedDevice);
			// The model is filled from the collect only when a single row gave a collect;
			// otherwise it holds just the device data.
			if (collectSelected!=null){
				collectSelected.setDevice(selectedDevice);
				model.fillModelWithCollect(collectSelected);
			}
			model.setUserOperationType(3);
			model.setModuleApplet(getPkfModuleApplet());
			ErrorCollector.getInstance().clean();
			try {
				m_controller.setObjectForced(model);
			} catch (FactoryNotFoundException e1) {
				debug("Unable to display the controller!", Log.EXCEPTION, this);
				debug(e1.getMessage(), Log.EXCEPTION, this);
				debug(e1, Log.EXCEPTION, this);
			}
			getCardLayout().show(getCenterPanel(), "deleteScreen");
		}		
		
		public JMenuItem getMenuItem()
		{
			if (m_menuItem == null)
			{
				m_menuItem = new JMenuItem((String)getValue(Action.NAME), (Icon)getValue(Action.SMALL_ICON));
				m_menuItem.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e) {
						DeleteCollectAction.this.actionPerformed(e);
					}
				});
			}
			return m_menuItem;
		}
		
		/**
		 * A second confirmation follows the form; only the comments are read from the model and
		 * passed on to the drop.
		 */
		public void changesApplied()
		{
			int choice = JOptionPane.showConfirmDialog(getFrame(), getTranslatableBundle().getMessage("areYouSureToDoThat"), getTranslatableBundle().getMessage("warningMessage"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
			if (choice == JOptionPane.YES_OPTION)
			{
				CollectModel cModel = (CollectModel)m_controller.getObject();
				String comments = cModel.getComments();
				dropCurrentCollect(comments, m_actionId);
			}
		}

		public void inputChanged()
		{
		}

		public void changesCancelled()
		{
		}

		/**
		 * Clears the model and the shared error list, then returns to the "search" card.
		 */
		public void quitRequested()
		{
			CollectModel model = (CollectModel)m_controller.getObject();
			model.clear();
			ErrorCollector.getInstance().clean();
			switch2SearchPanel();
		}
	}

	/**
	 * Splits the single selected collect: a form built by CollectSplitInputFactory edits a
	 * CollectModel4Split, and applying it sends each new collect together with the reduced
	 * remainder to the server.
	 */
	protected class EnterTicketCollectAction extends ActionHandlerWithMenuItem implements InputControllerListener, QuitRequestListener
	{
		private static final long serialVersionUID = 1L;
		static final String IDI18N_ACTION_ENTER_TICKET_COLLECT = "enterTicketCollectAction";

		public EnterTicketCollectAction(IModule parent) 
		{
			this(parent,10);
		}
		
		public EnterTicketCollectAction(IModule parent,int accesslevel)
		{
			super(parent, IDI18N_ACTION_ENTER_TICKET_COLLECT, accesslevel);
		}

		/**
		 * New collects come from the form's data and the remainder from the first collect built
		 * out of the model's diff. Per new collect, the new one and the remainder get status 9 and
		 * the selected collect status 11, two history lines are generated and processCollectSplit
		 * returns a list of ids. Entry 1 goes to the remainder's history and entry 2 to the new
		 * collect's, which also takes the remainder's origin id. On failure an error dialog is
		 * shown and the method returns before the reload.
		 */
		public void changesApplied()
		{
			List<ACollect> newCollects;
			CollectModel4Split model = (CollectModel4Split)m_controller.getObject();
			newCollects = model.buildCollectFromData(true);
			ACollect splitedCollectoldCollect =  (model.buildDiff().buildCollectFromData(true)).get(0);

			for (ACollect newCollect : newCollects)
			{
				newCollect.setStatus(9);
				newCollect.getHistoryCollection().getLastHistory();
				splitedCollectoldCollect.setStatus(9);
				current_collect.setStatus(11);

				splitedCollectoldCollect.setStatus(9);
				current_collect.setStatus(11);
				ArrayList<Integer> listOfId = null;	
				try
				{
					CollectHistory splitedHitory = CollectHistory.generateHistoryLine(current_collect,splitedCollectoldCollect,current_collect.getHistoryCollection().getLastHistory(),model.getComments(),getUser().getName());
					CollectHistory newCollectHitory = CollectHistory.generateHistoryLine(null,newCollect,null,model.getComments(),getUser().getName());
					listOfId = getFinancialServerConnection().processCollectSplit(current_collect,splitedCollectoldCollect,newCollect, splitedHitory, newCollectHitory);
					splitedHitory.setCollectCurrentDB_id(listOfId.get(1));
					splitedCollectoldCollect.getHistoryCollection().addHistory(splitedHitory);
					newCollectHitory.setCollectCurrentDB_id(listOfId.get(2));
					newCollectHitory.setCollectOriginDB_id(splitedHitory.getCollectOriginDB_id());
					newCollect.getHistoryCollection().addHistory(newCollectHitory);
				}catch(Exception e){

					debug(e.getMessage(), Log.EXCEPTION, this);
					debug(e, Log.EXCEPTION, this);
					JOptionPane.showMessageDialog(getFrame(), getTranslatableBundle().getMessage("errorDuringSplit"), getTranslatableBundle().getMessage("errorDuringSplitTitle"), JOptionPane.ERROR_MESSAGE);
				}
				if (listOfId == null) {
					return;
				}
			}
			// Reached only when every split call returned ids; the table is then reloaded.
			switch2SearchPanel();
			
			ReleasableWaitingActionListener rwal = new ReleasableWaitingActionListener("WAC_applyFilter", getReleasableAction());
			rwal.actionPerformed(null);

		}

		public void inputChanged()
		{
		}

		public void changesCancelled()
		{
		}

		/**
		 * Resets the form keeping currency, device and applet, returns to the "search" card and
		 * forgets the collect being split.
		 */
		public void quitRequested()
		{
			try
			{
				CollectModel model = (CollectModel)m_controller.getObject();
				PKFCurrency currency = model.getCurrency();
				Device de = model.getDevice();
				PkfModuleApplet parent = model.getModuleApplet();
				model.clear();
				model.setCurrency(currency);
				model.setDevice(de);
				model.setModuleApplet(parent);
				ErrorCollector.getInstance().clean();
				m_controller.setObjectForced(model);
				switch2SearchPanel();
			}
			catch (FactoryNotFoundException e)
			{
				debug("Exception raised when cancelling edition", Log.EXCEPTION, this);
				debug(e.getMessage(), Log.EXCEPTION, this);
				debug(e, Log.EXCEPTION, this);
			}
			current_collect=null;
			current_collect=null;
		}
		/**
		 * Built on first use, added as the "splitScreen" card and reused afterwards.
		 */
		private DefaultInputControllerSwing m_controller = null;
		/**
		 * Set by actionPerformed from the single selected row and read by changesApplied as the
		 * collect being split.
		 */
		private ACollect current_collect=null;
		
		public void actionPerformed(ActionEvent e)
		{
			Device selectedDevice = null;
			if (getTableView().getSelectedRowCount() == 1) {
				current_collect = getCollectWithSelectedLine();
				selectedDevice = current_collect.getDevice();
			}
			else {
				if(getTreePanel().getCheckedElements(Device.class).size() != 1) {
					JOptionPane.showMessageDialog(getFrame(), getTranslatableBundle().getMessage("tooMuchDeviceSelected"), 
							getTranslatableBundle().getMessage("errorOnDeviceSelection"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				try {
					selectedDevice = (Device) getTreePanel().getCheckedElements(Device.class).get(0);
				} catch (ClassCastException cce) {
					JOptionPane.showMessageDialog(getFrame(), getTranslatableBundle().getMessage("onlyOneDeviceShouldBeSelected"), 
							getTranslatableBundle().getMessage("errorOnDeviceSelection"), JOptionPane.ERROR_MESSAGE);
					return;	
				}
			}
			boolean tBased = false;
			try {
				tBased = GlobalCache.getInstance().isTBased(selectedDevice);
			} catch (Exception e3) {
				debug("Unable to know if " + selectedDevice + " is in TBased mode or not", Log.EXCEPTION, this);
				debug(e3, Log.EXCEPTION, this);
			}
			
			if (m_controller == null) {
				m_controller = new DefaultInputControllerSwing();
				m_controller.init(Collections.singleton(new CollectSplitInputFactory(ErrorCollector.getInstance(), tBased)));
				m_controller.addInputControllerListener(this);
				m_controller.displayQuitRequest(true);
				m_controller.addQuitRequestListener(this);
				getCenterPanel().add(m_controller, "splitScreen");
			}
			// The plain model is filled from the collect first, then wrapped in
			// CollectModel4Split, which receives operation type 2 and is what the controller
			// edits.
			CollectModel model = createNewModel(selectedDevice);
			current_collect.setDevice(model.getDevice());
			model.fillModelWithCollect(current_collect);
			model.setModuleApplet(getPkfModuleApplet());
			CollectModel4Split model4Split = new CollectModel4Split(model);			
			model4Split.setUserOperationType(2);
			ErrorCollector.getInstance().clean();
			try {
				m_controller.setObjectForced(model4Split);
			} catch (FactoryNotFoundException fnfe) {
				debug("Unable to display the controller!", Log.EXCEPTION, this);
				debug(fnfe.getMessage(), Log.EXCEPTION, this);
				debug(fnfe, Log.EXCEPTION, this);
			}
			getCardLayout().show(getCenterPanel(), "splitScreen");
		}

		public JMenuItem getMenuItem()
		{
			if (m_menuItem == null)
			{
				m_menuItem = new JMenuItem((String)getValue(Action.NAME), (Icon)getValue(Action.SMALL_ICON));
				m_menuItem.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e) {
						EnterTicketCollectAction.this.actionPerformed(e);
					}
				});

			}
			return m_menuItem;
		}
	}
	

	/**
	 * Base for actions that also appear in the context submenu; setEnabled keeps the toolbar
	 * action and its menu item in the same state.
	 */
	protected abstract class ActionHandlerWithMenuItem extends ActionHandler
	{
		protected JMenuItem m_menuItem = null;
		public ActionHandlerWithMenuItem(IModule parent, String strName, int iAccess)
		{
			super(parent, strName, iAccess);
		}

		abstract public JMenuItem getMenuItem();
		
		public void setEnabled(boolean newValue)
		{
			super.setEnabled(newValue);
			getMenuItem().setEnabled(newValue);
		}
	}
	
	/**
	 * Reload task run through ReleasableWaitingActionListener: it shows the "search" card,
	 * refreshes the member summary, reloads the table data and recomputes the create action.
	 */
	private class CollectReleasableAction implements IReleasableAction
	{
		/**
		 * Starts true and only turns false in releaseAction, so a release that arrives before
		 * setReleasableObject is remembered.
		 */
		boolean isProcessNotReleased=true; 
		private IreleasableObject obj;
		public void performAction(IProgressionListener listener){
			switch2SearchPanel();
			updateMemberSummary();
			// Passes itself along so the loader can register the object to release through
			// setReleasableObject.
			updateData(this, listener);
			enableCreateCollectActionIfNoCollectIsSelected();
		}
		
		public void releaseAction(){
			isProcessNotReleased = false; 
			if (obj != null) obj.releaseProcess();
		}

		public void setReleasableObject(IreleasableObject ObjectToRelease){
			obj = ObjectToRelease;
			// Handles a release requested before the object was known by releasing it as soon as
			// it is set.
			if (!isProcessNotReleased) obj.releaseProcess();
		}

		
	}

	/**
	 * Mutable int counter starting at 0 whose toString gives the decimal value.
	 */
	protected class CollectLabelNumber
	{
		private int m_value = 0;

		public void increment()
		{
			m_value ++;
		}

		public String toString()
		{
			return "" + m_value;
		}
	}

	/**
	 * Mutable long running total starting at 0; add accepts negative values and toString gives the
	 * decimal sum.
	 */
	protected class TransactionLabelNumber
	{
		private long m_value = 0;

		public void add(long value)
		{
			m_value += value;
		}

		public String toString()
		{
			return "" + m_value;
		}
	}

	@Override
	protected boolean implIncludeFdpForFdpList(IFdp fdp) {
		return (!(fdp instanceof PaymentTypeFDP)); 
	}
}
