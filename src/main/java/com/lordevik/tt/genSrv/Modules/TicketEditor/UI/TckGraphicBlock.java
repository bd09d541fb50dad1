package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.AbstractIO;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.XmlIO;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;

//::::::::::::::::::::::::::::::::
//::
//::  This class extends AbstractTckComponentStraight and contains all the components for the graphic blocks. It is inherited by TckBlock2L
//::
//:::::::::::::::::::::::::::::::

public class TckGraphicBlock extends AbstractTckComponentStraight {
    //	List of contained components in the block
    protected HashMap<AbstractTckComponent, Rectangle> m_tckCmponents = new HashMap<AbstractTckComponent, Rectangle>();

    // Graphic block (image, bar code or block2L) start position (ABSOLUTE position in dot)
    private int m_start;

    //::::::::::::::::::::::::::::::::
    //
    //  Constructor
    //
    //::::::::::::::::::::::::::::::::
    //	Default constructor
    public TckGraphicBlock() {
        super();
    }

    public TckGraphicBlock(AbstractTckComponentStraight cmp) {
        super(cmp);
    }

    public TckGraphicBlock(int x, int y, int x2, int y2) {
        super(x, y, x2, y2, 1);
    }

    //	Used for object creation
    public TckGraphicBlock(int lastBlocEndPos, IEditorContext editorContext, int start) {
        // Start with a small default box (0,0)-(10,2); width grows as components are added.
        super(0, 0, 10, 2, 1);
        setStart(start);
        // Shift along x only, to the position the support returns for this block after the
        // previous one.
        move(editorContext.getCurSupport().getNextPosition(lastBlocEndPos, start) - getOrigin().x, 0);
    }

    //::::::::::::::::::::::::::::::::
    //
    //  Set/Get functions
    //
    //::::::::::::::::::::::::::::::::
    public int getSubComponentsCount() {
        return m_tckCmponents.size();
    }

    //::::::::::::::::::::::::::::::::
    //
    //  Overrides of the superclass : AbstractTckComponentStraight
    //
    //::::::::::::::::::::::::::::::::
    public ITckComponent cloneMe() {
        return new TckGraphicBlock(this);
    }

    //Function used to increase the component X size when the user resize it with the mouse
    public void incrWidth() {
        x2++;
    }

    //	Function used to decrease the component X size when the user resize it with the mouse
    public void decrWidth() {
        x2--;
    }

    public void decrHeight() {
        y2--;
    }

    public void incrHeight() {
        y2++;
    }

    public Dimension getSize() {
        return new Dimension(Math.abs(x2 - x), Math.abs(y2 - y));
    }

    public Rectangle draw(IEditorContext editor, Graphics g, ImageObserver imOb) {
        Graphics2D g2 = (Graphics2D) g;
        int zoom = editor.getZoom();
        int orgX = editor.getOriginPrintableDraw().x;//left margin
        int orgY = editor.getOriginPrintableDraw().y;
        // Minimum width is a 5-dot margin past the block's left edge.
        int newX2 = (x + 5);

        Rectangle R = new Rectangle();
        for (Iterator it = iterator(); it.hasNext(); ) {
            AbstractTckComponent comp = (AbstractTckComponent) it.next();
            AbstractTckComponent clone = (AbstractTckComponent) comp.cloneMe();
            // Children are stored block-relative; drawing a shifted clone keeps their stored
            // origin unchanged.
            clone.move(x, 0);
            g2.setColor(editor.getColor(2));
            comp.setBoundRectangle(R = clone.draw(editor, g2, imOb));
            comp.setMaxOrigin(clone.getMaxOrigin());
            comp.setMinOrigin(clone.getMinOrigin());
            // The block width follows the rightmost drawn child, so x2 can grow or shrink on each
            // draw.
            newX2 = Math.max(newX2, (clone.getBounds().x + clone.getBounds().width));
            Rectangle r = new Rectangle(R.x - 1, R.y - 1, R.width + 2, R.height + 2);

            if (comp.isSelected()) {
                g2.setColor(editor.getColor(3));
                g2.draw(r);
                // The stored rectangle is the selection zone used by
                // isPointInSelectZoneOfComponent; it is empty when no frame is drawn.
                m_tckCmponents.put(comp, r);
            } else if (editor.isFocusVisible() && ((JComponent) editor).isEnabled()) {
                g2.setColor(editor.getColor(2));
                g2.draw(r);
                m_tckCmponents.put(comp, r);
            } else
                m_tckCmponents.put(comp, new Rectangle());

        }
        // check if we must update x2
        if (newX2 != x2) {
            // A width change can shift the following blocks, so the ticket re-checks its graphic
            // blocks.
            x2 = newX2;
            ((Ticket) editor.getCurTicket()).parseGraphBlocsForChanges();
        }

        //	    draw the block:
        // Set the location x,y of the current component
        y2 = editor.getCurSupport().getTicketPrintableHeight() * editor.getPrinterResolution();
        boundRectangle.setBounds((orgX + x) * zoom, orgY * zoom,
                (x2 - x) * zoom, (y2 - y) * zoom);

        if (isSelected()) {
            g2.setColor(editor.getColor(3));
            g2.drawRect(boundRectangle.x - 1, boundRectangle.y - 1, boundRectangle.width + 2,
                    boundRectangle.height + 2);

        } else if (editor.isFocusVisible() && ((JComponent) editor).isEnabled()) {
            g2.setColor(editor.getColor(2));
            g2.drawRect(boundRectangle.x - 1, boundRectangle.y - 1, boundRectangle.width + 2,
                    boundRectangle.height + 2);
        }

        return new Rectangle(boundRectangle);
    }

    /**
     * Blocks are positioned by the ticket layout, not by dragging.
     */
    public boolean isMovable() {
        //	The blocs are not movable
        return false;
    }

    //	Adds the specified component to this container and widens the block if needed.
    public void addTckComponent(AbstractTckComponent comp) {
        int compWidth = 0;

        // For 0 or 180 degree orientation the horizontal extent is the width; otherwise the
        // component is turned and its height is used.
        if (comp.getOrientation() % 180 == 0)
            compWidth = comp.getBoundRectangle().width * comp.getMultiH();
        else
            compWidth = comp.getBoundRectangle().height * comp.getMultiV();

        // Only grows the block; the current y2 is kept.
        if ((x + comp.getMinOrigin().x + compWidth) > x2)
            setOrigin2(x + comp.getMinOrigin().x + compWidth, y2);
        // An empty rectangle means the component is not selectable until it has been drawn.
        m_tckCmponents.put(comp, new Rectangle());
    }

    //	Removes the specified component from this container.
    public boolean removeTckComponent(AbstractTckComponent comp) {
        boolean found = (m_tckCmponents.remove(comp) != null);
        if (found)
            autoResize();
        return found;
    }

    //	Removes all the components from this container.
    public void removeAllTckComponents() {
        // Keys are copied to an array first so removal does not disturb the key set iteration.
        Object[] arrayOfComp = m_tckCmponents.keySet().toArray();
        for (int i = 0; i < arrayOfComp.length; i++)
            m_tckCmponents.remove(arrayOfComp[i]);
        // With no components left, autoResize changes nothing, so the block keeps its current
        // width.
        autoResize();
    }

    //	test whether the given component is contained within the block
    public boolean contains(ITckComponent comp) {
        return m_tckCmponents.containsKey(comp);
    }

    //	Return an iterator on the list of contained components
    public Iterator<AbstractTckComponent> iterator() {
        return m_tckCmponents.keySet().iterator();
    }

    public Iterable<AbstractTckComponent> iteratable() {
        return m_tckCmponents.keySet();
    }

    //	Return all the component under an array
    public Object[] toArray() {
        return m_tckCmponents.keySet().toArray();
    }

    //	Return	the start position
    public int getStart() {
        return m_start;
    }

    //	Set	the start position
    public void setStart(int start) {
        m_start = start;
    }

    //	This function just return null because we use the new method below (specific to blocs)
    public String getExportString(AbstractIO io, String currentDirectory, int ticketEncoding) {
        // Blocks export through exportStringOfComponents instead; both export methods return null.
        return null;
    }

    public String getExportStringForxL(XmlIO xmlIO, String currentDirectory, int ticketDigit) {
        return null;
    }


    //	Return the file names of all contained images
    public Vector<String> getImages() {
        Vector<String> images = new Vector<String>();
        for (Iterator<AbstractTckComponent> it = iterator(); it.hasNext(); ) {
            AbstractTckComponent comp = it.next();
            if (comp instanceof TckImage)
                images.add(((TckImage) comp).getResImage().getFileName());
        }
        return images;
    }


    //	Return the tag name
    public String getBlocTag() {
        return "bloc_gr";
    }

    //	Test whether the point lies in the selection zone of one of the components
    public boolean isPointInSelectZoneOfComponent(Point p) {
        // The selection zones are rectangles recorded by the last draw.
        Iterator it = m_tckCmponents.values().iterator();
        while (it.hasNext()) {
            Rectangle rect = (Rectangle) it.next();
            if (rect.contains(p))
                return true;
        }
        return false;
    }

    public void exportStringOfComponents(XmlIO xmlIO, String currentDirectory, int ticketDigit, PrintWriter pw) {
        // Output order follows HashMap iteration, so component order in the export is not fixed.
        Iterator cmpIterator = iterator();
        while (cmpIterator.hasNext()) {
            ITckComponent aComponent = (ITckComponent) cmpIterator.next();
            pw.print(aComponent.getExportString(xmlIO, currentDirectory, ticketDigit));
        }
    }

    //::::::::::::::::::::::::::::::::
    //
    //  Private functions
    //
    //::::::::::::::::::::::::::::::::

    //	Resize the two points of the block to fit with the components inside
    private void autoResize() {
        AbstractTckComponent comp = null;
        int compWidth = 0;

        for (Iterator i = iterator(); i.hasNext(); ) {
            comp = (AbstractTckComponent) i.next();
            if (comp.getOrientation() % 180 == 0)
                compWidth = comp.getSize().width;
            else
                compWidth = comp.getSize().height;

            // Like addTckComponent, this can only widen the block; removing a component never
            // narrows it here.
            if ((x + comp.getMinOrigin().x + compWidth) > x2)
                setOrigin2(x + comp.getMinOrigin().x + compWidth, y2);
        }
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.TicketEditor.UI.AbstractTckComponentStraight#getBounds()
     */
    public Rectangle getBounds() {
        // Bounds are in block dots, built from origin and the absolute size.
        return new Rectangle(getOrigin(),getSize());
    }
}
