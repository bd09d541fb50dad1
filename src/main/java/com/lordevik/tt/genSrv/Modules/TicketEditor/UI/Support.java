/*
 * Holds the physical layout of a ticket stock and turns it into editor drawing coordinates and
 * block positions: overall size, printable area, and the row of black marks along the top edge.
 * Values start from built-in defaults and may be overridden from a property reader. Every stored
 * dimension is in ticket units and is multiplied by a zoom factor fixed at construction.
 * getWidthModificationForCutType can widen the ticket so its end lines up with a black mark, and
 * both draw and setTicketWidth use that widened width. computeNextTicketBlackMarkPosition locates
 * marks, and getNextPosition also uses it to place blocks after a mark.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

public class  Support
{

	private final static String ID_INI_TICKET_PRINTABLE_TO_BLACK_POINT = "ticketOrgToBlackPoint";
	private final static String ID_INI_TICKET_BLACK_POINT_W = "ticketBlackPointW";
	private final static String ID_INI_TICKET_BLACK_POINT_H = "ticketBlackPointH";
	private final static String ID_INI_TICKET_2_BLACKPOINTS_DIST = "ticketBetween2BlackPointsDist"; // point black
																									// 1 <->2
	private final static String ID_INI_TICKET_WIDTH = "ticketWidth";
	private final static String ID_INI_TICKET_HEIGHT = "ticketHeight";
	private final static String ID_INI_TICKET_PRINTABLE_WIDTH = "ticketPrintableWidth";
	private final static String ID_INI_TICKET_PRINTABLE_HEIGHT = "ticketPrintableHeight";
	private final static String ID_INI_TICKET_PRINTABLE_ORG_X = "ticketPrintableOrgX";
	private final static String ID_INI_TICKET_PRINTABLE_ORG_Y = "ticketPrintableOrgY";

	// defaults
	private final static int TICKET_PRINTABLE_TO_BLACK_POINT = 18;
	private final static int TICKET_BLACK_POINT_W = 4;
	private final static int TICKET_BLACK_POINT_H = 7;
	private final static int TICKET_2_BLACKPOINTS_DIST = 70;
	private final static int TICKET_WIDTH = 70;
	private final static int TICKET_PRINTABLE_WIDTH = 61;
	private final static int TICKET_HEIGHT = 60;
	private final static int TICKET_PRINTABLE_HEIGHT = 56;
	private final static int PRINTABLE_ORGX = 14;
	private final static int PRINTABLE_ORGY = 2;

	private String m_name;
	private int m_ticketWidth;
	private int m_ticketPrintableWidth; // Width of the printable area.
	private int m_ticketHeight;
	private int m_ticketPrintableHeight; // Height of the printable area.
	private int m_ticketPrintableOrgX; // position X of the printable area.
	private int m_ticketPrintableOrgY; // position Y of the printable area.

	private int m_ticketOrgToBlackPoint; // position X of the black point. Space at the left of the black point
	private int m_blackPointWidth; // Size of the cut point, drawing in black over the ticket to recognize the initial
	// position when using pre-printed tickets.
	private int m_blackPointHeight;
	private int m_between2BlackPoints; // size between 2 black point.

	private int m_ticketDistToMarkWhenStartAfterMark; // distance start bloc -> next mark when start after Mark
	/**
	 * Product of zoom and printer resolution, computed once, so later changes on the context are
	 * not seen by this instance.
	 */
	private int m_zoomFact;
	/**
	 * Kept to read the current ticket's cut type each time the width with cut management is
	 * computed.
	 */
	private IEditorContext m_context;

	Support(final IEditorContext context)
	{
		this.m_zoomFact = context.getZoom() * context.getPrinterResolution();
		this.m_context = context;
		this.m_ticketWidth = TICKET_WIDTH;
		this.m_ticketPrintableWidth = TICKET_PRINTABLE_WIDTH;

		this.m_ticketHeight = TICKET_HEIGHT;
		this.m_ticketPrintableHeight = TICKET_PRINTABLE_HEIGHT;

		this.m_ticketPrintableOrgX = PRINTABLE_ORGX;
		this.m_ticketPrintableOrgY = PRINTABLE_ORGY;

		// Black Point
		this.m_ticketOrgToBlackPoint = TICKET_PRINTABLE_TO_BLACK_POINT;

		this.m_blackPointWidth = TICKET_BLACK_POINT_W;
		this.m_blackPointHeight = TICKET_BLACK_POINT_H;

		this.m_between2BlackPoints = TICKET_2_BLACKPOINTS_DIST;

		// Offset from the printable origin to the end of the first black mark; with the defaults
		// 18 + 4 - 14 = 8.
		this.m_ticketDistToMarkWhenStartAfterMark = this.m_ticketOrgToBlackPoint
			+ this.m_blackPointWidth - this.m_ticketPrintableOrgX;
	}

	Support(final PropertyReader rdr, final String name, final IEditorContext context)
	{
		// Fields, including the zoom factor, first take their defaults from the other constructor;
		// the name is set only here, so getName returns null for instances built without a reader.
		this(context);
		this.m_name = name;

		// If any read throws, the exception is handled and the fields read after it keep their
		// defaults; the derived mark distance is recomputed from the values held.
		try
		{
			// Each value is read as a long and narrowed by the cast, so a value outside the int
			// range wraps instead of failing.
			this.m_ticketWidth = (int) rdr.getAsLong(ID_INI_TICKET_WIDTH, TICKET_WIDTH);
			this.m_ticketPrintableWidth = (int) rdr.getAsLong(ID_INI_TICKET_PRINTABLE_WIDTH, TICKET_PRINTABLE_WIDTH);

			this.m_ticketHeight = (int) rdr.getAsLong(ID_INI_TICKET_HEIGHT, TICKET_HEIGHT);
			this.m_ticketPrintableHeight = (int) rdr.getAsLong(ID_INI_TICKET_PRINTABLE_HEIGHT,
				TICKET_PRINTABLE_HEIGHT);

			this.m_ticketPrintableOrgX = (int) rdr.getAsLong(ID_INI_TICKET_PRINTABLE_ORG_X, PRINTABLE_ORGX);
			this.m_ticketPrintableOrgY = (int) rdr.getAsLong(ID_INI_TICKET_PRINTABLE_ORG_Y, PRINTABLE_ORGY);

			this.m_ticketOrgToBlackPoint = (int) rdr.getAsLong(ID_INI_TICKET_PRINTABLE_TO_BLACK_POINT,
				TICKET_PRINTABLE_TO_BLACK_POINT);

			this.m_blackPointWidth = (int) rdr.getAsLong(ID_INI_TICKET_BLACK_POINT_W, TICKET_BLACK_POINT_W);
			this.m_blackPointHeight = (int) rdr.getAsLong(ID_INI_TICKET_BLACK_POINT_H, TICKET_BLACK_POINT_H);

			this.m_between2BlackPoints = (int) rdr.getAsLong(ID_INI_TICKET_2_BLACKPOINTS_DIST,
				TICKET_2_BLACKPOINTS_DIST);

			this.m_ticketDistToMarkWhenStartAfterMark = this.m_ticketOrgToBlackPoint
				+ this.m_blackPointWidth - this.m_ticketPrintableOrgX;
		}
		catch (final Exception ex)
		{
			ApplicationContext.handleException(ex);
			this.m_ticketDistToMarkWhenStartAfterMark = this.m_ticketOrgToBlackPoint
				+ this.m_blackPointWidth - this.m_ticketPrintableOrgX;
		}

	}

	public String getName()
	{
		return this.m_name;
	}

	public int getTicketWidth()
	{
		return this.m_ticketWidth;
	}

	// Modify the width if cut by point.
	public int getTicketWidthWithCutManagement()
	{
		// The argument is the ticket's right edge in zoomed coordinates from the printable origin;
		// with the defaults, zoom factor 1 and cut type 0 it is 56 and the width stays 70.
		return this.m_ticketWidth + getWidthModificationForCutType(
			(getTicketWidth() - getTicketPrintableOrgX()) * this.m_zoomFact);
	}

	public int getTicketPrintableWidth()
	{
		return this.m_ticketPrintableWidth;
	}

	public int getTicketHeight()
	{
		return this.m_ticketHeight;
	}

	public int getTicketPrintableHeight()
	{
		return this.m_ticketPrintableHeight;
	}

	public int getTicketPrintableOrgX()
	{
		return this.m_ticketPrintableOrgX;
	}

	public int getTicketPrintableOrgY()
	{
		return this.m_ticketPrintableOrgY;
	}

	public int getSizeBetween2BlackPoints()
	{
		return this.m_between2BlackPoints;
	}

	public int getTicketDistToMarkWhenStartAfterMark()
	{
		return this.m_ticketDistToMarkWhenStartAfterMark;
	}

	public void setTicketWidth(final int w)
	{
		this.m_ticketWidth = w;
		// The width must be stored first because getTicketWidthWithCutManagement reads it; the
		// printable width then runs from the printable origin to the widened right edge.
		this.m_ticketPrintableWidth = getTicketWidthWithCutManagement() - this.m_ticketPrintableOrgX;
	}

	public int getTicketOrgToBlackPoint()
	{
		return this.m_ticketOrgToBlackPoint;
	}

	public void draw(final IEditorContext editor, final Graphics g, final Boolean opaque)
	{
		Color c;
		final int realTicketWidth = getTicketWidthWithCutManagement() * this.m_zoomFact;
		if (opaque)
		{
			g.setColor(Color.WHITE);
			g.fillRect(editor.getOriginDraw().x, editor.getOriginDraw().y, realTicketWidth, this.m_ticketHeight
				* this.m_zoomFact);
		}

		// The editor is cast to JComponent, so it must be a Swing component; the printable outline
		// is drawn only while it is enabled.
		if (((JComponent) editor).isEnabled())
		{
			c = editor.getColor(6);
			g.setColor(c);

			final int x1 = editor.getOriginDraw().x + this.m_ticketPrintableOrgX * this.m_zoomFact;
			final int x2 = editor.getOriginDraw().x + this.m_ticketOrgToBlackPoint * this.m_zoomFact;
			// The printable right edge is clamped to the ticket's real right edge, and y3 below is
			// clamped the same way to the ticket height less the top offset.
			final int x3 = x1 + Math.min((this.m_ticketPrintableWidth * this.m_zoomFact), (realTicketWidth
				- this.m_ticketPrintableOrgX * this.m_zoomFact));
			final int y1 = editor.getOriginDraw().y + this.m_ticketPrintableOrgY * this.m_zoomFact;
			final int y2 = editor.getOriginDraw().y + this.m_blackPointHeight * this.m_zoomFact - 1;
			final int y3 = y1 + Math.min(this.m_ticketPrintableHeight, (this.m_ticketHeight - this.m_ticketPrintableOrgY))
				* this.m_zoomFact;

			// These five lines outline the printable area with its top-left corner notched out,
			// the same strip getMmsArea returns: the top edge starts at the first mark's x, and
			// the left edge stops at the bottom of the mark row.
			g.drawLine(x2, y1, x3, y1);
			g.drawLine(x3, y1, x3, y3);
			g.drawLine(x3, y3, x1, y3);
			g.drawLine(x1, y3, x1, y2);
			g.drawLine(x1, y2, x2, y2);
		}

		// draw black point
		g.setColor(Color.BLACK);
		int origin = this.m_ticketOrgToBlackPoint * this.m_zoomFact;
		final int orgX = editor.getOriginDraw().x;
		// Marks repeat every mark spacing until the right edge, and the last one is clipped to the
		// remaining width; the loop ends only if that spacing is positive.
		while (origin < realTicketWidth)
		{
			g.fillRect(orgX + origin, editor.getOriginDraw().y,
				Math.min(realTicketWidth - origin, (this.m_blackPointWidth * this.m_zoomFact)),
				(this.m_blackPointHeight * this.m_zoomFact));

			origin += this.m_between2BlackPoints * this.m_zoomFact;
		}

		c = editor.getColor(5);
		g.setColor(c);
		g.drawRect(editor.getOriginDraw().x, editor.getOriginDraw().y, realTicketWidth, this.m_ticketHeight
			* this.m_zoomFact);

		c = editor.getColor(0);
		g.setColor(c);

	}

	@Override
	public String toString()
	{
		return ("Support :" + this.m_name + "\tticketWidth :" + this.m_ticketWidth + "\tticketPrintableWidth :"
			+ this.m_ticketPrintableWidth + "\tticketHeight :" + this.m_ticketHeight + "\tticketPrintableHeight :"
			+ this.m_ticketPrintableHeight + "\tticketPrintableOrgX :" + this.m_ticketPrintableOrgX
			+ "\tticketPrintableOrgY :" + this.m_ticketPrintableOrgY);
	}

	public int getTicketBlackPointWidth()
	{
		return this.m_blackPointWidth;
	}

	/**
	 * Positions are zoomed and measured from the printable origin. For non-negative positions, the
	 * result is the end of the first mark ending strictly after fromPosition. Example with
	 * defaults and zoom factor 1: 56 becomes absolute 70, then (70 + 70 - 18 - 4) / 70 = 1, so the
	 * result is 70 - 14 + 18 + 4 = 78.
	 */
	public int computeNextTicketBlackMarkPosition(final int fromPosition)
	{
		final int orgXofBlackPoint = getTicketOrgToBlackPoint() * this.m_zoomFact;
		final int printableOrgX = getTicketPrintableOrgX() * this.m_zoomFact;
		final int distBtween2Bpoints = getSizeBetween2BlackPoints() * this.m_zoomFact;
		final int blackPointWidth = getTicketBlackPointWidth() * this.m_zoomFact;
		final int absolutePosition = fromPosition + printableOrgX;
		final int numberOfPoints = (absolutePosition + distBtween2Bpoints - orgXofBlackPoint - blackPointWidth)
			/ distBtween2Bpoints;
		return (numberOfPoints * distBtween2Bpoints - printableOrgX + orgXofBlackPoint + blackPointWidth);
	}

	public int getNextPosition(final int lastBlocPos, final int start)
	{
		int ret = lastBlocPos;

		switch (start)
		{
			case 1: // start after mark.
				final int distBeforeBlackPoint = getTicketDistToMarkWhenStartAfterMark() * this.m_zoomFact;
				// The mark distance is added before the search and removed after it. Example with
				// defaults and zoom factor 1: 50 searches from 58, finds 78 and returns 70. A
				// lastBlocPos of 0 is returned unchanged.
				ret = (lastBlocPos == 0) ? 0 : (computeNextTicketBlackMarkPosition(lastBlocPos + distBeforeBlackPoint))
					- distBeforeBlackPoint;
				break;

			case 2: // start after next mark
				ret += 5;
				break;

			default:
				break;
		}
		return ret;
	}

	/**
	 * position is in zoomed printable coordinates, while the result is in ticket units added to
	 * the width. Cut type 1 adds 5 and unknown types add nothing.
	 */
	private int getWidthModificationForCutType(final int position)
	{
		int modif = 0;
		switch (this.m_context.getCurTicket().getTicketCut())
		{
			case 0: // cut on black mark
				final int nextBlackMarkPosition = computeNextTicketBlackMarkPosition(position) / this.m_zoomFact;
				// Gap from the ticket's end, plus the first mark's offset and width, to the next
				// mark's end; with the defaults 92 - 70 - 22 = 0, and a negative gap is raised by
				// one spacing.
				modif = nextBlackMarkPosition + getTicketPrintableOrgX() - getTicketWidth() - getTicketOrgToBlackPoint()
					- getTicketBlackPointWidth();
				if (modif < 0)
				{
					modif += getSizeBetween2BlackPoints();
				}
				break;
			case 1:
				modif = 5;
				break;
			default:
				break;
		}

		return modif;
	}

	public int getTicketBlackPointHeight()
	{
		return this.m_blackPointHeight;
	}

	/**
	 * Strip at the ticket's top between the printable origin and the first mark, as tall as a
	 * mark, in drawing coordinates.
	 */
	public Rectangle getMmsArea(final IEditorContext context)
	{
		return new Rectangle(context.getOriginDraw().x + this.m_ticketPrintableOrgX * this.m_zoomFact,
			context.getOriginDraw().y, (this.m_ticketOrgToBlackPoint - this.m_ticketPrintableOrgX) * this.m_zoomFact,
			this.m_blackPointHeight * this.m_zoomFact);
	}

}
