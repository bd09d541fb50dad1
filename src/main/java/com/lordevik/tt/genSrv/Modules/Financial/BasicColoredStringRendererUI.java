package com.lordevik.tt.genSrv.Modules.Financial;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Label UI which, after painting the label, draws a framed rectangle filled
 * with the cell data color over the left half of the component.
 */
public class BasicColoredStringRendererUI extends BasicLabelUI
{

   /**
    * One stateless instance serves all components; each paint reads the cell color from the
    * component passed in.
    */
   static BasicColoredStringRendererUI sharedInstance = new BasicColoredStringRendererUI();

   /**
    * Create an instance of UI. By default, there is no need to have a UI
    * for each component, so we create a static instance, and this one is
    * returned.
    * @param c component that needs the renderer.
    * @return the shared UI instance
    */
   public static ComponentUI createUI(JComponent c) 
   {
      return sharedInstance;
   }

   @Override
   public void paint( Graphics g, JComponent c )
   {
      super.paint( g, c );

      // Get the component's size
      Dimension size = c.getSize(  );

      // Get the component instance
      ColoredStringTableCellRenderer renderer = (ColoredStringTableCellRenderer) c;

      // Cast graphics to Graphics 2D..
      Graphics2D graphics = (Graphics2D) g;
      Paint paint = renderer.getCellDataColor(  );

      if ( paint != null )
      {
         // Only if paint is set, draw the rectangle.
         Rectangle2D.Double rect = new Rectangle2D.Double( 2, 2, ( size.getWidth(  ) / 2 ) - 4,
                                                           size.getHeight(  ) - 5 );
         graphics.setPaint( paint );
         graphics.fill( rect );
         // The fill is drawn first and then the black outline, so the border stays visible.
         graphics.setPaint( Color.BLACK );
         graphics.draw( rect );
      }
   }
}
