package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;

import java.awt.Component;

/**
 * Interface for filters.
 */
public interface IFilterView {

  /**
   * Returns the Filters Model. 
   * 
   * @return FiltersModel 
   */
  public IFilterModel getModel();
  
  /**
   * Returns the Debug Service. 
   * 
   * @return IDebug Debug Service Implementation 
   */
  public IDebug getDebug();  

  /**
   * Returns the Filter view.
   * @return the Filter view.
   */
  public Component getViewComponent();
}
