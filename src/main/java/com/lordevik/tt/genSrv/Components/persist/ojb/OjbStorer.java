/*
 * Implements the storer on an Apache OJB PersistenceBroker, building each fetch or delete as a
 * QueryByCriteria on the object's class with a criterion on the OID field. implInit opens the
 * broker from a repository name read from configuration, and the query and update methods are
 * synchronized, so calls on that one broker run one at a time per instance. Deletion and save run
 * inside a broker transaction that is aborted if any step before the commit throws, and end clears
 * the broker's cache and drops it.
 */
package com.lordevik.tt.genSrv.Components.persist.ojb;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.identifiable.IdentComposite;
import com.lordevik.tt.genSrv.Components.persist.AbstractStorer;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import org.apache.ojb.broker.PersistenceBroker;
import org.apache.ojb.broker.PersistenceBrokerFactory;
import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.Query;
import org.apache.ojb.broker.query.QueryByCriteria;

public class OjbStorer extends AbstractStorer {
  /**
   * implementation of IStorer using Apache OJB
   *
   * incoming persisted object types are described in a ojb repository xml file
   * the identifier of your persisted object is read by default from the attribute
   * named "_oid".
   *
   * Define the filename of this repository using the property key "ojbRepository" in 
   * your config file.
   */
  static final public String IDINI_OJB_REPOSITORY= "ojbRepository";
  static final private String OJB_REPOSITORY_DEFAULT= "data/repository.xml";

  private PersistenceBroker m_broker;

  protected void implInit (PropertyReader rdr, 
			 com.lordevik.tt.genSrv.Components.Utilities.HostContext context) 
    throws Exception {
    // A missing key falls back to data/repository.xml; the resulting name is the key the broker is
    // created from.
    String configFile = rdr.getAsString( IDINI_OJB_REPOSITORY, OJB_REPOSITORY_DEFAULT);
    m_broker = PersistenceBrokerFactory.createPersistenceBroker(new org.apache.ojb.broker.PBKey(configFile));
  }

  public void end () {
    super.end();
    if ( m_broker != null ) {
      m_broker.clearCache();
      // After this, any further storage call on this instance fails with a NullPointerException
      // until initPersist runs again.
      m_broker = null;
    }
  }

  public synchronized Collection getAll (Class typeClass) throws Exception {
    // A null criteria selects every stored object of typeClass.
    Query query = new QueryByCriteria(typeClass, null);
    return m_broker.getCollectionByQuery(query);
  }

  public synchronized Collection deleteByOids (Class identClass, Collection toDelete, 
					       String oidFieldName) 
    throws Exception {
    boolean needAbort=false;

    // Null or empty input returns a new empty list without opening a transaction, so no IN
    // criterion is built from nothing.
    if ( toDelete ==null || toDelete.isEmpty() ) {
      return new LinkedList();
    }
    Criteria c = new Criteria();
    c.addIn(oidFieldName, toDelete);
    Query query = new QueryByCriteria(identClass, c);
    try {
      m_broker.beginTransaction();
      // Raised only once beginTransaction has succeeded, so the finally block never aborts a
      // transaction that was not opened.
      needAbort=true;
      Collection objs = m_broker.getCollectionByQuery(query);
      Iterator it = objs.iterator();
      while ( it.hasNext() ) {
	Object obj = it.next();
	debug("deletion of " + obj);
	m_broker.delete(obj);
      }
      // Cleared before the commit so that a failing commit is not followed by an abort; the
      // exception still propagates.
      needAbort=false;
      m_broker.commitTransaction();
      // Returns the objects that were matched and deleted.
      return objs;
    } finally {
      if ( needAbort ) 
	m_broker.abortTransaction();
    }
  }

  public synchronized com.lordevik.tt.genSrv.Components.identifiable.IdentComposite 
    getByOid (Class identClass, int oid, String oidFieldName) 
    throws Exception {
    Criteria c = new Criteria();
    c.addEqualTo(oidFieldName, oid);
    Query query = new QueryByCriteria(identClass, c);
    Collection col = m_broker.getCollectionByQuery(query);
    // Only the first match is returned; if nothing matches, Iterator.next throws
    // NoSuchElementException.
    return (com.lordevik.tt.genSrv.Components.identifiable.IdentComposite) col.iterator().next();
  }
  
  public synchronized void save (com.lordevik.tt.genSrv.Components.identifiable.IdentComposite comp) 
    throws Exception {
    boolean needAbort=false;
    try {
      m_broker.beginTransaction();
      needAbort=true;
      m_broker.store(comp);
      needAbort=false;
      m_broker.commitTransaction();
    } finally {
      if ( needAbort ) 
	m_broker.abortTransaction();
    }
  }

  /**
   * Like deleteByOids this returns an empty list for an empty collection and synchronizes.
   */
  public synchronized Collection getByOids (Class identClass, 
			       Collection oids, String oidFieldName) 
    throws Exception {
    if ( oids != null && oids.isEmpty() ) {
      return new LinkedList();
    }
    Criteria c = new Criteria();
    c.addIn(oidFieldName, oids);
    Query query = new QueryByCriteria(identClass, c);
    return m_broker.getCollectionByQuery(query);
  }
}
