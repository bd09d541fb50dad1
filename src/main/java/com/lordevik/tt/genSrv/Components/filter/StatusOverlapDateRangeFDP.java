/*
 * Filter parameters for a begin and end date, with a fixed display name. getDefaultImplementation
 * names StatusOverlapDateRangeFilter as the filter that uses them. The dates are set only in the
 * constructor.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

import java.util.Date;

public class StatusOverlapDateRangeFDP implements IFdp {

    Date m_begin;
    Date m_end;

    public StatusOverlapDateRangeFDP(Date begin, Date end) {
        m_begin = begin;
        m_end = end;
    }

    private static final long serialVersionUID = 474455078800809557L;

    public String getDisplayName() {
        return "StatusOverlapDateRange";
    }

    /**
     * Ignores the given name, so getDisplayName always returns the fixed text.
     */
    public void setDisplayName(String name) {
        // we should not change name

    }

    public Class< ? extends IFilter> getDefaultImplementation() {
        return StatusOverlapDateRangeFilter.class;
    }

    public Date getBegin() {
        return m_begin;
    }

    public Date getEnd() {
        return m_end;
    }

}
