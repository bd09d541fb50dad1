package com.lordevik.tt.genSrv.Services.directoryAccessor;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.util.Collection;

/**
 * Plugin performing the actual directory access.
 */
public interface IDirectoryAccessorPlugin {

    /**
     * Initialises the plugin.
     * @param host IDirectoryAccessorHost
     * @param rdr PropertyReader
     * @throws Exception
     */
    public void init(IDirectoryAccessorHost host, PropertyReader rdr)
        throws Exception;
    
    /**
     * 
     * @return IKeyMapper
     */
    public IKeyMapper getKeyMapper();
    /**
     * 
     * @param mgrID int
     * @param classAttr Class
     * @param getAllAttr boolean
     * @return the entities of the given id
     * @throws DirectoryAccessorException requested action failed.
     */
    public Collection getEntities(int mgrID, Class classAttr, boolean getAllAttr)
        throws DirectoryAccessorException;

    /**
     * 
     * @param name name
     * @param classAttr Class
     * @param getAllAttr boolean
     * @return the User
     * @throws DirectoryAccessorException requested action failed.
     */
    public IEntity getEntity(String name, Class classAttr, boolean getAllAttr)
            throws DirectoryAccessorException;

    /**
     * Creates an entity in the directory specified by name.
     *
     * @param caller           ID of the calling entity.
     * @param name             name for the entity.
     * @return entity created object.
     * @throws DirectoryAccessorException requested action failed.
     */
    public IEntity createEntity(int caller, String name)
            throws DirectoryAccessorException;

    /**
     * method to delete an User in Directory specified by id
     * @param entityIdx entity id
     * @throws DirectoryAccessorException requested action failed.
     */
    public void deleteEntity(int entityIdx)
        throws DirectoryAccessorException;

    /**
     * saveEntity method to store IEntity data into Directory.
     * Return appropriate Directory Exception in case of failure / errors
     * @param entity IEntity
     * @throws DirectoryAccessorException requested action failed.
     */
    public void saveEntity(IEntity entity)
        throws DirectoryAccessorException;
  }
