/*
 * Holds ten per-user refill amounts and a start/end date range for one prepared config, and stores
 * them as one row of PKF_RCS_PREPCONF_REFILL_10 keyed by the config's database id. The insert and
 * update builders each draw a refill id from a static IntervalSequenceNumber that all instances
 * share and that holds a lock per number; afterInsert or afterUpdate must follow to release it.
 * createConfigFromDb fills the fields back from that row. insertIntoConfigObject packs the amounts
 * as 4-byte fields and the dates as timestamps into the misc config. The time-shift methods
 * rewrite both dates in place.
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

/**

<p>
RefillAmounts10PreparedConfig is a prepared config holding the refill amounts
of ten users together with the start and end dates of their validity.
</p>

<p>
RefillAmounts10PreparedConfig is inherited from PreparedConfig and implements all abstract 
methods to work with different types of prepared config.
</p>

*/
public class RefillAmounts10PreparedConfig extends PreparedConfig{
	/** Stub serialVersionUID */
	private static final long serialVersionUID = 1L;	
	public static final int PARAM_TYPE_ID = 130;
	
	/**
	 * Every amount starts at -1, which getUserRefillAmounts sends as 0 while the database builders
	 * store it unchanged. Null must not be stored here, because getCopyImpl and
	 * getUserRefillAmounts call intValue on every amount.
	 */
	private Integer m_user1RefillAmount = -1;
	private Integer m_user2RefillAmount = -1;
	private Integer m_user3RefillAmount = -1;
	private Integer m_user4RefillAmount = -1;
	private Integer m_user5RefillAmount = -1;
	private Integer m_user6RefillAmount = -1;
	private Integer m_user7RefillAmount = -1;
	private Integer m_user8RefillAmount = -1;
	private Integer m_user9RefillAmount = -1;
	private Integer m_user10RefillAmount = -1;
	
	/**
	 * Both dates stay null until a setter, createConfigFromDb or a copy fills them.
	 * insertIntoConfigObject and the three time-shift methods call getTime or setTime on them, so
	 * both must be set first; only getCopyImpl accepts null.
	 */
	private ShortDate m_startDate;
	private ShortDate m_endDate;
	
	
	/**
	 * Static, so one generator serves every instance in this class loader. It is built on the
	 * first getNextRefillAmountUniqueId call from that instance's server and connection, and every
	 * later instance reuses it.
	 */
	private static IntervalSequenceNumber m_uniqueRefillAmountsId = null;

	
	/**
	   Create queries for db update which will insert this PreparedConfig
	   @return queries
	*/
	public String[] buildInsertQueries() {
		// If building throws, handleException receives the exception and slot 0 stays null, so the
		// caller gets a one-element array holding null.
		String strInsert [] = new String[1];
		try {
			// Columns and values pair by position: CONFIG_ID takes this config's database id,
			// REFILL_ID a freshly locked sequence number, and the ten amount and two date columns
			// follow in the same order in both arrays.
			strInsert[0] = m_qBuild.createInsert(
				"PKF_RCS_PREPCONF_REFILL_10",
					new Object[] { 
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.CONFIG_ID,
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.REFILL_ID,
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER1_VALUE_CENTS, 
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER2_VALUE_CENTS, 
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER3_VALUE_CENTS, 
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER4_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER5_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER6_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER7_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER8_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER9_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER10_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.DATE_START, 
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.DATE_END},
				new Object [] {				
					this.getDbUniqueId(), 
					Integer.valueOf(getNextRefillAmountUniqueId()),
					getUser1RefillAmount(),
					getUser2RefillAmount(),
					getUser3RefillAmount(),
					getUser4RefillAmount(),
					getUser5RefillAmount(),
					getUser6RefillAmount(),
					getUser7RefillAmount(),
					getUser8RefillAmount(),
					getUser9RefillAmount(),
					getUser10RefillAmount(),
					getStartDate(),getEndDate()});
		} catch (Exception e) {
			ApplicationContext.handleException(e);
		}
		return strInsert;
	}
	/**
	 * Returns the next refill id and leaves the generator holding a lock on it. Each build of
	 * insert or update queries calls this once, so a matching afterInsert or afterUpdate must
	 * follow.
	 */
	private int getNextRefillAmountUniqueId() throws Exception
	{
		if(m_uniqueRefillAmountsId == null)
		{
			m_uniqueRefillAmountsId = new IntervalSequenceNumber(
				"PKF_RCS_PREPCONF_REFILL_10", 
				RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.REFILL_ID, getServer());
			// The begin value is set before init loads the generator through this instance's
			// database connection. Because the field is static, this setup runs only for the first
			// instance that needs a number.
			m_uniqueRefillAmountsId.setBeginList(1);
			m_uniqueRefillAmountsId.init(getDbConnection());
		}
		
		// Each call reserves a fresh number from the shared generator and holds its lock. After an
		// insert or update, afterInsert or afterUpdate releases that lock.
		return m_uniqueRefillAmountsId.getNumberAndLock();
	}
	/**
		Create queries for db update parameters of existing PreparedConfig
		@return queries
 	*/
	public String[] buildUpdateQueries() {
		// An update also draws a new REFILL_ID, so the row gets a fresh refill id each time rather
		// than keeping its old one. The lock taken here is released by afterUpdate.
		String strUpdate[] = new String[1];
		try {
			// The first two arrays are the SET columns and values, paired by position. The last
			// two select the row whose CONFIG_ID equals this config's database id.
			strUpdate[0] = m_qBuild.createUpdate(
				"PKF_RCS_PREPCONF_REFILL_10", new Object[] { 
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.REFILL_ID,
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER1_VALUE_CENTS, 
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER2_VALUE_CENTS, 
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER3_VALUE_CENTS, 
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER4_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER5_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER6_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER7_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER8_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER9_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER10_VALUE_CENTS,
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.DATE_START, 
					RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.DATE_END},
				new Object [] {
					Integer.valueOf(getNextRefillAmountUniqueId()),
					getUser1RefillAmount(),
					getUser2RefillAmount(),
					getUser3RefillAmount(),
					getUser4RefillAmount(),
					getUser5RefillAmount(),
					getUser6RefillAmount(),
					getUser7RefillAmount(),
					getUser8RefillAmount(),
					getUser9RefillAmount(),
					getUser10RefillAmount(),
					getStartDate(),getEndDate()}, 
				new Object[]{RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.CONFIG_ID},	
				new Object[]{this.getDbUniqueId()});
				
		} catch (Exception e) {
			ApplicationContext.handleException(e);
		
		}
		return strUpdate;
	}
	
	/**
	   Create queries for db update which will delete this PreparedConfig from db.
	   @return queries
	*/
	public String[] buildDeleteQueries() {
		String strDelete[] = new String[1];		
		// Deletion matches only on CONFIG_ID and draws no sequence number, so no lock is taken and
		// none needs releasing afterwards.
		strDelete[0] = m_qBuild.createDelete(
			"PKF_RCS_PREPCONF_REFILL_10",
			new Object[]{RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.CONFIG_ID},
			new Object[]{this.getDbUniqueId()});
		return strDelete;
	}


	/**
	  this method will call after insert, it will return lock for synchronize generator id
	*/
	protected void afterInsert() {
	  // Releases the lock taken by getNextRefillAmountUniqueId. This needs the static generator to
	  // exist, so an insert or update query must have been built earlier in this class loader.
	  m_uniqueRefillAmountsId.unlock();	    
	}

	/**
	  this method will call after update, it will return the lock taken by buildUpdateQueries
	*/
	protected void afterUpdate() {
	  // An update takes its lock through the same helper as an insert, so it releases it the same
	  // way.
	  afterInsert();
	}


	/**
	 * Reads the row whose CONFIG_ID equals this config's database id and overwrites the ten
	 * amounts and both dates. REFILL_ID is selected but not kept. If no row matches, the callback
	 * never runs and the fields keep their current values.
	 */
	public void createConfigFromDb() throws Exception 
	{
		Object [] fields = new Object [] { 
			RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.REFILL_ID,
			RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER1_VALUE_CENTS, 
			RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER2_VALUE_CENTS, 
			RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER3_VALUE_CENTS, 
			RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER4_VALUE_CENTS,
			RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER5_VALUE_CENTS,
			RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER6_VALUE_CENTS,
			RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER7_VALUE_CENTS,
			RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER8_VALUE_CENTS,
			RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER9_VALUE_CENTS,
			RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER10_VALUE_CENTS,
			RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.DATE_START, 
			RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.DATE_END};
		Object [] tables = new Object [] { "PKF_RCS_PREPCONF_REFILL_10" };
		Object [] testFields = new Object[] {RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.CONFIG_ID};
		Object [] testValues = new Object[] {this.getDbUniqueId()};
		// The trailing false is passed to createEquals along with the select columns, table and
		// the single CONFIG_ID test.
		String strEquals = m_qBuild.createEquals(fields,tables,testFields,testValues,false);
		m_dbConnection.executeQuery(strEquals, null, new ResultIterator<Object>() {
			public boolean process(int iIndex, ResultSet rs, Object obj) throws SQLException {
				// getAsInteger reads each column from the current row into its amount field, in
				// the same user order as the column list.
				m_user1RefillAmount = RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER1_VALUE_CENTS.getAsInteger(rs);
				m_user2RefillAmount = RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER2_VALUE_CENTS.getAsInteger(rs);
				m_user3RefillAmount = RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER3_VALUE_CENTS.getAsInteger(rs);
				m_user4RefillAmount = RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER4_VALUE_CENTS.getAsInteger(rs);
				m_user5RefillAmount = RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER5_VALUE_CENTS.getAsInteger(rs);
				m_user6RefillAmount = RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER6_VALUE_CENTS.getAsInteger(rs);
				m_user7RefillAmount = RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER7_VALUE_CENTS.getAsInteger(rs);
				m_user8RefillAmount = RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER8_VALUE_CENTS.getAsInteger(rs);
				m_user9RefillAmount = RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER9_VALUE_CENTS.getAsInteger(rs);
				m_user10RefillAmount = RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.USER10_VALUE_CENTS.getAsInteger(rs);
				// Each timestamp column is wrapped in a new ShortDate, which replaces any date
				// objects held before.
				m_startDate = new ShortDate(RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.DATE_START.getAsTimestamp(rs));
				m_endDate = new ShortDate(RemoteConfigRepository.PKF_RCS_PREPCONF_REFILL_10.DATE_END.getAsTimestamp(rs));
				
				return false;
			}
		});
	}
	/**
	   @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig
	   Create and return the copy of this PreparedConfig object
	   @return copy of this object
	*/
	public PreparedConfig getCopyImpl() {
		// The copy receives only the values of this class's fields. Each amount is unboxed with
		// intValue and boxed again by its setter, so a null amount would throw here.
		RefillAmounts10PreparedConfig result =  new RefillAmounts10PreparedConfig();
		result.setUser1RefillAmount(getUser1RefillAmount().intValue());
		result.setUser2RefillAmount(getUser2RefillAmount().intValue());
		result.setUser3RefillAmount(getUser3RefillAmount().intValue());
		result.setUser4RefillAmount(getUser4RefillAmount().intValue());
		result.setUser5RefillAmount(getUser5RefillAmount().intValue());
		result.setUser6RefillAmount(getUser6RefillAmount().intValue());
		result.setUser7RefillAmount(getUser7RefillAmount().intValue());
		result.setUser8RefillAmount(getUser8RefillAmount().intValue());
		result.setUser9RefillAmount(getUser9RefillAmount().intValue());
		result.setUser10RefillAmount(getUser10RefillAmount().intValue());				
		// The copy gets new ShortDate instances, so the in-place time conversions on either
		// object do not affect the other.
		result.setStartDate( m_startDate == null ? null : new ShortDate(new Timestamp(m_startDate.getTime())) );
		result.setEndDate( m_endDate == null ? null : new ShortDate(new Timestamp(m_endDate.getTime())) );
		return result;
	}
	
	
	/**
   @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig
   Impl method of parent's insertIntoConfigObject.
   Insert the object configurations into config object
   @param configObject
   Config Object
   @param configsProvider - Provides access to cache configs 
   */
  public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider)
  {
		// Writes three misc values: the 40-byte amount block, then the start and end dates as new
		// Timestamps built from their millisecond times. Both dates must be non-null here.
		configObject.getOrCreateMiscConfigObject().setValue(MiscConfigObject.RECHARG_MAX_AMOUNT_10USER, getUserRefillAmounts());
		configObject.getOrCreateMiscConfigObject().setValue(MiscConfigObject.RECHARG_ACCEPT_DATE_10USER, new Timestamp(getStartDate().getTime()));
		configObject.getOrCreateMiscConfigObject().setValue(MiscConfigObject.RECHARG_REFUSAL_DATE_10USER,  new Timestamp(getEndDate().getTime()));
  }
  
  /**
   * Get user Refill Amounts value, 4 bytes per user, -1 written as 0
   * @return byte[]
   */
  	private byte[] getUserRefillAmounts()
	{
	    // Starts from an empty buffer. Ten 4-byte writes give 40 bytes in user order 1 to 10; for
	    // example, amounts 2500, -1, 0, ... give the fields 2500, 0, 0, ...
	    ProtocolBuffer buff = new ProtocolBuffer("");
	    try
	    {
			// The -1 default becomes 0 before writing, so unset users and users set to 0 produce
			// the same bytes.
			ReadWrite.writeUBytesLong(buff, (getUser1RefillAmount().intValue()==-1?0:getUser1RefillAmount().intValue()), 4);
			ReadWrite.writeUBytesLong(buff, (getUser2RefillAmount().intValue()==-1?0:getUser2RefillAmount().intValue()), 4);
			ReadWrite.writeUBytesLong(buff, (getUser3RefillAmount().intValue()==-1?0:getUser3RefillAmount().intValue()), 4);
			ReadWrite.writeUBytesLong(buff, (getUser4RefillAmount().intValue()==-1?0:getUser4RefillAmount().intValue()), 4);
			ReadWrite.writeUBytesLong(buff, (getUser5RefillAmount().intValue()==-1?0:getUser5RefillAmount().intValue()), 4);
			ReadWrite.writeUBytesLong(buff, (getUser6RefillAmount().intValue()==-1?0:getUser6RefillAmount().intValue()), 4);
			ReadWrite.writeUBytesLong(buff, (getUser7RefillAmount().intValue()==-1?0:getUser7RefillAmount().intValue()), 4);
			ReadWrite.writeUBytesLong(buff, (getUser8RefillAmount().intValue()==-1?0:getUser8RefillAmount().intValue()), 4);
			ReadWrite.writeUBytesLong(buff, (getUser9RefillAmount().intValue()==-1?0:getUser9RefillAmount().intValue()), 4);
			ReadWrite.writeUBytesLong(buff, (getUser10RefillAmount().intValue()==-1?0:getUser10RefillAmount().intValue()), 4);
			
	    } catch (CodecException e)
	    {
	    	// On a CodecException the error is logged, and the bytes written so far are returned,
	    	// which can be fewer than 40.
	    	m_server.logEvent(e);
	    }
	    return buff.getBytes();
	}

	//=============================
	// getters and setters
	//=============================
	public Integer getUser1RefillAmount() 
	{
		return m_user1RefillAmount;
	}
	/**
	 * The setters store any Integer unchecked, including null or negatives, which later steps then
	 * handle as described at the fields.
	 */
	public void setUser1RefillAmount(Integer refillAmount) 
	{
		m_user1RefillAmount = refillAmount;
	}
	
	public Integer getUser2RefillAmount()
	{
		return m_user2RefillAmount;
	}

	public void setUser2RefillAmount(Integer refillAmount) {
		m_user2RefillAmount = refillAmount;
	}

	public Integer getUser3RefillAmount() {
		return m_user3RefillAmount;
	}

	public void setUser3RefillAmount(Integer refillAmount) {
		m_user3RefillAmount = refillAmount;
	}

	public Integer getUser4RefillAmount() {
		return m_user4RefillAmount;
	}

	public void setUser4RefillAmount(Integer refillAmount) {
		m_user4RefillAmount = refillAmount;
	}

	public Integer getUser5RefillAmount() {
		return m_user5RefillAmount;
	}

	public void setUser5RefillAmount(Integer refillAmount) {
		m_user5RefillAmount = refillAmount;
	}

	public Integer getUser6RefillAmount() {
		return m_user6RefillAmount;
	}

	public void setUser6RefillAmount(Integer refillAmount) {
		m_user6RefillAmount = refillAmount;
	}

	public Integer getUser7RefillAmount() {
		return m_user7RefillAmount;
	}

	public void setUser7RefillAmount(Integer refillAmount) {
		m_user7RefillAmount = refillAmount;
	}

	public Integer getUser8RefillAmount() {
		return m_user8RefillAmount;
	}

	public void setUser8RefillAmount(Integer refillAmount) {
		m_user8RefillAmount = refillAmount;
	}

	public Integer getUser9RefillAmount() {
		return m_user9RefillAmount;
	}

	public void setUser9RefillAmount(Integer refillAmount) {
		m_user9RefillAmount = refillAmount;
	}

	public Integer getUser10RefillAmount() {
		return m_user10RefillAmount;
	}

	public void setUser10RefillAmount(Integer refillAmount) {
		m_user10RefillAmount = refillAmount;
	}

	/**
	 * Returns the stored ShortDate itself, so a caller that changes it also changes this config;
	 * the time-shift methods rely on the same sharing when they rewrite these objects.
	 */
	public ShortDate getEndDate()
	{
		return m_endDate;
	}
	public void setEndDate(ShortDate date)
	{
		m_endDate = date;
	}
	public ShortDate getStartDate()
	{
		return m_startDate;
	}
	public void setStartDate(ShortDate date)
	{
		m_startDate = date;
	}


	/**
	 * Rewrites both dates in place through TimeShiftContext.toServerTime. Objects returned by the
	 * getters change too, which is why getCopyImpl gives a copy new ShortDate instances.
	 */
	public void toServerTimeImpl()  throws Exception
	{
		m_startDate.setTime(TimeShiftContext.toServerTime(m_startDate.getTime()));
		m_endDate.setTime(TimeShiftContext.toServerTime(m_endDate.getTime()));
	}



	/**
	 * Like toServerTimeImpl, but converts through toDeviceConstantTime for the given device id.
	 * Both dates must be non-null.
	 */
	protected void toDeviceTimeImpl(PkgDeviceId pkgDeviceId) throws Exception
	{
		m_startDate.setTime(TimeShiftContext.toDeviceConstantTime(m_startDate.getTime(), pkgDeviceId));
		m_endDate.setTime(TimeShiftContext.toDeviceConstantTime(m_endDate.getTime(), pkgDeviceId));
	}

	/**
	 * Applies TimeShiftContext.fromServerTime to both dates in place, with the same non-null
	 * requirement as the other time-shift methods.
	 */
	protected void fromServerTimeImpl() throws Exception
	{
		m_startDate.setTime(TimeShiftContext.fromServerTime(m_startDate.getTime()));
		m_endDate.setTime(TimeShiftContext.fromServerTime(m_endDate.getTime()));
	}
	
	/**
	 * The body is empty, so this config adds no checks of its own for SOAP and never throws from
	 * here.
	 */
	protected void CheckValidityForSoap() throws Exception
	{}

}
