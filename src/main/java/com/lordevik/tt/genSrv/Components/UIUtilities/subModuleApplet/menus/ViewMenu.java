/*
 * Implements a popup menu with one check box item per container view, where choosing an item asks
 * the parent command to show or hide that view. The list of views is copied when the menu is
 * built, and the items are rebuilt from that copy each time the menu is shown. setItemState and
 * getItemNames find items by their displayed text.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.menus;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NPopupMenu;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IContainerView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.AbstractContainerView;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

public class ViewMenu extends I18NPopupMenu
{
  private static final long                serialVersionUID = 8047275249995442248L;

  private IRightModuleCommand              m_parent;
  private List<AbstractContainerView>      m_views;
  
  public ViewMenu(final IRightModuleCommand parent)
  {
    this(parent,null);
  }
  
  /**
   * Creates a new instance of ViewMenu.
   * @param parent
   * @param views
   */
  public ViewMenu(final IRightModuleCommand parent, final List<AbstractContainerView> views)
  {
    m_parent = parent;
    init(views);
  }
  
  public void show(Component invoker,int x, int y)
  {
    // Items are rebuilt on every show so each check mark reflects the view's visibility at that
    // moment and not when the menu was last built.
    removeAll();
    addAllViewsIntoMenu();
    super.show(invoker,x,y);
  }

  public void setItemState(final String itemName, final boolean state)
  {
    // Every sub-element is cast to JCheckBoxMenuItem, which holds because addAllViewsIntoMenu adds
    // only check box items; only the first item whose text matches is changed.
    Object[] elements = getSubElements();
    for (Object obj : elements) {
      JCheckBoxMenuItem item = (JCheckBoxMenuItem) obj;
      String name = item.getText();
      if (name.equals(itemName)) {
        item.setState(state);
        break;
      }
    }
  }

  public List<String> getItemNames() {
    List<String> list = new ArrayList<String>();
    Object[] elements = getSubElements();
    for (Object obj : elements) {
      JCheckBoxMenuItem item = (JCheckBoxMenuItem) obj;
      String name = item.getText();
      list.add(name);
    }
    return list;
  }

  private void init(final List<AbstractContainerView> views)
  {
    if (SwingUtilities.isEventDispatchThread())
      initData(views);
    else
    try
    {
      // invokeAndWait throws if called on the event dispatch thread, so on that thread
      // initData is called directly instead.
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          initData(views);
        }
      });
    }
    catch (Exception e)
    {
    }
    initGui();
  }
  
  private void initData(final List<AbstractContainerView> views)
  {
    m_views=new ArrayList<AbstractContainerView>();
    // The caller's list is copied, so views added to it later never appear in this menu; a null
    // list leaves the menu empty.
    if (null!=views) m_views.addAll(views);
  }
  
  private void initGui()
  {
    setBorderPainted(true);
    setOpaque(true);
    // Adds the items once at construction; show removes and re-adds them later.
    addAllViewsIntoMenu();
    repaint();
    revalidate();
  }
  
  private void addAllViewsIntoMenu()
  {
    for (AbstractContainerView view:m_views)
    {
      JMenuItem menuItem=new JCheckBoxMenuItem(view.getVisibleAction());
      menuItem.addActionListener(new ViewMenuListener(view));
      menuItem.setSelected(view.isVisible());
      add(menuItem);
    }
  }
  
  private class ViewMenuListener implements ActionListener
  {
    private IContainerView m_view;
    
    public ViewMenuListener(final IContainerView view)
    {
      m_view=view;
    }
    
    public void actionPerformed(ActionEvent event)
    {
      AbstractContainerView v=(AbstractContainerView)m_view;
      // Toggles the view based on whether its component is on screen: a hidden view is displayed,
      // and a showing view is hidden.
      m_parent.displayContainerView(v,!v.getComponent().isShowing());
    }
    
  }

}
