/*
 * Holds two int arrays, free tickets per group and free-time period counts, with value-based
 * equality. equals compares both arrays element by element through Arrays.equals, and hashCode
 * adds the two Arrays.hashCode values, so equal objects get equal hashes. Setters keep the passed
 * arrays themselves, so changing such an array afterwards changes equals and hashCode results.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

import java.util.Arrays;

public class FreeTimeCollect extends PkgObject
{
   private static final long serialVersionUID = -134863376260027376L;

   private int[]     m_freeTickets;
   private int[]     m_nbreFreeTimePeriod;
   /**
    * @return number of free tickets per FreeTicketGroup
    */
   public int[] getFreeTickets()
   {
      return m_freeTickets;
   }
   /**
    * @param freeTickets number of free tickets per FreeTicketGroup
    */
   public void setFreeTickets(int[] freeTickets)
   {
      // Keeps the reference without copying; altering the caller's array afterwards changes this
      // object's equality and hash.
      this.m_freeTickets = freeTickets;
   }
   /**
    * @return the m_nbreFreeTimePeriod number of free time
    */
   public int[] getNbreFreeTimePeriod()
   {
      return m_nbreFreeTimePeriod;
   }
   /**
    * @param nbreFreeTimePeriod number of free time
    */
   public void setNbreFreeTimePeriod(int[] nbreFreeTimePeriod)
   {
      m_nbreFreeTimePeriod = nbreFreeTimePeriod;
   }
   

   /**
    * @return  attributes name and values string 
    */
   public String toString()
   {
      // A missing array prints as null, otherwise its elements comma-separated, e.g.
      // FreeTimeCollect[m_freeTickets = [1, 2], m_nbreFreeTimePeriod = null].
      StringBuffer buffer = new StringBuffer();

      buffer.append("FreeTimeCollect[");

     if ( m_freeTickets == null ) {
          buffer.append("m_freeTickets = ").append( "null" );
   } else {
          buffer.append("m_freeTickets = ").append( "[" );
      for ( int i = 0; i < m_freeTickets.length; i++ ) {
          if ( i != 0 ) buffer.append(", " );
     buffer.append( m_freeTickets[i] );
           }
          buffer.append( "]" );
      }
     if ( m_nbreFreeTimePeriod == null ) {
          buffer.append(", m_nbreFreeTimePeriod = ").append( "null" );
   } else {
          buffer.append(", m_nbreFreeTimePeriod = ").append( "[" );
      for ( int i = 0; i < m_nbreFreeTimePeriod.length; i++ ) {
          if ( i != 0 ) buffer.append(", " );
     buffer.append( m_nbreFreeTimePeriod[i] );
           }
          buffer.append( "]" );
      }
      buffer.append( "]" );

      return buffer.toString();
   }

   public String getDescription()
   {
      // Always null for this object.
      return null;
   }
   
   public boolean equals(Object _obj)
   {
      if ( this == _obj )
      {
         return true;
      }

      if ( _obj == null )
      {
         return false;
      }

      if ( _obj instanceof FreeTimeCollect )
      {
         FreeTimeCollect obj = (FreeTimeCollect)_obj;
         boolean res;
         
         // Arrays.equals counts two null arrays as equal and a null against a non-null array as
         // unequal.
         res = Arrays.equals(this.getFreeTickets(), obj.getFreeTickets());
         
         if (res==false){return false;}
         
         res = Arrays.equals(this.getNbreFreeTimePeriod(), obj.getNbreFreeTimePeriod());
         
         return res;
      }
      else
      {
         return false;
      }
      
   }

   public int hashCode()
   {
          // Arrays.hashCode of a null array is 0, so an object with both arrays null hashes to 0;
          // the sum wraps on int overflow.
          return Arrays.hashCode(this.getFreeTickets()) +
                 Arrays.hashCode(this.getNbreFreeTimePeriod());
   }   
}
