/*
 * Persists cumulated cheque collects the same way the card class does: a row in
 * PKF_FS_COLLECT_CHEQUES_C holding the cheque count shares its COLLECT_ID with a core row in
 * PKF_FS_COLLECT_C, which DBCCollectCore manages. Insert writes the core row first and reuses its
 * id, delete removes the cheque row before the core row, and load attaches the core data after
 * reading the cheque row. Lookups match on device, reset dates and collect number, plus status for
 * the neighbour search, without any CAP code.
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

public class DBACChequesCollect extends DBCumulCollect
{

	/**
	 * Shared instance, created on the first getInstance call; the private constructor leaves
	 * getInstance as the only way to get one.
	 */
	private static DBACChequesCollect m_instance = null;

	private DBACChequesCollect()
	{
		super("PKF_FS_COLLECT_CHEQUES_C",FinancialRepository.PKFF_FS_COLLECT_CHEQUES_C.COLLECT_ID);
	}

	public static DBACChequesCollect getInstance()
	{
		if(m_instance == null)
		{
			m_instance = new DBACChequesCollect();
		}
		return m_instance;
	}

	@Override
	public Boolean existsCumulatedCollect(HostContext hc, CumulatedCollect obj) throws Exception
	{
		QueryBuilder qbuilder = new QueryBuilder(hc);
		// The cast has no type check, so another collect kind fails here with ClassCastException.
		ACChequesCollect collect = (ACChequesCollect)obj;

		// The first pair joins the cheque and core tables on COLLECT_ID. The rest require the same
		// device, valid reset dates and collect number, with no CAP code filter as the card
		// version has.
		String query = qbuilder.createEquals(
				new Object[]{FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_ID},
				new Object[]{"PKF_FS_COLLECT_CHEQUES_C","PKF_FS_COLLECT_C"},
				new Object[]{
						FinancialRepository.PKFF_FS_COLLECT_CHEQUES_C.COLLECT_ID,
						FinancialRepository.PKFF_FS_COLLECT_C.DEVICE_ID,
						FinancialRepository.PKFF_FS_COLLECT_C.RESET_RAM_DATE,
						FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_NUMBER},
						new Object[]{
								FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_ID,
								collect.getDevice().getId(),
								getValidRazDates(collect.getResetRamDate()),
								Integer.valueOf(collect.getNumber())},false
				);						


		// Only the returned int is used; any value above zero counts as an existing collect.
		int nb=hc.getDb().executeQuery(query,null,null);

		return nb>0;
	}
	
	/**
	 * Returns the fully loaded cheque collect with the same device, reset dates and status whose
	 * number compares with the caller's through Op, taking the highest such number. Returns null
	 * when none matches. For example, if Op keeps numbers below the caller's 7 and rows 3 and 6
	 * match, 6 comes first and only 6 is loaded.
	 */
	@Override
	protected CumulatedCollect getCumulatedCollect(HostContext hc, CumulatedCollect collect, String Op) throws StorableException
	{
		QueryBuilder qbuilder = new QueryBuilder(hc);
		ACChequesCollect caller = (ACChequesCollect)collect;
		CumulatedCollect result = null;

		//Requete et tables jointes
		String request = qbuilder.createCompare(
				// Champs à sélectionner
				new Object[]{
						FinancialRepository.PKFF_FS_COLLECT_CHEQUES_C.COLLECT_ID,
						FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_NUMBER
				},
				// Tables à joindre
				new Object[]{
						"PKF_FS_COLLECT_CHEQUES_C",
						"PKF_FS_COLLECT_C"
				},
				// Champs de filtre
				new Object[]{
						FinancialRepository.PKFF_FS_COLLECT_CHEQUES_C.COLLECT_ID,
						FinancialRepository.PKFF_FS_COLLECT_C.DEVICE_ID,
						FinancialRepository.PKFF_FS_COLLECT_C.RESET_RAM_DATE,
						FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_STATUS
				},
				// Valeur de filtre
				new Object[]{
						FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_ID,
						caller.getDevice().getId(),
						getValidRazDates(caller.getResetRamDate()),
						caller.getStatus()
				},
				// Champ du difference et valeur minimale
				FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_NUMBER,caller.getNumber(),
				Op,
				false,
				FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_NUMBER
		);

		// This makes the ordering on COLLECT_NUMBER, the last createCompare argument, descending,
		// so it must stay directly after the built query text.
		request += " Desc";

		ArrayList<Integer> processObj = new ArrayList<Integer>();
		try
		{
			hc.getDb().executeQuery(request, processObj, new ResultIterator<ArrayList<Integer>>()
					{
				@Override
				public boolean process(int iIndex, ResultSet resultOfQuery, ArrayList<Integer> obj) throws SQLException
				{
					Integer collectID = FinancialRepository.PKFF_FS_COLLECT_CHEQUES_C.COLLECT_ID.getAsInteger(resultOfQuery); 
					obj.add(collectID);
					return false;
				}

					});
		}
		catch(Exception e)
		{
			StorableException se = new StorableException(e);
			se.setStorableMessage("load ERROR, unable to performed load for ACCardsCollect object. ");
			throw se;
		}

		// Only the first id is used, and it is reloaded through load so the core data is attached.
		if(processObj.size() != 0)
		{
			Integer collectID = processObj.get(0);
			result =  (CumulatedCollect) load(collectID,hc);
		}
		return result;
	}

	
	@Override
	public Object insert(Object objectToInsert,
			com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,
			HostContext hc
	) throws StorableException
	{

		// The type is checked before any write, so a wrong object inserts nothing.
		if (!(objectToInsert instanceof ACChequesCollect))
		{
			throw new StorableException ("Wrong object Type, not a ACChequesCollect");
		}		
		
		ACChequesCollect chequesCollect = (ACChequesCollect)objectToInsert;

		
		//Insertion de la data du core
		CollectCore core = chequesCollect.getCollectCore(); 
		// The core row goes in first and supplies the shared key. Both inserts use the caller's
		// dbTransaction, so removing the core row after a failed cheque insert depends on how the
		// caller ends that transaction.
		DBCCollectCore.getInstance().insert(core,dbTransaction, hc);

		//Recuperation de l'id de collect commun entre CollectCore et ACChequesCollect
		Integer commonID = core.getIdentifier();

		// Without a core id the cheque row cannot be keyed, so the method stops before building
		// the insert.
		if (commonID == null)
		{
			throw new StorableException ("Unable to insert a cumulated cheques collect with no ID. Check collect core insertion");
		}

		QueryBuilder qbuilder =new QueryBuilder(hc);

		// Only the key and the cheque count are stored here; device, reset date and number are
		// filtered on the core table.
		String insertRequest = qbuilder.createInsert(
				"PKF_FS_COLLECT_CHEQUES_C",
				new Object[]{
						FinancialRepository.PKFF_FS_COLLECT_CHEQUES_C.COLLECT_ID,
						FinancialRepository.PKFF_FS_COLLECT_CHEQUES_C.CHEQUES_NB
				},
				new Object[]{
						commonID,
						Integer.valueOf(chequesCollect.getChequesNumber())
				},8);
		
		try
		{
			// Execution de la transaction
			dbTransaction.doUpdate(insertRequest);
		}
		catch (SQLException sqle)
		{
			StorableException se = new StorableException(sqle);
			se.setStorableMessage("insertion ERROR, unable to performed insert");
			throw se;
		}
		// Identifier and state are set only after doUpdate returned, so a failed insert leaves the
		// cheque collect's own identifier and state unchanged.
		chequesCollect.setIdentifier(commonID);
		chequesCollect.setState(3);
		return chequesCollect;
	}

	@Override
	public void update(Object objectToUpdate,
			com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,
			HostContext hc
	)
	{
	}
	
	@Override
	public Collection<Object> loadAll(HostContext hc)
	{
		return null;
	}

	/**
	 * Reads the cheque row by id, then the core data, and returns null if no cheque row has that
	 * id.
	 */
	@Override
	public Object load(Object id,HostContext hc) throws StorableException
	{
		QueryBuilder qbuilder = new QueryBuilder(hc);

		ACChequesCollect result = null;

		String request = qbuilder.createEquals(new Object[]{
				FinancialRepository.PKFF_FS_COLLECT_CHEQUES_C.COLLECT_ID,
				FinancialRepository.PKFF_FS_COLLECT_CHEQUES_C.CHEQUES_NB},
				"PKF_FS_COLLECT_CHEQUES_C",
				FinancialRepository.PKFF_FS_COLLECT_CHEQUES_C.COLLECT_ID,id,true);

		ArrayList<ACChequesCollect> processObj = new ArrayList<ACChequesCollect>();
		// recuperer d'abord
		try{
			hc.getDb().executeQuery(request, processObj, new ResultIterator<ArrayList<ACChequesCollect>>()
					{
				@Override
				public boolean process(int iIndex, ResultSet resultOfQuery, ArrayList<ACChequesCollect> obj) throws SQLException
				{
					ACChequesCollect collect = new ACChequesCollect();

					Integer identifier = FinancialRepository.PKFF_FS_COLLECT_CHEQUES_C.COLLECT_ID.getAsInteger(resultOfQuery); 
					collect.setIdentifier(identifier);
					
					Integer ChequeNumber = FinancialRepository.PKFF_FS_COLLECT_CHEQUES_C.CHEQUES_NB.getAsInteger(resultOfQuery);
					collect.setChequesNumber(ChequeNumber);
					
					obj.add(collect);
					return false;
				}

					});
		}
		catch(Exception e)
		{
			StorableException se = new StorableException(e);
			se.setStorableMessage("load ERROR, unable to performed load for ACCardsCollect object. ");
			throw se;
		}

		//Dans le cas ou il n'existe pas l'objet
		if(processObj.size() == 0)
		{
			return result;
		}

		// Only the first row is used, since the filter is on the key COLLECT_ID.
		result = processObj.get(0);

		//Dans la cas ou l'on retrouve l'objet collectCore
		CollectCore cc = (CollectCore) DBCCollectCore.getInstance().load(result,hc);
		result.setCollectCore(cc);

		return result;
	}

	@Override
	public void delete(Object ObjectToDelete,
			com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,
			HostContext hc
	) throws StorableException
	{
		if (!(ObjectToDelete instanceof ACChequesCollect))
		{
			StorableException se = new StorableException("Wrong object Type, not an ACChequesCollect");
			se.setStorableMessage("delete ERROR");
			throw se;
		}
		
		Integer id = ((ACChequesCollect)ObjectToDelete).getIdentifier();

		QueryBuilder qbuilder = new QueryBuilder(hc);
		String deleteRequest = qbuilder.createDelete(
				"PKF_FS_COLLECT_CHEQUES_C",
				FinancialRepository.PKFF_FS_COLLECT_CHEQUES_C.COLLECT_ID,
				id);

		try
		{
			// The cheque row is deleted before the core row, the reverse of insert's order, inside
			// the caller's transaction. An SQLException from either call becomes a
			// StorableException.
			dbTransaction.doUpdate(deleteRequest);
			DBCCollectCore.getInstance().delete(((ACChequesCollect)ObjectToDelete).getCollectCore(),
					dbTransaction,
					hc);
		}
		catch (SQLException sqle)
		{
			StorableException se = new StorableException(sqle);
			se.setStorableMessage("deletion ERROR, unable to performed delete");
			throw se;
		}
	}

	/**
	 * Names the core table's COLLECT_ID sequence, which supplies cheque collect ids through the
	 * core insert.
	 */
	@Override
	protected Collection<SequenceNumberManager.SequenceIdentifier> getSequenceToReset()
	{
		ArrayList<SequenceNumberManager.SequenceIdentifier> listOfSequenceId = new ArrayList<SequenceNumberManager.SequenceIdentifier>();
		SequenceNumberManager.SequenceIdentifier seqId = new SequenceNumberManager.SequenceIdentifier("PKF_FS_COLLECT_C", FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_ID);
		listOfSequenceId.add(seqId);
		return listOfSequenceId;
	}

}
