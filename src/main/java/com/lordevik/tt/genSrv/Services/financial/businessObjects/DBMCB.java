package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumberManager;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.Services.financial.FinancialServerMgt;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * This object is responsible to maintain the list of all the MCB stored in the PKF_FS_MCB table.
 * MCB objects are kept in memory, indexed by number and by identifier.
 * 
 */
public class DBMCB extends SimpleDBStorable
{

	// Singleton pattern attribute
	static DBMCB m_instance = null;

	// Status initialized object attribute
	static boolean m_initialized = false;
	/**
	 * Keyed by MCB number. An identifier resolves to an MCB through m_mcbIdToMcbNumber.
	 */
	private static HashMap<String, MCB> m_mcbNumberToMcb = new HashMap<String, MCB>();
	private static HashMap<Integer, String> m_mcbIdToMcbNumber = new HashMap<Integer, String>();

	
	private DBMCB()
	{
		super("PKF_FS_MCB", FinancialRepository.PKFF_FS_MCB.MCB_ID);
	}
	
	/**
	 * @return the only instance of DBMCB object of the server
	 */
	public static DBMCB getInstance()
	{
		if (m_instance == null)
		{
			m_instance = new DBMCB();
		}
		return m_instance;
	}

	/**
	 * Method to get MCB in memory of the DBMCB object for the mcb insert
	 * @param num number of the wanted MCB
	 * @return MCB object that matched the number provided as parameter or null.
	 * Throws a RuntimeException if the DBMCB object is not initialized.
	 */
	public static MCB getMCBForNum(String num)
	{
		// First check if the method can be called
		if (!m_initialized)
		{
			throw new RuntimeException("DBMCB object is not initialized, method load can't be performed");
		}
		return m_mcbNumberToMcb.get(num);
	}

	/**
	 * Method to get MCB in memory of the DBMCB object for the mcb load process
	 * @param id wanted MCB id
	 * @return MCB object that matched the id provided as parameter or null.
	 * Throws a RuntimeException if the DBMCB object is not initialized.
	 */
	public static MCB getMCBForID(Integer id)
	{
		// First check if the method can be called
		if (!m_initialized)
		{
			throw new RuntimeException("DBMCB object is not initialized, method load can't be performed");
		}
		String num = m_mcbIdToMcbNumber.get(id);
		// A null or unknown identifier gives null.
		return (num != null) ? getMCBForNum(num) : null;
	}
	
	/**
	 * Method used to initialize the DBMCB object with data in base.
	 * @param hc
	 * @throws Exception
	 */
	public void init(HostContext hc) throws Exception
	{
		// The initialized flag is set only after loadAll succeeds. A failed load leaves the object
		// unusable.
		loadAll(hc);
		m_initialized = true;
	}

	@Override
	public Collection<Object> loadAll(HostContext hc) throws StorableException
	{
		Collection<Object> objectsLoaded = new ArrayList<Object>();
	
		// Query the database only when nothing is held in memory yet
		if (m_mcbNumberToMcb.size() == 0)
		{
			QueryBuilder qb = new QueryBuilder(hc);
			String request = qb.createEquals(new Object[] {
					FinancialRepository.PKFF_FS_MCB.MCB_ID,
					FinancialRepository.PKFF_FS_MCB.MCB_NUM }, "PKF_FS_MCB");
			try
			{
				hc.getDb().executeQuery(request, objectsLoaded, 
						new ResultIterator<Collection<Object>>()
				{
					@Override
					public boolean process(int iIndex, ResultSet result,
							Collection<Object> obj) throws Exception
							{
						Integer id = FinancialRepository.PKFF_FS_MCB.MCB_ID.getAsInteger(result);
						String mcb_num = FinancialRepository.PKFF_FS_MCB.MCB_NUM.getAsString(result);
						MCB mcb = new MCB(mcb_num);
						mcb.setIdentifier(id);
						mcb.setState(3);
						// If two rows share a number, the later row replaces the earlier one in
						// the number map. Both identifiers then resolve to that one MCB.
						m_mcbNumberToMcb.put(mcb_num, mcb);
						m_mcbIdToMcbNumber.put(id, mcb_num);
						obj.add(mcb);
						return true;
							}
				});
			}
			catch (Exception e)
			{
				// Rows read before the failure are dropped from the maps, so a retry queries again.
				m_mcbNumberToMcb.clear();
				m_mcbIdToMcbNumber.clear();
				hc.debug(Log.EXCEPTION.getMask(), e.getMessage());
				throw new StorableException(e);
			}
		}
		else
		{
			objectsLoaded = new ArrayList<Object>(m_mcbNumberToMcb.values());
		}
		return objectsLoaded;
	}

	
	@Override
	public Object load(Object id, HostContext hc) throws StorableException
	{
		if (m_initialized)
		{
			// A non-Integer identifier raises ClassCastException here.
			return getMCBForID((Integer) id);
		}
		else
		{
			throw new StorableException("DBMCB object is not initialized, method load can't be performed");
		}
	}
	
	@Override
	public Object insert(Object objectToInsert, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) throws StorableException
	{
		if (!(objectToInsert instanceof MCB))
		{
			throw new StorableException("Wrong object type, insert could only be called with MCB object");
		}
		else
		{
			MCB newMCB = (MCB) objectToInsert;
			
			// Truncate MCB numbers longer than 16 characters
			Boolean erreur = false;
			StringBuffer st = new StringBuffer();
			st.append("[insert Collect MCB ]");

			String keyNumber = newMCB.getNumber();
			// Numbers longer than 16 characters are cut to 16, and the MCB is modified. A null
			// number is left as it is.
			if (keyNumber != null &&  keyNumber.length() > 16)
			{
				st.append("--[BAD MCB_NUM]"+ keyNumber);
				keyNumber =  keyNumber.substring(0, 16);
				newMCB.setNumber(keyNumber);
				st.append("[REPLACE BY MCB_NUM]"+ keyNumber +"--");
				erreur =true;
			}

			try
			{
				// Define new id of the mcb object
				Integer id = getNextId(hc);
				QueryBuilder qb = new QueryBuilder(hc);
				// Create update to insert into the database
				String request = qb.createInsert("PKF_FS_MCB",
						new Object[] {FinancialRepository.PKFF_FS_MCB.MCB_ID,FinancialRepository.PKFF_FS_MCB.MCB_NUM},
						new Object[] { id, newMCB.getNumber() });
				// Do the update
				dbTransaction.doUpdate(request);
				// Then update the memory maps of the DBMCB object
				newMCB.setIdentifier(id);
				newMCB.setState(3);
				// Keyed by the truncated number, so a later lookup with the original long number
				// misses.
				m_mcbNumberToMcb.put(newMCB.getNumber(), newMCB);
				m_mcbIdToMcbNumber.put(id, newMCB.getNumber());
				
				// Counted as a truncated transaction only when an MBean is present. hc must be a
				// FinancialServer.
				if (erreur) {
					//log of BAD collect
					hc.debug(Log.EXCEPTION.getMask(), "[DBMCB-TRUNCATE] Collect have BAD DATA "+st.toString());
					((FinancialServer) hc).logtruncateData("[DBMCB-TRUNCATE] Collect have BAD DATA "+st.toString());
					if (((FinancialServer) hc).getMBean() != null) {
						((FinancialServerMgt)((FinancialServer) hc).getMBean()).addNbTruncateTransaction(1);
					}
				}
				else
					hc.debug(Log.DEBUG_METHOD.getMask(), "[DBMCB-INSERT]  Collect saved on insert "+st.toString());
				
				return newMCB;
			}
			catch (Exception e)
			{
				
				hc.debug(Log.EXCEPTION.getMask(), "[DBMCB-EXCEPTION] Collect have exception on insert "+st.toString());
				((FinancialServer) hc).logexceptionFinancial("[DBMCB-EXCEPTION] Collect have exception on insert "+st.toString());
				hc.debug(Log.EXCEPTION.getMask(), e.getMessage());
				throw new StorableException(e);
			}
		}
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
	 * Returns null to mean there is no sequence to reset. The identifier still comes from
	 * getNextId.
	 */
	@Override
	protected Collection<SequenceNumberManager.SequenceIdentifier> getSequenceToReset()
	{
		//No sequence to reset
		return null;
	}

}
