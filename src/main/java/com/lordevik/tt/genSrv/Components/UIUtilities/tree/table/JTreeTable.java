package com.lordevik.tt.genSrv.Components.UIUtilities.tree.table;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.LabelDefaultRenderer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * Table whose first column is a tree: each row of the table is a visible row of the tree, and
 * the other columns show the values of the {@link TreeTableModel} for that node.
 */
public class JTreeTable extends JTable
{
    private static final long serialVersionUID = 1L;

    private static final int DEFAULT_TEXT_SIZE = 17;

    private final TreeTableCellRenderer m_tree;

    private final TreeTableModel m_treeTableModel;

    private int m_textSize = DEFAULT_TEXT_SIZE;

    public JTreeTable(TreeTableModel treeTableModel)
    {
        super();
        m_treeTableModel = treeTableModel;
        m_tree = new TreeTableCellRenderer(treeTableModel);
        TreeTableModelAdapter adapter = new TreeTableModelAdapter(treeTableModel, m_tree);
        // The model gets the adapter before the table does, so its fire methods reach the table
        // from the start.
        treeTableModel.setTableModel(adapter);
        super.setModel(adapter);

        // the tree and the table share their row selection
        ListToTreeSelectionModel selectionModel = new ListToTreeSelectionModel();
        m_tree.setSelectionModel(selectionModel);
        // The table uses the list selection model inside the tree's selection model, so picking a
        // row selects the tree path of that row.
        setSelectionModel(selectionModel.getListSelectionModel());

        setDefaultRenderer(TreeTableModel.class, m_tree);
        setDefaultEditor(TreeTableModel.class, new TreeTableCellEditor());
        setShowGrid(false);
        // a look and feel may leave the tree's row height at 0 (variable), which a table refuses
        setRowHeight(m_tree.getRowHeight() > 0 ? m_tree.getRowHeight() : getRowHeight());
    }

    /** @return the tree shown in the first column */
    public JTree getTree()
    {
        return m_tree;
    }

    public int getTextSize()
    {
        return m_textSize;
    }

    public void setTextSize(int textSize)
    {
        m_textSize = textSize;
        repaint();
    }

    @Override
    public void setDefaultRenderer(Class<?> columnClass, TableCellRenderer renderer)
    {
        super.setDefaultRenderer(columnClass, renderer);
        // A call made while JTable's constructor runs sees a null model field, so that renderer is
        // not passed on.
        if (renderer instanceof LabelDefaultRenderer && m_treeTableModel != null)
        {
            m_treeTableModel.setTableRenderer((LabelDefaultRenderer) renderer);
        }
    }

    @Override
    public void updateUI()
    {
        super.updateUI();
        // JTable's constructor calls updateUI before m_tree is assigned, so it is null on that
        // first call.
        if (m_tree != null)
        {
            m_tree.updateUI();
        }
    }

    @Override
    public void setRowHeight(int rowHeight)
    {
        super.setRowHeight(rowHeight);
        // m_tree is null while the super constructor sets the first height. The tree takes the
        // table's height so that tree rows line up with table rows.
        if (m_tree != null && m_tree.getRowHeight() != rowHeight)
        {
            m_tree.setRowHeight(getRowHeight());
        }
    }

    /** The tree that paints the first column, one row at a time. */
    private class TreeTableCellRenderer extends JTree implements TableCellRenderer
    {
        private static final long serialVersionUID = 1L;

        private int m_visibleRow;

        TreeTableCellRenderer(TreeTableModel model)
        {
            super(model);
        }

        @Override
        public void setBounds(int x, int y, int w, int h)
        {
            // The tree always spans the whole table height from y 0, so it lays out every row.
            // paint then shifts the one row being drawn into the cell.
            super.setBounds(x, 0, w, JTreeTable.this.getHeight());
        }

        @Override
        public void paint(Graphics g)
        {
            // With a row height of 16 and row 3, the drawing moves up 48 px so that row 3 lands in
            // the cell.
            g.translate(0, -m_visibleRow * getRowHeight());
            super.paint(g);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column)
        {
            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            // One tree paints every row; the row kept here is the one the next paint call shifts
            // to.
            m_visibleRow = row;
            return this;
        }
    }

    /** Hands the mouse events of the first column to the tree, to expand and collapse nodes. */
    private class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor
    {
        private static final long serialVersionUID = 1L;

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int r, int c)
        {
            return m_tree;
        }

        public Object getCellEditorValue()
        {
            return null;
        }

        @Override
        public boolean isCellEditable(EventObject e)
        {
            if (e instanceof MouseEvent)
            {
                // The tree column is searched from the last column down. The x offset of that
                // column's cell is taken off, so the tree gets coordinates in its own space.
                for (int counter = getColumnCount() - 1; counter >= 0; counter--)
                {
                    if (getColumnClass(counter) == TreeTableModel.class)
                    {
                        MouseEvent me = (MouseEvent) e;
                        MouseEvent newME = new MouseEvent(m_tree, me.getID(), me.getWhen(), me.getModifiers(),
                            me.getX() - getCellRect(0, counter, true).x, me.getY(), me.getClickCount(),
                            me.isPopupTrigger());
                        m_tree.dispatchEvent(newME);
                        break;
                    }
                }
            }
            // Always false, so the table never starts editing; the mouse event was only passed on
            // to the tree.
            return false;
        }
    }

    /** Tree selection model that follows, and drives, the table's row selection. */
    private class ListToTreeSelectionModel extends DefaultTreeSelectionModel
    {
        private static final long serialVersionUID = 1L;

        private boolean m_updating;

        ListToTreeSelectionModel()
        {
            // listSelectionModel is the list model kept by DefaultTreeSelectionModel; the table
            // uses it as its own selection model.
            getListSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e)
                {
                    updateSelectedPathsFromSelectedRows();
                }
            });
        }

        ListSelectionModel getListSelectionModel()
        {
            return listSelectionModel;
        }

        @Override
        public void resetRowSelection()
        {
            // The flag stops the loop where resetting rows changes the list selection, whose
            // listener would map the rows back to paths.
            if (!m_updating)
            {
                m_updating = true;
                try
                {
                    super.resetRowSelection();
                }
                finally
                {
                    m_updating = false;
                }
            }
        }

        void updateSelectedPathsFromSelectedRows()
        {
            if (m_updating)
            {
                return;
            }
            m_updating = true;
            try
            {
                int min = listSelectionModel.getMinSelectionIndex();
                int max = listSelectionModel.getMaxSelectionIndex();
                // The tree selection is rebuilt from scratch. An empty list selection, with min
                // and max at -1, leaves it cleared.
                clearSelection();
                if (min != -1 && max != -1)
                {
                    for (int counter = min; counter <= max; counter++)
                    {
                        if (listSelectionModel.isSelectedIndex(counter))
                        {
                            TreePath selPath = m_tree.getPathForRow(counter);
                            // A selected row with no tree path, past the last visible row, is
                            // skipped.
                            if (selPath != null)
                            {
                                addSelectionPath(selPath);
                            }
                        }
                    }
                }
            }
            finally
            {
                m_updating = false;
            }
        }
    }

    /** Table model showing the visible rows of the tree. */
    private static class TreeTableModelAdapter extends AbstractTableModel
    {
        private static final long serialVersionUID = 1L;

        private final JTree m_jtree;

        private final TreeTableModel m_model;

        TreeTableModelAdapter(TreeTableModel model, JTree tree)
        {
            m_jtree = tree;
            m_model = model;
            // Expanding or collapsing changes which rows are visible, so the whole table is
            // refreshed.
            tree.addTreeExpansionListener(new TreeExpansionListener() {
                public void treeExpanded(TreeExpansionEvent event)
                {
                    fireTableDataChanged();
                }

                public void treeCollapsed(TreeExpansionEvent event)
                {
                    fireTableDataChanged();
                }
            });
        }

        public int getColumnCount()
        {
            return m_model.getColumnCount();
        }

        @Override
        public String getColumnName(int column)
        {
            return m_model.getColumnName(column);
        }

        @Override
        public Class<?> getColumnClass(int column)
        {
            return m_model.getColumnClass(column);
        }

        public int getRowCount()
        {
            // The table has one row per visible tree row.
            return m_jtree.getRowCount();
        }

        private Object nodeForRow(int row)
        {
            TreePath treePath = m_jtree.getPathForRow(row);
            // A row with no tree path gives a null node. Its value is then null, it is not
            // editable, and setValueAt ignores it.
            return treePath == null ? null : treePath.getLastPathComponent();
        }

        public Object getValueAt(int row, int column)
        {
            Object node = nodeForRow(row);
            return node == null ? null : m_model.getValueAt(node, column);
        }

        @Override
        public boolean isCellEditable(int row, int column)
        {
            Object node = nodeForRow(row);
            return node != null && m_model.isCellEditable(node, column);
        }

        @Override
        public void setValueAt(Object value, int row, int column)
        {
            Object node = nodeForRow(row);
            if (node != null)
            {
                m_model.setValueAt(value, node, column);
            }
        }
    }
}
