package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory;

public class MissingCollectColumnFactory extends PkfsColumnFactory{

  /**
   * A single shared empty array serves every method that has no columns to report.
   */
  private String[] empty = new String[0];
  
  @Override
  protected String[] getSpecificColumnMethods() {
    return empty;
  }
  
  
  /**
   * Returns array of Class that correspond to Viewer click on column
   * 
   * @return Class[]
   */
  public Class[] getSpecificColumnClassViewers() {
    return new Class[] {
    // columns are empty
    };
  }
  

  /**
   * Returns array of String with the informed method to get add in the common information dialog / panel
   * 
   * @return String[]
   */
  public String[] getInfoMethods() {
    return empty;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory#setIngredient(java.lang.Object)
   */
  @Override
  public void setIngredient(Object ingredient) throws ClassCastException {
    // The ingredient must be an Integer device id; any other type throws a ClassCastException.
    setUniqueDeviceId((Integer) ingredient);
  }

}
