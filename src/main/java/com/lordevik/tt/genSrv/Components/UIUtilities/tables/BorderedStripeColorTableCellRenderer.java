/*
 * Renders table cells through the bordered color renderer and overlays a stripe on rows whose
 * model element is an acknowledged event. getTableCellRendererComponent looks up the row's element
 * in the GenericTableModel, stores the ack state in a field, then delegates to the superclass;
 * paintComponent reads that field later, so the two calls must run in that order for each cell.
 * One renderer instance serves every cell, so the flag is rewritten on every call.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import com.lordevik.tt.genSrv.Components.UIUtilities.StripePaint;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Services.AlarmServer.IExtEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JTable;

/**
 * Renderer that stripes the rows of acknowledged events.
 */
public class BorderedStripeColorTableCellRenderer extends BorderedColorTableCellRenderer
{

    /**
     * Serial version id.
     */
    private static final long serialVersionUID = 3258134639339450420L;
    /**
     * Event Ack
     */
    private boolean m_ackEvent = false;
    /**
     * TableModel for this JTable.
     */
    private GenericTableModel m_tableModel;

  /**
   * Constructor.
   *
   */
  public BorderedStripeColorTableCellRenderer(GenericTableModel dm)
  {
    m_tableModel = dm;
  }


  /**
   * Get the ack state from row index.
   * @param iRow The row index
   */
  private boolean getAckForRow(int iRow)
  {
    Object obj = m_tableModel.getElementAtRow(iRow);
    // Elements that are not events, including null, count as not acknowledged.
    if(obj instanceof IExtEvent)
    {
      /* Event categories associated with Ack : 41 and 21 */
       
      IExtEvent event = (IExtEvent) obj;
      if((event.getEventCategoryId() == 41) || (event.getEventCategoryId() == 21))
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    else
    {
      return false;
    }
  }

  public Component getTableCellRendererComponent(final JTable table,
                                                final Object value,
                                                final boolean isSelected,
                                                final boolean hasFocus,
                                                final int row,
                                                final int column)
  {
    // The flag is set on both branches so a stripe from the previous cell never carries over to
    // this one.
    if(getAckForRow(row))
    {
      m_ackEvent = true;
    }
    else
    {
      m_ackEvent = false;
    }
    return super.getTableCellRendererComponent( table,
                                                  value,
                                                  isSelected,
                                                  hasFocus,
                                                  row,
                                                  column );
  }

  protected void paintComponent(final Graphics g)
  {
    super.paintComponent(g);

    if( m_ackEvent )
    {
    	try{
    		// This type of paint has a problem in a low color mode. So add try/catch
    		Graphics2D gd = (Graphics2D)g;
    		gd.setPaint(new StripePaint(m_background, Color.WHITE, 15, 1));
    		// Fills the whole cell bounds after the normal painting, using the background colour
    		// inherited from the superclass.
    		gd.fillRect(0,0,getWidth(),getHeight());
    	}
    	catch(Exception e){
    		ApplicationContext.debug( 1L, "Must increase the level of color : TRUE COLOR" );
    		// If stripe painting throws, the cell is painted again without the stripe.
    		super.paintComponent(g);
    	}

    }
  }
}
