/*
 * Builds a header with an optional icon on the left, a grid of added components in the centre and
 * a thin etched line along the bottom. The grid starts with one row and a fixed column count. add
 * and removeComponent share m_nComp and m_nRow and keep the row count at ceil(components /
 * m_nCol), with a minimum of one row.
 */
package com.lordevik.tt.genSrv.Components.ComponentPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * The HeaderComponentPanel extends the JPanel, it adds an image
 * at the left of the panel.
 *
 */

public class HeaderComponentPanel extends JPanel {

   protected    JPanel  m_panComp     = null;
   protected    JLabel  m_lblImg      = null;
   protected    GridLayout m_gridLay  = null;
   protected    int     m_nRow        = 1;
   protected    int     m_nCol        = 1;
   protected    int     m_nComp       = 0;


   public HeaderComponentPanel(){
      this((Icon) null);

   }

   public HeaderComponentPanel(Icon icon){
      this(icon, 1);
   }

   public HeaderComponentPanel(Icon icon, int ncol){
      this(icon, ncol, 5, 5);
   }

   public HeaderComponentPanel(Icon icon, int ncol, int hgap, int vgap){
      super();
      setLayout(new BorderLayout());
      setBorder(new EmptyBorder(0,10,10,10));
      m_nCol      = ncol;
      m_gridLay = new GridLayout(m_nRow, m_nCol, hgap, vgap);
      m_panComp = new JPanel(m_gridLay);
      m_panComp.setOpaque(false);
      m_panComp.setBorder(new EmptyBorder(10,10,10,10));
      add(BorderLayout.CENTER, m_panComp);

      m_lblImg   = new JLabel();
      m_lblImg.setBorder(new EmptyBorder(10,10,10,10));

      // add the image
      setIcon(icon);
      add(BorderLayout.WEST, m_lblImg);


      JPanel panLine = new JPanel();
      Dimension dim = panLine.getPreferredSize();
      // Keeps the default width but forces a 2-pixel height, so the etched border draws as a
      // divider line.
      panLine.setPreferredSize(new Dimension( dim.width, 2 ));
      panLine.setBorder(new EtchedBorder());
      add(BorderLayout.SOUTH, panLine);
   }

   void setColumns(int cols){
      m_gridLay.setColumns(cols);
   }

   public Component add(Component comp){

      if(comp != null){
         m_nComp++;
         // A new row is added only when a component starts a fresh group of m_nCol. For example,
         // with 3 columns, the 4th component gives (4-1)%3 == 0 and raises the rows to 2, while
         // the 2nd and 3rd components do not change the row count.
         if(((m_nComp - 1)% m_nCol== 0) && m_nComp > 1)
            m_gridLay.setRows(++m_nRow);
         m_panComp.add(comp);
      }
      return comp;
   }

   public void removeComponent(Component comp){
      if(comp != null){
         m_panComp.remove(comp);
         m_nComp--;
         // drop a row only when the last row became empty
         if((m_nComp % m_nCol == 0) && m_nRow > 1)
            m_gridLay.setRows(--m_nRow);

      }
   }

   public void setIcon(Icon icon){
      // A null icon leaves any current icon in place rather than clearing it.
      if(icon != null)
         m_lblImg.setIcon(icon);
   }

}
