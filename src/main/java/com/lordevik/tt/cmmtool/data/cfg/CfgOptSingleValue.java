/*
 * Base for options holding one string value that subclasses read or interpret; toString prints the
 * simple class name and the quoted value, for example CfgOptString="x".
 */
package com.lordevik.tt.cmmtool.data.cfg;

public abstract class CfgOptSingleValue extends CfgOptionDetail
{
    protected String _value="";

    /**
     * The argument replaces the "" default exactly as given, including null.
     */
    public CfgOptSingleValue(String value)
    {
        _value=value;
    }

    public String getValue()
    {
        return _value;
    }

    public void setValue(String value)
    {
        _value=value;
    }

    public String toString()
    {
        StringBuffer sbf= new StringBuffer(50);
        String name=this.getClass().getName();
        return sbf.append(name.substring(name.lastIndexOf(".")+1))
                  .append("=\"").append(_value).append("\"")
                  .toString();
    }
}
