package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import static com.lordevik.tt.genSrv.Services.financial.FinancialRepository.*;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.PkfAbstractDBMapper;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import java.util.Date;
import java.util.List;

public class DBSale extends SimpleDBStorable {

	/**
	 * This is an outer join, so sales with no product row are still returned, with null product
	 * columns. A sale with several products is returned once per product.
	 */
	private static final String SALES_WITH_PRODUCT_JOIN = " LEFT OUTER JOIN PKF_FS_TRANS_PRODUCT ON "+ PKFF_FS_TRANS.TRANSACTION_ID +" = " + PKFF_FS_TRANS_PRODUCT.TRANSACTION_ID +" ";

    // corresponding to the payment means defined in SOAP, for filtering constraint only
    private enum SoapPaymentMean {
        CARDS_PAYMENT("CARDS"),
        COINS_PAYMENT("COINS"),
        NOTES_PAYMENT("NOTES"),
        CHECKS_PAYMENT("CHECKS"),
        MIXT_PAYMENT("MIXT");

        private String m_paymentMean;

        private SoapPaymentMean(String paymentMean) {
            m_paymentMean = paymentMean;
        }

        public String getPaymentMean() {
            return m_paymentMean;
        }

        public static boolean contains(String paymentMean) {
            SoapPaymentMean[] paymentMeans = SoapPaymentMean.values();
            for (int i = 0; i < paymentMeans.length; i++)
            {
                // The match ignores case, so "cards" and "Cards" are both recognised. A null
                // argument never matches and returns false.
                if (paymentMeans[i].getPaymentMean().equalsIgnoreCase(paymentMean)) return true;
            }
            return false;
        }
    }


	private String getCardsParkClause(String parkId){
 		StringBuffer clause = new StringBuffer();
		if (parkId != null){
			// When a park is given, rows with no cards group member are kept, along with rows
			// whose member matches the park. When parkId is null, no filter is added at all.
			clause.append(" AND (" + PKF_FS_I18N_CARDS_GROUPS.MEMBER_ID + " IS NULL");
			clause.append(" OR " + PKF_FS_I18N_CARDS_GROUPS.MEMBER_ID + " = " + toSqlLiteral(parkId));
 			clause.append(")");
		}
		return clause.toString();
	}

	/**
	 * Get the SQL literal for a value: numbers as they are, other values as quoted strings.
	 * @param value the value to write
	 * @return the SQL literal
	 */
	private String toSqlLiteral(Object value){
		// Numbers are written unquoted, so a numeric column compares against a number and not
		// against text.
		if (value instanceof Number) {
			return value.toString();
		}
		// Single quotes are doubled so that a value like O'Neil becomes 'O''Neil' and stays inside
		// one string literal. A null value is written as the literal 'null'.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * Get the select statement plus the from clause depending on booleans.
	 * @param withProduct With PKF_FS_TRANS_PRODUCT table.
	 * @param withPaymentMisc With PKF_FS_TRANS_PAYMENT_MISC table.
	 * @param withPaymentCard With PKF_FS_TRANS_PAYMENT_CARD table.
	 * @param onlyPkfTransAlias Select PKF_FS_TRANS fields by alias or by field name without table prefix.
	 * @return the sql statement to use.
	 */
	private String getSelectAndFrom(boolean withProduct, boolean withPaymentMisc, boolean withPaymentCard,
																	boolean onlyPkfTransAlias){
		return getSelect(withProduct, withPaymentMisc, withPaymentCard, onlyPkfTransAlias) +
                                    getSqlFrom(withProduct, withPaymentMisc, withPaymentCard);
	}

	/**
	 * Get the select statement according to booleans.
	 * @param withProduct whether to get fields of PKF_FS_TRANS_PRODUCT.
	 * @param withPaymentMisc whether to get fields of PKF_FS_TRANS_PAYMENT_MISC.
	 * @param withPaymentCard whether to get fields of PKF_FS_TRANS_PAYMENT_CARD.
	 * @param onlyPkfTransAlias Select PKF_FS_TRANS fields by alias or by field name without table prefix.
	 * @return the select statement.
	 */
	private String getSelect(boolean withProduct, boolean withPaymentMisc, boolean withPaymentCard,
			boolean onlyPkfTransAlias) {

		String select = null;
		if(! onlyPkfTransAlias) 
		{
			// The TRANS_ID, TRANS_CURRENCY and TRANS_STATUS aliases keep these columns apart from
			// the same-named columns of the product and payment tables. The result reader depends
			// on these alias names.
			select = String.format("SELECT DISTINCT %s as %s, %s, %s, %s, %s as %s, %s, %s, %s as %s, %s, %s, %s, %s, %s, %s, %s, %s, %s",
					PKFF_FS_TRANS.TRANSACTION_ID, "TRANS_ID",
					PKFF_FS_TRANS.DEVICE_ID, PKFF_FS_TRANS.BATCH_ID,
					PKFF_FS_TRANS.CHRONO_ID, PKFF_FS_TRANS.CURRENCY, "TRANS_CURRENCY",
					PKFF_FS_TRANS.PND_SALE_ID, PKFF_FS_TRANS.SPEND_DURATION,
					PKFF_FS_TRANS.STATUS, "TRANS_STATUS",
					PKFF_FS_TRANS.VALID, PKFF_FS_TRANS.SALE_DATE, PKFF_FS_TRANS.SERVER_DATE,
					PKFF_FS_TRANS.ERROR_CONTEXT, PKFF_FS_TRANS.TOTAL_PAID_AMOUNT,
					PKFF_FS_TRANS.CUSTOMER, PKFF_FS_TRANS.PHONE, PKFF_FS_TRANS.MEDIA,
					PKFF_FS_TRANS.IDREC);
 		}
		else 
		{
			// This branch selects columns by alias or by bare name, with no table prefix. That
			// only resolves when it sits over a derived table that already exposes those names.
			select = String.format("SELECT DISTINCT %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s",
				"TRANS_ID", PKFF_FS_TRANS.DEVICE_ID.getField(), PKFF_FS_TRANS.BATCH_ID.getField(),
				PKFF_FS_TRANS.CHRONO_ID.getField(), "TRANS_CURRENCY",
				PKFF_FS_TRANS.PND_SALE_ID.getField(), PKFF_FS_TRANS.SPEND_DURATION.getField(),
				"TRANS_STATUS", PKFF_FS_TRANS.VALID.getField(),
				PKFF_FS_TRANS.SALE_DATE.getField(), PKFF_FS_TRANS.SERVER_DATE.getField(),
				PKFF_FS_TRANS.ERROR_CONTEXT.getField(), PKFF_FS_TRANS.TOTAL_PAID_AMOUNT.getField(),
				PKFF_FS_TRANS.CUSTOMER.getField(), PKFF_FS_TRANS.PHONE.getField(), 
				PKFF_FS_TRANS.MEDIA.getField(), PKFF_FS_TRANS.IDREC.getField());
 		};

		// The column order here must match the "%s" and "as" pairs in the format string. Each
		// alias consumes one extra argument.
		if(withProduct) {
			select = select + String.format(", %s, %s, %s, %s, %s, %s, %s, %s, %s, %s as %s, %s, %s, %s, %s, %s as %s, "
					+"%s, %s, %s, %s, %s, %s, %s, %s as %s, %s, %s, %s, %s, %s, %s, %s",
					PKFF_FS_TRANS_PRODUCT.PRODUCT_TYPE, PKFF_FS_TRANS_PRODUCT.PRODUCT_ID,
					PKFF_FS_TRANS_PRODUCT.START_DATE, PKFF_FS_TRANS_PRODUCT.END_DATE,
					PKFF_FS_TRANS_PRODUCT.TARIFF, PKFF_FS_TRANS_PRODUCT.AMOUNT,
					PKFF_FS_TRANS_PRODUCT.PAID_DURATION, PKFF_FS_TRANS_PRODUCT.FREE_DURATION,
					PKFF_FS_TRANS_PRODUCT.USER_TYPE, PKFF_FS_TRANS_PRODUCT.PLATE_NUMBER,
					"PRODUCT_PLATE_NUMBER",
					PKFF_FS_TRANS_PRODUCT.PLACE,
					PKFF_FS_TRANS_PRODUCT.PBS_INIT_STARTING_DATE,
					PKFF_FS_TRANS_PRODUCT.SUBSCRIBER_ID,
					PKFF_FS_TRANS_PRODUCT.PBS_EXTENSION_CODE,
					PKFF_FS_TRANS_PRODUCT.CURRENCY,
					"PRODUCT_CURRENCY",
					PKFF_FS_TRANS_PRODUCT.ALPHANUM_ID, PKFF_FS_TRANS_PRODUCT.CUSTOM,
					PKFF_FS_TRANS_PRODUCT.DEPOSIT_NUMBER, PKFF_FS_TRANS_PRODUCT.DEPOSIT_DEVICE_ID,
					PKFF_FS_TRANS_PRODUCT.PRODUCT_INDEX, PKFF_FS_TRANS_PRODUCT.ORIGIN,
					PKFF_FS_TRANS_PRODUCT.STATUS,"PRODUCT_STATUS",
					PKFF_FS_TRANS_PRODUCT.LOCATION, PKFF_FS_TRANS_PRODUCT.LATITUDE,
					PKFF_FS_TRANS_PRODUCT.LONGITUDE, PKFF_FS_TRANS_PRODUCT.EXTRA_DATA,
					PKFF_FS_TRANS_PRODUCT.OPERATOR, PKFF_FS_TRANS_PRODUCT.DURATION_REQUEST,
					PKFF_FS_TRANS_PRODUCT.PRODUCT_NAME
				);
		}

		if (withPaymentMisc){
			select += String.format(", %s, %s as %s, %s, %s, %s, %s, %s, %s, %s",
					PKFF_FS_TRANS_PAYMENT_MISC.CHANNEL_DESC,
					PKFF_FS_TRANS_PAYMENT_MISC.CURRENCY,
					"MISC_CURRENCY",
					PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE,
					PKFF_FS_TRANS_PAYMENT_MISC.QTY_INSERTED,
					PKFF_FS_TRANS_PAYMENT_MISC.QTY_RENDERED,
					PKFF_FS_TRANS_PAYMENT_MISC.QTY_RECYCLED,
					PKFF_FS_TRANS_PAYMENT_MISC.QTY_ENCASHED,
					PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_VALUE,
					PKFF_FS_TRANS_PAYMENT_MISC.TOTAL_AMOUNT_PAYMENT_TYPE);
		}

		if (withPaymentCard){
			select = select + createSalesWithPaymentCardSqlSelect();
			// The Oracle ROWID is added only for the Oracle driver, and other databases get no
			// extra column. It sets card rows apart, which SELECT DISTINCT would otherwise
			// collapse when their other values are equal.
			if (PkfAbstractDBMapper.isUsingOracleJDBCDriver()){
				select = select + ", PKF_FS_TRANS_PAYMENT_CARD.ROWID";
			}
		}

		return select;
	}
    
    /**
     * Return the default select fields for sales with payment card table
     * @return the select fields, starting with a comma
     */
    private String createSalesWithPaymentCardSqlSelect(){
        return String.format(", %s, %s, %s as %s, %s, %s, %s, %s, %s, %s as %s, %s, %s, %s, %s",
                PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE,
                PKFF_FS_TRANS_PAYMENT_CARD.CAP_CODE,
                PKFF_FS_TRANS_PAYMENT_CARD.CURRENCY,
                "CARD_CURRENCY",
                PKFF_FS_TRANS_PAYMENT_CARD.CURRENCY_CARD,
                PKFF_FS_TRANS_PAYMENT_CARD.AMOUNT_BEFORE,
                PKFF_FS_TRANS_PAYMENT_CARD.AMOUNT_PAID,
                PKFF_FS_TRANS_PAYMENT_CARD.CITY_CODE,
                PKFF_FS_TRANS_PAYMENT_CARD.CARD_SERIAL_NUMBER,
                PKFF_FS_TRANS_PAYMENT_CARD.PLATE_NUMBER,
                "CARD_PLATE_NUMBER",
                PKFF_FS_TRANS_PAYMENT_CARD.MZ_CODE,
                PKFF_FS_TRANS_PAYMENT_CARD.CAD_BANK_ID,
                PKFF_FS_TRANS_PAYMENT_CARD.CARD_WORDING,
                PKFF_FS_TRANS_PAYMENT_CARD.PSP);
    }

	/**
	 * Get the select statement used by sale calculation according to booleans.
	 * @param withPaymentMisc whether to get fields of PKF_FS_TRANS_PAYMENT_MISC.
	 * @param withPaymentCard whether to get fields of PKF_FS_TRANS_PAYMENT_CARD.
	 * @return the select statement.
	 */
	private String getSelectForCalculation(boolean withPaymentMisc, boolean withPaymentCard) {

		// This select has no DISTINCT, so each joined payment row comes back separately. Amounts
		// can then be summed per payment.
		String select = String.format("SELECT %s as %s, %s, %s",
                PKFF_FS_TRANS.TRANSACTION_ID,
                "TRANS_ID",
								PKFF_FS_TRANS.PND_SALE_ID,
                PKFF_FS_TRANS.VALID);

		if (withPaymentMisc){
			select +=  String.format(", %s, %s as %s, %s, %s, %s, %s, %s, %s, %s",
                PKFF_FS_TRANS_PAYMENT_MISC.CHANNEL_DESC,
                PKFF_FS_TRANS_PAYMENT_MISC.CURRENCY,
                "MISC_CURRENCY",
                PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE,
                PKFF_FS_TRANS_PAYMENT_MISC.QTY_INSERTED,
                PKFF_FS_TRANS_PAYMENT_MISC.QTY_ENCASHED,
                PKFF_FS_TRANS_PAYMENT_MISC.QTY_RENDERED,
				PKFF_FS_TRANS_PAYMENT_MISC.QTY_RECYCLED,
                PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_VALUE,
        				PKFF_FS_TRANS_PAYMENT_MISC.TOTAL_AMOUNT_PAYMENT_TYPE);
      }

		if (withPaymentCard){
			select += String.format(", %s, %s, %s as %s, %s",
          PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE,
          PKFF_FS_TRANS_PAYMENT_CARD.CAP_CODE,
          PKFF_FS_TRANS_PAYMENT_CARD.CURRENCY,
          "CARD_CURRENCY",
          PKFF_FS_TRANS_PAYMENT_CARD.AMOUNT_PAID);
		}
		return select;
	}

	/**
	 * Get the from statement plus joins according to booleans.
	 * @param withProduct with PKF_FS_TRANS_PRODUCT table.
	 * @param withPaymentMisc with PKF_FS_TRANS_PAYMENT_MISC table.
	 * @param withPaymentCard with PKF_FS_TRANS_PAYMENT_CARD table.
	 * @return the from statement.
	 */
	private String getSqlFrom(boolean withProduct, boolean withPaymentMisc, boolean withPaymentCard){

		// The joins are appended in a fixed order: product, misc payments, then card payments.
		// Each one is a separate outer join from PKF_FS_TRANS.
		String result = " FROM PKF_FS_TRANS ";
		if(withProduct)
			result += SALES_WITH_PRODUCT_JOIN;
		if(withPaymentMisc)
			result += SALES_WITH_PAYMENTS_JOIN;
		if (withPaymentCard)
			result += SALES_WITH_PAYMENT_CARD_JOIN;
		return result;
	}

	/**
	 * Get tab in string such as (field=value1 OR field=value2 OR ... OR field=valueN).
	 * @param dbField the field to compare
	 * @param tab the values to compare with
	 * @return the clause, or an empty string if tab is null or empty
	 */
	private String getEqualsWithTab(DbField dbField, Object[] tab){
		StringBuffer buf = new StringBuffer();
		// A null or empty array gives an empty string. Callers must not wrap that result in AND,
		// or the SQL would be left with a dangling operator.
		if(tab != null && tab.length > 0) {
			buf.append("(");
			// The first value is written without " OR " and later values with it. For example,
			// {1,2} gives (F=1 OR F=2).
			buf.append(dbField + "=" + toSqlLiteral(tab[0]));
			for(int i =1; i < tab.length ; i++) {
				buf.append(" OR " + dbField + "=" + toSqlLiteral(tab[i]));
			}
			buf.append(")");
		}
		return buf.toString();
	}

	private String getPeriodClause(DbField dateField, Date startDate, Date endDate){
		StringBuffer buf = new StringBuffer();
		// With only a start date the clause becomes ">=", with only an end date it becomes "<=",
		// and with neither it is empty.
		if (startDate != null){
			if (endDate != null){
				// Timestamp.toString() gives the yyyy-mm-dd hh:mm:ss.fffffffff form that the JDBC
				// {ts '...'} escape expects. BETWEEN includes both ends.
				buf.append(" AND " + dateField + " BETWEEN {ts '" + new java.sql.Timestamp(startDate.getTime()).toString() +
				"'} AND {ts '" + new java.sql.Timestamp(endDate.getTime()).toString() + "'}");
			} else {
				buf.append(" AND " + dateField + " >= {ts '" + new java.sql.Timestamp(startDate.getTime()).toString() +"'}");
			}
		} else if (endDate != null){
			buf.append(" AND " + dateField + " <= {ts '" + new java.sql.Timestamp(endDate.getTime()).toString() +"'}");
		}
		return buf.toString();
	}

	/**
	 * Get SQL clause relative to payment means in request.
     * - If a payment mean is {@link SoapPaymentMean#CARDS_PAYMENT}, the clause checks
     * the payment card table.
     * - Other cases use the payment type, the mixed payment subquery or the cards group description.
     *
	 * @param paymentMeans list of payment means
	 * @return the corresponding clause.
	 */
	private String getPaymentClause(String[] paymentMeans){
		StringBuffer buf = new StringBuffer();
		if(paymentMeans != null && paymentMeans.length > 0) {
			boolean isThefirstClause = true;
			boolean containsCardsPaymentMean = false;
            for (int i=0;i<paymentMeans.length;i++) {
                // This pass runs over the whole array first. The second loop needs to know whether
                // CARDS was requested, because that decides if unknown names fall back to the
                // cards group description.
                if (paymentMeans[i].equalsIgnoreCase(SoapPaymentMean.CARDS_PAYMENT.getPaymentMean())) {
                    containsCardsPaymentMean = true;
                    break;
                }
            }
			// Clauses are joined with OR inside one AND group, so any one matching payment mean
			// selects the row.
			for(int i=0; i<paymentMeans.length;i++) {
                String clause = getEqualsForPaymentMean(paymentMeans[i], containsCardsPaymentMean);
				if (clause != null) {
					if(isThefirstClause) {
						buf.append(" AND (" + clause);
						isThefirstClause = false;
					} else
						buf.append(" OR " + clause);
				}
			}
			// If every entry produced a null clause, only ")" is appended with no matching " AND
			// (". This happens, for example, with {"CARDS", "xyz"}, where "xyz" is dropped but
			// "CARDS" still yields a clause. It also happens when all entries are unknown while
			// CARDS is present, which gives an unbalanced fragment.
			buf.append(")");
		}
		return buf.toString();
	}

	/**
	 * Return SQL clause to filter on payment means id.
     * When paymentMean is CARDS_PAYMENT refers to Payment card table,
     * when it is MIXT_PAYMENT selects transactions paid with more than one mean,
     * other known means refer to PKF_FS_TRANS_PAYMENT_MISC and unknown ones
     * to the cards group description if no cards payment type is requested.
	 * @param paymentMean payment mean identifier
	 * @param containsCardsPaymentMean true if the request contains cards payment type.
	 * @return the clause on payment mean, or null
	 */
    private String getEqualsForPaymentMean(String paymentMean, boolean containsCardsPaymentMean) {
        String equal = null;
        if (SoapPaymentMean.contains(paymentMean)) {
            if (paymentMean.equalsIgnoreCase(SoapPaymentMean.CARDS_PAYMENT.getPaymentMean())) {
                equal = PKFF_FS_TRANS_PAYMENT_CARD.TRANSACTION_ID + " IS NOT NULL";
            } else if (paymentMean.equalsIgnoreCase(SoapPaymentMean.MIXT_PAYMENT.getPaymentMean())) {
				// Selects transactions whose payment rows, counted as distinct misc payment types
				// plus distinct card types, add up to more than one. Example: one cash payment
				// plus one card payment gives 1+1 = 2, so the transaction matches. Two payments of
				// the same misc type count as 1 and do not match.
				equal = String.format("%s IN (SELECT %s FROM %s LEFT OUTER JOIN %s ON %s = %s LEFT OUTER JOIN %s ON %s = %s GROUP BY %s HAVING count(distinct %s)+count(distinct %s) > 1)", 
										PKFF_FS_TRANS.TRANSACTION_ID,
										PKFF_FS_TRANS.TRANSACTION_ID, "PKF_FS_TRANS", "PKF_FS_TRANS_PAYMENT_CARD",
										PKFF_FS_TRANS.TRANSACTION_ID, PKFF_FS_TRANS_PAYMENT_CARD.TRANSACTION_ID, "PKF_FS_TRANS_PAYMENT_MISC",
										PKFF_FS_TRANS.TRANSACTION_ID, PKFF_FS_TRANS_PAYMENT_MISC.TRANSACTION_ID,
										PKFF_FS_TRANS.TRANSACTION_ID,
										PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE,
										PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE);
			} else {
                equal = PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE + "='" + paymentMean.replace("'", "''") + "'";
            }
        } else if (!containsCardsPaymentMean) {
            equal = PKF_FS_I18N_CARDS_GROUPS.GROUP_DESC + "='" + paymentMean.replace("'", "''") + "'";
        }
        return equal;
    }

	private String getIntTabClause(DbField userTypeField, int [] userTypes){
		StringBuffer clause = new StringBuffer();
        // A null or empty array adds no filter. Integers are written directly, so no quoting is
        // needed. For example, {2,5} gives " AND (F=2 OR F=5)".
        if (userTypes != null && userTypes.length != 0) {
            clause.append(" AND (");
            for (int i = 0; i < userTypes.length; i++) {
                if (i != 0)
                    clause.append(" OR ");
                clause.append(userTypeField + "=" + userTypes[i]);
            }
            clause.append(")");
            return clause.toString();
        }
        return "";
	}

    /**
     * The DB transaction is taken from the server's request database, so hc must be a
     * FinancialServer or the cast fails. Every failure is rethrown as a StorableException that
     * wraps the cause.
     */
    private void getSales(String request, List<Sale> result, HostContext hc) throws StorableException {
        com.lordevik.tt.genSrv.Components.DbUtilities.Transaction trs = null;
        try {
            hc.debug(Log.DEBUG.getMask(), "[DBSale] Start get DB transaction");
            trs = ((FinancialServer) hc).getDbForRequest().getTransaction();
            hc.debug(Log.DEBUG.getMask(), "[DBSale] End get DB transaction");
            getSales(request, result, trs, hc);
        } catch (Exception e) {
            StorableException se = new StorableException(e);
            se.setStorableMessage("load ERROR, unable to performed load for DBSale object. ");
            throw se;
        } finally {
            // The transaction is closed even when loading fails. The null check covers a failure
            // before getTransaction returned.
            if (trs != null)
                trs.close();
        }
    }
}
