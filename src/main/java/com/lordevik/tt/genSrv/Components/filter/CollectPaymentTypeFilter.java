/*
 * Payment type filter for collects. getWhereClause turns the card types chosen in the inherited
 * data provider into an SQL condition on the collect card columns. accept checks payment means in
 * memory against the provider's coins, notes, cards and cheque flags.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Modules.Financial.CollectTableLineContainer;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;

import java.util.HashSet;
import java.util.Set;

/**
 * This class implements the payment type filter for the collect
 *
 */
public class CollectPaymentTypeFilter extends PaymentTypeFilter {

    /*
     * (non-Javadoc)
     *
     * @see com.lordevik.tt.genSrv.Components.filters.IFilter#getWhereClause()
     */
    @Override
    public String getWhereClause() {
        // Test if the cards are requested
        if ((m_fdp.getCardTypes() != null) && (!m_fdp.getCardTypes().isEmpty())) {
            // Sets drop duplicate codes, so each value appears once in its IN list. A zero cap
            // code or card type counts as unset and is skipped.
            Set<Integer> capCodes = new HashSet<Integer>();
            Set<Integer> cardTypes = new HashSet<Integer>();
            for (CardTypeParams ct : m_fdp.getCardTypes()) {
                if (ct.getCapCode() != 0) {
                    capCodes.add((int) ct.getCapCode());
                }
                if (ct.getCardtype() != 0) {
                    cardTypes.add(ct.getCardtype());
                }
            }
            // Create the 2 where clause part if they have been defined
            StringBuffer sb = new StringBuffer();
            StringBuffer content = new StringBuffer();
            if (!capCodes.isEmpty()) {
                sb.append(FinancialRepository.PKFF_FS_COLLECT_CARDS.CAPCODE.getIdentifier());
                sb.append(" IN (");
                for (Integer capcode : capCodes) {
                    append(content, capcode.toString());
                }
                sb.append(content);
                sb.append(")");
            }
            // OR joins the two parts, so a card row matches when either its cap code or its card
            // type is listed. If every entry has both values zero, both sets stay empty and an
            // empty string is returned instead of null.
            if (!capCodes.isEmpty() && !cardTypes.isEmpty()) {
                sb.append(" OR ");
            }
            if (!cardTypes.isEmpty()) {
                sb.append(FinancialRepository.PKFF_FS_COLLECT_CARDS.CARD_TYPE.getIdentifier());
                sb.append(" IN (");
                // A fresh buffer keeps the card type values apart from the cap codes already
                // written into sb.
                content = new StringBuffer();
                for (Integer cardType : cardTypes) {
                    append(content, cardType.toString());
                }
                sb.append(content);
                sb.append(")");
            }
            return sb.toString();
        }
        // No specific card have been defined in the filter, no where clause
        return null;
    }

    @Override
    public boolean accept(final Object obj) {
        if (obj instanceof PaymentMean) {
            short paymentType = ((PaymentMean) obj).getType();
            // Types 1, 2, -2 and 3 map to the coins, notes, cards and cheque flags. Any other type
            // falls out of the switch and is rejected.
            switch (paymentType) {
                case 1: {
                    return m_fdp.isCoins();
                }
                case 2: {
                    return m_fdp.isNotes();
                }
                case -2: {
                    return m_fdp.isCards();
                }
                case 3: {
                    return m_fdp.isCheque();
                }
            }
        } else if (obj instanceof CollectTableLineContainer) {
            // A container passes whole; its lines are not checked one by one here.
            return true;
        }
        return false;
    }
}
