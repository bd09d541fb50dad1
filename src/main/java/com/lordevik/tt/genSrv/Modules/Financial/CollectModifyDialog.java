/*
 * Filter dialog for the collect screen. It creates the collect-specific filter panels and lists
 * them together with the inherited shared panels. It also remembers two settings so it can put
 * them back when the user cancels. implInitFilterPanel creates the collect type panel first,
 * because the group-by panel is wired to it and the user filter panel takes it as its operation
 * type panel. implSetActive takes a snapshot of the type panel's active flag and the group-by
 * selection, and implCancelPerformAction writes those values back.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Services.financial.businessObjects.StatusObject;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class CollectModifyDialog extends FinancialFilterDialog<CollectScreen> {

    private static final long serialVersionUID = -507150605424689196L;

    /**
     * Collect type filter panel.
     */
    private CollectTypeFilterPanel m_collectFilterPanel;
    private CollectGroupByFilterPanel m_collectGroupByFilterPanel;
    private CollectNumberRangeFilterPanel m_collectNumberRangePanel;
    private CollectReconstructedFilterPanel m_collectReconstructedFilterPanel;
    private CollectStatusFilterPanel m_collectStatusFilterPanel;

    // state memory
    private boolean m_collectActiveState;
    /**
     * Both flags are written only by implSetActive and read only by implCancelPerformAction; until
     * implSetActive runs, both hold false.
     */
    private boolean m_groupByCollectState;

    /**
     * Constructor.
     *
     * @param collectScreen the screen this dialog filters.
     */
    public CollectModifyDialog(final CollectScreen collectScreen) {
        super(collectScreen);
    }

    @Override
    protected void implInitFilterPanel() {
        // Built first because the group-by panel below keeps this instance and calls it from its
        // check box listener.
        m_collectFilterPanel = new CollectTypeFilterPanel(getTranslatableBundle(), getFinancialModuleAppletSubScreen().getUser());
        m_collectGroupByFilterPanel = new CollectGroupByFilterPanel(getTranslatableBundle(), m_collectFilterPanel);
        // The status panel is limited to collection statuses.
        m_collectStatusFilterPanel = new CollectStatusFilterPanel(getTranslatableBundle(), StatusObject.CollectType.COLLECTION);
        m_collectNumberRangePanel = new CollectNumberRangeFilterPanel(getTranslatableBundle());
        m_collectReconstructedFilterPanel = new CollectReconstructedFilterPanel(getTranslatableBundle());
        // The user filter panel shares this same type panel instance, so a change made through
        // either one shows in both.
        getUserFilterPanel().setOperationTypeFilterPanel(m_collectFilterPanel);

    }

    /** {@inheritDoc} */
    @Override
    protected void implCancelPerformAction() {
        // The active flag is restored first, and the next call may then click the group-by box. If
        // the saved selection is true and the box is currently clear, that click deactivates and
        // disables the type panel again, overriding the flag just restored.
        m_collectFilterPanel.setActive(m_collectActiveState);

        m_collectGroupByFilterPanel.setCollectActive(m_groupByCollectState);
    }

    /** {@inheritDoc} */
    @Override
    protected List<AbstractFilterPanel<? extends Serializable>> getFilterPanels() {
        // using list get insertion order.
        List<AbstractFilterPanel<? extends Serializable>> filterPanel = new LinkedList<AbstractFilterPanel<? extends Serializable>>();
        // The group-by panel comes first and the collect number range panel last. The null values,
        // date, payment and user panels come from inherited getters.
        filterPanel.add(getCollectGroupByFilterPanel());
        filterPanel.add(getCollectReconstructedFilterPanel());
        filterPanel.add(getNullValuesFilterPanel());
        filterPanel.add(getDateFullFilterPanel());
        filterPanel.add(getPaymentFilterPanel());
        filterPanel.add(getCollectFilterPanel());
        filterPanel.add(getCollectStatusFilterPanel());
        filterPanel.add(getUserFilterPanel());
        filterPanel.add(getCollectNumberRangePanel());

        return filterPanel;
    }

    @Override
    protected void implInit() {
        // Needs implInitFilterPanel to have created the panel already; if this ran earlier,
        // m_collectFilterPanel would still be null.
        m_collectFilterPanel.rebuildTransactionList();
    }

    @Override
    protected void implSetActive() {
        this.m_collectActiveState = this.m_collectFilterPanel.isActive();
        // This records the check box selection, not the type panel's enabled state. On cancel, the
        // enabled state is rebuilt by the group-by listener only if the selection actually
        // changes.
        this.m_groupByCollectState = this.m_collectGroupByFilterPanel.isGroupByCollect();
    }

    /**
     * @return the m_collectFilterPanel
     */
    public CollectTypeFilterPanel getCollectFilterPanel() {
        return m_collectFilterPanel;
    }

    /**
     * @return the m_collectNumberRangePanel
     */
    public CollectNumberRangeFilterPanel getCollectNumberRangePanel() {
        return m_collectNumberRangePanel;
    }

    /**
     * @return the m_collectReconstructedFilterPanel
     */
    public CollectReconstructedFilterPanel getCollectReconstructedFilterPanel() {
        return m_collectReconstructedFilterPanel;
    }

    /**
     * @return the m_collectStatusFilterPanel
     */
    public CollectStatusFilterPanel getCollectStatusFilterPanel() {
        return m_collectStatusFilterPanel;
    }

    /**
     * @return the m_collectGroupByFilterPanel
     */
    public CollectGroupByFilterPanel getCollectGroupByFilterPanel() {
        return m_collectGroupByFilterPanel;
    }

    /**
     * @param collectFilterPanel the m_collectFilterPanel to set
     */
    protected void setCollectFilterPanel(CollectTypeFilterPanel collectFilterPanel) {
        // Replacing a panel through these setters does not rewire the group-by panel or the user
        // filter panel, which keep the type panel they were given.
        this.m_collectFilterPanel = collectFilterPanel;
    }

    /**
     * @param collectNumberRangePanel the m_collectNumberRangePanel to set
     */
    protected void setCollectNumberRangePanel(CollectNumberRangeFilterPanel collectNumberRangePanel) {
        this.m_collectNumberRangePanel = collectNumberRangePanel;
    }

    /**
     * @param collectReconstructedFilterPanel the m_collectReconstructedFilterPanel to set
     */
    protected void setCollectReconstructedFilterPanel(CollectReconstructedFilterPanel collectReconstructedFilterPanel) {
        this.m_collectReconstructedFilterPanel = collectReconstructedFilterPanel;
    }

    /**
     * @param collectStatusFilterPanel the m_collectStatusFilterPanel to set
     */
    protected void setCollectStatusFilterPanel(CollectStatusFilterPanel collectStatusFilterPanel) {
        this.m_collectStatusFilterPanel = collectStatusFilterPanel;
    }

    /**
     * @param collectGroupByFilterPanel the m_collectGroupByFilterPanel to set
     */
    protected void setCollectGroupByFilterPanel(CollectGroupByFilterPanel collectGroupByFilterPanel) {
        this.m_collectGroupByFilterPanel = collectGroupByFilterPanel;
    }
}
