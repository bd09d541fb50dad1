/*
 * Holds five per-user refill amounts in cents plus a start and end date, stores them as one row of
 * PKF_RCS_PREPCONF_REFILL keyed by this config's database id, and writes them into the misc
 * section of a device config object. Building an insert or update query draws a refill id from a
 * sequence shared by every instance, and that id stays locked until afterInsert or afterUpdate
 * releases it, so each query build must be followed by its hook. createConfigFromDb loads the
 * fields back from the row. The three time-shift methods rewrite both dates in place between
 * server time and device time.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.DbUtilities.IntervalSequenceNumber;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.ShortDate;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class RefillAmountsPreparedConfig extends PreparedConfig
{	
	private static final long serialVersionUID = 1L;
	public static final int PARAM_TYPE_ID = 33;
	
	/**
	 * Static, so every instance draws refill ids from one sequence; it is built lazily by the
	 * first insert or update and is bound to the server and connection of that first instance.
	 */
	private static IntervalSequenceNumber m_uniqueRefillAmountsId = null;
    /**
     * -1 means the amount is not set; getUserRefillAmounts sends it to the device as 0.
     */
    private Integer m_user1RefillAmount = -1;
    private Integer m_user2RefillAmount = -1;
    private Integer m_user3RefillAmount = -1;
    private Integer m_user4RefillAmount = -1;
    private Integer m_user5RefillAmount = -1;
    
	/**
	 * Null until set or loaded; the time-shift methods and insertIntoConfigObject read them
	 * without a null check, so they must be set before those calls.
	 */
	private ShortDate m_startDate;
	private ShortDate m_endDate;
	
	@Override
	public String[] buildInsertQueries()
	{
		String[] strInsert = new String[1];
		try
		{
   		// Columns and values are matched by position: CONFIG_ID gets this config's database id and
   		// REFILL_ID a newly locked sequence number. If building fails, the exception goes to
   		// handleException and the returned array holds a null entry.
   		strInsert[0] = m_qBuild.createInsert(		"PKF_RCS_PREPCONF_REFILL"
   						, new Object[] {
               							RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.CONFIG_ID
               							, RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.REFILL_ID
               							, RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.USER1_VALUE_CENTS
               							, RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.USER2_VALUE_CENTS
               							, RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.USER3_VALUE_CENTS
               							, RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.USER4_VALUE_CENTS
               							, RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.USER5_VALUE_CENTS
               							, RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.DATE_START
               							, RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.DATE_END

						}
   						, new Object[] {
               							getDbUniqueId()
               							, getNextRefillAmountUniqueId()
               							, getUser1RefillAmount()
               							, getUser2RefillAmount()
               							, getUser3RefillAmount()
               							, getUser4RefillAmount()
               							, getUser5RefillAmount()
               							, getStartDate()
               							, getEndDate()
						});
		} catch (Exception e)
		{
			ApplicationContext.handleException(e);
		}
		return strInsert;
	}
	
	/**
	 * The first call builds the shared sequence over REFILL_ID, calls setBeginList(1) on it and
	 * initialises it from this instance's connection; later calls reuse it.
	 */
	private int getNextRefillAmountUniqueId() throws Exception
	{
	     if(m_uniqueRefillAmountsId==null)
		{
			m_uniqueRefillAmountsId=new IntervalSequenceNumber( "PKF_RCS_PREPCONF_REFILL", RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.REFILL_ID, getServer() );
			m_uniqueRefillAmountsId.setBeginList(1);
			m_uniqueRefillAmountsId.init(getDbConnection());
		}
		
		// The number stays locked until afterInsert or afterUpdate unlocks it, so the insert or
		// update must run between getting it and that call.
		return m_uniqueRefillAmountsId.getNumberAndLock();
	}
	
	@Override
	public String[] buildUpdateQueries()
	{
		String[] strUpdate = new String[1];
		try
		{
			// Rewrites every column except CONFIG_ID in the row whose CONFIG_ID matches this
			// config. A fresh REFILL_ID is drawn each time, so the row's refill id changes on
			// every update.
			strUpdate[0] = m_qBuild.createUpdate				(
					"PKF_RCS_PREPCONF_REFILL"
								, new Object[] {
               										RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.REFILL_ID
               										, RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.USER1_VALUE_CENTS
               										, RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.USER2_VALUE_CENTS
               										, RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.USER3_VALUE_CENTS
               										, RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.USER4_VALUE_CENTS
               										, RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.USER5_VALUE_CENTS
               										, RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.DATE_START
               										, RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.DATE_END

								}
								, new Object[] {
               										getNextRefillAmountUniqueId()
               										, getUser1RefillAmount()
               										, getUser2RefillAmount()
               										, getUser3RefillAmount()
               										, getUser4RefillAmount()
               										, getUser5RefillAmount()
               										, getStartDate()
               										, getEndDate()
								  	  		  }
							  	, new Object[] {RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.CONFIG_ID}
								, new Object[] {getDbUniqueId()}
										);
		} catch (Exception e)
		{
			ApplicationContext.handleException(e);
		}
		return strUpdate;
	}
	
	@Override
	public String[] buildDeleteQueries()
	{
		String[] strDelete = new String[1];
		// The row is found by CONFIG_ID alone. No sequence number is taken, so no unlock has to
		// follow.
		strDelete[0] = m_qBuild.createDelete("PKF_RCS_PREPCONF_REFILL"
								, new Object[] {RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.CONFIG_ID}
								, new Object[] {getDbUniqueId()});
		return strDelete;
	}
    
	@Override
	protected void CheckValidityForSoap() throws Exception
	{
		// No checks
	}
	
	@Override
	protected void afterInsert()
	{
		// Requires that buildInsertQueries or buildUpdateQueries ran first, because that is where
		// the shared sequence is created.
		m_uniqueRefillAmountsId.unlock();
	}
	
	@Override
	protected void afterUpdate()
	{
		// The update takes a number in buildUpdateQueries as the insert does; its lock is released here.
		afterInsert();
	}
	
	@Override
	public void createConfigFromDb() throws Exception
	{
		// Selects every column except CONFIG_ID, which serves only as the filter bound to this
		// config's database id.
		Object[] fields = {
       					   	RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.REFILL_ID
       					   , RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.USER1_VALUE_CENTS
       					   , RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.USER2_VALUE_CENTS
       					   , RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.USER3_VALUE_CENTS
       					   , RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.USER4_VALUE_CENTS
       					   , RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.USER5_VALUE_CENTS
       					   , RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.DATE_START
       					   , RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.DATE_END
		};
		Object[] tables = {"PKF_RCS_PREPCONF_REFILL"};
		Object[] testFields = {RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.CONFIG_ID};
		Object[] testValues = {getDbUniqueId()};
		String strEquals = m_qBuild.createEquals(fields , tables, testFields, testValues, false);
		m_dbConnection.executeQuery(strEquals, null, new ResultIterator<Object>()
		{
			@Override
			public boolean process(int iIndex, ResultSet result, Object _null) throws SQLException
			{
				// Each amount is read with getAsInteger, and each timestamp column is wrapped in a
				// new ShortDate.
				m_user1RefillAmount = RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.USER1_VALUE_CENTS.getAsInteger(result);
				m_user2RefillAmount = RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.USER2_VALUE_CENTS.getAsInteger(result);
				m_user3RefillAmount = RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.USER3_VALUE_CENTS.getAsInteger(result);
				m_user4RefillAmount = RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.USER4_VALUE_CENTS.getAsInteger(result);
				m_user5RefillAmount = RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.USER5_VALUE_CENTS.getAsInteger(result);
				m_startDate = new ShortDate(RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.DATE_START.getAsTimestamp(result));
				m_endDate = new ShortDate(RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL.DATE_END.getAsTimestamp(result));
				return(false);
			}
		});
	}
	
	@Override
	public PreparedConfig getCopyImpl()
	{
		RefillAmountsPreparedConfig result = new RefillAmountsPreparedConfig();
		
		// intValue unboxes each amount, so none of them may be null here; -1 copies through
		// unchanged.
		result.setUser1RefillAmount(getUser1RefillAmount().intValue());
		result.setUser2RefillAmount(getUser2RefillAmount().intValue());
		result.setUser3RefillAmount(getUser3RefillAmount().intValue());
		result.setUser4RefillAmount(getUser4RefillAmount().intValue());
		result.setUser5RefillAmount(getUser5RefillAmount().intValue());
		// The dates are copied, so a later time shift on the copy leaves this object's dates alone.
		result.setStartDate(m_startDate == null ? null : new ShortDate(m_startDate.getTime()));
		result.setEndDate(m_endDate == null ? null : new ShortDate(m_endDate.getTime()));
		
		return result;
	}
	
	@Override
	public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider)
	{
	    // The five amounts go under one key as a packed byte array; the dates become Timestamps,
	    // which needs both of them to be non-null.
	    configObject.getOrCreateMiscConfigObject().setValue(MiscConfigObject.RECHARG_MAX_AMOUNT, getUserRefillAmounts());
	    configObject.getOrCreateMiscConfigObject().setValue(MiscConfigObject.RECHARG_ACCEPT_DATE, new Timestamp(getStartDate().getTime()));
	    configObject.getOrCreateMiscConfigObject().setValue(MiscConfigObject.RECHARG_REFUSAL_DATE, new Timestamp(getEndDate().getTime()));
	}
    
    /**
     * Writes the amounts in order user1 to user5, 4 unsigned bytes each, mapping -1 to 0. For
     * example, 500, -1, 200, -1, -1 gives 20 bytes whose second, fourth and fifth slots are zero.
     * On a CodecException the error is logged and only the bytes written so far are returned, so
     * the result can be shorter than 20 bytes.
     */
    private byte[] getUserRefillAmounts()
    {
        ProtocolBuffer buffer = new ProtocolBuffer("");
        
        try
        {
            ReadWrite.writeUBytesLong(buffer, getUser1RefillAmount() == -1 ? 0 : getUser1RefillAmount(), 4);
            ReadWrite.writeUBytesLong(buffer, getUser2RefillAmount() == -1 ? 0 : getUser2RefillAmount(), 4);
            ReadWrite.writeUBytesLong(buffer, getUser3RefillAmount() == -1 ? 0 : getUser3RefillAmount(), 4);
            ReadWrite.writeUBytesLong(buffer, getUser4RefillAmount() == -1 ? 0 : getUser4RefillAmount(), 4);
            ReadWrite.writeUBytesLong(buffer, getUser5RefillAmount() == -1 ? 0 : getUser5RefillAmount(), 4);
        }
        catch (CodecException e)
        {
            m_server.logEvent(e);
        }
        
        return buffer.getBytes();
    }
    
    public Integer getUser1RefillAmount()
    {
        return m_user1RefillAmount;
    }

    public void setUser1RefillAmount(Integer user1RefillAmount)
    {
        this.m_user1RefillAmount = user1RefillAmount;
    }

    public Integer getUser2RefillAmount()
    {
        return m_user2RefillAmount;
    }

    public void setUser2RefillAmount(Integer user2RefillAmount)
    {
        this.m_user2RefillAmount = user2RefillAmount;
    }

    public Integer getUser3RefillAmount()
    {
        return m_user3RefillAmount;
    }

    public void setUser3RefillAmount(Integer user3RefillAmount)
    {
        this.m_user3RefillAmount = user3RefillAmount;
    }

    public Integer getUser4RefillAmount()
    {
        return m_user4RefillAmount;
    }

    public void setUser4RefillAmount(Integer user4RefillAmount)
    {
        this.m_user4RefillAmount = user4RefillAmount;
    }

    public Integer getUser5RefillAmount()
    {
        return m_user5RefillAmount;
    }

    public void setUser5RefillAmount(Integer user5RefillAmount)
    {
        this.m_user5RefillAmount = user5RefillAmount;
    }

    public ShortDate getEndDate()
    {
      return(m_endDate);
    }

    public void setEndDate(ShortDate endDate)
    {
      m_endDate=endDate;
    }

    public ShortDate getStartDate()
    {
      return(m_startDate);
    }

    public void setStartDate(ShortDate startDate)
    {
      m_startDate=startDate;
    }

	@Override
	public void toServerTimeImpl() throws Exception
	{
		// Converts both dates in place from their current time to server time; both must be
		// non-null.
		m_startDate.setTime(TimeShiftContext.toServerTime(m_startDate.getTime()));
		m_endDate.setTime(TimeShiftContext.toServerTime(m_endDate.getTime()));
	}

	@Override
	protected void toDeviceTimeImpl(PkgDeviceId pkgDeviceId) throws Exception
	{
		// Shifts both dates in place to the constant time of the given device, as used when the
		// config is sent to it.
		m_startDate.setTime(TimeShiftContext.toDeviceConstantTime(m_startDate.getTime(),pkgDeviceId));
		m_endDate.setTime(TimeShiftContext.toDeviceConstantTime(m_endDate.getTime(),pkgDeviceId));

	}

	@Override
	protected void fromServerTimeImpl() throws Exception
	{
		// Converts both dates in place back out of server time, the opposite of toServerTimeImpl.
		m_startDate.setTime(TimeShiftContext.fromServerTime(m_startDate.getTime()));
		m_endDate.setTime(TimeShiftContext.fromServerTime(m_endDate.getTime()));
	}
}
