package com.lordevik.tt.genSrv.Modules.ParkManager;

import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import javax.swing.JComponent;

/**
 * Interface required for the park module
 */
public interface IParkMng
{
  /** initialise component */
  public void init(ModuleApplet moduleAdmin);

  /** fill the form */
  public void fillForm(String strSelectedName);

  /** get the visual component */
  public JComponent getComponent();

  /** get the TAB label */
  public String getTabLabel();

}
