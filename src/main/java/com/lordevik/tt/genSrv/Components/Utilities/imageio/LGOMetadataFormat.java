package com.lordevik.tt.genSrv.Components.Utilities.imageio;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadataFormatImpl;

/**
 * This class extends the abstract class IIOMetadataFormatImpl in the IIO
 * API. It also overrides canNodeAppear.
 *
 * Usually it is this class that is returned by an IIOMetadata instance.
 **/
public class LGOMetadataFormat extends IIOMetadataFormatImpl {

	/**
	 * The private constructor which may construct as many element nodes
	 * as required. This constructor defines the metadata for use by the
	 * LGOMetadata object and its associated reader and writer. The constructor
	 * forms a tree of values which may be accessed.
	 *
	 * As well as assigning values to attributes, the minimum and maximum value
	 * range of values which the parser supports needs to be set.
	 *
	 * @todo in this file further details to be added if there are more
	 * information in the image which can be stored into the LGOMetadata
	 * object.
	 */
	private LGOMetadataFormat() {
      // The root element accepts all of its children.
      super(LGOMetadata.nativeMetadataFormatName, CHILD_POLICY_ALL);
      // ImageDescriptor carries attributes only and may have no child elements.
      addElement(	"ImageDescriptor",
					LGOMetadata.nativeMetadataFormatName,
					CHILD_POLICY_EMPTY);
      addAttribute(	"ImageDescriptor",
					"name",
					DATATYPE_STRING,
					true,
                    null);
      // Width is required and must lie in 0..65535 inclusive. The other integer attributes start
      // at 1.
      addAttribute(	"ImageDescriptor",
					"width",
					DATATYPE_INTEGER,
					true,
					null,
					"0", "65535",
					true, true);
      addAttribute(	"ImageDescriptor",
					"height",
					DATATYPE_INTEGER,
					true,
					null, "1", "65535",
					true, true);
      addAttribute(	"ImageDescriptor",
					"bufferSize",
					DATATYPE_INTEGER,
					true,
					null, "1", "65535",
					true, true);
      addAttribute(	"ImageDescriptor",
					"rasterLineSize",
					DATATYPE_INTEGER,
					true,
					null, "1", "65535",
					true, true);
    }

	/**
	 * Every element may appear for any image type.
	 */
	public boolean canNodeAppear(String elementName,
    														ImageTypeSpecifier imageType) {
		return true;
    }

	/**
	 * LGOMetadataFormat has only only instance
	 */
    private static LGOMetadataFormat defaultInstance = new LGOMetadataFormat();

	/**
	 * Return the only one public instance of this LGOMetadataFormat.
	 * @return LGOMetadataFormat the only one instance of this class.
	 */
    public static LGOMetadataFormat getDefaultInstance() {
        // One shared instance, built when the class loads; the private constructor stops any
        // others.
        return defaultInstance;
    }

	/**
	 * Return the only one public instance of this LGOMetadataFormat, under the
	 * name that the Image I/O framework looks up.
	 * @return LGOMetadataFormat the only one instance of this class.
	 */
    public static LGOMetadataFormat getInstance() {
        return defaultInstance;
    }
}
