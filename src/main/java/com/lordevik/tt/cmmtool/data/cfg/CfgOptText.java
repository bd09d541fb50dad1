/*
 * Text option whose value is stored unchanged, reported under the XML name "optiontext".
 */
package com.lordevik.tt.cmmtool.data.cfg;

public class CfgOptText extends CfgOptSingleValue
{
    public final static String XML_NAME="optiontext";

    public CfgOptText(String value)
    {
        super(value);
    }

    public String getXmlName()
    {
        return XML_NAME;
    }
}
