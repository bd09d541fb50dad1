package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * This class is devoted to the control of the content of the bloc diagram.
 * It handles the creation, the insertion or the deletion of components.
 *
 * The bloc diagram is based on a list of blocs (Graphic blocs).
 * These blocs are a list of components which provide the content. The list is ordered as declared.
 */
public class Ticket extends Component implements ITicket {
    /**
     * SerialVersionUID
     */
    private static final long serialVersionUID = -3012224044335685176L;

    // ==============================================================================
    // ================================ ATTRIBUTES ==================================
    // ==============================================================================

    /**
     * m_cutType is the CutType of the Ticket
     */
    private int m_cutType;

    /**
     * count is used to identify any ticket. It is static and then it is shared between all tickets.
     */
    static int count = 0;

    /**
     * m_context is the reference to the main object.
     */
    private IEditorContext m_context;

    /**
     * m_name is the name of the current ticket
     */
    private String m_name;

    /**
     * m_tckComponentMap maps each Bloc of the Ticket to its tool
     */
    private Map<ITckComponent, ITool> m_tckComponentMap = new HashMap<ITckComponent, ITool>();

    /**
     * m_lastSelectedComponent is a pointer on the last selected component
     */
    private ITckComponent m_lastSelectedComponent = null;

    /**
     * m_magnetic is the reference on the object used to perform magnetic effects when components are
     * moved on the ticket
     */
    private TckMagnetic m_magnetic = null;

    /**
     * m_tckComponentArray is a kind of list which contains all the Bloc/Component of the ticket in an order
     * way! For each, the next Graphic bloc on the right of one in the vector is put more late, time in x-position.
     */
    private ArrayList<TckGraphicBlock> m_tckComponentArray = new ArrayList<TckGraphicBlock>();

    /**
     * m_ticketEncoding is the encoding of the ticket
     */
    private int m_ticketEncoding;

    /**
     * Static variable for the type of ticket
     */
    public static final int TICKET_USER = 0;
    public static final int TICKET_COLL = 1;
    public static final int TICKET_GEST = 2;

	/** int CURSOR_SELECT_ZONE. Value is 0. Used to set the curseur on the application as a "select" */
	private static final int CURSOR_SELECT_ZONE = 0;
    /** int CURSOR_RESIZE_ZONE. Value is 1. Used to set the curseur on the application as a "resize" */
	private static final int CURSOR_RESIZE_ZONE = 1;

	/**
	 * the type of ticket i.e. for user, collector or contractor
	 */
	private int m_kindOfUseForTicket = TICKET_USER;

	/**
	 * the type of ticket : simple (0) or double (any other value)
	 */
	private int m_type = 1;



	/**
	 * Define if the ticket is created from a layout, and get the layout zones associated with it.
	 */
	private boolean m_isFromLayout = false;

    // ==============================================================================
    // ================================== METHODS ===================================
    // ==============================================================================

    /**
     * Creates a ticket with an automatically generated name.
     * @param parent
     */
    public Ticket(IEditorContext parent) {
        // The static counter is shared by all tickets and is not synchronized, so names are unique
        // only while construction stays on one thread.
        this(parent, "NoName" + count++); //$NON-NLS-1$
    }

    public Ticket(IEditorContext parent, String name) {
		m_context = parent;
        this.m_name = name;
    }

	/**
	 * @return the number of Bloc/Component in the ticket
	 */
    public int getNumberOfComponents() {
        return m_tckComponentArray.size();
    }

	/**
	 * Get the number of sub components in the ticket
	 *
	 * @return the number of sub components in the ticket
	 */
	public int getNumberOfSubComponents() {
		// Sums the children of every block; an empty ticket gives 0.
		int count = 0;
		for (Iterator it = iterator(); it.hasNext();) {
			count += ((AbstractTckComponent) it.next()).getSubComponentsCount();
		}
		return count;
	}

    public TckGraphicBlock getLastGraphComponentAdded() {
        if (getNumberOfComponents() > 0) {
            return m_tckComponentArray.get(getNumberOfComponents() - 1);
        } else {
            return null;
        }
    }

	/**
	 * @return the reference on the editor context
	 */
	public IEditorContext getEditorContext() {
		return m_context;
	}

	/**
	 * @return the Iterator on the Vector of Bloc
	 */
    public Iterator iterator() {
        return m_tckComponentArray.iterator();
    }


	/**
	 * Adds the given abstract ticket component straight to specified point
	 *
	 * @param comp
	 *            The abstract ticket component to add
	 * @param p
	 *            The point to where the abstract ticket component is to be
	 *            moved
	 */
	public void addAbstractTckComponentStraight(
			final AbstractTckComponentStraight comp, final Point p) {

        // When blocks exist, the second origin of the straight component is clamped into the
        // nearest block: x is raised to the block's left edge, or the block is widened to reach
        // the component, and y is kept between 0 and the block's bottom.
        if (getNumberOfComponents() > 0) {
            TckGraphicBlock grb = searchGrphBlockAtPointOrNearest(p, true);

            // grb is the nearest block, which cannot be null while at least one block exists.
            if (comp.getOrigin2().x < grb.getOrigin().x) {
                comp.setOrigin2(grb.getOrigin().x, comp.getOrigin2().y);
            } else if (comp.getOrigin2().x > grb.getOrigin2().x) {
                grb.setOrigin2(comp.getOrigin2().x, grb.getOrigin2().y);
            }

            if (comp.getOrigin2().y < 0) {
                comp.setOrigin2(comp.getOrigin2().x, 0);
            } else if (comp.getOrigin2().y > grb.getOrigin2().y) {
                comp.setOrigin2(comp.getOrigin2().x, grb.getOrigin2().y);
            }

        } else if (getNumberOfComponents() == 0) {
            if (comp.getOrigin2().x < 0) {
                comp.setOrigin2(0, comp.getOrigin2().y);
            }

            if (comp.getOrigin2().y < 0) {
                comp.setOrigin2(comp.getOrigin2().x, 0);
            } else if (comp.getOrigin2().y > ((getEditorContext().getCurSupport().getTicketPrintableHeight()
                * getEditorContext().getZoom()) * getEditorContext().getPrinterResolution())) {
                comp.setOrigin2(comp.getOrigin2().x, (getEditorContext().getCurSupport().getTicketPrintableHeight()
                    * getEditorContext().getZoom()) * getEditorContext().getPrinterResolution());
            }
        }

        addComponent(comp, p);
    }

    /**
     * Returns the last block when no block holds comp, and null only when there are no blocks.
     */
    private TckGraphicBlock searchGrphBlockParentOfComp(ITckComponent comp) {
        TckGraphicBlock currentBlock = null;
        Iterator it = iterator();
        boolean found = false;
        while (it.hasNext() && !found) {
            currentBlock = ((TckGraphicBlock) it.next());
            found = currentBlock.contains(comp);
        }
        return currentBlock;
    }

	/**
	 * Adds a TckComponent to the ticket at the point specified
	 *
	 * @param comp
	 *            The component to add
	 * @param p
	 *            The point coordinates
	 *
	 * @see TckGraphicBlock#addTckComponent(AbstractTckComponent)
	 */
	public void addComponent(final AbstractTckComponent comp, Point p) {
        TckGraphicBlock grp;

        //If we are in Layout mode or used a layout to create new ticket (LayoutManager#createNewTicketFromLayout(ITicket))
        //we can't allow adding a component where it doesn't have a corresponding layout zone.
        TckLayoutZone layoutZone=null;
        // In layout-driven editing a component may only be dropped inside an empty layout zone
        // whose associated class is exactly the component's class; a subclass is refused.
        if (m_context.isStandardTckOrLayout() && isTicketFromLayout()) {
            layoutZone = getLayoutZoneAtPoint(p);
            if (layoutZone == null) {
                m_context.promptErrorDialog("mustInsertInZone");
                return;
            }
            else
            if (layoutZone.getComponentAssociated() != null) {
                m_context.promptErrorDialog("zoneMustBeEmpty");
                return;
            }
            else 
            if (!layoutZone.getAssociatedClass().equals(comp.getClass())) {
            	m_context.promptErrorDialog("componentCantBeInserted");
				return;
            }
        }
        // Always asks for the nearest block, so null only happens when the ticket has no block; a
        // fresh block starting at 2 is then appended.
        grp = searchGrphBlockAtPointOrNearest(p, true);
        if (grp == null) {
            grp = createNewBlock(2);
            addComponent(grp);
        }
		// Subtracts the block's x origin from the component, so it is held relative to its block
		// before it is inserted.
		comp.move( -grp.getOrigin().x, 0);
        grp.addTckComponent(comp);
        // Re-pack blocks after insertion, because adding a child may have changed a block's
        // extent.
        parseGraphBlocsForChanges();
        
		//If we were in Layout mode or used a layout to create new ticket (LayoutManager#createNewTicketFromLayout(ITicket))
		//we should add the component to the zone it was created in or insterted into.
		if (layoutZone!=null) {
			layoutZone.setComponentAssociated(comp);
		}
    }
	/**
	 * Return true if the given LayoutZone intersects with another LayoutZone on the ticket
	 * @param tmpRect
	 * @return true if an overlapping zone is found
	 */
	public boolean intersectsOtherLayoutZone(TckLayoutZone tmpRect) {
		Rectangle2D rectToTest = tmpRect.getAsRectangle2D();
		for (TckGraphicBlock graphicBloc : m_tckComponentArray){
			// Only blocks that contain the zone itself are searched, and the zone is skipped when
			// compared with itself, so a zone never counts as overlapping itself.
			if (graphicBloc.contains(tmpRect)) {
				for (AbstractTckComponent tmpComponent : graphicBloc.iteratable())
					if (tmpComponent instanceof TckLayoutZone && tmpComponent != tmpRect && ((TckLayoutZone)tmpComponent).getAsRectangle2D().intersects(rectToTest)) {
						return true;
					}
			}
		}
		return false;
	}

	public ArrayList<InputError> checkLayoutConsistency(){
		ArrayList<InputError> result = new ArrayList<InputError>();
		for (TckLayoutZone tmpZone : getAllLayoutZones()) {
			AbstractTckComponent child = tmpZone.getComponentAssociated();
			// Each zone can add up to two errors, one for a child outside it and one for an
			// overlap; the overlap check only runs in layout mode.
			if (child != null && !tmpZone.getAsRectangle2D().contains(child.getBounds())){
				result.add(new InputError(m_context.getMessageBundle().getMessage("componentOutOfZone")));
			}
			if (m_context.isLayout() && intersectsOtherLayoutZone(tmpZone)) {
				result.add(new InputError(m_context.getMessageBundle().getMessage("zoneOverlap")));
			}
		}
		return result;
	}
	
	public ArrayList<TckLayoutZone> getAllLayoutZones(){
		ArrayList<TckLayoutZone> layoutZones = new ArrayList<TckLayoutZone>();
		for (TckGraphicBlock graphicBloc : m_tckComponentArray) {
			for (AbstractTckComponent tmpComponent : graphicBloc.iteratable()) {
				if(tmpComponent instanceof TckLayoutZone) { 
					layoutZones.add((TckLayoutZone)tmpComponent);
				}
			}
		}
		return layoutZones;
	}
	
	/**
	 * When layout zones are moved around or modified, they can overlap previously associated components, changing what is 
	 * wrapped in the zone as well. This update all zones and make them wrap exactly what they contain at this instant.
	 */
	public void recreateLayoutZonesAssociation() {
		for (TckGraphicBlock graphicBloc : m_tckComponentArray) {
			ArrayList<TckLayoutZone> layoutZones = new ArrayList<TckLayoutZone>();
			for (AbstractTckComponent tmpComponent : graphicBloc.iteratable()) {
				if(tmpComponent instanceof TckLayoutZone) { 
					layoutZones.add((TckLayoutZone) tmpComponent);
				}
			}
			// A zone keeps the last non-zone component, in block order, that fits fully inside it;
			// a zone with no such component keeps its previous association, which is not cleared.
			for (TckLayoutZone tmpZone : layoutZones) {
				for (AbstractTckComponent tmpComponent : graphicBloc.iteratable()) {
					if (!(tmpComponent instanceof TckLayoutZone) && tmpZone.getAsRectangle2D().contains(tmpComponent.getBounds())){
						tmpZone.setComponentAssociated(tmpComponent);
					}
				}
			}
		}
	}
    /**
     * Return true if the given rectangle is contained in the bounds of a layout zone of the block at its location.
     * @param rect
     * @return true if rect is contained in any associated zone. 
     */
    public boolean hasZoneContainingRect(Rectangle rect){
		// Only the block nearest the rectangle's top-left corner is searched, so a zone in another
		// block is never matched.
		TckGraphicBlock graphicBloc = searchGrphBlockAtPointOrNearest(rect.getLocation(),true);
		if (graphicBloc != null) {
			for (AbstractTckComponent tmpComponent : graphicBloc.iteratable()) {
				if (tmpComponent instanceof TckLayoutZone 
						&& ((TckLayoutZone)tmpComponent).getAsRectangle2D().contains(rect)) {
					return true;
				}
			}
		}
        return false;
    }
    /**
     * Given a point, search the layout zone containing that point and return it or null
     * @param point
     * @return the layout zone containing the point, or null
     */
    public TckLayoutZone getLayoutZoneAtPoint(Point point) {
		TckGraphicBlock graphicBloc = searchGrphBlockAtPointOrNearest(point,true);
		if (graphicBloc != null) {
			for (AbstractTckComponent tmpComponent : graphicBloc.iteratable()) {
				if (tmpComponent instanceof TckLayoutZone 
						&& ((TckLayoutZone)tmpComponent).getAsRectangle2D().contains(point)) {
					return (TckLayoutZone)tmpComponent;
				}
			}
		}
        return null;
    }
	/**
	 * isPointValid tests if a point exists, i.e. it is on the ticket. It test only the end of the ticket and not the beginning.
	 *
	 * @param p the Point to test
	 * @return the boolean value of the test !
	 */
	public boolean isPointValid(Point p) {
        // With blocks present only the bottom edge of the first block is tested, with <=; with no
        // blocks the scaled printable height is the limit, with a strict <.
        return (getNumberOfComponents() > 0) && (p.y <= m_tckComponentArray.get(0).getOrigin2().y)
            || ((getNumberOfComponents() == 0) && (p.y < ((getEditorContext().getCurSupport().getTicketPrintableHeight()
                * getEditorContext().getZoom()) * getEditorContext().getPrinterResolution())));
    }


	/**
     * The method is used to insert the Bloc at the end of stored Vector. It performs a put into the <code>m_tckComponentMap</code><br>
     * list used by the class.<br>
     * Thus, the Bloc is always put at the end of the bloc diagram.
     *
     * @param comp, the Bloc inserted in the class
     *
     */
    public void addComponent(TckGraphicBlock comp) {
        m_tckComponentMap.put(comp, m_context.getToolForComponent(comp));
        m_tckComponentArray.add(comp);
    }

    public void addComponent(int index, TckGraphicBlock comp) {
        m_tckComponentMap.put(comp, m_context.getToolForComponent(comp));
        m_tckComponentArray.add(index, comp);
    }

	/**
     * This method removes a component from the ticket.
     *
     * @param comp
     *            The component to remove
     */
    public void removeComponent(ITckComponent comp) {
        // A component that is not a top-level block is removed from the first block that reports
        // removing it; a block is emptied first and then dropped from the list.
        if (!m_tckComponentArray.contains(comp)) {
            Iterator it = iterator();
            while (it.hasNext()) {
                TckGraphicBlock bloc = (TckGraphicBlock)it.next();
                if (bloc.removeTckComponent((AbstractTckComponent)comp)) {
                    break;
                }
            }
        } else {
            ((TckGraphicBlock)comp).removeAllTckComponents();
            m_tckComponentArray.remove(comp);
        }
        m_tckComponentMap.remove(comp);
        // The zone lookup runs after the removal, so it still clears the association of a zone
        // that pointed at the removed component.
        TckLayoutZone zone = findParentZoneOfComponent(comp);
		if (zone != null) {
			zone.setComponentAssociated(null);
		}
    }
    
    public TckLayoutZone findParentZoneOfComponent(ITckComponent comp) {
    	for (TckLayoutZone layoutZone : getAllLayoutZones()) {
			if (layoutZone.getComponentAssociated() != null && layoutZone.getComponentAssociated().equals(comp)){
				return layoutZone;
			}
		}
    	return null;
    }

    /**
     * Removes all selected TckObjects.
     */
    public void removeAllSelectedComponents() {
        Vector<ITckComponent> cmpToDel = new Vector<ITckComponent>();
        Iterator i = iterator();

        // First search the components to delete
        while (i.hasNext()) {
            TckGraphicBlock graphCmp = (TckGraphicBlock)i.next();
            if (graphCmp.isSelected()) {
                cmpToDel.addElement(graphCmp);
            } else {
                // A graphCmp could contain selected components
                Iterator j = graphCmp.iterator();
                while (j.hasNext()) {
                    ITckComponent cmp = (ITckComponent)j.next();
                    if (cmp.isSelected()) {
                        cmpToDel.addElement(cmp);
                    }
                }
            }
        }

        // Then delete them
        for (int k = cmpToDel.size() - 1; k >= 0; k--) {
            removeComponent(cmpToDel.elementAt(k));
        }

        setLastSelectedComponent(null);
        m_context.setAttributePanel(null);
        parseGraphBlocsForChanges();
        debug("delete of selected components done"); //$NON-NLS-1$
    }



    // Single component selection

    /**
     * Selects a TckObject<br>
     * The point given in parameter helps to find the right component in the
     * <code>Ticket</code> list using the method searchComponentAtPoint(Point p)
     *
     */
    public ITckComponent selectComponent(Point p) {
        ITckComponent cmp = searchComponentAtPoint(p);

        if (cmp != null) {
			// Outside layout mode zones cannot be picked, and when editing a ticket built from a
			// layout only components held by a zone can be picked; in both cases the click changes
			// nothing.
			if (!m_context.isLayout() && (cmp instanceof TckLayoutZone)) {
				// If we are in standardTicket mode, then we can't select a layout zone
				return getLastSelectedComponent();
			}
			else if (m_context.isStandardTckOrLayout() && m_context.isTicketFromLayout() && findParentZoneOfComponent(cmp)==null) {
				//If we were in standard mode and had loaded a layout into a new ticket, then we can't select components 
				//not contained in a layout zone.
				return getLastSelectedComponent();
			}
			else {
	            // Clicking a selected component toggles it off, and the last-selected role then
	            // passes to the last top-level block that is still selected.
	            if (!cmp.isSelected()) {
					cmp.setSelected(true);
                    debug("Component selected : " + cmp.toString()); //$NON-NLS-1$
					setLastSelectedComponent(cmp);
                } else {
					cmp.setSelected(false);
                    debug("Component UNselected : " + cmp.toString()); //$NON-NLS-1$
                    setLastSelectedComponent(null);

					for (Iterator i = iterator(); i.hasNext();) {
						ITckComponent c = (ITckComponent)i.next();
						if (c.isSelected()) {
							setLastSelectedComponent(c);
						}
					}
				}
			}
        }
        return getLastSelectedComponent();
    }

    /**
     * Allows to select many components at once
     *
     * @param r
     *            The <code>Rectangle</code> which delimits the area in which
     *            the components are selected.
     */
    public ITckComponent selectComponent(Rectangle r) {
		ITckComponent last = null;
        if (r == null) {
            return getLastSelectedComponent();
        }

        Iterator i = iterator();
        while (i.hasNext()) {
            ITckComponent cmp = (ITckComponent)i.next();

            // Only top-level blocks fully inside r are toggled; children of blocks are not reached
            // by this iteration.
            if (r.contains(cmp.getBoundRectangle())) {
                if (!cmp.isSelected()) {
                    cmp.setSelected(true);
					last = cmp;
                } else {
                    cmp.setSelected(false);
                }
            }
        }
        //If additional component list is empty or if all components add in are deselected
        if (last == null) {
            for (Iterator i1 = iterator(); i1.hasNext();) {
                ITckComponent c = (ITckComponent)i1.next();
                if (c.isSelected()) {
                    setLastSelectedComponent(c);
                    return c;
                }
            }
            return getLastSelectedComponent();
        } else {
            setLastSelectedComponent(last);
            return last;
        }
    }

    /**
     * Does nothing.
     */
    public void selectAllComponents() {
       
    }

    /**
     * Unselects all selected components.
     */
    public void unselectAllSelectedComponents() {
        Iterator i = iterator();

        //First search the components to unselect
        while (i.hasNext()) {
            TckGraphicBlock graphCmp = (TckGraphicBlock)i.next();
            if (graphCmp.isSelected()) {
                graphCmp.setSelected(false);
            }
            // A graphCmp could contain selected components
            Iterator j = graphCmp.iterator();
            while (j.hasNext()) {
                ITckComponent cmp = (ITckComponent)j.next();
                if (cmp.isSelected()) {
                    cmp.setSelected(false);
                }
            }
        }
        debug("unselected All Selected Components "); //$NON-NLS-1$
        setLastSelectedComponent(null);
        return;
    }

    /**
     * Sets the last selected component.
     *
     * @param cmp
     *            The last selected component
     */
    public void setLastSelectedComponent(ITckComponent cmp) {
        m_lastSelectedComponent = cmp;
    }

    /**
     * Gets the last selected component.
     *
     * @return The last selected component
     */
    public ITckComponent getLastSelectedComponent() {
        return m_lastSelectedComponent;
    }

    /**
     * Searches the <code>TckGraphicBlock</code> at the point given in
     * parameter
     *
     * @param p the given point
     * @param orNearest if true, the nearest block is returned when none contains the point
     *
     * @return The found <code>TckGraphicBlock</code> if any, <code>null</code>
     *         otherwise
     */
    public final TckGraphicBlock searchGrphBlockAtPointOrNearest(Point p,boolean orNearest) {
        TckGraphicBlock cmp = null;
        // Block bounds are held in draw coordinates, so the point is shifted by the printable draw
        // origin before the containment test, while the tooFar test compares against the raw p.x.
        Point pointOnTicket = new Point(p.x + (getEditorContext().getOriginPrintableDraw()).x, p.y
            + (getEditorContext().getOriginPrintableDraw()).y);

        TckGraphicBlock prevCmp = null;
        Iterator i = iterator();
        boolean found = false, tooFar = false;

        // Blocks are kept in increasing x order, so the scan can stop at the first block whose
        // origin lies right of p; prevCmp is then the block just before that gap.
        while (!found && i.hasNext() && !tooFar) {
            prevCmp = cmp;
            cmp = (TckGraphicBlock)i.next();
            found = (cmp.getBoundRectangle()).contains(pointOnTicket);
            if (!found) {
                tooFar = cmp.getOrigin().x > p.x;
            }
        }
        // With orNearest and no hit, the result is the block before the gap, the first block when
        // p lies before it, or the last block when p is past every block; with no blocks it is null.
        if (tooFar && orNearest) {
            return prevCmp != null ? prevCmp : cmp;
        } else if (found || orNearest) {
            return cmp;
        } else {
            return null;
        }
    }

    private final TckGraphicBlock searchGrphBlockAtPointOrNextOne(Point p) {
        TckGraphicBlock cmp = null;
        Iterator i = iterator();
        boolean tooFar = false;

        while (i.hasNext() && !tooFar) {
            cmp = (TckGraphicBlock)i.next();
            // Stops at the first block that starts at or after p.x, or whose right edge is at or
            // beyond p.x.
            tooFar = cmp.getOrigin().x >= p.x || p.x <= cmp.getOrigin2().x;
        }
        // Returns null only when the loop ran through every block without stopping; an empty
        // ticket also yields null.
        if (i.hasNext() || tooFar) {
            return cmp;
        } else {
            return null;
        }
    }

    /**
     * Searches the component at the given point.
     *
     * @param p
     *            The given point
     * @return The TckObject if found, <code>null</code> otherwise
     */
    public final ITckComponent searchComponentAtPoint(Point p) {
        ITckComponent ret = null;
        TckGraphicBlock cmp = null;
        Point pointOnTicket = new Point(p.x + (getEditorContext().getOriginPrintableDraw()).x, p.y
            + (getEditorContext().getOriginPrintableDraw()).y);

        cmp = searchGrphBlockAtPointOrNearest(p,true);
        if (cmp != null) {
            boolean searchFinished = false;
            int j = 0;
            Object[] compArray = cmp.toArray();
            // The first child in stored order whose bounds hold the point wins; if none does, the
            // block itself is returned.
            while (!searchFinished && j < compArray.length) {
                ITckComponent subCmp = (AbstractTckComponent)compArray[j++];
                Rectangle br = subCmp.getBoundRectangle();
                // To get the first component found at given point
                if (br.contains(pointOnTicket)) {
                    ret = subCmp;
                    searchFinished = true;
                }
            }

            if (!searchFinished && ret == null) {
                ret = cmp;
            }
        }
        return ret;
    }

    /**
     * Move the selected components.
     *
     * @param destination
     *            The destination point
     */
    public void moveComponents(Point destination) {
        ITckComponent cmp = getLastSelectedComponent();
        if (cmp != null) {
            TckGraphicBlock grp = searchGrphBlockParentOfComp(cmp);
            // The delta is taken against the component's origin and then corrected by the parent
            // block's x and y; grp must be non-null, so the selected component has to belong to a
            // block.
            int deltaX = destination.x - cmp.getOrigin().x;
            int deltaY = destination.y - cmp.getOrigin().y;

            // To avoid only relative displacement problem
            // the correction calcul is needed
            deltaX = deltaX - grp.x;
            deltaY = deltaY - grp.y;

            cmp = cmp.move(deltaX, deltaY);
            // After the move the y origin is capped at the printable height scaled by printer
            // resolution and zoom; x is not capped.
            cmp
                .setOrigin(cmp.getOrigin().x, Math
                    .min(cmp.getOrigin().y, (getEditorContext().getCurSupport().getTicketPrintableHeight()* getEditorContext().getPrinterResolution()) * getEditorContext().getZoom()));

			getComponentTool(cmp).getAttributeEditor().moveObject();
        }
    }

    public void debug(String message) {
        m_context.debug(message);
    }

    /**
     * Draws the bloc diagram and its content.
     *
     * @param g
     *            The graphical environment
     * @param imOb
     *            The image observer which obseves the result of the method
     */
    public void draw(IEditorContext editor, Graphics g, ImageObserver imOb) {
        TckGraphicBlock cmp = null;
        Rectangle R = new Rectangle();
        int mult = (m_context.getPrinterResolution() * m_context.getZoom());
        int orgX = m_context.getCurSupport().getTicketPrintableOrgX();

        Iterator i = iterator();
        while (i.hasNext()) {
            cmp = (TckGraphicBlock)i.next();
            cmp.draw(editor, g, imOb);

            g.setColor(m_context.getColor(0));
        }
        
        // The ticket width is resized to follow the last block's right edge, turned from draw
        // units into support units by dividing by resolution times zoom, rounded up and offset by
        // the printable x origin. For example, 1601 over 16 plus 3 gives 104.07, which rounds up
        // to 105.
        if (cmp != null
            && getEditorContext().getCurSupport().getTicketWidth() != (int)Math.ceil(((double)cmp.getOrigin2().x / mult)
                + orgX)) {
            getEditorContext().getCurSupport().setTicketWidth((int)Math.ceil(((double)cmp.getOrigin2().x / mult) + orgX));
            getEditorContext().fireTicketSizeChanged();
        }
        
        // The last selected component gets a frame one pixel larger on every side than its bounds.
        if (m_lastSelectedComponent != null) {
            R = m_lastSelectedComponent.getBoundRectangle();
            g.setColor(m_context.getColor(4));
            g.drawRect(R.x - 1, R.y - 1, R.width + 2, R.height + 2);
        }

        g.setColor(m_context.getColor(0));
    }

    /**
     * Falls back to the context when the component has no entry in the map, which is the case for
     * children of blocks.
     */
    public ITool getComponentTool(ITckComponent cmp) {
        ITool tool = m_tckComponentMap.get(cmp);
        if (tool != null) {
            return tool;
        }
        return m_context.getToolForComponent(cmp);
    }

    public void alignComponents(int dir) {
        int minY;
        int maxY;
        int minX;
        int maxX;

        // Each case first finds the extreme edge among selected top-level blocks, then moves each
        // one onto it; with nothing selected no move happens.
        switch (dir) {
            case 0: // top
                minY = Integer.MAX_VALUE;
                for (Iterator i = iterator(); i.hasNext();) {
                    ITckComponent cmp = (ITckComponent)i.next();
                    if (cmp.isSelected()) {
                        minY = (minY < (cmp.getBoundRectangle()).y) ? minY
                            : (cmp.getBoundRectangle()).y;
                    }
                }
                for (Iterator i = iterator(); i.hasNext();) {
                    ITckComponent cmp = (ITckComponent)i.next();
                    if (cmp.isSelected()) {
                        cmp.move(0, minY - (cmp.getBoundRectangle()).y);
						getComponentTool(cmp).getAttributeEditor().moveObject();
                    }
                }
                break;

            case 1: // bottom
                maxY = Integer.MIN_VALUE;
                for (Iterator i = iterator(); i.hasNext();) {
                    ITckComponent cmp = (ITckComponent)i.next();
                    if (cmp.isSelected()) {
                        maxY = maxY > ((cmp.getBoundRectangle()).y + cmp
                            .getBoundRectangle().height) ? maxY
                            : (cmp.getBoundRectangle()).y
                                + cmp.getBoundRectangle().height;
                    }
                }
                for (Iterator i = iterator(); i.hasNext();) {
                    ITckComponent cmp = (ITckComponent)i.next();
                    if (cmp.isSelected()) {
						cmp.move(0, maxY - ((cmp.getBoundRectangle()).y + cmp.getBoundRectangle().height));

						getComponentTool(cmp).getAttributeEditor().moveObject();
                    }
                }
                break;

            case 2: // left
                minX = Integer.MAX_VALUE;

                for (Iterator i = iterator(); i.hasNext();) {
                    ITckComponent cmp = (ITckComponent)i.next();
                    if (cmp.isSelected()) {
                        minX = minX < (cmp.getBoundRectangle()).x ? minX
                            : (cmp.getBoundRectangle()).x;
                    }
                }
                for (Iterator i = iterator(); i.hasNext();) {
                    ITckComponent cmp = (ITckComponent)i.next();
                    if (cmp.isSelected()) {
                        cmp.move(minX - (cmp.getBoundRectangle()).x, 0);
						getComponentTool(cmp).getAttributeEditor().moveObject();
                    }
                }
                break;

            case 3: // right
                maxX = Integer.MIN_VALUE;

                for (Iterator i = iterator(); i.hasNext();) {
                    ITckComponent cmp = (ITckComponent)i.next();
                    if (cmp.isSelected()) {
                        maxX = maxX > ((cmp.getBoundRectangle()).x + cmp
                            .getBoundRectangle().width) ? maxX
                            : (cmp.getBoundRectangle()).x
                                + cmp.getBoundRectangle().width;
                    }
                }
                for (Iterator i = iterator(); i.hasNext();) {
                    ITckComponent cmp = (ITckComponent)i.next();
                    if (cmp.isSelected()) {
                        cmp.move(maxX - ((cmp.getBoundRectangle()).x + cmp.getBoundRectangle().width), 0);
						getComponentTool(cmp).getAttributeEditor().moveObject();
                    }
                }
                break;

            default:
                debug("Ticket : alignComponents : direction non allowed !"); //$NON-NLS-1$
                break;
        }
        m_context.repaintTicketPanel();
    }

    public void centerComponents(int axis) {
        // Integer halving happens before scaling, so an odd width loses half a unit; for example
        // width 101 gives 50, not 50.5.
        int centerX = ((m_context.getCurSupport().getTicketWidth()/ 2) * m_context.getZoom()
            * m_context.getPrinterResolution()) + m_context.getOriginDraw().x;
        int centerY = ((m_context.getCurSupport().getTicketHeight() / 2) * m_context.getZoom()
            * m_context.getPrinterResolution()) + m_context.getOriginDraw().y;

        switch (axis) {
            case 0: // vertically
                for (Iterator i = iterator(); i.hasNext();) {
                    ITckComponent cmp = (ITckComponent)i.next();
                    if (cmp.isSelected()) {
                        cmp.move(0, centerY
                            - ((cmp.getBoundRectangle()).y + cmp
                                .getBoundRectangle().height / 2));
						getComponentTool(cmp).getAttributeEditor().moveObject();
                    }
                }
                break;

            case 1: // horizontally
                for (Iterator i = iterator(); i.hasNext();) {
                    ITckComponent cmp = (ITckComponent)i.next();
                    if (cmp.isSelected()) {
                        cmp.move(centerX
                            - ((cmp.getBoundRectangle()).x + cmp
                                .getBoundRectangle().width / 2), 0);
						getComponentTool(cmp).getAttributeEditor().moveObject();
                    }
                }
                break;

            default:
                debug("Ticket : centerComponents : axis non allowed !"); //$NON-NLS-1$
                break;
        }
        m_context.repaintTicketPanel();
    }



    /**
     * Sets the magnetic.
     *
     * @param magnetic
     *            The magnetic to set
     */
    public void setMagnetic(TckMagnetic magnetic) {
        m_magnetic = magnetic;
    }

    /**
     * Gets the magnetic.
     *
     * @return The magnetic
     */
    public TckMagnetic getMagnetic() {
        return m_magnetic;
    }


    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    /**
     * The new block starts at the right edge of the last block, or at 0 when there is none; m_type
     * 0 builds a simple block and any other value a two-line block. The block is not added to the
     * list here.
     */
    public TckGraphicBlock createNewBlock(int start) {
        TckGraphicBlock lastGraphBloc = null;
        int lastBlocEndPos = 0;

        if (m_tckComponentArray.size() > 0) {
            lastGraphBloc = getLastGraphComponentAdded();
        }

        if (lastGraphBloc != null) {
            lastBlocEndPos = lastGraphBloc.getOrigin2().x;
        }
        TckGraphicBlock graphBloc = null;
        if (m_type == 0) {
            graphBloc = new TckGraphicBlock(lastBlocEndPos, getEditorContext(), start);
        } else {
            graphBloc = new TckBlock2L(lastBlocEndPos, getEditorContext(), start);
        }
        return graphBloc;
    }

    /**
     * This method allows the the diagram to check if the graphic bloc has to be
     * moved or not.
     *
     * @return true if any change happen, false otherwise.
     */
    public boolean parseGraphBlocsForChanges() {
        boolean changesDone = false;
        Iterator iter = iterator();
        TckGraphicBlock currentBlock = null;
        TckGraphicBlock prevBlock = null;
        int lastBlocPos = 0;

        while (iter.hasNext() && !changesDone) {
            currentBlock = (TckGraphicBlock)iter.next();

            if (prevBlock != null) {
                lastBlocPos = prevBlock.getOrigin2().x;
            }

            // A block counts as out of place when its x origin differs from the support's next
            // position computed from the end of the previous block, or from 0 for the first block;
            // the scan stops at the first such block.
            changesDone = (m_context.getCurSupport().getNextPosition(lastBlocPos, currentBlock.getStart())
                != currentBlock.getOrigin().x);
            prevBlock = currentBlock;
        }

        // From the first misplaced block onward every block is shifted horizontally so that it
        // starts at the next position after its predecessor's right edge; blocks before it are
        // left untouched.
        if (changesDone) {
            currentBlock
                .move(
                    (m_context.getCurSupport().getNextPosition(lastBlocPos, currentBlock.getStart()))
                        - currentBlock.getOrigin().x, 0);
            while (iter.hasNext()) {
                currentBlock = (TckGraphicBlock)iter.next();
                // prevBlock here is the block just moved, so each shift builds on the corrected
                // right edge of the one before it.
                currentBlock
                    .move(
                        (m_context.getCurSupport().getNextPosition(prevBlock.getOrigin2().x, currentBlock
                            .getStart()))
                            - currentBlock.getOrigin().x, 0);
                prevBlock = currentBlock;
            }
        }
        // Returns true only when at least one block was moved; callers may chain this after any
        // change of block width or order.
        return changesDone;
    }

    /**
     * Remove shift in blocs that exist when a subcomponent of a bloc has a
     * x2position larger than its parent bloc
     *
     * @return true if any bloc was enlarged
     */
    public boolean parseGraphBlocsForInternalChanges() {
        boolean changesDone = false;

        Iterator iter = iterator();
        TckGraphicBlock currentBlock = null;
        ITckComponent comp = null;

        while (iter.hasNext()) {
            currentBlock = (TckGraphicBlock)iter.next();
            Iterator j = currentBlock.iterator();

            while (j.hasNext()) {
                comp = (ITckComponent) j.next();

                // Widens a block whenever a child's right edge, x plus width, passes the block's
                // right edge, then re-packs every block after the loop so later blocks move right
                // by the same amount.
                if ((comp.getBoundRectangle().x + comp.getBoundRectangle().width) > currentBlock
                    .getOrigin2().x) {
                    changesDone = true;
                    currentBlock.setOrigin2((comp.getBoundRectangle().x + comp
                        .getBoundRectangle().width), currentBlock.getOrigin2().y);
                }
            }
        }

        if (changesDone) {
            parseGraphBlocsForChanges();
        }

        return changesDone;
    }

    /**
     * Check if area for digits is free of text from gabarit
     * or other objects inside the first TckGraphicBlock.
     *
     * @return if area is free of drawable objects
     */
    public boolean checkIfAreaForMMSisEmpty() {
        boolean areaIsEmpty = true;
        Rectangle mms_area = getEditorContext().getCurSupport().getMmsArea(
            getEditorContext());
        if (!m_tckComponentArray.isEmpty()) {
            TckGraphicBlock firstTckGraphBlock = (m_tckComponentArray
                .iterator()).next();
            Iterator<AbstractTckComponent> tckCompIte = firstTckGraphBlock.iterator();
            AbstractTckComponent tckComp;
            while (areaIsEmpty && tckCompIte.hasNext()) {
                tckComp = tckCompIte.next();
                // An item makes the area non-empty if its bounds touch the digit area, or if the
                // box spanned by its min and max origins, shifted to draw coordinates and at least
                // 1 wide and 1 high, touches it.
                areaIsEmpty = !(mms_area.intersects(tckComp.getBoundRectangle())
                    || mms_area.contains(tckComp.getBoundRectangle()) || mms_area
                    .intersects(new Rectangle(tckComp.getMinOrigin().x + (getEditorContext().getOriginPrintableDraw()).x,
							tckComp.getMinOrigin().y + (getEditorContext().getOriginPrintableDraw()).y,
                        (tckComp.getMaxOrigin().x == tckComp.getMinOrigin().x) ? 1 : tckComp
                            .getMaxOrigin().x
                            - tckComp.getMinOrigin().x, (tckComp.getMaxOrigin().y == tckComp
                            .getMinOrigin().y) ? 1 : tckComp.getMaxOrigin().y
                            - tckComp.getMinOrigin().y)));
            }
        }
        return areaIsEmpty;
    }

    /**
     * For each Component which are instance of class TckLayoutZone, copy them into the block of this ticket
     * at the same position in the block list.
     */
	public void addZonesFromLayout(ITicket layout) {
		Iterator ticketGfxBlockIterator = iterator();
        Iterator layoutGfxBlockIterator = layout.iterator();
		// Blocks are paired by position, so the layout must have at least as many blocks as this
		// ticket or next() throws.
		while (ticketGfxBlockIterator.hasNext()) {
			TckGraphicBlock ticketGfxBlock = (TckGraphicBlock)ticketGfxBlockIterator.next();
			TckGraphicBlock layoutGfxBlock = (TckGraphicBlock)layoutGfxBlockIterator.next();
			
			for (AbstractTckComponent tmpComponent : layoutGfxBlock.iteratable()) {
				if (tmpComponent instanceof TckLayoutZone) {
					ticketGfxBlock.addTckComponent(tmpComponent);
				}
			}
		}
	}

	/**
	 * This method intends to create a new block at after the given position (Point).
	 * <br>If the position is outside all existing block, append a new block to the end of list.
	 * It performs a put into the <code>m_tckComponentMap</code> list.
	 *
	 * @param mouseCoord is the position of the mouse (relatively to the page).
	 * @return the new inserted TckGraphicBlock
	 */
	public TckGraphicBlock createNewBlockAtPosition(Point mouseCoord) {

		// The new block takes the origin of the block it is inserted before, and the re-pack then
		// pushes that block and all later ones to the right.
		TckGraphicBlock firstBlockAfterThisPoint = searchGrphBlockAtPointOrNextOne(mouseCoord);
		TckGraphicBlock graphBloc = null;

		if (firstBlockAfterThisPoint == null) {
			graphBloc = createNewBlock(2);
			addComponent(graphBloc);
		} else {
			if (m_type == 0) {
				graphBloc = new TckGraphicBlock(firstBlockAfterThisPoint.getOrigin().x, getEditorContext(), 2);
			} else {
				graphBloc = new TckBlock2L(firstBlockAfterThisPoint.getOrigin().x, getEditorContext(), 2);
			}
			// The index is looked up after the block search, so the new block lands just before
			// the found block.
			addComponent(m_tckComponentArray.indexOf(firstBlockAfterThisPoint), graphBloc);
			parseGraphBlocsForChanges();
		}
		return graphBloc;
	}

    /**
     * This method sets the kind of cutType
     *
     * @see #setTicketCut(int)
     */
    public void setKindOfCut(int kindOfCut) {
        setTicketCut(kindOfCut);
    }

    /**
     * @return The kind of cutter
     */
    public int getTicketCut() {
        return m_cutType;
    }

    /**
     * Allows to change the Cut type for the column
     *
     * @param cutType
     *            is the new type.
     */
    public void setTicketCut(int cutType) {
        m_cutType = cutType;
    }

    /**
     * Returns a collection containing the names of all the images used on this ticket
     */
    public Collection<String> getLogoNames(){
      HashSet <String> imagesNames = new HashSet<String> ();
      Iterator it= iterator();
      while (it.hasNext()){
          TckGraphicBlock block = ((TckGraphicBlock)it.next());       
          imagesNames.addAll(block.getImages());
      }
      return imagesNames;
    }
	
    /**
     * Sets the kind of use of the ticket :<br>
     * Possible values are : TICKET_USER, TICKET_COLL, TICKET_GEST.<br>
     *
     * @param ticket_type
     */
    public void setTicketUseType(int ticket_type) {
        m_kindOfUseForTicket = ticket_type;
    }

    /**
     * @return the type of this ticket
     */
    public int getTicketUseType() {
        return m_kindOfUseForTicket;
    }

    /**
     * Gets the ticket encoding
     *
     * @return The encoding
     */
    public int getTicketDigit() {
        return m_ticketEncoding;
    }

    /**
     * Set the ticket encoding to the given one and notifies the editor context
     * of the change.
     *
     * @param digit
     *            is the new ticket encoding
     *
     * @see ITicket#setTicketDigit(int)
     * @see ITicket#getTicketDigit()
     */
    public void setTicketDigit(int digit) {
        m_ticketEncoding = digit;
        m_context.fireTicketEncodingChanged(digit);
    }

    /**
     * Get the type of the ticket : Simple (1 block column) or Double (2 block
     * columns)
     */
    public int getTicketType() {
        return m_type;
    }

    /**
     * Set the type of the ticket : Simple (1 block column) or Double (2 block
     * columns)
     */
    public void setTicketType(int ticketType) {
        m_type = ticketType;
    }

	/**
	 * @return true if the ticket was created from a layout
	 */
	
	public boolean isTicketFromLayout(){
		return m_isFromLayout;
	}

	public void setFromLayout(boolean fromLayout) {
		m_isFromLayout = fromLayout;
	}

    /**
     * Checks if all the TckString contained in the GraphicBlocks are in it.
     *
     * @return flag that indicate that every digits are inside their graphicBlock.
     */
    public boolean checkIfEveryCounterIsInItsGraphBlock() {
        boolean noBlockIsOutItsGraphBlock = true;
        if (!m_tckComponentArray.isEmpty()) {
            Iterator<TckGraphicBlock> graphBlockIt = m_tckComponentArray.iterator();
            while (graphBlockIt.hasNext() && noBlockIsOutItsGraphBlock) {
                TckGraphicBlock grphBlock = graphBlockIt.next();
                Iterator<AbstractTckComponent> compIt = grphBlock.iterator();
                AbstractTckComponent component;
                while (compIt.hasNext() && noBlockIsOutItsGraphBlock) {
                    component = compIt.next();
					// Only TckString items are checked; each must lie fully inside its block's
					// bounds, and the scan stops at the first one that does not.
					noBlockIsOutItsGraphBlock = !(component instanceof TckString) || ((component.getBoundRectangle().x >= grphBlock.getBoundRectangle().x
							&& component.getBoundRectangle().y >= grphBlock.getBoundRectangle().y
                            && component.getBoundRectangle().x + component.getBoundRectangle().width <= grphBlock.getBoundRectangle().x
									+ grphBlock.getBoundRectangle().width && component.getBoundRectangle().y
							+ component.getBoundRectangle().height <= grphBlock.getBoundRectangle().y
							+ grphBlock.getBoundRectangle().height));
                }
            }
        }
        return noBlockIsOutItsGraphBlock;
    }

	/**
	 * Seek for the TckGraphicBlock containing the given TckString and then remove it from both
	 * parent and itself if it's empty.<br>
	 *
	 * If the method does not find any component to delete in all blocks of the ticket, then no
	 * blocks will be removed.
	 *
	 * @param comp - the TckString to delete
	 */
	public void removeComponentAndParentBlockIfEmpty(TckString comp) {
		Iterator it = iterator();
		boolean foundAndDeleted = false;
		// If the string is found in no block, currentBlock ends up as the last block scanned, but
		// nothing is removed because foundAndDeleted stays false.
		TckGraphicBlock currentBlock = getLastGraphComponentAdded();
		while (it.hasNext() && !foundAndDeleted) {
			currentBlock = ((TckGraphicBlock) it.next());
			foundAndDeleted = currentBlock.removeTckComponent(comp);
		}
		if (foundAndDeleted && currentBlock.getSubComponentsCount() == 0) {
			removeComponent(currentBlock);
		}
        // The zone is looked up after removal, so any association with the deleted string is
        // cleared even when it was found in no block.
        TckLayoutZone zone = findParentZoneOfComponent(comp);
		if (zone != null) {
			zone.setComponentAssociated(null);
		}
	}

	/**
	 * Gets the numbers of TckGraphicBlock of this ticket
	 *
	 * @return the numbers of TckGraphicBlock in tickets
	 */
	public int getNumberOfGraphicalBlocks() {
		return m_tckComponentArray.size();

	}

	/**
	 * Remove all elements from ticket
	 */
	public void removeAllElements() {
		m_tckComponentArray.clear();
		m_tckComponentMap.clear();
	}

	/**
	 * Gets the specified TckGraphicBlock of this ticket
	 *
	 * @param i
	 *            the index of the TckGraphicBlock
	 * @return the specified TckGraphicBlock
	 */
	public TckGraphicBlock getComponent(int i) {
		return m_tckComponentArray.get(i);
	}

	/**
	 * Gets the corresponding TckGraphicBlock for a given TckString
	 *
	 * @param tckObjText the TckString
	 * @return return the parent TckGraphicBlock of the TckString in parameter
	 */
	public TckGraphicBlock getGraphBlockParentOf(TckString tckObjText) {
		for(TckGraphicBlock bloc : m_tckComponentArray) {
			if (bloc.contains(tckObjText)) {
				return bloc;
			}
		}

		return null;
	}

	/**
	 * Adds a new TckGraphicBlock after the specified one
	 *
	 * @param currentBloc the block to append a new block
	 * @return the created TckGraphicBlock
	 */
	public TckGraphicBlock addGraphicBlockAfter(TckGraphicBlock currentBloc) {
		for (Iterator<TckGraphicBlock> iterator = m_tckComponentArray.iterator(); iterator.hasNext();) {
			TckGraphicBlock bloc = iterator.next();
			if (bloc == currentBloc) {
				TckGraphicBlock blocToInsert = null;

                if (m_type == 0) {
					blocToInsert = new TckGraphicBlock(bloc.getOrigin2().x, getEditorContext(), 2);
                } else {
					blocToInsert = new TckBlock2L(bloc.getOrigin2().x, getEditorContext(), 2);
				}
				// This path inserts straight into the list: the tool map is not updated and blocks
				// are not re-packed here.
				m_tckComponentArray.add(m_tckComponentArray.indexOf(bloc) + 1, blocToInsert);
				return blocToInsert;
			}
		}

		return null;
	}
	
	public void setMouseCoord(Point p){
		// The default cursor is forced over any component outside a zone while layout-driven
		// editing is active. Otherwise the cursor shows move over a select zone and default
		// elsewhere; the resize case is never returned by getCursorPositionType.
		if(((findParentZoneOfComponent(searchComponentAtPoint(m_context.getMouseCoord()))==null)
				&&(m_context.isTicketFromLayout())
				&&(m_context.isStandardTckOrLayout()))){
			((ModuleApplet)getEditorContext()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}else{
		switch(getCursorPositionType(m_context.getRealMouseCoord())){
		case CURSOR_SELECT_ZONE:
			((ModuleApplet)getEditorContext()).setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			break;
		case CURSOR_RESIZE_ZONE:
			((ModuleApplet)getEditorContext()).setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
			break;
		default:
			((ModuleApplet)getEditorContext()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			break;
		}
		}
	}
	/**
	 * @param point 
	 * @return -1 if the point is not in a select zone, CURSOR_SELECT_ZONE if it is
	 */
	private int getCursorPositionType(Point point) {	
		Iterator<TckGraphicBlock> graphBlocIt = m_tckComponentArray.iterator();
		boolean componentFound = false;
		while (graphBlocIt.hasNext() && !componentFound) {
			componentFound = graphBlocIt.next().isPointInSelectZoneOfComponent(point);
		}
		return componentFound ? CURSOR_SELECT_ZONE : -1;
	}

	/**
	 * Return true if there is at least one layout zone in the ticket, false otherwise
	 */
	public boolean containsLayoutZones() {
		for (TckGraphicBlock graphBlock : m_tckComponentArray) {
			for (AbstractTckComponent comp : graphBlock.iteratable()) {
				if (comp instanceof TckLayoutZone) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The three overrides at the end of the class are no-ops: adding an ITckComponent through the
	 * interface does nothing, and isModified always reports false, so modification state is not
	 * tracked here.
	 */
	@Override
	public void addComponent(ITckComponent obj) {
		
	}

	@Override
	public boolean isModified() {
		return false;
	}

	@Override
	public void setModified(boolean modified) {
		
	}
}
