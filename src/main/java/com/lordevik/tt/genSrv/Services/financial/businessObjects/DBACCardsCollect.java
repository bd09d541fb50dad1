/*
 * Persists cumulated card collects as a row in PKF_FS_COLLECT_CARDS_C that shares its COLLECT_ID
 * with a core collect row in PKF_FS_COLLECT_C, which DBCCollectCore handles. Insert writes the
 * core row first and reuses its identifier for the card row, while delete removes the card row
 * before the core row, both inside the caller's transaction. Load reads the card row by id and
 * then attaches the core data. The lookup methods join both tables on COLLECT_ID to find collects
 * by device, reset dates, CAP code and collect number.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumberManager;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;

import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class DBACCardsCollect extends DBCumulCollect
{

	/**
	 * Shared instance, created on the first getInstance call; the private constructor makes
	 * getInstance the only way to get one.
	 */
	private static DBACCardsCollect m_instance = null;

	private DBACCardsCollect()
	{
		super("PKF_FS_COLLECT_CARDS_C",FinancialRepository.PKFF_FS_COLLECT_CARDS_C.COLLECT_ID);
	}

	public static DBACCardsCollect getInstance()
	{
		if(m_instance == null)
		{
			m_instance = new DBACCardsCollect();
		}
		return m_instance;
	}

	@Override
	public Boolean existsCumulatedCollect(HostContext hc, CumulatedCollect obj) throws Exception
	{
		QueryBuilder qbuilder = new QueryBuilder(hc);
		// The cast has no type check, unlike insert and delete, so another collect kind fails here
		// with ClassCastException.
		ACCardsCollect collect = (ACCardsCollect)obj;

		// The first filter pair compares the card table's COLLECT_ID with the core table's
		// COLLECT_ID column object, which acts as the join. The other pairs require the same CAP
		// code, device, valid reset dates and collect number.
		String query = qbuilder.createEquals(
				new Object[]{FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_ID},
				new Object[]{"PKF_FS_COLLECT_CARDS_C","PKF_FS_COLLECT_C"},
				new Object[]{
						FinancialRepository.PKFF_FS_COLLECT_CARDS_C.COLLECT_ID,
						FinancialRepository.PKFF_FS_COLLECT_CARDS_C.CAPCODE,
						FinancialRepository.PKFF_FS_COLLECT_C.DEVICE_ID,
						FinancialRepository.PKFF_FS_COLLECT_C.RESET_RAM_DATE,
						FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_NUMBER},
						new Object[]{
								FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_ID,
								Integer.valueOf(collect.getCardType().getCapCode()),
								collect.getDevice().getId(),
								getValidRazDates(collect.getResetRamDate()),
								Integer.valueOf(collect.getNumber())},false
				);						


		// No holder or iterator is passed, so only the returned int is used, and any value above
		// zero counts as an existing collect.
		int nb=hc.getDb().executeQuery(query,null,null);

		return nb>0;
	}
	
	/**
	 * Finds the collect with the same device, reset dates, status and CAP code whose number
	 * compares with the caller's number through Op, and loads it fully. For example, if Op keeps
	 * numbers below the caller's 5 and rows 2 and 4 match, the descending order puts 4 first and
	 * only 4 is loaded.
	 */
	@Override
	protected CumulatedCollect getCumulatedCollect(HostContext hc, CumulatedCollect collect, String Op) throws StorableException
	{
		QueryBuilder qbuilder = new QueryBuilder(hc);
		ACCardsCollect caller = (ACCardsCollect)collect;
		CumulatedCollect result = null;

		//Requete et tables jointes
		String request = qbuilder.createCompare(
				// Champs à sélectionner
				new Object[]{
						FinancialRepository.PKFF_FS_COLLECT_CARDS_C.COLLECT_ID,
						FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_NUMBER
				},
				// Tables à joindre
				new Object[]{
						"PKF_FS_COLLECT_CARDS_C",
						"PKF_FS_COLLECT_C"},
						// Champs de filtre
						new Object[]{
								FinancialRepository.PKFF_FS_COLLECT_CARDS_C.COLLECT_ID,
								FinancialRepository.PKFF_FS_COLLECT_C.DEVICE_ID,
								FinancialRepository.PKFF_FS_COLLECT_C.RESET_RAM_DATE,
								FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_STATUS,
								FinancialRepository.PKFF_FS_COLLECT_CARDS_C.CAPCODE
						},
						// Valeur de filtre
						new Object[]{
								FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_ID,
								caller.getDevice().getId(),
								getValidRazDates(caller.getResetRamDate()),
								caller.getStatus(),
								(int)caller.getCardType().getCapCode()
						},

						// Champ du difference et valeur minimale
						FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_NUMBER,caller.getNumber(),
						Op,
						false,
						FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_NUMBER);

		// This turns the ordering on COLLECT_NUMBER, the last createCompare argument, into
		// descending order. It relies on the built query ending with that column, so it must stay
		// directly after it.
		request += " Desc";

		ArrayList<Integer> processObj = new ArrayList<Integer>();
		try
		{
			hc.getDb().executeQuery(request, processObj, new ResultIterator<ArrayList<Integer>>()
					{
				@Override
				public boolean process(int iIndex, ResultSet resultOfQuery, ArrayList<Integer> obj) throws SQLException
				{
					Integer collectID = FinancialRepository.PKFF_FS_COLLECT_CARDS_C.COLLECT_ID.getAsInteger(resultOfQuery); 
					obj.add(collectID);
					return false;
				}

					});
		}
		catch(Exception e)
		{
			// Any failure, SQL or otherwise, reaches callers as a StorableException.
			StorableException se = new StorableException(e);
			se.setStorableMessage("load ERROR, unable to performed load for ACCardsCollect object. ");
			throw se;
		}

		// With no match the method returns null; otherwise the first id is reloaded through load,
		// which also attaches the core data.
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

		if (!(objectToInsert instanceof ACCardsCollect))
		{
			throw new StorableException ("Wrong object Type, not a ACCardsCollect");
		}		
		
		ACCardsCollect cardsCollect = (ACCardsCollect)objectToInsert;

		
		//Insertion de la data du core
		CollectCore core = cardsCollect.getCollectCore(); 
		// The core row must go in first because its identifier becomes the card row's COLLECT_ID.
		// Both writes use the same dbTransaction, so undoing the core row after a later failure
		// depends on how the caller ends that transaction.
		DBCCollectCore.getInstance().insert(core,dbTransaction, hc);

		//Recuperation de l'id de collect commun entre CollectCore et ACCardsCollect
		Integer commonID = core.getIdentifier();

		// Without a core id the card row cannot be keyed, so nothing more is written.
		if (commonID == null)
		{
			throw new StorableException ("Unable to insert a cumulated cards collect with no ID. Check collect core insertion");
		}

		QueryBuilder qbuilder =new QueryBuilder(hc);

		String insertRequest = qbuilder.createInsert(
				"PKF_FS_COLLECT_CARDS_C",
				new Object[]{
						FinancialRepository.PKFF_FS_COLLECT_CARDS_C.COLLECT_ID,
						FinancialRepository.PKFF_FS_COLLECT_CARDS_C.DEBIT_NB,
						FinancialRepository.PKFF_FS_COLLECT_CARDS_C.RELOAD_AMOUNT,
						FinancialRepository.PKFF_FS_COLLECT_CARDS_C.RELOAD_NUMBER,
						FinancialRepository.PKFF_FS_COLLECT_CARDS_C.CAPCODE,
						FinancialRepository.PKFF_FS_COLLECT_CARDS_C.CARD_WORDING
				},
				new Object[]{
						commonID,
						Integer.valueOf(cardsCollect.getDebitNumber()),
						cardsCollect.getReloadAmount(),
						Integer.valueOf(cardsCollect.getReloadNumber()),
						Integer.valueOf(cardsCollect.getCardType().getCapCode()),
						cardsCollect.getCardType().getWording()
				},8);
		
		try
		{
			// Execution de la transaction
			dbTransaction.doUpdate(insertRequest);
			cardsCollect.setIdentifier(commonID);
		}
		catch (SQLException sqle)
		{
			StorableException se = new StorableException(sqle);
			se.setStorableMessage("insertion ERROR, unable to performed insert");
			throw se;
		}

		// Reached only after doUpdate succeeded, so the shared id and state are assigned only to
		// objects whose card row was written.
		cardsCollect.setIdentifier(commonID);
		cardsCollect.setState(3);
		return cardsCollect;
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
	 * Reads the card row by id, builds the object from its columns and then attaches the core
	 * collect. Returns null when no card row has that id.
	 */
	@Override
	public Object load(Object id,HostContext hc) throws StorableException
	{
		QueryBuilder qbuilder = new QueryBuilder(hc);

		ACCardsCollect result = null;

		String request = qbuilder.createEquals(new Object[]{
				FinancialRepository.PKFF_FS_COLLECT_CARDS_C.COLLECT_ID,
				FinancialRepository.PKFF_FS_COLLECT_CARDS_C.DEBIT_NB,
				FinancialRepository.PKFF_FS_COLLECT_CARDS_C.RELOAD_AMOUNT,
				FinancialRepository.PKFF_FS_COLLECT_CARDS_C.RELOAD_NUMBER,
				FinancialRepository.PKFF_FS_COLLECT_CARDS_C.CAPCODE,
				FinancialRepository.PKFF_FS_COLLECT_CARDS_C.CARD_WORDING},
				"PKF_FS_COLLECT_CARDS_C",
				FinancialRepository.PKFF_FS_COLLECT_CARDS_C.COLLECT_ID,id,true);

		ArrayList<ACCardsCollect> processObj = new ArrayList<ACCardsCollect>();
		// recuperer d'abord
		try{
			hc.getDb().executeQuery(request, processObj, new ResultIterator<ArrayList<ACCardsCollect>>()
					{
				@Override
				public boolean process(int iIndex, ResultSet resultOfQuery, ArrayList<ACCardsCollect> obj) throws SQLException
				{
					ACCardsCollect collect = new ACCardsCollect();

					Integer identifier = FinancialRepository.PKFF_FS_COLLECT_CARDS_C.COLLECT_ID.getAsInteger(resultOfQuery); 
					Integer debitNumber = FinancialRepository.PKFF_FS_COLLECT_CARDS_C.DEBIT_NB.getAsInteger(resultOfQuery); 
					long reloadAmount = FinancialRepository.PKFF_FS_COLLECT_CARDS_C.RELOAD_AMOUNT.getAsLong(resultOfQuery); 
					Integer reloadNumber = FinancialRepository.PKFF_FS_COLLECT_CARDS_C.RELOAD_NUMBER.getAsInteger(resultOfQuery); 
					Integer capCode = FinancialRepository.PKFF_FS_COLLECT_CARDS_C.CAPCODE.getAsInteger(resultOfQuery); 
					String cardWording = FinancialRepository.PKFF_FS_COLLECT_CARDS_C.CARD_WORDING.getAsString(resultOfQuery); 

					collect.setIdentifier(identifier);
					collect.setDebitNumber(debitNumber);
					// The amount was read as a long and is rebuilt as a BigInteger from its
					// decimal text, so loaded values never exceed the long range.
					collect.setReloadAmount(new BigInteger(""+reloadAmount));
					collect.setReloadNumber(reloadNumber);
					CardTypeParams cardType = new CardTypeParams();
					// shortValue narrows the CAP code, so values outside -32768..32767 wrap; for
					// example 40000 becomes -25536.
					cardType.setCapCode(capCode.shortValue());
					cardType.setWording(cardWording);
					collect.setCardType(cardType);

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

		// Only the first row is used, since the query filters on the key COLLECT_ID.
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
		if (!(ObjectToDelete instanceof ACCardsCollect))
		{
			StorableException se = new StorableException("Wrong Object Type, not an ACCardsCollect");
			se.setStorableMessage("delete ERROR");
			throw se;
		}
		
		
		Integer id = ((ACCardsCollect)ObjectToDelete).getIdentifier();

		QueryBuilder qbuilder = new QueryBuilder(hc);
		String deleteRequest = qbuilder.createDelete(
				"PKF_FS_COLLECT_CARDS_C",
				FinancialRepository.PKFF_FS_COLLECT_CARDS_C.COLLECT_ID,
				id);

		try
		{
			// The card row is removed before the core row, the reverse of insert's order. An
			// SQLException from these calls is wrapped as a StorableException.
			dbTransaction.doUpdate(deleteRequest);
			DBCCollectCore.getInstance().delete(((ACCardsCollect)ObjectToDelete).getCollectCore(),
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
	 * Names the core table's COLLECT_ID sequence, because card rows take their id from the core
	 * row inserted first.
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
