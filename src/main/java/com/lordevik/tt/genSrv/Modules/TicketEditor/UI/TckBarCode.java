/*
 * Places a barcode image, taken from an image resource, on a ticket in the editor. Its anchor
 * point, orientation and horizontal and vertical multipliers decide where and how large the image
 * is drawn. draw computes that rectangle, stores it in boundRectangle and returns a copy. getSize
 * swaps width and height at 90 and 270 degrees, and draw scales that swapped size, so the
 * horizontal multiplier always scales the on-screen width. Editing width or height changes only
 * the multipliers.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.AbstractIO;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.XmlIO;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

public class TckBarCode extends AbstractTckComponent
{
	/***************************************************************************
	 * 
	 * Members Variables
	 * 
	 **************************************************************************/
	private ITckResource m_tckResImage;
	/**
	 * Public and changed directly by the incr and decr methods; only decrementing holds them at 1
	 * or more.
	 */
	public int muH;
	public int muV;
	public int barW;
	public int barH;
	/**
	 * Bar width, height and data are set only by the nine-argument and copy constructors or the
	 * setters; the other constructors leave them 0 and null.
	 */
	public String barData;
	private boolean m_bInverse;

	/***************************************************************************
	 * 
	 * Constructors
	 * 
	 **************************************************************************/
	public TckBarCode(final TckBarCode bc)
	{
		// The copy shares the same resource object rather than cloning it; the inverse flag is
		// copied too.
		super(bc);
		this.m_tckResImage = bc.getResImage();
		setOrigin(bc.x, bc.y);
		setOrientation(bc.getOrientation()); // mem nOrientation
		setMultiH(bc.muH);
		setMultiV(bc.muV);
		setBarW(bc.barW);
		setBarH(bc.barH);
		setBarData(bc.barData);
		setInverse(bc.isInverse());
	}

	public TckBarCode(final ITckResource tckRes)
	{
		this(tckRes, 0, 0, 0);
	}

	public TckBarCode(final ITckResource tckRes, final int x, final int y)
	{
		this(tckRes, x, y, 0); // Orientation 0 as default
	}

	public TckBarCode(final ITckResource tckRes, final int x, final int y, final int nOrient)
	{
		this(tckRes, x, y, nOrient, 1, 1); // Multiplicator by default
	}

	/**
	 * The vertical multiplier comes before the horizontal one here, and the inverse flag stays
	 * false.
	 */
	public TckBarCode(final ITckResource tckRes, final int x, final int y, final int nOrient, final int nMuV, final int nMuH)
	{
		this.m_tckResImage = tckRes;
		setOrigin(x, y);
		setOrientation(nOrient); // mem nOrientation
		setMultiH(nMuH);
		setMultiV(nMuV);
	}

	public TckBarCode(final ITckResource tckRes, final int x, final int y, final int nOrient, final int nMuV,
		final int nMuH, final int nBarW, final int nBarH, final String nBarData)
	{
		this.m_tckResImage = tckRes;
		setOrigin(x, y);
		setOrientation(nOrient); // mem nOrientation
		setMultiH(nMuH);
		setMultiV(nMuV);
		setBarW(nBarW);
		setBarH(nBarH);
		setBarData(nBarData);
	}

	/***************************************************************************
	 * 
	 * Methods
	 * 
	 **************************************************************************/
	public void setResImage(final ITckResource tckRes)
	{
		this.m_tckResImage = tckRes;
	}

	public ITckResource getResImage()
	{
		return this.m_tckResImage;
	}

	public void setMultiH(final int nMuH)
	{
		this.muH = nMuH;
	}

	@Override
	public int getMultiH()
	{
		return this.muH;
	}

	public void setMultiV(final int nMuV)
	{
		this.muV = nMuV;
	}

	@Override
	public int getMultiV()
	{
		return this.muV;
	}

	public void setBarW(final int nBarW)
	{
		this.barW = nBarW;
	}

	public int getBarW()
	{
		return this.barW;
	}

	public void setBarH(final int nBarH)
	{
		this.barH = nBarH;
	}

	public int getBarH()
	{
		return this.barH;
	}

	public boolean isInverse()
	{
		return this.m_bInverse;
	}

	public void setInverse(final boolean inv)
	{
		this.m_bInverse = inv;
	}

	public void setBarData(final String s)
	{
		this.barData = s;
	}

	public String getBarData()
	{
		return this.barData;
	}

	@Override
	public Dimension getSize()
	{
		// Orientations other than 0, 90, 180 and 270 give null.
		switch (getOrientation())
		{
			case 0:
			case 180:
				return this.m_tckResImage.getSize();
			case 90:
			case 270:
				final Dimension dim = this.m_tckResImage.getSize();
				return new Dimension(dim.height, dim.width);
			default:
				return null;
		}
	} // getSize()

	/**
	 * Positions are scaled by the editor zoom alone and offset from the printable origin; sizes
	 * are scaled by zoom times multiplier. The anchor is the image's bottom-left corner at 0
	 * degrees, top-left at 90, top-right at 180 and bottom-right at 270.
	 */
	@Override
	public Rectangle draw(final IEditorContext editor, final Graphics g, final ImageObserver imOb)
	{
		final int orgX = editor.getOriginPrintableDraw().x;
		final int orgY = editor.getOriginPrintableDraw().y;
		final int zoom = editor.getZoom();
		final int xRate = zoom * getMultiH();
		final int yRate = zoom * getMultiV();

		// dim is null for an unknown orientation, but the default case throws before reading it.
		final Dimension dim = this.getSize();
		switch (getOrientation())
		{
			case 0:
				// Example: zoom 2, multipliers 1 and 3, image 40 by 10 and anchor 5, 20 give left
				// orgX + 10, top orgY + 40 - 60 and size 80 by 60.
				g.drawImage(this.m_tckResImage.getImage(0, isInverse()), orgX + this.x * zoom,
					orgY + this.y * zoom - dim.height * yRate, dim.width * xRate, dim.height * yRate, imOb);
				this.boundRectangle.setBounds(orgX + this.x * zoom, orgY + this.y * zoom - dim.height * yRate, dim.width
					* xRate, dim.height * yRate); // fill the boundRectangle
				// A copy is returned so callers cannot change the stored bounds.
				return new Rectangle(this.boundRectangle);

			case 90:
				g.drawImage(this.m_tckResImage.getImage(90, isInverse()), orgX + this.x * zoom,
					orgY + this.y * zoom, dim.width * xRate, dim.height * yRate, imOb);
				this.boundRectangle.setBounds(orgX + this.x * zoom, orgY + this.y * zoom, dim.width * xRate, dim.height
					* yRate); // fill the boundRectangle
				return new Rectangle(this.boundRectangle);

			case 180:
				g.drawImage(this.m_tckResImage.getImage(180, isInverse()), orgX + this.x * zoom
					- dim.width * xRate, orgY + this.y * zoom, dim.width * xRate, dim.height * yRate, imOb);
				this.boundRectangle.setBounds(orgX + this.x * zoom - dim.width * xRate, orgY + this.y * zoom, dim.width
					* xRate, dim.height * yRate); // fill the boundRectangle
				return new Rectangle(this.boundRectangle);

			case 270:
				g.drawImage(this.m_tckResImage.getImage(270, isInverse()), orgX + this.x * zoom
					- dim.width * xRate, orgY + this.y * zoom - dim.height * yRate, dim.width * xRate, dim.height * yRate,
					imOb);
				this.boundRectangle.setBounds(orgX + this.x * zoom - dim.width * xRate, orgY + this.y * zoom - dim.height
					* yRate, dim.width * xRate, dim.height * yRate); // fill the boundRectangle
				return new Rectangle(this.boundRectangle);

			default:
				throw new IllegalArgumentException("tckImage.draw() : illegal orientation");
		}
	} // draw()

	@Override
	public void incrWidth()
	{
		this.muH++;
	} // incrWidth()

	@Override
	public void incrHeight()
	{
		this.muV++;
	} // incrHeight()

	@Override
	public void decrWidth()
	{
		// Decrementing stops at 1, so repeated shrinking keeps at least one resource-sized image
		// step at the current zoom.
		if (this.muH > 1)
		{
			this.muH--;
		}
	} // decrWidth()

	@Override
	public void decrHeight()
	{
		if (this.muV > 1)
		{
			this.muV--;
		}
	} // decrHeight()

	@Override
	public void setMinOrigin(final Point p)
	{
	} // setMinOrigin()

	@Override
	public void setMaxOrigin(final Point p)
	{
	} // setMaxOrigin()

	@Override
	public Rectangle getBounds()
	{
		return null;
	} // getBounds()

	@Override
	public ITckComponent cloneMe()
	{
		return (new TckBarCode(this));
	} // cloneMe();

	@Override
	public String getExportString(final AbstractIO io, final String currentDirectory, final int encodingTicket)
	{
		return (null);
	} // getExportString()

	@Override
	public String getExportStringForxL(final XmlIO xmlIO, final String currentDirectory, final int ticketDigit)
	{
		return null;
	}

	@Override
	public String toString()
	{
		// Reads the resource's file name, so a null resource throws here.
		return (this.m_tckResImage.getFileName() + " (" + this.x + "," + this.y + ")");
	} // toString();
} // class TckBarCode
