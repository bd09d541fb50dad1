package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.RemoteIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.DownloadManager.DownloadResult;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.IntegerSingleValueType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.TimestampSingleValueType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFManager;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFTypesList;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.BackORFObject;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Remote configuration service.
 */
public class RemoteConfigService extends PkfRemoteService implements IRemoteConfigService
{
    /** Connection to the database */
    private ObservableConnection m_dbConnection;

    /** The status manager. */
    private StatusManager m_statusManager;

    /** The attribute manager */
    private AttributeManagerConnection m_attributeManager;

    /** The orf manager */
    private ORFManager m_orfManager;
	
	/**
	 * Inserts in the database the list of back ORF objects.
	 * @param list - list of back ORF objects.
	 */
	@Override
	public void insertBackORFObject(Collection<BackORFObject> list)
	{
		Transaction transaction = null;
		QueryBuilder builder = new QueryBuilder(this);
		BackORFObject currentObj = null;
		
		// Insert all objetcts in the back-object list in the database.
		try
		{
			for(BackORFObject obj:list)
			{
				currentObj = obj;
				
				// If the back-object is a successful ORF configuration cancellation (ORF 1000),
				// mark the ORF objects of the cancelled batches as cancelled.
				if((currentObj.getNumber() == 1000) 
					&& (currentObj.getStatus().getIdlStatus() == 0))
					updateORFCancelStatus(builder, obj.getPkfBatchChronoId());
				
				// Each object gets its own transaction, so objects already committed stay stored
				// when a later one fails.
				transaction = m_dbConnection.getTransaction();
				transaction.initTransaction();

				// Deleting by (batch id, ORF number) before inserting makes a re-received
				// back-object replace the earlier row instead of duplicating it.
				String deleteQuery = orfBackObjectDeleteQuery(builder, obj);
				transaction.doUpdate(deleteQuery);

				String insertQuery = orfBackObjectInsertQuery(builder, obj);
				transaction.doUpdate(insertQuery);

				transaction.commit();
			}
		}
		catch(Exception ex)
		{
			// If the insertion of one of the objects in the list in the database failed,
			// update the status field of that back-object to "failed storage" and log the exception.
			if(transaction != null)
				try
			{
					transaction.rollback();
					debug( "In RemoteConfigService.insertBackORFObject(): " + currentObj.toString() + ex.getMessage(),
							   Log.EXCEPTION, this);
					 String updateQuery = orfFailedStorageUpdateQuery(builder, currentObj);
					 transaction.doUpdate(updateQuery);
					 transaction.commit();
				
			}
			catch (SQLException e) {}
		}
		finally
		{
			// Only the last transaction opened is closed here. Earlier ones are replaced in the
			// loop without being closed in this method.
			if(transaction != null)
				transaction.close();
		}
		
		StringBuffer buffer = new StringBuffer("Receive back ORF objects List : {");
		int i = 0;
		for (BackORFObject backORFObject : list) {
		    buffer.append("[ " +backORFObject.toString() + " ]");
		    // A comma is added between entries but not after the last one, so two objects log as
		    // "{[ a ],[ b ]}".
		    if (i<list.size()-1) {
		        buffer.append(",");
		    }
		    i++;
		}
		buffer.append("}");
		debug(buffer.toString());
	}

	/**
	 * Return a query string for deleting a back ORF object.
	 * 
	 * @param obj
	 *            The back ORF object
	 * @return The string query
	 */
	private String orfBackObjectDeleteQuery(QueryBuilder builder, BackORFObject obj)
	{
		int batchId = obj.getPkfBatchChronoId();
		int orfNum = obj.getNumber();

		return builder.createDelete("PKF_RCS_ORF_BACK_STATUS",
				new Object[] { RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.PKF_BATCH_ID,
								RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.ORF_NUM },
				new Object[] { batchId, orfNum });
	}

	/**
	 * Return a query string for inserting a back ORF object.
	 * 
	 * @param obj
	 *            The back ORF object
	 * @return The string query
	 */
	private String orfBackObjectInsertQuery(QueryBuilder builder, BackORFObject obj)
	{
	    int batchId = obj.getPkfBatchChronoId();
		int orfNum = obj.getNumber();
		// getExecutionTime is multiplied by 1000, so it is in seconds and Timestamp needs
		// milliseconds.
		Timestamp execTime = new Timestamp(obj.getExecutionTime() * 1000L);
		int statusId = obj.getStatus().getIdlStatus();
		String argId = "";
		String argValue = "";

		// String entries are joined with "-" and no separator before the first, so {"a","b"}
		// becomes "a-b". An empty array gives "".
		for (int i = 0; i < obj.getStringEntry().length; i++)
		{
			if (i > 0)
				argId = argId.concat("-");

			argId = argId.concat(obj.getStringEntry()[i]);
		}

		// Long entries are joined the same way, so {5,7} becomes "5-7".
		for (int i = 0; i < obj.getLongEntry().length; i++)
		{
			if (i > 0)
				argValue = argValue.concat("-");

			argValue = argValue.concat(String.valueOf(obj.getLongEntry()[i]));
		}

		return builder.createInsert(
						"PKF_RCS_ORF_BACK_STATUS",
						new Object[] { RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.PKF_BATCH_ID,
										RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.ORF_NUM,
										RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.EXEC_TIME,
										RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.STATUS_ID,
										RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.ARG_IDS,
										RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.ARG_VALUES }, new Object[] { batchId,
								orfNum, execTime, statusId, argId, argValue });
	}

	/**
	 * Return a query string for setting the status of a back ORF object to "failed storage".
	 * 
	 * @param obj
	 *            The back ORF object
	 * @return The string query
	 */
	private String orfFailedStorageUpdateQuery(QueryBuilder builder, BackORFObject obj)
	{
	    int batchId = obj.getPkfBatchChronoId();
		int orfNum = obj.getNumber();
		// -2 is the status code for "failed storage" described in this method's documentation.
		int statusId = -2;

		return builder.createUpdate("PKF_RCS_ORF_BACK_STATUS",
				new Object[] { RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.STATUS_ID },
				new Object[] { statusId },
				new Object[] { RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.PKF_BATCH_ID,
								RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.ORF_NUM }, new Object[] { batchId, orfNum });
	}
	
	/**
	 * Update the status field of ORF objects which are canceled by an incoming
	 * back-object corresponding to an ORF configuration cancellation.
	 * 
	 * @param builder
	 *            The query builder
	 * @param orf1000BatchId
	 *            The batch id of the cancellation back-object */
	public void updateORFCancelStatus(QueryBuilder builder, int orf1000BatchId) throws SQLException
	{
		String updateQuery = builder.createUpdate("PKF_RCS_ORF_BACK_STATUS",
				new Object[] { RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.STATUS_ID },
				new Object[] { Integer.valueOf(-3) });

		// The nested select returns the ARG_VALUE of ORF 1000, argument 6, in the configs of the
		// cancelling batch. Those values are the batch ids to cancel.
		String selectBatchIdToCancelQuery = builder.createEquals(
		        new Object[] { RemoteConfigRepository.PKF_RCS_ORF_APPLY.ARG_VALUE },
				new Object [] { "PKF_RCS_ORF_APPLY", "PKF_RCS_ORF_CONFIGS" },
				new Object[] { RemoteConfigRepository.PKF_RCS_ORF_APPLY.CONFIG_ID,
								RemoteConfigRepository.PKF_RCS_ORF_APPLY.ORF_NUM,
								RemoteConfigRepository.PKF_RCS_ORF_APPLY.ARG_ID,
								RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.PKF_BATCH_CHRONO_ID },
				new Object[] { RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.CONFIG_ID, 
			     		           Short.valueOf((short) 1000), 
								   Short.valueOf((short) 6), 
								   Integer.valueOf(orf1000BatchId) }, true);
		
		// Add the query used for the select nested-query
		updateQuery = updateQuery.concat(" WHERE " + RemoteConfigRepository.PKF_RCS_ORF_BACK_STATUS.PKF_BATCH_ID +
				" IN (" + selectBatchIdToCancelQuery + ")");
		
	    Transaction transact = null;
	    try
	    {
	    	transact = m_dbConnection.getTransaction();
	        transact.doUpdate( updateQuery );
	        transact.commit();
	    }
	    catch(SQLException e)
	    {
	    	debug( "In RemoteConfigService.updateORFCancelStatus(): " + e.getMessage(), Log.EXCEPTION, this );
	    	throw e;
	    }
	    finally
	    {
	    	if(transact != null)
	    		transact.close();
	    }
	}
	
	 /**
	  * Returns the ORF type of the given number for the given ORF version.
	  */
	 public ORFType getOrfType(Short number, String version) throws Exception
	 {
	 	return m_orfManager.getOrfType(version, number);
	 }
	 
	 /* (non-Javadoc)
	  * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService#getOrfTypes(java.lang.Integer)
	  */
	 @Override
	 public ORFTypesList getOrfTypes(Integer parkId) throws RemoteException
	 {
	     try
         {
	         String version = m_attributeManager.getORFVersion(parkId);
             List<ORFType> orfTypes = m_orfManager.getOrfTypes(version);
             return new ORFTypesList(orfTypes, version);
         }
         catch (Exception e)
         {
             logEvent(e);
             throw new RemoteException("Exception while getting ORFVersion", e);
         }
	 }
	 
	 /**
	  * Returns the current batch id and locks the batch sequence.
	  * @return the current Batch ID
	  */
	 public Integer getPkfBatchChronoIdAndLock()
	 {
	     return m_orfManager.getPkfBatchChronoIdAndLock();
	 }
	     
	 /**
	  * Unlocks the batch sequence.
	  */
	 public void unlockPkfBatchChronoId()
	 {
	     m_orfManager.unlockPkfBatchChronoId();
	 }

    /**
     * Return the orf statuses matching the filter; they are fetched in a background thread.
     * 
     * @param fdp
     *            the filter to apply.
     * @return the ORF statuses as a container over a RemoteIterator for Remote resolving
     * @throws RemoteException
     */
    @Override
    public CollectionContainer<ORFStatus> getOrfStatuses(final IFdp fdp) throws RemoteException
    {
        try
        {
            final RemoteIterator<ORFStatus> ri = new RemoteIterator<ORFStatus>();
            Runnable r = new Runnable()
            {
                @Override
                public void run()
                {
                    m_statusManager.getOrfStatuses( ri, fdp);
                }
            };
            // Returns at once. The caller reads results through the RemoteIterator while the
            // background thread fills it.
            Thread th = new Thread( r, "getConfigStatuses" );
            th.start();
            return new CollectionContainer<ORFStatus>( ri );
        }
        catch (Exception e)
        {
            debug( "getConfigStatuses : In RemoteConfigService.getConfigStatuses(): " + e.getMessage(),
                   Log.EXCEPTION, this );
            logEvent( e );
            throw new RemoteException( "Exception during ConfigStatuses extraction", e );
        }
    }

    /**
     * Has no effect.
     * 
     * @param configStatuses
     *            The config status to purge.
     */
    public void purgeOrfStatuses(Collection<ORFStatus> configStatuses)
    {
    }
    
    /**
     * Purge configStatus collection history.
     * 
     * @param deviceIds
     * @param startDate
     * @param endDate
     * @param username
     */
    @Override
    public void purgeHistoricConfigStatuses( List<Integer> deviceIds, Date startDate,
		    							   Date endDate, String username )
	{
        m_statusManager.purgeHistoricStatuses( deviceIds, startDate, endDate, username );
	}
	
	@Override
	public CollectionContainer<ConfigStatus> getHistoricConfigStatuses( final IFdp fdp )
			throws RemoteException {
	    try
	    {
	        final RemoteIterator<ConfigStatus> ri = new RemoteIterator<ConfigStatus>();
	        Runnable r = new Runnable()
	        {
	            @Override
	            public void run()
	            {
	                m_statusManager.getHistoricConfigStatuses( ri, fdp );
	            }
	        };
	        // Same pattern as getOrfStatuses: the iterator is handed back while a separate thread
	        // fills it.
	        Thread th = new Thread( r, "getHistoricConfigStatuses" ); //NLS-OFF
	        th.start();
	        return new CollectionContainer<ConfigStatus>( ri );
	    }
	    catch (Exception e)
	    {
	        debug( "getConfigStatuses : In RemoteConfigService.getConfigStatuses(): " + e.getMessage(),
	               Log.EXCEPTION, this );
	        logEvent( e );
	        throw new RemoteException( "Exception during ConfigStatuses extraction", e );
	    }
	}

	/**
	 * Queues a life alarm configuration for the given members and returns the DownloadResult.
	 * 1 - if the end date is defined without a start date, a RemoteException is thrown
	 * 2 - if only the start date is defined, one configuration starting at that date is queued for all members
	 * 3 - otherwise one configuration is queued per member; with an end date the start times are spread
	 *  between start and end date; without a start date, the last applied life alarm time of the first
	 *  member is used as start date
	 * @param configName
	 *            Name of the configuration to apply.
	 * @param applicationDate
	 *            Date to apply the configuration from.
	 * @param parkId
	 *            The park id.
	 * @param members
	 *            List of Member for which the configuration should be deployed.
	 * @param startDate the start hour of the life alarm 
	 * @param endRangeDate the end hour of the life alarm
	 * @param frequency the time between 2 life alarm
	 *
	 * @return The DownloadResult object.
	 * @throws RemoteException
	 */
	@Override
	public DownloadResult defineLifeAlarmFrequencyAndQueueConfigSubset (String configName,
																		Date applicationDate,
																		Integer parkId,
																		List <Member> members,
																		Date startDate,
																		Date endRangeDate,
																		Integer frequency) throws RemoteException
	{
		// A range end without a range start has no base time to spread from, so the request is
		// rejected before anything is queued.
		if ( (startDate == null) && (endRangeDate != null))
			throw new RemoteException("RemoteConfigService : end date can not be defined without a valid start date.");

		DownloadResult result = null;
		
		// Case with a fixed start and no range: step 0 is passed, but the calculation is skipped
		// because endRangeDate is null. A single subset is queued for all members.
		if ((startDate != null) && (endRangeDate == null))
		{
			OnTheFlyConfig config=null;
			ConfigSubSet configsubSet;
			try
			{
				// The subset holds both the client application date and the same instant converted
				// to the park's server constant time.
				configsubSet = new ConfigSubSet(applicationDate, new Timestamp(TimeShiftContext.toServerConstantTime(applicationDate.getTime(), parkId)));
			}
			catch (Exception e)
			{
				throw new RemoteException("RemoteConfigService : bad application date on server date.");
			}
			config = getLifeAlarmConfig( parkId, members, startDate, endRangeDate, frequency, 0);
			config.setLabel( configName);
			configsubSet.addConfig( config );
			try
			{
				return saveAndQueueConfigSubSet(members, configsubSet, false, null);
			}
			catch (OldDataException e)
			{
				throw new RemoteException("RemoteConfigService : can not save life alarm.");
			}
		}

		result = new DownloadResult( members, null );
		Date alarmHour = null;
		int range = 1;
		
		for (Iterator<Member> iter = members.iterator(); iter.hasNext();)
        {
			Device element = (Device) iter.next();
			OnTheFlyConfig config=null;

			if (startDate == null)
			{
				// The start date is taken from the first member only and then reused for every
				// later member, because startDate is no longer null after this assignment.
				alarmHour = startDate = getLifeAlarmHour(element);
				if (alarmHour == null)
					throw new RemoteException("RemoteConfigService : can not update life alarm frequency, no previous life alarm found for pnd "+element.getCode());
			}	
			
			List <Member> currentMemberAsList = new ArrayList<Member>();
			currentMemberAsList.add( element );
			ConfigSubSet configsubSet;
			try
			{
				configsubSet = new ConfigSubSet(applicationDate, new Timestamp(TimeShiftContext.toServerConstantTime(applicationDate.getTime(), parkId)));
			}
			catch (Exception e)
			{
				throw new RemoteException("RemoteConfigService : can not save life alarm.");
			}

			// The whole member list is passed so the spread is divided by the total member count,
			// while range picks this member's slot. Range starts at 1, so the first member gets
			// the base time.
			config = getLifeAlarmConfig(parkId, members, startDate, endRangeDate, frequency, range);
			config.setLabel( configName);
			configsubSet.addConfig( config );
			try
			{
				// Only the last member's result is returned. A member whose save raises
				// OldDataException is skipped without stopping the loop.
				result = saveAndQueueConfigSubSet (currentMemberAsList, configsubSet, false, null );
			}
			catch (OldDataException e)
			{
				// do nothing
			}
			range++;
		}

		return result;
	}

	/**
	 * Create a OnTheFlyConfig for the life alarm
	 * @param parkId
	 * @param members list of pnd the life alarm
	 * @param startDate the first lifa alarm time
	 * @param endRangeDate the last life alarm time
	 * @param frequency time between 2 alarm
	 * @param step range num
	 * @return a OnTheFlyConfig for life alarm
	 * @throws RemoteException
	 */
	private OnTheFlyConfig getLifeAlarmConfig ( Integer parkId,
	                                            List <Member> members,
	                                            Date startDate,
	                                            Date endRangeDate,
	                                            Integer frequency,
	                                            int step ) throws RemoteException
	{
		Integer paramTypeId = 6;
		OnTheFlySingleValue valueFrequency;
		OnTheFlySingleValue valueHour;
		OnTheFlyConfig config;
		IntegerSingleValueType integerSingleValueType;
		TimestampSingleValueType timestampSingleValueType;
		long realStartTime = 0;

		if (endRangeDate != null)
        {
			// Spread the start times between the start and the end date
			LifeAlarmCalculation lifeAlarmCalculation = new LifeAlarmCalculation(startDate, endRangeDate, members);
        		realStartTime = lifeAlarmCalculation.calculate(step, startDate);
        }
        else
        {
        		realStartTime = startDate.getTime();
        }
		
		config = new OnTheFlyConfig();
		valueFrequency = new OnTheFlySingleValue();
		integerSingleValueType = new IntegerSingleValueType();
		// Value id 21 holds the frequency, and 22 holds the first alarm time.
		integerSingleValueType.setValueId(21);
		valueFrequency.setType(integerSingleValueType);
		valueFrequency.setValue(frequency.intValue());
		config.addSingleValue(valueFrequency);
		valueHour = new OnTheFlySingleValue();
		
		timestampSingleValueType = new TimestampSingleValueType();
        timestampSingleValueType.setValueId(22);
        valueHour.setType(timestampSingleValueType);
        
        valueHour.setValue(new Timestamp(realStartTime));
        config.addSingleValue(valueHour);
        config.setParamType(getParamType(paramTypeId));
        config.setElementId(parkId);
        
        return config;
	}

	/**
	 * Return the current device life alarm time
	 * @param device the device to check
	 * @return the current life alarm time
	 */
	private Date getLifeAlarmHour (Device device)
	{
		// Parameter type 6 is the life alarm type, matching paramTypeId in getLifeAlarmConfig.
		int lifeAlarmTypeId = 6;

		Date lifeAlarmTime = null;
		ConfigStatus status = m_statusManager.getConfigStatus (device.getUniqueDeviceId(), lifeAlarmTypeId, DownloadStatus.APPLIED);
		if (status == null)
			return null;
		ISimpleConfig config = status.getReceivedConfig();

		if (config != null)
		{

			List<OnTheFlySingleValue> values =((OnTheFlyConfig)config).getSingleValues();
			OnTheFlySingleValue onTheFlySingleValue;
			// If several timestamp values are present, the last one in the list wins.
			for (Iterator<OnTheFlySingleValue> configIterator = values.iterator(); configIterator.hasNext();)
            {
				onTheFlySingleValue = configIterator.next();
				if (onTheFlySingleValue.getType() instanceof TimestampSingleValueType)
					lifeAlarmTime = (Date)(onTheFlySingleValue.getValue());	
			}
		}

		return lifeAlarmTime;
	}
	
	/**
	 * this class is used to calculate the life alarm time for a device depend on the range (between start and end life alarm time)
	 */
    private class LifeAlarmCalculation
    {
		private long m_beginDate;
		private long m_endDate;
		private List <Member> m_nbPd;
		private boolean m_order = false;
		/**
		 * Seconds in one day, used to wrap ranges that cross midnight.
		 */
		private long m_endBeginDate = 24*60*60;
		private boolean m_bNbPd = false;

		private LifeAlarmCalculation (Date startDate, Date endDate, List <Member> pndList)
		{
			this.m_beginDate = getSecondsOfDate(startDate);
			this.m_endDate = getSecondsOfDate(endDate);
			this.m_nbPd = pndList;
			if (m_nbPd.size() == 1)
				m_bNbPd = true;

			// Equal start and end times are treated as wrapping, so the spread covers a full 24
			// hours.
			if (m_beginDate >= m_endDate)
				m_order = true;
		}
		
		/**
		 * Keeps only the time of day in the default time zone, in seconds (0 to 86399). The
		 * calendar date is dropped.
		 */
		private long getSecondsOfDate (Date date)
		{
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			int second = calendar.get(Calendar.SECOND);
			return hour*60*60 + minute*60 + second;
		}
		
		private long calculate (int range, Date startDate)
		{
			long heure;
			// With a single member there is nothing to spread, so the start date is used as is.
			if (!m_bNbPd)
			{
				long quotient;
					 if (m_order)
					 	quotient = (m_endBeginDate - m_beginDate + m_endDate)/m_nbPd.size();
					 else
					 	quotient = (m_endDate - m_beginDate)/m_nbPd.size();
				// Range 1 gets no offset. Each later range is one quotient further, and the offset
				// is converted to milliseconds and added to the full startDate instant.
				long plage = quotient *(range-1);
				heure = plage*1000+startDate.getTime();
			}
			else
				heure = startDate.getTime();
			
		    // round the heure up to a multiple of 300
			long reste = heure % 300L;
			if (reste != 0)
			    heure += 300L - reste;
	        
			return heure;
		}
    }

	@Override
	public void cancelWaitingConfigurations(List<Member> members, int paramTypeId) {
	    List<ConfigStatus> statuses = new ArrayList<ConfigStatus>();
	    for (Iterator<Member> iter = members.iterator(); iter.hasNext();)
        {
	        Device device = (Device) iter.next();
	        ConfigStatus currentStatus = m_statusManager.getConfigStatus( 
	               device.getUniqueDeviceId(), paramTypeId, DownloadStatus.WAITING_DOWNLOAD );
	        if (currentStatus != null) 
	            statuses.add(currentStatus);
        }
	    // cancelStatus is called only when at least one member has a configuration of this type
	    // waiting to be downloaded.
	    if (!statuses.isEmpty()) cancelStatus( statuses );
	}
	
	/**
     * Cancel the downloads of the member for its migration
     */
    @Override
    public void cancelDownloadForMigration( Member member )
    {
        m_statusManager.cancelDownloadForMigration(member);
    }
}
