/*
 * Turns the boolean choices of a TransactionTypeFDP into a list of product type codes, then keeps
 * the time based transactions that hold at least one product of those types. init fills the list
 * and must run before accept or getWhereClause. The same list drives both the in-memory test and
 * the SQL IN condition on the product type column, so both select the same types.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Product;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TbasedTransaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Filter of {@link TransactionTypeFDP} for time based transactions: keeps the transactions that
 * hold a product of one of the selected types.
 */
public class TbTransactionTypeFilter implements IFilter {
    private final List<Integer> m_types = new ArrayList<Integer>();

    public void init(IFdp fdp, IFdpResolver resolver) throws Exception {
        TransactionTypeFDP typeFdp = (TransactionTypeFDP) fdp;
        // Clearing makes init repeatable: without it, a second descriptor would add its codes to
        // those of the first.
        m_types.clear();
        add(typeFdp.isParking(), Product.ProductType.PARKING_TICKET);
        add(typeFdp.isRecharge(), Product.ProductType.RELOADING);
        add(typeFdp.isDeposit(), Product.ProductType.STR_GUARANTEE);
        add(typeFdp.isReclaim(), Product.ProductType.STR_RECOVERY);
        add(typeFdp.isFine(), Product.ProductType.FINE);
        add(typeFdp.isReimburse(), Product.ProductType.REFUND);
        add(typeFdp.isExternService(), Product.ProductType.EXTERN_SERVICE);
    }

    private void add(boolean selected, Product.ProductType type) {
        if (selected) {
            m_types.add(type.val());
        }
    }

    public boolean accept(Object obj) {
        if (obj instanceof TbasedTransaction) {
            List<Integer> types = ((TbasedTransaction) obj).getTransactionTypes();
            if (types != null) {
                for (Integer type : types) {
                    if (m_types.contains(type)) {
                        return true;
                    }
                }
            }
            return false;
        }
        // A bare Integer is taken as a product type code and tested directly against the list.
        if (obj instanceof Integer) {
            return m_types.contains(obj);
        }
        return false;
    }

    public String getWhereClause() {
        StringBuffer sb = new StringBuffer(FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_TYPE.getIdentifier());
        // With no type selected the clause is the always false "1 = 0", so the query returns
        // nothing. This matches accept, which then rejects every transaction.
        if (m_types.isEmpty()) {
            return "1 = 0";
        }
        sb.append(" IN (");
        for (Iterator<Integer> it = m_types.iterator(); it.hasNext();) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append(")");
        return sb.toString();
    }
}
