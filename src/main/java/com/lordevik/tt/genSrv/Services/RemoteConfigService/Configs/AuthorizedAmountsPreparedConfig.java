/*
 * Holds five per-user slots, each a type code and the id of a saved amounts-list config, and moves
 * them between one row of PKF_RCS_AUTH_AMOUNTS, a copy, and a binary field of a ConfigObject. The
 * insert, delete and select queries all key on getDbUniqueId(). insertIntoConfigObject resolves
 * the referenced lists through an IConfigsProvider, then encodes each present slot as a type word,
 * its sorted amounts and a 0xFFFFFFFF terminator. Before the row is inserted, beforeInsert marks
 * each referenced list config as queue-blocked and fires a modify event for it.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.Conversion.RoundedConversion;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.callbacks.PreparedConfigModifyEvent;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * AuthorizedAmountsPreparedConfig corresponds to storaging Authorized Amounts parameter
 */
public class AuthorizedAmountsPreparedConfig extends PreparedConfig
{
	/** SERIAL VERSION UID. */
	private static final long serialVersionUID = 8329235886825651536L;

	/** array element type "Authorized amount" */
	public static final int AUTHORIZED_AMOUNTS = 1;
	/** array element type "Forbidden amount" */
	public static final int FORBIDDEN_AMOUNTS = 2;
	/** end-of-list marker written after each user's amounts */
	private static final long O_FFFFFFFF = 0xFFFFFFFFL;
	
	/**
	 * Type code per slot. -1 leaves the slot out of the encoding entirely; 0 and 3 write only the
	 * type and the terminator. Any other value makes insertIntoConfigObject fetch the list named
	 * by the matching m_listIdForUserN. Slot 1 starts at 3 and the other slots start at -1, so a
	 * fresh object encodes just one slot.
	 */
	private Integer m_typeForUser1 = 3;
	private Integer m_typeForUser2 = -1;
	private Integer m_typeForUser3 = -1;
	private Integer m_typeForUser4 = -1;
	private Integer m_typeForUser5 = -1;

	/**
	 * Id of the saved SimpleConfig behind each slot's amounts list, with -1 meaning none.
	 * beforeInsert skips -1, but it blocks any other id whatever the slot's type.
	 */
	private Integer m_listIdForUser1 = -1;
	private Integer m_listIdForUser2 = -1;
	private Integer m_listIdForUser3 = -1;
	private Integer m_listIdForUser4 = -1;
	private Integer m_listIdForUser5 = -1;
   
	/**
	 * Gets INSERT query to set data to database
	 * @return Array of strings with supported SQL queries
	 */
    public String[] buildInsertQueries()
	{
		// There is exactly one statement, because all ten user columns live in a single row keyed
		// by CONFIG_ID.
		String strInsert[] = new String[1];
		
		// Columns and values are paired by position, so both arrays must keep the same order:
		// CONFIG_ID, the five types, then the five list ids.
		strInsert[0] = m_qBuild.createInsert("PKF_RCS_AUTH_AMOUNTS",
				new Object[]{RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.CONFIG_ID,
		                     RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER1_TYPE,
		                     RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER2_TYPE,
						 	 RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER3_TYPE,
					 	 	 RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER4_TYPE,
					 	 	 RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER5_TYPE,
		                     RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER1_LIST_CONFIG_ID,
					 	 	 RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER2_LIST_CONFIG_ID,
					 	 	 RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER3_LIST_CONFIG_ID,
					 	 	 RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER4_LIST_CONFIG_ID,
					 	 	 RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER5_LIST_CONFIG_ID},
				new Object[]{getDbUniqueId(), 
				             getTypeForUser1(),
		                     getTypeForUser2(),
						 	 getTypeForUser3(),
					 	 	 getTypeForUser4(),
					 	 	 getTypeForUser5(),
		                     getListIdForUser1(),
					 	 	 getListIdForUser2(),
					 	 	 getListIdForUser3(),
					 	 	 getListIdForUser4(),
					 	 	 getListIdForUser5()});
		return strInsert;
	}

	/**
	 * Gets DELETE query deleting data from database
	 * @return Array of strings with supported SQL queries
	 */
    public String[] buildDeleteQueries()
	{
		String strDelete[] = new String[1];
		
		// Removes only this config's row from PKF_RCS_AUTH_AMOUNTS; the amounts-list configs it
		// references are not touched by this statement.
		strDelete[0] = m_qBuild.createDelete("PKF_RCS_AUTH_AMOUNTS", 
				new Object[]{RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.CONFIG_ID},			
				new Object[]{getDbUniqueId()});
		return strDelete;
	}
    
    /**
     * Fill object from DB 
     * @throws Exception
     */
    public void createConfigFromDb() throws Exception
    {
        // Builds a select of the ten user columns from PKF_RCS_AUTH_AMOUNTS where CONFIG_ID equals
        // this object's getDbUniqueId().
        String strInsert = m_qBuild.createEquals(
        		new Object[] {RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER1_TYPE,
				 	 	 	  RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER2_TYPE,
				 	 	 	  RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER3_TYPE,
				 	 	 	  RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER4_TYPE,
				 	 	 	  RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER5_TYPE,
				 	 	 	  RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER1_LIST_CONFIG_ID,
				 	 	 	  RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER2_LIST_CONFIG_ID,
				 	 	 	  RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER3_LIST_CONFIG_ID,
				 	 	 	  RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER4_LIST_CONFIG_ID,
				 	 	 	  RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER5_LIST_CONFIG_ID},
				new Object[]{"PKF_RCS_AUTH_AMOUNTS"},
				new Object[]{RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.CONFIG_ID},
				new Object[]{getDbUniqueId()},
				false);
        // Fields change only inside process, so any field the callback never reaches keeps its
        // earlier value, such as the defaults of 3 and -1.
        m_dbConnection.executeQuery(strInsert, null, new ResultIterator() {
			public boolean process(int iIndex,
								   ResultSet result,
								   Object oObjectToStoreResultsIn) throws SQLException
			{
            	// Copies each column through its repository descriptor's getAsInteger. A slot's
            	// type and list id are always written together, so they stay paired.
            	setTypeForUser1((RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER1_TYPE.getAsInteger(result)));
            	setTypeForUser2((RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER2_TYPE.getAsInteger(result)));
            	setTypeForUser3((RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER3_TYPE.getAsInteger(result)));
            	setTypeForUser4((RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER4_TYPE.getAsInteger(result)));
            	setTypeForUser5((RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER5_TYPE.getAsInteger(result)));
            	setListIdForUser1((RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER1_LIST_CONFIG_ID.getAsInteger(result)));
            	setListIdForUser2((RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER2_LIST_CONFIG_ID.getAsInteger(result)));
            	setListIdForUser3((RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER3_LIST_CONFIG_ID.getAsInteger(result)));
            	setListIdForUser4((RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER4_LIST_CONFIG_ID.getAsInteger(result)));
            	setListIdForUser5((RemoteConfigRepository.PKF_RCS_AUTH_AMOUNTS.USER5_LIST_CONFIG_ID.getAsInteger(result)));
				
				return false;
			}
		});
    }
    
	/**
	 * Returns the implementation of a copy() method in.
	 * 
	 * @return Implementation to return
	 */
	public PreparedConfig getCopyImpl()
	{
		// Builds a new instance by hand and copies the slots one by one, rather than sharing field
		// references.
		AuthorizedAmountsPreparedConfig result = new AuthorizedAmountsPreparedConfig();

		// Slot 1 is copied only when its list id is non-null; in that case its type must also be
		// non-null, or intValue throws. For example, list id 7 with type 1 is copied as 7 and 1. A
		// null list id yields -1 and -1, whatever the type was.
		if(getListIdForUser1()!=null)
		{
			result.setListIdForUser1(getListIdForUser1().intValue());
			result.setTypeForUser1(getTypeForUser1().intValue());
		}
		else
		{
			result.setListIdForUser1(-1);
			result.setTypeForUser1(-1);
		}
		
		if(getListIdForUser2()!=null)
		{
			result.setListIdForUser2(getListIdForUser2().intValue());
			result.setTypeForUser2(getTypeForUser2().intValue());
		}
		else
		{
			result.setListIdForUser2(-1);
			result.setTypeForUser2(-1);
		}
		
		if(getListIdForUser3()!=null)
		{
			result.setListIdForUser3(getListIdForUser3().intValue());
			result.setTypeForUser3(getTypeForUser3().intValue());
		}
		else
		{
			result.setListIdForUser3(-1);
			result.setTypeForUser3(-1);
		}
		
		if(getListIdForUser4()!=null)
		{
			result.setListIdForUser4(getListIdForUser4().intValue());
			result.setTypeForUser4(getTypeForUser4().intValue());
		}
		else
		{
			result.setListIdForUser4(-1);
			result.setTypeForUser4(-1);
		}
		
		if(getListIdForUser5()!=null)
		{
			result.setListIdForUser5(getListIdForUser5().intValue());
			result.setTypeForUser5(getTypeForUser5().intValue());
		}
		else
		{
			result.setListIdForUser5(-1);
			result.setTypeForUser5(-1);
		}

		
		return result;
	}    
    
    /**
	 * Methods inserts data from this object into ConfigObject.
	 * 
	 * @param configObject configObject into which to insert data
	 * @param configsProvider IConfigsProvider
	 */
    public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider)
    {  
    	// These lists stay null for slots whose type is -1, 0 or 3. The encoder below checks for
    	// null before writing amounts.
    	List<Double> listForUser1 = null;
    	List<Double> listForUser2 = null;
    	List<Double> listForUser3 = null;
    	List<Double> listForUser4 = null;
    	List<Double> listForUser5 = null;
    	
    	AuthorizedAmountsListPreparedConfig listForUser1Config = null;
    	AuthorizedAmountsListPreparedConfig listForUser2Config = null;
    	AuthorizedAmountsListPreparedConfig listForUser3Config = null;
    	AuthorizedAmountsListPreparedConfig listForUser4Config = null;
    	AuthorizedAmountsListPreparedConfig listForUser5Config = null;
    	
        try
        {        
        	// Switching on the boxed type unboxes it, so a null type throws here and ends in the
        	// RuntimeException below.
        	switch(m_typeForUser1)
            {
            	case -1:
            	case 0:
            	case 3:
            		break;
            	default:
            		// Resolves in two steps: the list id becomes a saved SimpleConfig, and that
            		// becomes its saved PreparedConfig. The cast means a config of another class
            		// throws ClassCastException, which the generic catch turns into a
            		// RuntimeException.
            		listForUser1Config = (AuthorizedAmountsListPreparedConfig)configsProvider.getSavedPreparedConfig(
    				 	configsProvider.getSavedSimpleConfig(m_listIdForUser1));
    		
            		// A missing list is treated as fatal for the whole encoding, so no partial
            		// misc value is written in this case.
            		if(listForUser1Config == null)
            			throw new Exception("PreparedConfig (Amounts list for user 1) for Id " + 
    						getListIdForUser1() + " not found");
            		listForUser1 = listForUser1Config.getValues();
            		break;
            }
        	
            // Same lookup as slot 1, using m_listIdForUser2.
            switch(m_typeForUser2)
            {
            	case -1:
            	case 0:
            	case 3:
            		break;
            	default:
            		listForUser2Config = (AuthorizedAmountsListPreparedConfig)configsProvider.getSavedPreparedConfig(
            				configsProvider.getSavedSimpleConfig(m_listIdForUser2));
            		
                	if(listForUser2Config == null)
                		throw new Exception("PreparedConfig (Amounts list for user 2) for Id " + 
    						getListIdForUser2() + " not found");
                	listForUser2 = listForUser2Config.getValues();
                	break;
            }
                
            // Same lookup as slot 1, using m_listIdForUser3.
            switch(m_typeForUser3)
        	{
            	case -1:
            	case 0:
            	case 3:
            		break;
            	default:
            		listForUser3Config = (AuthorizedAmountsListPreparedConfig)configsProvider.getSavedPreparedConfig(
    					configsProvider.getSavedSimpleConfig(m_listIdForUser3));
            		
            		if(listForUser3Config == null)
            			throw new Exception("PreparedConfig (Amounts list for user 3) for Id " + 
            				getListIdForUser3() + " not found");
            		listForUser3 = listForUser3Config.getValues();
            		break;
        	}
            
            // Same lookup as slot 1, using m_listIdForUser4.
            switch(m_typeForUser4)
            {
            	case -1:
            	case 0:
            	case 3:
            		break;
            	default:
            		listForUser4Config = (AuthorizedAmountsListPreparedConfig)configsProvider.getSavedPreparedConfig(
            				configsProvider.getSavedSimpleConfig(m_listIdForUser4));
            		
                	if(listForUser4Config == null)
                		throw new Exception("PreparedConfig (Amounts list for user 4) for Id " + 
                			getListIdForUser4() + " not found");
                	listForUser4 = listForUser4Config.getValues();
                	break;
            }
            
            // Same lookup as slot 1, using m_listIdForUser5.
            switch(m_typeForUser5)
            {
               	case -1:
            	case 0:
            	case 3:
            		break;
            	default:
            		listForUser5Config = (AuthorizedAmountsListPreparedConfig)configsProvider.getSavedPreparedConfig(
         				configsProvider.getSavedSimpleConfig(m_listIdForUser5));
        		
            		if(listForUser5Config == null)
            			throw new Exception("PreparedConfig (Amounts list for user 5) for Id " + 
    					getListIdForUser5() + " not found");
            		listForUser5 = listForUser5Config.getValues();
            		break;
            }
        }
        catch (SQLException e)
        {
			// Both catch blocks log the message and the event, then throw a RuntimeException with
			// a fixed text. The original exception is only logged and is not attached as a cause.
			m_server.debug("In AuthorizedAmountsPreparedConfig.insertIntoConfigObject(): " + 
			   e.getMessage(), Log.EXCEPTION, this);			
			m_server.logEvent(e);
			
			throw new RuntimeException("Unexpected Exception in " +
									   "AuthorizedAmountsPreparedConfig.insertIntoConfigObject()");
		} 
        catch (Exception e)
		{
			m_server.debug("In AuthorizedAmountsPreparedConfig.insertIntoConfigObject(): " + 
				e.getMessage(), Log.EXCEPTION, this);			
			m_server.logEvent(e);
			
			throw new RuntimeException("Unexpected Exception in " +
									   "AuthorizedAmountsPreparedConfig.insertIntoConfigObject()");
		}
        
        // Layout is 4-byte words. Example: slot 1 has type 3, slot 2 has type 1 with list [5.0,
        // 2.5], and the rest are -1. That gives 3, FFFFFFFF, 1, then the converted values of 2.5
        // and 5.0, then FFFFFFFF: six words, 24 bytes.
        ProtocolBuffer buffer = new ProtocolBuffer("");
		try
		{
			// Slots are written in order 1 to 5. A -1 slot adds no bytes, so a reader cannot tell
			// which user a block belongs to except by counting the blocks.
			if(m_typeForUser1!=-1)
			{
				ReadWrite.writeUBytesLong(buffer, m_typeForUser1, 4);
				if(m_typeForUser1!=0 && m_typeForUser1!=3 && null != listForUser1)
				{
					// Sorts in place, so amounts always go out in ascending order, whatever order
					// getValues returned.
					Collections.sort(listForUser1);
					for (int i=0; i< listForUser1.size(); i++)
				    {
						// Each amount goes through RoundedConversion.DoubleTodoubleX100, is cast
						// to int and is written as a 4-byte unsigned word.
						ReadWrite.writeUBytesLong(buffer, (int) RoundedConversion.DoubleTodoubleX100(listForUser1.get(i)), 4);
				    }
				}
				/* end of list */
				ReadWrite.writeUBytesLong(buffer, O_FFFFFFFF, 4);
			}
			
			// Slot 2 is encoded like slot 1: type word, sorted amounts only for types other than 0
			// and 3, then the terminator.
			if(m_typeForUser2!=-1)
			{
				ReadWrite.writeUBytesLong(buffer, m_typeForUser2, 4);
				if(m_typeForUser2!=0 && m_typeForUser2!=3 && null != listForUser2)
				{
					Collections.sort(listForUser2);
					for (int i=0; i< listForUser2.size(); i++)
				    {
						ReadWrite.writeUBytesLong(buffer, (int) RoundedConversion.DoubleTodoubleX100(listForUser2.get(i)), 4);
				    }
				}
				/* end of list */
				ReadWrite.writeUBytesLong(buffer, O_FFFFFFFF, 4);
			}
			
			// Slot 3 is encoded like slot 1.
			if(m_typeForUser3!=-1)
			{
				ReadWrite.writeUBytesLong(buffer, m_typeForUser3, 4);
				if(m_typeForUser3!=0 && m_typeForUser3!=3 && null != listForUser3)
				{
					Collections.sort(listForUser3);
					for (int i=0; i< listForUser3.size(); i++)
				    {
						ReadWrite.writeUBytesLong(buffer, (int) RoundedConversion.DoubleTodoubleX100(listForUser3.get(i)), 4);
				    }
				}
				/* end of list */
				ReadWrite.writeUBytesLong(buffer, O_FFFFFFFF, 4);
			}
			
			// Slot 4 is encoded like slot 1.
			if(m_typeForUser4!=-1)
			{
				ReadWrite.writeUBytesLong(buffer, m_typeForUser4, 4);
				if(m_typeForUser4!=0 && m_typeForUser4!=3 && null != listForUser4)
				{
					Collections.sort(listForUser4);
					for (int i=0; i< listForUser4.size(); i++)
				    {
						ReadWrite.writeUBytesLong(buffer, (int) RoundedConversion.DoubleTodoubleX100(listForUser4.get(i)), 4);
				    }
				}
				/* end of list */
				ReadWrite.writeUBytesLong(buffer, O_FFFFFFFF, 4);
			}
			
			// Slot 5 is encoded like slot 1.
			if(m_typeForUser5!=-1)
			{
				ReadWrite.writeUBytesLong(buffer, m_typeForUser5, 4);
				if(m_typeForUser5!=0 && m_typeForUser5!=3 && null != listForUser5)
				{
					Collections.sort(listForUser5);
					for (int i=0; i< listForUser5.size(); i++)
				    {
						ReadWrite.writeUBytesLong(buffer, (int) RoundedConversion.DoubleTodoubleX100(listForUser5.get(i)), 4);
				    }
				}
				/* end of list */
				ReadWrite.writeUBytesLong(buffer, O_FFFFFFFF, 4);
			}
		}
		catch (CodecException e)
		{
			// A codec failure is only logged. Execution then falls through, so whatever bytes were
			// written before the failure are still stored below.
			m_server.logEvent(e);
		}
		// Overwrites the AUTHORIZED_AMOUNTS value in the misc section, creating that section if it
		// does not exist yet.
		configObject.getOrCreateMiscConfigObject()
			.setValue(MiscConfigObject.AUTHORIZED_AMOUNTS, buffer.getBytes());
    }

    /**
     * Gets Id of list of Authorized amounts
     * @return the Id of list of Authorized amounts
     */
	public Integer getListIdForUser1()
	{
		return m_listIdForUser1;
	}

	/**
	 * Sets Id of list of Authorized amounts
	 * @param listIdForUser1  the Id of list of Authorized amounts to set
	 */
	public void setListIdForUser1(Integer listIdForUser1)
	{
		// The id is stored as given. A null id makes getCopyImpl reset slot 1 to -1 and -1, and
		// configIdBlockUpdateMap unboxes it when comparing with -1, so a null reaching
		// beforeInsert throws.
		m_listIdForUser1 = listIdForUser1;
	}
	
	 /**
     * Gets Id of list of Authorized amounts
     * @return the Id of list of Authorized amounts
     */
	public Integer getListIdForUser2()
	{
		return m_listIdForUser2;
	}

	/**
	 * Sets Id of list of Authorized amounts
	 * @param listIdForUser2  the Id of list of Authorized amounts to set
	 */
	public void setListIdForUser2(Integer listIdForUser2)
	{
		m_listIdForUser2 = listIdForUser2;
	}
	
	 /**
     * Gets Id of list of Authorized amounts
     * @return the Id of list of Authorized amounts
     */
	public Integer getListIdForUser3()
	{
		return m_listIdForUser3;
	}

	/**
	 * Sets Id of list of Authorized amounts
	 * @param listIdForUser3  the Id of list of Authorized amounts to set
	 */
	public void setListIdForUser3(Integer listIdForUser3)
	{
		m_listIdForUser3 = listIdForUser3;
	}
		
	 /**
     * Gets Id of list of Authorized amounts
     * @return the Id of list of Authorized amounts
     */
	public Integer getListIdForUser4()
	{
		return m_listIdForUser4;
	}

	/**
	 * Sets Id of list of Authorized amounts
	 * @param listIdForUser4  the Id of list of Authorized amounts to set
	 */
	public void setListIdForUser4(Integer listIdForUser4)
	{
		m_listIdForUser4 = listIdForUser4;
	}
	
	 /**
     * Gets Id of list of Authorized amounts
     * @return the Id of list of Authorized amounts
     */
	public Integer getListIdForUser5()
	{
		return m_listIdForUser5;
	}

	/**
	 * Sets Id of list of Authorized amounts
	 * @param listIdForUser5  the Id of list of Authorized amounts to set
	 */
	public void setListIdForUser5(Integer listIdForUser5)
	{
		m_listIdForUser5 = listIdForUser5;
	}
	
	/**
	 * The type accessors hold boxed values and the setters accept null. insertIntoConfigObject
	 * unboxes every type in its switches, so each type must be non-null before encoding.
	 */
	public Integer getTypeForUser1()
	{
		return m_typeForUser1;
	}
	
	public void setTypeForUser1(Integer typeForUser1)
	{
		m_typeForUser1 = typeForUser1;
	 }
	
	public Integer getTypeForUser2()
	{
		return m_typeForUser2;
	}
	
	public void setTypeForUser2(Integer typeForUser2)
	{
		m_typeForUser2 = typeForUser2;
	 }
	
	public Integer getTypeForUser3()
	{
		return m_typeForUser3;
	}
	
	public void setTypeForUser3(Integer typeForUser3)
	{
		m_typeForUser3 = typeForUser3;
	 }
	
	public Integer getTypeForUser4()
	{
		return m_typeForUser4;
	}
	
	public void setTypeForUser4(Integer typeForUser4)
	{
		m_typeForUser4 = typeForUser4;
	 }
	
	public Integer getTypeForUser5()
	{
		return m_typeForUser5;
	}
	
	public void setTypeForUser5(Integer typeForUser5)
	{
		m_typeForUser5 = typeForUser5;
	 }

	 /**
	 * {@inheritDoc}
	 * Actions performed before getting into the database only
	 * <ul>
	 * <li>Blocks the referenced amount lists</li>
	 * </ul>
	 */
	protected void beforeInsert() throws Exception
	{
		// Runs the parent's pre-insert steps first. Any exception from them stops the referenced
		// lists from being blocked.
		super.beforeInsert();
		
		ConfigsProvider configsProvider = m_server.getConfigsProvider();
		
		// Every slot's list id is processed, including slots whose type is 0 or 3, as long as the
		// id is not -1.
		configIdBlockUpdateMap(configsProvider, getListIdForUser1());
		configIdBlockUpdateMap(configsProvider, getListIdForUser2());
		configIdBlockUpdateMap(configsProvider, getListIdForUser3());
		configIdBlockUpdateMap(configsProvider, getListIdForUser4());
		configIdBlockUpdateMap(configsProvider, getListIdForUser5());
	}
	
	/**
	 * Marks the saved list config as queue-blocked and fires a modify event for it.
	 * @param configsProvider
	 * @param listId
	 * @throws Exception
	 */
	private void configIdBlockUpdateMap(ConfigsProvider configsProvider, Integer listId) throws Exception
	{
		// Comparing the Integer with -1 unboxes it, so a null id throws here instead of being
		// skipped.
		if(listId != -1)
		{
			// If the lookup or the update throws, the exception propagates out of beforeInsert,
			// and any slots later in the order are not blocked.
			SimpleConfig simpleConfig = configsProvider.getSavedSimpleConfig(listId);
			// The server is set before updating, so the SimpleConfig carries this config's server
			// when it is stored and when the event is fired.
			simpleConfig.setServer(m_server);
			// Sets the blocked flag on the fetched copy, and updateSimpleConfig writes it back
			// through the provider.
			simpleConfig.setQueueBlocked(true);
			configsProvider.updateSimpleConfig(simpleConfig);
			
			try
			{
				// A failure to fire the event is logged and swallowed. The block already written
				// by updateSimpleConfig stays in place.
				m_server.fireEvent(new PreparedConfigModifyEvent(simpleConfig));
			}
			catch (Exception e)
			{
				m_server.debug("In AuthorizedAmountsPreparedConfig.beforeInsert(): " + e.getMessage(), Log.EXCEPTION, this);
				m_server.logEvent(e);
			}
		}
	}

	/**
	 * Declared to throw Exception but the body never does, so every slot combination passes,
	 * including a type other than -1, 0 or 3 with list id -1.
	 */
	@Override
	protected void CheckValidityForSoap() throws Exception
	{
		// no check
	}
}
