/*
 * Attribute value holding a single integer id, which is zero until setId is called; it compares
 * equal to another value only when the id matches.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager;

public class AppliDeviceParamAttr implements IAttributes
{
   private static final long serialVersionUID = 1L;
   private int m_id = 0;

   @Override
   public boolean isAttributesEquals(IAttributes oldValue)
   {
      // A null argument also fails this instanceof test, so null and other attribute types both
      // compare unequal.
      if (!(oldValue instanceof AppliDeviceParamAttr))
      {
         return false;
      }
      AppliDeviceParamAttr oValue = (AppliDeviceParamAttr) oldValue;

      if (oValue.m_id != this.m_id)
      {
         return false;
      }
      return true;
   }

   @Override
   public int getId()
   {
      return m_id;
   }

   public void setId(int id)
   {
      m_id = id;
   }
}
