package com.lordevik.tt.genSrv.Modules.Financial;

/**
 * Object holding the database ID (IDPNDCOLLECTENTRY) of a collect.
 * Two CollectDBId are compared based on this ID.
 */
public class CollectDBId implements Comparable<CollectDBId>
{
   /**
    * IDPNDCOLLECTENTRY of the collect.
    */
   private Integer m_id = null;

   /**
    * Constructor
    * @param id IDPNDCOLLECTENTRY
    */
   public CollectDBId(Integer id)
   {
      m_id = id;
   }

   /**
    * Compares 2 IDPNDCOLLECTENTRY
    * @param obj the object to compare with
    * @return true if obj is a CollectDBId with the same ID
    */
   public boolean equals(Object obj)
   {
      if (obj instanceof CollectDBId)
      {
         CollectDBId dbId = (CollectDBId) obj;

         // A null id throws here, while hashCode allows it; toString and compareTo also need a
         // non-null id.
         return m_id.equals(dbId.m_id);
      }
      return false;
   }

   /**
    * @return hash code consistent with equals
    */
   public int hashCode()
   {
      // Hash is 0 for a null id and otherwise the id's own hash, matching equals for non-null ids.
      return m_id == null ? 0 : m_id.hashCode();
   }

   /**
    * @return IDPNDCOLLECTENTRY
    */
   public String toString()
   {
      return m_id.toString();
   }

   /**
    * {@inheritDoc}
    */
   public int compareTo(CollectDBId o)
   {
      // Orders by the numeric database id.
      return m_id.compareTo(o.m_id);
   }

}
