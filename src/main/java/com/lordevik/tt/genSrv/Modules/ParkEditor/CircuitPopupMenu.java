/*
 * Popup menu for Circuit group nodes: after the base menu is built, add and delete are enabled
 * only when the module passes access check 8.
 */
package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Circuit;
import com.lordevik.tt.genSrv.Skeleton.IModule;

public class CircuitPopupMenu extends AbstractGroupPopupMenu
{
  private static final Class<Circuit> ID_CLASS                              = Circuit.class;

  @Override
  public void init(TranslatableBundle messagebundle, IModule module)
  {
    super.init(messagebundle, module);

    enableItemAdd(module.checkAccessFor(8));
    enableItemDelete(module.checkAccessFor(8));
  }

  @Override
  public Class<Circuit> getMemberClass()
  {
    return ID_CLASS;
  }
}
