/*
 * Multiple-choice option whose values live in the inherited list; it reports
 * "optionchoicemultiple" as its XML name and "listvalue" as the name of each item.
 */
package com.lordevik.tt.cmmtool.data.cfg;

public class CfgOptChoiceMultiple extends CfgOptMultipleValues
{

    public final static String XML_NAME="optionchoicemultiple";
    public static final String ITEM_XML_NAME="listvalue";

    public CfgOptChoiceMultiple()
    {
        super();
    }

    public String getXmlName()
    {
        return XML_NAME;
    }

    public String getItemXmlName()
    {
        return ITEM_XML_NAME;
    }
}
