/*
 * Keeps the statuses whose type is held by a StatusTypeFDP, in memory through accept and in the
 * database through an SQL IN condition. init must run first, since both methods read the
 * descriptor it stores. The descriptor's collection is read again on every call, so changes made
 * to it after init still count.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.StatusService.StatusRepository;
import com.lordevik.tt.genSrv.Services.StatusService.StatusType;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IExtStatus;

import java.util.Collection;
import java.util.Iterator;

/**
 * Filter of {@link StatusTypeFDP}: keeps the statuses whose type is one of the descriptor's.
 */
public class StatusTypeFilter implements IFilter {
    private StatusTypeFDP m_fdp;

    public void init(IFdp fdp, IFdpResolver resolver) throws Exception {
        m_fdp = (StatusTypeFDP) fdp;
    }

    public boolean accept(Object obj) {
        if (obj instanceof IExtStatus) {
            // Extended statuses are matched by numeric id. A listed type whose id is null never
            // matches, and an empty list rejects every status.
            int typeId = ((IExtStatus) obj).getStatusTypeId();
            for (StatusType type : m_fdp.getFilteredStatusTypes()) {
                if (type.getStatusTypeId() != null && type.getStatusTypeId().intValue() == typeId) {
                    return true;
                }
            }
            return false;
        }
        if (obj instanceof StatusType) {
            return m_fdp.getFilteredStatusTypes().contains(obj);
        }
        return false;
    }

    public String getWhereClause() {
        Collection<StatusType> types = m_fdp.getFilteredStatusTypes();
        // Null means that no condition is added. For types with ids 3 and 7 the clause reads
        // "<column> IN (3, 7)".
        if (types == null || types.isEmpty()) {
            return null;
        }
        StringBuffer sb = new StringBuffer(StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.STATUS_ID.getIdentifier());
        sb.append(" IN (");
        for (Iterator<StatusType> it = types.iterator(); it.hasNext();) {
            sb.append(it.next().getStatusTypeId());
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append(")");
        return sb.toString();
    }
}
