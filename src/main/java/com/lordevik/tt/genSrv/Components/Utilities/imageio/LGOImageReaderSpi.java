package com.lordevik.tt.genSrv.Components.Utilities.imageio;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.io.IOException;
import java.nio.ByteOrder;
import java.util.Locale;

import javax.imageio.IIOException;
import javax.imageio.ImageReader;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

/**
 * ImageReaderSPI for LGO format.
 */
public class LGOImageReaderSpi
extends ImageReaderSpi
{
	private static final String DESCRIPTION_KEY = "description";

	private static String[] writerSpiNames = {"com.lordevik.tt.genSrv.Components.Utilities.imageio.LGOImageWriterSpi"};
	/**
	 * Both cases registered so lookup by either name finds this reader.
	 */
	private static String[] formatNames = {"lgo", "LGO"};
	private static String[] entensions = {"lgo"};
	/**
	 * No MIME types, so lookup by MIME type never finds this reader.
	 */
	private static String[] mimeType = null;

	public LGOImageReaderSpi()
	{
        super("Selriria",                        // vendorName
              "1.0",                            // version
              formatNames,                      // names
              entensions,                       // suffixes
              mimeType,                         // MIMETypes
              "com.lordevik.tt.genSrv.Components.Utilities.imageio.LGOImageReader", // readerClassName
              STANDARD_INPUT_TYPE,              // inputTypes
              writerSpiNames,                   // writerSpiNames
              false,                            // supportsStandardStreamMetadataFormat
              null,                             // nativeStreamMetadataFormatName
              null,                             // nativeStreamMetadataFormatClassName
              null,                             // extraStreamMetadataFormatNames
              null,                             // extraStreamMetadataFormatClassNames
              true,                             // supportsStandardImageMetadataFormat
              "com.lordevik.tt.genSrv.Components.Utilities.imageio.LGOMetadata_1.0",   // nativeImageMetadataFormatName
              "com.lordevik.tt.genSrv.Components.Utilities.imageio.LGOMetadataFormat", // nativeImageMetadataFormatClassName
              null,                             // extraImageMetadataFormatNames
              null);                            // extraImageMetadataFormatClassNames
	}

	/**
	 * @see javax.imageio.spi.ImageReaderSpi#getDescription(java.util.Locale)
	 */
	public String getDescription(Locale locale)
	{
		TranslatableBundle bundle = new TranslatableBundle(getClass(), locale);
        return bundle.getMessage(DESCRIPTION_KEY);
	}

	/**
	 * @see javax.imageio.spi.ImageReaderSpi#canDecodeInput(java.lang.Object)
	 */
	public boolean canDecodeInput(Object source)
	throws IOException
	{
		if(!(source instanceof ImageInputStream))
		{
			return false;
		}

		ImageInputStream iis = (ImageInputStream) source;
		// The position is restored by reset and the byte order below, so the next reader sees
		// the stream as it was.
		ByteOrder order = iis.getByteOrder();
		iis.setByteOrder(ByteOrder.LITTLE_ENDIAN);
		iis.mark();
		iis.skipBytes(16); // name
		iis.skipBytes(4); // width and height
		int bufferSize = 2 * iis.readUnsignedShort(); // buffer size,
		// (default endianess of word is the same than stream endianess)
		iis.reset();
		iis.setByteOrder(order);
		
		// Accepted only when the length is exactly the 26-byte header plus the buffer; a word
		// count of 300 needs 626 bytes. An unknown length of -1 never matches.
		if(iis.length() == 26 + bufferSize)
		{
			return true;
		}

		return false;
	}

	/**
	 * @see javax.imageio.spi.ImageReaderSpi#createReaderInstance(java.lang.Object)
	 */
	public ImageReader createReaderInstance(Object extension)
	throws IIOException
	{
		// Each call gets a new reader; the extension argument is ignored.
		return new LGOImageReader(this);
	}

}
