/*
 * Adds column access to a Swing TreeModel so that a tree can back a table, with each row a node
 * and each value read or edited by node and column index. Implementations are also given the
 * AbstractTableModel and the LabelDefaultRenderer.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.tree.table;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.LabelDefaultRenderer;

import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreeModel;

public interface TreeTableModel extends TreeModel
{
    public int getColumnCount();

    public String getColumnName(int column);

    public Class getColumnClass(int column);

    public Object getValueAt(Object node, int column);

    public boolean isCellEditable(Object node, int column);

    public void setValueAt(Object aValue, Object node, int column);

    public void setTableModel(AbstractTableModel tableModel);

    public void setTableRenderer(LabelDefaultRenderer renderer);

}
