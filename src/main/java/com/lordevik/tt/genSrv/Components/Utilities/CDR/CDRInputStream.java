/*
 * Decodes CDR-style primitive values from a wrapped byte stream, least significant byte first, for
 * callers of the CORBA portable InputStream API. Each multi-byte reader first calls align, which
 * skips padding based on _bytesNb, the running count of bytes consumed since construction. It then
 * fills the shared 8-byte _buffer through obtainBytes and assembles the value from it. Because
 * alignment depends on that count, every byte taken from the stream must be added to it, whether
 * padding, data or a string terminator. Early end of stream surfaces as MARSHAL, I/O failures as
 * INTERNAL, and the unimplemented types throw NO_IMPLEMENT.
 */
package com.lordevik.tt.genSrv.Components.Utilities.CDR;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.DATA_CONVERSION;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public class CDRInputStream extends org.omg.CORBA.portable.InputStream
{
        
	/**
	 * read_char decodes each byte with this charset, the same one CDROutputStream.write_char
	 * encodes with.
	 */
	public static final String ISO_8859_15_CHARSET = "ISO-8859-15";
        
	/**
	 * read_string decodes string bodies with this charset.
	 */
	public static final String UTF8_CHARSET = "UTF-8";

	public static final int ISO8859_1       = 0x00010001;
	public static final int UTF16           = 0x00010109;
        public static final int UTF8            = 0x05010001;


	/**
	 * Source of all bytes; reads go straight to it, with no buffering or lookahead in this class.
	 */
	private java.io.InputStream _is;


        /**
         * Bytes consumed so far, padding included; align pads relative to it, so positions are
         * measured from the first byte this instance read.
         */
        public long _bytesNb = 0;
        /**
         * Scratch space reused by every multi-byte read and by align, so one instance must not be
         * read from more than one thread at a time.
         */
        private byte[] _buffer = new byte[8];

        public CDRInputStream(java.io.InputStream input)
        {
                _is  = input;
        }
	
	public CDRInputStream(File file) throws FileNotFoundException
	{
		this(new FileInputStream(file));
	}

        public CDRInputStream(byte[] bytes)
        {
                this(new ByteArrayInputStream(bytes));
        }

        /**
         * Standalone stream with no ORB behind it, so null is returned.
         */
        public ORB orb() { return null; }




        public int available() throws java.io.IOException {
                return _is.available();
        }

        /**
         * Closes the wrapped stream before the superclass close.
         */
        public void close() throws java.io.IOException {
                this._is.close();
                super.close();
        }

        /**
         * Raw byte straight from the wrapped stream: no alignment, no end-of-stream check, and
         * _bytesNb is not advanced, so later aligned reads pad from a position that excludes this
         * byte.
         */
        public int read() throws java.io.IOException {
                return this._is.read();
        }

	/**
	 * Returns one byte as 0..255; the -1 end-of-stream marker becomes MARSHAL instead of being
	 * returned.
	 */
	private int obtainByte() throws MARSHAL, java.io.IOException
	{
		int value = this._is.read();
		if (value < 0)
		{
			throw new MARSHAL("missing data");
		}
		return value;
	}

	/**
	 * Fills dest[offset, offset+length) completely, looping because InputStream.read may return
	 * fewer bytes than asked.
	 */
	private void obtainBytes(byte[] dest, int offset, int length) throws MARSHAL, java.io.IOException
	{
		if (length == 0) return;
		int total = 0;
		while (total < length)
		{
			int read = this._is.read(dest, offset + total, length - total);
			// Reads continue until the whole length has arrived. -1 at end of stream
			// throws MARSHAL.
			if (read < 0)
			{
				throw new MARSHAL("missing data (read=" + total + "/" + length);
			}
			total += read;
		}
	}



        public Object read_Abstract()
	{
		throw new NO_IMPLEMENT();
	}

        public void read_any_array(Any[] value, int offset, int length)
	{
		throw new NO_IMPLEMENT();
	}

	public Any read_any()
	{
		throw new NO_IMPLEMENT();
	}

	/**
	 * Accepts only the bytes 0 and 1; any other byte raises DATA_CONVERSION after it has already
	 * been counted in _bytesNb.
	 */
	public boolean read_boolean()
	{
		try
		{
			int bool = this.obtainByte();
			incrementReadBytes(1);
			if (bool == 0x00)
			{
				return false;
			}
			if (bool == 0x01)
			{
				return true;
			}
			throw new DATA_CONVERSION("unexpected boolean value " + bool);
		}
		catch (IOException e)
		{
			throw Helpers.createCorbaInternalException("read_boolean", e);
		}
	}

        /**
         * No alignment; each element is one byte read by read_boolean, so a bad byte stops the
         * fill part-way.
         */
        public void read_boolean_array(boolean[] value, int offset, int length)
	{
		if (value == null)
		{
			throw new BAD_PARAM();
		}

		for (int i = offset; i < offset + length; i++)
		{
			value[i] = this.read_boolean();
		}
	}

        /**
         * One byte, with no alignment, decoded as a one-byte ISO-8859-15 string whose first char
         * is returned.
         */
        public char read_char()
	{
		try
		{
			this.incrementReadBytes(1);
			byte encoded = (byte)this.obtainByte();
			String decoded = new String(new byte[] {encoded}, ISO_8859_15_CHARSET);
			return decoded.charAt(0);
		}
		catch (IOException e)
		{
			throw Helpers.createCorbaInternalException("read_char", e);
		}
	}

	public void read_char_array(char[] value, int offset, int length)
	{
		if (value == null)
		{
			throw new BAD_PARAM();
		}
		for (int i = offset; i < offset + length; i++)
		{
			value[i] = this.read_char();
		}
	}

	public double read_double()
	{
		throw new NO_IMPLEMENT();
	}

        public void read_double_array(double[] value, int offset, int length)
	{
		throw new NO_IMPLEMENT();
	}

        /**
         * Reinterprets the 4 aligned bytes read by read_long as IEEE 754 float bits, matching
         * write_float.
         */
        public float read_float() {
                return Float.intBitsToFloat(read_long());
        }

        public void read_float_array(float[] value, int offset, int length)
	{
		throw new NO_IMPLEMENT();
	}

	/**
	 * Aligns to 4, then assembles the value least significant byte first: the wire bytes 04 03 02
	 * 01 become 0x01020304.
	 */
	public int read_long()
	{
		this.align(4);
		try
		{
			this.obtainBytes(_buffer, 0, 4);
		}
		catch (IOException e)
		{
			throw Helpers.createCorbaInternalException("read_long", e);
		}

		this.incrementReadBytes(4);
		// Masking with 0xFF stops sign extension of negative bytes; without it a byte 0x80 would
		// become 0xFFFFFF80 and spill into the higher bytes.
		int intValue = 0x000000FF & _buffer[3];
		intValue = (intValue << 8) + (0x000000FF & _buffer[2]);
		intValue = (intValue << 8) + (0x000000FF & _buffer[1]);
		intValue = (intValue << 8) + (0x000000FF & _buffer[0]);

		return(intValue);
	}

        public void read_long_array(int[] value, int offset, int length)
	{
		if (value == null)
		{
			throw new BAD_PARAM();
		}

		int indArray;
		int intValue;

		// One alignment suffices: after it every 4-byte element stays on a 4-byte boundary.
		this.align(4);

		for (indArray = offset; indArray < offset + length; indArray++)
		{
			try
			{
				this.obtainBytes(_buffer, 0, 4);
			}
			catch (IOException e)
			{
				throw Helpers.createCorbaInternalException("read_long_array", e);
		}

			intValue = 0x000000FF & _buffer[3];
			intValue = (intValue << 8) + (0x000000FF & _buffer[2]);
			intValue = (intValue << 8) + (0x000000FF & _buffer[1]);
			intValue = (intValue << 8) + (0x000000FF & _buffer[0]);

			value[indArray] = intValue;
		}

		// Counted once for the whole array; nothing in the loop reads _bytesNb, so an align added
		// inside the loop would need this count moved into it.
		this.incrementReadBytes(4 * length);
	}

	/**
	 * Aligns to 8 and assembles 8 bytes the same way as read_long, with _buffer[0] least
	 * significant.
	 */
	public long read_longlong()
	{
		try
		{
			this.align(8);
			this.obtainBytes(_buffer, 0, 8);
			this.incrementReadBytes(8);
			long longValue = 0x00000000000000FFL & _buffer[7];
			longValue = (longValue << 8) + (0x00000000000000FFL & _buffer[6]);
			longValue = (longValue << 8) + (0x00000000000000FFL & _buffer[5]);
			longValue = (longValue << 8) + (0x00000000000000FFL & _buffer[4]);
			longValue = (longValue << 8) + (0x00000000000000FFL & _buffer[3]);
			longValue = (longValue << 8) + (0x00000000000000FFL & _buffer[2]);
			longValue = (longValue << 8) + (0x00000000000000FFL & _buffer[1]);
			longValue = (longValue << 8) + (0x00000000000000FFL & _buffer[0]);

			return longValue;
		}
		catch (IOException e)
		{
			throw Helpers.createCorbaInternalException("read_longlong", e);
		}
	}

	public void read_longlong_array(long[] value, int offset, int length)
	{
		throw new NO_IMPLEMENT();
	}

        public org.omg.CORBA.Object read_Object()
	{
		throw new NO_IMPLEMENT();
	}

	/**
	 * Single raw byte with no alignment.
	 */
	public byte read_octet()
	{
		try
		{
			this.incrementReadBytes(1);
			return (byte)this.obtainByte();
		}
		catch (IOException e)
		{
			throw new INTERNAL(e.getMessage());
		}
	}

	/**
	 * Raw bytes copied directly into value with no alignment or decoding.
	 */
	public void read_octet_array(byte[] value, int offset, int length)
	{
		try
		{
			this.obtainBytes(value, offset, length);
			this.incrementReadBytes(length);
		}
		catch (IOException e)
		{
			throw Helpers.createCorbaInternalException("read_octet_array", e);
		}
	}

	public short read_short()
	{
		try
		{
			this.align(2);
			this.obtainBytes(_buffer, 0, 2);
			this.incrementReadBytes(2);

			return (short)(((0x000000FF & _buffer[1]) << 8) + (0x000000FF & _buffer[0]));
		}
		catch (IOException e)
		{
			throw Helpers.createCorbaInternalException("read_short", e);
		}
	}

	/**
	 * A null array reads nothing and leaves the stream untouched, unlike the boolean and char
	 * array readers, which throw BAD_PARAM.
	 */
	public void read_short_array(short[] value, int offset, int length)
	{
		try
		{
			if (value != null)
			{
				this.align(2);
				for (int i = offset; i < offset + length; i++)
				{
					this.obtainBytes(_buffer, 0, 2);
					value[i] = (short)(((0x000000FF & _buffer[1]) << 8) + (0x000000FF & _buffer[0]));
				}

				this.incrementReadBytes(length * 2);
			}
		}
		catch (IOException e)
		{
			throw Helpers.createCorbaInternalException("read_short_array", e);
		}
	}

        /**
         * Wire form is a 4-aligned length that counts the trailing NUL, then the UTF-8 bytes, then
         * the NUL: length 3 followed by 'a' 'b' 00 gives "ab".
         */
        public String read_string()
	{
		int size = this.read_ulong();
		// Lengths above one million are rejected before allocating, so a misread length word does
		// not cause a huge allocation.
		if (size > 1000000)
		{
			throw new IllegalStateException("Trying to allocate a string of " + size + ". Probably a bad IDL version.");
		}
		byte[] encoded = new byte[size - 1];
		for (int i = 0; i < encoded.length; i++)
		{
			encoded[i] = this.read_octet();
		}
		// Consumes the terminator so _bytesNb and the stream position stay in step for the next
		// aligned read.
		this.read_octet();
		try
		{
			return new String(encoded, UTF8_CHARSET);
		}
		catch (UnsupportedEncodingException e)
		{
			throw Helpers.createCorbaDataConversionException("read_string", e);
		}
	}

	public TypeCode read_TypeCode()
	{
		throw new NO_IMPLEMENT();
	}

	/**
	 * Java has no unsigned int; the same 32 bits come back, and a value above 0x7FFFFFFF shows up
	 * as negative.
	 */
	public int read_ulong()
	{
		return this.read_long();
	}

	public void read_ulong_array(int[] value, int offset, int length)
	{
		this.read_long_array(value, offset, length);
	}

	/**
	 * Same bits as read_longlong; any unsigned reading is left to the caller.
	 */
	public long read_ulonglong()
	{
		return this.read_longlong();
	}

	public void read_ulonglong_array(long[] value, int offset, int length)
	{
		throw new NO_IMPLEMENT();
	}

	/**
	 * Same bits as read_short; values above 0x7FFF come back negative.
	 */
	public short read_ushort()
	{
		return this.read_short();
	}

	public void read_ushort_array(short[] value, int offset, int length)
	{
		this.read_short_array(value, offset, length);
	}

	public java.io.Serializable read_Value()
	{
		throw new NO_IMPLEMENT();
	}

	public char read_wchar()
	{
		throw new NO_IMPLEMENT();
	}

	public void read_wchar_array(char[] value, int offset, int length)
	{
		throw new NO_IMPLEMENT();
	}

	public String read_wstring()
	{
		throw new NO_IMPLEMENT();
	}



	// Skips the padding bytes up to the next multiple of size.
	protected int align(int size)
	{
		try
		{
			// Example: _bytesNb 5 and size 4 give (4 - 1) % 4 = 3 bytes skipped, landing on 8; at
			// 8 the outer % 4 turns 4 into 0. The gap is at most size - 1, so it fits _buffer for
			// the sizes 2, 4 and 8 used here.
			int gap = (int)((size - (this._bytesNb % size)) % size);

			this.obtainBytes(_buffer, 0, gap);
			this._bytesNb += gap;

			// Returns how many padding bytes were skipped.
			return(gap);
		}
		catch (IOException e)
		{
			throw Helpers.createCorbaInternalException("align", e);
		}
	}

	/**
	 * Every consumer of bytes must call this or align, so that _bytesNb keeps matching the stream
	 * position.
	 */
	protected void incrementReadBytes(int value)
	{
		this._bytesNb += value;
	}
}
