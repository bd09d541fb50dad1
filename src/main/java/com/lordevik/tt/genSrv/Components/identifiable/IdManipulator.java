package com.lordevik.tt.genSrv.Components.identifiable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * <p>
 * This class has been designed to be used as a static class. It provides methods
 * to get or set oids of a collection of composites.
 * </p>
 */
public class IdManipulator {  

  /**
   * Get all oids of a composite.
   * 
   * @param comp The composite to retrieve oids.
   * @return the oids of the composite.
   */
  public static int[] getOIds(IdentComposite comp) {
    return getOIds(comp, 0);
  }

  /**
   * This method allows to get all oids of comp.
   * 
   * @param comp the composite to parse.
   * @param indexStart allows you to insert oids at a particular index.
   * @return the oids.
   */
  public static int[] getOIds(IdentComposite comp, int indexStart) {
    if (indexStart < 0) {
      throw new IllegalArgumentException("indexStart < 0");
    }
    CompIterator it = new CompIterator(comp);
    //We add indexSart cases for offset
    int[] oids = new int[indexStart + it.size()];
    int i = indexStart;
    while (it.hasNext()) {
      // Order is depth-first pre-order: a composite, then each member's whole subtree in list
      // order.
      oids[i] = it.nextComposite().getOID();
      i++;
    }
    return oids;
  }

  /**
   * this method will set all oids of the composite.
   * 
   * @param composite the composite to store the oids.
   * @param oids the oids to process.
   */
  public static void setOIds(IdentComposite composite, int[] oids) {
    setOIds(composite, oids, 0);
  }

  /**
   * This method allows to set oids to the composite.
   * 
   * @param composite the composite.
   * @param oids the oids to process.
   * @param indexStart allows you to get the right array case to start.
   */
  public static void setOIds(IdentComposite composite, int[] oids, int indexStart) {
    if (indexStart < 0) {
      throw new IllegalArgumentException("indexStart < 0");
    }
    // Walks in the same pre-order as getOIds, so an array produced there for the same tree and
    // indexStart maps back to the same composites.
    CompIterator it = new CompIterator(composite);
    int i = indexStart;
    // The array must hold at least indexStart plus the composite count entries, or indexing past
    // its end throws.
    while (it.hasNext()) {
      IdentComposite comp = it.nextComposite();
      int oldOid = comp.getOID();
      // setOID is called only when the value differs, so unchanged composites see no call.
      if (oldOid != oids[i]) {
        //Changing oid
        comp.setOID(oids[i]);
      }
      i++;
    }
  }

  /**
   * this class is a wrapper on objects iterator. The difference is that we provide a method
   * to the user to directly get IdentComposite objects. We do a recursive search with this cass.
   * 
   */
  private static class CompIterator implements Iterator {

    private ArrayList m_comps = new ArrayList();
    private Iterator  m_it;

    /**
     * initialisation of the iterator recursive search.
     * 
     * @param comp the first composite.
     */
    public CompIterator(IdentComposite comp) {
      //Fill all composites members
        fillRecursive(comp);
        // The tree is flattened once here; changes to members after construction are not seen by
        // this iterator.
        m_it = m_comps.iterator();
    }

    /**
     * @return the number of composites to iterate.
     */
    public int size() {
        return m_comps.size();
    }
    
    /**
     * We get all the composites recursively.
     * 
     * @param comp The comp to add.
     */
    private void fillRecursive(IdentComposite comp) {
        // Members are added as found with no duplicate check, so a composite reached twice appears
        // twice, and a cycle in the tree never ends.
        m_comps.add(comp);
        //Now we parse its members
        Collection comps = comp.getMembers();
        if (comps == null) {
          return;
        }        
        Iterator it = comps.iterator();
        while (it.hasNext()) {
          IdentComposite composite = (IdentComposite)it.next();
          fillRecursive(composite);
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.util.Iterator#hasNext()
     */
    public boolean hasNext() {

      return m_it.hasNext();
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.util.Iterator#next()
     */
    public Object next() {
      return m_it.next();
    }

    /**
     * Retrieve the next composite.
     * 
     * @return the composite.
     */
    public IdentComposite nextComposite() {
      return (IdentComposite)m_it.next();
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.util.Iterator#remove()
     */
    public void remove() {
      throw new UnsupportedOperationException("delete not supported");
    }

  }

}
