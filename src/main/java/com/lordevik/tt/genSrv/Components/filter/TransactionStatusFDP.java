package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.TextFieldListImplementor;
import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBSale;

/**
 * This class is a Filter definition Pattern (FDP) with a status list as
 * parameters.
 * 
 * This FDP is helpful to filter Fraudulent or Correct transactions with a list
 * in addition.
 * 
 */
public class TransactionStatusFDP extends AbstractFdp {
    /**
     * Serial Version UID of this class.
     * 
     */
    private static final long serialVersionUID = -4430555662945717577L;

    /**
     * List of status.
     * 
     */
    private TextFieldListImplementor m_statusList;

    /**
     * If <code>true</code> filter all valid sales, else filter all fraudulent
     * sales.
     * 
     */
    private boolean m_valid;

    /**
     * Constructor with the validity flag and the status list.
     * 
     */
    public TransactionStatusFDP(boolean valid, TextFieldListImplementor statusList) {
        m_statusList = statusList;
        m_valid = valid;
    }

    /**
     * Returns the Filter according to the List implementation, or
     * <code>null</code> if there is no status list.
     * 
     */
    public String getSql() {
        // Without a status list no condition is produced at all, not even the validity test.
        if (m_statusList != null) {
            StringBuffer result = new StringBuffer(200);
            // Where valid clause.
            result.append("(" + FinancialRepository.PKFF_FS_TRANS.VALID.toString());
            if (m_valid) {
                result.append(" = " + DBSale.VALID);
            }
            else {
                result.append(" = " + DBSale.INVALID);
            }

            // Where list clause.
            String sql = m_statusList.getSQL(FinancialRepository.PKFF_FS_TRANS.STATUS.toString());
            // A status list that yields four characters or fewer is treated as adding no
            // condition, so only the validity test remains inside the parentheses.
            if (sql.length() > 4) {
                result.append(" AND ");
                result.append(sql);
            }
            result.append(")");
            return result.toString();
        }
        return null;
    }

    /**
     * Not needed, this FDP has SQL resolution for Filter.
     * 
     */
    @Override
    public Class<? extends IFilter> getDefaultImplementation() {
        // Returns null because filtering is resolved entirely through the SQL from getSql.
        return null;
    }
}
