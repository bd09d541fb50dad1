package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryExecutor;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumberManager;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexes;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The data base class tables implementation for a ABanknotesCollect object.  
 *
 */

public class DBABanknotesCollect extends DBCollectStorable
{
	/**
	 * Lazily created and not synchronized, so concurrent first calls to getInstance may each build
	 * an instance.
	 */
	private static DBABanknotesCollect instance=null; 
	
	public DBABanknotesCollect()
	{
		super("PKF_FS_COLLECT_BANKNOTES",FinancialRepository.PKFF_FS_COLLECT_BANKNOTES.COLLECT_ID);
	}

	/**
	 * Get the DBABanknotesCollect instance, created on first call.
	 * design pattern: singleton
	 * @return the DBABanknotesCollect instance
	 */

	public static DBABanknotesCollect getInstance()
	{
		if (instance == null)
			instance= new DBABanknotesCollect();
			
		return instance;
	}

	@Override
	public Object insert(final Object objectToInsert, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) throws StorableException {
		if (!(objectToInsert instanceof ABanknotesCollect))
			throw new StorableException("Wrong object Type, not a ABanknotesCollect");
		
		ABanknotesCollect banknotesCollect = (ABanknotesCollect)objectToInsert;
		try {
			
			//Get the child collectCore to insert
			CollectCore core = banknotesCollect.getCollectCore();
			// Store both attributes of CollectCore in base class Storable.save() 
			core.getStorableObject().save(core, dbTransaction, hc);

			//reach again the values of core's ID on the base core object because
			//we don't know if the collectObjectToInsert.getCollectCore() will return the same object or
			//a copy of it (in the hosting object so in the managed object on memory)
			Integer commonID = core.getIdentifier();
			
			// The detail rows and the banknotes row are keyed on the core's identifier, so without
			// it nothing below can be linked to the collect core.
			if (commonID == null) 
				throw new StorableException ("Unable to insert a banknotes collect with no ID. Check collect core insertion");
	
			// addCollected Channel details quantity
			// insert all detail values
			DBACoinsCollect.insertChannelDetails(commonID, banknotesCollect.getChannels(), dbTransaction, hc);
			
			// The wrapper takes the core's identifier so both objects share one id, the value used
			// as COLLECT_ID in PKF_FS_COLLECT_BANKNOTES and in the channel detail table.
			banknotesCollect.setIdentifier(commonID);
	
			// create insert for collect Id (for binding ABankNotes collect with collect information)   	
			QueryBuilder qbuilder = new QueryBuilder(hc);
			String insertRequest = qbuilder.createInsert("PKF_FS_COLLECT_BANKNOTES",
					new Object[]{FinancialRepository.PKFF_FS_COLLECT_BANKNOTES.COLLECT_ID},
					new Object[]{commonID},
					8);
	
			// The link row is written last, after the core and channel details, all inside the
			// caller's transaction.
			dbTransaction.doUpdate(insertRequest);
		} catch (StorableException ex) {
			// StorableExceptions are rethrown as they are, keeping the spoolable flag chosen by
			// the code that raised them.
			throw ex;
		} catch (Exception e)
		{
			hc.debug(Log.FATAL_ERROR.getMask(), "Exception raised call in DBACoinsCollect insert\n"+e.getMessage());
			// Stays false for every exception that is not an SQLException, so only database errors
			// can be marked for a later retry.
			boolean spoolable = false;
			if (e instanceof SQLException)
			{
				SQLException sqlException = (SQLException)e;
				String sqlState = sqlException.getSQLState();
				// Only SQL states whose class marks bad data (integrity constraint, bad data,
				// value too large) give a non-spoolable exception, because replaying the same row
				// would fail again. Any other SQLException, or one with a null state, is
				// spoolable. Non-SQL exceptions stay non-spoolable.
				if (sqlState != null &&
						(sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT) ||
								sqlState.startsWith(StorableException.SQL99_BAD_DATA) ||
								sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))
						) spoolable = false;
				else spoolable = true;
			}
			
			throw new StorableException("Exception raised call in DBABanknotesCollect insert  : "+e.getMessage(),spoolable);
		} finally {
			//set the banknotesCollect state whether or not the storage succeeded
			banknotesCollect.setState(3);
		} 

		return banknotesCollect;
	}
	
	@Override
	public void update(final Object objectToUpdate, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,  HostContext hc)	throws StorableException {
		if (!(objectToUpdate instanceof ABanknotesCollect))
			throw new StorableException("Wrong object Type, not a ABanknotesCollect");

		ABanknotesCollect banknotesCollect = (ABanknotesCollect) objectToUpdate;
		try
		{
			//update the core
			CollectCore core = banknotesCollect.getCollectCore();
			
			// Only the core and the channel details change on update; the PKF_FS_COLLECT_BANKNOTES
			// row holds just the id, so it is left untouched.
			DBCollectCore.getInstance().update(core, dbTransaction, hc);
			
			// update all detail channel 
			DBACoinsCollect.updateChannelDetails(core.getIdentifier(), banknotesCollect.getChannels(), dbTransaction, hc);
			
		} catch (StorableException ex) {
			throw ex;
		} catch (Exception ex)
		{
			hc.debug(Log.FATAL_ERROR.getMask(), "Exception raised call in DBACoinsCollect insert\n"+ex.getMessage());
			boolean spoolable = false;
			if (ex instanceof SQLException)
			{
				SQLException sqlException = (SQLException)ex;
				String sqlState = sqlException.getSQLState();
				// Same spoolable rule as in insert: constraint, bad-data and too-large states are
				// final, and other SQL states may be retried.
				if (sqlState != null &&
						(sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT) ||
								sqlState.startsWith(StorableException.SQL99_BAD_DATA) ||
								sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))
						) spoolable = false;
				else spoolable = true;
			}
			
			throw new StorableException("Exception raised call in DBABanknotesCollect update  : "+ex.getMessage(),spoolable);
		} finally {
			// The state is set to 3 whether the update succeeds or fails.
			banknotesCollect.setState(3);
		}
	}

	/**
	 * To update the T-Based indexes of the given collection with the note collect id index type,
	 * delegating to the collect core storage.
	 * @param collection the T-Based collection whose indexes are to be updated
	 * @param hc the HostContext
	 */
	public void updateTBindex(final TBasedCollection collection, final HostContext hc)
	{
		DBCollectCore.getInstance().updateTBIndex(collection, TBasedIndexes.IndexType.NOTE_COLLECT_ID,hc);
	}

	/**
	 * load all objects implementing the dataBase object over all PKFF tables
	 * @param hc the hostContext on which the objects are to be loaded.
	 * @return the collection of loaded storable objects
	 * @throws StorableException if the load process fails. 
	 */
	@Override
	public Collection<Object> loadAll(HostContext hc) throws StorableException {
		final HostContext hcc = hc;
		
		final ArrayList<Object> result = new ArrayList<Object>(); 
		
		QueryBuilder qbuilder = new QueryBuilder(hc);
		String request	 = qbuilder.createEquals
		(new Object[]{FinancialRepository.PKFF_FS_COLLECT_BANKNOTES.COLLECT_ID},
		 "PKF_FS_COLLECT_BANKNOTES",
		 null, null,
		 FinancialRepository.PKFF_FS_COLLECT_BANKNOTES.COLLECT_ID,2);
		
		try //get the connection and performed the query
		{
			hc.getDb().executeQuery(request, result,		
					new ResultIterator<Collection<Object>>() 
			{
				@Override
				public boolean process(int iIndex, ResultSet resultOfQuery,
						Collection<Object> obj) throws SQLException {
					
					ABanknotesCollect collect = new ABanknotesCollect();
					Integer id = FinancialRepository.PKFF_FS_COLLECT_BANKNOTES.COLLECT_ID.getAsInteger(resultOfQuery);
					collect.setIdentifier(id);
					try
					{
						// get the related collectCore
						CollectCore cc = (CollectCore)DBCollectCore.getInstance().load(collect, hcc);
						// store the collect status, as load does, before setting the core
						collect.setStatus(cc.getStatus());
						// set the related collectCore
						collect.setCollectCore(cc);
						
						// add channel detail elements to specific Banknote collect element
						setChannelDetail(collect, hcc);
						
						CollectLinked collectLinked = (CollectLinked)DBCollectLinked.getInstance().load(id, hcc);
						// A collect with no linked originator has no CollectLinked row; the
						// linked-to id is then left unset.
						if (collectLinked != null)
							collect.setCollectLinkedToId(collectLinked.getCollectLinkedToId());
					} catch (Exception e)
					{
						// ResultIterator.process may only throw SQLException, so failures while
						// loading the core, channels or link are wrapped here and reach the outer
						// catch.
						throw new SQLException(e.getMessage());
					}
					
					obj.add(collect);
					
					// Returning true keeps iterating so every banknotes row is loaded.
					return true;
				}
			});
		} catch (Exception e)
		{
			StorableException se = new StorableException(e);
			// The message reports how many collects were fully built before the failure; the
			// result list is discarded.
			se.setStorableMessage("loadAll ERROR, unable to performed load all ojects. "+result.size()+"collect loaded!");
			throw se;
		}
		
		return result;
	}
	
	
	/**
	 * retrieve collect ID (the identifier of the underlying collectCore sub object)
	 * @param collect: the collect object 
	 * @param trs : the transaction if exists
	 * @return the identifier for the collect object in DB
	 * @throws StorableException if a query execution error occurs
	 */
	
	@Override
	public Integer getIdForCollectNumber(Collect collect, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction trs) throws StorableException
	{

		QueryBuilder qbuilder = new QueryBuilder(null);
		String request	 = qbuilder.createEquals
		(FinancialRepository.PKFF_FS_COLLECT_BANKNOTES.COLLECT_ID,
		 new Object[] {
			"PKF_FS_COLLECT_BANKNOTES", 
			"PKF_FS_COLLECT"},
		 new Object[]{	//left expression
				FinancialRepository.PKFF_FS_COLLECT_BANKNOTES.COLLECT_ID,
				FinancialRepository.PKFF_FS_COLLECT.COLLECT_NUMBER,
				FinancialRepository.PKFF_FS_COLLECT.DATE,
				FinancialRepository.PKFF_FS_COLLECT.DEVICE_ID
				},
		 new Object[]{ 	//right expression
				FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID,
				collect.getNumber(),
				collect.getDate(),
				collect.getDevice().getId()},
		 true);
		
		final ArrayList<Integer> processObj = new ArrayList<Integer>();
		
		try //get connection and perform query
		{
			// The query runs on the caller's transaction connection, so rows inserted earlier in
			// the same uncommitted transaction are visible; trs must not be null.
			QueryExecutor qe = new QueryExecutor(trs.getConnection());
			qe.executeQuery(request, processObj, new ResultIterator<ArrayList<Integer>>() {
			@Override
			public boolean process(int iIndex, ResultSet resultOfQuery, ArrayList<Integer> obj) throws SQLException 
			{
					Integer id = FinancialRepository.PKFF_FS_COLLECT_BANKNOTES.COLLECT_ID.getAsInteger(resultOfQuery);
																	
					obj.add(id);
					
					// Only the first matching row is needed, so iteration stops after one id.
					return false;// this identifier exists. as soon as we
									// leave.
				}
			});	
		} catch (Exception e)
		{
			StorableException se = new StorableException(e);
			se.setStorableMessage("load ERROR, unable to performed find out id of ACoinsCollect object. ");
			throw se;
		}
		
		// Null means no banknotes collect matches this number, date and device.
		if (processObj.size()!=0) return processObj.get(0);
		else return null;
	}
	
	/**
	 * loads a  ABanknotesCollect object from DataBase from only its id.
	 * @param identifier : the key to be used as identifier
	 * @param hc : the HostContext
	 * @return the ABanknotesCollect object for all stored informations
	 * @throws StorableException if a query execution error occurs
	 */
	@Override
	public Object load(Object identifier, HostContext hc) throws StorableException {
		QueryBuilder qbuilder = new QueryBuilder(hc);
		ABanknotesCollect result = null; 
		
		String request	 = qbuilder.createEquals
		(new Object[]{FinancialRepository.PKFF_FS_COLLECT_BANKNOTES.COLLECT_ID},
		 "PKF_FS_COLLECT_BANKNOTES",
		 FinancialRepository.PKFF_FS_COLLECT_BANKNOTES.COLLECT_ID,
		 identifier,
		 true );

		final ArrayList<Object> processObj = new ArrayList<Object>();
		
		try //get connection and perform query
		{
			hc.getDb().executeQuery(request, processObj, new ResultIterator<Collection<Object>>() {
			@Override
			public boolean process(int iIndex, ResultSet resultOfQuery, Collection<Object> obj) throws SQLException 
			{
					ABanknotesCollect collect = new ABanknotesCollect();
					
					Integer identifier = FinancialRepository.PKFF_FS_COLLECT_BANKNOTES.COLLECT_ID.getAsInteger(resultOfQuery);
					collect.setIdentifier(identifier);
					obj.add(collect);
					
					// The identifier is a key, so at most one row is expected and iteration stops
					// at the first.
					return false;// this identifier exists. as soon as we
									// leave.
				}
			});	
		} catch (Exception e)
		{
			StorableException se = new StorableException(e);
			se.setStorableMessage("load ERROR, unable to performed load for ACoinsCollect object. ");
			throw se;
		}
		
		
		if (processObj.size()!=0)
		{
			result = (ABanknotesCollect)processObj.get(0);
			
			//load the heading collect core information and set it to result (the current object)
			CollectCore cc = (CollectCore)DBCollectCore.getInstance().load(result,hc);
			//store the collect status to set it on the core object later
			// don't remove this piece of code or the status will be null!!!
			result.setStatus(cc.getStatus());
			
			result.setCollectCore(cc);
			
			// now retrieve detailed information for the ABanknotesCollect in DB
			setChannelDetail(result, hc);
			
			// retrieve collect history of collect for load of object
			result.setHistory(new CollectHistoryCollection(DBCollectHistory.getInstance().loadAllForId(identifier, hc)));

			
			// retrieve from collect Linked the id of collect of originator collect
			CollectLinked collectLinked = (CollectLinked)DBCollectLinked.getInstance().load(identifier, hc);
			if (collectLinked != null)
				result.setCollectLinkedToId(collectLinked.getCollectLinkedToId());
			
			
		}
		
		// Null when no row exists for the identifier.
		return result;
	}
	
	//implement this method to be able to reset sequence number concerning "tables" used in the class implementation
	@Override
	protected Collection<SequenceNumberManager.SequenceIdentifier> getSequenceToReset() {
		ArrayList<SequenceNumberManager.SequenceIdentifier> listOfSequenceId = new ArrayList<SequenceNumberManager.SequenceIdentifier>();
		// The channel detail sequence is keyed on CHANNEL_DESC and the collect sequence on
		// COLLECT_ID; both tables are filled by insert.
		SequenceNumberManager.SequenceIdentifier seqId =  new SequenceNumberManager.SequenceIdentifier("PKF_FS_COLLECT_CH_NB",
				FinancialRepository.PKFF_FS_COLLECT_CH_NB.CHANNEL_DESC);
		listOfSequenceId.add(seqId);
		seqId = new SequenceNumberManager.SequenceIdentifier("PKF_FS_COLLECT", 
				FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID);
		listOfSequenceId.add(seqId);
		return listOfSequenceId;
	}
	
	/**
	 * Retrieves nb banknotes per channel collect details using the Channel Nb Table Query Builder
	 * Set Channel Nb reference for the current collect.
	 * the current collect needs its identifier. 
	 * @param collectToSet : the object to be completed with this kind of data
	 * @param hc : the HostContext
	 * @throws StorableException : if a query execution error occurs
	 */
	
	private void setChannelDetail(ABanknotesCollect collectToSet, HostContext hc) throws StorableException
	{

		QueryBuilder qbuilder = new QueryBuilder(hc);
		Object[] fields = {FinancialRepository.PKFF_FS_COLLECT_CH_NB.COLLECT_ID,
							FinancialRepository.PKFF_FS_COLLECT_CH_NB.CHANNEL_DESC, 
							FinancialRepository.PKFF_FS_COLLECT_CH_NB.QUANTITY,
							FinancialRepository.PKFF_FS_COLLECT_CH_NB.VALUE,
							FinancialRepository.PKFF_FS_COLLECT_CH_NB.CURRENCY
		};
		
		Object[] testField = {FinancialRepository.PKFF_FS_COLLECT_CH_NB.COLLECT_ID};//left expression
		// The collect must already have its identifier set, otherwise the query matches no detail
		// rows.
		Object[] valueField = {collectToSet.getIdentifier()};
		
		String request	 = qbuilder.createEquals
		(fields,
		 "PKF_FS_COLLECT_CH_NB",
		 testField,	//left expression
		 valueField, //right expression
		 true);
		
		try //get connection and perform query
		{
			hc.getDb().executeQuery(request, collectToSet, new ResultIterator<Object>() {
			@Override
			public boolean process(int iIndex, ResultSet resultOfQuery, Object obj) throws SQLException 
			{
					String chanelDesc = FinancialRepository.PKFF_FS_COLLECT_CH_NB.CHANNEL_DESC.getAsString(resultOfQuery);
					Integer quantity = FinancialRepository.PKFF_FS_COLLECT_CH_NB.QUANTITY.getAsInteger(resultOfQuery);
					Integer value = FinancialRepository.PKFF_FS_COLLECT_CH_NB.VALUE.getAsInteger(resultOfQuery);
					String currencyCode = FinancialRepository.PKFF_FS_COLLECT_CH_NB.CURRENCY.getAsString(resultOfQuery);
					try
					{
						((ABanknotesCollect)obj).addChannel(chanelDesc, quantity, value, 
								CurrencyMapper.getCurrency(CurrencyMapper.getDecimalCode(currencyCode)));
					}catch(IllegalArgumentException argExecption)
					{ // catch wrong currency or Code exception but continue chain processing
						hc.debug(Log.EXCEPTION.getMask(), getClass().getName()+": "+argExecption.getMessage());
					}
					// Every detail row is visited; each one adds a channel to the collect passed
					// in as the iteration object.
					return true;// we go though all loaded values
								 // we leave as soon there are no
								// result.
				}
			});	
		} catch (Exception e)
		{
			StorableException se = new StorableException(e);
			se.setStorableMessage("load ERROR, unable to performed load for ABankNotesCollect object. ");
			throw se;
		}
	}
}
