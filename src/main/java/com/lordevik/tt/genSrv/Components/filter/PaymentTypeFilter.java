/*
 * Decides whether collect lines, periodic collect lines, payment means or bare numeric codes match
 * the payment kinds chosen in a PaymentTypeFDP. Codes 1, 2 and 3 map to coins, notes and cheques,
 * and -2 means a card payment. Transactions always pass, because they are filtered in SQL. The
 * no-argument getWhereClause returns null. SQL text comes instead from getWhereClause(DbField),
 * which turns the sorted payment codes into ranges, and from getAcceptedCardTypesClause, which
 * lists capcodes and card types. init must be called before any other method.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTableLine;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTableLineContainer;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.Services.financial.PeriodicCollectLine;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PaymentTypeFilter implements IFilter {

  /** The FDP holding data about the filter. */
  protected PaymentTypeFDP m_fdp;

  /** @see com.lordevik.tt.genSrv.Components.filters.IFilter#init(com.lordevik.tt.genSrv.Components.filters.IFdp, com.lordevik.tt.genSrv.Components.filters.IFdpResolver) */
  @Override
  public void init(IFdp fdp, IFdpResolver resolver) throws Exception {
    m_fdp = (PaymentTypeFDP) fdp;
  }

  /** @see com.lordevik.tt.genSrv.Components.filters.IFilter#accept(java.lang.Object) */
  @Override
  public boolean accept(Object obj) {

    // A container is judged only by its first line, and an empty container is rejected outright.
    if (obj instanceof CollectTableLineContainer) {
      CollectTableLineContainer collectTableLineContainer = (CollectTableLineContainer) obj;
      if (collectTableLineContainer.isEmpty())
        return false;
      obj = collectTableLineContainer.get(0);
    }

    if (obj instanceof CollectTableLine) {
      CollectTableLine collect = (CollectTableLine) obj;

      PaymentMean type = collect.getPaymentMean();
      switch (type.getType()) {
      // For a card line under a TBPaymentTypeFDP with card names set, the card's wording must be
      // one of those names; a null wording is rejected. In every other case the line passes
      // exactly when cards are selected.
      case -2:
        if (m_fdp instanceof TBPaymentTypeFDP) {
          TBPaymentTypeFDP tbPaymentTypeFDP = (TBPaymentTypeFDP) m_fdp;
          if (m_fdp.isCards() && !tbPaymentTypeFDP.getCardNameUsed().isEmpty()) {
            return ((type.getCardType().getWording() != null) && tbPaymentTypeFDP
                .getCardNameUsed().contains(type.getCardType().getWording()));
          } else {
            return m_fdp.isCards();
          }
        }
        return m_fdp.isCards();

      case 1:
        return m_fdp.isCoins();
      case 2:
        return m_fdp.isNotes();
      case 3:
        return m_fdp.isCheque();
      default:
        return false;
      }

    }

    else if (obj instanceof Transaction) {
      return true; // filtre en SQL
    }
    // cas pour le filtre dans l'arbre du panneau
    else if (obj instanceof PeriodicCollectLine) {
      PeriodicCollectLine periodicCollectLine = (PeriodicCollectLine) obj;
      // lines without card type are accepted
      if (periodicCollectLine.getCardType() == null) {
        return true;
      }
      if (m_fdp instanceof TBPaymentTypeFDP) {
        TBPaymentTypeFDP tbPaymentTypeFDP = (TBPaymentTypeFDP) m_fdp;
        if (m_fdp.isCards()) {
          // A TB payment set that contains -2 lets every carded line pass without checking its
          // name. An empty name set falls through to the isCards result below.
          if (tbPaymentTypeFDP.getPaymentUsed().contains(-2)) {
            return true;
          } else {
            if (!tbPaymentTypeFDP.getCardNameUsed().isEmpty()) {
              return (periodicCollectLine.getCardType().getWording() != null)
                  && tbPaymentTypeFDP.getCardNameUsed().contains(
                      periodicCollectLine.getCardType().getWording());
            }
          }
        }
      }
      // Without card names, any card line passes when cards are selected.
      return m_fdp.isCards();
    }

    // The same code mapping as for collect lines, but with no check on card names.
    if (obj instanceof PaymentMean) {
      PaymentMean type = (PaymentMean) obj;
      switch (type.getType()) {
      case -2:
        return m_fdp.isCards();

      case 1:
        return m_fdp.isCoins();
      case 2:
        return m_fdp.isNotes();
      case 3:
        return m_fdp.isCheque();
      default:
        return false;
      }
    }

    if (obj instanceof Number) {
      int paymentType = ((Number) obj).intValue();
      switch (paymentType) {
      case -2:
        return m_fdp.isCards();
      case 1:
        return m_fdp.isCoins();
      case 2:
        return m_fdp.isNotes();
      case 3:
        return m_fdp.isCheque();
      default:
        return false;
      }
    }

    return false;
  }

  /**
   * @see com.lordevik.tt.genSrv.Components.filters.IFilter#getWhereClause()
   */
  @Override
  public String getWhereClause() {
    // Returns no condition; SQL text is produced only by the two methods below.
    return null;
  }

  /**
   * genere le contenu du code WHERE sans le mot cle 'WHERE'
   * @return la string complete à ajouter dans le code WHERE de la requête
   */
  public String getAcceptedCardTypesClause() {
    // Returns "" when there are no card types. It also returns "" when every entry has both a zero
    // capcode and a zero card type, because zeros are skipped and the buffer stays empty.
    if ((m_fdp.getCardTypes() != null) && !m_fdp.getCardTypes().isEmpty()) {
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
      StringBuffer sb = new StringBuffer();
      StringBuffer content = new StringBuffer();

      if (!capCodes.isEmpty() || !cardTypes.isEmpty()) {
        sb.append(" (");
      }

      if (!capCodes.isEmpty()) {
        sb.append("A.CAPCODE IN (");
        for (Integer capcode : capCodes) {
          append(content, capcode.toString());
        }
        sb.append(content);
        sb.append(")");
      }
      // For example, capcodes {1, 3} and card types {20} give " (A.CAPCODE IN (1, 3) OR
      // A.CARD_TYPE IN (20)) ". The order of values inside each list follows HashSet iteration.
      if (!(capCodes.isEmpty()) && !(cardTypes.isEmpty()))
        sb.append(" OR ");
      if (!cardTypes.isEmpty()) {
        sb.append("A.CARD_TYPE IN (");
        // Resets the buffer, which still holds the capcodes; without this the card type list would
        // repeat them.
        content = new StringBuffer();
        for (Integer cardType : cardTypes) {
          append(content, cardType.toString());
        }
        sb.append(content);
        sb.append(")");
      }
      if (!capCodes.isEmpty() || !cardTypes.isEmpty()) {
        sb.append(") ");
      }
      return sb.toString();
    }
    return "";
  }

  /**
   * Appends the string to the StringBuffer content. if the StringBuffer already contains
   * something its adds prior to ", "
   * @param content
   * @param string
   */
  protected void append(StringBuffer content, String string) {
    if (content.length() > 0)
      content.append(", ");
    content.append(string);
  }

  /**
   * Merges consecutive codes into "between" ranges, which relies on the TreeSet's ascending order.
   * Trace for {1, 2, 3, 5, 7, 8}: the run 1–3 closes at the gap before 5, then 5 stands alone,
   * then 7–8 is flushed after the loop. The result is "(  F between 1 and 3  or F = 5 or F between
   * 7 and 8  ) ". An empty set returns null.
   */
  protected String getWhereClause(DbField field) {
    String clause = null;
    Iterator<Integer> payTypes = null;

    int startRange = -1, endRange = -1;
    int curValue = 0;
    Integer payType = 0;

    Set<Integer> paymentMeanInUsed = m_fdp.getPaymentUsed();
    payTypes = paymentMeanInUsed.iterator();

    if (payTypes.hasNext()) {
      payType = payTypes.next();

      startRange = payType;
      endRange = startRange;

      while (payTypes.hasNext()) {
        payType = payTypes.next();
        curValue = payType.intValue();

        // A gap larger than one closes the current run. A run of one value is written with "=", a
        // longer run with "between".
        if (curValue - endRange > 1) {
          // reset for a new interval :
          if (clause == null)
            clause = new String(" ");
          else
            clause += " or ";

          clause += field.toString();
          if (startRange < endRange) {
            clause += " between " + startRange + " and " + endRange + " ";
          } else {
            clause += " = " + startRange;
          }

          startRange = curValue;
          endRange = curValue;
        } else {
          endRange = curValue;
        }
      }

      // The last run is only written here; without this step it would be lost, so a single code
      // {4} gives "(  F = 4 ) ".
      if (clause == null)
        clause = new String(" ");
      else
        clause += " or ";
      clause += field.toString();
      if (startRange < endRange) {
        clause += " between " + startRange + " and " + endRange + " ";
      } else {
        clause += " = " + startRange;
      }

      clause = "( " + clause + " ) ";
      return clause;
    }
    return null;
  }
}
