package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTableLine;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTableLineContainer;
import com.lordevik.tt.genSrv.Services.financial.CollectTotalValues;

import java.util.Iterator;

/**
 * Class that represents a filter over the collect operation type.
 *
 */
public class CollectOperationTypeFilter implements IFilter {

    /**
     * The filter data provider which is our reference for the filtering event
     */
    private CollectOperationTypeFDP m_fdp;

    // - M E M B E R   M E T H O D S -----------------------------------------

    /**
     * Initialises the filter with its data provider.
     *
     * @param fdp
     *            the filter data provider to get the filtering definition
     * @param resolver
     *            the resolver of other filters on other objects valuable for
     *            the filter.
     */

    public void init(final IFdp fdp, final IFdpResolver resolver) throws Exception {
        // The cast fails at init time for any other provider type, so the later flag checks can
        // rely on m_fdp.
        m_fdp = (CollectOperationTypeFDP) fdp;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.lordevik.tt.genSrv.Components.filters.IFilter#accept(java.lang.Object)
     */
    public boolean accept(final Object obj) {
        // A single line passes when its operation type is selected.
        if (obj instanceof CollectTableLine) {
            CollectTableLine line = (CollectTableLine) obj;
            int type = line.getTypeOperation();
            return isThisTypeAccepted(type);
        } else if (obj instanceof CollectTableLineContainer) {
            // Lines whose type is not selected are removed from the container itself, so calling
            // this changes the caller's object.
            CollectTableLineContainer ctlc = (CollectTableLineContainer) obj;
            Iterator<CollectTableLine> ctlIt = ctlc.iterator();
            while (ctlIt.hasNext()) {
                CollectTableLine ctl = ctlIt.next();
                // Reuses the single-line branch so both paths decide by the same rule.
                if (!accept(ctl)) {
                    ctlIt.remove();
                }
            }
            // A container left with no lines is rejected.
            if (ctlc.size() == 0) {
                return false;
            }
            return true;
        } else if (obj instanceof CollectTotalValues) {
            // Removes entries from the totals map when the operation type derived from their key
            // is not selected. The map itself is always accepted, even when it ends up empty.
            CollectTotalValues ctv = (CollectTotalValues) obj;
            Iterator<Integer> it = ctv.keySet().iterator();
            while (it.hasNext()) {
                Integer key = it.next();
                int type = CollectTotalValues.getTypeOperation(key);
                if (!isThisTypeAccepted(type)) {
                    it.remove();
                }
            }
            return true;
        }
        // Any object of another type is rejected.
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.lordevik.tt.genSrv.Components.filters.IFilter#getWhereClause()
     */
    public String getWhereClause() {
        return null;
    }

    /**
     * @param type
     *            the type to test _
     * @return the validity of the given type
     */
    private boolean isThisTypeAccepted(final int type) {
        // Codes 1 to 6, 8 and 9 each map to one provider flag. Code 7 and any unlisted code fall
        // through to false.
        switch (type) {
            case 0: {
                // type 0 is always accepted
                return true;
            }
            case 1: {
                if (m_fdp.isParking()) {
                    return true;
                }
                break;
            }
            case 2: {
                if (m_fdp.isDebit2reload()) {
                    return true;
                }
                break;
            }
            case 3: {
                if (m_fdp.isFine()) {
                    return true;
                }
                break;
            }
            case 4: {
                if (m_fdp.isRemb()) {
                    return true;
                }
                break;
            }
            case 5: {
                if (m_fdp.isReload()) {
                    return true;
                }
                break;
            }
            case 6: {
                if (m_fdp.isRecoverCaution()) {
                    return true;
                }
                break;
            }
            case 8: {
                if (m_fdp.isNumberOfCheck()) {
                    return true;
                }
                break;
            }
            case 9: {
                if (m_fdp.isCardDebit()) {
                    return true;
                }
                break;
            }
        }
        return false;
    }
}
