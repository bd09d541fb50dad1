/*
 * Provides a menu with two mutually exclusive radio items that set a ContainerPanel's layout
 * orientation, 1 for horizontal and 0 for vertical. Choosing an item calls setLayoutOrientation on
 * the panel. When the panel reports an orientation change through orientationChanged, the selected
 * item is updated to match.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.menus;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.HorizontalLayoutAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.LayoutMenu;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.VerticalLayoutAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.ContainerEvent;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.ContainerListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.ContainerPanel;

import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * OrientationMenu
 */
public class OrientationMenu extends JMenu implements ContainerListener
{
  private static final long serialVersionUID = -5192945977248873631L;

  private ContainerPanel    m_container;
  private JMenuItem         m_horizontalMenuItem;
  private JMenuItem         m_verticalMenuItem;

  /**
   * Creates a new instance of OrientationMenu.
   */
  public OrientationMenu(final ContainerPanel container)
  {
    // The menu's own text and properties come from the LayoutMenu action passed to the JMenu
    // constructor.
    super(new LayoutMenu());
    m_container = container;
    // Must run before initializeLocalVars, which adds the two items this call creates; it also
    // reads m_container, so the field is assigned first.
    createRadioButtonMenuItem();
    initializeLocalVars();
  }

  public void orientationChanged(final ContainerEvent event)
  {
    updateOrientationMenu(event.getOrientation());
  }

  private void createRadioButtonMenuItem()
  {
    ButtonGroup orientationGroup = new ButtonGroup();
    // orientation 1 is horizontal, 0 is vertical
    m_horizontalMenuItem = new JRadioButtonMenuItem(
        new HorizontalLayoutAction() {
          private static final long serialVersionUID = -5673151425766754928L;

          public void actionPerformed(final ActionEvent e)
          {
            // The panel changes orientation only if its layout is a ContainerLayout, and in that
            // case it notifies its listeners.
            m_container.setLayoutOrientation(1);
          }
        });
    m_verticalMenuItem = new JRadioButtonMenuItem(
        new VerticalLayoutAction() {
          private static final long serialVersionUID = 4005476274695726995L;

          public void actionPerformed(final ActionEvent e)
          {
            m_container.setLayoutOrientation(0);
          }
        });
    // make the radio button mutually exclusive
    orientationGroup.add(m_horizontalMenuItem);
    orientationGroup.add(m_verticalMenuItem);
    // initialize the menu with the orientation of the container
    updateOrientationMenu(m_container.getLayoutOrientation());
  }

  /**
   * Initialize the menu.
   */
  private void initializeLocalVars()
  {
    setOpaque(true);
    setBorderPainted(true);
    add(m_horizontalMenuItem);
    add(m_verticalMenuItem);
  }

  private void updateOrientationMenu(final int orientation)
  {
    // Because both items share a ButtonGroup, selecting one item clears the other.
    m_horizontalMenuItem.setSelected(1 == orientation);
    m_verticalMenuItem.setSelected(0 == orientation);
  }

}
