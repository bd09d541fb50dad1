package com.lordevik.tt.genSrv.Modules.Financial;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a {@link CollectIcon}: its icon, with its tool tip. The cell is opaque only when
 * selected.
 */
public class CollectStatusRenderer extends DefaultTableCellRenderer
{
   private static final long serialVersionUID = 1L;

   public CollectStatusRenderer()
   {
      super();
      setHorizontalAlignment(SwingConstants.CENTER);
   }

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column)
   {
      // Sets colours and border for this cell first.
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      if (value instanceof CollectIcon)
      {
         CollectIcon icon = (CollectIcon) value;
         setText(getText(icon));
         setIcon(icon.getIcon());
         setToolTipText(icon.getToolTip());
      }
      else
      {
         // One renderer instance paints every cell, so the last collect's icon and tool tip are
         // cleared here.
         setIcon(null);
         setToolTipText(null);
      }
      // Unselected cells stay transparent, letting the table background show.
      setOpaque(isSelected);
      return this;
   }

   /** @return the text shown beside the icon: none for a collect. */
   protected String getText(CollectIcon icon)
   {
      return "";
   }
}
