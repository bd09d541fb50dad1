/*
 * Decodes an LGO image from a little-endian ImageInputStream into a two-colour BufferedImage for
 * the ImageIO framework. setInput binds the stream and clears the cached state. readHeader then
 * consumes the fixed 26-byte header once, readMetadata copies those fields into an LGOMetadata,
 * and read loads the whole pixel buffer before copying it through LGOSampleModel into the
 * destination raster. The width, height and metadata getters all trigger the header read lazily,
 * so they can be called in any order after setInput.
 */
package com.lordevik.tt.genSrv.Components.Utilities.imageio;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.IIOException;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

/**
 * LGO image reader.
 */
public class LGOImageReader
extends ImageReader
{

	/**
	 * Bound only by setInput and read in little-endian order; null until an input is set.
	 */
	private ImageInputStream m_stream = null;

	private String m_name;

	private int m_width;

	private int m_height;

	private LGOMetadata m_metadata = null;

	/**
	 * Ensures the header is consumed from the stream only once per input; setInput clears it.
	 */
	private boolean m_gotHeader = false;

	/**
	 * Length in bytes of the pixel data, twice the word count stored in the header; read fetches
	 * exactly this many bytes.
	 */
	private int m_bufferSize;

	/**
	 * Bytes per row, taken from the header and only passed on to the metadata.
	 */
	private int m_rasterLineSize;

	/**
	 * Constructor
	 * @param originatingProvider
	 */
	public LGOImageReader(ImageReaderSpi originatingProvider)
	{
		super(originatingProvider);
	}

	/**
	 * @see javax.imageio.ImageReader#getNumImages(boolean)
	 */
	public int getNumImages(boolean allowSearch)
	{
		// The format holds a single image, so only index 0 is accepted by checkIndex.
		return 1;
	}
	
	/**
	 * @see javax.imageio.ImageReader#getWidth(int)
	 */
	public int getWidth(int imageIndex)
	throws IIOException
	{
		checkIndex(imageIndex);
		readHeader();
        return m_width;
	}

	/**
	 * @see javax.imageio.ImageReader#getHeight(int)
	 */
	public int getHeight(int imageIndex)
	throws IIOException
	{
		checkIndex(imageIndex);
		readHeader();
		return m_height;
	}

	/**
	 * @see javax.imageio.ImageReader#setInput(java.lang.Object, boolean, boolean)
	 */
	public void setInput(Object input, boolean seekForwardOnly, boolean ignoreMetadata)
	{
		super.setInput(input, seekForwardOnly, ignoreMetadata);
		// Clearing both caches forces a fresh header and metadata read for the new stream.
		m_gotHeader = false;
		m_metadata = null;
		if(input == null)
		{
			m_stream = null;
			return;
		}
		if(input instanceof ImageInputStream)
		{
			m_stream = (ImageInputStream) input;
			// never forget to set stream endianess if it is not the default one
			m_stream.setByteOrder(ByteOrder.LITTLE_ENDIAN);
			return;
		}
		// Any input other than an ImageInputStream is rejected, since all reads rely on the
		// stream's byte order.
		throw new IllegalArgumentException("bad input");
	}

	private void checkIndex(int imageIndex)
	{
        if (imageIndex != 0) {
            throw new IndexOutOfBoundsException("bad index");
        }
	}

	public Iterator getImageTypes(int imageIndex)
	{
		checkIndex(imageIndex);
		List<ImageTypeSpecifier> l = new ArrayList<ImageTypeSpecifier>();
		// Advertises a single type: one-bit, unsigned grayscale stored in bytes.
		ImageTypeSpecifier imageType = ImageTypeSpecifier.createGrayscale(1, DataBuffer.TYPE_BYTE, false);
		l.add(imageType);

		return l.iterator();
	}

	public IIOMetadata getStreamMetadata()
	{
		// No stream metadata exists; the reader SPI also declares no stream metadata format.
		return null;
	}

	public IIOMetadata getImageMetadata(int imageIndex)
	throws IIOException
	{
		checkIndex(imageIndex);
		readMetadata();
		return m_metadata;
	}


	/**
	 * Reads only the header.
	 * 
	 * @throws IIOException if an error occurs or if the header is invalid.
	 */
	public void readHeader()
	throws IIOException
	{
		if(m_gotHeader)
		{
			return;
		}

		// The flag is set before reading, so later calls return at once even if this read threw.
		m_gotHeader = true;
		if(m_stream == null)
		{
			throw new IllegalStateException("No input stream");
		}
		
		byte[] name = new byte[16];

		try
		{
			m_stream.readFully(name);
			// Decodes the 16 name bytes with the platform charset; trim strips padding characters
			// up to U+0020 from both ends.
			m_name = new String(name).trim();
		}
		catch(IOException e)
		{
			throw new IIOException("Error reading name", e);
		}
		
		try
		{
			m_width = m_stream.readUnsignedShort();
			m_height = m_stream.readUnsignedShort();
			// sizes are stored as word counts
			m_bufferSize = m_stream.readUnsignedShort() * 2;
			m_rasterLineSize = m_stream.readUnsignedShort() * 2;
			// This two-byte reserved field brings the header to 16 + 5 × 2 = 26 bytes, the size
			// canDecodeInput in the reader SPI adds to the buffer size.
			m_stream.readShort(); // skipping the reserved zone

		}
		catch(IOException e)
		{
			throw new IIOException("Error reading header", e);
		}
	}

	public void readMetadata()
	throws IIOException
	{
		if(m_metadata != null)
		{
			return;
		}

		// The metadata fields come from the header, so it must be parsed before the copy below.
		readHeader(); // header first

		m_metadata = new LGOMetadata();
		m_metadata.m_name = m_name;
		m_metadata.m_height = m_height;
		m_metadata.m_width = m_width;
		m_metadata.m_bufferSize = m_bufferSize;
		m_metadata.m_rasterLineSize = m_rasterLineSize;
	}

	public BufferedImage read(int imageIndex, ImageReadParam param)
	throws IOException
	{
		readMetadata(); // as specified in API

		// getSourceRegion intersects the requested region with the image bounds, so the loops
		// below never exceed m_width or m_height.
		Rectangle sourceRegion = getSourceRegion(param, m_width, m_height);
		int sourceXSubsampling = 1;
		int sourceYSubsampling = 1;
		Point destinationOffset = new Point(0,0);
		if(param != null)
		{
			sourceXSubsampling = param.getSourceXSubsampling();
			sourceYSubsampling = param.getSourceYSubsampling();
			destinationOffset = param.getDestinationOffset();
		}
		
		// using a java standard bilevel indexed colormodel for the
		// target image...
		byte[] arr = {(byte)255, (byte)0}; // white, black
		// Index 0 is a transparent white and index 1 an opaque black, so a set bit in the data
		// draws black.
		byte[] alphaArr = { (byte)0, (byte)255 }; // 0 is transparent, 255 is opaque
		IndexColorModel colorModel = new IndexColorModel(
			1, 2, arr, arr, arr, alphaArr);

		// The destination always has the full source size, whatever the region or subsampling.
		BufferedImage dst = new BufferedImage(m_width, m_height,
			BufferedImage.TYPE_BYTE_BINARY, colorModel);

		int inputBands = 1;
		// Check for compatibility between the raw input storage bands
		// and the destination specified in the ImageReadParam.
		checkReadParamBandSettings(param, inputBands,
			dst.getSampleModel().getNumBands());

		// A TYPE_BYTE_BINARY image has a single tile at (0, 0) covering the whole image.
		WritableRaster imRas = dst.getWritableTile(0, 0);
		int dstMinX = imRas.getMinX();
		int dstMaxX = dstMinX + imRas.getWidth() - 1;
		int dstMinY = imRas.getMinY();
		int dstMaxY = dstMinY + imRas.getHeight() - 1;

		// reading lines
		DataBufferByte dataBuffer = new DataBufferByte(m_bufferSize);
		// Loads the whole pixel buffer at once; a stream shorter than m_bufferSize makes readFully
		// throw.
		m_stream.readFully(dataBuffer.getData());
		
		int sample;
		// the sample model converts a byte array to its 0.1. matrix representation
		LGOSampleModel lgoSampleModel = new LGOSampleModel(m_width, m_height);

		for (int srcY = 0; srcY < m_height; srcY++)
		{
			if(srcY < sourceRegion.y ||
			   srcY >= sourceRegion.y + sourceRegion.height)
			{
				continue;
			}
			
			// Example: with region y = 2 and subsampling 2, rows 2, 4 and 6 are kept and become
			// dstY offset + 0, 1 and 2.
			if(((srcY - sourceRegion.y) % sourceYSubsampling) != 0)
			{
				continue;
			}

			int dstY = destinationOffset.y +
			(srcY - sourceRegion.y)/sourceYSubsampling;
			if(dstY < dstMinY) { continue; }
			// dstY only grows with srcY, so once past the raster no later row can fit.
			if(dstY > dstMaxY) { break; }

			for (int srcX = sourceRegion.x;
				srcX < sourceRegion.x + sourceRegion.width;
				srcX++)
			{

				if( ((srcX - sourceRegion.x) % sourceXSubsampling) != 0)
				{
					continue;
				}

				int dstX = destinationOffset.x +
				(srcX - sourceRegion.x)/sourceXSubsampling;
				if(dstX < dstMinX) { continue; }
				if(dstX > dstMaxX) { break; }

				// LGOSampleModel locates the bit for (srcX, srcY) in the packed buffer and returns
				// 0 or 1.
				sample = lgoSampleModel.getSample(srcX, srcY, 0, dataBuffer);
				imRas.setSample(dstX, dstY, 0, sample);
			}
		}

		return dst;
	}
}
