package com.lordevik.tt.genSrv.Modules.Financial;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Renders a {@link CollectIdentifier}: its collect number(s), with the colour of its state as the
 * cell data colour. The cell is opaque only when selected.
 */
public class CollectIdentifierRenderer extends ColoredStringTableCellRenderer
{
   private static final long serialVersionUID = 1L;

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column)
   {
      // An identifier is shown as its coloured collect number. Any other value goes to the parent
      // renderer unchanged.
      Object shown = (value instanceof CollectIdentifier) ? ((CollectIdentifier) value).getCollectNumber() : value;
      super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
      setOpaque(isSelected);
      return this;
   }
}
