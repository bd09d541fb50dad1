/*
 * Keeps the parent's waiting panel but returns null instead of a title bar.
 */
package com.lordevik.tt.genSrv.Skeleton;

import javax.swing.JComponent;

public class ParkfolioTitleEmptyBarFactory extends ParkfolioTitleBarFactory {

  @Override
  public JComponent buildTitleBar(ModuleApplet module) {
    return null;
  }
}
