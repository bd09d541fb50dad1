package com.lordevik.tt.genSrv.Services.MPPayment.Transaction.TransactionSender;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Services.MPPayment.MPPaymentRepository;
import com.lordevik.tt.genSrv.Services.TransactionSender.ILine;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * Field constants such as DATA_ID come from the implemented MPPAY_TRANS_DATA interface, which is
 * why they are used unqualified.
 */
public class MPPTransaction implements ILine,
    MPPaymentRepository.MPPAY_TRANS_DATA
{

    /** id (data_id in table) identifier */
    private Integer m_id;

    /** trans_start, date of the start of a transaction. */
    private Date m_TransStart;

    /** usr_tel_num, telephone number of the end user. */
    private Long m_UsrTelNum;

    /** duration_in_min, exact parking duration in minutes */
    private Integer m_MinDuration;

    /**
     * status, status of the transaction
     */
    private Integer m_Status;

    /**
     * amount, money spent on the transaction.
     */
    private Integer m_Amount;

    public MPPTransaction(
        Integer id,
        Date transstart,
        Long usrtelnum,
        Integer minduration,
        Integer status,
        Integer amount)
    {
        m_id = id;
        m_TransStart = transstart;
        m_UsrTelNum = usrtelnum;
        m_MinDuration = minduration;
        m_Status = status;
        m_Amount = amount;
    }

    /**
     * Arguments must follow the parameter order of the other constructor: status comes before
     * amount here. A null or non-numeric phone number string makes Long.valueOf throw
     * NumberFormatException.
     */
    public MPPTransaction(ResultSet rs) throws SQLException
    {
        this(
            DATA_ID.getAsInteger(rs),
            DATE_START_TRANSACTION.getAsTimestamp(rs),
            Long.valueOf(USER_PHONE_NUMBER.getAsString(rs)),
            PARKING_DURATION.getAsInteger(rs),
            TRANSACTION_STATUS.getAsInteger(rs),
            TRANSACTION_AMOUNT.getAsInteger(rs));
    }

    /**
     * return the array of field needed by this class and to be inserted in the
     * sql query
     * @return array of fields
     */
    public static Object[] getRetFields()
    {
        // Returns the shared array itself, so a caller that changes an element changes the field
        // list for every later query.
        return g_retFields;
    }

    /**
     * Array of field needed by this class and to be inserted in the sql query
     */
    private static Object[] g_retFields = {
        DATA_ID,
        DATE_START_TRANSACTION,
        USER_PHONE_NUMBER,
        PARKING_DURATION,
        TRANSACTION_STATUS,
        TRANSACTION_AMOUNT };

    /**
     * Links this row to an outbound file by setting OUTBOUND_ID where DATA_ID equals this line's
     * id. The update runs inside the caller's transaction and is not committed here.
     */
    public void updateRead(
        Integer outboundFileId,
        Transaction tr,
        QueryBuilder qb)
        throws SQLException
    {

        String query =
            qb.createUpdate(
                "PKF_MPPAY_TRANS_DATA",
                MPPaymentRepository.MPPAY_TRANS_DATA.OUTBOUND_ID,
                outboundFileId,
                MPPaymentRepository.MPPAY_TRANS_DATA.DATA_ID,
                m_id);
        tr.doUpdate(query);

    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Services.TransactionSender.ILine#getId()
     */
    public Integer getId()
    {
        return m_id;
    }

    public Date getTransStart()
    {
        return m_TransStart;
    }

    public Long getUsrTelNum()
    {
        return m_UsrTelNum;
    }

    public Integer getMinDuration()
    {
        return m_MinDuration;
    }

    public Integer getStatus()
    {
        return m_Status;
    }

    public Integer getAmount()
    {
        return m_Amount;
    }

    static public String getHeader()
    {
        // This column order (status before amount) differs from the order of the written line
        // format.
        return "id;trans_start;usr_tel_num;duration_in_min;status;amount";
    }

    public String toString()
    {
        StringBuffer result = new StringBuffer("MPPTransaction:");
        result.append("id=").append(getId());
        result.append(";").append(getTransStart());
        result.append(";").append(getUsrTelNum());
        result.append(";").append(getMinDuration());
        result.append(";").append(getStatus());
        result.append(";").append(getAmount());
        return result.toString();
    }
}
