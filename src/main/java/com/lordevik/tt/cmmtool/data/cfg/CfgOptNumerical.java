/*
 * Numeric option stored as text and parsed on every read with the matching wrapper parse method;
 * the setters write the value back with the wrapper's toString. Float and double reads first
 * normalize the decimal separators.
 */
package com.lordevik.tt.cmmtool.data.cfg;

public class CfgOptNumerical extends CfgOptSingleValue
{
    public final static String XML_NAME="optionnumerical";

    public CfgOptNumerical(String value)
    {
        super(value);
    }

    /**
     * Integer reads throw NumberFormatException for text such as "1.5" or for a number outside the
     * type's range.
     */
    public byte getByte()
    {
        return Byte.parseByte(_value);
    }

    public void setByte(byte b)
    {
        setValue(Byte.toString(b));
    }

    public short getShort()
    {
        return Short.parseShort(_value);
    }

    public void setShort(short s)
    {
        setValue(Short.toString(s));
    }

    public int getInt()
    {
        return Integer.parseInt(_value);
    }

    public void setInt(int i)
    {
        setValue(Integer.toString(i));
    }

    public long getLong()
    {
        return Long.parseLong(_value);
    }

    public void setLong(long l)
    {
        setValue(Long.toString(l));
    }

    public float getFloat()
    {
        return Float.parseFloat(manageDots(_value));
    }

    /**
     * Takes a float and stores Float.toString of it, so 1.5f becomes "1.5".
     */
    public void setLong(float f)
    {
        setValue(Float.toString(f));
    }

    public double getDouble()
    {
        return Double.parseDouble(manageDots(_value));
    }

    public void setDouble(double d)
    {
        setValue(Double.toString(d));
    }

    public String getXmlName()
    {
        return XML_NAME;
    }

    /**
     * Example: "1,234.5" becomes "1.234.5" after the comma swap, then every dot after the first is
     * deleted, giving "1.2345". Text without any dot skips the loop.
     */
    private String manageDots(String value)
    {
        // translate ',' decimal separator for floats into '.'
            value= value.replace(',','.');

        // avoid several '.'
         StringBuffer sbf= new StringBuffer(value);
         int first= sbf.indexOf(".");
         int second;

         while ((second=sbf.indexOf(".",first+1)) != -1)
             sbf.delete(second, second+1);

        return sbf.toString();
    }

}
