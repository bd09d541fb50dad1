/*
 * A fixed set of three persistence modes, NONE, PRE and POST, passed along with outbound objects.
 * Instances compare by their numeric mode, and equals throws IllegalArgumentException for any
 * argument that is not a PersistMode.
 */
package com.lordevik.tt.genSrv.ccf.importer;

public class PersistMode {

   public final static PersistMode NONE = new PersistMode(0,"noPersist");
   public final static PersistMode POST = new PersistMode(2,"postPersist");
   public final static PersistMode PRE  = new PersistMode(1,"prePersist");

   private int m_iMode;
   private String m_strName;

   private PersistMode(int iMode, String strName) {
      m_iMode = iMode;
      m_strName = strName;
   }

   private int getMode() {
      return m_iMode;
   }

   public boolean equals(Object o) {
      if (o instanceof PersistMode) {
         return getMode() == ((PersistMode)o).getMode();
      }
      else
      {
         throw new IllegalArgumentException(o.getClass() + " is not a PersistMode");
      }
   }

   public int hashCode()
   {
      // The hash is the mode number, which is consistent with equals.
      return m_iMode;
   }

   public String toString() {
      return m_strName;
   }
}
