/*
 * Example filter data provider holding an alarm id next to the name passed to the base class.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator.examples;

import com.lordevik.tt.genSrv.Services.UserAdministrator.AbstractFilterDataProvider;

public class AlarmFDP extends AbstractFilterDataProvider implements IAlarmFDP
{

   private int m_iAlarmId = 0;

   public AlarmFDP(String strName, int iAlarmId)
   {
      super(strName);
      m_iAlarmId = iAlarmId;
   }

   public int getAlarmId()
   {
      return m_iAlarmId;
   }

   public void setAlarmId(int value)
   {
      m_iAlarmId = value;
   }

   public String toString()
   {
      // Formats as AlarmFDP-, then the repository name, a colon and the id, e.g. id 7 ends in
      // ":7".
      return "AlarmFDP-"+getRepositoryName() + ":" + m_iAlarmId;
   }
}
