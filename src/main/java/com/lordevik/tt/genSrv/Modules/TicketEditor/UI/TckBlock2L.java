package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.XmlIO;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

//::::::::::::::::::::::::::::::::
//::
//::  This class extends TckGraphicBlock
//::
//::::::::::::::::::::::::::::::::

public class TckBlock2L extends TckGraphicBlock
{

	//	keep a reference of each component for line1 and line2
	private Vector<AbstractTckComponent> m_compOfLine1 = new Vector<AbstractTckComponent>();
	private Vector<AbstractTckComponent> m_compOfLine2 = new Vector<AbstractTckComponent>();
	 
	
	//	Constructors
	public TckBlock2L()	{	super(); }
	public TckBlock2L(int lastBlocEndPos, IEditorContext editorContext, int start)
	{
		super(lastBlocEndPos, editorContext, start);
	}

	//	Call the base function and realign the remaining components on their line
	public boolean removeTckComponent(AbstractTckComponent comp)
	{
		// Line lists are only touched when the base map held the component, so a foreign component
		// leaves both lines unchanged.
		boolean	found = super.removeTckComponent(comp);
		if(found)
		{
			if( m_compOfLine1.contains(comp) )
				m_compOfLine1.remove(comp);
			else
				m_compOfLine2.remove(comp);
			// Close the gap left by the removed component by re-packing both lines from the left.
			calXpositions();
		}
		return found;
	}

	//	Refresh the 'x' position of the component
	public void addTckComponent(AbstractTckComponent comp)
	{
		int						newCompX = 0;
		// A component whose y is at or above 224 snaps to line 1 (y = 224); anything lower goes to
		// line 2 (y = 320). Only these two values are used.
		int						newCompY = (((comp.getOrigin().y) - 224) <= 0) ? 224 : 320;

		// recalculate 'x' of new added component
		if(newCompY == 224)
			newCompX = getX2forLine(m_compOfLine1);
		else
			newCompX = getX2forLine(m_compOfLine2);
		comp.setOrigin(newCompX, newCompY);
		
		int	compWidth = comp.getBoundRectangle().width * comp.getMultiH();
		// Widen the block so its right edge x2 covers the new component; the block never shrinks
		// here.
		if((x + comp.getMinOrigin().x + compWidth)>x2)
			setOrigin2(x + comp.getMinOrigin().x + compWidth, y2);

		// We keep a reference of each component for line1 and line2
		// in order to be able to move them horizontally to align on left
		switch(comp.getOrigin().y)
		{
			case 224 : m_compOfLine1.add(comp);break;
			case 320 : m_compOfLine2.add(comp);break;
			// Unreachable in practice since newCompY is always 224 or 320.
			default: break;
		}

		
		m_tckCmponents.put(comp, new Rectangle());
			
	}

	public Rectangle draw(IEditorContext editor, Graphics g, ImageObserver imOb)
	{
		int				zoom = editor.getZoom();
		int				orgX = editor.getOriginPrintableDraw().x;//left margin
		int				orgY = editor.getOriginPrintableDraw().y;
		int				newX2 = x+5;
		int				maxHeight = 0;

		// Lay out the lines before drawing so each clone starts from packed positions.
		calXpositions();

		Rectangle	R = new Rectangle();
		for(ITckComponent comp : m_tckCmponents.keySet() )
		{
			ITckComponent	clone = comp.cloneMe();
			// The clone is shifted by the block's x so drawing is in ticket coordinates while the
			// component keeps its block-relative origin.
			clone.move(x, 0);
			g.setColor(editor.getColor(2));
			comp.setBoundRectangle(R = clone.draw(editor, g, imOb));
			// Widths come from the rectangle just drawn, so positions are re-packed after each
			// component.
			calXpositions();
			newX2 = Math.max(newX2, (comp.getMaxX() - orgX));
			
			if(comp.isSelected())
			{
				g.setColor(editor.getColor(3));
				g.drawRect(R.x-1, R.y-1, R.width+2, R.height+2);
			}
			else if (editor.isFocusVisible())
			{
				g.setColor(editor.getColor(2));
				g.drawRect(R.x-1, R.y-1, R.width+2, R.height+2);
			}
		}

		// check if we must update x2
		if(newX2 != x2)
		{
			// A changed width can shift the following blocks, so the ticket is asked to re-check
			// its graphic blocks.
			x2 = newX2;
			((Ticket)editor.getCurTicket()).parseGraphBlocsForChanges();
		}
		
		// Set the bounds of the block, then draw a frame around each of the two lines
		y2 = editor.getCurSupport().getTicketPrintableHeight() * editor.getPrinterResolution();
		boundRectangle.setBounds((orgX+x)* zoom,orgY * zoom,(x2 - x) * zoom, (y2 - y) * zoom);

			// Each line frame is 80 high plus 5 padding above and below, ending 5 below the line
			// baseline (224 or 320).
			maxHeight = 80;
			if (isSelected()) 
			{
				g.setColor(editor.getColor(3));
				g.drawRect(boundRectangle.x - 1, boundRectangle.y + 224-maxHeight - 5, boundRectangle.width + 2,
        				maxHeight + 10);
    			g.drawRect(boundRectangle.x - 1, boundRectangle.y + 320-maxHeight - 5, boundRectangle.width + 2,
      			maxHeight + 10);
			} 
			else if (editor.isFocusVisible()) 
			{
				g.setColor(editor.getColor(2));
				g.drawRect(boundRectangle.x - 1, boundRectangle.y + 224-maxHeight - 5, boundRectangle.width + 2,
        				maxHeight + 10);
    			g.drawRect(boundRectangle.x - 1, boundRectangle.y + 320-maxHeight - 5, boundRectangle.width + 2,
      			maxHeight + 10);
			}
			// Final bounds span from the top of line 1's frame: 80*2 + 24 = 184 high, enough to
			// reach the bottom of line 2's frame (224-85 to 320+5).
			boundRectangle.setBounds(boundRectangle.x, boundRectangle.y +224-maxHeight-5, boundRectangle.width, maxHeight*2 + 24);
				
		return new Rectangle(boundRectangle);
	}

	public String getBlocTag() {
		return "bloc2L";
	}
	
	//	This method export the Bloc2L in the file
	public void exportStringOfComponents(XmlIO xmlIO, String currentDirectory, int ticketDigit, PrintWriter pw)
	{
		// Export order follows the line lists, i.e. insertion order after packing, not map order.
		pw.print("<line1>");
		for(ITckComponent compLine1 : m_compOfLine1)
		{
			pw.print( compLine1.getExportStringForxL(xmlIO, currentDirectory, ticketDigit) );
		}
		pw.print("</line1>");

		pw.print("<line2>");
		for(ITckComponent compLine2 : m_compOfLine2)
		{
			pw.print( compLine2.getExportStringForxL(xmlIO, currentDirectory, ticketDigit) );
		}
		pw.print("</line2>");
	}
	
	//	Return the position on x2 for the line vec
	private int getX2forLine(Vector<AbstractTckComponent> vec)
	{
		// An empty line starts at the 5-dot left margin.
		if(vec.size() < 1)
			return 5;
		AbstractTckComponent	comp = vec.elementAt(vec.size()-1);
		// Next free x: right edge of the last added component plus a 5-dot gap.
		return (comp.x + 5 + comp.boundRectangle.width);
	}
	
	//	Align the components of each line on the left, one after the other
	public void calXpositions()
	{
		AbstractTckComponent	comp;
		// Packing example: widths 20 and 30 give x = 5 and 30, ending at 65.
		int						newX = 5;

		// check for line 1
		for(Iterator it = m_compOfLine1.iterator(); it.hasNext(); )
		{
			comp = (AbstractTckComponent)it.next();
			// Only x changes; y keeps the component on its line.
			comp.setOrigin(newX, comp.y);
			newX += 5 + comp.boundRectangle.width;
 		}
		
		// check for line 2
		newX = 5;
		for(Iterator it = m_compOfLine2.iterator(); it.hasNext(); )
		{
			comp = (AbstractTckComponent)it.next();
			comp.setOrigin(newX, comp.y);
			newX += 5 + comp.boundRectangle.width;
 		}		
	}
}
