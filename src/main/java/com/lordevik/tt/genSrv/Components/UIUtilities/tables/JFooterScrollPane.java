package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class JFooterScrollPane extends JScrollPane implements FooterScrollPaneConstants
{

   /**
    * Default version for Serializable interface
    */
   private static final long serialVersionUID = -7459543175251379066L;
   private JViewport     m_columnFooter;

   /**
    * JFooterScrollPane::JFooterScrollPane()
    * Default constructor
    */
   public JFooterScrollPane()
   {
      // Passes a null view; the viewport is left empty until a view is set later.
      this(null, VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_AS_NEEDED);
   }

   /**
    * JFooterScrollPane::JFooterScrollPane(int vsbPolicy, int hsbPolicy)
    * this constructor is for specific Scroll bar policies
    * 
    * @param vsbPolicy
    * @param hsbPolicy
    */
   public JFooterScrollPane(int vsbPolicy, int hsbPolicy)
   {
      this(null, vsbPolicy, hsbPolicy);
   }

   /**
    * JFooterScrollPane::JFooterScrollPane(Component view)
    * 
    * @param view
    */
   public JFooterScrollPane(Component view)
   {
      this(view, VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_AS_NEEDED);
      // Repeats the opaque setting the delegated constructor already applies; the viewport stays
      // see-through so the gradient painted by paint() shows behind the view.
      getViewport().setOpaque(false);
   }

   /**
    * JFooterScrollPane::JFooterScrollPane(Component view, int vsbPolicy, int hsbPolicy)
    * Constructor with specific policies AND specific view
    * 
    * @param view
    * @param vsbPolicy
    * @param hsbPolicy
    */
   public JFooterScrollPane(Component view, int vsbPolicy, int hsbPolicy)
   {
      super(view, vsbPolicy, hsbPolicy);
      // The layout and UI are replaced after super() so the pane can place and paint the
      // COLUMN_FOOTER component, which the standard layout does not handle.
      setLayout(new FooterScrollPaneLayout.UIResource());
      setUI(new BasicFooterScrollPaneUI());
      getViewport().setOpaque(false);
   }

   public JViewport getColumnFooter()
   {
      return m_columnFooter;
   }

   /**
    * Adding a non-null footer does not remove a previous one first, so replacing one footer with
    * another can leave both attached; only a null argument detaches the old viewport.
    */
   public void setColumnFooter(JViewport columnFooter)
   {
      JViewport old = getColumnFooter();

      m_columnFooter = columnFooter;
      if (m_columnFooter != null)
      {
         // The "COLUMN_FOOTER" constraint is the key the footer layout uses to find this viewport.
         add(m_columnFooter, "COLUMN_FOOTER");
      }
      else if (old != null)
         remove(old);
      firePropertyChange("columnFooter", old, columnFooter);

      revalidate();
      repaint();

   }

   /**
    * Lazily creates the footer viewport on first use; passing null afterwards empties the viewport
    * but keeps it attached.
    */
   public void setColumnFooterView(Component view)
   {
      if (getColumnFooter() == null)
      {
         setColumnFooter(createViewport());
      }
      getColumnFooter().setView(view);
   }

   /**
    * JFooterScrollPane::getViewportBorderBounds()
    * See {@link JScrollPane#getViewportBorderBounds()}
    */
   public Rectangle getViewportBorderBounds()
   {
      Rectangle result;
      int colFootHeight;

      result = super.getViewportBorderBounds();

      // Subtract the height of the visible column footer
      JViewport colFoot = getColumnFooter();
      // A hidden footer takes no space, so the border is only shortened for a visible one.
      if (colFoot != null && colFoot.isVisible())
      {
         colFootHeight = colFoot.getHeight();
         result.height -= colFootHeight;
      }
      return result;
   }

   // Paints a horizontal white-to-gray gradient behind the scroll pane content
   public void paint(Graphics g)
   {
      // Opacity is cleared on every paint so Swing does not expect this component to fill its own
      // background before drawing the children.
      this.setOpaque(false);
      Graphics2D g2 = (Graphics2D) g;
      // Cyclic gradient across the full width, from white at x = 0 to light gray at x = width; on
      // a 200 px wide pane, x = 100 is halfway between the two.
      g2.setPaint(new GradientPaint(new Point(0, 0), Color.WHITE, new Point(getWidth(), 0), Color.LIGHT_GRAY, true));
      g2.fillRect(0, 0, getWidth(), getHeight());
      // The paint is reset before super.paint so child painting does not inherit the gradient.
      g2.setPaint(null);
      super.paint(g);
   }
}
