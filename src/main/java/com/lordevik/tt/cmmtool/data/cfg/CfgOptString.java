/*
 * String option whose value is stored unchanged, with XML name "optionstring".
 */
package com.lordevik.tt.cmmtool.data.cfg;

public class CfgOptString extends CfgOptSingleValue
{
    public final static String XML_NAME="optionstring";

    public CfgOptString(String value)
    {
        super(value);
    }

    public String getXmlName()
    {
        return XML_NAME;
    }
}
