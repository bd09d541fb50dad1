package com.lordevik.tt.genSrv.Modules.ParkManager;

import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import javax.swing.JComponent;

/**
 * This class is provided as a default implementation for all
 * ParkMng implementation
 */
public class DefaultParkMng extends ModuleApplet implements IParkMng
{
  /** module Initialization */
  public void init(ModuleApplet moduleAdmin)
  {
    // Registers this module with the hosting module applet so shared services such as the database
    // and labels are reachable.
    super.init(moduleAdmin);
  }

  /** fill the form */
  public void fillForm(String strSelectedName)
  {
  }

  /** get the visual component */
  public JComponent getComponent()
  {
    // The applet itself is the tab content, so no separate panel has to be built.
    return this;
  }

  /** get the TAB label */
  public String getTabLabel()
  {
    // The tab caption is the module's own label.
    return getLabel();
  }
}
