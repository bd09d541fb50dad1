package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A collection to wrap around a Collection to add awareness to additions and
 * removals.  Designed to used when ability to know which items (of a
 * collection) have been added and removed is needed.
 */
public class DiffableCollection<E> extends AbstractCollection<E> implements
   Serializable
{
   static final long serialVersionUID = -193415210153264113L;
   /**
    * The added and removed lists hold changes since the last syncState, and an element is in at
    * most one of them. Changes made directly on the backing collection are not tracked.
    */
   private Collection<E> m_backingCollection;
   private List<E> m_added = new LinkedList<E>();
   private List<E> m_removed = new LinkedList<E>();

   /**
    * @param c     the underlying collection that is to be wrapped
    */
   public DiffableCollection(Collection<E> c)
   {
      m_backingCollection = c;
   }

   /**
    * Returns the elements added since the last sync.
    */
   public Collection<E> getNewElements()
   {
      // Returns the live list, not a copy.
      return m_added;
   }

   /**
    * Returns the elements removed since the last sync.
    */
   public Collection<E> getRemovedElements()
   {
      return m_removed;
   }

   /**
    * Returns the elements which have been modified.  Modification check it
    * handled via the DiffableElement interface.  Can choose whether or not to
    * include non-diffable elements in the modified list.
    *
    * @param includeNonDiffable
    * @return the modified elements, new elements excluded
    */
   public Collection<E> getModifiedElements(boolean includeNonDiffable)
   {
      ArrayList<E> modified = new ArrayList<E> ();
      for (E e : m_backingCollection)
      {
         // New elements are excluded; the membership check uses equals.
         if (m_added.contains(e))
         {
            continue;
         }
         if (e instanceof DiffableElement)
         {
            if (((DiffableElement)e).isModified())
            {
               modified.add(e);
            }
         }
         else
         {
            if (includeNonDiffable)
            {
               modified.add(e);
            }
         }
      }
      return modified;
   }

   /**
    * Syncs the internal state of the collection to be empty removals and
    * new additions lists and also clears the modified flag on all diffable
    * elements.
    */
   public void syncState()
   {
      m_added.clear();
      m_removed.clear();
      for (Iterator it = m_backingCollection.iterator(); it.hasNext(); )
      {
         Object obj = it.next();
         if (obj instanceof DiffableElement)
         {
            ((DiffableElement)obj).setModified(false);
         }
      }
   }

   public int size()
   {
      return m_backingCollection.size();
   }

   /**
    *  needs to override parent to target special DiffIterator
    */
   public Iterator<E> iterator()
   {
      // AbstractCollection's remove, removeAll, retainAll and clear all remove through this
      // iterator, so they are tracked too.
      return new DiffIterator(m_backingCollection.iterator());
   }

   public boolean add(E obj)
   {
      // An addition is recorded only when the backing collection reports a change. A duplicate in
      // a Set, for example, is not recorded.
      boolean isAdded = m_backingCollection.add(obj);
      if (isAdded)
      {
         // Re-adding an element removed since the last sync cancels the removal instead of
         // recording an addition.
         if (m_removed.contains(obj))
         {
            m_removed.remove(obj);
         }
         else
         {
            m_added.add(obj);
         }
      }
      return isAdded;
   }

   /**
    *  iterator which keeps track of which elements removed from the
    *  underlying collection.
    */
   class DiffIterator implements Iterator<E>
   {
      private Iterator<E> m_it;
      private E m_last;

      DiffIterator(Iterator<E> it)
      {
         m_it = it;
      }

      public boolean hasNext()
      {
         return m_it.hasNext();
      }

      public E next()
      {
         m_last = m_it.next();
         return m_last;
      }

      public void remove()
      {
         m_it.remove();
         // Removing an element added since the last sync just drops the pending addition.
         if (m_added.contains(m_last))
         {
            m_added.remove(m_last);
         }
         else
         {
            m_removed.add(m_last);
         }
      }
   }

   /**
    * Interface to be implement by elements contained within the diffable
    * collection.
    */
   public static interface DiffableElement
   {
      boolean isModified();

      void setModified(boolean modFlag);
   }

}
