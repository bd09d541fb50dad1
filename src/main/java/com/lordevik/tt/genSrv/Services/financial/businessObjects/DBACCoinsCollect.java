package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumberManager;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * This class represents the DB manager for ACCoinsCollect.
 */
public class DBACCoinsCollect extends DBCumulCollect{


	/**
	 * Instance of the class.
	 */
	private static DBACCoinsCollect instance = null;

	/**
	 * the constructor.
	 */
	public DBACCoinsCollect(){
		// The table name and key column passed here must match the ones used by the insert, load
		// and delete queries below.
		super("PKF_FS_COLLECT_COINS_C",FinancialRepository.PKFF_FS_COLLECT_COINS_C.COLLECT_ID);
	}

	/**
	 * this method returns the instance of DBACCoinsCollect managed by this db manager.
	 * @return the instance of DBACCoinsCollect.
	 */
	public static DBACCoinsCollect getInstance(){
		// The lazy creation is not synchronised, so concurrent first calls may each build an
		// instance; the constructor holds no state beyond the table and key, so any instance
		// behaves the same.
		if (instance == null){
			instance = new DBACCoinsCollect();
		}
		return instance;
	}

	/**
	 * this method inserts all of the channel details objet to the Db.
	 * @param collectID the collect identifier.
	 * @param chanels the chanel details collection to insert into the Db.
	 * @param dbTransaction the transaction.
	 * @param hc the host context.
	 * @throws StorableException if one occurs.
	 */
	static public void insertChannelDetails(Integer collectID , Collection<Channel> chanels, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, final HostContext hc) throws StorableException{
		QueryBuilder qbuilder = new QueryBuilder(hc);
		try {
			// An empty channel collection inserts nothing and is not an error; a null collection
			// throws before any insert.
			Iterator<Channel> chanelsIt = chanels.iterator();
			while (chanelsIt.hasNext()){
				Channel chanel = chanelsIt.next();
				// The values are in the same order as the column list in the insert below: collect
				// id, description, quantity, unit value, currency ISO code.
				Object[] params = new Object[]{collectID,chanel.getChannelDesc(),chanel.getQtyEncashed(),
						chanel.getChannelUnitValue(),chanel.getCurrency().getIsoCode()};
				String insertRequest = qbuilder.createInsert("PKF_FS_COLLECT_CH_NB_c",
						new Object[]{FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.COLLECT_ID,
						FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.CHANNEL_DESC,
						FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.QUANTITY,
						FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.VALUE,
						FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.CURRENCY}, params,
						8);
				dbTransaction.doUpdate(insertRequest);
			}
		} catch (SQLException sqle) {
			throw new StorableException("insertion ERROR, unable to performed insert", sqle);
		}
	}


	/**
	 * this function allow to insert the data represented by the objectToInsert to the database.<BR>
	 * then it returns an object of the same type but with the identifier and the right state if the insertion
	 * succeded. <BR>
	 * otherwise it throws the cause of the problem as a StorableException<BR>
	 * The objectToInsert is an ACCoinsCollect object which contains the data to insert to the database.<BR>
	 * @param objectToInsert the ACCoinsCollect object to be inserted to the database.
	 * @param dbTransaction the transaction.
	 * @param hc the host context.
	 * @return the result of insertion.
	 * @throws StorableException : if the insertion failed.
	 */
	public Object insert(Object objectToInsert, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) throws StorableException{
		if (! (objectToInsert instanceof ACCoinsCollect)){
			throw new StorableException("Wrong object Type, not a ACCoinsCollect");
		}
		ACCoinsCollect coinsCollect = (ACCoinsCollect)objectToInsert;
		CollectCore core = coinsCollect.getCollectCore();
		// The collect core is inserted first because its generated identifier becomes the shared
		// key for the coins row and every channel row.
		DBCCollectCore.getInstance().insert(core, dbTransaction, hc);
		Integer commonID = core.getIdentifier();
		// Channel rows are written before the null check on commonID, so a core insert that leaves
		// no identifier still issues channel inserts with a null collect id before the exception
		// is thrown.
		insertChannelDetails(commonID,coinsCollect.getChannels(), dbTransaction, hc);
		if (commonID == null)
		{
			throw new StorableException ("Unable to insert a coins collect with no ID. Check collect core insertion");
		}
		// insert the ACCoinsCollect.
		QueryBuilder qbuilder = new QueryBuilder(hc);
		String insertRequest = qbuilder.createInsert("PKF_FS_COLLECT_COINS_C", new Object[]{
			FinancialRepository.PKFF_FS_COLLECT_COINS_C.COLLECT_ID},
			new Object[]{commonID}, 8);
		try {
			dbTransaction.doUpdate(insertRequest);
		} catch (SQLException sqle) {
			StorableException se = new StorableException(sqle);
			se.setStorableMessage("insertion ERROR, unable to performed insert");
			throw se;
		}
		coinsCollect.setIdentifier(commonID);
		// State 3 is what this manager sets once all inserts have succeeded; the identifier set
		// above is the one taken from the core.
		coinsCollect.setState(3);



		return coinsCollect;
	}


	/**
	 * not used.
	 * @param objectToUpdate not used.
	 * @param dbTransaction not used.
	 * @param hc not used.
	 */
	public void update(Object objectToUpdate,com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,HostContext hc){}

	/**
	 * not used.
	 * @param hc not used.
	 * @return null
	 */
	public Collection<Object> loadAll(HostContext hc){
		return null;
	}

	/**
	 * this method load a ACCoinsCollect basing only on the identifier.
	 * @param id the Integer identifier of the collect to load.
	 * @param hc the host context.
	 * @return the ACCoinsCollect object fully loaded with information from db.
	 * @throws StorableException if one occured.
	 */
	public Object load(Object id, HostContext hc) throws StorableException{
		QueryBuilder qbuilder = new QueryBuilder(hc);
		ACCoinsCollect result = null;
		String request = qbuilder.createEquals(new Object[]{
			FinancialRepository.PKFF_FS_COLLECT_COINS_C.COLLECT_ID}, "PKF_FS_COLLECT_COINS_C",
			FinancialRepository.PKFF_FS_COLLECT_COINS_C.COLLECT_ID, id, true);
		ArrayList<ACCoinsCollect> processObj = new ArrayList<ACCoinsCollect>();
		try {
			hc.getDb().executeQuery(request, processObj, new ResultIterator<ArrayList<ACCoinsCollect>>() {

					public boolean process(int iIndex, ResultSet resultOfQuery, ArrayList<ACCoinsCollect> obj) throws SQLException {
						ACCoinsCollect collect = new ACCoinsCollect();
						Integer identifier = FinancialRepository.PKFF_FS_COLLECT_COINS_C.COLLECT_ID.getAsInteger(resultOfQuery);
						collect.setIdentifier(identifier);
						obj.add(collect);
						// Returning false stops after the first row; the query matches on the
						// collect id, so at most one coins collect is expected.
						return false;
					}
				});
		} catch (Exception e) {
			StorableException se = new StorableException(e);
			se.setStorableMessage("load ERROR, unable to performed load for ACCardsCollect object. ");
			throw se;
		}

		// An id with no coins row gives null, not an exception.
		if (processObj.size() != 0)
		{
			result = processObj.get(0);
			// The core is loaded by passing the partly built result, which at this point carries
			// only its identifier; channels are filled in after the core is attached.
			CollectCore cc =(CollectCore) DBCCollectCore.getInstance().load(result,hc);
			result.setCollectCore(cc);
			setChannelDetail(result,hc);
		}
		return result;
	}


	/**
	 * this method is used to delete the object corresponding the identifier given in the ObjectToDelete object.
	 * @param ObjectToDelete the object to delete in Db.
	 * @param dbTransaction the transaction.
	 * @param hc the host context.
	 * @throws StorableException if one occured.
	 */
	public void delete(Object ObjectToDelete, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) throws StorableException{
		if (! (ObjectToDelete instanceof ACCoinsCollect)){
			StorableException se = new StorableException("Wrong Object Type, not an ACCoinsCollect : " + ObjectToDelete.getClass().getName());
			se.setStorableMessage("delete ERROR");
			throw se;
		}
		Integer id = ((ACCoinsCollect)ObjectToDelete).getIdentifier();
		QueryBuilder qbuilder = new QueryBuilder(hc);
		String deleteUserDetail =  qbuilder.createDelete("PKF_FS_COLLECT_CH_NB_c",FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.COLLECT_ID,id);
		String deleteRequest =  qbuilder.createDelete("PKF_FS_COLLECT_COINS_C",FinancialRepository.PKFF_FS_COLLECT_COINS_C.COLLECT_ID,id);
		try {
			// Rows are deleted child first: channel rows, then the coins row, then the collect
			// core, so no row is left pointing at a removed parent within the transaction.
			dbTransaction.doUpdate(deleteUserDetail);
			dbTransaction.doUpdate(deleteRequest);
			// The core is deleted through its own manager in the same transaction, so a failure
			// here rolls back with the two deletes above only if the caller does not commit.
			DBCCollectCore.getInstance().delete(((ACCoinsCollect)ObjectToDelete).getCollectCore(), dbTransaction, hc);
		} catch (SQLException sqle) {
			StorableException se = new StorableException(sqle);
			se.setStorableMessage("deletion ERROR, unable to performed delete");
			throw se;
		}
	}

	/**
	 * this method checks if there is already a cumulated collect corresponding to this collect,
	 * i.e. one with the same device id, reset date and collect number.
	 * @param hc the host context.
	 * @param obj the current collect.
	 * @return the result of checks.
	 * @throws Exception if one occured.
	 * @see com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCumulCollect#existsCumulatedCollect(HostContext, CumulatedCollect)
	 */
	public Boolean existsCumulatedCollect(HostContext hc, CumulatedCollect obj) throws Exception {
		QueryBuilder qbuilder = new QueryBuilder(hc);
		ACCoinsCollect collect = (ACCoinsCollect)obj;
		// The two tables are joined on the collect id, so a match needs both a coins row and a
		// collect row with the same device, reset date and collect number.
		String query = qbuilder.createEquals(new Object[]{
				FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_ID},
				new Object[] {"PKF_FS_COLLECT_COINS_C","PKF_FS_COLLECT_C"},
				new Object[]{FinancialRepository.PKFF_FS_COLLECT_COINS_C.COLLECT_ID,
				FinancialRepository.PKFF_FS_COLLECT_C.DEVICE_ID,
				FinancialRepository.PKFF_FS_COLLECT_C.RESET_RAM_DATE,
				FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_NUMBER},
				new Object[]{FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_ID,
				collect.getDevice().getId(),
				getValidRazDates(collect.getResetRamDate()),
				Integer.valueOf(collect.getNumber())},
				false);
		// No result object or iterator is passed; only the returned row count is used to decide
		// existence.
		int nb = hc.getDb().executeQuery(query, null, null);
		return (nb >0)?Boolean.TRUE:Boolean.FALSE;
	}

	/**
	 * this method is used to retreive the cumulated collect corresponding to this one:
	 * same device id, reset date and status, with a collect number compared to the current one using the given
	 * operator. The one with the highest collect number is returned.
	 * @param hc the hostcontext.
	 * @param collect this collect
	 * @param Op the oeprator.
	 * @return the result of loading.
	 * @throws StorableException if one occured.
	 * @see com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCumulCollect#getCumulatedCollect(com.lordevik.tt.genSrv.Components.Utilities.HostContext, CumulatedCollect, java.lang.String)
	 */
	protected CumulatedCollect getCumulatedCollect(HostContext hc, CumulatedCollect collect, String Op) throws StorableException{
		QueryBuilder qbuilder = new QueryBuilder(hc);
		ACCoinsCollect caller = (ACCoinsCollect)collect;
		CumulatedCollect result = null;
		String request = qbuilder.createCompare(new Object[]{
		FinancialRepository.PKFF_FS_COLLECT_COINS_C.COLLECT_ID,
		FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_NUMBER}
		,new Object[]{"PKF_FS_COLLECT_COINS_C","PKF_FS_COLLECT_C"},
		new Object[]{FinancialRepository.PKFF_FS_COLLECT_COINS_C.COLLECT_ID,
		FinancialRepository.PKFF_FS_COLLECT_C.DEVICE_ID,
		FinancialRepository.PKFF_FS_COLLECT_C.RESET_RAM_DATE,
		FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_STATUS},
		new Object[]{FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_ID,
		caller.getDevice().getId(),
		getValidRazDates(caller.getResetRamDate()),
		caller.getStatus()}
				,FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_NUMBER,caller.getNumber(),Op,false, FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_NUMBER);
		// Appending " Desc" relies on the built query ending with an order-by on the collect
		// number, so the highest matching collect number comes first.
		request += " Desc";
		ArrayList<Integer> processObj = new ArrayList<Integer>();
		try {
			hc.getDb().executeQuery(request, processObj, new ResultIterator<ArrayList<Integer>>() {
					public boolean process(int iIndex, ResultSet resultOfQuery, ArrayList<Integer> obj) throws SQLException {
						Integer collectID = FinancialRepository.PKFF_FS_COLLECT_COINS_C.COLLECT_ID.getAsInteger(resultOfQuery);
						obj.add(collectID);
						// Returning false stops after the first row, which is enough since only
						// the top result is kept.
						return false;
					}
				});
		} catch (Exception e) {
			StorableException se = new StorableException(e);
			se.setStorableMessage("load ERROR, unable to performed load for ACCardsCollect object. ");
			throw se;
		}
		if (processObj.size() != 0)
		{
			// Only the first id, the one with the highest collect number, is used; it is then
			// fully reloaded through load.
			Integer collectID= processObj.get(0);
			result = (CumulatedCollect) load(collectID,hc);
		}
		return result;
	}

	/**
	 * this method is used to load the channel information for the collToSet parameter.
	 * @param collectToSet the collect to set channel information loaded from db.
	 * @param hc the host context.
	 * @throws StorableException in case of problem.
	 */
	private void setChannelDetail(final ACCoinsCollect collectToSet,final HostContext hc)throws StorableException{
		QueryBuilder qbuilder = new QueryBuilder(hc);
		Object[] fields = {FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.COLLECT_ID,
		FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.CHANNEL_DESC,
		FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.QUANTITY,
		FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.VALUE,
		FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.CURRENCY};
		String request = qbuilder.createEquals(fields, "PKF_FS_COLLECT_CH_NB_c",FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.COLLECT_ID,collectToSet.getIdentifier(), true);

		try {
			hc.getDb().executeQuery(request, collectToSet, new ResultIterator<ACCoinsCollect>() {
					public boolean process(int iIndex, ResultSet resultOfQuery, ACCoinsCollect obj) throws SQLException {
						String chanelDesc  = FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.CHANNEL_DESC.getAsString(resultOfQuery);
						Integer quantity = FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.QUANTITY.getAsInteger(resultOfQuery);
						Integer value = FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.VALUE.getAsInteger(resultOfQuery);
						String currencyCode = FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.CURRENCY.getAsString(resultOfQuery);
						// A currency code that the mapper rejects is logged and that channel is
						// skipped, so a loaded collect can hold fewer channels than were stored.
						try{
							obj.addChannel(chanelDesc, quantity, value,CurrencyMapper.getCurrency(CurrencyMapper.getDecimalCode(currencyCode)));
						} catch (IllegalArgumentException argExecption){
							hc.debug(Log.EXCEPTION.getMask(), getClass().getName() + ": " + argExecption.getMessage());
						}
						// Returning true keeps iterating so every channel row of the collect is
						// added.
						return true;
					}
				});
		} catch (Exception e) {
			StorableException se = new StorableException(e);
			se.setStorableMessage("load ERROR, unable to performed load for ACCardsCollect object. ");
			throw se;
		}
	}



	/**
	 * this method returns the list of the sequences to reset according to the reset mode to use.
	 * @return the list of the sequence to reset.
	 */
	protected Collection<SequenceNumberManager.SequenceIdentifier> getSequenceToReset(){
		ArrayList<SequenceNumberManager.SequenceIdentifier> listOfSequenceId = new ArrayList<SequenceNumberManager.SequenceIdentifier> ();
		// Both the channel description sequence of the channel table and the collect id sequence
		// of the collect table are reset together in this reset mode.
		SequenceNumberManager.SequenceIdentifier seqId = new SequenceNumberManager.SequenceIdentifier("PKF_FS_COLLECT_CH_NB_c",FinancialRepository.PKFF_FS_COLLECT_CH_NB_C.CHANNEL_DESC);
		listOfSequenceId.add(seqId);
		seqId = new SequenceNumberManager.SequenceIdentifier("PKF_FS_COLLECT_C",FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_ID);
		listOfSequenceId.add(seqId);
		return listOfSequenceId;
	}


}
