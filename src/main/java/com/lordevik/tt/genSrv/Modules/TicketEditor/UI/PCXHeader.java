/*
 * Plain holder for PCX header values in public fields, each starting at zero; it has no behaviour,
 * so callers fill and read the fields directly.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

public class PCXHeader
{
	public int nManufacturer = 0;
	public int nVersion = 0;
	public int nEncoding = 0;
	public int nBitsPerPixel = 0;
	public short nXmin = 0;
	public short nYmin = 0;
	public short nXmax = 0;
	public short nYmax = 0;
	public short nHdpi = 0;
	public short nVdpi = 0;
	public byte nPlanes = 0;
	public short nBytesPerLine = 0;
	public short nPaletteInfo = 0;
	public short nHscreenSize = 0;
	public short nVscreenSize = 0;
	public int nWidth;
	public int nHeight;
}
