package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.F5Device;

/**
 * Used to view the static parameters of a F5Device.
 */
public class F5DeviceAttributesViewer extends DeviceAttributesViewer {

  /**
   * Supported devices.
   */
  private static final Class<F5Device> ID_DEVICE_CLASS = F5Device.class;

  /**
   * Returns the member class supported by viewer.
   *
   * @return the member class supported by viewer.
   */
  @Override
  public Class<F5Device> getMemberClass() {
    return ID_DEVICE_CLASS;
  }

  /**
   * {@inheritDoc}
   * Always returns <code>true</code>.
   */
  @Override
  public boolean checkInputChanges() {
    // Input is always accepted, with no check made.
    return true;
  }
}
