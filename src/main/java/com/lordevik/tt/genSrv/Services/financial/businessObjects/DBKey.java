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
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * This class is <b>KEY</b> data base accessor object. It provides loadAll or insert method to access
 * to the PKF_FS_KEY table
 * 
 *         This class is responsible of the insertion and loading of Key object.
 *         Key data are stored in memory maps, indexed by number and type and by identifier.
 *  
 */
public class DBKey extends SimpleDBStorable
{
	private static DBKey instance = null;
	private static int defaultID = 1;
	/**
	 * Left null until the first insert or loadAll. loadAll uses a null value to mean "not loaded
	 * yet", so after an insert has filled it, the table is never queried again.
	 */
	private static HashMap <String,Key> m_KeyByNumAndType = null;
	private static HashMap <Integer,Key> m_KeyById = new HashMap <Integer,Key>();
	
	public DBKey()
	{
		super("PKF_FS_KEY", FinancialRepository.PKFF_FS_KEY.KEY_ID);
	}
	
	/**
	 * Lazy singleton with no synchronization. Two concurrent first calls can each create an
	 * instance.
	 */
	public static DBKey getInstance()
	{
		if (instance == null)
		{
			instance = new DBKey();
		}
		return instance;
	}
	
	public static int getDefaultID()
	{
		return defaultID;
	}
	/**
	 * Method of insertion of a Key object.
	 * @param objectToInsert this element is the object to insert into database
	 * @param dbTransaction is bounded with a JDBC connection which will have to be use to execute queries.
	 * 
	 * @return the inserted object assign with the key identifier.
	 * 
	 * will throws an exception if the object is not insertable or if any problem occurred during the insertion.
	 */
	@Override
	public Key insert(Object objectToInsert, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) throws StorableException
	{
		if (!(objectToInsert instanceof Key))
		{
			throw new StorableException("Wrong object Type, not a Key");
		}
		else
		{
			Key iKey = (Key) objectToInsert;
			Integer keyID;
			try
			{
				// The identifier comes from the sequence before anything else runs, so a failure
				// here happens before any cache or database change.
				keyID = getNextId(hc);
			}
			catch (Exception e)
			{
				{
					throw new StorableException("Insertion while getting transaction unique ID from sequence number", e);
				}
			}
			QueryBuilder qbuilder = new QueryBuilder(hc);
			// Truncate key numbers longer than 16 characters
			Boolean erreur = false;
			StringBuffer st = new StringBuffer();
			st.append("[insert Collect KEY Id ]"+ keyID);

			String keyNumber = iKey.getNum();
			// A null number is passed through unchanged. A longer one is cut to its first 16
			// characters, and the Key itself is modified. For example, "12345678901234567890"
			// becomes "1234567890123456".
			if (keyNumber != null &&  keyNumber.length() > 16)
			{
				st.append("--[BAD keyNumber]"+ keyNumber);
				keyNumber =  keyNumber.substring(0, 16);
				iKey.setNum(keyNumber);
				st.append("[REPLACE BY keyNumber]"+ keyNumber +"--");
				erreur =true;
			}

			String insertRequest = qbuilder	.createInsert("PKF_FS_KEY",	new Object[] { 
					FinancialRepository.PKFF_FS_KEY.KEY_ID,
					FinancialRepository.PKFF_FS_KEY.KEY_NUMBER,
					FinancialRepository.PKFF_FS_KEY.KEY_TYPE },
					new Object[] { keyID, iKey.getNum(),Short.valueOf(iKey.getType())},
					8);
			// The caches are filled only after doUpdate succeeds.
			iKey.setIdentifier(keyID);
			try
			{
				dbTransaction.doUpdate(insertRequest);
				// Keyed by toLibelle() after setIdentifier. getKeyForNumAndType looks it up by number
				// followed by type, so the two must build the same string.
				if (m_KeyByNumAndType == null)
				{
					m_KeyByNumAndType = new HashMap<String, Key>();
				}
				m_KeyByNumAndType.put(iKey.toLibelle(), iKey);
				m_KeyById.put(keyID, iKey);
				
				// A truncated key is still stored. It is counted as a truncated transaction only
				// when the server exposes an MBean.
				if (erreur) {
					//log of BAD collect
					hc.debug(Log.EXCEPTION.getMask(), "[DBKey-TRUNCATE] Collect have BAD DATA "+st.toString());
					((FinancialServer) hc).logtruncateData("[DBKey-TRUNCATE] Collect have BAD DATA "+st.toString());
					// hc is cast to FinancialServer, so this path needs a FinancialServer host
					// context.
					if (((FinancialServer) hc).getMBean() != null) {
						((FinancialServerMgt)((FinancialServer) hc).getMBean()).addNbTruncateTransaction(1);
					}
				}
				else
					hc.debug(Log.DEBUG_METHOD.getMask(), "[DBKey-INSERT]  Collect saved on insert "+st.toString());

			}
			catch (SQLException sqle)
			{
				
				hc.debug(Log.EXCEPTION.getMask(), "[DBKey-EXCEPTION] Collect have exception on insert "+st.toString());
				((FinancialServer) hc).logexceptionFinancial("[DBKey-EXCEPTION] Collect have exception on insert "+st.toString());
				
				StorableException se = new StorableException(sqle);
				se.setStorableMessage("Insertion ERROR, unable to perform insert");
				throw se;
			}
			// State 3 is set only after a successful update. It is the same value loadAll and load
			// give to rows read from the database.
			iKey.setState(3);
			return iKey;
		}
	}

	/**
	 * Update is not supported, this method does nothing.
	 */
	@Override
	public void update(Object objectToUpdate,
			com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) {}

	/**Method to load all the objet from the data base
	 * 
	 * @param hc this object gives the data base access. It will be used to access to the data base.
	 * @return the list of Key object
	 * @throws StorableException
	 *             
	 */
	@Override
	public Collection<Object> loadAll(HostContext hc) throws StorableException
	{
		// Queries the table only while the cache is null: on the first call or after a failed
		// one. Later calls return a copy of the cached values, which includes keys inserted since.
		if (m_KeyByNumAndType == null)
		{
			m_KeyByNumAndType = new HashMap<String, Key>();
			// The identifier map is replaced together with the other map, so both caches are
			// rebuilt from the same rows.
			m_KeyById = new HashMap <Integer,Key>();
			ArrayList<Object> result = new ArrayList<Object>();
			QueryBuilder qbuilder = new QueryBuilder(hc);
			String request = qbuilder.createEquals(new Object[] {
					FinancialRepository.PKFF_FS_KEY.KEY_ID,
					FinancialRepository.PKFF_FS_KEY.KEY_NUMBER,
					FinancialRepository.PKFF_FS_KEY.KEY_TYPE }, "PKF_FS_KEY",null,null, FinancialRepository.PKFF_FS_KEY.KEY_ID, 2);
			try
			{
				hc.getDb().executeQuery(request, result,
						new ResultIterator<Collection<Object>>()
						{
							@Override
							public boolean process(int iIndex, ResultSet resultOfQuery,
									Collection<Object> obj) throws SQLException
									{
								Integer id = FinancialRepository.PKFF_FS_KEY.KEY_ID.getAsInteger(resultOfQuery);
								String keyNum = FinancialRepository.PKFF_FS_KEY.KEY_NUMBER.getAsString(resultOfQuery);
								Integer keyType = FinancialRepository.PKFF_FS_KEY.KEY_TYPE.getAsInteger(resultOfQuery);
								
								Key iKey = Key.getInstance(keyNum, keyType.shortValue());
								iKey.setIdentifier(id);
								iKey.setState(3);
								obj.add(iKey);
								// Rows whose number and type give the same toLibelle() overwrite
								// each other here. The returned list still holds all of them.
								m_KeyByNumAndType.put(iKey.toLibelle(), iKey);
								m_KeyById.put(id, iKey);
								return true;
									}
						});

			}
			catch (Exception e)
			{
				// The cache map is reset to null, so the next call queries again. The message
				// reports how many rows had been read before the error.
				m_KeyByNumAndType = null;
				StorableException se = new StorableException(e);
				se.setStorableMessage("LoadAll ERROR, unable to perform load all objects. "
						+ result.size() + "collect loaded!");
				throw se;
			}
			return result;
		}
		else
		{
			// Returns a new list each time, so callers can change it without touching the cache.
			return new ArrayList<Object>(m_KeyByNumAndType.values());
		}
	}

	/**
	 * In the current implementation, delete is not implements, no delete can be performed on key in database
	 * @param dbTransaction is bounded with a JDBC connection which will have to be use to execute queries.
	 * 
	 * */
	@Override
	public void delete(Object id, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) {}

	/**
	 * Reset ID in data table used
	 * */
	@Override
	protected Collection<SequenceNumberManager.SequenceIdentifier> getSequenceToReset() {
	 
		ArrayList<SequenceNumberManager.SequenceIdentifier> listOfSequenceId = new ArrayList<SequenceNumberManager.SequenceIdentifier>();
		SequenceNumberManager.SequenceIdentifier seqId = new SequenceNumberManager.SequenceIdentifier("PKF_FS_KEY", FinancialRepository.PKFF_FS_KEY.KEY_ID);
		listOfSequenceId.add(seqId);
		return listOfSequenceId;
 
}

	/**Load one object based on id provided in parameter, return null if not existing object.
	 * 
	 */
	@Override
	public Key load(Object id, HostContext hc) throws StorableException {
		// Load DB definition
		QueryBuilder qbuilder = new QueryBuilder(hc);
		Key result = null;

		String request = qbuilder.createEquals(new Object[] {
				 FinancialRepository.PKFF_FS_KEY.KEY_ID,
				 FinancialRepository.PKFF_FS_KEY.KEY_NUMBER,
				 FinancialRepository.PKFF_FS_KEY.KEY_TYPE }, "PKF_FS_KEY",
				 FinancialRepository.PKFF_FS_KEY.KEY_ID, id, true);
		
		 ArrayList<Key> processObj = new ArrayList<Key>();

		try
		{
			hc.getDb().executeQuery(request, processObj,
					new ResultIterator<ArrayList<Key>>()
			{
				
				
				
				@Override
				public boolean process(int iIndex, ResultSet resultOfQuery,
						ArrayList<Key> obj) throws SQLException  {
					Integer identifier = FinancialRepository.PKFF_FS_KEY.KEY_ID.getAsInteger(resultOfQuery);
					String keyNum = FinancialRepository.PKFF_FS_KEY.KEY_NUMBER.getAsString(resultOfQuery);
					Integer keyType = FinancialRepository.PKFF_FS_KEY.KEY_TYPE.getAsInteger(resultOfQuery);
					
					Key iKey = Key.getInstance(keyNum, keyType.shortValue());
					iKey.setIdentifier(identifier);
					iKey.setState(3);
					obj.add(iKey);
					// Returning false stops after the first row.
					return false;
				}
			});
		}
		catch (Exception e)
		{
			StorableException se = new StorableException(e);
			se.setStorableMessage("Load ERROR, unable to perform load for Key object. ");
			throw se;
		}
		if (processObj.size() !=0)
		{
			result = processObj.get(0);
		}
		/*Return the result*/
		return result;
	}
	
	/**
	 * Method to get the Key object associated with ID.
	 * This method should be call after load of all Key object
	 * @param keyID ID of the key wanted
	 * @return Key associated with the keyID parameter
	 */
	public static Key getKeyForID(int keyID)
	{
		Key iKey = null;
		if (m_KeyById != null)
		{
			iKey = m_KeyById.get(keyID);
		}
		return iKey;
	}
	
	/**
	 * The lookup string is keyNum followed by the decimal short. For example, ("AB", 3) becomes
	 * "AB3". A null keyNum gives "null3".
	 */
	protected static Key getKeyForNumAndType(String keyNum , short keyType)
	{
		StringBuffer buff = new StringBuffer();
		buff.append(keyNum);
		buff.append(keyType);
		Key iKey = null;
		if (m_KeyByNumAndType != null)
		{
			iKey = m_KeyByNumAndType.get(buff.toString());
		}
		return iKey;
	}

}
