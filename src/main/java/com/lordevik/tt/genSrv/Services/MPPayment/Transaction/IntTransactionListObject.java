/*
 * Stores one batch of payment transactions received from a device as a header row in
 * PKF_MPPAY_TRANS_INFILE plus one PKF_MPPAY_TRANS_DATA row per transaction. Calls must run in
 * order: setServer supplies the service, connection and query builder that every other method
 * uses; setExtTransactionList then copies the external batch into fields and fills the inbound and
 * session ids from the database; insert writes the rows. The header and its data rows are linked
 * by the shared inbound id, and insert skips the whole batch when the same session, device and
 * collect id are already stored.
 */
package com.lordevik.tt.genSrv.Services.MPPayment.Transaction;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Services.MPPayment.MPPayService;
import com.lordevik.tt.genSrv.Services.MPPayment.MPPaymentRepository;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.MemberNotFoundException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Iterator;

public class IntTransactionListObject {

    /**
     * Written into the outbound column of every data row.
     */
    private static final int DEFAULT_OUTBOUND_ID = -1;
    /**
     * Next free inbound id (MAX + 1), computed in setExtTransactionList; it keys the header row
     * and every data row of this batch. Stays null if that lookup fails, because the exception is
     * only logged.
     */
    private Integer m_inboundId;
    private Integer m_outboundId; // Always DEFAULT_OUTBOUND_ID
    /**
     * Highest session id stored for the device, or 1 after a first session row is created for it.
     */
    private Integer m_sessionId;
    // PKF_MPPAY_TRANS_INFILE table columns
    private Collection m_transactionList;
    private Integer m_collectId;
    private Timestamp m_collectDate;
    private Integer m_currency;
    private Integer m_firstTransaction;
    private Integer m_numberOfTransaction;
    private Timestamp m_serverDate;
    private Integer m_deviceId;
    private Integer m_v2Version;
    /**
     * Set once by setServer, which must run before any other method because the log, debug and
     * lookup calls all go through it.
     */
    protected MPPayService m_server;
    protected ObservableConnection m_dbConnection;
    private QueryBuilder m_qBuild;
    /**
     * Result of the duplicate check in insert; if that check throws, the value from the previous
     * call (initially false) is kept.
     */
    private boolean m_bCollectExists = false;

    public IntTransactionListObject() {
    }

    /**
     * The two id lookups swallow their exceptions after logging, so this method still completes
     * with those ids left unset. An unknown device ends it with MemberNotFoundException before any
     * further field is copied.
     */
    public void setExtTransactionList(IExtTransactionListObject extTransactionListObject) throws SQLException, Exception {
        try {
            setInboundId();
        } catch (SQLException ex) {
            m_server.logEvent(ex);
        } catch (Exception ex) {
            m_server.logEvent(ex);
        }
        m_outboundId = DEFAULT_OUTBOUND_ID;
        // The member id must parse as an int, otherwise Integer.parseInt throws
        // NumberFormatException.
        Member member = m_server.getMember((PkgDeviceId) extTransactionListObject.getDeviceId());
        if (member == null) {
            throw new MemberNotFoundException(extTransactionListObject.getDeviceId());
        }
        m_deviceId = Integer.parseInt(member.getId());
        m_collectId = extTransactionListObject.getCollectId();
        try {
            // Runs only after m_deviceId is assigned, since the session row created for a new
            // device takes its device column from that field.
            setSessionId(m_deviceId);
        } catch (SQLException ex) {
            m_server.logEvent(ex);
        } catch (Exception ex) {
            m_server.logEvent(ex);
        }
        m_serverDate = extTransactionListObject.getDatePC();
        // The header's version column is always written as 0 from here.
        m_v2Version = 0;
        m_transactionList = extTransactionListObject.getTransactionList();
        m_collectDate = extTransactionListObject.getCollectDate();
        m_currency = extTransactionListObject.getCurrency();
        m_firstTransaction = extTransactionListObject.getFirstTransaction();
        // The count comes from the list size, so a batch of 3 transactions stores 3 in the
        // header's transaction count.
        m_numberOfTransaction = extTransactionListObject.getTransactionList().size();
        debug("Internal TransactionListObject created from External TransactionListObject");

    }

    public Collection getTransactionList() {
        return this.m_transactionList;
    }

    /**
     * m_serverDate must be set before this runs, because the first debug line calls toString on
     * it.
     */
    public void insert() throws SQLException {
        debug(" Start insert : collect id #"
                + m_collectId + " on device #"
                + m_deviceId + " at time "
                + m_serverDate.toString());
        try {
            m_bCollectExists = checkIfCollectExists(m_deviceId, m_sessionId, m_collectId);
        } catch (Exception ex) {
            m_server.logEvent(ex);
        }
        debug(" is the received collect already in database : " + m_bCollectExists);
        // A batch already present is only logged, so sending the same collect twice stores it
        // once.
        if (!m_bCollectExists) {
            String strInsertCollect = m_qBuild.createInsert("PKF_MPPAY_TRANS_INFILE",
                    new Object[]{
                        MPPaymentRepository.MPPAY_TRANS_INFILE.INBOUND_ID,
                        MPPaymentRepository.MPPAY_TRANS_INFILE.DEVICE_ID,
                        MPPaymentRepository.MPPAY_TRANS_INFILE.SESSION_ID,
                        MPPaymentRepository.MPPAY_TRANS_INFILE.DATE_SERVER,
                        MPPaymentRepository.MPPAY_TRANS_INFILE.VERSION_V2,
                        MPPaymentRepository.MPPAY_TRANS_INFILE.COLLECT_ID,
                        MPPaymentRepository.MPPAY_TRANS_INFILE.DATE_COLLECT,
                        MPPaymentRepository.MPPAY_TRANS_INFILE.CURRENCY,
                        MPPaymentRepository.MPPAY_TRANS_INFILE.INDEX_FIRST_TRANSACTION,
                        MPPaymentRepository.MPPAY_TRANS_INFILE.TRANSACTIONS_NUMBER
                    },
                    new Object[]{
                        m_inboundId,
                        m_deviceId,
                        m_sessionId,
                        m_serverDate,
                        m_v2Version,
                        m_collectId,
                        m_collectDate,
                        m_currency,
                        m_firstTransaction,
                        m_numberOfTransaction
                    });
            Transaction transact = null;
            try {
                transact = m_dbConnection.getTransaction();
                debug(strInsertCollect);
                // The header row is written first so that the data rows that follow share its
                // inbound id.
                transact.doUpdate(strInsertCollect);
                //PKF_MPPAY_TRANS_DATA table columns
                Collection intTransactrionList = this.m_transactionList;
                String strInsertTrans = null;
                // Each element must be an IExtTransactionObject, otherwise the cast throws
                // ClassCastException.
                for (Iterator it = intTransactrionList.iterator(); it.hasNext();) {
                    IExtTransactionObject extTransaction = (IExtTransactionObject) it.next();
                    try {
                        // Each external transaction is converted through a fresh
                        // IntTransactionObject, which supplies the data id and column values for
                        // one row.
                        IntTransactionObject intTransactionObject = new IntTransactionObject();
                        intTransactionObject.setServer(m_server);
                        intTransactionObject.setExtMPPaymentTransactionList(extTransaction);
                        strInsertTrans = m_qBuild.createInsert("PKF_MPPAY_TRANS_DATA",
                                new Object[]{
                                    MPPaymentRepository.MPPAY_TRANS_DATA.DATA_ID,
                                    MPPaymentRepository.MPPAY_TRANS_DATA.INBOUND_ID,
                                    MPPaymentRepository.MPPAY_TRANS_DATA.OUTBOUND_ID,
                                    MPPaymentRepository.MPPAY_TRANS_DATA.TRANSACTION_ID,
                                    MPPaymentRepository.MPPAY_TRANS_DATA.DATE_SMS_SENT,
                                    MPPaymentRepository.MPPAY_TRANS_DATA.USER_PHONE_NUMBER,
                                    MPPaymentRepository.MPPAY_TRANS_DATA.PAYMENT_MODE,
                                    MPPaymentRepository.MPPAY_TRANS_DATA.ALLOWED_AMOUNT,
                                    MPPaymentRepository.MPPAY_TRANS_DATA.USER_TYPE,
                                    MPPaymentRepository.MPPAY_TRANS_DATA.DATE_START_TRANSACTION,
                                    MPPaymentRepository.MPPAY_TRANS_DATA.PARKING_DURATION,
                                    MPPaymentRepository.MPPAY_TRANS_DATA.TRANSACTION_AMOUNT,
                                    MPPaymentRepository.MPPAY_TRANS_DATA.TRANSACTION_STATUS
                                },
                                new Object[]{
                                    intTransactionObject.getDataId(),
                                    m_inboundId,
                                    m_outboundId,
                                    intTransactionObject.getTransactionId(),
                                    intTransactionObject.getSentSmsDate(),
                                    intTransactionObject.getUserPhoneNumber(),
                                    intTransactionObject.getPaymentMode(),
                                    intTransactionObject.getAllowedAmount(),
                                    intTransactionObject.getUserType(),
                                    intTransactionObject.getStartTransactionDate(),
                                    intTransactionObject.getParkingDuration(),
                                    intTransactionObject.getTransactionAmount(),
                                    intTransactionObject.getTransactionStatus()
                                });
                        debug(strInsertTrans);
                        // Each data row is written between its own initTransaction and commit
                        // calls on the shared Transaction.
                        transact.initTransaction();
                        transact.doUpdate(strInsertTrans);
                        transact.commit();
                    } catch (SQLException ex) {
                        debug("ERROR while inserting into MPPAYT_RECEIVED_TRANSACTION");
                        // Rethrowing stops the loop, so the transactions after the failing one are
                        // not inserted; the finally block still closes the transaction.
                        throw ex;
                    }
                }

                debug(" End insert : "
                        + intTransactrionList.size()
                        + " transaction(s) inserted for collect id #"
                        + m_collectId + " on device #"
                        + m_deviceId + " at time "
                        + m_serverDate.toString());
            } finally {
                // transact is null only when getTransaction itself threw, so there is nothing to
                // close.
                if (transact != null) {
                    transact.close();
                }
            }
        } else {
            debug(" Collect #"
                    + m_collectId + " for session #"
                    + m_sessionId + " and device #"
                    + m_deviceId
                    + " already exists !");
        }
    }

    protected void debug(String strTrace) {
        m_server.debug(strTrace);
    }

    /**
     * Only the first call has an effect; later calls keep the original service, connection and
     * query builder.
     */
    public void setServer(MPPayService server) {
        if (m_server == null) {
            m_server = server;
            m_dbConnection = server.getDb();
            m_qBuild = new QueryBuilder(m_server);
        }
    }

    /**
     * MAX returns SQL NULL on an empty table and getInt maps that to 0, so the first batch gets
     * inbound id 1; with 41 as the current maximum the new id is 42.
     */
    public void setInboundId() throws SQLException, Exception {
        String strQuery = "SELECT MAX(" + MPPaymentRepository.MPPAY_TRANS_INFILE.INBOUND_ID + ") FROM PKF_MPPAY_TRANS_INFILE";
        m_dbConnection.executeQuery(strQuery, null, new ResultIterator() {

            public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
                m_inboundId = result.getInt(1) + 1;
                return false;
            }
        });
    }

    /**
     * getInt yields 0 both when the device has no session row and when the stored maximum is 0; in
     * both cases a session row with id 1 is inserted for m_deviceId. With an existing maximum of 5
     * the id stays 5 and nothing is inserted.
     */
    public void setSessionId(final Integer deviceId) throws SQLException, Exception {
        String strQuery = " SELECT MAX("
                + MPPaymentRepository.MPPAY_TRANS_SESSION.SESSION_ID + ")"
                + " FROM PKF_MPPAY_TRANS_SESSION WHERE "
                + MPPaymentRepository.MPPAY_TRANS_SESSION.DEVICE_ID + " = "
                + deviceId;
        debug("strQuery = " + strQuery);
        // The transaction is opened before the query because the result callback may need it to
        // insert the first session row, and it is closed in finally even if the query throws.
        final Transaction transact = m_dbConnection.getTransaction();
        try {
            m_dbConnection.executeQuery(strQuery, null, new ResultIterator() {

                public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
                    m_sessionId = result.getInt(1);
                    // No session yet for this device: create the first one
                    if (m_sessionId.compareTo(Integer.valueOf(0)) == 0) {
                        try {
                            m_sessionId = m_sessionId + 1;
                            String str = m_qBuild.createInsert("PKF_MPPAY_TRANS_SESSION", new Object[]{
                                        MPPaymentRepository.MPPAY_TRANS_SESSION.SESSION_ID,
                                        MPPaymentRepository.MPPAY_TRANS_SESSION.DEVICE_ID
                                    }, new Object[]{
                                        m_sessionId,
                                        m_deviceId
                                    });

                            debug(str);
                            transact.executeUpdate(str);
                        } catch (SQLException ex) {
                            debug("ERROR while inserting next session id into PKF_MPPAY_TRANS_SESSION");
                            m_server.logEvent(ex);
                        }
                    }
                    return false;
                }
            });
        } finally {
            if (transact != null) {
                transact.close();
            }
        }
    }

    /**
     * The query is built from this object's session, device and collect fields, so
     * setExtTransactionList must have run first.
     */
    public boolean checkIfCollectExists(final Integer deviceId, final Integer sessionId, final Integer collectId) throws SQLException, Exception {
        String strQuery = m_qBuild.createEquals(new Object[]{MPPaymentRepository.MPPAY_TRANS_INFILE.SESSION_ID}, new Object[]{"PKF_MPPAY_TRANS_INFILE"}, new Object[]{
                    MPPaymentRepository.MPPAY_TRANS_INFILE.SESSION_ID,
                    MPPaymentRepository.MPPAY_TRANS_INFILE.DEVICE_ID,
                    MPPaymentRepository.MPPAY_TRANS_INFILE.COLLECT_ID
                }, new Object[]{
                    m_sessionId,
                    m_deviceId,
                    m_collectId
                }, false);
        debug(strQuery);
        int n = 0;
        // With no result iterator, the count returned by executeQuery decides the answer: 0 means
        // the collect is new, any other value means it exists.
        n = m_dbConnection.executeQuery(strQuery.toString(), null, null);
        if (n == 0) {
            return false;
        } else {
            return true;
        }
    }
}
