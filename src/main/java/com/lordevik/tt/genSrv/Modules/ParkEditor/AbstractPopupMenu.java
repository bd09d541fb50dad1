/*
 * Base for park tree popup menus. Listeners added here are chained with AWTEventMulticaster into
 * m_actionHandler, which subclasses fire when an item is chosen. The class also keeps a
 * PropertyReader that callers set and read back.
 */
package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NPopupMenu;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Skeleton.IModule;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionListener;

public abstract class AbstractPopupMenu implements IElementPopupMenu
{
  /**
   * Null until the first listener is added; subclasses check for null before firing.
   */
  protected ActionListener m_actionHandler  = null;
  private PropertyReader   m_propertyReader;

  @Override
  public abstract void init(TranslatableBundle messagebundle, IModule module);

  /** {@inheritDoc} */
  @Override
  public abstract I18NPopupMenu getPopupMenu();

  /** {@inheritDoc} */
  @Override
  public abstract void setNode(IExTreeNode node);

  /** {@inheritDoc} */
  @Override
  public abstract IExTreeNode getNode();

  /** {@inheritDoc} */
  @Override
  public abstract Class<? extends DefaultParkMember> getMemberClass();

  /** {@inheritDoc} */
  @Override
  public void addMenuItemListener(ActionListener l)
  {
    // AWTEventMulticaster returns the new listener itself when the chain is empty and a combined
    // multicaster otherwise, so m_actionHandler is called once for each registration.
    m_actionHandler = AWTEventMulticaster
        .add(m_actionHandler, l);
  }

  /** {@inheritDoc} */
  @Override
  public void removeMenuItemListener(ActionListener l)
  {
    // Removing the last listener sets the chain back to null, and subclasses then skip firing.
    m_actionHandler = AWTEventMulticaster.remove(m_actionHandler, l);
  }
  
  /** {@inheritDoc} */
  @Override
  public void setPropertyReader(PropertyReader prop)
  {
    m_propertyReader = prop;
  }
  
  /** {@inheritDoc} */
  @Override
  public PropertyReader getPropertyReader()
  {
    return m_propertyReader;
  }
}
