/*
 * Contract for a store of IdentComposite objects addressed by integer OIDs: setup and shutdown,
 * fetching all objects of a class, fetching or deleting by one OID or many, saving, and garbage
 * collection of composites unreachable from root references. Methods that take oidFieldName read
 * the OID from that field rather than from a default.
 */
package com.lordevik.tt.genSrv.Components.persist;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.identifiable.IdentComposite;

import java.util.Collection;

public interface IStorer {

  /**
   * In the shown implementations this sets up the backing store, so it comes before any query.
   */
  public void initPersist (PropertyReader rdr, 
			   com.lordevik.tt.genSrv.Components.Utilities.HostContext context) throws Exception;
  public void end () ;
  /**
   * Get all objects of this type held by this storer
   */
  public Collection getAll (Class clazz) throws Exception;

  /**
   * Returns how many composites of identClass were found unreferenced by the objects of the root
   * classes and deleted.
   */
  public int doGC (Class identClass, Class[] rootClass) throws Exception;

  public Collection deleteByOids(Class identClass, int[] oidsToDelete) throws Exception;
  public Collection deleteByOids(Class identClass, int[] oidsToDelete,
				 String oidFieldName) throws Exception;
  public Collection deleteByOids (Class identClass, 
				  Collection oidsToDelete) 
    throws Exception;
  public Collection deleteByOids (Class identClass, 
				  Collection oidsToDelete, 
				  String oidFieldName) 
    throws Exception;

  public IdentComposite getByOid (Class identClass, int oid, String oidFieldName) 
    throws Exception;
  public IdentComposite getByOid (Class identClass, int oid) 
    throws Exception;

  public Collection getByOids (Class identClass, 
			       int[] oids) throws Exception;
  public Collection getByOids (Class identClass, 
			       int[] oids, 
			       String oidFieldName) throws Exception;
  public Collection getByOids (Class identClass, 
			       Collection oids) throws Exception;
  public Collection getByOids (Class identClass, 
			       Collection oids, String oidFieldName) 
    throws Exception;

  public void save (IdentComposite ident) throws Exception;
}
