/*
 * Shows status rows in a table and colours each cell by whether its row is active. The constructor
 * registers four inner renderers as the defaults for column classes. Each renderer reads the row's
 * IExtStatus through getBackgroundColorForRow, which returns the light blue m_histoColor for
 * inactive rows and white for the rest. Three renderers paint that colour as the cell background,
 * while the Color-class renderer draws it as a matte border around the cell.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.BorderedStripeColorTableCellRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.CenterTableCellRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfDateCellRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IExtStatus;

import java.awt.Color;
import java.awt.Component;
import java.sql.Timestamp;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class JStatusTableView extends JTableView {
  private static final long serialVersionUID = 1L;
  private GenericTableModel m_tableModel;

  public JStatusTableView(GenericTableModel tableModel, String label) {
    super(tableModel, label);
    this.m_tableModel = tableModel;
    JStatusTableView.TimeStampStatusCellRenderer timeStampCellRenderer =
      new JStatusTableView.TimeStampStatusCellRenderer();
    JStatusTableView.DefaultCellRenderer defaultTableCellRenderer =
      new JStatusTableView.DefaultCellRenderer();
    JStatusTableView.StatusCellRenderer statusCellRenderer =
      new JStatusTableView.StatusCellRenderer();
    JStatusTableView.BorderedCellRenderer borderedCellRenderer =
      new JStatusTableView.BorderedCellRenderer(this.m_tableModel);
    // Timestamp, Date and PnDDate columns share one date renderer, String and Object columns share
    // the default renderer, and Number and StringIntComparable columns share the centred renderer.
    this.setDefaultRenderer(Timestamp.class, timeStampCellRenderer);
    this.setDefaultRenderer(String.class, defaultTableCellRenderer);
    this.setDefaultRenderer(Number.class, statusCellRenderer);
    this.setDefaultRenderer(Object.class, defaultTableCellRenderer);
    this.setDefaultRenderer(Color.class, borderedCellRenderer);
    this.setDefaultRenderer(PkfsColumnFactory.StringIntComparable.class, statusCellRenderer);
    this.setDefaultRenderer(Date.class, timeStampCellRenderer);
    this.setDefaultRenderer(PnDDate.class, timeStampCellRenderer);
  }

  /**
   * Renderers compare against this field by reference, which works because
   * getBackgroundColorForRow returns this same object for inactive rows.
   */
  Color m_histoColor = new Color(190, 190, 255);

  private Color getBackgroundColorForRow(int row) {
    // The cast requires every element of the model to be an IExtStatus; any other element type
    // throws ClassCastException while painting.
    IExtStatus event = (IExtStatus) this.m_tableModel.getElementAtRow(row);
    if (!event.isActive()) {
      return this.m_histoColor;
    } else {
      return Color.white;
    }
  }

  @SuppressWarnings("serial")
  class DefaultCellRenderer extends DefaultTableCellRenderer {
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
      Component comp;
      Color col = getBackgroundColorForRow(row);
      // On a DefaultTableCellRenderer, setBackground stores the unselected background, so it is
      // set before delegating to make the super call paint this row's colour.
      super.setBackground(col);
      comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      // An unselected active row turns transparent, so the table's own background shows instead of
      // the white set above. Inactive rows and selected cells stay opaque so their colours are
      // painted.
      if (!isSelected && col != m_histoColor) {
        this.setOpaque(false);
      } else {
        this.setOpaque(true);
      }
      return comp;
    }
  }

  @SuppressWarnings("serial")
  class StatusCellRenderer extends CenterTableCellRenderer {
    private static final long serialVersionUID = -3805924117960233402L;

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
      Component comp;
      Color col = getBackgroundColorForRow(row);
      super.setBackground(col);
      comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      // Uses the same opacity rule as the default renderer: transparent only when the cell is
      // unselected and the row is active.
      if (!isSelected && col != m_histoColor) {
        this.setOpaque(false);
      } else {
        this.setOpaque(true);
      }
      return comp;
    }
  }

  @SuppressWarnings("serial")
  class TimeStampStatusCellRenderer extends PkfDateCellRenderer {
    private static final long serialVersionUID = -2804160910926986463L;

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
      Component comp;
      Color col = getBackgroundColorForRow(row);
      super.setBackground(col);
      comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      // Same opacity rule as the other renderers, so date cells match the rest of the row.
      if (!isSelected && col != m_histoColor) {
        this.setOpaque(false);
      } else {
        this.setOpaque(true);
      }
      return comp;
    }
  }

  @SuppressWarnings("serial")
  class BorderedCellRenderer extends BorderedStripeColorTableCellRenderer {
    private static final long serialVersionUID = 916988358509708137L;

    public BorderedCellRenderer(GenericTableModel tableModel) {
      super(tableModel);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
      // Builds a matte border for each cell, 2 pixels at top and bottom and 5 at the sides, in the
      // row's colour. It is assigned before delegating so that the superclass call uses this row's
      // border.
      unselectedBorder = BorderFactory.createMatteBorder(2, 5, 2, 5, getBackgroundColorForRow(row));
      return super
                 .getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
  }
}
