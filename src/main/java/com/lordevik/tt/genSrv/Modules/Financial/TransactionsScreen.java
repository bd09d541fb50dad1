package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.ValuesSet;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupViewUserProfile;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.PkfsGroupingViewer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IProgressionListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IReleasableAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IreleasableObject;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.Financial.GroupingTransactions.TransactionGroupingForViews;
import com.lordevik.tt.genSrv.Modules.Financial.Sales.SaleDialog;
import com.lordevik.tt.genSrv.Modules.Financial.UIUtilities.TbasedTransactionsColumnFactoryNoClaimManagement;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions.ConfigColumnTableAction;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.financial.TransactionTotalsByCurrency;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TbasedTransaction;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.rmi.RemoteException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * This class is in charge of managing the transaction screen.
 */
public class TransactionsScreen
    extends
        FinancialModuleAppletSubScreen<ValuesSet<TbasedTransaction>>
{

    private static final String I18N_INCOMPLETE_DATA_TOOLTIP = "incompleteData.tip"; //$NON-NLS-1$

    private static final String I18N_INCOMPLETE_DATA = "incompleteData"; //$NON-NLS-1$

    
    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = -394325786669362934L;

    /**
     * Key to get the internationalized screen name.
     */
    private static final String IDI18N_TRANSACTION = "transaction"; //$NON-NLS-1$

    /**
     * Key to get action name to config columns in current menu.
     */
    private static final String IDI18N_ACTION_CONFIG_TRANSACTION_TABLE = "actionConfigCurrentTable.transaction"; //$NON-NLS-1$

    /**
     * Key to get action name to config columns in aggregation menu.
     */
    private static final String IDI18N_ACTION_CONFIG_TRANSACTION_AGGREGATION = "actionConfigCurrentAggregation.transaction"; //$NON-NLS-1$

    /**
     * Key to get screen name in menu.
     */
    private static final String IDI18N_MNU_LABEL = "mnuLabel.transaction"; //$NON-NLS-1$

    /**
     * Key to get the translated label of the number of transactions.
     */
    private static final String I18N_TOTAL_TRANSACTIONS_NUMBER = "totalTransactionsNumber"; //$NON-NLS-1$

    /**
     * Key to get the translated warning for incomplete data with totals.
     */
    private static final String I18N_INCOMPLETE_DATA_AND_TOTALS = "incompleteDataAndTotals"; //$NON-NLS-1$

    /**
     * The name of the screen.
     */
    private static final String IDUP_TRANSACTION = "Transaction"; //$NON-NLS-1$

    /**
     * Name of the screen used by prefs.ini.
     */
    private static final String IDINI_TRANSACTION = "transaction"; //$NON-NLS-1$
    

    /**
     * Creates an instance of <code>TransactionsScreen</code>.
     * 
     * @param parent
     * 			<code>FinancialModuleApplet</code> that owns the sub-screen
     */
    public TransactionsScreen(FinancialModuleApplet parent) {
        
        super(IDUP_TRANSACTION, parent);
        
        // Double clicks on the table open the sale details through showDetails.
        super.getTableView().addMouseListener(new MyMouseListener(this));

        // showDetails reads one selected row, so only single selection is allowed.
        super.getTableView().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    
    /**
     * Returns the list of actions dedicated to the menu.
     * 
     * @return List containing the actions to access the configuration of
     *         displayed columns of the table and of the aggregation.
     */
    protected List<ActionHandler> getMenuElements() { 
    	
    	List<ActionHandler> menuElements = new ArrayList<ActionHandler>();
    	
        // The last argument, 4, is passed through to the column configuration action as given.
        menuElements.add(new ConfigColumnTableAction(getPkfModuleApplet(), 
        																IDI18N_ACTION_CONFIG_TRANSACTION_TABLE, getTableView(),
        																getTableView().getUserProfile(),
        																4));

        menuElements.add(getGroupView().getViewer().getColumnConfigAction(getPkfModuleApplet(), 
                IDI18N_ACTION_CONFIG_TRANSACTION_AGGREGATION, 4));

        return menuElements; 
   }



    /**
     * {@link JTableView#displayFooter(boolean)}.
     * Here it is inactivated so that the last line of the Table is not displayed
     * 
     */
	protected void implInitJTableView(JTableView jTList) {
		// The footer of totals built from the column factory is not shown on this screen.
		jTList.displayFooter(false);
	}
	
	 /**
     * {@inheritDoc}
     */
    protected String getPrefixInIniFile() {
        return IDINI_TRANSACTION;
    }

    /**
     * {@inheritDoc}
     */
    protected String getI18NScreenName() {
    	//Generic key
        return IDI18N_TRANSACTION;
    }

    /**
     * {@inheritDoc}
     */
    protected String getI18NKeyForMenu() {
    	//Generic key
        return IDI18N_MNU_LABEL;
    }

    /**
     * {@inheritDoc}
     */
    protected TransactionModifyDialog createFilterModifyDialog() {
        return new TransactionModifyDialog(this);
    }

    /**
     * {@inheritDoc}
     */
    protected PkfsColumnFactory getSpecificColumnFactory() {
    	
    	
    	// Access right 15 picks the factory with claim management; the same check also gates
    	// implSpecificModel and showDetails, so these three must stay in step.
    	if(checkAccessFor(15)){
    		return new TbasedTransactionsColumnFactory(getTranslatableBundle());	
    	}else{
        return new TbasedTransactionsColumnFactoryNoClaimManagement(getTranslatableBundle());
    	}
    }

    /**
     * {@inheritDoc}
     */
    protected JTableView getSpecificJTableView() {
        return new TransactionTableView(getTableModel(), getI18NScreenName2());
    }

    /**
     * {@inheritDoc}
     */
    protected GroupViewUserProfile getDefaultGroupViewUserProfile() {
        return TransactionGroupingForViews.getDefaultGroupViewUserProfiles();
    }

    /**
     * {@inheritDoc}
     */
    protected PkfsGroupingViewer<TbasedTransaction> getSpecificGroupingViewer() {
        return new TransactionGroupingForViews<TbasedTransaction>(getTreePanel(), getUser(), this);
    }

    /**
     * {@inheritDoc}
     */
    protected String getSpecificTabTitle() {
        return "tab.transactions"; //$NON-NLS-1$
    }

    /**
     * {@inheritDoc}
     */
    protected CollectionContainer<TbasedTransaction> getCollectionContainerOfData(final IFdp fdp)
            throws RemoteException, FailedRequestException {
    	TransactionModifyDialog tmd = (TransactionModifyDialog)getFilterModifyDialog();
       // The data uses the default locale of the JVM, not the user's locale; the last argument is
       // passed as true.
       return getFinancialServerConnection().getTransactions(getFinancialModuleApplet().getClientId(),
                                                              Locale.getDefault(), fdp, true);
    }
    
    /**
     * Overloaded (here): if no rights to claim management, the status of each transaction is reset to 0.
     */
    @SuppressWarnings("unchecked")
	protected ValuesSet implSpecificModel(final ValuesSet vs) {
    	// Without right 15 every status is set to 0 before display, so no claim state shows.
    	if(!checkAccessFor(15)){
        	for (Object obj : vs){
        		((TbasedTransaction)obj).setStatus(0);
        	}
        }
    	return vs;
    }

    /**
     * Basic refresh part + updates warning-panel
     * 
     *  @param releasableAction
     *  		action to be launched
     * 	@param progressionLisener
     * 			set of progression listener
     */
    protected void updateData(IReleasableAction releasableAction, IProgressionListener progressionLisener) {
    	
    	// The base refresh must run first, since it sets the warning panel's visibility that is
    	// tested next.
    	super.updateData(releasableAction, progressionLisener);
		TransactionModifyDialog tmd = (TransactionModifyDialog) getFilterModifyDialog();
		
        // The message is rebuilt only when data is incomplete; otherwise the panel is left as it
        // is.
        if (getRightModulePanel().getWarningPanel().isVisible()) {
            StringBuffer sb = new StringBuffer(getTranslatableBundle().getMessage(I18N_INCOMPLETE_DATA));

            boolean b = tmd.getGlobalTransactionTotalFilterPanel().getUserProfile();

            // When the profile flag asks for totals, the message is replaced by the version with
            // totals and then extended per currency.
            if (b) {
                try {
                    sb = new StringBuffer(getTranslatableBundle().getMessage(I18N_INCOMPLETE_DATA_AND_TOTALS));

                    List<TransactionTotalsByCurrency> totals = getFinancialServerConnection().getTransactionTotals(
                                                                                                                    getCompositeFdp());

                    updateTextFieldTextWithTotals(sb, totals);
                } catch (RemoteException e) {
                	debug(e, Log.EXCEPTION, this);
                }

                
            }
        

            this.getRightModulePanel().setWarningPanelText(sb.toString(),
                                                     getTranslatableBundle().getMessage(I18N_INCOMPLETE_DATA_TOOLTIP), true);
            this.getRightModulePanel().setWarningPanelVisible(true);
          
        }
    }
    
    /**
     * Get the releasable action of the transaction screen
     *         
     * @return TransactionReleasableAction = releasable action 
     */
    protected IReleasableAction getReleasableAction() {
    	return new TransactionReleasableAction();
    }
    
    /**
     * The flag and object handle either order of calls: releasing first makes a later registration
     * release at once.
     */
    private class TransactionReleasableAction implements IReleasableAction {

    	boolean isProcessNotReleased = true;
    	
        IreleasableObject obj;

		public void performAction(IProgressionListener progr) {
        	    		
    		// The member summary is updated before the data refresh on each run.
    		updateMemberSummary();
    		updateData(this, progr);
		}
        
		/**
		 * Marks the action as released and releases the registered object, if any.
		 */
		public void releaseAction() {
			isProcessNotReleased = false;
			if (obj != null){
				obj.releaseProcess();
			}	
		}

		/**
		 * Registers the object to release. If the action has already been released,
		 * the object is released at once.
		 */
		public void setReleasableObject(IreleasableObject ObjectToRelease) {
			obj = ObjectToRelease;
			if (!isProcessNotReleased){
				// The object was registered after release, so it is released straight away.
				obj.releaseProcess();
			}
		}
    	
    }
    
 
    private void updateTextFieldTextWithTotals(StringBuffer text,
                                              Collection<TransactionTotalsByCurrency> transactionsTotals) {
    	 for (TransactionTotalsByCurrency totalsByCurrency : transactionsTotals) {
             // Each line becomes text such as " <amount> [1,234 <label>]", with the count
             // formatted in the user's locale.
             PKFCurrency currency = PKFCurrency.getInstance(totalsByCurrency.getCurrency());
             CurrencyAmount dbCurrencyAmount = new CurrencyAmount(currency, totalsByCurrency
                     .getTotalAmount());
             text.append(" " + dbCurrencyAmount + " ["
                     + NumberFormat.getInstance(getUser().getLocale()).format(
                                                                              totalsByCurrency
                                                                                      .getTransactionNumber()) + " "
                     + getTranslatableBundle().getMessage(I18N_TOTAL_TRANSACTIONS_NUMBER) + "]");
         }

	}
    
    protected void showDetails() {
    	// Without right 15 a double click does nothing.
    	if (checkAccessFor(15)) {
    		try {
    			// With no row selected the index is -1 and the failure goes to the catch block
    			// below.
    			int i = getTableView().getSelectedRow();
    			TbasedTransaction t = (TbasedTransaction) getTableModel().getElementAtRow(i);
    			Sale sale = getFinancialServerConnection().getTransactionDetail(t.getIdentifier());
    			if (sale != null) {
    				// The device's time zone is looked up so the dialog shows times in the
    				// device's local time.
    				TimeZone timeZone = GlobalCache.getInstance().getFieldsForDevice(
    						sale.getDevice().getUniqueDeviceId()).getTimeZone();
    				// Shows the sale details on the event dispatch thread
    				SwingUtilities.invokeLater(new Runnable() {
    					public void run() {
    						new SaleDialog(sale, false, getUser().getLocale(), timeZone).setVisible(true);
    					}
    				});
    			}
    		} catch (Exception e) {
    			// Any failure, remote or lookup, is handed to the application handler rather than
    			// thrown back to the mouse listener.
    			ApplicationContext.handleException(e);
    		}
    	}
    }
   
    private class MyMouseListener implements MouseListener {

    	private TransactionsScreen m_owner;
    	
    	public MyMouseListener(TransactionsScreen owner) {
			m_owner = owner;
		}
    	
		public void mouseClicked(MouseEvent arg0) {
			// Only double and further clicks count; single clicks just select a row.
			if (arg0.getClickCount() >= 2) {
				m_owner.showDetails();
			}
		}
		
		public void mouseEntered(MouseEvent arg0) {		
		}
		
		public void mouseExited(MouseEvent arg0) {			
		}
		
		public void mousePressed(MouseEvent arg0) {			
		}
		
		public void mouseReleased(MouseEvent arg0) {			
		}
    	
    }
    /**
     * Builds the screen: the right panel is wrapped in a panel with a
     * <code>BorderLayout</code> before the panels are installed.
     */
    public void initGUI(){
        // The BorderLayout CENTER wrapper makes the right panel fill the space it is given.
        JPanel rightPanel = new JPanel();
        rightPanel.setLayout(new BorderLayout());
        rightPanel.add(getRightPanel(), BorderLayout.CENTER);
        installPanels(getLeftPanel(), rightPanel);
    }
}
