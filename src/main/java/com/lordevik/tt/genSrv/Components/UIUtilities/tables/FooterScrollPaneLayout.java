package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JViewport;
import javax.swing.ScrollPaneLayout;

/**
 * Layout of {@link JFooterScrollPane}: the scroll pane layout, with the column footer under the
 * viewport, as wide as it.
 */
public class FooterScrollPaneLayout extends ScrollPaneLayout implements FooterScrollPaneConstants
{
   private static final long serialVersionUID = 1L;

   /** Column footer viewport. */
   protected JViewport colFoot;

   public void addLayoutComponent(String s, Component c)
   {
      if (COLUMN_FOOTER.equals(s))
      {
         // addSingletonComponent removes the previous footer from the parent, so there is never
         // more than one footer.
         colFoot = (JViewport) addSingletonComponent(colFoot, c);
      }
      else
      {
         super.addLayoutComponent(s, c);
      }
   }

   public void removeLayoutComponent(Component c)
   {
      if (c == colFoot)
      {
         colFoot = null;
      }
      else
      {
         super.removeLayoutComponent(c);
      }
   }

   public Dimension preferredLayoutSize(Container parent)
   {
      Dimension d = super.preferredLayoutSize(parent);
      // Extra height is added only for a visible footer.
      if (colFoot != null && colFoot.isVisible())
      {
         d.height += colFoot.getPreferredSize().height;
      }
      return d;
   }

   public void layoutContainer(Container parent)
   {
      super.layoutContainer(parent);
      if (colFoot == null || !colFoot.isVisible() || viewport == null)
      {
         return;
      }
      // The footer space is taken from the bottom of the viewport laid out by super.
      int footHeight = colFoot.getPreferredSize().height;
      Rectangle view = viewport.getBounds();
      // The footer is capped at the viewport height; e.g. a viewport 100 high with a footer of 20
      // leaves the viewport 80 high and puts the footer at y+80.
      int height = Math.min(footHeight, view.height);
      viewport.setBounds(view.x, view.y, view.width, view.height - height);
      colFoot.setBounds(view.x, view.y + view.height - height, view.width, height);
      // The vertical scrollbar is shortened by the same height, so it ends where the footer
      // begins.
      if (vsb != null && vsb.isVisible())
      {
         Rectangle r = vsb.getBounds();
         vsb.setBounds(r.x, r.y, r.width, r.height - height);
      }
   }

   /** The layout installed by the scroll pane itself. */
   public static class UIResource extends FooterScrollPaneLayout implements javax.swing.plaf.UIResource
   {
      private static final long serialVersionUID = 1L;
   }
}
