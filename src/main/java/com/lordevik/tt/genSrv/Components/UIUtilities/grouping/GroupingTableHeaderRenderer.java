package com.lordevik.tt.genSrv.Components.UIUtilities.grouping;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * The header renderer for the grouping table - implements the interface
 * <code>TableCellRenderer</code>.
 * <p>
 * Title:GroupingTableHeaderRenderer
 * </p>
 * <p>
 * Description: Panel supporting grouping table header
 * </p>
 */

@SuppressWarnings("serial")
public class GroupingTableHeaderRenderer extends JPanel implements TableCellRenderer {
  /** Version unique ID */
  private static final long serialVersionUID = 1L;

  /** I18n key: icon to be added to the column for charting. */
  private static final String IDI18N_CHART_ICON = "chart.icon";

  /** The color used for table header background. */
  private static final Color TABLE_HEADER_COLOR = new Color(245, 240, 245);

  /** The name of the column to be added with an icon. */
  private String m_columnForChart;

  /** An icon-based label rendered in the panel. */
  private JLabel m_label;

  /** The icon added into the table header. */
  private Icon m_icon = null;

  /**
   * Construct a new header renderer with specified <code>GroupingTreeTableModel</code> and
   * <code>TranslatableBundle</code>
   * 
   * @param model
   *          A <code>GroupingTreeTableModel</code> instance.
   * @param bundle
   *          A <code>TranslatableBundle</code> instance.
   */
  public GroupingTableHeaderRenderer(GroupingTreeTableModel model, TranslatableBundle bundle) {
    super(new BorderLayout());

    // The chart badge starts on column 1, the first column after the tree column. It is taken from
    // the model's current order at construction.
    m_columnForChart = model.getColumnName(1);

    m_icon = bundle.getImage(IDI18N_CHART_ICON);

    m_label = new JLabel();
    m_label.setHorizontalAlignment(SwingConstants.CENTER);
    m_label.setBackground(TABLE_HEADER_COLOR);
    m_label.setOpaque(true);

    // The empty border adds a 1-pixel inset inside the standard header cell border.
    setBorder(new CompoundBorder(UIManager.getBorder("TableHeader.cellBorder"), new EmptyBorder(1, 1, 1, 1)));
    add(m_label, BorderLayout.CENTER);
  }

  /**
   * Get the header cell renderer component of the table, the original <code>value</code> and
   * <code>column</code> and some other parameters which is not used in this method.
   * <p>
   * If the column name is same as the name of the column which need to be added a chart badge on
   * it, and then set label's icon on it, otherwise make the label icon empty.
   * 
   * @param table
   *          A <code>JTable</code> instance.
   * @param value
   *          The value of the current renderer component.
   * @param isSelected
   *          True if the renderer component is selected.
   * @param hasFocus
   *          True if the renderer component has been focused.
   * @param row
   *          The row number that the current renderer component locates.
   * @param column
   *          The column number(index) that the current rendered component locates.
   * @return The header cell renderer component with chart badge added on targeted column and
   *         different background color.
   * 
   * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
   *      java.lang.Object, boolean, boolean, int, int)
   */
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column) {

    // One panel instance is shared by all header cells, so both the text and the icon are reset on
    // every call. A null value throws.
    this.m_label.setText(value.toString());

    // Matches by displayed name, so two columns with the same name would both get the badge.
    if (value.toString().equals(m_columnForChart)) {
      this.m_label.setIcon(m_icon);
    } else {
      this.m_label.setIcon(null);
    }

    return this;
  }

  /**
   * Returns the current column for chart.
   * 
   * @return the m_columnForChart.
   */
  public String getColumnForChart() {
    return m_columnForChart;
  }

  /**
   * Sets the current column for chart with given column name.
   * 
   * @param columnForChart
   *          The m_columnForChart to set.
   */
  public void setColumnForChart(String columnForChart) {
    this.m_columnForChart = columnForChart;
  }
}
