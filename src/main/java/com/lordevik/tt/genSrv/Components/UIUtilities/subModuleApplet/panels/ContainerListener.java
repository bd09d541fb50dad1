package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels;

import java.util.EventListener;

/**
 * ContainerListener
 */
public interface ContainerListener extends EventListener
{
  /**
   * Sent when the container orientation is changed.
   */
  public void orientationChanged(final ContainerEvent event);
}
