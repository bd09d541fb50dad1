/*
 * Date option kept as raw text and never parsed here, with XML name "optiondate".
 */
package com.lordevik.tt.cmmtool.data.cfg;

public class CfgOptDate extends CfgOptSingleValue
{
    public final static String XML_NAME="optiondate";

    public CfgOptDate(String value)
    {
        super(value);
    }

    public String getXmlName()
    {
        return XML_NAME;
    }
}
