package com.lordevik.tt.genSrv.Services.StackManager;

import com.lordevik.tt.genSrv.Components.Debug.DebugUtilities;
import com.lordevik.tt.genSrv.Components.Utilities.AbstractObjectPoolItem;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Internal Buffer for decoding and encoding protocol messages.
 */

public class ProtocolBuffer extends AbstractObjectPoolItem implements java.io.Serializable
{
	private static Logger log = LogManager.getLogger("backOffice");
	private static final int[] POW10 = { 1, 10, 100, 1000, 10000, 100000,
			1000000, 10000000, 100000000 };

	/**
	 * Buffer used for storage.
	 */
	private byte[] m_buf;

	/**
	 * Start of buffer.
	 */
	private int m_iBufStart;

	/**
	 * End of buffer.
	 */
	private int m_iBufEnd;

	/**
	 * Start of data.
	 */
	private int m_iDataStart;

	/**
	 * End of data.
	 */
	private int m_iDataEnd;

	/**
	 * Current read position in the buffer.
	 */
	private int m_iCurPos;

	/**
	 * Indicates if the data start is defined.
	 */
	private boolean m_isDataStartDefined;

	/**
	 * Indicates if the data end is defined.
	 */
	private boolean m_isDataEndDefined;

	/**
	 * Map of application defined properties.
	 */
	private Map<?, ?> m_mapDataProperties = null;

	/**
	 * Byte order flag; when set, multi-byte values are stored low byte first.
	 */
	private boolean m_isBigEndian = false;

	/**
	 * Character encoding used for storage.
	 */
	private String m_encoding;

	/**
	 * Initial size of buffer.
	 */
	private int m_iInitialSize = 256;

	/**
	 * Buffer growth factor in hundredths.
	 */
	private int m_iGrowthFactor = 200;

	/**
	 * Number of initializations.
	 */
	private int m_iInitCount = 0;

	/**
	 * Numbers of allocations.
	 */
	private int m_iAllocCount = 0;

	/**
	 * Numbers of grows.
	 */
	private int m_iGrowCount = 0;

	/**
	 * Pending digit left from the last byte read.
	 */
	private byte m_pendingDigit = -1;

	/**
	 * Remainder of digit in header.
	 */
	private byte m_pendingHeaderDigit = -1;

	/**
	 * Remainder of digit in trailer.
	 */
	private byte m_pendingTrailerDigit = -1;

	/**
	 * Construct an unitialized buffer. This constructor is useful when the
	 * buffer is used as an Object Pool Item.
	 */
	public ProtocolBuffer()
	{
		m_encoding = System.getProperty("file.encoding");		
		// The file.encoding system property is set here for the whole JVM, not only for this
		// buffer.
		if ((m_encoding == null) || (m_encoding.isEmpty()))
		{
			System.setProperty("file.encoding", "UTF-8");
			m_encoding = "UTF-8";
		}
		log.info("ENCODING ProtocolBuffer: "  + m_encoding);
	}

	/**
	 * Construct a ProtocolBuffer based on an existing one. This copy the
	 * underlying buffer and the map of properties.
	 * 
	 * @param another
	 *            the other ProtocolBuffer
	 */
	public ProtocolBuffer(ProtocolBuffer another)
	{
		// Copy buffer
		m_buf = null;
		// The copy takes the whole array, including bytes outside start..end, so positions stay
		// valid in the new buffer.
		if (another.m_buf != null)
		{
			m_buf = new byte[another.m_buf.length];
			System.arraycopy(another.m_buf, 0, m_buf, 0, another.m_buf.length);
		}

		// Copy start and end of useful contents
		m_iBufStart = another.m_iBufStart;
		m_iBufEnd = another.m_iBufEnd;
		m_iDataStart = another.m_iDataStart;
		m_iDataEnd = another.m_iDataEnd;

		// Copy current read position
		m_iCurPos = another.m_iCurPos;
		m_isDataStartDefined = another.m_isDataStartDefined;
		m_isDataEndDefined = another.m_isDataEndDefined;

		// Copy the properties if any
		m_mapDataProperties = null;
		if (another.m_mapDataProperties != null)
			m_mapDataProperties = Collections
					.synchronizedMap(new HashMap<Object, Object>(
							another.m_mapDataProperties));

		// Copy current encoding
		m_isBigEndian = another.m_isBigEndian;
		m_encoding = another.m_encoding;

		// Copy allocation parameters
		m_iInitialSize = another.m_iInitialSize;
		m_iGrowthFactor = another.m_iGrowthFactor;
		// Statistics restart for the copy and are not inherited.
		m_iInitCount = 0;
		m_iAllocCount = 0;
		m_iGrowCount = 0;

		// Copy the potential nybble extracts
		m_pendingDigit = another.m_pendingDigit;
		m_pendingHeaderDigit = another.m_pendingHeaderDigit;
		m_pendingTrailerDigit = another.m_pendingTrailerDigit;
	}

	/**
	 * Initialize the buffer with a specified byte array and the underlying
	 * buffer goes up in buffer.
	 * 
	 * @param contents
	 *            initial contents
	 */
	public void initUp(byte[] contents)
	{
		// A pooled buffer is initialized centered so that header and trailer writes both have room
		// without regrowing.
		if (isPooled())
		{
			initDown(contents);
			return;
		}

		// Determine the contents length
		int iReqLen = contents == null ? 0 : contents.length;

		// Allocate if required
		allocateIfRequired(iReqLen);

		// Use the underlying buffer from start
		m_iBufStart = 0;
		// Empty contents give an end of -1, so the size is 0.
		m_iBufEnd = iReqLen - 1;
		m_iCurPos = 0;
		m_iDataStart = m_iBufStart;
		m_iDataEnd = m_iBufEnd;
		m_isDataStartDefined = false;
		m_isDataEndDefined = false;

		// Copy data if provided
		if (contents != null)
			System.arraycopy(contents, 0, m_buf, 0, iReqLen);
	}

	/**
	 * Allocates the buffer if it is not existing and if required.
	 * 
	 * @param requiredLength
	 *            number of bytes wanted
	 */
	private void allocateIfRequired(int requiredLength)
	{
		if (m_buf == null || m_buf.length < requiredLength)
		{
			m_iAllocCount++;

			m_buf = new byte[roundLength(requiredLength)];
		}
	}

	/**
	 * Gives a length, grown from the initial size by the growth factor, which
	 * is bigger or equal to the requested one.
	 * 
	 * @param requiredLength
	 *            length wanned
	 * 
	 * @return the rounded length
	 */
	private int roundLength(int requiredLength)
	{
		int iSize = m_iInitialSize;
		// Grows from the initial size by the factor; for example, 256 at 200 reaches 1024 for a
		// 600-byte request.
		while (iSize < requiredLength)
			iSize = iSize * m_iGrowthFactor / 100;
		return iSize;
	}

	/**
	 * Initialize the buffer with a specified byte array and the underlying
	 * buffer grows down in the buffer.
	 * 
	 * @param contents
	 *            initial contents
	 */
	public void initDown(byte[] contents)
	{
		// Determine the contents length
		int iReqLen = contents == null ? 0 : contents.length;

		// Allocate if required
		allocateIfRequired(iReqLen);

		// Center the data
		m_iBufStart = (m_buf.length - iReqLen) / 2;
		m_iBufEnd = m_iBufStart + iReqLen - 1;
		m_iCurPos = m_iBufStart;
		m_iDataStart = m_iBufStart;
		m_iDataEnd = m_iBufEnd;
		m_isDataStartDefined = false;
		m_isDataEndDefined = false;

		// Copy data if provided
		if (contents != null)
			System.arraycopy(contents, 0, m_buf, m_iBufStart, iReqLen);
	}

	/**
	 * @return the byte array
	 */
	public byte[] getBytes()
	{
		// Get the contents length and allocate a new array
		int iSize = getSize();
		byte[] target = new byte[iSize];

		// Copy contents from buffer to array
		System.arraycopy(m_buf, m_iBufStart, target, 0, iSize);

		// Answer the new array
		return target;
	}

	/**
	 * Writes the internal bytes directly to an outputstream.
	 * 
	 * @param os
	 *            the stream to write on
	 * @throws IOException
	 *             forwards IO exception thrown by OutputStream.write()
	 */
	public void writeToOutputStream(OutputStream os) throws IOException
	{
		os.write(m_buf, m_iBufStart, getSize());
	}

	/**
	 * Copy the contents of the buffer in a target byte array.
	 * 
	 * @param target
	 *            the target byte array
	 * 
	 * @return the number of bytes actually copied
	 */
	public int copyTo(byte[] target)
	{
		return copyTo(target, 0);
	}

	/**
	 * Copy the contents of the buffer in a target byte array at the specified
	 * location.
	 * 
	 * @param target
	 *            the target byte array
	 * @param offset
	 *            the offset
	 * 
	 * @return the number of bytes actually copied
	 */
	public int copyTo(byte[] target, int offset)
	{
		// Get the contents length
		int iSize = getSize();

		// Copy contents from buffer to array
		System.arraycopy(m_buf, m_iBufStart, target, offset, iSize);

		// Answer the size
		return iSize;
	}

	/**
	 * Get the size of contents in the buffer.
	 * 
	 * @return the contents length
	 */
	public int getSize()
	{
		return m_iBufEnd - m_iBufStart + 1;
	}

	BufferReference getReference(int count, boolean savePos)
	{
		return new BufferReference(this, count, savePos);
	}

	/**
	 * A BufferReference provides a reference to a segment of buffer while
	 * updating the call buffer current location in a safe manner.
	 */
	static class BufferReference
	{
		/**
		 * The reference of the buffer.
		 */
		private byte[] m_bufRef;

		/**
		 * Current start position in buffer.
		 */
		private int m_iStart;

		/**
		 * Current length from start.
		 */
		private int m_iLen;

		/**
		 * Provides a reference to the underlying buffer of a ProtocolBuffer
		 * with specified length. The length is limited by the remaining
		 * contents from buffer current position and the call buffer current
		 * position is updated accordingly.
		 * 
		 * @param buffer
		 *            the buffer to provide a reference for
		 * 
		 * @param count
		 *            maximum number of bytes to reference, negative for all
		 *            remaining bytes
		 * 
		 * @param savePos
		 *            position saving flag prevent call buffer position effect
		 */
		BufferReference(ProtocolBuffer buffer, int count, boolean savePos)
		{
			// Assign the reference
			m_bufRef = buffer.m_buf;

			// Retrieve the remaining bytes
			m_iLen = buffer.countRemaining();

			// Limit the number of returned bytes by the count
			if (count >= 0)
				m_iLen = Math.min(count, m_iLen);

			// Get the current position
			m_iStart = buffer.m_iCurPos;

			// Move the current position in calling buffer if required
			if (!savePos)
				buffer.m_iCurPos += m_iLen;
		}

		/**
		 * @return the available size
		 */
		int getSize()
		{
			return m_iLen;
		}

		/**
		 * Copy the contents of the buffer in a target byte array at the
		 * specified location.
		 * 
		 * @param dest
		 *            the target byte array
		 * @param iPos
		 *            the offset
		 */
		void copyTo(byte[] dest, int iPos)
		{
			System.arraycopy(m_bufRef, m_iStart, dest, iPos, m_iLen);
		}
	}

	/**
	 * An agent interface allows a processing on a context of this protocol
	 * buffer. It also provides rules for altering the buffer as many times as
	 * needed.
	 */
	public interface Agent
	{
		/**
		 * Process the agent.
		 * 
		 * @param ctx
		 *            the context for the processing
		 * 
		 * @return the result of the agent processing
		 * 
		 * @throws Exception
		 *             thrown by Agent
		 */
		Object invoke(AgentContext ctx) throws Exception;
	}

	/**
	 * Sets the bigEndian property.
	 * 
	 * @param bigEndian
	 *            The bigEndian to set.
	 */
	public void setBigEndian(boolean bigEndian)
	{
		m_isBigEndian = bigEndian;
	}

	/**
	 * @return Returns the bigEndian.
	 */
	public boolean isBigEndian()
	{
		return m_isBigEndian;
	}

	/**
	 * Sets the character encoding.
	 * 
	 * @param encoding
	 *            The encoding to set.
	 * @throws UnsupportedEncodingException
	 *             thrown when encoding is not supported
	 */
	public void setEncoding(String encoding) throws UnsupportedEncodingException
	{
		"A".getBytes(encoding);

		m_encoding = encoding;
	}

	/**
	 * @return Returns the encoding to be used when encoding strings.
	 */
	public String getEncoding()
	{
		return m_encoding;
	}

	/**
	 * Read a byte and move up in buffer.
	 * 
	 * @return the byte value read
	 * 
	 * @throws NoSuchElementException
	 *             thrown when no more bytes to read
	 */
	public byte readByte() throws NoSuchElementException
	{
		m_pendingDigit = -1;

		if (m_iCurPos > m_iBufEnd)
			throw new NoSuchElementException();
		return m_buf[m_iCurPos++];
	}

	/**
	 * Read an unsigned byte and move up in buffer.
	 * 
	 * @return the byte value read
	 * 
	 * @throws NoSuchElementException
	 *             thrown when no more bytes to read
	 */
	public short readUByte() throws NoSuchElementException
	{
		m_pendingDigit = -1;

		if (m_iCurPos > m_iBufEnd)
			throw new NoSuchElementException();
		return (short) (m_buf[m_iCurPos++] & 0xFF);
	}

	/**
	 * Read an unsigned 16 bits arithmetic value and move up the specified
	 * number of bytes in buffer.
	 * 
	 * @return the next 16 bits value
	 * 
	 * @throws NoSuchElementException
	 *             thrown when no more bytes to read
	 */
	public int readUInt16() throws NoSuchElementException
	{
		short b1 = readUByte();
		short b2 = readUByte();
		int iVal;
		// Despite the flag name, a set flag means low byte first; for example, 0x34 0x12 gives
		// 0x1234.
		if (m_isBigEndian)
			iVal = (b2 << 8) + b1;
		else
			iVal = (b1 << 8) + b2;

		return iVal;
	}

	/**
	 * Read a signed 16 bits arithmetic value and move up the specified number
	 * of bytes in buffer.
	 * 
	 * @return the next 16 bits value
	 * 
	 * @throws NoSuchElementException
	 *             thrown when no more bytes to read
	 */
	public int readInt16() throws NoSuchElementException
	{
		int val = readUInt16();

		// perform sign extension if needed
		if ((val & 0x8000) != 0)
			val |= 0xFFFF0000;

		return val;
	}

	/**
	 * Read an unsigned 32 bits arithmetic value and move up the specified
	 * number of bytes in buffer.
	 * 
	 * @return the next 32 bits value
	 * 
	 * @throws NoSuchElementException
	 *             thrown when no more bytes to read
	 */
	public long readUInt32() throws NoSuchElementException
	{
		long b1 = readUByte();
		long b2 = readUByte();
		long b3 = readUByte();
		long b4 = readUByte();

		long lVal;
		if (m_isBigEndian)
			lVal = (b4 << 24) + (b3 << 16) + (b2 << 8) + b1;
		else
			lVal = (b1 << 24) + (b2 << 16) + (b3 << 8) + b4;

		return lVal;
	}

	/**
	 * Read a signed 32 bits arithmetic value and move up the specified number
	 * of bytes in buffer.
	 * 
	 * @return the next 32 bits value
	 * 
	 * @throws NoSuchElementException
	 *             thrown when no more bytes to read
	 */
	public int readInt32() throws NoSuchElementException
	{
		long val = readUInt32();

		// The cast keeps the low 32 bits, so 0xFFFFFFFF becomes -1.
		return (int) val;
	}

	/**
	 * Read a signed 64 bits arithmetic value and move up the specified number
	 * of bytes in buffer.
	 * 
	 * @return the next 64 bits value
	 * 
	 * @throws NoSuchElementException
	 *             thrown when no more bytes to read
	 */
	public long readInt64() throws NoSuchElementException
	{
		// Each half is read as a signed int; the low half is masked back to unsigned before it is
		// added.
		long b1 = readInt32();
		long b2 = readInt32();

		// The low word is unsigned
		long lVal;
		if (m_isBigEndian)
			lVal = (b2 << 32) + (b1 & 0xFFFFFFFFL);
		else
			lVal = (b1 << 32) + (b2 & 0xFFFFFFFFL);

		return lVal;
	}

	/**
	 * Read a null-terminated string.
	 * 
	 * @return the string
	 */
	public String readStringZ()
	{
		m_pendingDigit = -1;

		// Calculate end of buffer position
		int iPos = m_iCurPos;
		// With no 0 byte the string runs to the buffer end, and no terminator is skipped.
		while (iPos <= m_iBufEnd && m_buf[iPos] != 0)
			iPos++;

		// Calculate number of bytes to build the string
		int iNb = iPos - m_iCurPos;

		try
		{
			// Build the string and return it
			String s = new String(m_buf, m_iCurPos, iNb, m_encoding);
			// include termination character
			m_iCurPos += iNb;
			// The terminator is consumed only when present.
			if (m_iCurPos <= m_iBufEnd && m_buf[m_iCurPos] == 0)
				m_iCurPos++;
			return s;
		}
		catch (UnsupportedEncodingException ex)
		{
			// Should not happen
			throw new IllegalStateException("impossible exception " + ex);
		}
	}

	/**
	 * Read a string having a specified length.
	 * 
	 * @param count
	 *            the number of bytes to extract
	 * 
	 * @return the string
	 */
	public String readStringN(int count)
	{
		m_pendingDigit = -1;

		// Calculate number of bytes to build the string
		int iNb = Math.min(m_iBufEnd - m_iCurPos + 1, count);

		try
		{
			// Build the string and return it
			String s = new String(m_buf, m_iCurPos, iNb, m_encoding);
			m_iCurPos += iNb;
			return s;
		}
		catch (UnsupportedEncodingException ex)
		{
			// Should not happen
			throw new IllegalStateException("impossible exception " + ex);
		}
	}

	/**
	 * Read a sequence of bytes.
	 * 
	 * @param count
	 *            maximum number of bytes to read
	 * @param termChar
	 *            termination character, negative for none
	 * @param includeTerm
	 *            indicates that terminal character must be included
	 * 
	 * @return the byte array
	 */
	public byte[] readBytes(int count, int termChar, boolean includeTerm)
	{
		m_pendingDigit = -1;

		// Calculate the maximum position from the current position up to the maximum count
		int iPos = m_iCurPos;
		int iEnd = m_iBufEnd;
		int iNb = 0;
		boolean skipTerm = false;

		// A count of 0 or less means no limit other than the buffer end.
		if (count > 0)
			iEnd = Math.min((m_iCurPos + count - 1), iEnd);

		if (termChar >= 0)
		{
			// Stop at the end position or at the first occurrence of the specified termination char
			while (iPos <= iEnd && (m_buf[iPos] & 0xFF) != termChar)
				iPos++;
			// A terminator was found inside the limit: it is either kept in the result or skipped
			// past without being returned.
			if (iPos <= iEnd)
			{
				if (includeTerm)
					iPos++;
				else
					skipTerm = true;
			}

			// Calculate number of bytes to read
			iNb = iPos - m_iCurPos;
		}
		else
		{
			// Without a terminator the whole range up to the limit is read; at the end of the
			// buffer this gives an empty array.
			iNb = iEnd - m_iCurPos + 1;
		}

		// Allocate byte array and return it
		byte[] b = new byte[iNb];
		System.arraycopy(m_buf, m_iCurPos, b, 0, iNb);

		m_iCurPos += iNb;
		if (skipTerm)
			m_iCurPos++;

		return b;
	}

	/**
	 * Read bytes in BCD (Binary Coded Decimal).
	 * 
	 * @param digits
	 *            the number of digits to read
	 * @return the calculated integer
	 */
	public int readBCD(int digits)
	{
		int res = 0;
		IllegalArgumentException ex = null;

		// All digits are consumed even after a bad one, so the position ends the same as on
		// success before the exception is thrown.
		for (int i = digits - 1; i >= 0; i--)
		{
			byte digit = readDigit();
			// Check for digit valid range (0-9)
			if (digit > 9)
				ex = new IllegalArgumentException("Illegal BCD digit " + digit);
			// The value builds from the most significant digit; for example, 0x12 0x34 read with 4
			// digits gives 1234.
			res += digit * POW10[i];
		}

		// Throw the exception if defined
		if (ex != null)
			throw ex;

		return res;
	}

	/**
	 * Returns a nybble (half of a byte)
	 * 
	 * @return next nybble
	 */
	public byte readNybble()
	{
		return readDigit();
	}

	private byte readDigit()
	{
		// A byte gives two digits: the high nybble is returned first and the low one is kept for
		// the next call.
		if (m_pendingDigit != -1)
		{
			byte ret = m_pendingDigit;

			m_pendingDigit = -1;
			return ret;
		}
		else
		{
			short next = readUByte();

			// Any byte-level read resets m_pendingDigit, so a leftover low nybble is dropped once
			// byte reads resume.
			m_pendingDigit = (byte) (next & 0x0F);
			return (byte) ((next & 0xF0) >> 4);
		}
	}

	/**
	 * Notify the allocation of the pooled object.
	 */
	public void notifyAllocatedFromPool()
	{
		m_pendingDigit = -1;
	}

	/**
	 * Return the buffer to the buffer pool.
	 */
	@Override
	public void returnToPool()
	{
		// Properties are dropped so the next user of the pooled item does not see them.
		m_mapDataProperties = null;
		super.returnToPool();
	}

	/**
	 * Get an application defined data property.
	 * 
	 * @param strKey
	 *            the key
	 * 
	 * @return the value associated to the key
	 */
	public Object getDataProperty(String strKey)
	{
		Object property = null;

		if (m_mapDataProperties != null)
			property = m_mapDataProperties.get(strKey);
		return property;
	}

	/**
	 * Get the map of application defined data properties.
	 * 
	 * @return the map of properties
	 */
	public Map getDataProperties()
	{
		return m_mapDataProperties;
	}

	/**
	 * Copy application defined data properties from another buffer.
	 * 
	 * @param another
	 *            the other protocol buffer
	 */
	public void copyDataProperties(ProtocolBuffer another)
	{
		m_mapDataProperties = null;

		// Copy the properties if any
		if (another.m_mapDataProperties != null)
			m_mapDataProperties = Collections
					.synchronizedMap(new HashMap<Object, Object>(
							another.m_mapDataProperties));
	}

	/**
	 * Set an application defined data property.
	 * 
	 * @param strKey
	 *            the key
	 * @param value
	 *            the value associated to the key
	 */
	@SuppressWarnings("unchecked")
	public void setDataProperty(String strKey, Serializable value)
	{
		if (m_mapDataProperties == null)
			m_mapDataProperties = Collections
					.synchronizedMap(new HashMap<Object, Object>());

		((Map) m_mapDataProperties).put(strKey, value);
	}

	/**
	 * Writes a byte at the current beginning of buffer, so that extra data,
	 * such as size, can be added at the end.
	 * 
	 * @param value
	 *            the value to write in buffer before the contents
	 */
	public void writeHeaderByte(byte value)
	{
		m_pendingHeaderDigit = -1;

		ensureHeader(1);
		m_buf[--m_iBufStart] = value;
	}

	/**
	 * Writes an unsigned byte from an integer at the current beginning of
	 * buffer.
	 * 
	 * @param value
	 *            the value to write in buffer before the contents
	 */
	public void writeHeaderUByte(int value)
	{
		if (value <= 255 && value >= 0)
			writeHeaderByte((byte) value);
		else
			throw new IllegalArgumentException("outside 8bit limits " + value);
	}

	/**
	 * Writes a 16 unsigned bits arithmetic value at the current beginning of
	 * buffer.
	 * 
	 * @param value
	 *            the value to write in buffer before the contents
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown when value to store is out of limits
	 */
	public void writeHeaderUInt16(int value) throws IllegalArgumentException
	{
		if (value <= 65535 && value >= 0)
			appendHeader(bytesForInt16(value));
		else
			throw new IllegalArgumentException("outside 16bit limits " + value);
	}

	/**
	 * Writes a 16 signed bits arithmetic value at the current beginning of
	 * buffer.
	 * 
	 * @param value
	 *            the value to write in buffer before the contents
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown when value to store is out of limits
	 */
	public void writeHeaderInt16(int value) throws IllegalArgumentException
	{
		if (value <= 32767 && value >= -32768)
			appendHeader(bytesForInt16(value));
		else
			throw new IllegalArgumentException("outside 16bit limits " + value);
	}

	/**
	 * Writes a 32 unsigned bits arithmetic value at the current beginning of
	 * buffer.
	 * 
	 * @param value
	 *            the value to write in buffer before the contents
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown when value to store is out of limits
	 */
	public void writeHeaderUInt32(long value) throws IllegalArgumentException
	{
		if (value <= 4294967295L && value >= 0)
			appendHeader(bytesForInt32(value));
		else
			throw new IllegalArgumentException("outside 32bit limits " + value);
	}

	/**
	 * Writes a 32 signed bits arithmetic value at the current beginning of
	 * buffer.
	 * 
	 * @param value
	 *            the value to write in buffer before the contents
	 */
	public void writeHeaderInt32(int value)
	{
		appendHeader(bytesForInt32(value));
	}

	/**
	 * Writes a 64 signed bits arithmetic value at the current beginning of
	 * buffer.
	 * 
	 * @param value
	 *            the value to write in buffer before the contents
	 */
	public void writeHeaderInt64(long value)
	{
		appendHeader(bytesForInt64(value));
	}

	/**
	 * Write a string at the current beginning of buffer.
	 * 
	 * @param s
	 *            the string to write
	 */
	public void writeHeaderString(String s)
	{
		appendHeader(bytesForString(s));
	}

	/**
	 * Write a null-terminated string at the current beginning of buffer.
	 * 
	 * @param s
	 *            the string to write
	 */
	public void writeHeaderStringZ(String s)
	{
		// The terminator is written first because header writes go before the existing start, so
		// the string ends up just ahead of its 0.
		writeHeaderByte((byte) 0);
		appendHeader(bytesForString(s));
	}

	/**
	 * Write an array of bytes at the current beginning of buffer.
	 * 
	 * @param bytes
	 *            the byte array to write
	 */
	public void writeHeaderBytes(byte[] bytes)
	{
		appendHeader(bytes);
	}

	/**
	 * Write a part of an array of bytes at the current beginning of buffer.
	 * 
	 * @param bytes
	 *            the byte array to write
	 * @param start
	 *            index of first byte to write
	 * @param len
	 *            number of bytes to write
	 */
	public void writeHeaderBytes(byte[] bytes, int start, int len)
	{
		m_pendingHeaderDigit = -1;

		ensureHeader(len);
		m_iBufStart -= len;
		System.arraycopy(bytes, start, m_buf, m_iBufStart, len);
	}

	/**
	 * Writes a value in BCD (Binary Coded Decimal) at the beginning of buffer,
	 * using the specified number of digits.
	 * 
	 * @param value
	 *            the integer to convert in BCD
	 * @param digits
	 *            the number of digits
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown when either value or digits is not right
	 */
	public void writeHeaderBCD(int value, int digits)
			throws IllegalArgumentException
	{
		// Check value to store
		if (value < 0)
			throw new IllegalArgumentException(
					"outside BCD limits: value must be positive");
		if (digits > 8)
			throw new IllegalArgumentException("outside BCD limits: " + digits
					+ " digits whereas 8 digits max");
		// digits must be in 0 to 8, because POW10 has only nine entries; a negative digits value
		// makes this index throw.
		if (value > POW10[digits] - 1)
			throw new IllegalArgumentException("outside BCD limits: " + value
					+ " whereas " + (POW10[digits] - 1) + " max with " + digits
					+ " digits");

		// Digits are written from the least significant one, backwards
		for (int i = 0; i <= digits - 1; i++)
		{
			int value2 = value / 10;
			byte digit = (byte) (value - 10 * value2);
			value = value2;

			writeHeaderDigit(digit);
		}
	}

	/**
	 * Write a digit (tetrade) at the beginning of buffer. Be careful when using
	 * this routine that you have an even number of digits or you are adding a
	 * single character at the end.
	 * 
	 * @param value
	 *            the value to write
	 */
	private void writeHeaderDigit(byte value)
	{
		byte wByte;

		// A pending digit means the previous byte holds only a low nybble: the start steps back
		// onto that byte and rewrites it with this digit as its high nybble.
		if (m_pendingHeaderDigit != -1)
		{
			m_iBufStart++;
			// For example, writing 4 and then 2 gives 0x24, because header digits arrive least
			// significant first.
			wByte = (byte) ((value << 4) + m_pendingHeaderDigit);
			m_pendingHeaderDigit = -1;
		}
		else
		{
			// A lone digit takes a whole byte with a high nybble of 0 until its pair arrives.
			wByte = value;
			m_pendingHeaderDigit = value;
		}

		ensureHeader(1);
		m_buf[--m_iBufStart] = wByte;
	}

	/**
	 * Copy bytes from a source buffer, starting at its current position, at
	 * the beginning of this buffer.
	 * 
	 * @param source
	 *            the source buffer to copy
	 * @param max
	 *            the maximum number of bytes to write in buffer as a header,
	 *            negative for all remaining bytes
	 * @param bSavePos
	 *            indicates whether calling buffer position must not be
	 *            modified, false = move up calling buffer position
	 * 
	 * @return the number of bytes written from source buffer
	 */
	public int writeHeaderFromBuffer(ProtocolBuffer source, int max,
			boolean bSavePos)
	{
		m_pendingHeaderDigit = -1;

		BufferReference ref = source.getReference(max, bSavePos);

		// Ensure space is available in buffer before the start
		int iNb = ref.getSize();
		ensureHeader(iNb);

		m_iBufStart -= iNb;

		// Copy contents in buffer
		ref.copyTo(m_buf, m_iBufStart);

		// Return number of bytes actually copied
		return iNb;
	}

	/**
	 * Writes a byte at the current end of buffer.
	 * 
	 * @param value
	 *            the value to write in buffer after the contents
	 */
	public void writeTrailerByte(byte value)
	{
		m_pendingTrailerDigit = -1;

		ensureTrailer(1);
		m_buf[++m_iBufEnd] = value;
	}

	/**
	 * Writes an unsigned byte from an integer at the current end of buffer.
	 * 
	 * @param value
	 *            the value to write in buffer after the contents
	 */
	public void writeTrailerUByte(int value)
	{
		if (value <= 255 && value >= 0)
			writeTrailerByte((byte) value);
		else
			throw new IllegalArgumentException("outside 8bit limits " + value);
	}

	/**
	 * Writes a 16 unsigned bits arithmetic value at the current end of buffer.
	 * 
	 * @param value
	 *            the value to write in buffer after the contents
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown when value to store is out of limits
	 */
	public void writeTrailerUInt16(int value) throws IllegalArgumentException
	{
		if (value <= 65535 && value >= 0)
			appendTrailer(bytesForInt16(value));
		else
			throw new IllegalArgumentException("outside 16bit limits " + value);
	}

	/**
	 * Writes a 16 signed bits arithmetic value at the current end of buffer.
	 * 
	 * @param value
	 *            the value to write in buffer after the contents
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown when value to store is out of limits
	 */
	public void writeTrailerInt16(int value) throws IllegalArgumentException
	{
		if (value <= 32767 && value >= -32768)
			appendTrailer(bytesForInt16(value));
		else
			throw new IllegalArgumentException("outside 16bit limits " + value);
	}

	/**
	 * Writes a 32 unsigned bits arithmetic value at the current end of buffer.
	 * 
	 * @param value
	 *            the value to write in buffer after the contents
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown when value to store is out of limits
	 */
	public void writeTrailerUInt32(long value) throws IllegalArgumentException
	{
		if (value <= 4294967295L && value >= 0)
			appendTrailer(bytesForInt32(value));
		else
			throw new IllegalArgumentException("outside 32bit limits " + value);
	}

	/**
	 * Writes a 32 signed bits arithmetic value at the current end of buffer.
	 * 
	 * @param value
	 *            the value to write in buffer after the contents
	 */
	public void writeTrailerInt32(int value)
	{
		appendTrailer(bytesForInt32(value));
	}

	/**
	 * Writes a 64 signed bits arithmetic value at the current end of buffer.
	 * 
	 * @param value
	 *            the value to write in buffer after the contents
	 */
	public void writeTrailerInt64(long value)
	{
		appendTrailer(bytesForInt64(value));
	}

	/**
	 * Write a string at the current end of buffer.
	 * 
	 * @param s
	 *            the string to write
	 */
	public void writeTrailerString(String s)
	{
		appendTrailer(bytesForString(s));
	}

	/**
	 * Write a null-terminated string at the current end of buffer.
	 * 
	 * @param s
	 *            the string to write
	 */
	public void writeTrailerStringZ(String s)
	{
		appendTrailer(bytesForString(s));
		writeTrailerByte((byte) 0);
	}

	/**
	 * Write an array of bytes at the current end of buffer.
	 * 
	 * @param bytes
	 *            the byte array to write
	 */
	public void writeTrailerBytes(byte[] bytes)
	{
		appendTrailer(bytes);
	}

	/**
	 * Write a part of an array of bytes at the current end of buffer.
	 * 
	 * @param bytes
	 *            the byte array to write
	 * @param start
	 *            index of first byte to write
	 * @param len
	 *            number of bytes to write
	 */
	public void writeTrailerBytes(byte[] bytes, int start, int len)
	{
		m_pendingTrailerDigit = -1;

		ensureTrailer(len);
		System.arraycopy(bytes, start, m_buf, m_iBufEnd + 1, len);
		m_iBufEnd += len;
	}

	/**
	 * Writes a value in BCD (Binary Coded Decimal) at the end of buffer, using
	 * the specified number of digits.
	 * 
	 * @param value
	 *            the integer to convert in BCD
	 * @param digits
	 *            the number of digits
	 * 
	 * @throws IllegalArgumentException
	 *             Thrown when either value or digits is not right
	 */
	public void writeTrailerBCD(int value, int digits)
			throws IllegalArgumentException
	{
		// Check value to store
		if (value < 0)
			throw new IllegalArgumentException(
					"outside BCD limits: value must be positive");
		if (digits > 8)
			throw new IllegalArgumentException("outside BCD limits: " + digits
					+ " digits whereas 8 digits max");
		if (value > POW10[digits] - 1)
			throw new IllegalArgumentException("outside BCD limits: " + value
					+ " whereas " + (POW10[digits] - 1) + " max with " + digits
					+ " digits");

		// Trailer digits go most significant first; for example, 1234 with 4 digits gives 0x12
		// 0x34.
		for (int i = digits - 1; i >= 0; i--)
		{
			byte digit = (byte) (value / POW10[i]);
			value -= digit * POW10[i];

			writeTrailerDigit(digit);
		}
	}

	/**
	 * Write a digit (tetrade) at the end of buffer. Be careful when using this
	 * routine that you have an even number of digits or you are adding a single
	 * character at the end.
	 * 
	 * @param value
	 *            the value to write
	 */
	private void writeTrailerDigit(byte value)
	{
		// Initialize
		byte wByte;

		if (m_pendingTrailerDigit != -1)
		{
			// In case of pending byte: shift up existing digit and add
			// remaining one
			m_iBufEnd--;
			wByte = (byte) ((m_pendingTrailerDigit << 4) + value);
			m_pendingTrailerDigit = -1;
		}
		else
		{
			// A lone trailer digit sits in the high nybble with a low nybble of 0, so an odd digit
			// count leaves a 0 pad at the end.
			wByte = (byte) (value << 4);
			m_pendingTrailerDigit = value;
		}

		ensureTrailer(1);
		m_buf[++m_iBufEnd] = wByte;
	}

	/**
	 * Copy bytes from a source buffer, starting at its current position, at
	 * the end of this buffer.
	 * 
	 * @param source
	 *            the source buffer to copy
	 * @param max
	 *            the maximum number of bytes to write in buffer as a trailer,
	 *            negative for all remaining bytes
	 * @param bSavePos
	 *            indicates whether calling buffer position must not be
	 *            modified, false = move up calling buffer position
	 * 
	 * @return the number of bytes written from source buffer
	 */
	public int writeTrailerFromBuffer(ProtocolBuffer source, int max,
			boolean bSavePos)
	{
		m_pendingTrailerDigit = -1;

		BufferReference ref = source.getReference(max, bSavePos);

		// Ensure space is available in buffer after the end
		int iNb = ref.getSize();
		ensureTrailer(iNb);

		// Copy contents in buffer
		ref.copyTo(m_buf, m_iBufEnd + 1);
		m_iBufEnd += iNb;

		// Return number of bytes actually copied
		return iNb;
	}

	/**
	 * Converts a 16 bits arithmetic value in an array of binary bytes in
	 * storage order.
	 * 
	 * @param value
	 *            the integer to convert
	 * 
	 * @return the array of bytes
	 */
	private final byte[] bytesForInt16(int value)
	{
		byte[] bytes;

		// Same byte-order rule as the readers: the set flag puts the low byte first.
		if (m_isBigEndian)
			bytes = new byte[] { (byte) (value & 0xFF), (byte) (value >> 8) };
		else
			bytes = new byte[] { (byte) (value >> 8), (byte) (value & 0xFF) };

		return bytes;
	}

	/**
	 * Converts a 32 bit arithmetic value in an array of binary bytes in storage
	 * order.
	 * 
	 * @param value
	 *            the integer to convert
	 * 
	 * @return the array of bytes
	 */
	private final byte[] bytesForInt32(long value)
	{
		byte[] bytes;

		if (m_isBigEndian)
			bytes = new byte[] { (byte) (value & 0xFF),
					(byte) ((value >> 8) & 0xFF),
					(byte) ((value >> 16) & 0xFF),
					(byte) ((value >> 24) & 0xFF) };
		else
			bytes = new byte[] { (byte) ((value >> 24) & 0xFF),
					(byte) ((value >> 16) & 0xFF),
					(byte) ((value >> 8) & 0xFF), (byte) (value & 0xFF) };

		return bytes;
	}

	/**
	 * Converts a 64 bit arithmetic value in an array of binary bytes in storage
	 * order.
	 * 
	 * @param value
	 *            the integer to convert
	 * 
	 * @return the array of bytes
	 */
	private final byte[] bytesForInt64(long value)
	{
		byte[] bytes;

		if (m_isBigEndian)
			bytes = new byte[] { (byte) (value & 0xFF),
					(byte) ((value >> 8) & 0xFF),
					(byte) ((value >> 16) & 0xFF),
					(byte) ((value >> 24) & 0xFF),
					(byte) ((value >> 32) & 0xFF),
					(byte) ((value >> 40) & 0xFF),
					(byte) ((value >> 48) & 0xFF),
					(byte) ((value >> 56) & 0xFF) };
		else
			bytes = new byte[] { (byte) ((value >> 56) & 0xFF),
					(byte) ((value >> 48) & 0xFF),
					(byte) ((value >> 40) & 0xFF),
					(byte) ((value >> 32) & 0xFF),
					(byte) ((value >> 24) & 0xFF),
					(byte) ((value >> 16) & 0xFF),
					(byte) ((value >> 8) & 0xFF), (byte) (value & 0xFF) };

		return bytes;
	}

	/**
	 * Converts a string in an array of external bytes.
	 * 
	 * @param s
	 *            the string to convert to bytes
	 * 
	 * @return the array of bytes
	 */
	private byte[] bytesForString(String s)
	{
		try
		{
			return s.getBytes(m_encoding);
		}
		catch (UnsupportedEncodingException ex)
		{
			throw new IllegalStateException("impossible exception " + ex);
		}
	}

	/**
	 * Append a bytes array in buffer as a header.
	 * 
	 * @param bytes
	 *            the array of bytes to write
	 */
	private final void appendHeader(byte[] bytes)
	{
		m_pendingHeaderDigit = -1;

		ensureHeader(bytes.length);
		m_iBufStart -= bytes.length;
		System.arraycopy(bytes, 0, m_buf, m_iBufStart, bytes.length);
	}

	/**
	 * Append a bytes array in buffer as a trailer.
	 * 
	 * @param bytes
	 *            the array of bytes to write
	 */
	private final void appendTrailer(byte[] bytes)
	{
		m_pendingTrailerDigit = -1;

		ensureTrailer(bytes.length);
		System.arraycopy(bytes, 0, m_buf, m_iBufEnd + 1, bytes.length);
		m_iBufEnd += bytes.length;
	}

	/**
	 * Ensure the buffer length from current start position up to new one. The
	 * buffer may be extended and the data copied. An additional buffer is added
	 * to the missing length to make a smooth data growth.
	 * 
	 * @param len
	 *            number of bytes before start required in buffer
	 */
	private final void ensureHeader(int len)
	{
		// Determine the end of the required place
		int iMissing = len - m_iBufStart;
		if (iMissing <= 0)
			return;

		// Double length missing and grow it
		growBuffer(iMissing * 2);
	}

	/**
	 * Ensure the buffer length from current end position up to new one. The
	 * buffer may be extended and the data copied. An additional buffer is added
	 * to the missing length to make a smooth data growth.
	 * 
	 * @param len
	 *            number of bytes after end required in buffer
	 */
	private final void ensureTrailer(int len)
	{
		// Determine the end of the required place
		int iMissing = len - (m_buf.length - m_iBufEnd - 1);
		if (iMissing <= 0)
			return;

		// Double length missing and grow it
		growBuffer(iMissing * 2);
	}

	/**
	 * Grow the buffer and keep the contents centered.
	 * 
	 * @param iMissing
	 *            number of missing bytes
	 * 
	 * @return the offset used for increasing
	 */
	private int growBuffer(int iMissing)
	{
		// Grow until size increated enough
		int iNewSize = m_buf.length;
		// Growth multiplies by the factor until the added room covers iMissing; a factor of 100 or
		// less would never end, and setGrowthFactor rejects such values.
		while (iNewSize - m_buf.length < iMissing)
			iNewSize = iNewSize * m_iGrowthFactor / 100;

		// Half the extra room goes before the old contents so both header and trailer space grow;
		// for example, 256 to 512 gives an offset of 128.
		int iOffset = (iNewSize - m_buf.length) / 2;
		byte[] newBuf = new byte[iNewSize];

		// Copy existing buffer in new buffer
		System.arraycopy(m_buf, 0, newBuf, iOffset, m_buf.length);

		// Move the address
		m_iBufStart += iOffset;
		m_iBufEnd += iOffset;
		m_iCurPos += iOffset;
		m_iDataStart += iOffset;
		m_iDataEnd += iOffset;
		m_buf = newBuf;

		// Increment grow count
		m_iGrowCount++;

		return iOffset;
	}

	// BUFFER METHODS
	/**
	 * Get the current position. The position that is returned is the offset
	 * from start of buffer.
	 * 
	 * @return current pos from start
	 */
	public int getPos()
	{
		return m_iCurPos - m_iBufStart;
	}

	/**
	 * Reset the buffer at that pos. A position equals to buffer end position is
	 * possible, thrown an exception when reading.
	 * 
	 * @param pos
	 *            the pos to reset at
	 */
	public void setPos(int pos)
	{
		int iNewPos = m_iBufStart + pos;

		// A position equal to end + 1 is allowed and means nothing is left to read.
		if (iNewPos < m_iBufStart || iNewPos > m_iBufEnd + 1)
			throw new ArrayIndexOutOfBoundsException();

		m_iCurPos = iNewPos;
	}

	/**
	 * Move the position up and return the new position. May be a positive or
	 * negative number of bytes.
	 * 
	 * @param offset
	 *            offset to move on (to left if negative)
	 * @return current pos from start
	 * @throws ArrayIndexOutOfBoundsException
	 *             thrown when not enough room in buffer
	 */
	public int movePos(int offset) throws ArrayIndexOutOfBoundsException
	{
		int iNewPos = m_iCurPos + offset;

		if (iNewPos < m_iBufStart || iNewPos > m_iBufEnd + 1)
			throw new ArrayIndexOutOfBoundsException();
		m_iCurPos = iNewPos;

		return m_iCurPos - m_iBufStart;
	}

	/**
	 * @return Answer the number of bytes remaining
	 */
	public int countRemaining()
	{
		return m_iBufEnd - m_iCurPos + 1;
	}

	/**
	 * Set the current position as the beginning of the data.
	 */
	public void setDataStart()
	{
		m_iDataStart = m_iCurPos;
		m_isDataStartDefined = true;
	}

	/**
	 * Set the current position as the end of the data.
	 */
	public void setDataEnd()
	{
		m_iDataEnd = m_iCurPos;
		m_isDataEndDefined = true;
	}

	/**
	 * Move the start of the buffer to the data start. Useful for creating
	 * nested buffers.
	 */
	public void passUp()
	{
		if (m_isDataStartDefined)
		{
			m_iBufStart = m_iDataStart;
			m_isDataStartDefined = false;
			m_iCurPos = m_iDataStart;
		}
		else
			m_iCurPos = m_iBufStart;

		if (m_isDataEndDefined)
		{
			// The data end marks one past the last byte, so the buffer end is the byte before it.
			m_iBufEnd = m_iDataEnd - 1;
			m_isDataEndDefined = false;
		}
	}

	/**
	 * Move the start of the data to the buffer start and specifies a buffer
	 * area seen by higher business logic. Useful for creating nested buffers.
	 */
	public void passDown()
	{
		if (m_isDataStartDefined)
		{
			m_iDataStart = m_iBufStart;
			m_isDataStartDefined = false;
			m_iCurPos = m_iDataStart;
		}
		else
			m_iCurPos = m_iBufStart;

		if (m_isDataEndDefined)
		{
			// The data end is stored as one past the buffer end, matching the one-past form that
			// setDataEnd records.
			m_iDataEnd = m_iBufEnd + 1;
			m_isDataEndDefined = false;
		}
	}

	/**
	 * A context for the agent invocation. It is filled with the contents
	 * between the current position and the end of the buffer.
	 */
	public class AgentContext
	{
		/**
		 * Initial position from which the agent is initially invoked.
		 */
		private int m_iInitialPos;

		/**
		 * Real end of buffer before the processing of buffer.
		 */
		private int m_iRealEnd;

		/**
		 * Initiate the context.
		 */
		AgentContext()
		{
			m_iInitialPos = m_iCurPos;
			m_iRealEnd = m_iBufEnd;
		}

		/**
		 * Invoke the agent with this context.
		 * 
		 * @param agent
		 *            the agent to be executed
		 * 
		 * @return the result of the agent execution
		 * 
		 * @throws Exception
		 *             thrown by Agent
		 */
		private Object invokeAgent(Agent agent) throws Exception
		{
			// Invoke the agent with this context
			return agent.invoke(this);
		}

		/**
		 * Invoke the agent with this context and a maximum length of treatment.
		 * 
		 * @param agent
		 *            the agent to be executed
		 * @param count
		 *            the maximum number of bytes to process
		 * 
		 * @return the result of the agent execution
		 * 
		 * @throws Exception
		 *             thrown by Agent
		 */
		private Object invokeAgent(Agent agent, int count) throws Exception
		{
			// Initialize
			Object res = null;

			try
			{
				// Limit the buffer if necessary
				if (count < countRemaining())
				{
					// The end is narrowed to count bytes so the agent's reads stop there; for
					// example, with cur 10 and count 4, the end becomes 13.
					m_iBufEnd = m_iCurPos + count - 1;
				}

				// Invoke the agent with this context
				res = agent.invoke(this);
			}
			finally
			{
				// Restore the end position of buffer
				m_iBufEnd = m_iRealEnd;
			}

			return res;
		}

		/**
		 * Replace the contents of the buffer from the initial position up to
		 * the current one with the specified contents. Can be used several
		 * times and the changes in length shift the remaining content.
		 * 
		 * @param bytes
		 *            the array of bytes
		 * @param first
		 *            start index
		 * @param len
		 *            number of bytes to copy
		 */
		public void replace(byte[] bytes, int first, int len)
		{
			// Calculate the size difference between processed size and new size
			int iSizeProc = m_iCurPos - m_iInitialPos;
			int iDelta = len - iSizeProc;

			if (iDelta == 0)
			{
				// same size: simple replace
				System.arraycopy(bytes, first, m_buf, m_iInitialPos, len);
			}
			if (iDelta < 0)
			{
				// smaller: replace and shift
				System.arraycopy(bytes, first, m_buf, m_iInitialPos, len);
				// Shrinking: the tail from the current position up to the real end moves left by
				// -iDelta, closing the gap left by the shorter replacement.
				System.arraycopy(m_buf, m_iCurPos, m_buf, m_iCurPos + iDelta,
						m_iRealEnd - m_iCurPos + 1);
			}
			if (iDelta > 0)
			{
				// bigger: grow if required, shift and replace.
				int iMissing = iDelta - (m_buf.length - m_iRealEnd - 1);
				if (iMissing > 0)
				{
					// Grow the buffer and move the references
					int iShift = growBuffer(iMissing * 2);
					m_iRealEnd += iShift;
					m_iInitialPos += iShift;
				}
				// Growing: the tail is shifted right first so the longer replacement written next
				// does not overwrite bytes not yet moved.
				System.arraycopy(m_buf, m_iCurPos, m_buf, m_iCurPos + iDelta,
						m_iRealEnd - m_iCurPos + 1);
				System.arraycopy(bytes, first, m_buf, m_iInitialPos, len);
			}

			// Update the current position, the end of buffer and the real end of buffer
			m_iCurPos += iDelta;
			// m_iBufEnd and m_iRealEnd both move so that the finally block in invokeAgent(Agent,
			// int) restores the shifted end, not the stale one.
			m_iBufEnd += iDelta;
			m_iRealEnd += iDelta;
			// After a replace the next replace starts from here, so an agent can replace several
			// consecutive segments in one pass.
			m_iInitialPos = m_iCurPos;

			// Move the end of data appropriately
			m_iDataEnd += iDelta;
		}

		/**
		 * @return the buffer
		 */
		public ProtocolBuffer getBuffer()
		{
			return ProtocolBuffer.this;
		}
	}

	/**
	 * invoke an agent on the current buffer context. The processing goes up to
	 * the end of the buffer.
	 * 
	 * @param agent
	 *            the agent to invoke
	 * 
	 * @return the result of the invocation
	 * 
	 * @throws Exception
	 *             forwards exception thrown by Agent
	 */
	public Object invokeAgent(Agent agent) throws Exception
	{
		// Allocate a context and invokes the agent from it
		AgentContext ctx = new AgentContext();
		return ctx.invokeAgent(agent);
	}

	/**
	 * invoke an agent on the current buffer context up to a maximum number of
	 * bytes. Useful for processing only on a determined amount of bytes.
	 * 
	 * @param agent
	 *            the agent to invoke
	 * @param count
	 *            the maximum number of bytes to process
	 * 
	 * @return the result of the invocation
	 * 
	 * @throws Exception
	 *             forwards exception thrown by Agent
	 */
	public Object invokeAgent(Agent agent, int count) throws Exception
	{
		// Allocate a context and invokes the agent from it
		AgentContext ctx = new AgentContext();
		return ctx.invokeAgent(agent, count);
	}

	/**
	 * Changes the growth factor.
	 * 
	 * @param gf
	 *            growth factor in hundredths
	 */
	public void setGrowthFactor(int gf)
	{
		if (gf <= 100)
			throw new IllegalArgumentException("must be > 100");

		m_iGrowthFactor = gf;
	}

	/**
	 * Get the growth factor.
	 * 
	 * @return the growth factor in hundredths
	 */
	public int getGrowthFactor()
	{
		return m_iGrowthFactor;
	}

	/**
	 * Changes the initial size.
	 * 
	 * @param size
	 *            the initial size
	 */
	public void setInitialSize(int size)
	{
		m_iInitialSize = size;
	}

	/**
	 * Get the initial size.
	 * 
	 * @return the initial size
	 */
	public int getInitialSize()
	{
		return m_iInitialSize;
	}

	/**
	 * Get statistics as a string representative value.
	 * 
	 * @return a String containing the statistics
	 */
	public String getStatisticsAsString()
	{
		return "Allocs: " + m_iAllocCount + " Inits:" + m_iInitCount
				+ " Grow: " + m_iGrowCount + " Buf size:"
				+ (m_buf == null ? 0 : m_buf.length);
	}

	/**
	 * Get the number of allocations of buffer.
	 * 
	 * @return the number of allocations of buffer
	 */
	public int getAllocCount()
	{
		return m_iAllocCount;
	}

	/**
	 * Get the number of inits of buffer.
	 * 
	 * @return the number of inits of buffer
	 */
	public int getInitCount()
	{
		return m_iInitCount;
	}

	/**
	 * Get the number of grows of buffer.
	 * 
	 * @return the number of grows of buffer
	 */
	public int getGrowCount()
	{
		return m_iGrowCount;
	}

	/**
	 * Get the size of internal buffer.
	 * 
	 * @return the size of internal buffer
	 */
	public int getInternalBufferSize()
	{
		return m_buf == null ? 0 : m_buf.length;
	}

	/**
	 * Creates a protocol buffer with a string
	 * 
	 * @param s
	 *            the content of the buffer
	 */
	public ProtocolBuffer(String s)
	{
		this();
		// This uses the platform default charset, not m_encoding.
		initUp(s.getBytes());
	}

	/**
	 * Appends a string at the end of the buffer
	 * 
	 * @param s
	 *            the string to append
	 */
	public void append(String s)
	{
		writeTrailerString(s);
	}

	/**
	 * Get the contents as a string.
	 * 
	 * @return the contents as a string
	 */
	@Override
	public String toString()
	{
		// This decodes with the platform default charset, not m_encoding.
		return new String(m_buf, m_iBufStart, this.getSize());
	}

	/**
	 * Get the contents as an ASCII and hexadecimal dump.
	 * 
	 * @param iBytesPerLine
	 *            number of bytes per line
	 * @param iMaxSize
	 *            maximum number of bytes to dump
	 * 
	 * @return the dump, marked when truncated
	 */
	public String toAsciiHexString(int iBytesPerLine, int iMaxSize)
	{
		int iSize = this.getSize();
		int iNb = Math.min(iSize, iMaxSize);
		String strRet = DebugUtilities.toAsciiHexString(
				m_buf, m_iBufStart, iNb, iBytesPerLine);
		// Only the first iMaxSize bytes are dumped, and a marker is added when some are left out.
		if (iNb < iSize)
			strRet += "*** Truncated ***\n";
		return strRet;
	}
	
	
}
