/*
 * Persists periodic collects through the DBCumulCollect API so they can be handled like cumulated
 * collects, using one lazily created shared instance returned by getInstance. Two query methods
 * work against the PKF_FS_PER_COLLECT_C table. existsCumulatedCollect counts rows that match a
 * collect's device, reset RAM date and number. getCumulatedCollect finds the nearest collect by
 * number in a direction chosen by the caller and hands its id to load. The insert, load, loadAll,
 * update and delete methods send nothing to the database here.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumberManager;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * This class make management of persistence for the periodicCollect. I build it like a cumulatedCollect Object
 * to simplified treatments
 */
public class DBCPeriodicCollect extends DBCumulCollect {
	/**
	 * Single shared instance, created on the first getInstance call and reused afterwards.
	 */
	private static DBCPeriodicCollect m_instance;
	/**
	 * Constructor for DBCPeriodicCollect.
	 */
	private DBCPeriodicCollect() {
		// Passes null for both superclass constructor arguments; the queries below name the
		// PKF_FS_PER_COLLECT_C table directly instead.
		super(null, null);
	}

	public static DBCPeriodicCollect getInstance() {
		if (m_instance == null)
			m_instance = new DBCPeriodicCollect();
		return m_instance;
	}
	
    /**
     * Call at each operation to determine if the cumulated collect has already been created.
     *
     * @param hc is the host context for the operation
     * @param obj Object to test, if it already exist
     *
     * @return <tt>true</tt> if the record of the periodic collect already exist in database for
	 * periodic collect
     *
     * @throws Exception
     */
	public Boolean existsCumulatedCollect(HostContext hc, CumulatedCollect obj) throws Exception {
		QueryBuilder qbuilder = new QueryBuilder(hc);
		// The argument must be a CPeriodicCollect; any other CumulatedCollect fails this cast with
		// a ClassCastException.
		CPeriodicCollect collect = (CPeriodicCollect)obj;
		
		// Selects COLLECT_ID from PKF_FS_PER_COLLECT_C where the device id, reset RAM date and
		// collect number all equal the collect's own values.
		String query = qbuilder.createEquals(    new Object []{ FinancialRepository.PKFF_FS_PER_COLLECT_C.COLLECT_ID}, 
			    									new Object []{ "PKF_FS_PER_COLLECT_C" }, 
			    									new Object []{ FinancialRepository.PKFF_FS_PER_COLLECT_C.DEVICE_ID,
			    												   FinancialRepository.PKFF_FS_PER_COLLECT_C.RESET_RAM_DATE,
			    												   FinancialRepository.PKFF_FS_PER_COLLECT_C.COLLECT_NUMBER}, 
			    									new Object []{ collect.getDevice().getId(), 
			    												   collect.getResetRamDate(),
			    												   Integer.valueOf(collect.getNumber())}, 
			    									false);
		// With no result list and no iterator, only the row count from executeQuery is used; one
		// matching row gives 1 and true, no match gives 0 and false.
		int nb = hc.getDb().executeQuery(query, null, null);
		return nb > 0;
	}

	protected CumulatedCollect getCumulatedCollect(HostContext hc, CumulatedCollect collect, String Op)
			throws StorableException {
		
		QueryBuilder qbuilder = new QueryBuilder(hc);
		CPeriodicCollect caller = (CPeriodicCollect)collect;
		CumulatedCollect result = null;
		
		// Matches rows on the caller's device, reset RAM date and status, compares COLLECT_NUMBER
		// with the caller's number using the operator string Op from the caller, and orders on
		// COLLECT_NUMBER.
		String request = qbuilder.createCompare(new Object[]{	FinancialRepository.PKFF_FS_PER_COLLECT_C.COLLECT_ID, 
																FinancialRepository.PKFF_FS_PER_COLLECT_C.COLLECT_NUMBER }, 
												new Object[]{	"PKF_FS_PER_COLLECT_C" }, 
												new Object[]{ 	FinancialRepository.PKFF_FS_PER_COLLECT_C.DEVICE_ID,
																FinancialRepository.PKFF_FS_PER_COLLECT_C.RESET_RAM_DATE,
																FinancialRepository.PKFF_FS_PER_COLLECT_C.COLLECT_STATUS }, 
												new Object[] { caller.getDevice().getId(),
															   caller.getResetRamDate(),
															   caller.getStatus()}, 
												FinancialRepository.PKFF_FS_PER_COLLECT_C.COLLECT_NUMBER, 
												caller.getNumber(),
												Op,false, 
												FinancialRepository.PKFF_FS_PER_COLLECT_C.COLLECT_NUMBER);
		
		// Makes that ordering descending, so the first row has the highest number that passes the
		// comparison; if Op keeps numbers below 10 and rows 9, 7 and 3 exist, 9 comes first.
		request = request + " Desc";
		final ArrayList<Integer> processObj = new ArrayList<Integer>();
		try {
			hc.getDb().executeQuery(request, processObj, new ResultIterator<ArrayList<Integer>>() {
														@Override
														public boolean process(int iIndex, ResultSet resultOfQuery, ArrayList<Integer> obj)	throws SQLException {
															Integer collectID = FinancialRepository.PKFF_FS_PER_COLLECT_C.COLLECT_ID.getAsInteger(resultOfQuery);	
															obj.add(collectID);
															// Only the first row's id is used below; this
															// iterator returns false after adding it, whereas
															// the history loaders return true so they read every
															// row.
															return false;
														}});
		} catch (Exception e) {
			// Any failure of the query, including an SQLException raised in the iterator, is
			// wrapped in a StorableException carrying a load message.
			StorableException se = new StorableException(e);
			se.setStorableMessage("load ERROR, unable to performed load for periodicCollect object. ");
			throw se;
		}
		// With no matching row the result stays null; otherwise the first id, the highest number,
		// goes to load, and load's return value is cast to CumulatedCollect.
		if (processObj.size() != 0 ){
			Integer collectID = processObj.get(0);
			result = (CumulatedCollect)load(collectID,hc);
		}
		return result;
	}
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCumulCollect#insert(java.lang.Object, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction, com.lordevik.tt.genSrv.Components.Utilities.HostContext)
	 */
	public Object insert(Object objectToInsert, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) throws StorableException {
		CPeriodicCollect collect;
		// Rejects any other type with a StorableException; a CPeriodicCollect is returned as is,
		// with no statement sent to the database.
		if (!(objectToInsert instanceof CPeriodicCollect)) 
			 throw new StorableException("Wrong object Type, not a CPeriodicCollect");
		collect =(CPeriodicCollect)objectToInsert;
		return collect;
	}

	public Collection<Object> loadAll(HostContext hc) throws StorableException {
	    return new ArrayList<Object>();
	}

	public Object load(Object id, HostContext hc) throws StorableException {
		return null;
	}

	protected Collection<SequenceNumberManager.SequenceIdentifier> getSequenceToReset() {
		return null;
	}

	public void update(Object objectToUpdate, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction bdTransaction, HostContext hc) throws StorableException {
	}

	public void delete(Object objectToDelete, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction bdTransaction, HostContext hc) throws StorableException {
	}

}
