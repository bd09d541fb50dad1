/*
 * Registers the LGO writer with ImageIO by advertising the format name and suffix "lgo". It names
 * the writer class and its reader counterpart as strings. Writers are created through
 * createWriterInstance, and the description text comes from a localized bundle.
 */
package com.lordevik.tt.genSrv.Components.Utilities.imageio;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.spi.ImageWriterSpi;

/**
 * LGO format ImageWriter SPI.
 */
public class LGOImageWriterSpi
extends ImageWriterSpi
{

	static final String vendorName = "Selriria";

	static final String version = "1.0";

	/**
	 * Fully qualified class name that the ImageIO framework records for the writer this SPI
	 * creates.
	 */
	static final String writerClassName = "com.lordevik.tt.genSrv.Components.Utilities.imageio.LGOImageWriter";

	static final String[] names = {"lgo"};

	/**
	 * The "lgo" suffix is what lets ImageIO.getImageWritersBySuffix("lgo"), as used by the BMP
	 * converter, find this writer.
	 */
	static final String[] suffixes = {"lgo"};

	static final String[] MIMETypes = null;

	/**
	 * Links this writer to the LGO reader SPI so ImageIO can pair reader and writer for the
	 * format.
	 */
	static final String[] readerSpiNames = {"com.lordevik.tt.genSrv.Components.Utilities.imageio.LGOImageReaderSpi"};

	static final boolean supportsStandardStreamMetadataFormat = false;
	
	static final String nativeStreamMetadataFormatName = null;

	static final String nativeStreamMetadataFormatClassName = null;

	static final String[] extraStreamMetadataFormatNames = null;

	static final String[] extraStreamMetadataFormatClassNames = null;

    static final boolean supportsStandardImageMetadataFormat = false;

    /**
     * Image metadata is described only by this native format name; the standard format is not
     * offered.
     */
    static final String nativeImageMetadataFormatName = "com.lordevik.tt.genSrv.Components.Utilities.imageio.LGOMetadata_1.0";

    static final String nativeImageMetadataFormatClassName = "com.lordevik.tt.genSrv.Components.Utilities.imageio.LGOMetadata";

    static final String[] extraImageMetadataFormatNames = null;

    static final String[] extraImageMetadataFormatClassNames = null;

	private static final String DESCRIPTION_KEY = "description";

	public LGOImageWriterSpi()
	{
		super(vendorName,
			  version,
			  names,
			  suffixes,
			  MIMETypes,
			  writerClassName,
			  STANDARD_OUTPUT_TYPE,
			  readerSpiNames,
			  supportsStandardStreamMetadataFormat,
			  nativeStreamMetadataFormatName,
			  nativeStreamMetadataFormatClassName,
			  extraStreamMetadataFormatNames,
			  extraStreamMetadataFormatClassNames,
			  supportsStandardImageMetadataFormat,
			  nativeImageMetadataFormatName,
			  nativeImageMetadataFormatClassName,
			  extraImageMetadataFormatNames,
			  extraImageMetadataFormatClassNames);
	}

	/**
	 * @see javax.imageio.spi.ImageWriterSpi#canEncodeImage(javax.imageio.ImageTypeSpecifier)
	 */
	public boolean canEncodeImage(ImageTypeSpecifier type)
	{
		// Only packed binary images qualify; any other buffered type, such as TYPE_BYTE_GRAY, or a
		// custom layout, reported as TYPE_CUSTOM, is rejected.
		return (type.getBufferedImageType() == BufferedImage.TYPE_BYTE_BINARY);
	}
	
	/**
	 * @see javax.imageio.spi.ImageWriterSpi#createWriterInstance(java.lang.Object)
	 */
	public ImageWriter createWriterInstance(Object extension)
	throws IOException
	{
		// Each call returns a fresh writer bound to this SPI; the extension argument is not used.
		return new LGOImageWriter(this);
	}

	/**
	 * @see javax.imageio.spi.ImageWriterSpi#getDescription(java.util.Locale)
	 */
	public String getDescription(Locale locale)
	{
        // The description text is looked up under the "description" key in a bundle resolved for
        // this class and the given locale.
        TranslatableBundle bundle = new TranslatableBundle(getClass(), locale);
        return bundle.getMessage(DESCRIPTION_KEY);
	}
}
