/*
 * Base for storers that keep IdentComposite objects keyed by an integer OID field, named "_oid"
 * unless a caller names another. Each convenience overload turns an int array into a list of
 * Integer and falls through to the collection-and-field-name form a subclass supplies, so a
 * subclass writes only the core queries. doGC builds on getAll and deleteByOids to delete the
 * composites that no root reference reaches. initPersist must run first: it stores the host
 * context that debug and logEvent write to, and until then they fall back to the console.
 */
package com.lordevik.tt.genSrv.Components.persist;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.identifiable.IdentComposite;
import com.lordevik.tt.genSrv.Components.identifiable.IdentRef;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeSet;

abstract public class AbstractStorer implements IStorer {
  protected HostContext m_context;

  /**
   * Field name used by every overload that takes no oidFieldName.
   */
  static final protected String OID_FIELD_NAME_DEFAULT = "_oid";

  /**
   * <params=PropertyReader rdr>
   * <params=HostContext context>
   */
  public final synchronized void initPersist (PropertyReader rdr, 
			 HostContext context) throws Exception {
    // Set before implInit so that debug and logEvent calls made during subclass setup already go
    // to the host context.
    m_context = context;
    implInit(rdr, context);
  }
  abstract protected void implInit (PropertyReader rdr, 
			 HostContext context) throws Exception;

  public void end () {
  }

  /**
   * garbage collector for composite objects using a cascade deletion of childs
   * @param identClass is the IdentComposite implementing class.
   * @param rootClass is the array of classes to search in - mostly IdentRef implementations to
   * indicat that the Composite stored under these ref have to be kept
   *
   * doGC runs under synchronied state
   */
  public synchronized int doGC (Class identClass, Class[] rootClass) throws Exception {
    // Starts as the OIDs of every stored composite of identClass; OIDs reachable from a root are
    // struck out below, and whatever is left gets deleted. Example: stored OIDs 1, 2 and 3, with a
    // root ref to 1 whose members include 2, leaves {3}, so 3 is deleted and 1 is returned.
    TreeSet		deletable = new TreeSet();
		
    Collection colIdent = 
      this.getAll(identClass);
    Iterator it = colIdent.iterator();
    while (it.hasNext()) {
      IdentComposite ident =
	(IdentComposite) it.next();
      deletable.add(ident.getOID());
    }
		
		
    // Objects of every root class are gathered and each is cast to IdentRef, so every rootClass
    // entry must hold IdentRef implementations.
    Collection colRoots  = new LinkedList();
    for ( int j = 0 ; j < rootClass.length ; j++ ) {
		 Collection c = getAll(rootClass[j]);
		 colRoots.addAll(c);
      }
    it = colRoots.iterator();
    while (it.hasNext()) {
      IdentRef ref = (IdentRef) it.next();
      this.removeReferenced(deletable, ref.getRef());
    }

    this.deleteByOids(identClass, deletable);
    return deletable.size();
  }

  /**
   * Strikes comp's OID and then, depth first, the OIDs of all its members; a null composite or a
   * null member collection ends that branch.
   */
  protected void removeReferenced (Collection deletable, IdentComposite comp) {
    if ( comp == null ) return; 
    deletable.remove(comp.getOID());
    Collection comps = comp.getMembers();
    if ( comps == null ) return;
    Iterator it = comps.iterator();
    while (it.hasNext()) {
      IdentComposite compIdent = 
	(IdentComposite) it.next();
      this.removeReferenced(deletable, compIdent);
    }
  }

  public synchronized Collection deleteByOids (Class identClass, int[] oidsToDelete) 
    throws Exception {
    return deleteByOids(identClass, intArrayToCol(oidsToDelete), OID_FIELD_NAME_DEFAULT);
  }

  public synchronized Collection deleteByOids (Class identClass, int[] oidsToDelete, 
			String oidFieldName) throws Exception {
    return deleteByOids(identClass, intArrayToCol(oidsToDelete), oidFieldName);
  }

  public synchronized Collection deleteByOids (Class identClass, 
					       Collection toDelete) 
    throws Exception {
    return deleteByOids(identClass, toDelete, OID_FIELD_NAME_DEFAULT);
  }

  public synchronized IdentComposite getByOid (Class identClass, int oid) 
    throws Exception {
    return getByOid(identClass, oid, OID_FIELD_NAME_DEFAULT);
  }

  public Collection getByOids (Class identClass, 
			       Collection oids) throws Exception {
    return getByOids (identClass, oids, OID_FIELD_NAME_DEFAULT);
  }

  public Collection getByOids (Class identClass, 
					  int[] oids, 
					  String oidFieldName) throws Exception {
    return getByOids (identClass, intArrayToCol(oids), oidFieldName);
  }

  public Collection getByOids (Class identClass, 
					  int[] oids) throws Exception {
    return getByOids (identClass, intArrayToCol(oids), OID_FIELD_NAME_DEFAULT);
  }

  /**
   * Boxes each int in order; an empty array gives an empty list, and a null one throws
   * NullPointerException at array.length.
   */
  private Collection intArrayToCol(int[] array) {
    LinkedList list = new LinkedList();
    for ( int i = 0 ; i < array.length ; i++ ) {
      list.add(Integer.valueOf(array[i]));
    }
    return list;
  }

  /**
   * helpers to print debug messages and aborting exceptions
   */
  protected void debug( String s ) {
    if ( m_context == null ) 
      System.out.println(s);
    else
      m_context.debug(1L, s);
  }

  protected void logEvent ( Exception e ) {
    if ( m_context == null ) 
      e.printStackTrace();
    else
      m_context.logEvent( e );
  }

}
