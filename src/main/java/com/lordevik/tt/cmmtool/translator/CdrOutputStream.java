/*
 * Encodes, always big endian, the values that a generated helper's write method passes in for
 * IdlHelper.write. The constructor writes the byte-order octet, and each numeric write goes
 * through put, which pads with zero bytes to the value's size and then emits the value from its
 * highest byte down. The resulting bytes, flag octet included, are what CdrInputStream decodes, so
 * both sides align the same way.
 */
package com.lordevik.tt.cmmtool.translator;

import java.io.ByteArrayOutputStream;

import org.omg.CORBA.Any;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.TypeCode;

/**
 * Writes IDL values as a big endian CDR encapsulation, the form CdrInputStream reads.
 */
class CdrOutputStream extends org.omg.CORBA.portable.OutputStream
{
    /**
     * Holds every byte written so far; its size is also the current offset that alignment is
     * measured from.
     */
    private final ByteArrayOutputStream m_buf = new ByteArrayOutputStream();

    CdrOutputStream()
    {
        m_buf.write(0); // big endian
    }

    byte[] toByteArray()
    {
        return m_buf.toByteArray();
    }

    private void put(long v, int size)
    {
        // Pads from the start of the buffer, with the flag octet as byte 0, as CdrInputStream
        // does; writing a long 1 as the first value gives the flag 00, three zero bytes, then 00
        // 00 00 01.
        while (m_buf.size() % size != 0) {
            m_buf.write(0);
        }
        for (int i = size - 1; i >= 0; i--) {
            // ByteArrayOutputStream.write keeps only the low 8 bits, so each shift emits one byte,
            // highest first; a negative octet or short is sign-extended to long, but only its own
            // bytes are written.
            m_buf.write((int) (v >>> (8 * i)));
        }
    }

    public org.omg.CORBA.portable.InputStream create_input_stream()
    {
        // The reader gets a copy of the bytes written so far, so later writes do not reach it.
        return new CdrInputStream(toByteArray());
    }

    public void write_boolean(boolean value)
    {
        put(value ? 1 : 0, 1);
    }

    public void write_char(char value)
    {
        put(value, 1);
    }

    public void write_wchar(char value)
    {
        put(value, 2);
    }

    public void write_octet(byte value)
    {
        put(value, 1);
    }

    public void write_short(short value)
    {
        put(value, 2);
    }

    public void write_ushort(short value)
    {
        put(value, 2);
    }

    public void write_long(int value)
    {
        put(value, 4);
    }

    public void write_ulong(int value)
    {
        put(value, 4);
    }

    public void write_longlong(long value)
    {
        put(value, 8);
    }

    public void write_ulonglong(long value)
    {
        put(value, 8);
    }

    public void write_float(float value)
    {
        put(Float.floatToIntBits(value), 4);
    }

    public void write_double(double value)
    {
        put(Double.doubleToLongBits(value), 8);
    }

    public void write_string(String value)
    {
        // The length counts the final NUL, so "ab" is written as 3, 'a', 'b', 0; each char keeps
        // only its low byte.
        write_ulong(value.length() + 1);
        for (int i = 0; i < value.length(); i++) {
            m_buf.write(value.charAt(i));
        }
        m_buf.write(0);
    }

    public void write_wstring(String value)
    {
        // Unlike write_string, no NUL is added and the length counts characters, which is the form
        // read_wstring expects.
        write_ulong(value.length());
        for (int i = 0; i < value.length(); i++) {
            write_wchar(value.charAt(i));
        }
    }

    public void write_boolean_array(boolean[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++) write_boolean(value[offset + i]);
    }

    public void write_char_array(char[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++) write_char(value[offset + i]);
    }

    public void write_wchar_array(char[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++) write_wchar(value[offset + i]);
    }

    public void write_octet_array(byte[] value, int offset, int length)
    {
        // Octets need no alignment, so the bytes are copied straight in.
        m_buf.write(value, offset, length);
    }

    public void write_short_array(short[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++) write_short(value[offset + i]);
    }

    public void write_ushort_array(short[] value, int offset, int length)
    {
        write_short_array(value, offset, length);
    }

    public void write_long_array(int[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++) write_long(value[offset + i]);
    }

    public void write_ulong_array(int[] value, int offset, int length)
    {
        write_long_array(value, offset, length);
    }

    public void write_longlong_array(long[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++) write_longlong(value[offset + i]);
    }

    public void write_ulonglong_array(long[] value, int offset, int length)
    {
        write_longlong_array(value, offset, length);
    }

    public void write_float_array(float[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++) write_float(value[offset + i]);
    }

    public void write_double_array(double[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++) write_double(value[offset + i]);
    }

    public void write_Object(org.omg.CORBA.Object value)
    {
        throw new NO_IMPLEMENT("object references are not part of the tool's files");
    }

    public void write_TypeCode(TypeCode value)
    {
        throw new NO_IMPLEMENT("type codes are not part of the tool's files");
    }

    public void write_any(Any value)
    {
        throw new NO_IMPLEMENT("anys are not part of the tool's files");
    }
}
