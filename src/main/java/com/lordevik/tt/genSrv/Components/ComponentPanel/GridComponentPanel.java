/*
 * Shows a table model in a scrolling JTable, with a HeaderComponentPanel holding an icon and extra
 * components above it. The table sits in the CENTER of a BorderLayout and the header in the NORTH.
 * Listener registration, selection queries and model swaps all go to the inner table rather than
 * to this panel.
 */
package com.lordevik.tt.genSrv.Components.ComponentPanel;

import java.awt.BorderLayout;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class GridComponentPanel extends JPanel {

   private JScrollPane   m_scrollPanel;
   private JTable        m_table;
   private HeaderComponentPanel m_presentation;


   private GridComponentPanel(){
   }


   public GridComponentPanel(Icon headerIcon, TableModel model){
      super();
      setLayout(new BorderLayout());
      m_table = new JTable(model);
      m_presentation = new HeaderComponentPanel(headerIcon);
      m_scrollPanel = new JScrollPane(m_table);
      add(m_scrollPanel, BorderLayout.CENTER);
      add(m_presentation, BorderLayout.NORTH);
   }

   /**
    * Overrides the panel method so mouse listeners are attached to the table, where row clicks
    * happen.
    */
   public void addMouseListener(MouseListener listener) {
      m_table.addMouseListener(listener);
   }

   public void addKeyBoardListener(KeyListener listener) {
      m_table.addKeyListener(listener);
   }

   public int getSelectedRow() {
      return m_table.getSelectedRow();
   }

   public Object getSelectedObject(int row, int column){
      return m_table.getValueAt(row, column);
   }

   /**
    * This overload is chosen for JComponent arguments and places them in the header grid, not
    * beside the table.
    */
   public void add(JComponent aComponent){
      m_presentation.add(aComponent);
   }


   public void refresh(TableModel model){
      m_table.setModel(model);
      m_table.repaint();
      m_scrollPanel.repaint();
      this.repaint();
   }

   public TableModel getTableModel(){
      return m_table.getModel();
   }

   public JTable getTable(){
      return m_table;
   }
}
