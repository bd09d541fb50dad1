package com.lordevik.tt.genSrv.Modules.ParkManager;

/**
 * Interface required for the park module
 */
public interface IParkHost
{
  /** refresh selector for new device */
  public void refreshSelector();
}
