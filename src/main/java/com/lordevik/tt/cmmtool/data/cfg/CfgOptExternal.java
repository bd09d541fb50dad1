/*
 * Option whose value is stored as plain text, reported under the XML name "optionexternal".
 */
package com.lordevik.tt.cmmtool.data.cfg;

public class CfgOptExternal extends CfgOptSingleValue
{
    public final static String XML_NAME="optionexternal";

    public CfgOptExternal(String value)
    {
        super(value);
    }

    public String getXmlName()
    {
        return XML_NAME;
    }
}
