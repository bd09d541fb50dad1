/*
 * Base for options holding several string values in an ordered list that allows duplicates;
 * subclasses supply the XML names for the option and for its items.
 */
package com.lordevik.tt.cmmtool.data.cfg;

import java.util.Iterator;
import java.util.LinkedList;

public abstract class CfgOptMultipleValues extends CfgOptionDetail
{
    private LinkedList valueList= new LinkedList();

    public CfgOptMultipleValues()
    {
        super();
    }

    public void addValue(String value)
    {
        valueList.add(value);
    }

    public boolean containsValue(String value)
    {
        return valueList.contains(value);
    }

    /**
     * @param value
     * @return false if the value was not presents into the Option Value List
     */
    public boolean removeValue(String value)
    {
        // LinkedList.remove drops only the first equal entry, so a value added twice needs two
        // removals.
        return valueList.remove(value);
    }

    public void removeAllValues()
    {
        valueList.clear();
    }

    public String[] getValues()
    {
        // Copies the values into a new array, so changing the result leaves the list untouched.
        return (String[])valueList.toArray(new String[valueList.size()]);
    }

    public abstract String getItemXmlName();

    /**
     * With values a and b in a CfgOptList the text is "CfgOptList, values=[a, b]"; with no values
     * it is "CfgOptList, values=[]".
     */
    public String toString()
    {
        StringBuffer sbf= new StringBuffer(50);
        String name=this.getClass().getName();
        sbf.append(name.substring(name.lastIndexOf(".")+1)).append(", values=[");
        Iterator iter = valueList.iterator();
        while(iter.hasNext())
        {
            sbf.append(iter.next()).append(", ");
        }
        // drop the trailing separator, if any value was written
        if (!valueList.isEmpty())
            sbf.delete(sbf.length()-2, sbf.length());
        return sbf.append("]").toString();
    }
}
