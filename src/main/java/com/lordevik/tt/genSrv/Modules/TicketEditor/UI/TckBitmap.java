package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;

/**
 * Pixel buffer with a lazy cache of eight images, one per angle for plain and inverted pixels.
 * Slots 0 to 3 are plain and 4 to 7 inverted, in 0, 90, 180, 270 order.
 */
class TckBitmap
{

	public static final int WAY_0 = 0;
	public static final int WAY_1 = 90;
	public static final int WAY_2 = 180;
	public static final int WAY_3 = 270;
	public int width;
	public int height;
	public int[] imgData;

	private BufferedImage _img[] = new BufferedImage[8];

	public TckBitmap(final int nWidth, final int nHeight)
	{
		this.width = nWidth;
		this.height = nHeight;
		this.imgData = new int[this.width * this.height]; // memory allocation
	}

	public TckBitmap(final BufferedImage image)
	{
		this.width = image.getWidth();
		this.height = image.getHeight();
		// The image's width is used as the row stride, so the rows are stored packed.
		this.imgData = image.getRGB(0, 0, this.width, this.height, this.imgData, 0, this.width); // alloc memory
		this._img[0] = new BufferedImage(this.width, this.height, BufferedImage.TYPE_INT_ARGB);
		this._img[0].setRGB(0, 0, this.width, this.height, this.imgData, 0, this.width);
	}

	// Get recorded image version according with orientation and size
	public BufferedImage getImage(final int nOrientation, final int nWidth, final boolean invert)
	{
		// saves width for resize images
		this.width = nWidth;

		// save image if necessary
		if (!invert)
		{
			switch (nOrientation)
			{
				case WAY_0:
					// Once a slot is filled, later calls return the cached image whatever width is
					// passed.
					if (this._img[0] == null)
					{
						this._img[0] = new BufferedImage(nWidth, this.height, BufferedImage.TYPE_INT_ARGB);
						this._img[0].setRGB(0, 0, nWidth, this.height, this.imgData, 0, nWidth);
					}
					return this._img[0];

				case WAY_1:
					if (this._img[1] == null)
					{
						// At 90 and 270 degrees the image dimensions are swapped, and the row
						// stride becomes the old height.
						this._img[1] = new BufferedImage(this.height, nWidth, BufferedImage.TYPE_INT_ARGB);
						this._img[1].setRGB(0, 0, this.height, nWidth, rotate(WAY_1), 0, this.height);
					}
					return this._img[1];

				case WAY_2:
					if (this._img[2] == null)
					{
						this._img[2] = new BufferedImage(nWidth, this.height, BufferedImage.TYPE_INT_ARGB);
						this._img[2].setRGB(0, 0, nWidth, this.height, rotate(WAY_2), 0, nWidth);
					}
					return this._img[2];

				case WAY_3:
					if (this._img[3] == null)
					{
						this._img[3] = new BufferedImage(this.height, nWidth, BufferedImage.TYPE_INT_ARGB);
						this._img[3].setRGB(0, 0, this.height, nWidth, rotate(WAY_3), 0, this.height);
					}
					return this._img[3];

				default:
					throw new IllegalArgumentException(
						"TckBitmap.getImage() : Unknown Orientation,  allowed 0, 90, 180, 270");
			}
		}
		else
		{
			switch (nOrientation)
			{
				case WAY_0:
					if (this._img[4] == null)
					{
						this._img[4] = new BufferedImage(nWidth, this.height, BufferedImage.TYPE_INT_ARGB);
						this._img[4].setRGB(0, 0, nWidth, this.height, rotate(WAY_0, true), 0, nWidth);
					}
					return this._img[4];

				case WAY_1:
					if (this._img[5] == null)
					{
						this._img[5] = new BufferedImage(this.height, nWidth, BufferedImage.TYPE_INT_ARGB);
						this._img[5].setRGB(0, 0, this.height, nWidth, rotate(WAY_1, true), 0, this.height);
					}
					return this._img[5];

				case WAY_2:
					if (this._img[6] == null)
					{
						this._img[6] = new BufferedImage(nWidth, this.height, BufferedImage.TYPE_INT_ARGB);
						this._img[6].setRGB(0, 0, nWidth, this.height, rotate(WAY_2, true), 0, nWidth);
					}
					return this._img[6];

				case WAY_3:
					if (this._img[7] == null)
					{
						this._img[7] = new BufferedImage(this.height, nWidth, BufferedImage.TYPE_INT_ARGB);
						this._img[7].setRGB(0, 0, this.height, nWidth, rotate(WAY_3, true), 0, this.height);
					}
					return this._img[7];

				default:
					throw new IllegalArgumentException(
						"TckBitmap.getImage() : Unknown Orientation,  allowed 0, 90, 180, 270");
			}
		}
	} // getImage()

	// Get recorded image version according with orientation
	public BufferedImage getImage(final int nOrientation)
	{
		return getImage(nOrientation, this.width);
	} // getImage()

	// Get recorded image version according with orientation
	public BufferedImage getImage(final int nOrientation, final boolean invert)
	{
		return getImage(nOrientation, this.width, invert);
	} // getImage()

	// Get recorded image version according with orientation
	public BufferedImage getImage(final int nOrientation, final int nWidth)
	{
		return getImage(nOrientation, nWidth, false);
	} // getImage()

	// Create a temporary rotate picture in argument direction
	private int[] rotate(final int nOrientation)
	{
		return rotate(nOrientation, false);
	} // rotate()

	// Create a temporary rotate picture in argument direction, optionally with negative colors
	private int[] rotate(final int nOrientation, final boolean invert)
	{
		// The buffer is as large as the source; it is a new array on each call, used to fill a
		// cache slot.
		final int nRotate[] = new int[this.width * this.height]; // alloc memory

		if (!invert)
		{
			for (int ncol = 0; ncol < this.width; ncol++)
			{
				for (int nline = 0; nline < this.height; nline++)
				{
					switch (nOrientation)
					{
						case WAY_1:
							// Source pixel (col, line) goes to row col, column height-1-line of
							// the rotated image.
							nRotate[this.height - nline - 1 + ncol * this.height] = this.imgData[(nline * this.width)
								+ ncol]; // rotate 90
							break;
						case WAY_2:
							nRotate[this.width - ncol - 1 + (this.height - nline - 1) * this.width] = this.imgData[nline
								* this.width + ncol];
							break;
						case WAY_3:
							nRotate[(this.width - ncol - 1) * this.height + nline] = this.imgData[(nline * this.width)
								+ ncol];
							break;
						default:
							throw new IllegalArgumentException(
								"TckBitmap.getImage() : Unknown Orientation, allowed 0,90,180,270");
					}
				}
			}
		}
		else
		{
			for (int ncol = 0; ncol < this.width; ncol++)
			{
				for (int nline = 0; nline < this.height; nline++)
				{
					switch (nOrientation)
					{
						case WAY_0:
							final int pixel = this.imgData[(nline * this.width) + ncol]; // extract pixel values
							// Only the inverted alpha is kept: transparent paper (black or white) becomes
							// opaque black and black ink becomes transparent, so the negative shows on a
							// white ticket.
							nRotate[(nline * this.width) + ncol] = ~pixel & 0xFF000000; // RGB Negative value
							break;
						case WAY_1:
							nRotate[this.height - nline - 1 + ncol * this.height] = ~this.imgData[(nline * this.width)
								+ ncol] & 0xFF000000; // rotate 90, RGB Negative value
							break;
						case WAY_2:

							int invpixel = this.imgData[(nline * this.width) + ncol]; // extract pixel values
							// This masked form keeps alpha, but the next assignment overwrites it
							// with the alpha-inverted pixel.
							nRotate[this.width - ncol - 1 + (this.height - nline - 1) * this.width] = (invpixel
								& ~(0x00FFFFFF)) | (~(invpixel) & (0x00FFFFFF));

							invpixel = this.imgData[(nline * this.width) + ncol]; // extract pixel values
							nRotate[this.width - ncol - 1 + (this.height - nline - 1) * this.width] = ~invpixel & 0xFF000000; // RGB
							// Negative
							// value
							break;
						case WAY_3:
							invpixel = this.imgData[(nline * this.width) + ncol]; // extract pixel values
							nRotate[(this.width - ncol - 1) * this.height + nline] = ~invpixel & 0xFF000000; // RGB Negative value
							break;
						default:
							throw new IllegalArgumentException(
								"TckBitmap.getImage() : Unknown Orientation, allowed 0,90,180,270");
					}
				}
			}
		}
		return nRotate;
	} // rotate()

	public void dispose()
	{
		// dispose recorded image
		for (BufferedImage img : this._img)
		{
			if (img != null)
			{
				// Each cached image is shrunk to a 1x1 raster; clearing the loop variable does not
				// touch the array, which is dropped below.
				img.setData(ColorModel.getRGBdefault().createCompatibleWritableRaster(1, 1));
				img = null;
			}
		}
		// After dispose, getImage and rotate fail because the cache and pixel data are null.
		this._img = null;

		// free pixels table
		this.imgData = null;
	}

} // TckBitmap
