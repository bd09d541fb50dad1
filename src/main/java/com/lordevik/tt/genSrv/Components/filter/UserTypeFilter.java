package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTableLine;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTableLineContainer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;

/**
 * Filter with a type user list filter.
 * 
 */
public class UserTypeFilter
        implements IFilter {
    /** FDP instance used by the filter. */
    protected UserTypeFdp m_fdp;

    /** {@inheritDoc} */
    @Override
    public void init(IFdp fdp, IFdpResolver resolver)
            throws Exception {
        this.m_fdp = (UserTypeFdp) fdp;
    }

    /** {@inheritDoc} */
    @Override
    public boolean accept(Object obj) {

        if (obj instanceof Transaction) {
            Transaction t = (Transaction) obj;
            int type = t.getUserType();
            for (int i = 0; i < 6; i++) {
                // Index i matches user type i + 1; for example a selected index 3 accepts type 4.
                if (this.m_fdp.isUser(i) && type == i + 1) {
                    return true;
                }
            }
        }
        else if (obj instanceof CollectTableLineContainer) {
            // Only the first line of the container is examined, and its amount and number are
            // reset before the test.
            CollectTableLine ctl = ((CollectTableLineContainer) obj).get(0);
            ctl.setAmount(null);
            ctl.setNumber(0l);
            // Only the first five user types are checked here, against six in the Transaction
            // branch.
            for (int i = 0; i < 5; i++) {
                if (ctl.getAmounts()[i] != null && this.m_fdp.isUser(i)) {
                    return true;
                }
            }

        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public String getWhereClause() {
        // Returns null because the clause depends on a field; the DbField overload builds it.
        return null;
    }

    /**
     * Gets the where clause for the user type.
     * 
     * @param field
     *            field to test
     * @return the where clause as a String
     */
    protected String getWhereClause(DbField field) {
        int startRange = -1;
        int endRange = -1;
        StringBuffer clause = null;
        // one extra unselected step closes a range ending at the last user type
        for (int i = 1; i < 8; i++) {
            // control if the user type is selected
            boolean isSelected = i < 7 && this.m_fdp.isUser(i - 1);
            if (isSelected) {
                if (startRange == -1)
                    startRange = i;
                else
                    endRange = i;
            }
            else if (startRange != -1) {
                // unselected type encountered: close the current range
                String endRequest;
                if (endRange != -1) {
                    // The range ends at i - 1, the last selected type, because endRange only
                    // records that a second type was selected.
                    endRequest = " between " + (startRange) + " and " + ((i - 1)) + " ";
                }
                else {
                    endRequest = " = " + (startRange);
                }
                if (clause == null)
                    clause = new StringBuffer();
                else
                    clause.append(" or ");
                clause.append(field.toString());
                clause.append(endRequest);
                startRange = -1;
                endRange = -1;
            }

        }

        if (clause == null) {
            return null;
        }
        else {
            return " ( " + clause.toString() + " ) ";
        }
    }

}
