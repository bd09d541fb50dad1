/*
 * Example filter data provider carrying one free string value next to its name.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator.examples;

import com.lordevik.tt.genSrv.Services.UserAdministrator.AbstractFilterDataProvider;

public class TestFDP extends AbstractFilterDataProvider implements ITestFDP
{
   //membre privé
   private String m_strValue;

   //Constructeur
   public TestFDP(String strName, String strValue)
   {
      super(strName);
      m_strValue =strValue;
   }

   //propriétés
   public String getValue()
   {
      return m_strValue;
   }

   public void setValue(String  value)
   {
      m_strValue = value;
   }

   public String toString()
   {
      // Prints only the value, not the name, so two providers with equal values give the same
      // string.
      return "TestFDP:"+ m_strValue;
   }
}
