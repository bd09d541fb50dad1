/*
 * Holds one payment transaction row being prepared for the PKF_MPPAY_TRANS_DATA table. setServer
 * must run first because it supplies the database connection. setExtMPPaymentTransactionList then
 * reserves a data id through setDataId and copies every field from an IExtTransactionObject. The
 * getters only return the copied values, boxed as Integer where the source returns int.
 */
package com.lordevik.tt.genSrv.Services.MPPayment.Transaction;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Services.MPPayment.MPPayService;
import com.lordevik.tt.genSrv.Services.MPPayment.MPPaymentRepository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class IntTransactionObject {

    /**
     * Next data id, one above the largest id in PKF_MPPAY_TRANS_DATA when setDataId last ran; null
     * until then.
     */
    private Integer m_dataId;
    private Integer m_transactionId;
    private Timestamp m_sentSmsDate;
    private String m_userPhoneNumber;
    private Integer m_paymentMode;
    private Integer m_allowedAmount;
    private Integer m_userType;
    private Timestamp m_startTransactionDate;
    private Integer m_parkingDuration;
    private Integer m_transactionAmount;
    private Integer m_transactionStatus;
    protected MPPayService m_server;
    protected ObservableConnection m_dbConnection;
    private QueryBuilder m_qBuild;

    /**
     * Errors while reading the id are only logged and the field copy still goes ahead, so m_dataId
     * may stay null or keep an earlier value.
     */
    public void setExtMPPaymentTransactionList(IExtTransactionObject extTransactionList) {
        try {
            setDataId();
        } catch (SQLException ex) {
            m_server.logEvent(ex);
        } catch (Exception ex) {
            m_server.logEvent(ex);
        }
        this.m_transactionId = extTransactionList.getTransactionId();
        this.m_sentSmsDate = extTransactionList.getSentSmsDate();
        this.m_userPhoneNumber = extTransactionList.getUserPhoneNumber();
        this.m_paymentMode = extTransactionList.getPaymentMode();
        this.m_allowedAmount = extTransactionList.getAllowedAmount();
        this.m_userType = extTransactionList.getUserType();
        this.m_startTransactionDate = extTransactionList.getStartTransactionDate();
        this.m_parkingDuration = extTransactionList.getParkingDuration();
        this.m_transactionAmount = extTransactionList.getTransactionAmount();
        this.m_transactionStatus = extTransactionList.getTransactionStatus();
    }

    public Integer getDataId() {
        return m_dataId;
    }

    public Integer getTransactionId() {
        return m_transactionId;
    }

    public Timestamp getSentSmsDate() {
        return m_sentSmsDate;
    }

    public String getUserPhoneNumber() {
        return m_userPhoneNumber;
    }

    public Integer getPaymentMode() {
        return m_paymentMode;
    }

    public Integer getAllowedAmount() {
        return m_allowedAmount;
    }

    public Integer getUserType() {
        return m_userType;
    }

    public Timestamp getStartTransactionDate() {
        return m_startTransactionDate;
    }

    public Integer getParkingDuration() {
        return m_parkingDuration;
    }

    public Integer getTransactionAmount() {
        return m_transactionAmount;
    }

    public Integer getTransactionStatus() {
        return m_transactionStatus;
    }

    /**
     * Only the first call takes effect; later calls keep the original server, connection and query
     * builder.
     */
    public void setServer(MPPayService server) {
        if (m_server == null) {
            m_server = server;
            m_dbConnection = server.getDb();
            m_qBuild = new QueryBuilder(m_server);
        }
    }

    public void setDataId() throws SQLException, Exception {
        // Takes the current maximum id, so a MAX of 41 gives the next id 42.
        String strQuery = "SELECT MAX(" + MPPaymentRepository.MPPAY_TRANS_DATA.DATA_ID + ") FROM PKF_MPPAY_TRANS_DATA";
        m_dbConnection.executeQuery(strQuery, null, new ResultIterator() {

            public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
                // On an empty table MAX is SQL NULL, which getInt reads as 0, so the id becomes 1.
                m_dataId = result.getInt(1) + 1;
                return false;
            }
        });
    }
}
