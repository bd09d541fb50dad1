/*
 * Packs band 0 of a rendered image into a byte buffer through LGOSampleModel, then writes the
 * header and the pixels to an ImageOutputStream in little-endian order. The stream metadata
 * supplies only the name. That metadata is an LGOMetadata, either from getDefaultStreamMetadata or
 * passed through convertStreamMetadata. No image metadata is made or kept.
 */
package com.lordevik.tt.genSrv.Components.Utilities.imageio;

import java.awt.image.DataBufferByte;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.nio.ByteOrder;

import javax.imageio.IIOException;
import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes a 1 bit per pixel image in the LGO logo format read by {@link LGOImageReader}: a 16-byte
 * name, five little-endian 16-bit words (width, height, buffer size and column size in words,
 * reserved) and the pixels laid out by {@link LGOSampleModel}. The name is taken from the
 * {@link LGOMetadata} given as stream metadata.
 */
public class LGOImageWriter
extends ImageWriter
{
	private static final int NAME_LENGTH = 16;

	public LGOImageWriter(ImageWriterSpi originatingProvider)
	{
		super(originatingProvider);
	}

	public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param)
	{
		return new LGOMetadata();
	}

	public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param)
	{
		return null;
	}

	public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param)
	{
		return (inData instanceof LGOMetadata) ? inData : null;
	}

	public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param)
	{
		return null;
	}

	public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param)
	throws IOException
	{
		Object output = getOutput();
		if(!(output instanceof ImageOutputStream))
		{
			// An output must already be set through setOutput, and it must be an
			// ImageOutputStream; any other output fails here before anything is written.
			throw new IllegalStateException("No output stream");
		}
		ImageOutputStream stream = (ImageOutputStream) output;
		// Set before any writeShort, so the header words go out low byte first.
		stream.setByteOrder(ByteOrder.LITTLE_ENDIAN);

		RenderedImage rendered = image.getRenderedImage();
		if(rendered == null)
		{
			throw new IIOException("Only rendered images can be written");
		}
		Raster raster = rendered.getData();
		int width = rendered.getWidth();
		int height = rendered.getHeight();

		LGOSampleModel sampleModel = new LGOSampleModel(width, height);
		// Bytes per column: the height rounded up to whole 16-bit words. A height of 20 gives 2
		// words, which is 4 bytes; with a width of 10 the buffer is 40 bytes, and the header then
		// holds 20 and 2 words.
		int lineSize = 2 * ((height + 15) / 16);
		int bufferSize = lineSize * width;
		DataBufferByte dataBuffer = new DataBufferByte(bufferSize);
		for(int y = 0; y < height; y++)
		{
			for(int x = 0; x < width; x++)
			{
				// The raster origin need not be 0,0, so its minimum x and y are added to each
				// coordinate.
				int sample = raster.getSample(raster.getMinX() + x, raster.getMinY() + y, 0);
				sampleModel.setSample(x, y, 0, sample, dataBuffer);
			}
		}

		String name = "";
		if(streamMetadata instanceof LGOMetadata && ((LGOMetadata) streamMetadata).getName() != null)
		{
			name = ((LGOMetadata) streamMetadata).getName();
		}
		byte[] nameBytes = new byte[NAME_LENGTH];
		// Encoded with the platform default charset and cut to 16 bytes; shorter names leave the
		// rest of the field as zero bytes.
		byte[] src = name.getBytes();
		System.arraycopy(src, 0, nameBytes, 0, Math.min(src.length, NAME_LENGTH));

		stream.write(nameBytes);
		stream.writeShort(width);
		stream.writeShort(height);
		stream.writeShort(bufferSize / 2);
		stream.writeShort(lineSize / 2);
		stream.writeShort(0); // reserved zone
		stream.write(dataBuffer.getData());
		stream.flush();
	}
}
