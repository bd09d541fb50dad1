package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.EVITerminal;

/**
 * Used to view the static parameters of an EVITerminal.
 */
public class EVITerminalAttributesViewer extends DeviceAttributesViewer {

  /**
   * Supported device.
   */
  private static final Class<EVITerminal> ID_DEVICE_CLASS = EVITerminal.class;

  /**
   * Returns the member class supported by viewer.
   * 
   * @return the member class supported by viewer.
   */
  @Override
  public Class<EVITerminal> getMemberClass() {
    return ID_DEVICE_CLASS;
  }

  /**
   * Returns the translation bundle. Overrided because the translatable bundle id of this viewer is
   * EVITerminalAttributesViewer.
   * 
   * @return TranslatableBundle initialised whith EVITerminalAttributesViewer resources.
   */
  @Override
  protected TranslatableBundle initTranslatableBundle() {
    // Uses the class object, not the instance, so resources come from EVITerminalAttributesViewer
    // even for subclasses.
    return new TranslatableBundle(EVITerminalAttributesViewer.class);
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
