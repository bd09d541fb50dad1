package com.lordevik.tt.genSrv.Components.Utilities.imageio;

import com.lordevik.tt.genSrv.Components.Utilities.ILgoConverter;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

/**
 * Utility for converting BMP to LGO format.
 */
public class LGOImageConverter
implements ILgoConverter
{
	private static final long serialVersionUID = -438207654508510755L;
	
	/**
	 * @see com.lordevik.tt.genSrv.Components.Utilities.ILgoConverter#bmp2lgo(java.io.InputStream, java.lang.String)
	 */
	public byte[] bmp2lgo(InputStream is, String lgoName)
	{
		// True for both flags means no inversion and no rotation.
		return bmp2lgo(is, lgoName, true, true);
	}

	/**
	 * @param is the BMP source stream
	 * @param lgoName the name stored in the LGO image
	 * @param invert if false, the pixels are inverted
	 * @param rotate if false, the image is rotated by a quarter turn
	 */
	public byte[] bmp2lgo(InputStream is, String lgoName, boolean invert, boolean rotate)
	{
		// Any failure, including no registered BMP reader or LGO writer, ends up as a
		// RuntimeException.
		try
		{
			// preparing the reader
			ImageReader reader = ImageIO.getImageReadersBySuffix("bmp").next();
			ImageReadParam param = reader.getDefaultReadParam();
			ImageInputStream s = ImageIO.createImageInputStream(is);

			reader.setInput(s, true, true);

			// reading the source image
			BufferedImage image = reader.read(0, param);

			s.close();
			reader.dispose();

			if(image == null)
			{
				throw new NullPointerException("Image to convert is null");
			}

			// the target image is a dual color 1bpp image
			if(image.getColorModel().getPixelSize() != 1)
			{
				// Only 1-bit images pass; an 8-bit BMP is rejected with depth 8 in the message.
				throw new IllegalArgumentException(
				"Image to convert must be bitmapped. Actual depth is : " +
				image.getColorModel().getPixelSize());
			}
			
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			// prepare the writer
			ImageWriter writer = ImageIO.getImageWritersBySuffix("lgo").next();
			
			LGOMetadata streamMetadata = new LGOMetadata();
			streamMetadata.setName(lgoName);

			ImageOutputStream stream = ImageIO.createImageOutputStream(outputStream);
			writer.setOutput(stream);
			
			// removing the color inversion (if any)
			if(!invert)
			{
				DataBuffer dataBuffer = image.getRaster().getDataBuffer();
				
				for(int i = 0; i < dataBuffer.getSize(); i++)
				{
					// Flips every bit of each data element in place, changing the decoded image
					// itself.
					dataBuffer.setElem(i, ~dataBuffer.getElem(i));
				}
			}

			if(!rotate)
			{
				// Translate after rotation maps (x, y) to (y, width - x), keeping coordinates
				// non-negative; a 100x40 image becomes 40x100, and the top-right corner moves to
				// the top-left.
				AffineTransform at = AffineTransform.getTranslateInstance(0, image.getWidth());
				at.rotate(-Math.PI/2);
				AffineTransformOp atop = new AffineTransformOp(at, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
				image = atop.filter(image, null);
			}
			
			// write image
			writer.write(streamMetadata, new IIOImage(image, null, null), null);
			
			byte[] result = outputStream.toByteArray();
			outputStream.close();
			writer.dispose();
			stream.close();

			return result;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException("Error while converting BMP to LGO", e);
		}
	}
}
