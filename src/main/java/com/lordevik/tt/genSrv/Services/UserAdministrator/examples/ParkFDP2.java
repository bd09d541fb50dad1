/*
 * Same park-id provider as ParkFDP but without the city table, so any int id can be stored and
 * printed.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator.examples;

import com.lordevik.tt.genSrv.Services.UserAdministrator.AbstractFilterDataProvider;

public class ParkFDP2 extends AbstractFilterDataProvider implements IParkFDP
{
   /** Identifiant du parc */
   private int m_iParkId = 0;

   /** Constructeur */
   public ParkFDP2(String strName,int iParkId)
   {
      super(strName);
      m_iParkId = iParkId;
   }
   
      /** Gets the park id. */ 
   public int getParkId()
   {
      return m_iParkId;
   }
   
      /** Sets the park id. */ 
   public void setParkId(int value)
   {
      m_iParkId = value;
   }
   
   public String toString()
   {
      // Prints only the raw id, e.g. ParkFDP2:3, and leaves out the repository name.
      return "ParkFDP2:" + m_iParkId;
   }
}
