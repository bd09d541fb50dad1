package com.lordevik.tt.genSrv.Components.UIUtilities.grouping;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NPopupMenu;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.table.JTreeTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * Listener of GroupingViewer. 
 * It detects modification of view (column resize, column move, selection of horizontal axis for chart).
 */
public class GroupingViewerListener extends MouseInputAdapter implements MouseMotionListener, ActionListener
{
    private GroupingViewer<?> m_host;
    /**
     * Set while a header drag moves a column; cleared only on a left-button release, so a drag
     * ended another way leaves it set for the next release.
     */
    private boolean m_draggedColumn = false;
    /**
     * Set while a header drag resizes a column; a resize takes precedence over a move within the
     * same drag event.
     */
    private boolean m_columnResized = false;

    /**
     * Constructor
     * @param host Host which will be modified when a listener is called          
     */
    public GroupingViewerListener(GroupingViewer<?> host)
    {
        m_host = host;
    }

    /** This method detects (on the JTableHeader) if user has been dragging column which will be moved
     *        or resized. Then a flag is set (a check is done to know which event has been activated during drag).
     *        (non-Javadoc)
     * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseDragged(MouseEvent e)
    {
        Object obj = e.getSource();
        if (obj instanceof JTableHeader)
        {
            JTableHeader header = (JTableHeader) obj;
            //If user is resizing a column
            TableColumn resizedColumn = header.getResizingColumn();
            // Resizing is checked first because the header reports the resizing column during an
            // edge drag, and the return keeps one drag from being counted as both.
            if (resizedColumn != null)
            {
                m_columnResized = true;
                return;
            }
            //If user is moving a column
            TableColumn draggedColumn = header.getDraggedColumn();
            if (draggedColumn != null)
            {
                m_draggedColumn = true;
                return;
            }
        }
    }

    /** This method detects (on the JTableHeader) if user has been either moving column or resizing it
     *        On mouse release, it saves the new column order and notifies the view modification.
     *        (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseReleased(MouseEvent e)
    {
        Object obj = e.getSource();
        JTableHeader header;
        //Verify there is left-click
        if ((obj instanceof JTableHeader) && SwingUtilities.isLeftMouseButton(e))
        {
            // A move is handled before a resize, so if both flags are set only the move is saved
            // and the resize flag stays set for a later release.
            if (m_draggedColumn)
            {
                //If user has moved a column
                header = (JTableHeader) obj;
                //Get new column order
                List<Integer> newColumnOrder = new ArrayList<Integer>();
                // The column model enumerates columns in view order, so the list built here holds
                // model indexes in the order the user now sees them.
                Enumeration<TableColumn> colEnum = header.getColumnModel().getColumns();
                while (colEnum.hasMoreElements())
                {
                    // The identifier must be a String column name known to the tree table model;
                    // any other identifier type throws ClassCastException.
                    newColumnOrder.add(m_host.getTreeTableModel()
                            .getColumnIndex((String) colEnum.nextElement().getIdentifier()));
                }
                //Save column order
                m_host.setColumnsAndOrder(newColumnOrder);
                // The order is saved before listeners are notified, so they read the new layout.
                m_host.fireViewModification();
                m_draggedColumn = false;
            }
            else if (m_columnResized)
            {
                //If user has resized a column
                m_columnResized = false;
                // A resize changes no order, so only the notification is sent.
                m_host.fireViewModification();
            }
        }
    }

    /**
     * This method detects if user has pushed a mouse button somewhere in JTableHeader.
     * If it is a right mouse button, it pops up column selection menu.  
     * (non-Javadoc)
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    @Override
    public void mousePressed(MouseEvent e)
    {
        Object source = e.getSource();
        if (source instanceof JTableHeader)
        {
            //Click on a column
            if  (SwingUtilities.isLeftMouseButton(e)
                 && e.isControlDown()) 
            {
                JTableHeader header = (JTableHeader) source;
                // columnAtPoint returns -1 over empty header space, and getColumn(-1) then throws.
                TableColumn selectedColumn = header.getColumnModel().getColumn(header.columnAtPoint(e.getPoint()));
                String name = (String) selectedColumn.getIdentifier();
                //Horizontal axis of charts must not be 'Number of devices' 
                if (0 != m_host.getTreeTableModel()
                        .getColumnIndex(name)) 
                {
                	((GroupingTableHeaderRenderer) header.getDefaultRenderer())
                			.setColumnForChart(name);
                	m_host.fireFocusGained();
                	m_host.fireViewModification();
                }
            }
            // This is not an else branch, but a left-button event can never also be a right-button
            // event.
            if (SwingUtilities.isRightMouseButton(e)) 
            {
                //Get all data items
                I18NPopupMenu colummnMenu = new I18NPopupMenu();
                List<String> all = m_host.getAllColumnNames();
                //Get data items to be displayed in TreeTable
                List<String> selected = m_host.getCurrentColumnNames();
                // '#devices' is always displayed so we should not touch it (it is first)
                all.remove(0);
                // Starts at 1 because index 0 was removed above.
                Integer index = 1;
                for (String column : all)
                {
                    JCheckBoxMenuItem item = new JCheckBoxMenuItem(column);
                    if (selected.contains(column))
                    {
                        item.setState(true);
                    }
                    item.addActionListener(this);
                    // The command carries the position in getAllColumnNames, for example the third
                    // menu item gets "3".
                    item.setActionCommand(index.toString());
                    index++;
                    colummnMenu.add(item);
                }
                colummnMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
        //Click on a group
        else if  (source instanceof JTreeTable && SwingUtilities.isRightMouseButton(e))
        {
        	I18NPopupMenu menu = new I18NPopupMenu();
            // A new TreeTableSize is built on each right-click on the tree table.
            TreeTableSize tts = new TreeTableSize(m_host);
            menu.add(tts.getMenuInstance());
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * This method is called when a data item is selected or deselected in column header popup menu.
     * The method enables to add or remove a column (and show it) in TreeTable.
     *  (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source instanceof JCheckBoxMenuItem)
        {
            JCheckBoxMenuItem item = (JCheckBoxMenuItem) source;
            //Get data item name
            String column = item.getText();
            //Get all data items
            List<String> all = m_host.getAllColumnNames();
            //Get data items to be displayed in TreeTable (plus '#devices')
            List<String> selected = m_host.getCurrentColumnNames();
            //Result of the method
            List<Integer> newSelection = new ArrayList<Integer>(10);
            //Add item in the list of column to be displayed
            if (item.isSelected())
            {
                //Find the position of added item and insert after the first visible preceding item (preceding according to all array)
                int index = Integer.valueOf(e.getActionCommand());
                boolean foundPre = false;
                while (!foundPre)
                {
                    index--;
                    String preStr = all.get(index);
                    if (selected.contains(preStr))
                    {
                        for (int i = 0; i < selected.size(); i++)
                        {
                            if (selected.get(i).equals(preStr))
                            {
                                // Inserting right after that predecessor keeps visible columns in
                                // the same relative order as the full list. For example, full list
                                // [#, A, B, C] with selection [#, C]: adding B walks to A (not
                                // shown), then to #, giving [#, B, C].
                                selected.add(i + 1, column);
                                foundPre = true;
                                break;
                            }
                        }
                    }
                }
            }
            else
            //Remove item from the list of column to be displayed
            {
                // remove(Object) drops only the first match by equals.
                selected.remove(column);
            }
            // Converts names back to full-list indexes in selection order. A name absent from the
            // full list is silently skipped.
            for (String sel : selected)
            {
                int i = -1;
                for (String columnName : all)
                {
                    i++;
                    if (sel.equals(columnName))
                    {
                        newSelection.add(i);
                        break;
                    }
                }
            }
            m_host.setColumnsAndOrder(newSelection);
        }
    }
}
