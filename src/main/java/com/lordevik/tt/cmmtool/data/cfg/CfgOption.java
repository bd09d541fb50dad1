/*
 * Named option with a marked flag and one detail object that holds its typed value; the flag can
 * be set from a boolean or from "TRUE"/"FALSE" text.
 */
package com.lordevik.tt.cmmtool.data.cfg;

public class CfgOption
{
    private String _name="";
    private boolean _marked=false;

    public final static String TRUE="TRUE";
    public final static String FALSE="FALSE";

    private CfgOptionDetail _optionDetail=null;

    public CfgOption()
    {
    }

    public CfgOption(String name)
    {
        _name=name;
    }

    public CfgOption(String name, boolean marked)
    {
        this(name);
        _marked=marked;
    }

    /**
     * A null marked string counts as true; otherwise only "TRUE" in any case marks the option.
     */
    public CfgOption(String name, String marked)
    {
        this(name, ((marked==null)?true:marked.equalsIgnoreCase(TRUE)));
    }

    public boolean isMarked()
    {
        return _marked;
    }

    public String getMarked()
    {
        return (_marked?TRUE:FALSE);
    }

    public String getName()
    {
        return _name;
    }

    public void setMarked(boolean marked)
    {
        _marked=marked;
    }

    /**
     * Unlike the constructor, this method throws on a null string instead of treating it as true.
     */
    public void setMarked(String marked)
    {
        _marked= (marked.equalsIgnoreCase(TRUE));
    }

    /**
     * A null name is ignored, so the previous name, which is "" by default, stays.
     */
    public void setName(String name)
    {
        if (name!=null)
            _name=name;
    }

    /**
     * For example, an unmarked "opt" with a CfgOptString "v" prints: opt NOT Marked CfgOption =>
     * CfgOptString="v". A missing detail prints "null".
     */
    public String toString()
    {
        StringBuffer sbf= new StringBuffer(50);
        return sbf.append(_name)
                  .append(_marked?"":" NOT").append(" Marked CfgOption")
                  .append(" => ").append(_optionDetail).toString();
    }

    public CfgOptionDetail getOptionDetail()
    {
        return _optionDetail;
    }

    public void setOptionDetail(CfgOptionDetail optionDetail)
    {
        _optionDetail=optionDetail;
    }
}
