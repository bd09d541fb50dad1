package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Look of {@link JTableFooter}: one cell under each column of the table, showing the value that
 * the table's model, when it is an {@link IFooterTableModel}, gives for that column.
 */
public class BasicTableFooterUI extends ComponentUI
{
   /**
    * Renderer components are stamped through this pane instead of being added as real children;
    * installUI adds the pane to the footer.
    */
   private final CellRendererPane m_rendererPane = new CellRendererPane();

   public void installUI(JComponent c)
   {
      c.add(m_rendererPane);
      c.setOpaque(true);
      // Colours and font come from the table header defaults, so the footer looks like the header.
      c.setBackground(UIManager.getColor("TableHeader.background"));
      c.setForeground(UIManager.getColor("TableHeader.foreground"));
      c.setFont(UIManager.getFont("TableHeader.font"));
   }

   public void uninstallUI(JComponent c)
   {
      c.remove(m_rendererPane);
   }

   public void paint(Graphics g, JComponent c)
   {
      JTableFooter footer = (JTableFooter) c;
      JTable table = footer.getTable();
      if (table == null)
      {
         return;
      }
      // Cells follow the footer's column model in view order, each as wide as its column and as
      // tall as the footer; e.g. widths 50 and 80 give cells at x=0 and x=50.
      TableColumnModel cm = footer.getColumnModel();
      int x = 0;
      for (int col = 0; col < cm.getColumnCount(); col++)
      {
         int width = cm.getColumn(col).getWidth();
         Component comp = getRendererComponent(footer, table, col);
         m_rendererPane.paintComponent(g, comp, footer, x, 0, width, footer.getHeight(), true);
         x += width;
      }
      // paintComponent adds each renderer to the pane, so the pane is emptied after painting.
      m_rendererPane.removeAll();
   }

   private Component getRendererComponent(JTableFooter footer, JTable table, int viewColumn)
   {
      // The value and the column class come from the model column, while the renderer is given the
      // view column.
      int modelColumn = table.convertColumnIndexToModel(viewColumn);
      TableModel model = table.getModel();
      Object value = (model instanceof IFooterTableModel)
         ? ((IFooterTableModel) model).getFooterValueAt(modelColumn) : null;
      // The renderer is chosen by the model's column class, with the footer's default renderer as
      // fallback.
      TableCellRenderer renderer = footer.getDefaultRenderer(model.getColumnClass(modelColumn));
      if (renderer == null)
      {
         renderer = footer.getDefaultRenderer();
      }
      // Row -1, not selected and not focused, because a footer cell belongs to no table row.
      return renderer.getTableCellRendererComponent(table, value, false, false, -1, viewColumn);
   }

   public Dimension getPreferredSize(JComponent c)
   {
      JTableFooter footer = (JTableFooter) c;
      int height = 0;
      JTable table = footer.getTable();
      TableColumnModel cm = footer.getColumnModel();
      if (table != null)
      {
         for (int col = 0; col < cm.getColumnCount(); col++)
         {
            // The footer is as tall as the tallest renderer; with no table the height is 0 but the
            // width is still the total column width.
            height = Math.max(height, getRendererComponent(footer, table, col).getPreferredSize().height);
         }
      }
      return new Dimension(cm.getTotalColumnWidth(), height);
   }
}
