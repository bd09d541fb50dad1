/*
 * Boolean option held as text: isTrue accepts "TRUE" in any case and reads all other text as
 * false, while setValue(boolean) writes uppercase TRUE or FALSE.
 */
package com.lordevik.tt.cmmtool.data.cfg;

public class CfgOptBoolean extends CfgOptSingleValue
{
    public final static String TRUE="TRUE";
    public final static String FALSE="FALSE";

    public final static String XML_NAME="optionboolean";

    public CfgOptBoolean(String value)
    {
        super(value);
    }

    public boolean isTrue()
    {
        return _value.equalsIgnoreCase(TRUE);
    }

    public void setValue(boolean b)
    {
        setValue(b?TRUE:FALSE);
    }

    public String getXmlName()
    {
        return XML_NAME;
    }
}
