/*
 * Accepts a SendableParkFile only when its application id equals the configured user name and its
 * type matches an enabled flag. init must run before accept, because accept reads the parameters
 * stored there. No SQL restriction is produced.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

/**
 * Filter for SendableParkFile.
 */
public class SendableParkFileFilter implements IFilter {
    private SendableParkFileFdp m_fdp;

    @Override
    public void init(IFdp fdp, IFdpResolver fields) throws Exception {
        // The cast fails with a ClassCastException for parameters of any other type.
        m_fdp = (SendableParkFileFdp) fdp;
    }

    @Override
    public boolean accept(Object obj) {
        if (obj instanceof SendableParkFile) {
            SendableParkFile spf = (SendableParkFile) obj;
            String type = spf.getType();
            // Example: id equal to the user name, type "PARK_NOTIFICATION", whole flag true and
            // notification flag false gives false. Both flags true accept both types.
            if (spf.getApplicationID().equals(m_fdp.getUserName())) {
                if (type.equals("PARK") && m_fdp.isWholeParkFiles()) { //$NON-NLS-1$
                    return true;
                }
                else {
                    if (type.equals("PARK_NOTIFICATION") && m_fdp.isNotificationsParkFiles()) { //$NON-NLS-1$
                        return true;
                    }
                }
            }
        }
        // Reached for non-SendableParkFile objects, a different application id, or a type whose
        // flag is off.
        return false;
    }

    @Override
    public String getWhereClause() {
        // we do nothing with the SQL Where clause ...
        return null;
    }
}
