/*
 * Single-choice option whose chosen value is kept as plain text, with XML name "optionchoiceuniq".
 */
package com.lordevik.tt.cmmtool.data.cfg;

public class CfgOptChoiceUniq extends CfgOptSingleValue
{
    public final static String XML_NAME="optionchoiceuniq";

    public CfgOptChoiceUniq(String value)
    {
        super(value);
    }

    public String getXmlName()
    {
        return XML_NAME;
    }
}
