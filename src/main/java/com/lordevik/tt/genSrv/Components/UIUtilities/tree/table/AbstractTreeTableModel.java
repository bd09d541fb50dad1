package com.lordevik.tt.genSrv.Components.UIUtilities.tree.table;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.LabelDefaultRenderer;

import java.util.HashMap;
import java.util.Map;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Base of the tree table models: the root, the tree listeners, the table model that shows the
 * tree's rows, and the mapping from shown column positions to column ids that the cell renderer
 * reads. Nodes are {@link DefaultMutableTreeNode}s.
 */
public abstract class AbstractTreeTableModel implements TreeTableModel
{
    protected Object root;

    protected EventListenerList listenerList = new EventListenerList();

    private AbstractTableModel m_tableModel;

    private LabelDefaultRenderer m_renderer;

    private final Map<Integer, Integer> m_columnIndex = new HashMap<Integer, Integer>();

    public AbstractTreeTableModel(Object root)
    {
        this.root = root;
    }

    public Object getRoot()
    {
        return root;
    }

    public boolean isLeaf(Object node)
    {
        // A node with no children counts as a leaf, so an empty folder node is shown as a leaf.
        return getChildCount(node) == 0;
    }

    public void valueForPathChanged(TreePath path, Object newValue)
    {
    }

    public int getIndexOfChild(Object parent, Object child)
    {
        // Children are matched with equals, and the first equal one wins; a child not found gives
        // -1.
        for (int i = 0; i < getChildCount(parent); i++)
        {
            if (getChild(parent, i).equals(child))
            {
                return i;
            }
        }
        return -1;
    }

    public void addTreeModelListener(TreeModelListener l)
    {
        listenerList.add(TreeModelListener.class, l);
    }

    public void removeTreeModelListener(TreeModelListener l)
    {
        listenerList.remove(TreeModelListener.class, l);
    }

    /** Only the tree column is editable, so that the tree gets the mouse events. */
    public boolean isCellEditable(Object node, int column)
    {
        return getColumnClass(column) == TreeTableModel.class;
    }

    public void setValueAt(Object aValue, Object node, int column)
    {
    }

    public void setTableModel(AbstractTableModel tableModel)
    {
        m_tableModel = tableModel;
    }

    public void setTableRenderer(LabelDefaultRenderer renderer)
    {
        m_renderer = renderer;
        // The renderer gets the map now only if it already has entries; otherwise the next
        // addColumnIndex hands it over.
        if (renderer != null && !m_columnIndex.isEmpty())
        {
            renderer.setCurrentColumnIndex(m_columnIndex);
        }
    }

    /** Forgets the column ids of the shown positions. */
    protected void clearColumnIndex()
    {
        m_columnIndex.clear();
    }

    /** Records that the shown column <code>position</code> is the column <code>id</code>. */
    protected void addColumnIndex(int position, Integer id)
    {
        m_columnIndex.put(Integer.valueOf(position), id);
        if (m_renderer != null)
        {
            m_renderer.setCurrentColumnIndex(m_columnIndex);
        }
    }

    /** Tells the table that shows this model that its columns changed. */
    protected void fireTableStructureChanged()
    {
        if (m_tableModel != null)
        {
            m_tableModel.fireTableStructureChanged();
        }
    }

    /** Removes every node under the root. */
    public void cleanAll()
    {
        // A root of another type keeps its children, but the listeners and the table are still
        // told.
        if (root instanceof DefaultMutableTreeNode)
        {
            ((DefaultMutableTreeNode) root).removeAllChildren();
        }
        fireTreeStructureChanged();
    }

    /** Adds the node as the last child of the parent. */
    public void insert(Object parent, Object node)
    {
        ((DefaultMutableTreeNode) parent).add((MutableTreeNode) node);
        // The whole tree is reported changed, not just the new node, so expanded rows are rebuilt
        // from the root.
        fireTreeStructureChanged();
    }

    protected void fireTreeStructureChanged()
    {
        // The event's path holds only the root, so listeners rebuild the whole tree from the top.
        TreeModelEvent e = new TreeModelEvent(this, new Object[] {root});
        Object[] listeners = listenerList.getListenerList();
        // The listener array holds class and listener in pairs, so the loop steps by 2 from the
        // end and the listener added last is told first.
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == TreeModelListener.class)
            {
                ((TreeModelListener) listeners[i + 1]).treeStructureChanged(e);
            }
        }
        // The table is told after the tree listeners, so a tree built on this model has already
        // recounted its visible rows when the table reads them.
        if (m_tableModel != null)
        {
            m_tableModel.fireTableDataChanged();
        }
    }
}
