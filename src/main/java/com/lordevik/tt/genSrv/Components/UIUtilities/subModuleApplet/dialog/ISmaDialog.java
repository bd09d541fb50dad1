package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.dialog;

/**
 * Interface for the Sub module Applet dialog.
 *
 */
public interface ISmaDialog {

  /**
   * To implement by the dialog.<br>
   * Called when Apply is performed.
   */
  public void performApply();
  
  /**
   * To implement by the dialog.<br>
   * Called when Cancel is performed.
   */
  public void performCancel();

  /**
   * Enables or not the Apply button.
   * @param enable enables or not the Apply button.
   */
  public void setApplyEnable(boolean enable);  
}
