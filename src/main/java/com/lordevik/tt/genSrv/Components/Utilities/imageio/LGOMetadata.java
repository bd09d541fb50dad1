/*
 * Holds the name, width, height, buffer size and raster line size of an image as read-only Image
 * I/O metadata. getAsTree turns these fields into a flat native tree with one child node per
 * field; any other format name, mergeTree and reset all throw.
 */
package com.lordevik.tt.genSrv.Components.Utilities.imageio;

import com.sun.imageio.plugins.common.ImageUtil;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;

import org.w3c.dom.Node;

public class LGOMetadata extends IIOMetadata {
	public final static String nativeMetadataFormatName =	"com.lordevik.tt.genSrv.Components.Utilities.imageio.LGOMetadata_1.0";

	public String 	m_name;
	public int 		m_width;
	public int 		m_height;
	public int 		m_bufferSize;
	public int 		m_rasterLineSize;
	public LGOMetadata() {
		// Names LGOMetadataFormat as the class that describes the native format, and declares no
		// extra formats.
		super(true,
			  nativeMetadataFormatName,
			  "com.lordevik.tt.genSrv.Components.Utilities.imageio.LGOMetadataFormat",
			  null, null);
	}
	 public String getName(){
		 return m_name;
	 }
	 public void setName(String name){
		 m_name = name;
	 }
	 public boolean isReadOnly() {
		 return true;
	 }
	public Node getAsTree(String formatName) {
		if (formatName.equals(nativeMetadataFormatName)) {
			return (getNativeTree());
		} else {
			throw new IllegalArgumentException();
		}
	}
	private Node getNativeTree() {
		IIOMetadataNode root =
			new IIOMetadataNode(nativeMetadataFormatName);
		// A null name still adds a Name child, but it carries no value; the int fields are boxed,
		// so they always get one.
		addChildNode(root, "Name", m_name);
		addChildNode(root, "Width", m_width);
		addChildNode(root, "Height", m_height);
		addChildNode(root, "RasterLineSize", m_rasterLineSize);
		addChildNode(root, "BufferSize", m_bufferSize);
		return root;
	}
	public void mergeTree(String formatName, Node root)
		throws IIOInvalidTreeException {
		// Since the object is read-only, merging a tree is refused.
		throw new IllegalStateException();
	}
	public void reset() {
		throw new IllegalStateException();
	}
    private IIOMetadataNode addChildNode(IIOMetadataNode root,
                                         String name,
                                         Object object) {
		IIOMetadataNode child = new IIOMetadataNode(name);
		// Stores the value twice: as the user object, and as a string through ImageUtil.
		if (object != null) {
			child.setUserObject(object);
			child.setNodeValue(ImageUtil.convertObjectToString(object));
		}
		root.appendChild(child);
		return child;
	}
}
