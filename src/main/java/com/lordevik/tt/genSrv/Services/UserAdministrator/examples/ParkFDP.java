/*
 * Example filter data provider for a park id, with a fixed static table mapping ids 0 to 6 to city
 * names.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator.examples;

import com.lordevik.tt.genSrv.Services.UserAdministrator.AbstractFilterDataProvider;

public class ParkFDP extends AbstractFilterDataProvider implements IParkFDP
{
   public static int[] getParks()
   {
      return new int[] {0,1,2,3,4,5,6};
   }
   public static String getParkName(int parkId)
   {
      // Indexes the table directly, so an id outside 0..6 throws ArrayIndexOutOfBoundsException;
      // getParks lists the valid ids.
      return m_parkIdConvertion[parkId];
   }
   
   private static String[] m_parkIdConvertion = new String[] {"BESANCON","LONDRES","PARIS","NEW-YORK","MADRID","ROME","BERLIN"};
   /** Identifiant du parc */
   private int m_iParkId = 0;

   
   /** Constructeur */
   public ParkFDP(String strName,int iParkId)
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
      // Shows the city name instead of the id, e.g. park id 2 renders as ParkFDP-, the repository
      // name, then ": PARIS".
      return "ParkFDP-" + getRepositoryName() + ": " + getParkName(m_iParkId);
   }
}
