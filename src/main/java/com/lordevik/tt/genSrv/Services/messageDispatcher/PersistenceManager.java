package com.lordevik.tt.genSrv.Services.messageDispatcher;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.IntervalSequenceNumber;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.SerializationUtilities;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.Purge.PurgeConnection;
import com.lordevik.tt.genSrv.Services.messageDispatcher.filters.IDefaultImplementationFilter;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.AbortedStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.FailedStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.RetryStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.SendingStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.SuccessStatus;
import com.lordevik.tt.genSrv.Services.messageDispatcher.status.WaitingAckStatus;

import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible to insert/update/delete/retrieve any request from the database and file system
 */
public class PersistenceManager implements MsgDispRepository {

    /**
     * These values are what the STATUS column stores. Renumbering them changes the meaning of rows
     * already in the table.
     */
    public final Integer STATUS_SENDING = 1;
    public final Integer STATUS_SUCCESS = 2;
    public final Integer STATUS_WAIT_ACK = 3;
    public final Integer STATUS_RETRY = 4;
    public final Integer STATUS_FAILED = 5;
    public final Integer STATUS_ABORTED = 6;
    private Map<String, Integer> m_mapStatusClassNameToDbIndex; // used on insertion
    private Map<Integer, Object> m_mapIndexToStatus; // used at retrieval
    /**
     * 0 in REQUESTOR_ID means the request is not handled by any requestor. resetAllRequestorIds
     * writes this value to every row.
     */
    final Integer REQUESTOR_ID_NULL = 0; // requestorId for a request not handled
    // property related to the file directory on the filesystem where request are stored
    private final String IDINI_TEMP_DIRECTORY = "tempDirectory";
    private final String TEMP_DIR_DEFAULT = "tempDir";
    /**
     * Temp directory where the information of each request are stored
     */
    private File m_fTempDirectory;
    /**
     * HostContext
     */
    private HostContext m_hostContext;
    /**
     * Connection to the database
     */
    private ObservableConnection m_dbConnection;
    /**
     * QueryBuilder as an help to create sql statement must run over the dbConnection
     */
    private QueryBuilder m_queryBuilder;
    /**
     * manage our own list of reqId
     */
    private IntervalSequenceNumber m_snRequestId;

    /**
     * Constructor
     *
     * @param context HostContext
     * @param dbConn Connection to the DB
     * @param rdr Property Reader
     * @throws Exception if cannot be connect to database
     */
    public PersistenceManager(HostContext context, ObservableConnection dbConn, PropertyReader rdr) throws Exception {
        m_hostContext = context;
        m_dbConnection = dbConn;
        m_queryBuilder = new QueryBuilder(context);
        if (m_dbConnection != null && m_dbConnection.isConnected()) {
            m_fTempDirectory = rdr.getDirectory(IDINI_TEMP_DIRECTORY, null, TEMP_DIR_DEFAULT, true);
            m_snRequestId = new IntervalSequenceNumber("GEN_MD_REQUEST", REQUEST.REQ_ID, null, null, context);
            // Request ids handed out by the sequence start at 1.
            m_snRequestId.setBeginList(1);
            m_snRequestId.init(m_dbConnection);

            // used on insertion
            m_mapStatusClassNameToDbIndex = new HashMap<String, Integer>();
            // These two maps must stay in step. A status class missing here is written to the
            // STATUS column as null. An index missing from the retrieval map is read back as a
            // null status.
            m_mapStatusClassNameToDbIndex.put(SendingStatus.class.getName(), STATUS_SENDING);
            m_mapStatusClassNameToDbIndex.put(RetryStatus.class.getName(), STATUS_RETRY);
            m_mapStatusClassNameToDbIndex.put(SuccessStatus.class.getName(), STATUS_SUCCESS);
            m_mapStatusClassNameToDbIndex.put(AbortedStatus.class.getName(), STATUS_ABORTED);
            m_mapStatusClassNameToDbIndex.put(FailedStatus.class.getName(), STATUS_FAILED);
            m_mapStatusClassNameToDbIndex.put(WaitingAckStatus.class.getName(), STATUS_WAIT_ACK);

            // used on request retrieval
            m_mapIndexToStatus = new HashMap<Integer, Object>();
            // One shared status instance per index. Every request read back with the same status
            // holds the same object.
            m_mapIndexToStatus.put(STATUS_SENDING, new SendingStatus());
            m_mapIndexToStatus.put(STATUS_RETRY, new RetryStatus());
            m_mapIndexToStatus.put(STATUS_SUCCESS, new SuccessStatus());
            m_mapIndexToStatus.put(STATUS_ABORTED, new AbortedStatus());
            m_mapIndexToStatus.put(STATUS_FAILED, new FailedStatus());
            m_mapIndexToStatus.put(STATUS_WAIT_ACK, new WaitingAckStatus());

            // Kept last because the purger callback receives this instance, and it may run once
            // the connection reports connected. By then both status maps must already be filled.
            initPurger(rdr);
        } else {
            // Without a live connection nothing is initialised, so an instance never exists in a
            // half-built state.
            throw new IllegalStateException("no database connection");
        }
    }

    private void initPurger(final PropertyReader rdr) throws Exception {
        new PurgeConnection(new ServiceConnectionAdapter() {
            @Override
            public void connected(ServiceConnectionBase src, String strInstanceId) {
                PurgerInit.init((PurgeConnection) src, PersistenceManager.this, rdr);
            }
        });
    }

    /**
     * This method will do the following operation on : 1. getting a new request id (unique) to insert 2. giving to the request start state 3. store the information in a temporary file
     * 4. insert request = (request info + nbretries,state,dateIssue) in the database
     *
     * @param request contact address where the request must be sent to +
     * any other information concerning the destination
     * @throws FailedRequestException if the insertion in the database failed
     * @throws IOException other problem
     * @return the requestId
     */
    public synchronized int insertNewRequest(final IRequest request) throws FailedRequestException, IOException {
        // Only Request instances are accepted. The cast happens before an id is taken, so a wrong
        // type fails without touching the sequence.
        final Request reqObj = (Request) request;
        // Takes the next request id and locks the sequence. The finally block below always unlocks
        // it, whether the insert commits or fails, so the next insert is never blocked.
        int reqID = m_snRequestId.getNumberAndLock(); // get next available unique requestID and lock it so no one else can use it
        File f = null;
        boolean inserted = false;
        try {
        reqObj.setRequestID(reqID);

        // The generated name is unique within the temp directory. Only the bare name goes into
        // FILE_PERSIST, and fillRequest resolves it against m_fTempDirectory, so the directory
        // must stay the same for stored rows to find their files.
        f = File.createTempFile("info", "req", m_fTempDirectory);
        SerializationUtilities.writeToFile(request.getInformation(), f);
        reqObj.setFilePersist(f);
        reqObj.setStatus(new SendingStatus()); // initial state must be always a sending status
        reqObj.setDateIssue(new Date());
        debug("Insert request in DB");

        DbField[] fields = new DbField[] { REQUEST.REQ_ID, REQUEST.DEST_NAME, REQUEST.DEST_ADDR_ID, REQUEST.DATE_ISSUE,
                        REQUEST.REQUESTOR_ID, REQUEST.FILE_PERSIST, REQUEST.RETRY_NB_MAX, REQUEST.RETRY_TIMEOUT,
                        REQUEST.STATUS };
        // The status value must stay STATUS_SENDING, to match the SendingStatus set on the object
        // above.
        Object[] values = { reqID, reqObj.getDestinationName(), reqObj.getContactAddressID(),
                        reqObj.getDateIssue(), reqObj.getRequestorID(), f.getName(), reqObj.getRetryPolicy().getNbRetriesMax(),
                        reqObj.getRetryPolicy().getTimeout(), STATUS_SENDING };
        final String strQuery = m_queryBuilder.createInsert("GEN_MD_REQUEST", fields, values);

        doWithTransaction(new TransactionAction() {
            @Override
            public void run(Transaction transac) throws Exception {
                transac.doUpdate(strQuery);
            }
        });
        inserted = true;
        } finally {
            // The temp file is kept only when the row is committed. On any failure after it was
            // created, it is deleted, so a failed insert leaves no file that no row refers to.
            if (!inserted && f != null) {
                f.delete();
            }
            m_snRequestId.unlock(); // we are done with the GEN_MD_REQUEST table
        }

        return reqID;
    }

    /**
     *
     * Deletes all the requests whose requestId is in the reqIds from the DB and from the File System
     * @param reqIds Collection<Integer>
     * @return the first of the removed requests, or null if none was found
     * @throws FailedRequestException
     */
    public synchronized IRequest removeRequest(Collection<Integer> reqIds) throws FailedRequestException {
        // An empty collection returns at once, and no query is run.
        if (reqIds.size() == 0) {
            return null;
        }
        Collection<Request> req = getRequests(reqIds);
        // "First" follows the order in which the database returned the rows. It is null when none
        // of the ids matched a row.
        IRequest ret = req.isEmpty() ? null : req.iterator().next();

        for (Request request : req) {
            debug("removing file " + request.getFilePersist());
            request.getFilePersist().delete();
            request.getInformation().delete(); // delete file
        }
        // The delete uses the ids as given, so ids with no row simply delete nothing.
        String strQuery = m_queryBuilder.createDelete("GEN_MD_REQUEST", REQUEST.REQ_ID, reqIds); // create delete request
        doWithTransaction(new TransactionAction() {

            @Override
            public void run(Transaction transac) throws Exception {
                transac.doUpdate(strQuery);
            }
        });
        return ret;
    }

    /**
     * This method will run through the file system and check for any request which does not have a record in the data base This is possible in case the database has been purged
     */
    public synchronized void cleanUPWildFiles() {
        debug("clean up wild files");
        // The set starts with every entry in the temp directory.
        String[] files = m_fTempDirectory.list();
        HashSet<String> set = new HashSet<String>(files.length);
        for (int i = files.length - 1; i >= 0; i--) {
            set.add(files[i]);
        }

        StringBuffer strQuery = new StringBuffer(m_queryBuilder.createEquals(REQUEST.FILE_PERSIST, "GEN_MD_REQUEST"));
        Transaction dbTransaction = null;
        try {
            dbTransaction = m_dbConnection.getTransaction();

            if (dbTransaction.getConnection() == null) {
                throw new Exception("No connection to database");
            }
            // The result set, statement and transaction are closed in the finally block below.
            // Errors while closing are ignored, so they never hide the query result.
            Statement statement = dbTransaction.getConnection().createStatement();
            ResultSet salesResultSet = null;
            // Use the create query to get any item from the table
            try {
                salesResultSet = statement.executeQuery(strQuery.toString());

                // files still referenced by a request are kept
                while (salesResultSet.next()) {
                    String currentFile = REQUEST.FILE_PERSIST.getAsString(salesResultSet);
                    // Every name still referenced by a row is taken out of the set. What remains
                    // are files with no row, and these are deleted below.
                    set.remove(currentFile);
                }
            } finally {
                try {
                    if (salesResultSet != null) {
                        salesResultSet.close();
                    }
                    if (statement != null) {
                        statement.close();
                    }
                    if (dbTransaction != null) {
                        dbTransaction.close();
                    }
                } catch (Exception ex) {
                    // do nothing
                }
            }
        } catch (Exception e) {
            // On any database error this returns before deleting anything. Files are removed only
            // once the full list of referenced names has been read.
            logEvent(e);
            return; // he will not clean up
        }

        // now loop through the remaining list and erase the files
        Iterator<String> iter = set.iterator();
        while (iter.hasNext()) {
            File f = new File(m_fTempDirectory, iter.next());
            // A failed delete is only logged; the file stays until a later run.
            debug("deleting file " + f.getName() + " is " + f.delete());
        }
    }

    /**
     * Change the status of a request by first checking if the new status can be changed to from its current status
     *
     * @param reqId the requestId
     * @param newStatus the new status
     * @param details the explanation string for some status (for instance Failed, aborted requires one explanation)
     * @throws FailedRequestException
     * @return IRequest
     */
    public synchronized IRequest changeRequestStatus(Integer reqId, IReqStatus newStatus, String details)
                    throws FailedRequestException {
        // getRequest also returns null on a database error. Here both a missing row and a failed
        // read end with null and a logged event.
        IRequest req = getRequest(reqId);
        if (req == null) {
            logEvent(new Exception("No request mapped to reqid:" + reqId));
            return null;
        }
        IReqStatus curSt = req.getStatus();
        // A row whose status index has no mapping reads back as a null status. Such a request is
        // never changed.
        if (curSt == null) {
            return null;
        }
        // A null details value is stored as an empty string.
        final String strDetails = (details == null ? "" : details);

        debug("try changing status to " + newStatus + " for request " + reqId);
        // Only transitions the current status allows are written. Otherwise the method returns
        // null and nothing changes in the database or in memory.
        if (curSt.isANextStatus(newStatus)) {
            try {
                // A one-element array, so the anonymous action below can read the query built
                // here.
                final String[] strQuery = new String[1];
                Integer status = m_mapStatusClassNameToDbIndex.get(newStatus.getClass().getName());
                DbField[] fields = new DbField[] { REQUEST.STATUS, REQUEST.DETAIL_STATUS };
                Object[] values = new Object[] { status, strDetails };
                strQuery[0] = m_queryBuilder.createUpdate("GEN_MD_REQUEST", fields, values, REQUEST.REQ_ID, reqId);
                TransactionAction action = new TransactionAction() {
                    @Override
                    public void run(Transaction transac) throws Exception {
                        transac.doUpdate(strQuery[0]);
                    }
                };
                doWithTransaction(action);
                debug("status SUCCESSFUL Change to " + newStatus + " for request " + reqId);
                ((Request) req).setStatus(newStatus);
                return req;
            } catch (Exception e) {// insure any problem here must be reported to the calling method
                logEvent(e);
                throw new FailedRequestException(e.toString());
            }
        } else {
            debug(newStatus + " IS NOT A NEXT FOR " + curSt);
        }
        // A null result means the change was refused, not failed.
        return null;
    }

    /**
     * Get the status object from a dbIndex
     *
     * @param index the dbIndex
     * @return the status object found for the dbIndex or null for no such dbIndex
     */
    private IReqStatus getStatusForDbIndex(Integer index) {
        return (IReqStatus) m_mapIndexToStatus.get(index);
    }

    /**
     * Convenient method to fill in a request object with the information of a ResultSet
     *
     * @param request the allocated request object to fill in
     * @param result the result set containing the information
     * @throws SQLException
     */
    private void fillRequest(Request request, ResultSet result) throws SQLException {
        // re-create the request ds
        request.setContactAddressID(REQUEST.DEST_ADDR_ID.getAsString(result));
        request.setDateIssue(REQUEST.DATE_ISSUE.getAsTimestamp(result));
        request.setDestinationName(REQUEST.DEST_NAME.getAsString(result));

        String filename = REQUEST.FILE_PERSIST.getAsString(result);
        // With a null filename, neither the persist file nor the information is set on the
        // request.
        if (filename != null) {
            File f = new File(m_fTempDirectory, filename);
            request.setFilePersist(f);
            try {
                IInformation info = (IInformation) SerializationUtilities.readFromFile(f); // get the message
                request.setInformation(info);
            } catch (Exception e) {
                logEvent(e);
                // An unreadable file is replaced by empty information, so a single corrupt file
                // does not drop its request from the results.
                request.setInformation(new Information("")); // a corrupted file!
            }
        }
        // not stored in the database: last transfer is taken as the issue date and retries restart at 0
        request.setLastDateTransfer(REQUEST.DATE_ISSUE.getAsTimestamp(result));
        request.setNbRetries(0);
        request.setRequestID(REQUEST.REQ_ID.getAsInt(result));
        request.setRequestorID(REQUEST.REQUESTOR_ID.getAsInt(result));
        RetryPolicy retry = new RetryPolicy(REQUEST.RETRY_NB_MAX.getAsInt(result), REQUEST.RETRY_TIMEOUT.getAsInt(result));
        request.setRetryPolicy(retry);
        // An index with no mapping gives a null status.
        request.setStatus(getStatusForDbIndex(REQUEST.STATUS.getAsInteger(result)));

        // explanation text of the status
        request.setDetailStatus(REQUEST.DETAIL_STATUS.getAsString(result));
    }

    /**
     * Retrieves the request which has a requestID matching the provided reqId
     *
     * @param reqId
     * @return null for no such request or the fill in request element
     */
    public IRequest getRequest(Integer reqId) {
        // Only the first matching row is read.
        String strQuery = m_queryBuilder.createEquals("*", "GEN_MD_REQUEST", REQUEST.REQ_ID, reqId, false);
        final Request[] req = new Request[1];

        try {
            Transaction dbTransaction = null;
            dbTransaction = m_dbConnection.getTransaction();

            if (dbTransaction.getConnection() == null) {
                throw new Exception("No connection to database");
            }
            Statement statement = dbTransaction.getConnection().createStatement();
            ResultSet salesResultSet = null;
            // Use the create query to get any item from the table
            try {
                salesResultSet = statement.executeQuery(strQuery.toString());

                if (salesResultSet.next()) {
                    req[0] = new Request();
                    fillRequest(req[0], salesResultSet);
                }

            } finally {
                try {
                    if (salesResultSet != null) {
                        salesResultSet.close();
                    }
                    if (statement != null) {
                        statement.close();
                    }
                    if (dbTransaction != null) {
                        dbTransaction.close();
                    }
                } catch (Exception ex) {
                    // do nothing
                }
            }
        } catch (Exception e) {
            logEvent(e);
        }

        // Null when no row matched, or when any error occurred. Errors are only logged.
        return req[0];
    }

    /**
     *
     * @param ids Collection<Integer>
     * @return Collection<Request>
     */
    public Collection<Request> getRequests(Collection<Integer> ids) {
        Collection<Request> reqs = new LinkedList<Request>();
        try {
            String strQuery = m_queryBuilder.createEquals("*", "GEN_MD_REQUEST", REQUEST.REQ_ID, ids, false);

            Transaction dbTransaction = null;
            dbTransaction = m_dbConnection.getTransaction();

            if (dbTransaction.getConnection() == null) {
                throw new Exception("No connection to database");
            }
            Statement statement = dbTransaction.getConnection().createStatement();
            ResultSet salesResultSet = null;
            // Use the create query to get any item from the table
            try {
                salesResultSet = statement.executeQuery(strQuery.toString());

                // A row that fails to fill is logged and skipped, and the rest are still returned.
                // An error outside the loop returns whatever was collected so far.
                while (salesResultSet.next()) {
                    Request req = new Request();
                    try {
                        fillRequest(req, salesResultSet);
                        reqs.add(req);
                    } catch (SQLException e) { // skip this request
                        logEvent(e);
                    }
                }

            } finally {
                try {
                    if (salesResultSet != null) {
                        salesResultSet.close();
                    }
                    if (statement != null) {
                        statement.close();
                    }
                    if (dbTransaction != null) {
                        dbTransaction.close();
                    }
                } catch (Exception ex) {
                    // do nothing
                }
            }
        } catch (Exception e) {
            logEvent(e);
        }
        return reqs;
    }

    /**
     * Retrieves all the requests which are in the provided status
     *
     * @param status
     * @return a list of requests otherwise and empty list
     */
    public synchronized Collection<?> getRequestsInStatus(IReqStatus status) {
        // The status is matched by its class name, so any instance of a status class selects the
        // same rows.
        String strQuery = m_queryBuilder.createEquals("*", "GEN_MD_REQUEST", REQUEST.STATUS,
                        m_mapStatusClassNameToDbIndex.get(status.getClass().getName()), 0);
        Collection<Request> reqList = new LinkedList<Request>();
        try {
            Transaction dbTransaction = null;
            dbTransaction = m_dbConnection.getTransaction();

            if (dbTransaction.getConnection() == null) {
                throw new Exception("No connection to database");
            }
            Statement statement = dbTransaction.getConnection().createStatement();
            ResultSet salesResultSet = null;
            // Use the create query to get any item from the table
            try {
                salesResultSet = statement.executeQuery(strQuery.toString());

                // Here, unlike getRequests, a row that fails to fill ends the loop. Only the rows
                // read before it are returned, and the error is logged.
                while (salesResultSet.next()) {
                    Request req = new Request();
                    fillRequest(req, salesResultSet);
                    reqList.add(req);
                }
            } finally {
                try {
                    if (salesResultSet != null) {
                        salesResultSet.close();
                    }
                    if (statement != null) {
                        statement.close();
                    }
                    if (dbTransaction != null) {
                        dbTransaction.close();
                    }
                } catch (Exception ex) {
                    // do nothing
                }
            }

        } catch (Exception e) {
            logEvent(e);
        }
        return reqList;
    }

    /**
     * Reset all the requestorIds to 0 (no request/requester)
     *
     * @throws FailedRequestException
     */
    public synchronized void resetAllRequestorIds() throws FailedRequestException {
        final String[] strQuery = new String[1];
        // The update has no key condition, so it sets every row in GEN_MD_REQUEST.
        strQuery[0] = m_queryBuilder.createUpdate("GEN_MD_REQUEST", REQUEST.REQUESTOR_ID, REQUESTOR_ID_NULL);
        TransactionAction action = new TransactionAction() {
            @Override
            public void run(Transaction transac) throws Exception {
                transac.doUpdate(strQuery[0]);
            }
        };
        doWithTransaction(action);

    }

    /**
     * This will run through the database retrieve all the requests which match the filter and return the list of
     * of ds.request.Request
     *
     * @param filter that contains the 'where' criteria
     * @return a List<Request> of filled out request objects
     */
    public List<?> getRequestList(IDefaultImplementationFilter filter) {

        StringBuffer strQuery = new StringBuffer(m_queryBuilder.createEquals("*", "GEN_MD_REQUEST"));
        debug("filter is " + filter);
        // A null filter, or a filter with a null where clause, selects every row.
        if (filter != null) {
            String whereClause = filter.getWhereClause();
            if (whereClause != null) {
                // The filter's where clause is appended exactly as the filter returns it.
                strQuery.append(" WHERE ");
                strQuery.append(whereClause);
            }
        }
        List<Request> reqList = new LinkedList<Request>();
        try {
            Transaction dbTransaction = null;
            dbTransaction = m_dbConnection.getTransaction();

            if (dbTransaction.getConnection() == null) {
                throw new Exception("No connection to database");
            }
            Statement statement = dbTransaction.getConnection().createStatement();
            ResultSet salesResultSet = null;
            // Use the create query to get any item from the table
            try {
                salesResultSet = statement.executeQuery(strQuery.toString());

                while (salesResultSet.next()) {
                    Request req = new Request();
                    fillRequest(req, salesResultSet);
                    reqList.add(req);
                }

            } finally {
                try {
                    if (salesResultSet != null) {
                        salesResultSet.close();
                    }
                    if (statement != null) {
                        statement.close();
                    }
                    if (dbTransaction != null) {
                        dbTransaction.close();
                    }
                } catch (Exception ex) {
                    // do nothing
                }
            }
        } catch (Exception e) {
            logEvent(e);
        }
        return reqList;
    }

    /**
     * Do a thing with a transaction under this method:
     * 1. initTransaction
     * 2. executeAction
     * 3. commit
     * 4. close
     *
     * If an exception occurred, then rollback is initiated
     * @param action TransactionAction the action to be executed
     * @throws FailedRequestException thrown mostly if a problem with database
     */
    private void doWithTransaction(TransactionAction action) throws FailedRequestException {
        Transaction transac = null;
        try {
            transac = m_dbConnection.getTransaction();
            transac.initTransaction();
            action.run(transac);
            transac.commit();
        } catch (Exception ex) {
            logEvent(ex);
            // A failed rollback is ignored. The caller then receives the original failure, not the
            // rollback error.
            try {
                if (transac != null) {
                    transac.rollback();
                }
            } catch (SQLException e) {
                // do nothing
            }
            throw new FailedRequestException(ex.toString());
        } finally {
            // The transaction is closed on every path, after commit or after rollback.
            if (transac != null) {
                transac.close();
            }
        }
    }

    public void debug(String msg) {
        m_hostContext.debug(1L, msg);
    }

    public void logEvent(Exception ex) {
        m_hostContext.logEvent(ex);
    }

    /**
     * A simple helper to regroup in one method the required operation on the database to perform an action
     */
    private interface TransactionAction {
        /**
         * Runs inside an open transaction. Any exception makes doWithTransaction roll back.
         */
        void run(Transaction transac) throws Exception;
    }
}
