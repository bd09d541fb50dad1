package com.lordevik.tt.genSrv.Components.entities;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;

import java.util.Collection;

/** STORABLE INTERFACE
 * 
 * Interface used to define persistence methods 
 * (load, save, load the list of objects...)
 */
public interface Storable {

	/** Used to save a business object.
	 * 
	 * @param objectToSave Business object to save
	 * @param hc host context used to perform db operation
	 * @exception StorableException failure in the storable object
	 */
	void save(Object objectToSave, HostContext hc) throws StorableException;


	/**
	 * Method used to load all objects
	 * @param hc host context used to perform db operation 
	 * @return A collection of objects
	 * @exception StorableException Thrown when generic problem occurs
	 */
	Collection<Object> loadAll(HostContext hc) throws StorableException;
	
	/** Method used to load the last business object
	 * corresponding to the objectToLoad in DB.
	 * 
	 * @param objectToLoad Business object filter
	 * @param hc used to perform db operation
	 * @exception StorableException when table or column does not exist
	 * @return the business object loaded
	 */
	Object load(Object objectToLoad, HostContext hc) throws StorableException;

	

}
