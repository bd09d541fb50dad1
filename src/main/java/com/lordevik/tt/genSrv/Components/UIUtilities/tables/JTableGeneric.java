/*
 * Extends JTable over a GenericTableModel with header-click sorting, a right-click menu of
 * checkboxes that shows or hides columns through the model's ColumnViewUserProfile, an optional
 * JTableFooter, and Printable paging. The footer is created by initializeLocalVars while JTable's
 * constructor runs, shares this table's column model, and is placed in the column-footer viewport
 * of an enclosing JFooterScrollPane when displayFooter(true) has been called. Toggling a checkbox
 * runs refreshColumns, which builds the new list of column names, stores it in the profile and the
 * model, rebuilds the columns and restores their widths. ColumModelListener then syncs every
 * checkbox back to the profile whenever columns are added or removed.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NPopupMenu;
import com.lordevik.tt.genSrv.Components.UIUtilities.cellRenderers.HeaderRenderer;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.plaf.UIResource;
import javax.swing.table.TableModel;

public class JTableGeneric extends JTable implements Printable
{
   private static final long serialVersionUID = 3258413932489160501L;

   /**
    * Holds the sorted-column mark. Both header clicks and column refreshes update it before the
    * header is repainted.
    */
   private HeaderRenderer    m_headerRenderer;

   private I18NPopupMenu     m_popupColumns;

   /**
    * When this is false, right-clicks on the header show no menu; it is changed only through
    * enablePopupColumns.
    */
   private boolean           m_enablePopupColumns = true;

   /**
    * Checkboxes in the order of the model's available method names; refreshColumns uses an item's
    * index here as its insertion position.
    */
   private List<JMenuItem>   m_lItems             = new LinkedList<JMenuItem>();

   /**
    * The one checkbox disabled when a single column is left, so that the last column cannot be
    * unchecked; it is re-enabled as soon as any item is checked.
    */
   private JCheckBoxMenuItem m_lastItem           = null;

   private Map<String,JMenuItem>            m_mapNameToItem = new HashMap<String,JMenuItem>();

   /**
    * This field has no initializer, so the footer assigned during super's initializeLocalVars
    * survives; fields that have initializers, such as m_lItems, are set only after super returns.
    */
   private JTableFooter      m_tableFooter;

   /**
    * Starts false, so no footer is put in the scroll pane until displayFooter(true) is called.
    */
   private boolean           m_footerVisible      = false;

   /**
    * Left null until refreshColumns copies the model's profile, unless setCvUp supplies one first.
    */
   private ColumnViewUserProfile m_cvup;

   public JTableGeneric(GenericTableModel model)
   {
      // JTable's constructor calls the setModel override below and initializeLocalVars, which
      // creates the footer, before this body runs.
      super(model);

      TranslatableBundle bundle = new TranslatableBundle(this);
      this.m_headerRenderer = new HeaderRenderer();
      // The header tooltip is HTML built from two bundle messages joined by a line break.
      this.m_headerRenderer.setToolTipText("<html><i>" + //$NON-NLS-1$ 
            bundle.getMessage("headerTooltip") + "<br>" + //$NON-NLS-1$ $NON-NLS-2$
            bundle.getMessage("headerTooltipRightClick") + "</i></html>");//$NON-NLS-1$ //$NON-NLS-2$
      this.getTableHeader().setDefaultRenderer(this.m_headerRenderer);
      // Right-clicks on the header open the column menu; any other click sorts by the clicked
      // column.
      this.getTableHeader().addMouseListener(new HeaderMouseHandler());

      // The menu is built from the model's available columns before the column listener is added,
      // so the items exist by the time that listener syncs them.
      initPopupColumns();
      this.getColumnModel().addColumnModelListener(new ColumModelListener());

      this.addMouseMotionListener(new MouseMotionAdapter() {
         public void mouseMoved(MouseEvent e)
         {
            // Each mouse move over the table is passed to the shared ToolTipManager as a press,
            // which hides any tooltip that is showing.
            ToolTipManager.sharedInstance().mousePressed(null);
         }
      });
   }

   /**
    * Sets the <code>tableFooter</code> used in this table.
    * 
    * @param tableFooter the new tableFooter
    * @see #getTableFooter
    */
   public void setTableFooter(JTableFooter tableFooter)
   {
      // Setting the same footer again returns early, so no property change event is fired.
      if (m_tableFooter == tableFooter)
         return;

      JTableFooter old = m_tableFooter;

      //
      // Release the old tableFooter
      //
      if (old != null)
      {
         // The old footer's table is cleared, so its column and drag queries no longer go to this
         // table's header.
         old.setTable(null);
      }

      //
      // Point the new tableFooter to this table.
      //

      m_tableFooter = tableFooter;

      if (tableFooter != null)
         tableFooter.setTable(this);

      firePropertyChange("tableFooter", old, tableFooter);
   }

   public void resetColumnOrdered()
   {
      // The header's sort mark and the model's column order are reset together, so they stay
      // consistent.
      this.m_headerRenderer.reset();
      this.getModelAsGeneric().resetColumnOrdered();
   }

   /**
    * Revalidates and repaints the table, then repaints the footer
    * when it is visible.
    */
   protected void resizeAndRepaint()
   {
      super.resizeAndRepaint();

      // The footer is a separate component in another viewport, so it is not repainted along with
      // the table and must be repainted here.
      repaintFooter();
   }

   private void repaintFooter()
   {
      // A footer that is hidden is not repainted.
      if (getTableFooter() != null && m_footerVisible)
         getTableFooter().repaint();
   }

   /**
    * tableChanged
    * See {@link JTable#tableChanged(TableModelEvent)}
    */
   public void tableChanged(TableModelEvent e)
   {
      super.tableChanged(e);
      // Model changes can alter what the footer cells show, so a visible footer is repainted after
      // each one.
      repaintFooter();
   }

   /**
    * Gets the tableFooter used by this table.
    * 
    * @return the default tableFooter used for this table
    * @see #setTableFooter
    */
   public JTableFooter getTableFooter()
   {
      return m_tableFooter;
   }

   /**
    * Show or hide the Footer of the table
    * 
    * @param visible is the table footer is visible or hidden
    */
   public void displayFooter(boolean visible)
   {
      // The flag is stored first, so if the table is not yet inside a JFooterScrollPane,
      // configureEnclosingScrollPane can honour it once the table is added.
      m_footerVisible = visible;
      Container p = getParent();
      if (p instanceof JViewport)
      {
         Container gp = p.getParent();
         if (gp instanceof JFooterScrollPane)
         {
            JFooterScrollPane scrollPane = (JFooterScrollPane) gp;
            // Passing null leaves the footer viewport in place but empty, rather than removing it.
            scrollPane.setColumnFooterView(visible ? getTableFooter() : null);
         }
      }
      // The old value is taken as !visible rather than the previous flag, so the two values always
      // differ and an event is fired on every call.
      firePropertyChange("footerVisible", !visible, visible); //$NON-NLS-1$
   }

   /**
    * Tells whether the footer is displayed.
    * 
    * @return true if the footer is visible
    */
   public boolean getDisplayFooter()
   {
      return m_footerVisible;
   }

   /**
    * Sets the data model for this table to <code>newModel</code>.
    *
    * @param dModel the new data source for this table
    * @exception IllegalArgumentException if dModel is NOT a GenericTableModel
    * @see #getModelAsGeneric
    * @see #getModel
    */
   public void setModel(TableModel dModel)
   {
      // Only a GenericTableModel is accepted, so the cast in getModelAsGeneric always succeeds.
      if (!(dModel instanceof GenericTableModel))
         throw new IllegalArgumentException(
               "dataModel is NOT a GenericTableModel"); //$NON-NLS-1$
      super.setModel(dModel);
   }

   /**
    * Returns the data model for this table as a {@link GenericTableModel}
    * Convenience function for getModel().
    *
    * @return the TableModel that provides the data displayed by this JTableGeneric
    * @see #getModel
    * @see #setModel
    * @see GenericTableModel
    */
   public GenericTableModel getModelAsGeneric()
   {
      return (GenericTableModel) super.getModel();
   }

   private boolean isDisplayedColumn(String column, String[] columnsAv)
   {
      String st;
      // A linear search using equals; the column name must not be null.
      for (int j = 0; j < columnsAv.length; j++)
      {
         st = columnsAv[j];
         if (column.equals(st))
            return true;
      }
      return false;
   }

   private void initPopupColumns()
   {
      this.m_popupColumns = new I18NPopupMenu();
      GenericTableModel model = this.getModelAsGeneric();

      // cols and colsDesc are read as parallel arrays: entry i of colsDesc labels the checkbox for
      // method name i.
      String[] cols = model.getAvailableMethodNames().toArray(new String[0]);
      String[] colsDesc = model.getAvailableMethodDesc().toArray(new String[0]);
      ColumnViewUserProfile cvup = model.getColumnViewUserProfile();
      String[] arrayColumnMethodName = cvup.getArrayColumnMethodName();

      ItemActionListener act = new ItemActionListener();
      for (int i = 0; i < cols.length; i++)
      {
         JCheckBoxMenuItem item = new JCheckBoxMenuItem(colsDesc[i]);
         item.setName(cols[i]);
         // Each checkbox starts checked only if its name is in the profile's displayed columns.
         item.setSelected(isDisplayedColumn(cols[i], arrayColumnMethodName));
         item.addActionListener(act);
         this.m_mapNameToItem.put(cols[i], item);
         this.m_lItems.add(item);
         this.m_popupColumns.add(item);
      }
   }

   private void refreshColumns(ActionEvent evt)
   {
      GenericTableModel model = this.getModelAsGeneric();

      String[] actualCols = model.getColumnMethodNamesView(this);
      String[] newCols;
      // A JCheckBoxMenuItem toggles itself before firing its action, so isSelected already gives
      // the new state.
      JCheckBoxMenuItem item = (JCheckBoxMenuItem) evt.getSource();
      if (item.isSelected())
      {
         int newNbCols = actualCols.length + 1;
         newCols = new String[newNbCols];
         // The new column goes at the item's index in the full list, limited to the end. For
         // example, with available [a,b,c,d] and shown [a,d], checking b gives index 1 and
         // [a,b,d], while checking c gives min(2,2)=2 and [a,d,c].
         int itemposition = Math.min(this.m_lItems.indexOf(item), newNbCols - 1);
         for (int i = 0; i < itemposition; i++)
         {
            newCols[i] = actualCols[i];
         }
         newCols[itemposition] = item.getName();

         for (int i = itemposition + 1; i < newCols.length; i++)
         {
            newCols[i] = actualCols[i - 1];
         }
         // Once a column has been added, more than one column remains, so the item that was
         // disabled can be unchecked again.
         if (this.m_lastItem != null)
         {
            this.m_lastItem.setEnabled(true);
            this.m_lastItem = null;
         }
      }
      else
      {
         int newNbCols = actualCols.length - 1;
         // Going from two columns to one, the first item that is still checked must be the
         // remaining column; it is disabled so that the table can never become empty.
         if (newNbCols == 1)
         {
            JMenuItem itemCb;
            for (Iterator iterator = this.m_lItems.iterator(); iterator
                  .hasNext();)
            {
               itemCb = (JMenuItem) iterator.next();
               if (itemCb.isSelected())
               {
                  itemCb.setEnabled(false);
                  this.m_lastItem = (JCheckBoxMenuItem) itemCb;
                  break;
               }

            }
         }
         newCols = new String[newNbCols];
         int offset = 0;
         // The offset closes the gap left by the removed name; for example, removing b from
         // [a,b,c] gives [a,c]. The item's name must be among the shown names, or the last write
         // falls outside newCols.
         for (int i = 0; i < actualCols.length; i++)
         {
            if (actualCols[i].equals(item.getName()))
            {
               offset = 1;
            }
            else
            {
               newCols[i - offset] = actualCols[i];
            }
         }
      }

      if (this.m_cvup == null)
         this.m_cvup = model.getColumnViewUserProfile();

      this.m_cvup.setArrayColumnMethodName(newCols);

      // The widths are read after the new profile is set on the model and before updateAll
      // rebuilds the table's columns, then applied again; if their count does not match the
      // rebuilt columns, they are ignored.
      model.setColumnViewUserProfile(m_cvup);
      Integer[] widths = model.getColumnsPreferredWidth();

      this.m_cvup.updateAll(this);
      this.setColumnsPreferredWidth(widths);
      // Column positions have changed, so the sort mark is pointed again at the model's last
      // ordered column.
      this.m_headerRenderer.setColumn(model.getLastOrderedColumn());
      this.getTableHeader().repaint();
   }

   public boolean setColumnsPreferredWidth(Integer[] widths)
   {

      // A null array, or one whose length differs from the view column count, leaves every width
      // unchanged and returns false.
      if (widths == null)
         return false;
      int nbCol = this.getColumnCount();
      if (widths.length != nbCol)
         return false;
      for (int i = 0; i < nbCol; i++)
      {
         // Widths are applied by view index, so widths[i] sets the column shown at position i.
         this.columnModel.getColumn(i).setPreferredWidth(widths[i]);
      }

      // The layout is redone at once, so the new preferred widths take effect before the next
      // paint.
      this.doLayout();
      return true;
   }

   //
   // Create default JTableFooter instance
   //
   /**
    * Create default JTableFooter sharing this table's column model
    */
   protected JTableFooter createDefaultTableFooter()
   {
      // Sharing the column model means the footer sees every column width change and move that the
      // table sees.
      return new JTableFooter(this.getColumnModel());
   }

   //
   // Routines overriden in JTable to handle the TableFooter
   //

   protected void configureEnclosingScrollPane()
   {
      Container p = getParent();
      if (p instanceof JViewport)
      {
         Container gp = p.getParent();
         if (gp instanceof JFooterScrollPane)
         {
            JFooterScrollPane scrollPane = (JFooterScrollPane) gp;

            // Make certain we are the viewPort's view and not, for
            // example, the rowHeaderView of the scrollPane -
            // an implementors of fixed columns might do this.

            JViewport viewport = scrollPane.getViewport();
            // The footer is set up only when this table is the main view of the scroll pane.
            if (viewport == null || viewport.getView() != this)
            {
               return;
            }
            scrollPane.setColumnHeaderView(getTableHeader());
            // The footer goes into the scroll pane only when displayFooter(true) has been called;
            // otherwise an empty footer viewport is installed.
            scrollPane.setColumnFooterView(m_footerVisible ? getTableFooter()
                  : null);

            Border border = scrollPane.getBorder();
            // Only a missing border or one supplied by the look and feel is replaced; a border set
            // by the application is kept.
            if (border == null || border instanceof UIResource)
            {
               scrollPane
                     .setBorder(UIManager.getBorder("Table.scrollPaneBorder"));//$NON-NLS-1$
            }
         }
         else
         {
            // Inside an ordinary JScrollPane, JTable's standard setup runs; if the parent is not a
            // JViewport, nothing is configured.
            super.configureEnclosingScrollPane();
         }
      }

   }

   protected void unconfigureEnclosingScrollPane()
   {
      // The superclass removes the header, and this method then empties the footer view of a
      // JFooterScrollPane.
      super.unconfigureEnclosingScrollPane();

      Container p = getParent();
      if (p instanceof JViewport)
      {
         Container gp = p.getParent();
         if (gp instanceof JFooterScrollPane)
         {
            JFooterScrollPane scrollPane = (JFooterScrollPane) gp;

            scrollPane.setColumnFooterView(null);

         }
      }

   }

   protected void initializeLocalVars()
   {
      super.initializeLocalVars();
      // Runs while JTable's constructor runs, so a footer exists before JTableGeneric's own
      // constructor body starts.
      setTableFooter(createDefaultTableFooter());
   }

   //
   // Printable Interface methods
   //

   /**
    * See {@link Printable}
    */
   public int print(Graphics g, PageFormat pageFormat, int pageIndex)
   {
      Graphics2D g2 = (Graphics2D) g;

      // Set to printer font
      g2.setColor(Color.black);
      // The font height reserves a line at the bottom of the page, and the descent places the
      // baseline of the page label within that line.
      int fontHeight = g2.getFontMetrics().getHeight();
      int fontDesent = g2.getFontMetrics().getDescent();

      // Page scaling
      final double pageHeight = pageFormat.getImageableHeight() - fontHeight;
      final double pageWidth = pageFormat.getImageableWidth();
      final double tableWidth = getColumnModel().getTotalColumnWidth();
      double scale = 1;

      // The table is only ever scaled down; for example, a 1000-wide table on a 500-wide page gets
      // a scale of 0.5, while a narrower table prints at scale 1.
      if (tableWidth >= pageWidth)
        scale = pageWidth / tableWidth;

      // Compute sizes on page
      double footerHeightOnPage = 0;

      if (getDisplayFooter())
         footerHeightOnPage = getTableFooter().getHeight() * scale;

      final double headerHeightOnPage = getTableHeader().getHeight() * scale;
      final double tableWidthOnPage = tableWidth * scale;
      final double oneRowHeight = getRowHeight() * scale;
      // Rows per page are the height left after the header and footer, divided by the scaled row
      // height. For example, (700 - 20 - 20) / 16 gives 41 rows.
      final int numRowsOnAPage = (int) ((pageHeight - headerHeightOnPage - footerHeightOnPage) / oneRowHeight);
      final double pageHeightForTable = oneRowHeight * numRowsOnAPage;
      // For example, 100 rows at 41 rows per page give ceil(2.44) = 3 pages.
      final int totalNumPages = (int) Math.ceil((double)getRowCount() / numRowsOnAPage);
      // Returning NO_SUCH_PAGE for an index past the last page is what ends the print job.
      if (pageIndex >= totalNumPages)
         return Printable.NO_SUCH_PAGE;

      // Translate the scaled graphic to get correct 'page'
      g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

      // Display page index text
      g2.drawString("Page: " + (pageIndex + 1) + "/" + totalNumPages, (int) pageWidth / 2 - 35, (int) (pageHeight + fontHeight - fontDesent));

      // Position the rows of this page below the header
      g2.translate(0d, headerHeightOnPage);
      // The graphics are shifted up by the earlier pages' rows, so this page's rows sit under the
      // header, and the clip then keeps only those rows.
      g2.translate(0f, -pageIndex * pageHeightForTable);
      g2.setClip(0, (int) (pageHeightForTable * pageIndex), (int) Math.ceil(tableWidthOnPage), (int) Math.ceil(pageHeightForTable));
      g2.scale(scale, scale);

      // Print table
      paint(g2);

      // Restore header coordinates
      g2.scale(1/scale, 1/scale);
      // The scale and row shift are undone, and the origin moves back up to the top of the page,
      // so the header is painted in a clipped band above the rows.
      g2.translate(0f, pageIndex * pageHeightForTable);
      g2.translate(0f, -headerHeightOnPage);
      g2.setClip(0, 0, (int) Math.ceil(tableWidthOnPage), (int) Math.ceil(headerHeightOnPage));
      g2.scale(scale, scale);

      // Paint header
      getTableHeader().paint(g2);

      // On the last page, print the footer
      if (pageIndex == (totalNumPages - 1))
      {
         // The footer goes under the rows of the last page. For example, with 100 rows, 41 rows
         // per page and pageIndex 2, 100 - 82 = 18 rows.
         final int nbRowsOnLastPage = getModel().getRowCount() - pageIndex * numRowsOnAPage;
         g2.scale(1/scale, 1/scale);
         g2.translate(0f, nbRowsOnLastPage * oneRowHeight + headerHeightOnPage);
         // The clip is the footer's scaled height plus two pixels; it is filled with grey so that
         // no table painting shows through under the footer.
         g2.setClip(0, 0, (int) Math.ceil(tableWidthOnPage), (int) Math.ceil(footerHeightOnPage) + 2);
         g2.scale(scale, scale);
         // Clear the area under the last rows
         g2.setColor(Color.GRAY);
         g2.fill(g2.getClip());
         // Paint the footer
         getTableFooter().paint(g2);
      }
      return Printable.PAGE_EXISTS;
   }

   private class ColumModelListener implements TableColumnModelListener
   {
      private void action()
      {
         // After a column is added or removed, each checkbox is made to match the profile's
         // displayed columns, so the menu reflects changes made outside refreshColumns too.
         String[] cols = JTableGeneric.this.getModelAsGeneric().getColumnViewUserProfile().getArrayColumnMethodName();
         for (JMenuItem item : JTableGeneric.this.m_lItems)
         {
            item.setSelected(isDisplayedColumn(item.getName(), cols));
         }

         JTableGeneric.this.m_headerRenderer.setColumn(JTableGeneric.this
               .getModelAsGeneric().getLastOrderedColumn());
         JTableGeneric.this.getTableHeader().repaint();
      }

      public void columnAdded(TableColumnModelEvent e)
      {
         action();
      }

      public void columnRemoved(TableColumnModelEvent e)
      {
         action();
      }

      public void columnMoved(TableColumnModelEvent e)
      {
      }

      public void columnMarginChanged(ChangeEvent e)
      {
      }

      public void columnSelectionChanged(ListSelectionEvent e)
      {
      }

   }

   private class ItemActionListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         JTableGeneric.this.refreshColumns(e);
      }
   }
   
   private class HeaderMouseHandler extends MouseAdapter
   {
      public void mouseClicked(MouseEvent e)
      {
         // A right-click opens the column menu at the click position, but only while the menu is
         // enabled.
         if (SwingUtilities.isRightMouseButton(e))
         {
            if (JTableGeneric.this.m_enablePopupColumns)
            {
               JTableGeneric.this.m_popupColumns.show(e.getComponent(), e.getX(), e.getY());
            }
         }
         else
         {
            // The view index is converted to a model index before sorting; a click past the last
            // column gives -1, which convertColumnIndexToModel passes to sort unchanged.
            int col = getTableHeader().columnAtPoint(e.getPoint());
            int sortCol = convertColumnIndexToModel(col);
            boolean b = getModelAsGeneric().sort(sortCol);
            // The renderer is given both the sorted column and the boolean that the model's sort
            // returned.
            JTableGeneric.this.m_headerRenderer.setColumn(sortCol, b);
            getTableHeader().repaint();
         }
      }
   }

   protected void enablePopupColumns(boolean enable)
   {
      this.m_enablePopupColumns = enable;
   }
   
   public void setCvUp(ColumnViewUserProfile columnUserProfile)
   {
      // The next refreshColumns uses this profile instead of fetching the model's.
      this.m_cvup = columnUserProfile;
   }
}
