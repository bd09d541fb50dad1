package com.lordevik.tt.genSrv.Components.filter;

/**
 * Receives the text summaries, one per filter kind, for display.
 */
public interface IFilterSummary {

    /**
     * Update the filter summary. Set the members summary.
     * 
     * @param sSummary
     *            the summary to display on UI.
     */
    public void updateMemberFilterSummary(String sSummary);

    /**
     * Update the filter summary. Set the states summary.
     * 
     * @param sSummary
     *            the summary to display on UI.
     */
    public void updateCurrentStateFilterSummary(String sSummary);

    /**
     * Update the filter summary. Set the categories summary.
     * 
     * @param sSummary
     *            the summary to display on UI.
     */
    public void updateCategoryFilterSummary(String sSummary);

    /**
     * Update the filter summary. Set the date summary.
     * 
     * @param sSummary
     *            the summary to display on UI.
     */
    public void updateCurrentDateFilterSummary(String sSummary);	
}
