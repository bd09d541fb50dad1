/*
 * File option whose value is kept as plain text, with XML name "optionfile".
 */
package com.lordevik.tt.cmmtool.data.cfg;

public class CfgOptFile extends CfgOptSingleValue
{
    public final static String XML_NAME="optionfile";

    public CfgOptFile(String value)
    {
        super(value);
    }

    public String getXmlName()
    {
        return XML_NAME;
    }
}
