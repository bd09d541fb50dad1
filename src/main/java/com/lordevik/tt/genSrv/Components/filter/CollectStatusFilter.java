package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.PeriodicCollect;

/**
 * This class is a filter for the collect status.
 *
 */
public class CollectStatusFilter implements IFilter {

    /**
     * The filter data provider which is our reference for the filtering event
     */
    private CollectStatusFDP m_fdp;

    // - M E M B E R   M E T H O D S -----------------------------------------

    /**
     * Initialises the filter with its data provider.
     *
     * @param fdp
     *            the filter data provider to get the filtering definition
     * @param resolver
     *            the resolver of other filters on other objects valuable for
     *            the filter.
     * @throws Exception
     *             throw in the case of invalid type of fdp
     */

    public void init(final IFdp fdp, final IFdpResolver resolver) throws Exception {
        // The cast fails at init time if the provider is of another type.
        m_fdp = (CollectStatusFDP) fdp;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.lordevik.tt.genSrv.Components.filters.IFilter#accept(java.lang.Object)
     */
    public boolean accept(final Object obj) {
        // Codes 0 and 13 are tied to the ok flag; 1, 2, 4, 5, 7, 12 and 17 to warning; 6 and 9 to
        // manual; and 10 to cashed. Any other code is rejected.
        if (obj instanceof PeriodicCollect) {
            PeriodicCollect line = (PeriodicCollect) obj;
            int iStatus = line.getStatus();
            switch (iStatus) {
                case 0:
                case 13:
                    return m_fdp.isStatusOk();
                case 1:
                case 2:
                case 4:
                case 5:
                case 7:
                case 12:
                case 17:
                    return m_fdp.isStatusWarning();
                case 6:
                case 9:
                    return m_fdp.isStatusManual();
                case 10:
                    return m_fdp.isStatusCashed();
            }
            return false;
        }
        // Any other object is accepted
        return true;
    }

    /**
     * Method that create the where clause for the DB query depending on a given
     * column name.
     *
     * @param colName
     *            the column name to use in the where clause
     * @return the where clause corresponding to the current object state and
     *         the given column name.
     */
    public String getWhereClause(final String colName) {
        // The code groups here must match those in accept, so that the query and the in-memory
        // check select the same collects.
        StringBuffer buffer = new StringBuffer("( ");
        StringBuffer tempBuff = null;
        // Cashed goes first and creates the buffer, so later groups join to it through concatOR.
        if (m_fdp.isStatusCashed()) {
            tempBuff = new StringBuffer(colName).append(" = ").append(10);
        }
        if (m_fdp.isStatusOk()) {
            tempBuff = concatOR(tempBuff, new StringBuffer(colName).append(" = ").append(0));
            tempBuff = concatOR(tempBuff, new StringBuffer(colName).append(" = ").append(13));
        }
        if (m_fdp.isStatusWarning()) {
            // concatOR makes sure the buffer exists before the rest of the group is appended to it
            // directly.
            tempBuff = concatOR(tempBuff, new StringBuffer(colName).append(" = ").append(2));
            tempBuff.append(" OR ").append(colName).append(" = ").append(1).append(" OR ").append(colName).append(" = ")
                .append(12).append(" OR ").append(colName).append(" = ").append(17).append(" OR ").append(colName)
                .append(" = ").append(4).append(" OR ").append(colName).append(" = ").append(5).append(" OR ")
                .append(colName).append(" = ").append(7);
        }
        if (m_fdp.isStatusManual()) {
            tempBuff = concatOR(tempBuff, new StringBuffer(colName).append(" = ").append(6));
            tempBuff.append(" OR ").append(colName).append(" = ").append(9);
        }
        if (tempBuff == null) {
            // No status selected: match no collect, as accept does.
            tempBuff = new StringBuffer("1 = 0");
        }
        buffer.append(tempBuff);
        // Example: with only manual set on column S, the result is "( S = 6 OR S = 9 )".
        buffer.append(" )");
        return buffer.toString();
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
     * Method that concatenate two string buffer with an OR keyword between them
     * unless the first buffer is null, in this case it returns the last one.
     *
     * @param fPart
     *            the first buffer part
     * @param lPart
     *            the last buffer part
     * @return the concatenated buffer
     */
    private StringBuffer concatOR(final StringBuffer fPart, final StringBuffer lPart) {
        // When fPart exists it is changed in place and returned, so the caller keeps a single
        // buffer throughout.
        if (fPart != null) {
            return fPart.append(" OR ").append(lPart);
        }
        return lPart;
    }

}
