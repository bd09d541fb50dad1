/*
 * Shows a ColoredString right-aligned on its own colour, and any other value with the table's
 * colours.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a {@link ColoredString} as its text on its colour; a selected cell takes the table's
 * selection colours.
 */
public class ColorStringRenderer extends DefaultTableCellRenderer
{
   private static final long serialVersionUID = 1L;

   public ColorStringRenderer()
   {
      super();
      setHorizontalAlignment(SwingConstants.TRAILING);
   }

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column)
   {
      // DefaultTableCellRenderer keeps a colour set through setBackground as its unselected
      // colour. Clearing both colours here stops the previous cell's colour from leaking into the
      // next cell, which then takes the table's colours.
      setBackground(null);
      setForeground(null);
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      if (!isSelected && value instanceof ColoredString)
      {
         setBackground(((ColoredString) value).getColor());
      }
      return this;
   }
}
