/*
 * Duration option kept as raw text and never parsed here, with XML name "optionduration".
 */
package com.lordevik.tt.cmmtool.data.cfg;

public class CfgOptDuration extends CfgOptSingleValue
{
    public final static String XML_NAME="optionduration";

    public CfgOptDuration(String value)
    {
        super(value);
    }

    public String getXmlName()
    {
        return XML_NAME;
    }
}
