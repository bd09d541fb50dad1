/*
 * Empty marker type; FiltersManager casts implementations to Component for its details panel.
 */
package com.lordevik.tt.genSrv.Components.filter;

public interface IFilterSummaryPanel {	
}
