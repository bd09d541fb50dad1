/*
 * Filters objects by unique device id, both in memory and as an SQL where condition on the current
 * event status device id column. init must run first, because accept and getWhereClause both read
 * the UniqueDeviceIdFDP it stores.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.StatusService.StatusRepository;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;

import java.util.Collection;
import java.util.Iterator;

/**
 * class to filter a <code>Device</code> where the associated
 * unique device id is from a list of possible unique device ids. This filter is
 * made as a static where-condition.
 * 
 */
public class UniqueDeviceIdFilter
        implements IFilter {
    UniqueDeviceIdFDP m_fdp;

    @Override
    public void init(IFdp fdp, IFdpResolver resolver)
            throws Exception {
        m_fdp = (UniqueDeviceIdFDP) fdp;
    }

    @Override
    public boolean accept(Object obj) {
        try {
            // Objects other than devices are never restricted by this filter and pass through.
            if (! (obj instanceof Device)) {
                return true;
            }

            // A device is kept only when its unique id appears in the FDP's id list.
            return (m_fdp.m_uniqueIdList.contains(((DefaultParkMember) obj).getUniqueDeviceId()));
        } catch (Exception e) {
            // Any failure, such as a null FDP when init was not called, is reported and the object
            // is rejected.
            ApplicationContext.handleException(e);
        }
        return false;
    }

    @Override
    public String getWhereClause() {
        if (m_fdp == null) {
            return null;
        }

        Collection<Integer> ids = m_fdp.getUniqueDeviceIdList();
        // An empty list yields no condition rather than an IN clause with no values.
        if (ids.isEmpty() ) return null;
        
        StringBuffer sbWhere = new StringBuffer();
        sbWhere.append(StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DEVICE_ID.getField());
        // Example: ids {7} give field = 7, while ids {7, 9} go through the loop below and give
        // field IN (7, 9).
        if (ids.size() == 1) {
            sbWhere.append(" = ");
            sbWhere.append(ids.iterator().next());
            return sbWhere.toString();
        }

        // there are many device ids
        sbWhere.append(" IN (");
        Integer id;
        for (Iterator<Integer> it = ids.iterator(); it.hasNext();) {
            id = it.next();
            sbWhere.append(id);
            if (it.hasNext()) {
                sbWhere.append(", ");
            } else {
                // The closing parenthesis is appended only after the last id.
                sbWhere.append(")");
            }
        }
        return sbWhere.toString();
    }
}
