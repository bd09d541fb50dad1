/*
 * Reads and writes rows of PKF_FS_COLLECT_MCB, each linking a collect identifier to an old and a
 * new MCB, through one shared accessor. Both read paths resolve the two MCB ids through DBMCB's
 * in-memory maps, so DBMCB.init must have run first; otherwise getMCBForID throws a
 * RuntimeException, which the catch blocks wrap as a StorableException. Insert saves both MCBs
 * before writing the link row, so their identifiers exist when the row is built. Update and delete
 * always throw, and no sequence is reset because the row key is the identifier already set on the
 * object.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumberManager;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Class which handle the interface of MCBGesture storable interface
 * 
 *         Is presented here: - loadAll,load,insert and getSequenceToReset.
 * 
 */
public class DBMCBGesture extends SimpleDBStorable
{

	/**
	 * Created on the first getinstance call and returned by every later call.
	 */
	private static DBMCBGesture m_instance = null;

	private DBMCBGesture()
	{
		// Binds this accessor to the collect-MCB table with COLLECT_ID as its key column.
		super("PKF_FS_COLLECT_MCB", FinancialRepository.PKFF_FS_COLLECT_MCB.COLLECT_ID);
	}
	
	/**
	 * @return the instance of the DBMCBGesture object for the server
	 */
	public static DBMCBGesture getinstance()
	{
		if (m_instance == null)
		{
			m_instance = new DBMCBGesture();
		}
		return m_instance;
	}

	@Override
	public Collection<Object> loadAll(HostContext hc) throws StorableException
	{
		// Unlike DBMCB.loadAll, nothing is cached here, so every call queries the table again.
		final ArrayList<Object> objectsLoaded = new ArrayList<Object>();

		// Initiate query to load data in object
		QueryBuilder qb = new QueryBuilder(hc);
		String request = qb.createEquals(new Object[] {
				FinancialRepository.PKFF_FS_COLLECT_MCB.COLLECT_ID,
				FinancialRepository.PKFF_FS_COLLECT_MCB.OLD_MCB_ID,
				FinancialRepository.PKFF_FS_COLLECT_MCB.NEW_MCB_ID }, "PKF_FS_COLLECT_MCB",null,null, FinancialRepository.PKFF_FS_COLLECT_MCB.COLLECT_ID, 2);
		try
		{
			hc.getDb().executeQuery(request, objectsLoaded,
					new ResultIterator<Collection<Object>>()
					{
				/**
				 * This method is responsible to create objects from the loaded rows, the
				 * state of this object is set to saved
				 */
				@Override
				public boolean process(int iIndex, ResultSet result,Collection<Object> obj) throws Exception
				{
					Integer id = FinancialRepository.PKFF_FS_COLLECT_MCB.COLLECT_ID.getAsInteger(result);
					Integer oldMcdID = FinancialRepository.PKFF_FS_COLLECT_MCB.OLD_MCB_ID.getAsInteger(result);
					Integer newMcdID = FinancialRepository.PKFF_FS_COLLECT_MCB.NEW_MCB_ID.getAsInteger(result);

					// getMCBForID returns null for an id missing from DBMCB's maps, so a loaded
					// gesture can hold a null old or new MCB.
					MCB oldMcb = DBMCB.getMCBForID(oldMcdID);
					MCB newMcb = DBMCB.getMCBForID(newMcdID);

					MCBGesture mcbGesture = new MCBGesture(oldMcb, newMcb);
					mcbGesture.setIdentifier(id);
					mcbGesture.setState(3);
					obj.add(mcbGesture);
					// Returning true moves on to the next row; load returns false instead and
					// keeps only the first row.
					return true;
					}
			});

		}
		catch (Exception e)
		{
			// Rows built before the failure are dropped, since the caller gets only the exception.
			hc.debug(Log.EXCEPTION.getMask(), e.getMessage());
			throw new StorableException(e);
		}
		return objectsLoaded;
	}

	@Override
	public Object load(Object id, HostContext hc) throws StorableException
	{
		// Initiate query to load data in object
		QueryBuilder qb = new QueryBuilder(hc);
		// Selects the row whose COLLECT_ID equals the given id.
		String request = qb.createEquals(new Object[] {
				FinancialRepository.PKFF_FS_COLLECT_MCB.COLLECT_ID,
				FinancialRepository.PKFF_FS_COLLECT_MCB.OLD_MCB_ID,
				FinancialRepository.PKFF_FS_COLLECT_MCB.NEW_MCB_ID }, "PKF_FS_COLLECT_MCB",FinancialRepository.PKFF_FS_COLLECT_MCB.COLLECT_ID, id,0);
		final ArrayList<MCBGesture> loadResult = new ArrayList<MCBGesture>();
		try
		{
			hc.getDb().executeQuery(request, loadResult,
					 new ResultIterator<ArrayList<MCBGesture>>()
					{
				@Override
				public boolean process(int iIndex, ResultSet resultSet,
						ArrayList<MCBGesture> obj) throws Exception
				{
					Integer identifier = FinancialRepository.PKFF_FS_COLLECT_MCB.COLLECT_ID.getAsInteger(resultSet);
					Integer oldMcdID = FinancialRepository.PKFF_FS_COLLECT_MCB.OLD_MCB_ID.getAsInteger(resultSet);
					Integer newMcdID = FinancialRepository.PKFF_FS_COLLECT_MCB.NEW_MCB_ID.getAsInteger(resultSet);

					MCB oldMcb = DBMCB.getMCBForID(oldMcdID);
					MCB newMcb = DBMCB.getMCBForID(newMcdID);

					MCBGesture mcbGesture = new MCBGesture(oldMcb, newMcb);
					mcbGesture.setIdentifier(identifier);
					mcbGesture.setState(3);
					obj.add(mcbGesture);
					// Stops after the first row, so loadResult holds at most one gesture.
					return false;
				}
			});
		}
		catch (Exception e)
		{
			hc.debug(Log.EXCEPTION.getMask(), e.getMessage());
			throw new StorableException(e);
		}
		// Stays null when no row matches id.
		MCBGesture result = null;
		if (loadResult.size() != 0)
		{
			result = loadResult.get(0);
		}
		return result;
	}

	@Override
	public Object insert(Object objectToInsert, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) throws StorableException
	{
		if (!(objectToInsert instanceof MCBGesture))
		{
			throw new StorableException("Wrong object type for insert, should be MCBGesture object!");
		}

		MCBGesture mcbGesture = (MCBGesture) objectToInsert;

		// This method never calls getNextId, so the caller must already have set the collect
		// identifier that becomes the row key.
		if (mcbGesture.getIdentifier() == null)
		{
			throw new StorableException(
					"This object can only be insert if is identifier is set with the identifer of its coins collect object");
		}
		// Each MCB is saved through its own storable first, so its identifier is set before it is
		// read into the insert values. These saves go through hc rather than dbTransaction, and
		// the new MCB is saved before the old one.
		mcbGesture.getNewMcb().getStorableObject().save(mcbGesture.getNewMcb(), hc);
		mcbGesture.getOldMcb().getStorableObject().save(mcbGesture.getOldMcb(), hc);

		QueryBuilder qb = new QueryBuilder(hc);

		String insertRequest = qb.createInsert(
				"PKF_FS_COLLECT_MCB",
				new Object[] { FinancialRepository.PKFF_FS_COLLECT_MCB.COLLECT_ID,
						FinancialRepository.PKFF_FS_COLLECT_MCB.OLD_MCB_ID,
						FinancialRepository.PKFF_FS_COLLECT_MCB.NEW_MCB_ID},
				new Object[] { mcbGesture.getIdentifier(), mcbGesture.getOldMcb().getIdentifier(),
						mcbGesture.getNewMcb().getIdentifier() });

		try
		{
			// State 3 is set only after doUpdate succeeds; on failure the object keeps its earlier
			// state and the error is wrapped as a StorableException.
			dbTransaction.doUpdate(insertRequest);
			mcbGesture.setState(3);
		}
		catch (Exception e)
		{
			hc.debug(Log.EXCEPTION.getMask(), e.getMessage());
			throw new StorableException(e);
		}
		return mcbGesture;
	}

	@Override
	public void update(Object objectToUpdate, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction bdTransaction, HostContext hc) throws StorableException
	{
		throw new StorableException("Methods not implements");
	}

	@Override
	public void delete(Object objectToDelete, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction bdTransaction, HostContext hc) throws StorableException
	{
		throw new StorableException("Methods not implements");
	}

	/**
	 * Returns null rather than an empty list.
	 */
	@Override
	protected Collection<SequenceNumberManager.SequenceIdentifier> getSequenceToReset()
	{
		//No sequence to reset
		return null;
	}

}
