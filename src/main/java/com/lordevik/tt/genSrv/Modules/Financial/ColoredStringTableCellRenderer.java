package com.lordevik.tt.genSrv.Modules.Financial;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a {@link ColoredString}: its text, with its colour kept as the cell data colour that
 * {@link BasicColoredStringRendererUI} paints as a box in the cell. A selected cell shows no box.
 */
public class ColoredStringTableCellRenderer extends DefaultTableCellRenderer
{
   private static final long serialVersionUID = 1L;

   private Color m_cellDataColor = null;

   public ColoredStringTableCellRenderer()
   {
      super();
      setHorizontalAlignment(SwingConstants.TRAILING);
      setUI(BasicColoredStringRendererUI.createUI(this));
   }

   /** Keeps the colour-box UI when the look and feel changes. */
   @Override
   public void updateUI()
   {
      setUI(BasicColoredStringRendererUI.createUI(this));
   }

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column)
   {
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      // This is written on every call because one renderer paints all cells. It is null for a
      // selected cell or a value that is not a ColoredString, so no box is left over from the
      // previous cell.
      setCellDataColor((!isSelected && value instanceof ColoredString) ? ((ColoredString) value).getColor() : null);
      return this;
   }

   /**
    * Read by the UI when it paints the box.
    */
   public Color getCellDataColor()
   {
      return m_cellDataColor;
   }

   public void setCellDataColor(Color color)
   {
      m_cellDataColor = color;
   }
}
