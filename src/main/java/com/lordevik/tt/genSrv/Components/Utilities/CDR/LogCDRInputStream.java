package com.lordevik.tt.genSrv.Components.Utilities.CDR;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class LogCDRInputStream extends CDRInputStream 
{
	//StringBuilder used to monitor the read operations.
	//It is a comma separated string containing the position in the stream after
	//each read operation.
	private StringBuilder m_CSV_ReadBytes = new StringBuilder();
	//StringBuilder used to monitor the alignment operations.
	//same concept has CSV_ReadBytes.
	private StringBuilder m_CSV_AlignedBytes = new StringBuilder();
	//used to compute the relative offset
	private long _offset = 0;
	
	//minimal constructor. Wraps a given inputStream into a CDRInputStream.
	public LogCDRInputStream(InputStream input)
	{
		super(input);
	}
	//wraps a byteArray into a CDRInputStream. Do no copy.
    public LogCDRInputStream(byte[] bytes)
    {
    	this(new ByteArrayInputStream(bytes));
    }
	
	//method hooking the read operations from CDRInputStream to be logged
	protected void incrementReadBytes(int value)
	{
		super.incrementReadBytes(value);
		// A zero-length read adds no boundary, so no duplicate position is logged.
		if(value > 0)
			m_CSV_ReadBytes.append(String.format("%d,",(_bytesNb-_offset)));
	}
	
	//method hooking the align operations from CDRInputStream to be logged
	protected int align(int size)
	{
		// The gap bytes are the last ones already counted in _bytesNb, so padding positions run
		// from position minus gap up to position minus one, relative to the last reset.
		int gap = super.align(size);
		for(int i = 0; i < gap; i++)
			m_CSV_AlignedBytes.append(String.format("%d,",(_bytesNb-_offset-gap+i)));
		return gap;
	}
	
	//method formatting the stream for display in a markdown document.
	//it use the Log data collected during the various read operations.
	//after rendering it, and destroy the log. It is important to perform this
	//rendering after each type read.
	public final String formatAndResetReadBytesData(byte[] data)
	{
		StringBuilder sb = new StringBuilder("");
		sb.append("In:\r\n");
		sb.append("|           |           |           |           |\r\n");
		sb.append("|");
		// Positions are 1-based ends of each read, so byte index i closes a value when i+1 is
		// listed; a read end takes precedence over a padding mark.
		String[] limits = m_CSV_ReadBytes.toString().split(",");
		String[] aligns = m_CSV_AlignedBytes.toString().split(",");
		for (int i = 0; i < data.length; i++) 
		{
			sb.append(String.format("%02x", data[i]));
			if(contains(limits,(i)+1))
				sb.append("|");
			else if(contains(aligns,(i)+1))
				sb.append(">");
			else
				sb.append(" ");
			// Sixteen bytes per row; the leading bar is skipped after the last row so no empty row
			// opens.
			if((i+1)%16 == 0)
			{
				sb.append("\r\n");
				if(i < data.length -1)
					sb.append("|");
			}
		}
		sb.append("\r\n|           |           |           |           |\r\n");
		m_CSV_ReadBytes = new StringBuilder();
		m_CSV_AlignedBytes = new StringBuilder();
		// Later positions are relative to this point, so the log must be rendered after each type
		// read or positions will not match the bytes passed in.
		_offset = _bytesNb;
		return sb.toString();
	}
	//utility method checking is an Integer is present in a String Array
	private boolean contains(String[] data, int i) 
	{
		// Splitting an empty builder yields one empty string, which would make parseInt throw.
		if(data.length==1&&data[0].equals(""))
			return false;
		for (int idx = 0; idx < data.length; idx++) 
		{
			String s = data[idx];
			int mint = Integer.parseInt(s);
			if(mint == i)
				return true;
		}
		return false;
	}

	
	public static void main(String[] args) 
	{
		byte[] b = {(byte)0x01,(byte)0x02,(byte)0x03,(byte)0x04,
				    (byte)0x05,(byte)0x06,(byte)0x07,(byte)0x08,
				    (byte)0x09,(byte)0x0A,(byte)0x0B,(byte)0x0C,
				    (byte)0x0D,(byte)0x0E,(byte)0x0F,(byte)0x10,
				    (byte)0x11,(byte)0x12,(byte)0x13,(byte)0x14,
				    (byte)0x15,(byte)0x16,(byte)0x17,(byte)0x18,
				    (byte)0x19};
		
		LogCDRInputStream cdr = new LogCDRInputStream(b);
		// A trailing comma is optional, because split drops trailing empty strings.
		cdr.m_CSV_ReadBytes = new StringBuilder("1,2,3,4,8,12,16,17,18,20");
		cdr.m_CSV_AlignedBytes = new StringBuilder("6,7,8,");
		String s = cdr.formatAndResetReadBytesData(b) ;
		System.out.println(s);
	}

}
