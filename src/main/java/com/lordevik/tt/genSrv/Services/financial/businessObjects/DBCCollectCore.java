/*
 * Persists collect cores in the PKF_FS_COLLECT_C table, plus one PKF_FS_COLLECT_USER_DETAIL_C row
 * per user index. insert takes an id from the parent collect or the sequence, writes the core row,
 * and releases the sequence lock. It then writes the user detail rows under the same id. load and
 * loadAll read core rows through dataCollectCore, which also fills the parent Collect and resolves
 * devices through a financial server connection. Only load also reads the user detail rows,
 * through setUserDetail. delete removes the core row and its detail rows in one transaction.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumberManager;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository.PKFF_FS_COLLECT_C;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL_C;
import com.lordevik.tt.genSrv.Services.financial.FinancialServerConnection;
import com.lordevik.tt.genSrv.Services.financial.ServiceConnectionSpooler;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;

///CLOVER:OFF

public class DBCCollectCore extends DBCumulCollect{

	//--static data-------------------------------------------------------------
	
	/*
	 * instance of the class
	 */
	private static DBCCollectCore instance = null;

	
    //--cstr--------------------------------------------------------------------

	public DBCCollectCore() {
		// Binds this entity to its table and to COLLECT_ID as the key field used by the inherited
		// id handling.
		super("PKF_FS_COLLECT_C", PKFF_FS_COLLECT_C.COLLECT_ID);
	}

	
	/**
	 * 
	 * @return the instance of the class
	 */
	public static DBCCollectCore getInstance(){
		
		// Lazily creates the shared instance on first use; the constructor is public, so other
		// instances can still be built directly.
		if (instance == null){
			instance = new DBCCollectCore();
		}
		
		return instance;
	}
	
	
    //--methods-----------------------------------------------------------------

	/**
	 * @return Object insert and return the object insert int the data base
	 */
	@Override
	public Object insert (Object objectToInsert, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, 
												 com.lordevik.tt.genSrv.Components.Utilities.HostContext hc) throws com.lordevik.tt.genSrv.Components.entities.StorableException {

	    // Rejects non-CollectCore objects and cores without a parent, since the id, device and
	    // date all come from the parent.
	    if (!(objectToInsert instanceof CollectCore)) {
	        throw new StorableException("Wrong object Type, not a CollectCore");
	    }
	    CollectCore core = (CollectCore)objectToInsert;
    	if (core.getParent() == null) {
    		throw new StorableException("Collect core must be linked to a parent collect before DB insertion !");
    	}
    	
		//Get a unique transaction id 
	    Integer collectID;
		try {
			// A parent carrying a common id reuses it, so the core row shares its key with the
			// parent's other records. Only when the parent has none is a fresh sequence number
			// drawn.
			if (core.getParent().getCommonId() != null) {
				collectID = core.getParent().getCommonId();
			} else {
				collectID = this.getNextId(hc);
			}
		} catch (Exception e) {
	        // If getting the id fails, the sequence lock is released before rethrowing; an
	        // IllegalStateException from unLockID is ignored so the original cause is the one
	        // reported.
	        try { unLockID(); } catch (IllegalStateException e1) {};
	        throw new StorableException("Exception while getting transaction unique ID from sequence number", e);
		}
		
	    // check currency code
	    String currencyCode = PKFCurrency.getDefaultInstance().getIsoCode();
	    if (core.getCurrency() != null) {
	    	currencyCode = core.getCurrency().getIsoCode();
	    }	    
	   //build SQL request
	    QueryBuilder qbuilder = new QueryBuilder(hc);
	    
	    // Columns and values are matched by position, so both arrays must stay in the same order
	    // when a column is added or removed.
	    String insertRequest =
	    	qbuilder.createInsert("PKF_FS_COLLECT_C",new Object[] 
	    			{ PKFF_FS_COLLECT_C.COLLECT_ID,
	    			  PKFF_FS_COLLECT_C.DEVICE_ID,
	    			  PKFF_FS_COLLECT_C.COLLECT_NUMBER,
	    			  PKFF_FS_COLLECT_C.DATE,
	    			  PKFF_FS_COLLECT_C.UPDATE_DATE,
	    			  PKFF_FS_COLLECT_C.FINE_AMOUNT,
	    			  PKFF_FS_COLLECT_C.FINE_NUMBER,
	    			  PKFF_FS_COLLECT_C.REMB_AMOUNT,
	    			  PKFF_FS_COLLECT_C.REMB_NUMBER,
	    			  PKFF_FS_COLLECT_C.CURRENCY,
	    			  PKFF_FS_COLLECT_C.RESET_RAM_DATE,
	    			  PKFF_FS_COLLECT_C.COLLECT_STATUS
	    			},
	    			new Object[]
					{   collectID,
		    			core.getCollectDevice().getUniqueDeviceId(),
		    			core.getCollectNumber(),
	    			    new Timestamp(core.getCollectDate().getTime().getTime()),
	    			    new Timestamp(System.currentTimeMillis()),
	    			    core.getFineAmount(),
	    			    Long.valueOf(core.getFineNumber()),
	    			    core.getRembAmount(),
	    			    Long.valueOf(core.getRembNumber()),
	    			    currencyCode,
   			    	    new Timestamp(core.getResetRamDate().getTime()),
   			    	    core.getStatus()
					}, 8);

	        // execute the insert
	        try {
	            // The sequence lock is released in the finally block whether or not the insert
	            // succeeds, so the next getNextId caller is not blocked.
	            dbTransaction.doUpdate(insertRequest);
	        }
	        catch(SQLException sqle) {

	            StorableException se = new StorableException(sqle);
	            se.setStorableMessage("insertion ERROR, unable to performed insert");
	            throw se;

	        } finally {
	        	unLockID();
	        }

	    // The identifier must be set before insertUserDetail, which reads it back as the foreign
	    // key of every detail row.
	    core.setIdentifier(collectID);
	    
	    // Detail rows go into the same transaction, so a failure there propagates out of insert
	    // after the core row has already been written.
	    insertUserDetail(core, dbTransaction, hc);
	    	    	
	    core.setState(3);
	    return core;
	}

	/**
	 * Call for the next value to be assign to the object
	 * @param hc host context
	 * @return int
	 */
	public int getNextCollectId(HostContext hc) throws Exception {
		// Exposes the inherited sequence so callers can reserve a collect id ahead of insertion.
		return this.getNextId(hc);
	}

	/**
	 * Inserts one user detail row per entry of the collect core amounts.
	 * @return the identifier of the collect core
	 * @throws StorableException
	 */
	private Integer insertUserDetail( CollectCore core, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc ) throws StorableException{
	    
		// Detail rows are keyed by the core's identifier, so that identifier must already be set,
		// as insert does just before calling this method.
		Integer detailID = core.getIdentifier(); 
	    QueryBuilder qbuilder = new QueryBuilder(hc);
	    Object fields[] = { 
                 PKFF_FS_COLLECT_USER_DETAIL_C.COLLECT_ID,
                 PKFF_FS_COLLECT_USER_DETAIL_C.USER_NB,
                 PKFF_FS_COLLECT_USER_DETAIL_C.PARK_AMOUNT,
                 PKFF_FS_COLLECT_USER_DETAIL_C.PARK_NUMBER ,
                 PKFF_FS_COLLECT_USER_DETAIL_C.RELOAD_AMOUNT,
                 PKFF_FS_COLLECT_USER_DETAIL_C.RELOAD_NUMBER,
                 PKFF_FS_COLLECT_USER_DETAIL_C.STR_AMOUNT,
                 PKFF_FS_COLLECT_USER_DETAIL_C.STR_NUMBER,                 
    	};

	    
	    // One row is written per entry of the amount list, and the ticket number list is read at
	    // the same index without a bounds check, so it must be at least as long.
	    for( int i =0; i < core.getAmount().size() ; i++){
	    	Object recoverAmount = null,
			   recoverNumber = null,
			   reloadingAmount = null,
			   reloadingNumber = null;		     
		    // Shorter reloading lists are padded with zero. For example, three amounts and one
		    // reloading entry give reloading values for user 0 only, and 0 for users 1 and 2.
		    if( core.getReloadingAmount().size() > i){
		    	reloadingAmount = core.getReloadingAmount().get(i);
		    	reloadingNumber = core.getReloadingNumber().get(i);
	    	} else {
	    		reloadingAmount = new BigInteger("0");
		        reloadingNumber = 0;
	    	}
	    	
	    	// Recover values are padded the same way, but only recoverAmount's size is checked, so
	    	// recoverNumber must be at least as long as recoverAmount.
	    	if( core.getRecoverAmount().size() > i){
	    		recoverAmount = core.getRecoverAmount().get(i);
	    		recoverNumber = core.getRecoverNumber().get(i);
	    	} else {
	    		recoverAmount = new BigInteger("0");
		        recoverNumber = 0;
	    	}	    
	    	
	    	
		    // The loop index i is stored as USER_NB, so the position in the lists is the user
		    // number. setUserDetail relies on this when it rebuilds the lists in USER_NB order.
		    Object values[] = {	detailID,
							    i,
							    core.getAmount().get(i),
							    core.getTicketNumber().get(i),
							    reloadingAmount,
							    reloadingNumber,
							    recoverAmount,
							    recoverNumber 
			    };
		
		    String insertRequest =
		    	qbuilder.createInsert( "PKF_FS_COLLECT_USER_DETAIL_C", fields ,values ,8 );
			
	        // execute the insert
	        try {
	            dbTransaction.doUpdate(insertRequest);
	        }
	        catch(SQLException sqle) {

	            // The first failed row stops the loop; rows already written stay in the
	            // transaction.
	            throw new StorableException("insertion ERROR, unable to performed insert", sqle);
	        }
	    
	        
		}
		return detailID;
	}
	
	
    
    
    /** Update an object into  DB
     *
     * @param objectToUpdate Object to update containing new data
     * @param dbTransaction Specific connection/Transaction to the DB
     * @param hc Host Context
     */
    @Override
    public void update(Object objectToUpdate, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,
            			com.lordevik.tt.genSrv.Components.Utilities.HostContext hc) {
    	// update not used;
    }


    /** Load all Objects into the DB and return the result
     *
     * @param hc host context
     * @return Collection containing result objects
     * @throws StorableException when no financial server connection is available or the DB throws an exception
     */
    @Override
	public Collection<Object> loadAll (HostContext hc) throws StorableException {
  		
    	// A financial server connection is required up front because every row's device id must be
    	// resolved into a Device through it.
    	FinancialServerConnection servicecnx=null;
  		
   			try	{
   				servicecnx = ServiceConnectionSpooler.getInstance().getFinancialServiceCnx() ;
   				
   			}	catch (Exception e) {
   				StorableException se = new StorableException("There no financial server connection establish!!");
				throw se;
   			}
   			final FinancialServerConnection cnx = servicecnx;
   			
   			if (cnx == null )	{
   				StorableException se = new StorableException("There no financial server connection establish!!");
				throw se;
   			}   		
    	    	
    	ArrayList<Object> result = new ArrayList<Object>();
    	QueryBuilder qbuilder = new QueryBuilder(hc);

    	// The null pair stands for the absence of a where condition, so every core row is read,
    	// ordered by COLLECT_ID.
    	String request =
    		qbuilder.createEquals(
    	  	      new Object[]{   
   					    PKFF_FS_COLLECT_C.COLLECT_ID
   					    ,PKFF_FS_COLLECT_C.DEVICE_ID
   					    ,PKFF_FS_COLLECT_C.COLLECT_NUMBER
   					    ,PKFF_FS_COLLECT_C.DATE
   					    ,PKFF_FS_COLLECT_C.UPDATE_DATE
   					    ,PKFF_FS_COLLECT_C.FINE_AMOUNT
   					    ,PKFF_FS_COLLECT_C.FINE_NUMBER
   					    ,PKFF_FS_COLLECT_C.REMB_AMOUNT
	   					,PKFF_FS_COLLECT_C.REMB_NUMBER
	   					,PKFF_FS_COLLECT_C.CURRENCY
	   					,PKFF_FS_COLLECT_C.RESET_RAM_DATE
	   					}
   					    ,"PKF_FS_COLLECT_C"
						,null,null  // where Condition
						,PKFF_FS_COLLECT_C.COLLECT_ID,2);

    	try {
    		// Each row builds a new core with its own parent collect, because dataCollectCore
    		// writes to its parent.
    		hc.getDb().executeQuery(request, result, new ResultIterator<Collection<Object>>() {

    			// Returning true keeps iterating so every row becomes one CollectCore in the
    			// result list.
    			public boolean process(int iIndex, ResultSet resultOfQuery, Collection<Object> obj) throws SQLException {
    				
    				CollectCore collectCore= new CollectCore();
    				collectCore.setParent(new Collect());
    				dataCollectCore(cnx, resultOfQuery, collectCore);  
    				obj.add(collectCore);
    				return true;
    			}
    		});
    		
		}
    	catch (Exception e) {
		// Any failure, including an unknown device raised by dataCollectCore, is wrapped into a
		// StorableException.
		StorableException se = new StorableException(e);
		se.setStorableMessage("load ERROR, unable to performed load for ACCardsCollect object. ");
		throw se;
		}
    	// Cores returned here have no user detail lists loaded; only load calls setUserDetail.
    	return result;


    }

    /** Load an Object into the DB and return the result
     *
     * @param collect parent Collect of the collect core to load
     * @param hc host context
     * @return Object result object
     * @throws StorableException when the DB throws an exception
     */
    @Override
	public Object load(Object collect, HostContext hc) throws StorableException {

       	FinancialServerConnection servicecnx=null;
        		
       			try	{
       				servicecnx = ServiceConnectionSpooler.getInstance().getFinancialServiceCnx() ;
       			}	catch (Exception e) {
       				StorableException se = new StorableException("There no financial server connection establish!!");
       				throw se;
       			}
    			final FinancialServerConnection cnx = servicecnx;
            	
    			// The argument is the parent Collect, not a CollectCore; its identifier is used as
    			// the core's COLLECT_ID.
    			if(!(collect instanceof Collect)) {
    				throw new StorableException("Wrong object Type, not a Collect");
    			}

    	QueryBuilder qbuilder = new QueryBuilder(hc);
    	CollectCore result = null;
    	
    	Integer id = ((Collect)collect).getIdentifier();

    	String request =
        		qbuilder.createEquals(
      	  	      new Object[]{   
       					    PKFF_FS_COLLECT_C.COLLECT_ID
       					    ,PKFF_FS_COLLECT_C.DEVICE_ID
       					    ,PKFF_FS_COLLECT_C.COLLECT_NUMBER
       					    ,PKFF_FS_COLLECT_C.DATE
       					    ,PKFF_FS_COLLECT_C.UPDATE_DATE
       					    ,PKFF_FS_COLLECT_C.FINE_AMOUNT
       					    ,PKFF_FS_COLLECT_C.FINE_NUMBER
       					    ,PKFF_FS_COLLECT_C.REMB_AMOUNT
	   					    ,PKFF_FS_COLLECT_C.REMB_NUMBER
	   					    ,PKFF_FS_COLLECT_C.CURRENCY
	   					    ,PKFF_FS_COLLECT_C.RESET_RAM_DATE
	   					    ,PKFF_FS_COLLECT_C.COLLECT_STATUS
	   					}
       					    ,"PKF_FS_COLLECT_C"
    					,PKFF_FS_COLLECT_C.COLLECT_ID,id,true);

    	
    	final CollectCore collectc= new CollectCore();
    	int nbRowFound = 0;
    	// The caller's Collect becomes the parent, so dataCollectCore writes the device, number
    	// and dates directly into the object passed in.
    	collectc.setParent((Collect )collect );
    	try {
			nbRowFound = hc.getDb().executeQuery(request, collectc,new ResultIterator<CollectCore>() {

				public boolean process(int iIndex, ResultSet resultOfQuery, CollectCore obj) throws SQLException {
					
					dataCollectCore(cnx, resultOfQuery, obj);
					// Returning false stops after the first row, so at most one core is read even
					// if several rows share the id.
					return false;
				}
			});
		}
    	catch (Exception e) {
    		StorableException se = new StorableException(e);
    		se.setStorableMessage("load ERROR, unable to performed load for ACCardsCollect object. ");
    		throw se;
    	}
    	// When no row matches, null is returned and no detail query is run.
    	if (nbRowFound != 0){
    		result= collectc;
    		setUserDetail(result , result.getIdentifier(), hc);
    	}
    	return result;
    }
    
    
    
	/**
     * Fills the collect core and its parent collect from the current row.
     * @throws SQLException when the row cannot be read or the device is unknown
     */
    private void dataCollectCore(FinancialServerConnection cnx, ResultSet resultOfQuery, CollectCore collect) throws SQLException {
    		
    		DbField dataID            = PKFF_FS_COLLECT_C.COLLECT_ID;
    		DbField dataDeviceID      = PKFF_FS_COLLECT_C.DEVICE_ID;
    		DbField dataCollectNb     = PKFF_FS_COLLECT_C.COLLECT_NUMBER;
    		DbField dataCollectDate   = PKFF_FS_COLLECT_C.DATE;
    		DbField dataUpdateDate    = PKFF_FS_COLLECT_C.UPDATE_DATE;
    		DbField dataFineAmount    = PKFF_FS_COLLECT_C.FINE_AMOUNT;
    		DbField dataFineNb        = PKFF_FS_COLLECT_C.FINE_NUMBER;
    		DbField dataRembAmount    = PKFF_FS_COLLECT_C.REMB_AMOUNT;
    		DbField dataRembNb        = PKFF_FS_COLLECT_C.REMB_NUMBER;
    		DbField dataCurrency      = PKFF_FS_COLLECT_C.CURRENCY;
    		DbField dataRESET_RAM_DATE= PKFF_FS_COLLECT_C.RESET_RAM_DATE;
    		DbField dataStatus = PKFF_FS_COLLECT_C.COLLECT_STATUS;

    		
    		// Columns are read into locals first; the parent and core fields are filled
    		// afterwards.
    		Integer id = dataID.getAsInteger(resultOfQuery);
    		Integer deviceID = dataDeviceID.getAsInteger(resultOfQuery);
    		Integer collectNb = dataCollectNb.getAsInteger(resultOfQuery);
    		Timestamp collectDate = dataCollectDate.getAsTimestamp(resultOfQuery);
    		Timestamp updateDate = dataUpdateDate.getAsTimestamp(resultOfQuery);
    		long fineAmount = dataFineAmount.getAsLong(resultOfQuery);
    		long fineNumber = dataFineNb.getAsLong(resultOfQuery);
    		long rembAmount = dataRembAmount.getAsLong(resultOfQuery);
    		long rembNumber = dataRembNb.getAsLong(resultOfQuery);
    		PKFCurrency currency  = PKFCurrency.getInstance(dataCurrency.getAsString(resultOfQuery));
    		Timestamp reset_ram_date = dataRESET_RAM_DATE.getAsTimestamp(resultOfQuery);
    		Integer status = dataStatus.getAsInteger(resultOfQuery);

    		collect.setIdentifier(id);
    		try{
    			// The stored device id is converted to a string to look up the Device on the
    			// financial server.
    			Device de = cnx.getDevice(deviceID.toString());
    			collect.getParent().setDevice(de);
    		}catch( Exception e ){
    			// Any lookup failure becomes an SQLException naming the device id, which aborts
    			// the whole query iteration.
    			throw new SQLException("No device found for member :"+deviceID);
    		}

    		collect.getParent().setNumber(collectNb);
    		// The stored timestamp is wrapped in a GregorianCalendar because the parent keeps its
    		// date in that form.
    		GregorianCalendar calendar = new GregorianCalendar();
    		calendar.setTime(collectDate);
    		collect.getParent().setDate(calendar);
    		collect.getParent().setUpdateDate(updateDate);
    		// Long amounts are converted to BigInteger through their decimal string, e.g. 1250
    		// becomes BigInteger 1250.
    		collect.setFineAmount(new BigInteger(""+fineAmount));
    		collect.setFineNumber(fineNumber);
    		collect.setRembAmount(new BigInteger(""+rembAmount));
    		collect.setRembNumber(rembNumber);
    		collect.setCurrency(currency);
    		collect.setResetRamDate(new Date(reset_ram_date.getTime()));
    		// A null status column is read as 0.
    		if( status == null ) status = 0;
    		collect.setStatus(status.intValue());

    }
	//--delete methods----------------------------------------------------------
	

    /** Delete an Object into the DB
     *
     * @param ObjectToDelete Object containing refrence of element to delete: All the attributes should be completed
     * @param dbTransaction Specific connection/Transaction to the DB
     * @param hc Host Context
     */
    @Override
    public void delete(Object ObjectToDelete, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,
			                                       HostContext hc)	throws StorableException {

	    // Only CollectCore objects can be deleted; the identifier they carry is the key of both
	    // the core row and its detail rows.
	    if (!(ObjectToDelete instanceof CollectCore)) {
	        StorableException se = new StorableException("Wrong object Type, not a CollectCore");
            se.setStorableMessage("delete ERROR");
            throw se;
	    }

	    Integer id = ((CollectCore)ObjectToDelete).getIdentifier();
	    
	    QueryBuilder qbuilder = new QueryBuilder(hc);
	    
    	String deleteCollectCore = qbuilder.createDelete( "PKF_FS_COLLECT_C", PKFF_FS_COLLECT_C.COLLECT_ID,id );
    	String deleteUserDetail = qbuilder.createDelete( "PKF_FS_COLLECT_USER_DETAIL_C", PKFF_FS_COLLECT_USER_DETAIL_C.COLLECT_ID, id );

    	try {
	    	// Both deletes run in the caller's transaction, so an SQL error on either one leaves
	    	// the commit or rollback to the caller.
	    	dbTransaction.doUpdate( deleteCollectCore );
	    	dbTransaction.doUpdate( deleteUserDetail );
		}
		catch (SQLException sqle) {
			StorableException se = new StorableException(sqle);
			se.setStorableMessage("deletion ERROR, unable to performed delete");
            throw se;
		}
}

	@Override
	public Boolean existsCumulatedCollect(HostContext hc, CumulatedCollect obj) throws Exception {
		// Cumulated collects do not apply to this table, so this always answers false.
		return Boolean.FALSE;
	}

	@Override
	public CumulatedCollect getCumulatedCollect(HostContext hc, CumulatedCollect obj, String Op) {
		// Always null, for the same reason as existsCumulatedCollect.
		return null;
	}

	/**
	 * @param collectCoreToSet
	 * @param collectID
	 * @param hc
	 * @throws StorableException 
	 */
	private void setUserDetail(final CollectCore collectCoreToSet, Integer collectID, HostContext hc) throws StorableException {
		
		// Rows are ordered by USER_NB so each list index ends up matching the user number written
		// by insertUserDetail.
		QueryBuilder qbuilder = new QueryBuilder(hc);
		String request =
				qbuilder.createEquals(
				    	  	      new Object[]{   
                PKFF_FS_COLLECT_USER_DETAIL_C.COLLECT_ID,
                PKFF_FS_COLLECT_USER_DETAIL_C.USER_NB,
                PKFF_FS_COLLECT_USER_DETAIL_C.PARK_AMOUNT,
                PKFF_FS_COLLECT_USER_DETAIL_C.PARK_NUMBER ,
                PKFF_FS_COLLECT_USER_DETAIL_C.RELOAD_AMOUNT,
                PKFF_FS_COLLECT_USER_DETAIL_C.RELOAD_NUMBER,
                PKFF_FS_COLLECT_USER_DETAIL_C.STR_AMOUNT,
                PKFF_FS_COLLECT_USER_DETAIL_C.STR_NUMBER,
								}
								,"PKF_FS_COLLECT_USER_DETAIL_C"
								,PKFF_FS_COLLECT_USER_DETAIL_C.COLLECT_ID,collectID,PKFF_FS_COLLECT_USER_DETAIL_C.USER_NB, 2);
		
		// All six lists are replaced with empty ones before reading, so earlier values on the core
		// are discarded rather than appended to.
		collectCoreToSet.setAmount(new ArrayList<BigInteger>());
		collectCoreToSet.setTicketNumber(new ArrayList<Integer>());
		collectCoreToSet.setReloadingAmount(new ArrayList<BigInteger>());
		collectCoreToSet.setReloadingNumber(new ArrayList<Integer>());
		collectCoreToSet.setRecoverAmount(new ArrayList<BigInteger>());
		collectCoreToSet.setRecoverNumber(new ArrayList<Integer>());
		
		try {
			hc.getDb().executeQuery(request, collectCoreToSet, new ResultIterator<CollectCore>() {
				
				public boolean process(int iIndex, ResultSet resultOfQuery, CollectCore obj) throws SQLException {						
					DbField data;

					data = PKFF_FS_COLLECT_USER_DETAIL_C.PARK_AMOUNT;					
					// Despite the local names, these values come from the PARK, RELOAD and STR
					// columns and fill the amount, reloading and recover lists respectively.
					long fineAmount = data.getAsLong(resultOfQuery);
					data= PKFF_FS_COLLECT_USER_DETAIL_C.PARK_NUMBER;
					Integer fineNumber = data.getAsInteger(resultOfQuery);
					data= PKFF_FS_COLLECT_USER_DETAIL_C.RELOAD_AMOUNT;
					long rembAmount = data.getAsLong(resultOfQuery);
					data= PKFF_FS_COLLECT_USER_DETAIL_C.RELOAD_NUMBER;
					Integer rembNumber = data.getAsInteger(resultOfQuery);
					data= PKFF_FS_COLLECT_USER_DETAIL_C.STR_AMOUNT;
					long strAmount = data.getAsLong(resultOfQuery);					
					data= PKFF_FS_COLLECT_USER_DETAIL_C.STR_NUMBER;
					Integer strNumber = data.getAsInteger(resultOfQuery);					

					obj.getAmount().add(new BigInteger(""+fineAmount));
					obj.getTicketNumber().add(fineNumber);
					obj.getReloadingAmount().add(new BigInteger(""+rembAmount));
					obj.getReloadingNumber().add(rembNumber);					
					obj.getRecoverAmount().add(new BigInteger(""+strAmount));
					obj.getRecoverNumber().add(strNumber);
					// Returning true reads every detail row, appending one element to each of the
					// six lists per row.
					return true;
				}
				
			} );	
		} catch (Exception e) {
    		StorableException se = new StorableException(e);
    		se.setStorableMessage("load ERROR, unable to performed load for ACCardsCollect object. ");
    		throw se;
		}
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.DBEntity#getSequenceToReset()
	 */
	@Override
	protected Collection<SequenceNumberManager.SequenceIdentifier> getSequenceToReset() {
		// No sequence is reported for reset by this entity.
		return null;
	}
	
}
