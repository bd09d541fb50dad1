/*
 * Applies status type definitions from a signed ini file to the database.
 * checkForNewStatusTypesFile looks for data/newStatusList.ini, and startStatusUpdate verifies it
 * against its .sig file. updateUnknownStatusTypes then reads each "status" group and inserts or
 * updates the status row, its numbered translations and its peripheral. Whether a status exists is
 * decided by a lookup whose callback writes into the shared m_updateStatus field, which is cleared
 * afterwards. Each status is written in its own transaction, and one line per status is appended
 * to logs/statusUpdater.log under a timestamp header; the input files are deleted only when every
 * status group succeeded.
 */
package com.lordevik.tt.genSrv.Services.StatusService;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReaderUTF8;
import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;

public class StatusUpdate
	{
		// IDs defined in the new status updater ini file
		public static final String IDINI_STATUS				= "status";				// multiple block
		public static final String IDINI_STATUS_CAT			= "cat"; 				// int
		public static final String IDINI_STATUS_PERIPH		= "periph"; 				// string
		public static final String IDINI_STATUS_STOP_ALARM_ID	= "stopAlarmID";		// int
		public static final String IDINI_STATUS_START_ALARM_ID	= "startAlarmID"; 	// int
		public static final String IDINI_STATUS_DESC			= "desc"; 			// multiple
	

		/**
		 * Base name shared by the definitions file and its signature, which differ only by the
		 * ".ini" and ".sig" extensions.
		 */
		public final static String STATUS_LIST_FILE_NAME		= "newStatusList";	
		
		/**
		 * A relative path, so it is resolved against the process working directory.
		 */
		private final static String DATA_DIR_NAME = "data";
		public final static String STATUS_UPDATER_LOG_FILE_NAME = "statusUpdater.log";
	 		
		
		
		// set by the query in isNewStatusInsert when the status already exists
		private Integer m_updateStatus			= null;
	
		/**
		 * Supplies the database access used by every query and transaction below.
		 */
		private HostContext m_host				= null;
		private IDebug m_debugHost				= null;
	 	
		
		
		/**
		 * Holds no database state of its own, so the instance can be reused for repeated checks.
		 */
		public StatusUpdate(HostContext host, IDebug debugHost)
	    {
	    	m_host = host;
	    	m_debugHost = debugHost;
	    }

		
		public void checkForNewStatusTypesFile()
		{
			// Both files must sit in the same "data" directory; a signature elsewhere is not
			// looked for.
			File iniFile = new File(DATA_DIR_NAME, STATUS_LIST_FILE_NAME + ".ini");
			File sigFile =  new File(DATA_DIR_NAME, STATUS_LIST_FILE_NAME + ".sig");

		 	// If the ini file is missing or unreadable, nothing happens and no log entry is
		 	// written.
		 	if (iniFile.canRead())
		 	{ // the file exists 
		 		// A false result keeps both files in place, so a failed or partly failed run is
		 		// retried in full on the next check. Statuses that already succeeded are then
		 		// found by the lookup and take the update path.
		 		if (startStatusUpdate(iniFile, sigFile)) // the sig file is here and the ini ok
		 		{ // both files can be deleted 
		 			iniFile.delete();
		 			sigFile.delete();
		 		}
		 	}
		}
		
		/**
		 * Checks the signature of the ini file and, if valid, updates the status types.
		 */
		public boolean startStatusUpdate(File iniFile, File sigFile)
		{				
			// Stays false when the signature file is absent, the signature check fails or any
			// exception is thrown, so the caller keeps the files.
			boolean updateOK = false;
			try
			{
				// first checks signature
				if (sigFile.isFile() && AlarmServer.checkSignature(iniFile, sigFile))
				{
					// signature is ok so the status types can be updated
					updateOK = updateUnknownStatusTypes(new PropertyReaderUTF8(iniFile), iniFile);
				}
				// else : the file is corrupted or cannot be trusted
			}
			catch (Exception e)
			{
				// Also catches failures from building the PropertyReaderUTF8 itself, not only from
				// the signature check.
				m_debugHost.debug("Exception after File Of Status Changed : " + e.getMessage(), Log.WARNING, this);
			}
			return updateOK;
		}
		
		private boolean updateUnknownStatusTypes(PropertyReaderUTF8 propertyReader, File file)
		{
			FileWriter fw = null;
			
			// Becomes false if any single status group throws; later groups are still processed,
			// so one bad entry does not block the rest.
			boolean ret = true;
		
			// 1st create the log file 
			try
			{
				// Opens in append mode, so each run adds to earlier entries. If this throws, for
				// example because the logs directory does not exist, fw stays null and
				// updateLogFile silently skips writing.
				fw = new FileWriter(getStatusDefinitionsLogFile(), true);
				// add a new date and time line
				addNewDateLineInLogFile(fw);
			}
			catch (IOException e)
			{
				m_debugHost.debug("Exception while creating the status updater log file : " + e.getMessage(), Log.EXCEPTION, this);
				// ignore and continue
			}
			
		
			// Each group is one status whose master value is its numeric id and whose nested
			// properties hold the category, peripheral, alarm ids and descriptions.
			for (PropertyReaderUTF8.PropertyGroupUTF8 group : propertyReader.getAsGroups(IDINI_STATUS))
			{
				try
				{
					// A non-numeric master value throws NumberFormatException, which is caught
					// below and marks the whole run as failed.
					Integer statusId = Integer.parseInt(group.getMasterValue());
					PropertyReaderUTF8 statusPropertyReader = group.getPropertyReader();
					Integer categoryId = statusPropertyReader.getAsInteger(IDINI_STATUS_CAT);
					String periph = statusPropertyReader.getAsString(IDINI_STATUS_PERIPH, null);
					Integer startAlarmId = statusPropertyReader.getAsInteger(IDINI_STATUS_START_ALARM_ID);
					Integer stopAlarmID = statusPropertyReader.getAsInteger(IDINI_STATUS_STOP_ALARM_ID);
					ArrayList<String> statusDescs = new ArrayList<String>();
					
					// List order matters: the first description gets international id 1, the
					// second 2, and so on, in both the insert and update paths.
					for (PropertyReaderUTF8.PropertyGroupUTF8 desc : statusPropertyReader.getAsGroupsUFT8(IDINI_STATUS_DESC, file))
					{
						statusDescs.add(desc.getMasterValue());						
					}
					// update the status table
					boolean isNewEvent = updateUnknownStatusOrInsertNewStatus(statusId, categoryId, periph, startAlarmId, stopAlarmID, statusDescs);
					
					// update the log file
					updateLogFile(fw, isNewEvent, statusId, categoryId, statusDescs.get(0), periph);
				}
				catch (Exception e)
				{
					// The database writes for this status have already been rolled back inside the
					// transaction methods by the time the exception reaches here.
					m_debugHost.debug("updateUnknownStatusTypes: Exception during update of statusTypes: " + e.getMessage(), Log.EXCEPTION, this);	
					ret = false;
				}
			}
			
			
			// close the log file
			try
			{
				// The trailing blank line separates this run's block from the next timestamp
				// header.
				if (fw != null)
				{
					// close the log file
					fw.write("\r\n");
					fw.close();
				}
			}
			catch (IOException e)
			{
				m_debugHost.debug("Exception while closing the status updater log file : " + e.getMessage(), Log.WARNING, this);
				// ignore and continue
			}
			
			
			// True only if every status group completed without an exception.
			return ret;
		}
		
			/**
			 * This method is called once for each definition linked to a status 
			 * the descriptions order : international = 1,2,3,...
			 * 
			 * @return true for insert
			 * @throws Exception
			 */
			private boolean updateUnknownStatusOrInsertNewStatus(
					Integer statusId,
					Integer categoryId,
					String periph,
					Integer startAlarmID,
					Integer stopAlarmID,
					ArrayList<String> statusDescs
					)
				throws Exception
			{	
				// The lookup must run before choosing a path, because the insert path would hit a
				// key conflict on an existing status.
				boolean insert = isNewStatusInsert(statusId);
				
				
				if (!insert)
				{	// update
					updateStatusType(statusId, categoryId, startAlarmID, stopAlarmID, statusDescs, periph);
				}
				else
				{
					insertNewStatusType(statusId, categoryId, startAlarmID, stopAlarmID, statusDescs, periph);
				}
				return insert;
			}
			
			/**
			 * Returns true when no PKF_SS_EVENT_STATUS_TYPES row has this TYPE_ID, meaning the
			 * status must be inserted. This relies on m_updateStatus being null on entry.
			 */
			private boolean isNewStatusInsert(Integer statusId)throws Exception
			{
				QueryBuilder queryBuilder = new QueryBuilder(m_host);
				
				Object[] retFields = new Object[]
					{ StatusRepository.PKF_SS_EVENT_STATUS_TYPES.TYPE_ID
					};
				Object[] testFields= new Object[]
					{ StatusRepository.PKF_SS_EVENT_STATUS_TYPES.TYPE_ID
					};
				Object[] testValues = new Object[]
					{ statusId
					};
				String strQuery = queryBuilder.createEquals(retFields, "PKF_SS_EVENT_STATUS_TYPES", testFields, testValues, false);
				
				// The anonymous iterator cannot return a value to this method, so it records the
				// found id in the m_updateStatus field instead.
				m_host.getDb().executeQuery(strQuery.toString(), null, new ResultIterator<Object>()
				{
		        	public boolean process(int iIndex, ResultSet result, Object object) throws SQLException
			        {	
		        		m_updateStatus = StatusRepository.PKF_SS_EVENT_STATUS_TYPES.TYPE_ID.getAsInteger(result);
	
		        		return true;
			        }
		         });
				
				// If no row matched, the callback never ran and the field is still null, which
				// means insert.
				if (m_updateStatus != null)
				{
					// reset
					m_updateStatus = null;
					return false;
				}
				return true;
			}
	
			/**
			 * Updates the category and start/end alarm ids, then upserts each translation and the
			 * peripheral, all in one transaction that is committed at the end or rolled back on an
			 * uncaught SQLException.
			 */
			private void updateStatusType(
					Integer statusId,
					Integer categoryId,
					Integer startAlarmID,
					Integer stopAlarmID,
					ArrayList<String> statusDescs,
					String periph
					) throws SQLException
			{
				
			    QueryBuilder queryBuilder = new QueryBuilder(m_host);
		    	
			    Transaction trans = null;
		    	String strQuery = "";
		    	
				try
				{	
					// Every statement below goes through this transaction, so the status row,
					// translations and peripheral are committed together.
					trans = m_host.getDb().getTransaction();
					trans.initTransaction();
										
					// update the status
					Object[] fields = new Object[]
					{ StatusRepository.PKF_SS_EVENT_STATUS_TYPES.EVENTSTATCAT_ID
					, StatusRepository.PKF_SS_EVENT_STATUS_TYPES.EVENT_TYPE_ID_START
					, StatusRepository.PKF_SS_EVENT_STATUS_TYPES.EVENT_TYPE_ID_END
					};
					Object[] values = new Object[]
					{ categoryId
					, startAlarmID
					, stopAlarmID
					};
					
					strQuery = queryBuilder.createUpdate(
							"PKF_SS_EVENT_STATUS_TYPES",
							fields,
							values,
							StatusRepository.PKF_SS_EVENT_STATUS_TYPES.TYPE_ID,
							statusId);
					trans.doUpdate(strQuery);
					
					
					// update all descs
					Object[] i18n_testFields= new Object[]
					{ StatusRepository.PKF_SS_I18N_EVENT_STATUS_TYPES.TYPE_ID
					, StatusRepository.PKF_SS_I18N_EVENT_STATUS_TYPES.INTERNATIONAL_ID
					};
					// International ids start at 1 and follow the description order. For example,
					// with three descriptions the rows use ids 1, 2 and 3.
					int i=1;
					for (String statusDesc : statusDescs)
					{
						Object[] i18n_testValues = new Object[]
						{ statusId
						, i
						};
						String i18n_strQuery = queryBuilder.createUpdate("PKF_SS_I18N_EVENT_STATUS_TYPES",
								StatusRepository.PKF_SS_I18N_EVENT_STATUS_TYPES.TYPE_DESC, statusDesc, i18n_testFields, i18n_testValues);
						// A failure on one translation is only logged, so the remaining
						// translations, the peripheral and the commit still go ahead.
						try {
							// check if the update change the db
							int nbStatusUpdated = trans.doUpdate(i18n_strQuery);
							// the status translation does not exist
							if (nbStatusUpdated == 0)
							{
								// insert the translation
								insertStatusTranslation(statusId, statusDesc, i,
										i18n_strQuery, queryBuilder, trans);
							}
						} catch (SQLException ex) {
							// possible integrity violation
							m_debugHost.debug("Error during updateStatusType on DB : " + ex.getMessage() +
									"Event : " + statusId + " on query : " + i18n_strQuery, Log.EXCEPTION, this);
							
						}
						// Incremented even after a failed translation, so each description keeps
						// the id that matches its position.
						i++;
					}
					
					// update (only if non void INI periph parameter)
					if (periph != null &&
							periph.length() > 0)
					{
						// count the existing peripheral rows of the status
						Statement stmt = trans.getConnection().createStatement();
						// Existing rows are counted first so the code knows whether to insert a
						// new peripheral row or update the existing one.
						stmt.execute("SELECT COUNT(*) FROM PKF_SS_STATUS_PERIPHERAL WHERE " + StatusRepository.PKF_SS_STATUS_PERIPHERAL.STATUS_ID + " = " + statusId);
			        	ResultSet rs = stmt.getResultSet();
			        	// COUNT(*) always returns exactly one row, so a single next() is enough.
			        	rs.next();
			        	int count = rs.getInt(1);
			        	// Closed before the next statement is issued on the same connection.
			        	stmt.close();
			        	// insert
			        	if (count == 0)
			        	{
			        		Object[] fieldsPeriph = new Object[]
							{ StatusRepository.PKF_SS_STATUS_PERIPHERAL.STATUS_ID
							, StatusRepository.PKF_SS_STATUS_PERIPHERAL.PERIPHERAL
							};
							Object[] valuesPeriph = new Object[]
							{ statusId
							, periph
							};	
							strQuery = queryBuilder.createInsert(
									"PKF_SS_STATUS_PERIPHERAL",
									fieldsPeriph,
									valuesPeriph);
							trans.doUpdate(strQuery);
			        	}
			        	else 
			        	{ // update
							strQuery = queryBuilder.createUpdate(
									"PKF_SS_STATUS_PERIPHERAL",
									StatusRepository.PKF_SS_STATUS_PERIPHERAL.PERIPHERAL,
									periph,
									StatusRepository.PKF_SS_STATUS_PERIPHERAL.STATUS_ID,
									statusId);
							trans.doUpdate(strQuery);
			        	}			        	
					}					
					// Reached only if no SQLException escaped the steps above; per-translation
					// errors were already caught and do not stop the commit.
					trans.commit();
				}
				catch (SQLException ex)
				{
					// trans is null only when getTransaction itself threw, in which case there is
					// nothing to roll back.
					if (trans != null)
					{
						trans.rollback();
					}
					
					m_debugHost.debug("Error during updateStatusType on DB : " + ex.getMessage() +
							"Status : " + statusId + " on query : " + strQuery, Log.EXCEPTION, this);
					// Rethrown so updateUnknownStatusTypes counts this status as failed and the
					// input files are kept.
					throw ex;
				}
				finally
				{
					if (trans != null)
					{
						trans.close();
					}
				}
			}
	
			/**
			 * Inserts the status row, one translation per description and, if given, the
			 * peripheral, all in one transaction.
			 */
			private void insertNewStatusType(
					Integer statusId,
					Integer categoryId,
					Integer startAlarmID,
					Integer stopAlarmID,
					ArrayList<String> statusDescs,
					String periph
					) throws SQLException
			{
				
				QueryBuilder queryBuilder = new QueryBuilder(m_host);
		    	
			    Transaction trans = null;
		    	String strQuery = "";
		    	
				try
				{
					trans = m_host.getDb().getTransaction();
					trans.initTransaction();
					
					// insert the status
					Object[] fields = new Object[]
					{ StatusRepository.PKF_SS_EVENT_STATUS_TYPES.TYPE_ID
					, StatusRepository.PKF_SS_EVENT_STATUS_TYPES.EVENTSTATCAT_ID
					, StatusRepository.PKF_SS_EVENT_STATUS_TYPES.EVENT_TYPE_ID_START
					, StatusRepository.PKF_SS_EVENT_STATUS_TYPES.EVENT_TYPE_ID_END
					};
					Object[] values = new Object[]
					{ statusId
					, categoryId
					, startAlarmID
					, stopAlarmID
					};
					
					strQuery = queryBuilder.createInsert(
							"PKF_SS_EVENT_STATUS_TYPES",
							fields,
							values);
					
					// This insert runs before the translation and peripheral rows that reference
					// the same status id.
					trans.doUpdate(strQuery);
					
					// insert the descriptions
					int i=1;
					// Any translation failure other than an integrity violation propagates out of
					// insertStatusTranslation and rolls back the whole status, including the row
					// inserted above.
					for (String statusDesc : statusDescs)
					{
						// insert
						insertStatusTranslation(statusId, statusDesc, i,
								strQuery, queryBuilder, trans);
						i++;						
					}
					
					// insert the peripheral (only if non void INI parameter)
					if (periph != null &&
							periph.length() > 0)
					{
						Object[] fieldsPeriph = new Object[]
						 { StatusRepository.PKF_SS_STATUS_PERIPHERAL.STATUS_ID
						 , StatusRepository.PKF_SS_STATUS_PERIPHERAL.PERIPHERAL
						 };
						Object[] valuesPeriph = new Object[]
						 { statusId
						 , periph
						 };	
					 	strQuery = queryBuilder.createInsert(
								"PKF_SS_STATUS_PERIPHERAL",
								fieldsPeriph,
								valuesPeriph);
						trans.doUpdate(strQuery);
					}
					// Once committed, later runs find this status in the lookup and take the
					// update path.
					trans.commit();
				}
				catch (SQLException ex)
				{
					if (trans != null)
					{
						trans.rollback();
					}
					
					m_debugHost.debug("Error during insertNewStatusType on DB : " + ex.getMessage() +
							"Status : " + statusId + " on query : " + strQuery, Log.EXCEPTION, this);
					throw ex;
				}
				finally
				{
					if (trans != null)
					{
						trans.close();
					}
				}
			}
			
			/**
			 * Inserts one translation row. An integrity violation, such as a row that already
			 * exists for this status and international id, is logged and ignored; any other
			 * SQLException is rethrown to the caller.
			 */
			private void insertStatusTranslation(int statusId,
					String statusDesc, int internationalId,
					String i18n_strQuery, QueryBuilder queryBuilder,
					Transaction trans) throws SQLException {
				// insert the status translation
				Object[] i18n_fields = new Object[]
				{ StatusRepository.PKF_SS_I18N_EVENT_STATUS_TYPES.TYPE_ID
				, StatusRepository.PKF_SS_I18N_EVENT_STATUS_TYPES.TYPE_DESC
				, StatusRepository.PKF_SS_I18N_EVENT_STATUS_TYPES.INTERNATIONAL_ID
				};
				Object[] i18n_values = new Object[]
				{ statusId
				, statusDesc
				, internationalId
				};	
				i18n_strQuery = queryBuilder.createInsert(
						"PKF_SS_I18N_EVENT_STATUS_TYPES",
						i18n_fields,
						i18n_values);
				try {
					trans.doUpdate(i18n_strQuery);
				} catch (SQLException ex) {
					// possible integrity violation
					m_debugHost.debug("Error during insertNewStatusType on DB : " + ex.getMessage() +
							"Status : " + statusId + " on query : " + i18n_strQuery, Log.EXCEPTION, this);
					// Because integrity violations are swallowed here, a duplicate translation
					// does not abort the enclosing transaction.
					if (!StorableException.isIntegrityViolationEx(ex))
					{
						throw ex;
					}
				
				}
			}
			
			/**
			 * A relative path under "logs", resolved against the working directory.
			 */
			private File getStatusDefinitionsLogFile()
			{
				return new File("logs", STATUS_UPDATER_LOG_FILE_NAME);
			}
			
			/**
			 * Writes one tab-indented line per status. For example, a new status 12 in category 3
			 * with first description "Door open" and no peripheral produces "Insert of status 12 ,
			 * in category 3, with following translation : Door open, peripheral is null.".
			 */
			private void updateLogFile(
					FileWriter fw,
					boolean isNewStatus,
					Integer statusId,
					Integer categoryId,
					String statusDesc,
					String periph
					)
			{
				if (fw != null) 
				{
					try
					{
						fw.write("\t" + (isNewStatus? "Insert" : "Update") + " of status " + statusId + " , in category " + 
								categoryId + ", with following translation : " + statusDesc + ", peripheral is " + periph + ".\r\n");
					}
					catch (IOException e)
					{
						m_debugHost.debug("Exception while writing in the status updater log file : " + e.getMessage(), Log.WARNING, this);
						// ignore and continue
					}
				}
			}		
			
			/**
			 * Writes the timestamp header that groups the per-status lines of one run. It throws
			 * to the caller so that a failure here is handled like a failure to open the log.
			 */
			private void addNewDateLineInLogFile(FileWriter fw)
				throws IOException
			{
				// add a new date before writing in the log file
				fw.write(DateAndTimeFormatter.getDefaultInstance().formatDateAndTime(new Date()));
				// Each header is followed by a line break, so the status lines for the run start
				// on the next line.
				fw.write(" : \r\n");
			}
	}
