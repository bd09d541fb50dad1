/*
 * Arranges a set of container views in a panel with a ContainerLayout, adding or removing each
 * view's component as its visibility changes. The visible views and the orientation can be saved
 * to and restored from a ContainerUserProfile, which stores them as layout constraint strings and
 * an int. Changes of orientation are sent to registered ContainerListeners. Views must be
 * registered through setViews or getViews before they can be shown, maximized or closed, because
 * checkViewParameter rejects any view not in the list.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IContainerView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.SubModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.layoutManager.ContainerLayout;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.AbstractContainerView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.ContainerUserProfile;
import com.lordevik.tt.genSrv.Modules.Financial.IUserProfileAccessible;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * ContainerPanel
 */
public class ContainerPanel extends JPanel implements
    IUserProfileAccessible<Serializable>
{
  private static final long          serialVersionUID = 8774407349744198088L;
  private List<IContainerView>       m_views;

  /**
   * Creates a new instance of ContainerPanel.
   */
  public ContainerPanel()
  {
    init();
  }

  /**
   * Returns the container view user profile.The user profile is a
   * ContainerUserProfile.
   * 
   * @return a ContainerUserProfile.
   */
  public Serializable getUserProfile()
  {
    ContainerUserProfile containerViewUserProfile = new ContainerUserProfile();
    List<String> viewConstraints = new ArrayList<String>();
    // Null entries and views that are not AbstractContainerView are skipped, and only visible
    // views are recorded, in list order.
    for (IContainerView view : m_views)
    {
      if (null != view && view instanceof AbstractContainerView)
      {
        AbstractContainerView containerView = (AbstractContainerView) view;
        if (containerView.isVisible())
        {
          viewConstraints.add(containerView.getLayoutConstraint());
        }
      }
    }
    containerViewUserProfile.setOrientation(getLayoutOrientation());
    containerViewUserProfile.setViewConstraints(viewConstraints);
    return containerViewUserProfile;
  }

  /**
   *{@inheritDoc} Sets the <code>ContainerUserProfile</code> of
   * the current container view.
   */
  public void setUserProfile(final Serializable userProfile)
  {
    ContainerUserProfile containerViewUserProfile = (ContainerUserProfile) userProfile;
    // All views are hidden first, so any view whose constraint is absent from the profile ends up
    // hidden.
    setVisibleAllView(false);
    setLayoutOrientation(containerViewUserProfile.getOrientation());
    // For each saved constraint only the first view with an equal constraint is shown; a
    // constraint that matches no view is ignored, and the profile's constraint list must not be
    // null.
    for (String constraints : containerViewUserProfile.getViewConstraints())
      for (IContainerView view : m_views)
        if (null != view && view instanceof AbstractContainerView)
        {
          AbstractContainerView containerView = (AbstractContainerView) view;
          if (constraints.equals(containerView.getLayoutConstraint()))
          {
            setVisibleView(containerView, true);
            break;
          }
        }
  }

  /**
   * Changes the visible state of the view.
   */
  public void setVisibleView(final AbstractContainerView view,
      final boolean flag)
  {
    checkViewParameter(view);
    // Nothing happens when the requested state already holds, so a component is never added twice
    // or removed when absent.
    if (flag != view.isVisible())
    {
      if (flag)
      {
        add(view.getComponent(), view.getLayoutConstraint());
      }
      else
      {
        remove(view.getComponent());
      }
      view.setVisible(flag);
    }
  }

  /**
   * Maximizes the view.
   */
  public void maximizeView(final IContainerView view)
  {
    checkViewParameter(view);
    // Every component is removed and every view marked hidden, leaving the given view as the only
    // child of the panel.
    removeAll();
    for (IContainerView abstractView : m_views)
    {
      ((AbstractContainerView) abstractView).setVisible(false);
    }
    add(view.getComponent(),
        ((AbstractContainerView) view).getLayoutConstraint());
    ((AbstractContainerView) view).setVisible(true);
  }

  /**
   * Closes the view.
   */
  public void closeView(final IContainerView view)
  {
    checkViewParameter(view);
    remove(view.getComponent());
    ((AbstractContainerView) view).setVisible(false);
  }

  /**
   * Sets the container orientation.
   */
  public void setLayoutOrientation(final int orientation)
  {
    // With any other layout the call does nothing and no listener is notified.
    if (getLayout() instanceof ContainerLayout)
    {
      ContainerLayout layout = (ContainerLayout) getLayout();
      layout.setOrientation(orientation);
      revalidate();
      repaint();
      fireOrientationChanged(orientation);
    }
  }

  /**
   * Returns the container orientation.
   * 
   * @return the layout orientation, horizontal (1) when the layout is not a
   *         ContainerLayout.
   */
  public int getLayoutOrientation()
  {
    if (getLayout() instanceof ContainerLayout)
    {
      ContainerLayout layout = (ContainerLayout) getLayout();
      return layout.getOrientation();
    }
    // Falls back to 1, horizontal, so callers such as getUserProfile always receive a value.
    return 1;
  }

  /**
   * Adds a container listener.
   */
  public void addListener(final ContainerListener l)
  {
    listenerList.add(ContainerListener.class, l);
  }

  /**
   * Removes a container listener.
   */
  public void removeListener(final ContainerListener l)
  {
    listenerList.remove(ContainerListener.class, l);
  }

  /**
   * Returns all views.
   * 
   * @return all views.
   */
  public List<IContainerView> getViews()
  {
    // Recreates the list if setViews was never given one, so callers can add views to the returned
    // list directly.
    if (null == m_views)
    {
      m_views = new ArrayList<IContainerView>();
    }
    return m_views;
  }

  /**
   * Sets all views.
   * @param views All the views to set.
   */
  public void setViews(final List<IContainerView> views)
  {
    if (null == views)
    {
      throw new IllegalArgumentException("views is null");
    }
    this.m_views = views;
  }
  
  /**
   * Notifies the listeners of a change of orientation.
   * 
   * @param orientation New orientation
   */
  protected void fireOrientationChanged(final int orientation)
  {
    ContainerListener[] listeners = listenerList
        .getListeners(ContainerListener.class);
    // Listeners are called from the last registered to the first, and each one receives its own
    // ContainerEvent.
    for (int i = listeners.length - 1; i >= 0; i--)
    {
      listeners[i].orientationChanged(new ContainerEvent(this,orientation));
    }
  }

  /**
   * Initialize the data and the GUI.
   */
  private void init()
  {
    initData();
    initGui();
  }

  /**
   * Initialize the data.
   */
  private void initData()
  {
    m_views = new ArrayList<IContainerView>();
  }

  /**
   * Initialize the GUI.
   */
  private void initGui()
  {
    // setLayoutOrientation and getLayoutOrientation depend on this layout being a ContainerLayout.
    setLayout(new ContainerLayout());
    setBackground(SubModuleApplet.getContainerColor());
    setBorder(BorderFactory.createCompoundBorder(BorderFactory
        .createEmptyBorder(SubModuleApplet.getSpace(), SubModuleApplet
            .getSpace(), SubModuleApplet.getSpace(), SubModuleApplet
            .getSpace()), BorderFactory.createMatteBorder(0,0,1,0,
        SubModuleApplet.getBorderColor())));
  }

  /**
   * Checks view parameter.
   */
  private void checkViewParameter(final IContainerView view)
  {
    if (null == view)
    {
      throw new IllegalArgumentException("view is null");
    }
    // Uses contains, which compares by equals, so an equal view that is not the same object also
    // passes.
    if (!m_views.contains(view))
    {
      throw new IllegalArgumentException("view not in container");
    }
  }

  /**
   * Sets the visible state for all views.
   */
  private void setVisibleAllView(final boolean isVisible)
  {
    for (IContainerView view : m_views)
    {
      if (null != view && view instanceof AbstractContainerView)
      {
        AbstractContainerView containerView = (AbstractContainerView) view;
        setVisibleView(containerView, isVisible);
      }
    }
  }
}
