package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IExtStatus;

import java.util.Date;

/**
 * Filter of {@link StatusOverlapDateRangeFDP}: keeps the statuses whose period, from their device
 * start date to their device end date (open while it has none), overlaps the range.
 */
public class StatusOverlapDateRangeFilter implements IFilter {
    private StatusOverlapDateRangeFDP m_fdp;

    public void init(IFdp fdp, IFdpResolver resolver) throws Exception {
        m_fdp = (StatusOverlapDateRangeFDP) fdp;
    }

    public boolean accept(Object obj) {
        if (!(obj instanceof IExtStatus)) {
            return false;
        }
        IExtStatus status = (IExtStatus) obj;
        Date begin = m_fdp.getBegin();
        Date end = m_fdp.getEnd();
        // A status without a device start date never matches.
        if (status.getDeviceStartDate() == null) {
            return false;
        }
        // Comparisons are strict, and a null bound means unbounded. With a range of 10:00 to
        // 11:00, a status from 09:00 to 10:00 is rejected, and one from 09:00 to 10:01 is kept.
        boolean startsBeforeEnd = end == null || status.getDeviceStartDate().getTime() < end.getTime();
        boolean endsAfterBegin = begin == null || status.getDeviceEndDate() == null
                || status.getDeviceEndDate().getTime() > begin.getTime();
        return startsBeforeEnd && endsAfterBegin;
    }

    public String getWhereClause() {
        // The overlap is checked on each row by accept.
        return null;
    }
}
