/*
 * Records a device status in the database. A status is set up by init, which marks it active and
 * sets the static server, connection and query builder shared by every status. commitInDatabase
 * then inserts it into the current and log status tables, or, once close has set its end dates,
 * writes those dates into both tables. purge deletes the closed row from the current table, and
 * closeAllActiveStatuses ends every open row of one device and type without needing an instance.
 * init or setServer must run before any instance method that touches the shared fields.
 */
package com.lordevik.tt.genSrv.Services.StatusService.objects.status;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.StatusService.StatusRepository;
import com.lordevik.tt.genSrv.Services.StatusService.StatusService;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * <b>Description :</b><br>
 * Class which implements all common methods for the status<br>
 */
public abstract class AbstractStatus implements IIntStatus, IExtStatus, Serializable {

   /**
    * Automatically generated SerialVersionUID
    */
   private static final long serialVersionUID = 1560955334101066482L;

   // Static members
   private static transient StatusService g_server = null;
   /**
    * Filled once, on the first setServer or closeAllActiveStatuses call, and then used by every
    * status instance; later calls never replace them.
    */
   private static transient ObservableConnection g_obsConn = null;
   private static transient QueryBuilder g_queryBuilder = null;
   /**
    * Lock that keeps the one-time setup of the three shared fields from running twice at once.
    */
   private static final transient Object syncObj = new Object();

   // instance members
   private Integer m_uniqueDeviceId;
   /**
    * Device id, this type id and the device start date are the fields that equals compares.
    */
   private int m_statusTypeId;
   private int m_statusCategoryId;
   /**
    * The four dates are truncated to whole seconds by init and close before they are stored here.
    */
   private Timestamp m_deviceStartDate;
   private Timestamp m_deviceEndDate;
   private Timestamp m_serverStartDate;
   private Timestamp m_serverEndDate;
   private String m_comment;
   /**
    * Set to true by init and to false by close; commitInDatabase reads it to choose between
    * inserting a new status and closing an existing one.
    */
   private boolean m_isActive;
   
   
   /**
    * Returns false only when the status provider already holds a status with the same device, type
    * and device start date. Every other path returns true, including a close that matched no
    * current row. SQL errors from the insert or update are passed to the caller.
    */
   public boolean commitInDatabase() throws SQLException {
      if (this.m_isActive) {
         // New status
         try {
            // Do not insert the status if it already exists for this device, type and device start date
            if (g_server.getStatusProvider().getUniqueStatus(
                  this.m_uniqueDeviceId,
                  this.m_statusTypeId,
                  this.m_deviceStartDate) != null) {
               return false;
            }
         }
         catch (FailedRequestException e) {
            // A failed duplicate lookup is logged and does not stop the insert, so the status is
            // still written when the check cannot run.
            g_server.logEvent(e);
            g_server.debug(e, Log.EXCEPTION, e.getMessage());
         }
         catch (Exception e) {
            g_server.logEvent(e);
            g_server.debug(e, Log.EXCEPTION, e.getMessage());
         }

         this.insertInCurrentAndHisto();
         return true;
      }
      else {
         // Close status
         this.updateCurrentAndHisto();
         // Reached whenever the status has been closed, whether or not updateCurrentAndHisto found
         // a row to update.
         return true;
      }
   }

   /**
    * Writes the same five values into the current table and the log table.
    */
   private void insertInCurrentAndHisto()
             throws SQLException {
      Object[] toInsertObj = {
         this.m_uniqueDeviceId,
         this.m_statusTypeId,
         this.m_deviceStartDate,
         this.m_serverStartDate,
         this.m_comment
      };
      // Column arrays are matched to toInsertObj by position, so both must keep the order device,
      // type, device start, server start, comment.
      Object[] inCurrent = {
         StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DEVICE_ID,
         StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.STATUS_ID,
         StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_DEVICE_START,
         StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_SERVER_START,
         StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.COMMENTS
      };
      Object[] inHisto = {
         StatusRepository.PKF_SS_EVENT_STATUS_LOG.DEVICE_ID,
         StatusRepository.PKF_SS_EVENT_STATUS_LOG.STATUS_ID,
         StatusRepository.PKF_SS_EVENT_STATUS_LOG.DATE_DEVICE_START,
         StatusRepository.PKF_SS_EVENT_STATUS_LOG.DATE_SERVER_START,
         StatusRepository.PKF_SS_EVENT_STATUS_LOG.COMMENTS
      };

      // Build the queries
      String strInsertCurrent  = g_queryBuilder.createInsert(
                                       "PKF_SS_EVENT_STATUS_CURRENT",
                                       inCurrent,
                                       toInsertObj);
      String strInsertHisto = g_queryBuilder.createInsert(
                                    "PKF_SS_EVENT_STATUS_LOG",
                                    inHisto,
                                    toInsertObj);

      // Execute the update in a transaction
      Transaction transact = null;

      // Both inserts run on one transaction, which is closed in the finally block even when the
      // second insert throws.
      try {
         transact = g_obsConn.getTransaction();
         transact.executeUpdate(strInsertCurrent);
         transact.executeUpdate(strInsertHisto);
      }
      finally {
         if (transact != null) {
            transact.close();
         }
      }

   }

   /**
    * Looks up the current row by device, type and this status's server start date and reads back
    * its DATE_SERVER_START. Then it sets the device and server end dates on the log row, and after
    * that on the current row, both keyed by that read-back date.
    */
   private void updateCurrentAndHisto()
             throws SQLException {
      Object[] objTblCurrent = {"PKF_SS_EVENT_STATUS_CURRENT"};
      Object[] objRetCurrent = {StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_SERVER_START};
      Object[] objTestCurrent = {
         StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DEVICE_ID,
         StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.STATUS_ID,
         StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_SERVER_START
      };
      Object[] objVal = {
         this.m_uniqueDeviceId,
         this.m_statusTypeId,
         this.m_serverStartDate
      };
      String strCurrentQuery = g_queryBuilder.createEquals(objRetCurrent, objTblCurrent, objTestCurrent, objVal, 4);

      // Execute the query with a callback to get the server start time
      int nbFound = 0;
      // One-element array so the anonymous callback can hand the timestamp back to this method,
      // because a local captured by an inner class cannot be reassigned.
      final Timestamp[] tsStart = new Timestamp[1];

      try {
         nbFound = g_obsConn.executeQuery(strCurrentQuery,
                                          null,
                                          new ResultIterator<Object>() {
                                             public boolean process(int iIndex,
                                                                    ResultSet result,
                                                                    Object obj)
                                                                     throws Exception {
                                                tsStart[0] = StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_SERVER_START.getAsTimestamp(result);
                                                return false;
                                             }
                                          });
         // When no current row matches, nothing is updated and no error is raised.
         if (nbFound > 0) {
            // We found the current record, so build the histo update
            Object[] objValHisto = {this.m_uniqueDeviceId, this.m_statusTypeId, tsStart[0]};
            Object[] objTestHisto = {
               StatusRepository.PKF_SS_EVENT_STATUS_LOG.DEVICE_ID,
               StatusRepository.PKF_SS_EVENT_STATUS_LOG.STATUS_ID,
               StatusRepository.PKF_SS_EVENT_STATUS_LOG.DATE_SERVER_START
            };
            Object[] objFieldsHisto = {
               StatusRepository.PKF_SS_EVENT_STATUS_LOG.DATE_DEVICE_END,
               StatusRepository.PKF_SS_EVENT_STATUS_LOG.DATE_SERVER_END
            };
            Object[] objValuesHisto = {this.m_deviceEndDate, this.m_serverEndDate};
            String strUpdateHisto  = g_queryBuilder.createUpdate("PKF_SS_EVENT_STATUS_LOG",
                                                            objFieldsHisto, objValuesHisto, objTestHisto, objValHisto);

            // And build the current update
            Object[] objValCur = {this.m_uniqueDeviceId, this.m_statusTypeId, tsStart[0]};
            Object[] objTestCur = {
               StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DEVICE_ID,
               StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.STATUS_ID,
               StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_SERVER_START
            };
            Object[] objFieldsCur = {
               StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_DEVICE_END,
               StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_SERVER_END
            };
            Object[] objValuesCur = {this.m_deviceEndDate, this.m_serverEndDate};
            String strUpdateCur  = g_queryBuilder.createUpdate("PKF_SS_EVENT_STATUS_CURRENT",
                                                           objFieldsCur, objValuesCur, objTestCur, objValCur);

            Transaction transact = null;

            try {
               transact = g_obsConn.getTransaction();
               // The log row is updated before the current row, on the same transaction.
               transact.executeUpdate(strUpdateHisto);
               transact.executeUpdate(strUpdateCur);
            }
            finally {
               if (transact != null) {
                  transact.close();
               }
            }
         }
      }
      catch (Exception e) {
         // Any failure, including one from the updates, is logged and rethrown as a new
         // SQLException with a fixed message and without the original exception attached.
         g_server.logEvent(e);
         throw new SQLException("SQLException in AbstractStatus.updateCurrentAndHisto()");
      }
   }

   /**
    * @see com.lordevik.tt.genSrv.Services.StatusService.objects.IActivity#purge()
    * @throws SQLException
    */
   public void purge()
             throws SQLException {
      // If the status is not closed cannot purge
      if (this.m_serverEndDate == null) {
         // An open status has no server end date, so purge only logs a trace and returns without
         // deleting anything.
         debug("Can't purge a non closed status");
         return;
      }

      // All six key and date columns are matched, so only the exact closed row is deleted from the
      // current table; the log table is left as it is.
      String strQuery  = g_queryBuilder.createDelete(
                               "PKF_SS_EVENT_STATUS_CURRENT",
                               new Object[] {
                                 StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DEVICE_ID,
                                 StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.STATUS_ID,
                                 StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_DEVICE_START,
                                 StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_SERVER_START,
                                 StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_DEVICE_END,
                                 StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_SERVER_END
                               },
                               new Object[] {
                                 this.m_uniqueDeviceId,
                                 this.m_statusTypeId,
                                 this.m_deviceStartDate,
                                 this.m_serverStartDate,
                                 this.m_deviceEndDate,
                                 this.m_serverEndDate
                               });

      Transaction transac = null;

      try {
         transac = g_obsConn.getTransaction();
         transac.executeUpdate(strQuery);
      }
      finally {
         if (transac != null) {
            transac.close();
         }
      }
   }

   /**
    * @see com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus#setServer(StatusService)
    * @param server
    */
   public void setServer(StatusService server) {
      // The first call wins: once g_server is set, a later call with a different server changes
      // nothing.
      synchronized (syncObj) {
         if (g_server == null) {
            try {
               g_server = server;
               g_obsConn = server.getDb();
               g_queryBuilder = new QueryBuilder(g_server);
            }
            catch (Exception e) {}
         }
      }
   }



   /**
    * Two statuses are equal when device id, type id and device start date match; the comment,
    * category and end dates are ignored. Device id and device start date must be non-null, which
    * init ensures for a started status.
    */
   public boolean equals(Object obj) {
      if (obj instanceof AbstractStatus) {
         AbstractStatus status = (AbstractStatus) obj;
         if (!this.getUniqueDeviceId().equals(status.getUniqueDeviceId())) {
            return false;
         }
         if (this.getStatusTypeId() != status.getStatusTypeId()) {
            return false;
         }
         if (!this.getDeviceStartDate().equals(status.getDeviceStartDate())) {
            return false;
         }

         return true;
      }

      return false;
   }

   public int hashCode() {
      // Built from device id and type only, a subset of what equals compares, so equal statuses
      // hash alike. For example, device 12 with type 3 gives 12 * 100000 + 3 = 1200003.
      return this.getUniqueDeviceId().intValue() * 100000 + this.getStatusTypeId();
   }

   /**
    * Method called to write trace
    * @param strTrace - The message to write
    */
   protected void debug(String strTrace) {
      // Needs the shared server, so init or setServer must already have run.
      g_server.debug(strTrace);
   }

   /**
    * @see IExtActivity#getComment()
    * @return String
    */
   public String getComment() {
      return m_comment;
   }

   /**
    * @see IExtActivity#getDeviceEndDate()
    * @return Timestamp
    */
   public Timestamp getDeviceEndDate() {
      return m_deviceEndDate;
   }

   /**
    * @see IExtActivity#getDeviceStartDate()
    * @return Timestamp
    */
   public Timestamp getDeviceStartDate() {
      return m_deviceStartDate;
   }

   /**
    * @see IExtActivity#isActive()
    * @return boolean
    */
   public boolean isActive() {
      return m_isActive;
   }

   /**
    * @see IExtActivity#getServerEndDate()
    * @return Timestamp
    */
   public Timestamp getServerEndDate() {
      return m_serverEndDate;
   }

   /**
    * @see IExtActivity#getServerStartDate()
    * @return Timestamp
    */
   public Timestamp getServerStartDate() {
      return m_serverStartDate;
   }

   /**
    * @see com.lordevik.tt.genSrv.Services.StatusService.objects.status.IExtStatus#getStatusCategoryId()
    * @return int
    */
   public int getStatusCategoryId() {
      return this.m_statusCategoryId;
   }

   /**
    * @see com.lordevik.tt.genSrv.Services.StatusService.objects.status.IExtStatus#getStatusTypeId()
    * @return int
    */
   public int getStatusTypeId() {
      return this.m_statusTypeId;
   }

   /**
    * @see com.lordevik.tt.genSrv.Services.StatusService.objects.status.IExtStatus#getUniqueDeviceId()
    * @return Integer
    */
   public Integer getUniqueDeviceId() {
      return this.m_uniqueDeviceId;
   }

   /**
    * @see com.lordevik.tt.genSrv.Services.StatusService.objects.IActivity#close(Timestamp, Timestamp)
    * @param deviceEndDate
    * @param serverEndDate
    */
   public void close(Timestamp deviceEndDate, Timestamp serverEndDate) {
      // setNanos changes the caller's Timestamp objects in place; a null argument throws
      // NullPointerException.
      deviceEndDate.setNanos(0);
      this.m_deviceEndDate = deviceEndDate;
      serverEndDate.setNanos(0);
      this.m_serverEndDate = serverEndDate;

      // From now on commitInDatabase takes the update path, and purge will act because a server
      // end date is present.
      this.m_isActive = false;
      
   }

   /**
    * Method called to initialize a status
    * @param uniqueDeviceId
    * @param statusTypeId
    * @param deviceStartDate
    * @param serverStartDate
    * @param comments
    * @param server StatusService.  
    */
   public void init(Integer uniqueDeviceId,
                    int statusTypeId,
                    Timestamp deviceStartDate,
                    Timestamp serverStartDate,
                    String comments,
                    StatusService server) {

      this.m_uniqueDeviceId = uniqueDeviceId;
      this.m_statusTypeId = statusTypeId;
      // The caller's timestamps are truncated to whole seconds in place, so later lookups by these
      // dates compare whole-second values.
      deviceStartDate.setNanos(0);
      this.m_deviceStartDate = deviceStartDate;
      serverStartDate.setNanos(0);
      this.m_serverStartDate = serverStartDate;
      this.m_comment = comments;

      // setServer must come before setStatusCategoryId, which reads the shared server to look up
      // the category.
      setServer(server);
      setStatusCategoryId();
      m_isActive = true;
   }

   /**
    * If the lookup fails, or no server is set, the category keeps its previous value, which is 0
    * for a new instance; a failure is also traced and logged.
    */
   private void setStatusCategoryId() {
      if (g_server != null) {
         try {
            m_statusCategoryId = g_server.getStatusInfoProvider().getStatusCategoryId(m_statusTypeId);
         }
         catch (Exception e) {
            g_server.debug("Statu Category Id has not been retrieved for status " + this);
            g_server.logEvent(e);
         }
      }
   }
   
   
   /**
    * Close all active statuses for the specified device and with a server end date = null.<br>
    * Update the current and historic statuses.
    * @param uniqueDeviceId id of the device.
    * @param status IIntStatus of status type ended.
    * @param server StatusService.
    * @throws SQLException
    */
   public static void closeAllActiveStatuses(Integer uniqueDeviceId, IIntStatus status, StatusService server)
            throws SQLException {

      // Being static, this method sets up the shared fields itself when no status has done so yet,
      // with the same first-call-wins rule as setServer.
      synchronized (syncObj) {
         if (g_server == null) {
            g_server = server;
            g_obsConn = server.getDb();
            g_queryBuilder = new QueryBuilder(g_server);
         }
      }

      // QueryBuilder.NULL in the server end date test selects every row of this device and type
      // that is still open, whatever its start date. All of them receive the end dates of the
      // given status, so that status should already have been closed.
      Object[] objValHisto = {uniqueDeviceId, status.getStatusTypeId(), QueryBuilder.NULL};
      Object[] objTestHisto = {
         StatusRepository.PKF_SS_EVENT_STATUS_LOG.DEVICE_ID,
         StatusRepository.PKF_SS_EVENT_STATUS_LOG.STATUS_ID,
         StatusRepository.PKF_SS_EVENT_STATUS_LOG.DATE_SERVER_END
      };
      Object[] objFieldsHisto = {
         StatusRepository.PKF_SS_EVENT_STATUS_LOG.DATE_DEVICE_END,
         StatusRepository.PKF_SS_EVENT_STATUS_LOG.DATE_SERVER_END
      };
      Object[] objValuesHisto = {
          status.getDeviceEndDate(),
          status.getServerEndDate()
      };
      String strUpdateHisto  = g_queryBuilder.createUpdate(
                                  "PKF_SS_EVENT_STATUS_LOG",
                                  objFieldsHisto,
                                  objValuesHisto,
                                  objTestHisto,
                                  objValHisto);

      // And build the current update
      Object[] objValCur = {uniqueDeviceId, status.getStatusTypeId(), QueryBuilder.NULL};
      Object[] objTestCur = {
         StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DEVICE_ID,
         StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.STATUS_ID,
         StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_SERVER_END
      };
      Object[] objFieldsCur = {
         StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_DEVICE_END,
         StatusRepository.PKF_SS_EVENT_STATUS_CURRENT.DATE_SERVER_END
      };
      Object[] objValuesCur = {
         status.getDeviceEndDate(),
         status.getServerEndDate()
      };
      String strUpdateCur  = g_queryBuilder.createUpdate(
                                        "PKF_SS_EVENT_STATUS_CURRENT",
                                        objFieldsCur,
                                        objValuesCur,
                                        objTestCur,
                                        objValCur);

      Transaction transact = null;

      try {
         // The log update runs before the current update, both on one transaction, which is closed
         // in the finally block.
         transact = g_obsConn.getTransaction();
         transact.executeUpdate(strUpdateHisto);
         transact.executeUpdate(strUpdateCur);
      }
      finally {
         if (transact != null) {
            transact.close();
         }
      }
   }
}
