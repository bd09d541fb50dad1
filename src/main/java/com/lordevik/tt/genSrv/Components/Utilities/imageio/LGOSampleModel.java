package com.lordevik.tt.genSrv.Components.Utilities.imageio;

import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.RasterFormatException;
import java.awt.image.SampleModel;

/**
 * SampleModel for an LGO file.
 * An LGO file is a rotated bitmap with 1 bit per pixel: each column x is
 * stored as scanlineStride bytes, bottom row first, lowest bit first.
 */

public class LGOSampleModel extends SampleModel
{

    int scanlineStride;

//----------------------------------------------------------------------

    public LGOSampleModel(int w, int h) {
	  //ONLY available for 1 bit per pixel image.
	  super(0, w, h, 1);	  
	  // Data type 0 is DataBuffer.TYPE_BYTE. The stride rounds the height up to whole 16-bit
	  // words, counted in bytes: h=20 gives 2*((35)/16)=4 bytes, h=16 gives 2, h=1 gives 2.
	  scanlineStride = 2 * ((h + 15)/16);
     }

//----------------------------------------------------------------------

    public int getNumDataElements() { return (1); }

//----------------------------------------------------------------------

    /**
     * Return the pixel at x,y as a one element byte array (0 or 1).
     */
    public Object getDataElements(int x, int y, Object obj, DataBuffer data) {
	// Out-of-range coordinates throw here, before any buffer access.
	if ((x < 0) || (y < 0) || (x >= width) || (y >= height)) {
	    throw new ArrayIndexOutOfBoundsException("Coordinate out of bounds!");
	}
	
	int value = 0;
	byte[] bdata;
	
	// A caller-supplied array is reused and must be a byte[] of length at least 1, otherwise the
	// cast or the write fails.
	if (obj == null) {
	    bdata = new byte[1];
	} else {
	    bdata = (byte[]) obj;
	}
	
	// the byte of column x that holds the pixel, counted from the bottom
	int bPos = x * scanlineStride + (((height - y -1) / 8));
	
	// fetch pixel
	value = data.getElem(bPos);
	
	// position of the pixel bit within the byte
	int ix = ((height - y - 1) % 8);
	
	// copy the pixel into a byte array 
	bdata[0] = (byte) ((value >> ix)&0x1);
	
	// The returned array holds 0 or 1 in element 0.
	obj = (Object) bdata;
	return (obj);
    }

//----------------------------------------------------------------------

    public void setDataElements(int x, int y, Object obj, DataBuffer data) {
	if ((x < 0) || (y < 0) || (x >= width) || (y >= height)) {
	    throw new ArrayIndexOutOfBoundsException("Coordinate out of bounds!");
	}
	
	// the byte of column x that holds the pixel, counted from the bottom
	int bPos = x * scanlineStride + (((height - y -1) / 8));
	
	// fetch the byte the pixel should be copied to
	int value = data.getElem(bPos);
	
	
	// Rows are counted from the bottom. With h=20 and stride 4, pixel (2,0) is row 19 from the
	// bottom: byte 2*4+19/8=10, bit 19%8=3.
	int ix = ((height - y - 1) % 8);
	
	// clear the pixel bit and set it from the given byte array
	byte[] barray = (byte[]) obj;
	// Shift binds tighter than &, and & tighter than |. The target bit is cleared, then only the
	// lowest bit of barray[0] is set into it.
	value = value & ~(1 << ix) | (0x1 & barray[0]) << ix;
	
	// copy the changed bits of value into DataBuffer
	data.setElem(bPos, value);
    }

//----------------------------------------------------------------------

    /**
     * Return int from DataBuffer based on x,y co-ordinates.  <br>
     *
     * @param x           X co-ordinate of pixel
     * @param y           Y co-ordinate of pixel
     * @param b           NOT USED ...
     * @param data        The DataBuffer
     * @return			  Sample value as an int (0 or 1)
     */
    public int getSample(int x, int y, int b, DataBuffer data) {
	// Band b is ignored here, but setSample rejects any band other than 0.
	if ((x < 0) || (y < 0) || (x >= width) || (y >= height)) {
	    throw new ArrayIndexOutOfBoundsException("Coordinate out of bounds!");
	}
	int value = 0;
	
	// the byte of column x that holds the pixel, counted from the bottom
	int bPos = x * scanlineStride + (((height - y -1) / 8));
	
	// fetch pixel
	value = data.getElem(bPos);
	
	
	// The same bit layout is used as in getDataElements; the result is always 0 or 1.
	int ix = ((height - y - 1) % 8);
	return (value >> ix)&0x1;
    }

//----------------------------------------------------------------------

    public void setSample(int x, int y, int b, int s, DataBuffer data) {
	// A band other than 0 is reported through the same out-of-bounds exception as a bad
	// coordinate.
	if ((x < 0) || (y < 0) || (x >= width) || (y >= height) || (b != 0)) {
	    throw new ArrayIndexOutOfBoundsException("Coordinate out of bounds!");
	}
	int value = 0;
	
	// the byte of column x that holds the pixel, counted from the bottom
	int bPos = x * scanlineStride + (((height - y -1) / 8));
	value = data.getElem(bPos);
	
	
	int ix = ((height - y - 1) % 8);
	// Clearing before setting lets a 1 bit become 0. Only the lowest bit of s is stored.
	value &= ~(1<<ix);
	value |= (s&1)<<ix;
	
	// copy the changed bits of value into DataBuffer
	data.setElem(bPos, value);
    }

//----------------------------------------------------------------------

    /**
     * Return a new SampleModel of the appropriate type.
     *
     * @param w                   Width of image in pixels.
     * @param h                   Height of image in pixels.
     * @return			  The new SampleModel.
     */
    public SampleModel createCompatibleSampleModel(int w, int h) {
	// The new model computes its own stride from h, so it may differ from this one.
	SampleModel sampleModel =
	    (SampleModel) new LGOSampleModel(w, h);
	return sampleModel;
    }
    
    public SampleModel createSubsetSampleModel(int[] bands) {
	// A null array counts as the single band. Only the length is checked, not the band index.
	if (bands != null) {
	    if (bands.length != 1) {
		throw new RasterFormatException("LGOSampleModel has only one band.");
	    }
	}
	//		create a sampleModel with the same size as this model
	return createCompatibleSampleModel(width, height);
    }
    
    /**
     * Create a DataBuffer corresponding to this sampleModel and its width
     * and height.
     * 
     * @return The new DataBuffer.
     */
    public DataBuffer createDataBuffer() {
	DataBuffer dataBuffer = null;
	// One stride per column: a 10x20 image needs 4*10=40 bytes.
	int size = scanlineStride * width;
	dataBuffer = new DataBufferByte(size);
	return dataBuffer;
    }
    
    //--------------------------------------------------------------------------
    
    public int[] getSampleSize() {
	int[] sampleSize = new int[1];
	sampleSize[0] = 1;
	return sampleSize;
    }
    
    /*
     * Only 1 bit depth for now
     */
    public int getSampleSize(int band) { return 1; }
    
}
//--------------------------------------------------------------------------
