/*
 * Option holding a computed value as unparsed text, reported under the XML name "optioncomputed".
 */
package com.lordevik.tt.cmmtool.data.cfg;

public class CfgOptComputed extends CfgOptSingleValue
{
    public final static String XML_NAME="optioncomputed";

    public CfgOptComputed(String value)
    {
        super(value);
    }

    public String getXmlName()
    {
        return XML_NAME;
    }
}
