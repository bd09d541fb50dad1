/*
 * Exposes the details panel through the summary-panel interface; the no-argument form passes null,
 * which leaves the text empty.
 */
package com.lordevik.tt.genSrv.Components.filter;

public class FilterSummaryPanel extends FiltersDetailsPanel implements IFilterSummaryPanel {
	private static final long serialVersionUID = -807417598419694915L;
		
	public FilterSummaryPanel() throws Exception {
       this(null);
    }

    public FilterSummaryPanel(String[] arrDetailsArea) throws Exception {
        super(arrDetailsArea);
    }
}
