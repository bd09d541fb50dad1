/*
 * Filter dialog for the transactions screen. It builds its own time, type, status, card and sale
 * id panels and combines them with panels inherited from the base dialog. implInitFilterPanel
 * creates these panels, and implInit, implSetActive and implCancelPerformAction all use them, so
 * they rely on that method having run first. On activation the active flags of five panels are
 * saved and cancelling restores them, which discards changes made to those flags while the dialog
 * was open. getFilterPanels decides which panels appear, and in what order, from the user's access
 * rights.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class TransactionModifyDialog extends FinancialFilterDialog<TransactionsScreen> {
    private static final String IDI18N_TRANSACTION = "filter.transaction.category";
    private static final String IDI18N_GROUP_BY    = "groupby.title";

    private static final long serialVersionUID = -3713625980407630513L;

    /**
     * Panels owned by this dialog, created in implInitFilterPanel and null until then.
     */
    private TransactionStatusFilterPanel     m_transactionStatusFilterPanel;
    private TransactionCardSnFilterPanel     m_transactionCardSnFilterPanel;
    private TransactionPndSaleIdFilterPanel  m_transactionPndSaleIdFilterPanel;

    private TransactionTypeFilterPanel m_transactionTypeFilterPanel;

    private TimeFilterPanel                  m_timeFilterPanel;
    private GroupByFilterPanel               m_groupByFilterPanel;
    private GlobalTransactionTotalFilterPanel m_globalTransactionTotalFilterPanel;

    // Remember states on activate, to restore on cancel
    private boolean m_timeActiveState;
    private boolean m_transactionTypeActiveState;
    private boolean m_transactionStatusActiveState;
    private boolean m_transactionCardSnActiveState;
    private boolean m_transactionPndSaleActiveState;

    public TransactionModifyDialog(TransactionsScreen transactionScreen) {
        super(transactionScreen);
    }

    public TransactionStatusFilterPanel getConcludedFilterPanel() {
        return m_transactionStatusFilterPanel;
    }

    public TransactionCardSnFilterPanel getCardIdentityFilterPanel() {
        return m_transactionCardSnFilterPanel;
    }

    public TransactionPndSaleIdFilterPanel getTransactionPndSaleIdFilterPanel() {
        return m_transactionPndSaleIdFilterPanel;
    }

    public GroupByFilterPanel getGroupByFilterPanel() {
        return m_groupByFilterPanel;
    }

    public GlobalTransactionTotalFilterPanel getGlobalTransactionTotalFilterPanel() {
        return m_globalTransactionTotalFilterPanel;
    }

    @Override
    protected void implInit() {
        m_transactionTypeFilterPanel.rebuildTransactionList();
    }

    /**
     * Only the active flags are restored; text, dates and other selections changed inside the
     * panels are kept.
     */
    @Override
    protected void implCancelPerformAction() {
        // restore the states remembered on activate:
        m_timeFilterPanel.setActive(m_timeActiveState);
        m_transactionTypeFilterPanel.setActive(m_transactionTypeActiveState);
        m_transactionStatusFilterPanel.setActive(m_transactionStatusActiveState);
        m_transactionCardSnFilterPanel.setActive(m_transactionCardSnActiveState);
        m_transactionPndSaleIdFilterPanel.setActive(m_transactionPndSaleActiveState);
    }

    @Override
    protected void implSetActive() {
        // Remember states on activate, to restore on cancel
        m_timeActiveState = m_timeFilterPanel.isActive();
        m_transactionTypeActiveState = m_transactionTypeFilterPanel.isActive();
        m_transactionStatusActiveState = m_transactionStatusFilterPanel.isActive();
        m_transactionCardSnActiveState = m_transactionCardSnFilterPanel.isActive();
        m_transactionPndSaleActiveState = m_transactionPndSaleIdFilterPanel.isActive();
    }

    /**
     * Returns the panels in display order, with the base dialog's null-value, full-date, user and
     * payment panels placed among them. The card and sale id panels are created for every user but
     * listed only when the check passes. The global total panel always comes last.
     */
    @Override
    protected List<AbstractFilterPanel<? extends Serializable>> getFilterPanels() {
        List<AbstractFilterPanel<?>> filterPanel = new LinkedList<AbstractFilterPanel<?>>();
        filterPanel.add(getNullValuesFilterPanel());
        filterPanel.add(getDateFullFilterPanel());
        filterPanel.add(m_timeFilterPanel);
        filterPanel.add(getUserFilterPanel());
        filterPanel.add(getPaymentFilterPanel());
        filterPanel.add(m_transactionTypeFilterPanel);
        filterPanel.add(m_transactionStatusFilterPanel);

        // card and sale id filters need access right 15
        if (getFinancialModuleAppletSubScreen().checkAccessFor(15)) {
            filterPanel.add(m_transactionCardSnFilterPanel);
            filterPanel.add(m_transactionPndSaleIdFilterPanel);
        }
        filterPanel.add(m_globalTransactionTotalFilterPanel);
        return (List) filterPanel;
    }

    /**
     * Creates the filter panels; the transaction type list is rebuilt in implInit.
     */
    @Override
    protected void implInitFilterPanel()
    {
        final TranslatableBundle tb= getTranslatableBundle();
        m_transactionPndSaleIdFilterPanel = new TransactionPndSaleIdFilterPanel(tb);
        m_transactionCardSnFilterPanel = new TransactionCardSnFilterPanel(tb);
        // Access right 15 is checked again here and passed to the status panel, matching the check
        // in getFilterPanels.
        final boolean right = getFinancialModuleAppletSubScreen().checkAccessFor(15);
        m_transactionStatusFilterPanel = new TransactionStatusFilterPanel(tb, right);
        m_globalTransactionTotalFilterPanel = new GlobalTransactionTotalFilterPanel(tb.getMessage("filter.globaltransaction.message"));

        m_transactionTypeFilterPanel = new TransactionTypeFilterPanel(tb, getFinancialModuleAppletSubScreen().getUser());
        m_timeFilterPanel = new TimeFilterPanel(tb);

        m_timeFilterPanel.setActive(false);
        
    }
}
