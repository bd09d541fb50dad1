package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicScrollPaneUI;

/**
 * Look of {@link JFooterScrollPane}: the column footer follows the horizontal scrolling of the
 * viewport.
 */
public class BasicFooterScrollPaneUI extends BasicScrollPaneUI
{
   /**
    * One listener instance is kept so that uninstallUI removes exactly the listener that installUI
    * added.
    */
   private final ChangeListener m_footerSync = new ChangeListener()
   {
      public void stateChanged(ChangeEvent e)
      {
         // The pane must be a JFooterScrollPane; any other pane throws ClassCastException on the
         // first viewport change.
         JViewport footer = ((JFooterScrollPane) scrollpane).getColumnFooter();
         JViewport viewport = scrollpane.getViewport();
         if (footer != null && viewport != null)
         {
            // Only x is copied, so the footer follows horizontal scrolling and keeps its own
            // vertical position.
            Point p = footer.getViewPosition();
            p.x = viewport.getViewPosition().x;
            footer.setViewPosition(p);
         }
      }
   };

   public void installUI(JComponent c)
   {
      // The listener is attached only after super.installUI, because that call sets scrollpane.
      super.installUI(c);
      if (scrollpane.getViewport() != null)
      {
         scrollpane.getViewport().addChangeListener(m_footerSync);
      }
   }

   public void uninstallUI(JComponent c)
   {
      // The listener is removed before super.uninstallUI, because that call clears scrollpane.
      if (scrollpane.getViewport() != null)
      {
         scrollpane.getViewport().removeChangeListener(m_footerSync);
      }
      super.uninstallUI(c);
   }
}
