/*
 * Maps a TarifUKTypeLineTab to five table columns: getColumnMethods names the column getters in
 * display order, setIngredient selects the row, and each getter returns one of that row's public
 * display fields.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TarifUK;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.IColumnFactory;

public class TarifUKUserLineColumnFactory implements IColumnFactory
{
	
     /**
      * Row read by the getters. It is set by setIngredient and is null before the first call, when
      * every getter throws NullPointerException.
      */
     private TarifUKTypeLineTab m_tarifUKTypeLineTab;
    
     public String[] getColumnMethods()
     {
      return new String[]
        { "getOptionTarif", "getFromTo", "getAmount", "getDays", "getTimeNumber" };
     }
    
     protected void setCurrency(String currencySymbol)
     {
    	 
     }
    
     public void setIngredient(Object obj) throws ClassCastException
     {
    	 // Any object that is not a TarifUKTypeLineTab throws ClassCastException here, and the
    	 // previous row stays selected.
    	 m_tarifUKTypeLineTab = (TarifUKTypeLineTab) obj;
     }
     
     public String getAmount()
     {
       // Returns the formatted amount string, which is null if setAmount was never called on the
       // row.
       return m_tarifUKTypeLineTab.m_FormatAmount;
     }
     
     public Integer getDays()
     {
       return m_tarifUKTypeLineTab.m_Days;
     }
     
     public String getFromTo()
     {
       return m_tarifUKTypeLineTab.m_FromTo;
     }
     
     public String getOptionTarif()
     {
       return m_tarifUKTypeLineTab.m_OptionTarif;
     }
     
     public String getTimeNumber()
     {
       return m_tarifUKTypeLineTab.m_TimeNumber;
     }
}
