/*
 * Decodes the CDR bytes that IdlHelper passes to a generated helper's read method. The constructor
 * takes the byte order from the first octet, and every typed read goes through next, which aligns
 * the position, checks the bounds and assembles the value in that order. Unsigned IDL types share
 * the Java types and bit patterns of the signed ones, strings and arrays are built from single
 * reads, and object references, type codes and anys fail with NO_IMPLEMENT.
 */
package com.lordevik.tt.cmmtool.translator;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.TypeCode;

/**
 * Reads IDL values from a CDR encapsulation: a first octet giving the byte order (0 big endian,
 * 1 little endian), then the values, each aligned on its size from the start of the buffer.
 */
class CdrInputStream extends org.omg.CORBA.portable.InputStream
{
    private final byte[] m_buf;
    /**
     * Index of the next unread byte; it starts at 1, just after the byte-order octet, and only
     * grows.
     */
    private int m_pos;
    private final boolean m_little;

    CdrInputStream(byte[] buf)
    {
        // A buffer needs at least the byte-order octet, so empty or null input fails with MARSHAL
        // before any field is set.
        if (buf == null || buf.length == 0) {
            throw new MARSHAL("empty CDR encapsulation");
        }
        m_buf = buf;
        // Only the lowest bit of the first octet counts, so 0 or 2 read big endian and 1 or 3 read
        // little endian.
        m_little = (buf[0] & 1) != 0;
        m_pos = 1;
    }

    private void align(int size)
    {
        // Rounds the position up to a multiple of size, with offsets counted from the start of the
        // buffer, flag octet included; at position 1, a 4-byte read moves to (1 + 3) / 4 * 4 = 4,
        // skipping three padding bytes.
        m_pos = (m_pos + size - 1) / size * size;
    }

    private long next(int size)
    {
        align(size);
        // The check comes after aligning, so padding that runs past the end also fails with
        // MARSHAL.
        if (m_pos + size > m_buf.length) {
            throw new MARSHAL("end of CDR data at " + m_pos);
        }
        long v = 0;
        for (int i = 0; i < size; i++) {
            // Builds the value most significant byte first; in little endian the bytes are taken
            // from last to first, so 01 02 reads as 0x0201 there and as 0x0102 in big endian.
            int b = m_buf[m_pos + (m_little ? size - 1 - i : i)] & 0xff;
            v = (v << 8) | b;
        }
        m_pos += size;
        return v;
    }

    public boolean read_boolean()
    {
        return next(1) != 0;
    }

    public char read_char()
    {
        return (char) next(1);
    }

    public char read_wchar()
    {
        return (char) next(2);
    }

    public byte read_octet()
    {
        return (byte) next(1);
    }

    public short read_short()
    {
        return (short) next(2);
    }

    public short read_ushort()
    {
        // The 16 bits are kept as they are, so ushort values above 32767 come back as negative
        // shorts.
        return (short) next(2);
    }

    public int read_long()
    {
        return (int) next(4);
    }

    public int read_ulong()
    {
        return (int) next(4);
    }

    public long read_longlong()
    {
        return next(8);
    }

    public long read_ulonglong()
    {
        return next(8);
    }

    public float read_float()
    {
        return Float.intBitsToFloat((int) next(4));
    }

    public double read_double()
    {
        return Double.longBitsToDouble(next(8));
    }

    /** a string is its length with the final NUL, its characters, then the NUL */
    public String read_string()
    {
        int len = read_ulong();
        // len counts the final NUL, so 0 is never valid; a length with the top bit set is negative
        // as an int and fails too, as does one running past the buffer.
        if (len <= 0 || m_pos + len > m_buf.length) {
            throw new MARSHAL("bad CDR string length " + len);
        }
        StringBuffer sbf = new StringBuffer(len);
        // Copies len - 1 bytes, one char per byte, leaving out the NUL; the position then moves
        // past all len bytes, NUL included.
        for (int i = 0; i < len - 1; i++) {
            sbf.append((char) (m_buf[m_pos + i] & 0xff));
        }
        m_pos += len;
        return sbf.toString();
    }

    public String read_wstring()
    {
        // Here the length counts characters, not bytes, and each character is a 2-byte read
        // aligned on its own; zero characters are skipped rather than kept.
        int len = read_ulong();
        StringBuffer sbf = new StringBuffer(len);
        for (int i = 0; i < len; i++) {
            char c = read_wchar();
            if (c != 0) {
                sbf.append(c);
            }
        }
        return sbf.toString();
    }

    public void read_boolean_array(boolean[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++) value[offset + i] = read_boolean();
    }

    public void read_char_array(char[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++) value[offset + i] = read_char();
    }

    public void read_wchar_array(char[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++) value[offset + i] = read_wchar();
    }

    public void read_octet_array(byte[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++) value[offset + i] = read_octet();
    }

    public void read_short_array(short[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++) value[offset + i] = read_short();
    }

    public void read_ushort_array(short[] value, int offset, int length)
    {
        read_short_array(value, offset, length);
    }

    public void read_long_array(int[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++) value[offset + i] = read_long();
    }

    public void read_ulong_array(int[] value, int offset, int length)
    {
        read_long_array(value, offset, length);
    }

    public void read_longlong_array(long[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++) value[offset + i] = read_longlong();
    }

    public void read_ulonglong_array(long[] value, int offset, int length)
    {
        read_longlong_array(value, offset, length);
    }

    public void read_float_array(float[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++) value[offset + i] = read_float();
    }

    public void read_double_array(double[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++) value[offset + i] = read_double();
    }

    public org.omg.CORBA.Object read_Object()
    {
        throw new NO_IMPLEMENT("object references are not part of the tool's files");
    }

    public TypeCode read_TypeCode()
    {
        throw new NO_IMPLEMENT("type codes are not part of the tool's files");
    }

    public Any read_any()
    {
        throw new NO_IMPLEMENT("anys are not part of the tool's files");
    }
}
