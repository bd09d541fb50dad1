/*
 * A header-like Swing component that draws one footer cell per table column, using a
 * BasicTableFooterUI together with a default renderer or renderers registered per class. It
 * listens to a TableColumnModel, normally the owning table's, so that adding or removing columns
 * or changing margins relays it out, while moving a column only repaints it. Column positions,
 * column rectangles and drag state are not computed here but read from the header of the table
 * given to setTable, so a table with a header must be set before those queries are used. The
 * default renderer takes its colours and font from the footer of a JTableGeneric.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.plaf.UIResource;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class JTableFooter extends JComponent implements TableColumnModelListener
{
   private static final long  serialVersionUID = 3835159458371286841L;
   /**
    * Returned by getUIClassID, although the constructor installs its UI delegate directly with
    * setUI.
    */
   private static final String uiClassID       = "TableFooterUI";

   //
   // Instance Variables
   //

   private JTable          m_table             = null;
   private TableColumnModel m_columnModel       = null;
   private TableCellRenderer m_defaultRenderer  = null;
   /**
    * Renderers here are keyed by the class's fully qualified name rather than by the Class object,
    * so registering a second renderer for the same name replaces the first.
    */
   private HashMap          m_rendererByClass   = new HashMap();

   /**
    * JTableFooter::JTableFooter()
    * 
    */
   public JTableFooter()
   {
      // With a null argument, the next constructor builds a fresh DefaultTableColumnModel, so this
      // footer follows no table's columns until setColumnModel is called.
      this(null);
   }

   /**
    * JTableFooter::JTableFooter(TableColumnModel columnModel)
    * 
    * @param columnModel
    */
   public JTableFooter(TableColumnModel columnModel)
   {
      super();
      setFocusable(false);

      if (columnModel == null)
         columnModel = createDefaultColumnModel();
      // setColumnModel registers this footer as a listener, which is what makes the column events
      // below reach it.
      setColumnModel(columnModel);

      setDefaultRenderer(createDefaultRenderer());

      //
      // see JComponent.getUIClassID();
      //
      setUI(new BasicTableFooterUI());

      updateUI();
   }

   /**
    * JTableFooter::setColumnModel(TableColumnModel columnModel)
    * 
    * @param columnModel
    */
   public void setColumnModel(TableColumnModel columnModel)
   {
      // A null model is rejected, so the footer always has a model to listen to and getColumnModel
      // never returns null.
      if (columnModel == null)
      {
         throw new IllegalArgumentException("Cannot set a null ColumnModel");
      }

      TableColumnModel old = m_columnModel;
      // Setting the same model again does nothing, so this footer is never registered twice on one
      // model.
      if (columnModel != old)
      {
         // The footer detaches from the old model so that its column events stop resizing this
         // footer.
         if (old != null)
            old.removeColumnModelListener(this);
         m_columnModel = columnModel;
         columnModel.addColumnModelListener(this);

         resizeAndRepaint();
      }
   }

   /**
    * JTableFooter::getColumnModel()
    * 
    * @return TableColumnModel
    */
   public TableColumnModel getColumnModel()
   {
      return m_columnModel;
   }

   //
   // Table Access Routines
   //

   public void setTable(JTable table)
   {
      JTable old = m_table;

      m_table = table;
      // Only the reference and a property change event are updated; the column model is not taken
      // from the table.
      firePropertyChange("table", old, table);
   }

   public JTable getTable()
   {
      return m_table;
   }

   //
   // Cell Renderer Access Routines
   //

   public void setDefaultRenderer(TableCellRenderer defaultRenderer)
   {
      m_defaultRenderer = defaultRenderer;
   }

   /**
    * Lookups made through getDefaultRenderer(Class) use the same name key.
    */
   public void setDefaultRenderer(Class c, TableCellRenderer renderer)
   {
      m_rendererByClass.put(c.getName(), renderer);
   }

   public TableCellRenderer getDefaultRenderer(Class c)
   {
      // Returns null for a class that has no registered renderer; this lookup does not fall back
      // to the default renderer.
      return (TableCellRenderer) m_rendererByClass.get(c.getName());
   }

   public TableCellRenderer getDefaultRenderer()
   {
      return m_defaultRenderer;
   }

   /**
    * JTableFooter::columnAtPoint(Point point)
    * 
    * @param point
    * @return The index of the column whose footer includes the specified
    *         point, or -1 if there is no column there.
    */
   public int columnAtPoint(Point point)
   {
      // The point is resolved by the table's header, so footer columns line up with header
      // columns, including moved ones.
      return m_table.getTableHeader().columnAtPoint(point);
   }

   /**
    * JTableFooter::getHeaderRect(int column)
    * 
    * Returns the minimal rectangle required to display the footer
    * for the column at position <code>index</code>.
    * 
    * @param column
    * @return Rectangle
    */
   public Rectangle getHeaderRect(int column)
   {
      // The header's rectangle is returned unchanged, so its height is the header's height and not
      // the footer's.
      return m_table.getTableHeader().getHeaderRect(column);
   }

   public TableColumn getDraggedColumn()
   {
      // Drag state is read from the header so that the footer can show a column being dragged
      // there.
      return m_table.getTableHeader().getDraggedColumn();
   }

   public int getDraggedDistance()
   {
      return m_table.getTableHeader().getDraggedDistance();
   }

   /**
    * JTableFooter::createDefaultColumnModel()
    * System method for TableColumnModel
    * 
    * @return TableColumnModel
    */
   protected TableColumnModel createDefaultColumnModel()
   {
      // return a instanciate object of DefaultTableColumnModel 
      return new DefaultTableColumnModel();
   }

   /**
    * JTableFooter::createDefaultTableFooter()
    * 
    * @return JTableFooter
    */
   protected JTableFooter createDefaultTableFooter()
   {
      // The new footer gets its own empty column model, unlike
      // JTableGeneric.createDefaultTableFooter, which shares the table's model.
      return new JTableFooter();
   }

   public void resizeAndRepaint()
   {
      revalidate();
      repaint();
   }

   //
   // UI Delegate Routines
   //

   /**
    * JTableFooter::getUIClassID()
    * 
    * @see JComponent#getUIClassID()
    */
   public String getUIClassID()
   {
      return uiClassID;
   }

   /**
    * JTableFooter::createDefaultRenderer()
    * 
    * @return TableCellRenderer
    */
   protected TableCellRenderer createDefaultRenderer()
   {
      // Its class implements UIResource, which marks the renderer as installed by the UI rather
      // than set by the application.
      DefaultTableCellRenderer label = new UIResourceTableCellRenderer();
      label.setHorizontalAlignment(JLabel.CENTER);
      return label;
   }

   /**
    * 
    * JTableFooter::UIResourceTableCellRenderer 
    */
   private static class UIResourceTableCellRenderer extends DefaultTableCellRenderer implements UIResource
   {
      private static final long serialVersionUID = 3762536719618290233L;

      /**
       * JTableFooter::UIResourceTableCellRenderer::getTableCellRendererComponent(
       * JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
       * 
       * Renderer.
       * See {@link DefaultTableCellRenderer#getTableCellRendererComponent}
       */
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column)
      {
         if (table != null)
         {
            // Any non-null table passed to this renderer must be a JTableGeneric, or the cast
            // throws ClassCastException.
            JTableFooter footer = ((JTableGeneric) table).getTableFooter();
            if (footer != null)
            {
               // Cells take the footer's colours and font; the isSelected and hasFocus flags are
               // ignored, so footer cells never show selection.
               setForeground(footer.getForeground());
               setBackground(footer.getBackground());
               setFont(footer.getFont());
            }
         }

         // A null value becomes a single space rather than empty text, so the label still has text
         // to lay out.
         setText((value == null) ? " " : value.toString());//$NON-NLS-1$
         return this;
      }
   }

   //
   // TableColumnModelListener Interface
   //

   /**
    * JTableFooter::columnMarginChanged(ChangeEvent e)
    * 
    * @see TableColumnModelListener#columnMarginChanged(ChangeEvent)
    */
   public void columnMarginChanged(ChangeEvent e)
   {
      // A margin change alters column widths, so the layout is redone as well as the painting.
      resizeAndRepaint();
   }

   /**
    * JTableFooter::columnSelectionChanged(ListSelectionEvent e)
    * 
    * @see TableColumnModelListener#columnSelectionChanged(ListSelectionEvent)
    */
   public void columnSelectionChanged(ListSelectionEvent e)
   {
   }

   /**
    * JTableFooter::columnAdded(TableColumnModelEvent e)
    * 
    * @see TableColumnModelListener#columnAdded(TableColumnModelEvent)
    */
   public void columnAdded(TableColumnModelEvent e)
   {
      resizeAndRepaint();
   }

   /**
    * JTableFooter::columnMoved(TableColumnModelEvent e)
    * 
    * @see TableColumnModelListener#columnMoved(TableColumnModelEvent)
    */
   public void columnMoved(TableColumnModelEvent e)
   {
      // A move keeps the same set of columns and the total width, so a repaint is enough.
      repaint();
   }

   /**
    * JTableFooter::columnRemoved(TableColumnModelEvent e)
    * 
    * @see TableColumnModelListener#columnRemoved(TableColumnModelEvent)
    */
   public void columnRemoved(TableColumnModelEvent e)
   {
      resizeAndRepaint();
   }
}
