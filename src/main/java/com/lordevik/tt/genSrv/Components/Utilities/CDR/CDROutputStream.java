/*
 * Encodes primitive values for the CORBA portable OutputStream API onto a wrapped byte stream,
 * least significant byte first, in the layout CDRInputStream reads. Multi-byte writers call align,
 * which writes zero padding computed from _octetNb, then fill the shared 8-byte _buffer and write
 * it out. _octetNb has to grow by every byte written for later padding to come out right. Strings
 * use UTF-8 with a length prefix and a NUL terminator, and a char takes a single ISO-8859-15 byte.
 * I/O errors become INTERNAL, encoding failures DATA_CONVERSION, and unimplemented types throw
 * NO_IMPLEMENT.
 */
package com.lordevik.tt.genSrv.Components.Utilities.CDR;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.DATA_CONVERSION;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;

public class CDROutputStream extends org.omg.CORBA.portable.OutputStream
{
	
        
	public static final String ISO_8859_15_CHARSET = "ISO-8859-15";
	
	public static final String UTF8_CHARSET = "UTF-8";

	public static final int ISO8859_1       = 0x00010001;
	public static final int UTF16           = 0x00010109;
        public static final int UTF8            = 0x05010001;
        

	/**
	 * Destination for every byte; CDRByteArrayOutputStream reads its contents back through
	 * getWrappedStream.
	 */
	private java.io.OutputStream _os;

        /**
         * Bytes written since construction, padding included; align bases its padding on this
         * count.
         */
        private long _octetNb = 0;

        /**
         * Scratch space for assembling multi-byte values, shared across calls, so an instance
         * takes one writer at a time.
         */
        private byte[] _buffer = new byte[8];
        /**
         * Zero bytes used as padding; align writes at most 7 of them.
         */
        private byte[] _whiteBuffer = new byte[]{0,0,0,0,0,0,0,0};

        public CDROutputStream(java.io.OutputStream output)
        {
                _os  = output;
        }
	
	public CDROutputStream(File file) throws FileNotFoundException
	{
		this(new FileOutputStream(file));
	}

        /**
         * Gives subclasses the wrapped stream, as CDRByteArrayOutputStream needs to fetch its
         * bytes.
         */
        protected java.io.OutputStream getWrappedStream()
        {
                return _os;
        }



	public void close() throws java.io.IOException
	{
		this._os.close();
		super.close();
	}

        public InputStream create_input_stream()
	{
		throw new NO_IMPLEMENT();
	}

	/**
	 * Raw byte with no alignment and no _octetNb update, so padding computed afterwards ignores
	 * it.
	 */
	public void write(int value) throws java.io.IOException
	{
		this._os.write(value);
	}

	public void write_any(Any value)
	{
		throw new NO_IMPLEMENT();
	}

	/**
	 * One byte, 0x01 or 0x00, the only values CDRInputStream.read_boolean accepts.
	 */
	public void write_boolean(boolean value)
	{
		try
		{
			if (value)
			{
				this._os.write(0x01);
			}
			else
			{
				this._os.write(0x00);
			}
			this._octetNb++;
		}
		catch (java.io.IOException e)
		{
			throw Helpers.createCorbaInternalException("write_boolean", e);
		}
	}

	/**
	 * No alignment; one byte per element.
	 */
	public void write_boolean_array(boolean[] seq, int offset, int length)
	{
		try
		{
			if (seq != null)
			{
				for (int i = offset; i < offset + length; i++)
				{
					if (seq[i])
					{
						this._os.write(0x01);
					}
					else
					{
						this._os.write(0x00);
					}
				}
			}
                        this._octetNb += length;
		}
		catch (java.io.IOException e)
		{
			throw Helpers.createCorbaInternalException("write_boolean_array", e);
		}
	}

        /**
         * Encodes through ISO-8859-15; a char that needs more than one byte raises
         * DATA_CONVERSION.
         */
        public void write_char(char value)
	{
		try
		{
			byte[] encoded = String.valueOf(value).getBytes(ISO_8859_15_CHARSET);
			if (encoded.length > 1)
			{
				throw new DATA_CONVERSION("multibyte encoding not supported for char");
			}
			this._os.write(encoded[0]);
			this._octetNb++;
		}
		catch (UnsupportedEncodingException e)
		{
			throw Helpers.createCorbaDataConversionException("write_char", e);
		}
		catch (java.io.IOException e)
		{
			throw Helpers.createCorbaInternalException("write_char", e);
		}
		
	}

	public void write_char_array(char[] seq, int offset, int length)
	{
		if (seq == null)
		{
			throw new BAD_PARAM();
		}

		for (int i = offset; i < offset + length; i++)
		{
			this.write_char(seq[i]);
		}
	}

	public void write_double(double value)
	{
		throw new NO_IMPLEMENT();
	}

	public void write_double_array(double[] seq, int offset, int length)
	{
		throw new NO_IMPLEMENT();
	}

	public void write_float_array(float[] seq, int offset, int length)
	{
		throw new NO_IMPLEMENT();
	}

	/**
	 * Float bits go out as a 4-aligned int, matching read_float.
	 */
	public void write_float(float value)
	{
		this.write_long(Float.floatToIntBits(value));
	}

	/**
	 * Example: 0x01020304 is written as 04 03 02 01 after any padding.
	 */
	public void write_long(int value)
	{
		try
		{
			this.align(4);
			_buffer[3] = (byte)((value >>> 24) & 0x000000FF);
			_buffer[2] = (byte)((value >>> 16) & 0x000000FF);
			_buffer[1] = (byte)((value >>> 8) & 0x000000FF);
			_buffer[0] = (byte)(value & 0x000000FF);
			this._os.write(_buffer,0,4);
                        this._octetNb += 4;
		}
		catch (java.io.IOException e)
		{
			throw Helpers.createCorbaInternalException("write_long", e);
		}
	}

	public void write_long_array(int[] seq, int offset, int length)
	{
		try
		{
			if (seq != null)
			{
				// Aligning once keeps every 4-byte element on a boundary; _octetNb is then
				// advanced once for the whole array.
				this.align(4);
				for (int i = offset; i < offset + length; i++)
				{
					_buffer[3] = (byte)((seq[i] >>> 24) & 0x000000FF);
					_buffer[2] = (byte)((seq[i] >>> 16) & 0x000000FF);
					_buffer[1] = (byte)((seq[i] >>> 8) & 0x000000FF);
					_buffer[0] = (byte)(seq[i] & 0x000000FF);
					this._os.write(_buffer,0,4);
				}
				this._octetNb += 4 * length;
			}
		}
		catch (java.io.IOException e)
		{
			throw Helpers.createCorbaInternalException("write_long_array", e);
		}
	}

	/**
	 * Aligns to 8 and writes the full 8-byte _buffer, low byte first.
	 */
	public void write_longlong(long value)
	{
		try
		{
			this.align(8);

			_buffer[7] = (byte)((value >>> 56) & 0x00000000000000FFL);
			_buffer[6] = (byte)((value >>> 48) & 0x00000000000000FFL);
			_buffer[5] = (byte)((value >>> 40) & 0x00000000000000FFL);
			_buffer[4] = (byte)((value >>> 32) & 0x00000000000000FFL);
			_buffer[3] = (byte)((value >>> 24) & 0x00000000000000FFL);
			_buffer[2] = (byte)((value >>> 16) & 0x00000000000000FFL);
			_buffer[1] = (byte)((value >>> 8) & 0x00000000000000FFL);
			_buffer[0] = (byte)(value & 0x00000000000000FFL);
			this._os.write(_buffer);
                        this._octetNb += 8;
		}
		catch (java.io.IOException e)
		{
			throw Helpers.createCorbaInternalException("write_longlong", e);
		}
	}

	public void write_longlong_array(long[] seq, int offset, int length)
	{
		throw new NO_IMPLEMENT();
	}

	public void write_Object(org.omg.CORBA.Object value)
	{
		throw new NO_IMPLEMENT();
	}

	public void write_octet(byte value)
	{
		try
		{
			this._os.write(value);
			this._octetNb++;
		}
		catch (IOException e)
		{
			throw Helpers.createCorbaInternalException("write_octet", e);
		}
	}

	/**
	 * Raw bytes with no alignment; the count is taken from length.
	 */
	public void write_octet_array(byte[] seq, int offset, int length)
	{
		try
		{
			this._os.write(seq, offset, length);
			this._octetNb += length;
		}
		catch (IOException e)
		{
			throw Helpers.createCorbaInternalException("write_octet_array", e);
		}
	}

	public void write_short(short value)
	{
		try
		{
			this.align(2);

			_buffer[1] = (byte)((value >>> 8) & 0x000000FF);
			_buffer[0] = (byte)(value & 0x000000FF);
                        this._os.write(_buffer, 0, 2);
                        this._octetNb += 2;
		}
		catch (java.io.IOException e)
		{
			throw Helpers.createCorbaInternalException("write_short", e);
		}
	}

	/**
	 * A null array writes nothing, padding included.
	 */
	public void write_short_array(short[] seq, int offset, int length)
	{
		try
		{
			if (seq != null)
			{
				this.align(2);
				for (int i = offset; i < offset + length; i++)
				{
					_buffer[1] = (byte)((seq[i] >>> 8) & 0x000000FF);
					_buffer[0] = (byte)(seq[i] & 0x000000FF);
					this._os.write(_buffer,0,2);
				}
				this._octetNb += (length * 2);
			}
		}
		catch (java.io.IOException e)
		{
			throw Helpers.createCorbaInternalException("write_short_array", e);
		}
	}

		
	/**
	 * Example: "ab" becomes the length 3 (aligned to 4), then 'a' 'b' 00; the length counts UTF-8
	 * bytes plus the NUL, not chars.
	 */
	public void write_string(String value)
	{
		if (value == null)
		{
			throw new BAD_PARAM();
		}

		byte[] encodedString;
		try
		{
			encodedString = value.getBytes(UTF8_CHARSET);
		}
		catch (UnsupportedEncodingException e)
		{
			throw Helpers.createCorbaDataConversionException("write_string", e);
		}
		
		// write_ulong pads and counts its own 4 bytes, so only the body and the terminator are
		// added to _octetNb below.
		this.write_ulong(encodedString.length + 1);
		
		try
		{
			this._os.write(encodedString);
			this._os.write(0);
			this._octetNb += (encodedString.length + 1);
		}
		catch (IOException e)
		{
			throw Helpers.createCorbaInternalException("write_string", e);
		}
	}

	public void write_TypeCode(TypeCode value)
	{
		throw new NO_IMPLEMENT();
	}

	/**
	 * Same 32 bits as write_long; an unsigned value above 0x7FFFFFFF arrives as a negative int and
	 * is written unchanged.
	 */
	public void write_ulong(int value)
	{
		this.write_long(value);
	}

	public void write_ulong_array(int[] seq, int offset, int length)
	{
		this.write_long_array(seq, offset, length);
	}

	public void write_ulonglong(long value)
	{
		this.write_longlong(value);
	}

	public void write_ulonglong_array(long[] seq, int offset, int length)
	{
		throw new NO_IMPLEMENT();
	}

	public void write_ushort(short value)
	{
		this.write_short(value);
	}

	public void write_ushort_array(short[] seq, int offset, int length)
	{
		this.write_short_array(seq, offset, length);
	}

	public void write_wchar(char value)
	{
		throw new NO_IMPLEMENT();
	}

	public void write_wchar_array(char[] seq, int offset, int length)
	{
		throw new NO_IMPLEMENT();
	}

	public void write_wstring(String value)
	{
		throw new NO_IMPLEMENT();
	}



	// Writes zero padding up to the next multiple of size.
	private void align(int size)
	{
		try
		{
			// Example: _octetNb 6 and size 4 give (4 - 2) % 4 = 2 zero bytes, reaching 8; at 8 the
			// result is 0.
			int gap = (int)((size - (_octetNb % size)) % size);
			this._os.write(_whiteBuffer, 0, gap);
			_octetNb += gap;
		}
		catch (java.io.IOException e)
		{
			throw Helpers.createCorbaInternalException("align", e);
		}
	}
}
