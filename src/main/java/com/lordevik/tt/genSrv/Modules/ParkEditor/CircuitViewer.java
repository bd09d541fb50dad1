/*
 * Group viewer for Circuit members, keeping the base layout with the code field shown.
 */
package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Circuit;

public class CircuitViewer extends AbstractGroupViewer
{
  private static final Class<Circuit> ID_CLASS                              = Circuit.class;

  @Override
  public Class<Circuit> getMemberClass()
  {
    return ID_CLASS;
  }
}
