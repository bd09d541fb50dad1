package com.lordevik.tt.genSrv.Modules.Admin;

import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.Component;

/**
 *  <p> Description: Interface for sub-modules to frame panel</p>
 */

public interface IFramePanelSubModule {

  /**
   * Init.
   * @param p_moduleAdmin the ModuleApplet
   * @param p_framePanel the Component Frame Panel
   * @param p_iStyle the style
   */
  public void init(ModuleApplet p_moduleAdmin, IFramePanel p_framePanel, int p_iStyle);
  /**
   * Get the component.
   * @return the Component
   */
  public Component getComponent();
}
