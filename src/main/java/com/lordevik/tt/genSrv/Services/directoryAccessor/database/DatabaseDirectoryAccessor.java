/*
 * Implements the directory accessor plugin over a database table of entities holding an id, a name
 * and a creator id. Each entity's attributes are stored apart through a property storage manager
 * keyed by the entity id. init must run first, because it sets up the host, query builder,
 * property storage and id sequence that every other method uses. Reads build an equality query and
 * let a result callback turn each row into an Entity through loadEntity; they log database errors
 * rather than throw them. Writes run in a host transaction that is rolled back and wrapped on
 * failure, and each successful create, delete or save is announced to the host with a change
 * event.
 */
package com.lordevik.tt.genSrv.Services.directoryAccessor.database;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.IntervalSequenceNumber;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.UserAdministrator.PropertyStorageException;
import com.lordevik.tt.genSrv.Services.UserAdministrator.PropertyStorageManager;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserAdminKeyMapper;
import com.lordevik.tt.genSrv.Services.directoryAccessor.DirectoryAccessorException;
import com.lordevik.tt.genSrv.Services.directoryAccessor.Entity;
import com.lordevik.tt.genSrv.Services.directoryAccessor.EntityNameException;
import com.lordevik.tt.genSrv.Services.directoryAccessor.EntityNotFoundException;
import com.lordevik.tt.genSrv.Services.directoryAccessor.IDirectoryAccessorHost;
import com.lordevik.tt.genSrv.Services.directoryAccessor.IDirectoryAccessorPlugin;
import com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity;
import com.lordevik.tt.genSrv.Services.directoryAccessor.IKeyMapper;
import com.lordevik.tt.genSrv.Services.directoryAccessor.event.DirectoryAccessorAddedEvent;
import com.lordevik.tt.genSrv.Services.directoryAccessor.event.DirectoryAccessorEvent;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;

/**
 * DIRECTORY ACCESSOR PLUGIN connected on database
 */
@SuppressWarnings("unchecked")
public class DatabaseDirectoryAccessor implements IDirectoryAccessorPlugin
{

    /**
     * Key passed along with the property reader to PropertyStorageManager.init.
     */
    public static final String IDINI_PROP_STORAGE = "propertyStorer";
    /**
     * id ini for the user id provider
     */
    public static final String IDINI_USERID_PROVIDER = "userID.Provider";
    /**
     * default user id provider
     */
    public static final String DEFAULT_USERID_PROVIDER = "com.lordevik.tt.genSrv.Services.directoryAccessor.database.UserAdminUserIDProvider";
    
    /**
     * object to manage all properties
     * by storing them on database
     */
    private PropertyStorageManager m_propStorage;
    
    /**
     * Builds the SQL text for every select, insert, update and delete issued here.
     */
    private QueryBuilder m_qb;
    
    /**
     * this object serializes all the saves
     * made through this accessor
     */
    private Object m_lockSave = new Object();

	/**
	 * Hands out new entity ids for ENTITY_ID of GEN_DA_ENTITY, starting at 1 as set in init.
	 */
	private IntervalSequenceNumber m_seqNbr;

    /**
     * service
     */
    private IDirectoryAccessorHost m_serviceContext;
    
    private PropertyReader m_rdr;
    
    protected PropertyReader getPropertyReader()
    {
        return m_rdr;
    }
    
    /**
     * return the context
     * of the service
     * @return the context
     * of the service
     */
    protected IDirectoryAccessorHost getHost()
    {
        return m_serviceContext;
    }
    
    /**
     * Every field used below is null until it is assigned here, so this must be called before any
     * other method.
     */
    public void init(IDirectoryAccessorHost host, PropertyReader rdr) throws Exception
    {
        m_serviceContext = host;
        m_rdr = rdr;
        m_propStorage = new PropertyStorageManager();
        m_propStorage.init(rdr, IDINI_PROP_STORAGE, host);
        m_qb=new QueryBuilder(host);
        m_seqNbr=new IntervalSequenceNumber(DatabaseDARepository.ENTITY.NAME,
        							DatabaseDARepository.ENTITY.ENTITY_ID,
        									host);
        // Ids start at 1, which keeps them above the -1 that createEntity passes to
        // checkUniqueName to mean no existing entity.
        m_seqNbr.setBeginList(1);
        m_seqNbr.init(host.getDb());
    }

    /**
     * 
     * return key mapper class
     * @return key mapper class
     */
    public IKeyMapper getKeyMapper()
    {
        return new UserAdminKeyMapper();
    }

    /**
     * return all entities of a owner
     * @param groupId id of owner
     * only entity of this group will be
     * got
     * @return command entities get
     */
    public Collection getEntities(final int groupId,final Class classAttr,final boolean getAllAttr)
    {
        String strQuery=m_qb.createEquals(null,
        							DatabaseDARepository.ENTITY.NAME,
        							DatabaseDARepository.ENTITY.CREATOR_ID,
        							groupId,
        							true);
        Collection colEnt=new LinkedList();
        try
		{
			// The callback gets colEnt as obj, loads each row with its properties and appends it,
			// and returning true keeps the iteration going.
			this.getHost().getDb().executeQuery(strQuery,colEnt,new ResultIterator()
			{
				public boolean process(int iIndex, ResultSet rs, Object obj) 
								throws Exception
				{
					Entity ent=loadEntity(classAttr,getAllAttr,rs);
					((Collection)obj).add(ent);
					return true;
				}
			});
		} catch (Exception e) {getHost().logEvent(e);}
        // A failed query or property load is only logged, so an error shows up as a short or empty
        // collection rather than an exception.
        return colEnt;
    }

    /**
     * return the entity by its name
     *	the owner id is not verified
     * @param name name of the entity
     * @return entity
     * @throws EntityNotFoundException if
     * entity does not exist
     */
    public IEntity getEntity(final String name,final Class classAttr,final boolean getAllAttr)  throws EntityNotFoundException
     {
        String strQuery=m_qb.createEquals(null,
        							DatabaseDARepository.ENTITY.NAME,
        							DatabaseDARepository.ENTITY.ENTITY_NAME,
        							name,
        							true);
        // One-slot array so the anonymous callback can hand back the entity it builds.
        final Entity[] ent=new Entity[1];
        try
		{
			this.getHost().getDb().executeQuery(strQuery,ent,new ResultIterator()
			{
				public boolean process(int iIndex, ResultSet rs, Object obj) 
								throws Exception
				{
					((Entity[])obj)[0]=loadEntity(classAttr,getAllAttr,rs);
					// Returning false stops after the first row, so if several rows share the
					// name, only the first one read is returned.
					return false;
				}
			});
		} catch (Exception e) {getHost().logEvent(e);}
        // Also reached when the query failed and was only logged, so a database error surfaces
        // here as not found.
        if(ent[0] == null) throw new EntityNotFoundException("entity name: "+name);
        return ent[0];
    }
    
    /**
     * load entity from rs
     * @param classAttr
     * @param getAllAttr
     * @param rs
     * @throws SQLException
     * @throws PropertyStorageException
     */
    private Entity loadEntity(Class classAttr,boolean getAllAttr,ResultSet rs) 
    			throws SQLException,PropertyStorageException
    {
    	int id=DatabaseDARepository.ENTITY.ENTITY_ID.getAsInt(rs);
    	// One property load per row, so reading n entities makes n extra storage calls.
    	Map props=this.m_propStorage.load(id);
        Entity ent=new Entity(id,
        				DatabaseDARepository.ENTITY.ENTITY_NAME.getAsString(rs),
        				classAttr,
        				props,
        				getAllAttr,
        				getKeyMapper());    	
        return ent;
    }
    
    /**
     * create the entity for the user
     * @param creatorId user id
     * @param name name for the new entity
     * @return entity
     * @throws DirectoryAccessorException
     */
    public IEntity createEntity(int creatorId,String name) throws DirectoryAccessorException
    {
    	try
    	{
    		// Takes the next id and locks the sequence; the outer finally unlocks it on every
    		// path, including a name clash or a failed insert.
    		int id=this.m_seqNbr.getNumberAndLock();
	        Entity ent=new Entity(id,name);
	        // Passing -1 means no existing entity may hold this name, so any matching row raises
	        // EntityNameException before the insert.
	        this.checkUniqueName(name,-1);
	        DbField[] fields={	DatabaseDARepository.ENTITY.ENTITY_ID,
	        					DatabaseDARepository.ENTITY.CREATOR_ID,
	        					DatabaseDARepository.ENTITY.ENTITY_NAME};
	        // Values line up with the fields by position: ENTITY_ID, CREATOR_ID, ENTITY_NAME.
	        Object[] values={id,creatorId,name};
	        String strQuery=this.m_qb.createInsert(DatabaseDARepository.ENTITY.NAME,
	        						fields,values);
	        Transaction transac=null;
	        try
			{
				transac=this.getHost().getDb().getTransaction();
				transac.initTransaction();
				transac.doUpdate(strQuery);
		        transac.commit();
			}
			catch(Exception ex)
			{
				this.getHost().logEvent(ex);
				// Rollback errors are swallowed so the caller receives the wrapped exception
				// below.
				try {if(transac!=null)transac.rollback();}catch(SQLException err){};
				throw new DirectoryAccessorException("Database Exception (see log file)");
			}finally {if(transac!=null)transac.close();}
			//notify the creation the new entity
			{
				// Reached only after a commit, because every failure above leaves through a throw.
				this.getHost().notifyChanges(new DirectoryAccessorAddedEvent(ent.getID(), ent.getName()));
			}
	        return ent;
    	}
    	finally
    	{
    		this.m_seqNbr.unlock();
    	}
    }
    
    /**
     * delete the entity
     * @param entityId id of entity
     * @throws DirectoryAccessorException
     */
    public void deleteEntity(int entityId) throws DirectoryAccessorException
    {
        Transaction transac=null;
        try
		{
			transac=this.getHost().getDb().getTransaction();
			transac.initTransaction();
			Integer ID=entityId;
	        String strUpdate=this.m_qb.createDelete(DatabaseDARepository.ENTITY.NAME,
	        								DatabaseDARepository.ENTITY.ENTITY_ID,
	        								ID);
	        // Exactly one row must be deleted. Zero means no such id, and the first catch rolls
	        // back and rethrows that EntityNotFoundException unwrapped.
	        if(transac.doUpdate(strUpdate)!=1)
				throw new EntityNotFoundException("can not delete entity id "+entityId);
	        // The properties are removed in the same transaction, so the row and its attributes
	        // are committed or rolled back together.
	        this.m_propStorage.deleteAll(ID,transac);
	        transac.commit();
        }
        catch(EntityNotFoundException ex)
		{
			try {if(transac!=null)transac.rollback();}catch(SQLException err){};
			throw ex;
		}
        catch(Exception ex)
		{
			this.getHost().logEvent(ex);
			try {if(transac!=null)transac.rollback();}catch(SQLException err){};
			throw new DirectoryAccessorException("Database Exception (see log file)");
		}finally {if(transac!=null)transac.close();}
        //notify the deleting
        {
            // Sent only after a successful commit; saves send the same event type.
            this.getHost().notifyChanges(new DirectoryAccessorEvent(entityId));
        }
    }
    
    /**
     * verify if the entity name is unique
     * @param name
     * @return true if the name is unique
     * @throws DirectoryAccessorException
     */
    private boolean checkUniqueName(String name,final int entityid) throws DirectoryAccessorException,EntityNameException
    {
        String strQuery=m_qb.createEquals(null,
				DatabaseDARepository.ENTITY.NAME,
				DatabaseDARepository.ENTITY.ENTITY_NAME,
				name,
				true);
        // The row count returned by executeQuery decides the outcome, and the callback keeps the
        // id of the last row read.
        int nb=0;
        final Integer idGot[]=new Integer[1];
        try {nb=this.getHost().getDb().executeQuery(strQuery,idGot,new ResultIterator()
				        {
				        	public boolean process(int iIndex, ResultSet rs, Object obj) throws Exception
				        	{
				        		(((Object[])obj)[0])=DatabaseDARepository.ENTITY.ENTITY_ID.getAsInteger(rs);
				        		return true;
				        	}
				        });}
        catch(Exception e){getHost().logEvent(e);throw new DirectoryAccessorException("Database Exception (see log file)");}
        // Two or more holders of the name are always a clash, whatever entityid is.
        if(nb>1)throw new EntityNameException(name);
        if(nb==1)
        {
        	// A positive entityid names an existing entity, and the single holder must be that
        	// entity. Example: saving id 5 with name x returns false if x belongs to 5, and throws
        	// if x belongs to 7.
        	if(entityid > 0)
        	{
        		if(idGot[0].intValue() != entityid) throw new EntityNameException(name);
        		// False tells saveEntity that the row already carries this name, so no rename
        		// update is needed.
        		return false;//not a new entity
        	}
        	else
        		throw new EntityNameException(name);
        }
        // No row has the name, so it is free and saveEntity will write it.
        return true;
    }

    /**
     * save an entity
     * @param entity
     * @throws DirectoryAccessorException
     */
    public void saveEntity(IEntity entity) throws DirectoryAccessorException
    {
    	// Saves run one at a time on this lock, so the name checks and writes of two saves through
    	// this accessor cannot interleave.
    	synchronized (m_lockSave)
		{
    		// Runs before the transaction, so a name clash or a failed lookup reaches the caller
    		// directly and nothing is written.
    		boolean newName=this.checkUniqueName(entity.getName(),entity.getID());
    		Transaction transac=null;
	        try
			{
				transac=this.getHost().getDb().getTransaction();
				transac.initTransaction();
				Integer ID=entity.getID();
				// The name column is updated only when no row had this name; otherwise only the
				// properties are rewritten.
				if(newName)
				{
			        String strUpdate=this.m_qb.createUpdate(DatabaseDARepository.ENTITY.NAME,
			        								DatabaseDARepository.ENTITY.ENTITY_NAME,
			        								entity.getName(),
			        								DatabaseDARepository.ENTITY.ENTITY_ID,
			        								ID);
			        if(transac.doUpdate(strUpdate)!=1)
						throw new EntityNotFoundException("can not save entity id "+ID);
				}
				//save properties
				{
					// Properties are replaced as a whole: all stored ones are deleted, then every
					// current attribute is saved, in the same transaction as the rename.
					this.m_propStorage.deleteAll(ID,transac);
					this.m_propStorage.save(ID,
							entity.getAllAttributes(),
							transac);
				}
		        transac.commit();
	        }
	        catch(EntityNotFoundException ex)
			{
				try {if(transac!=null)transac.rollback();}catch(SQLException err){};
				throw ex;
			}
	        catch(Exception ex)
			{
				this.getHost().logEvent(ex);
				try {if(transac!=null)transac.rollback();}catch(SQLException err){};
				throw new DirectoryAccessorException("Database Exception (see log file)");
			}finally {if(transac!=null)transac.close();}
	        //notify the saving
	        {
	            // Sent after the commit while the save lock is still held.
	            this.getHost().notifyChanges(new DirectoryAccessorEvent(entity.getID()));
	        }
		}
    }
}
