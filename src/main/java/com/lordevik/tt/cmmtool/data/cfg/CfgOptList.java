/*
 * List option that stores its items in the inherited ordered list; its XML name is "optionlist"
 * and each item is named "listitem".
 */
package com.lordevik.tt.cmmtool.data.cfg;

public class CfgOptList extends CfgOptMultipleValues
{
    public final static String XML_NAME="optionlist";
    public static final String ITEM_XML_NAME="listitem";


    public CfgOptList()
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
