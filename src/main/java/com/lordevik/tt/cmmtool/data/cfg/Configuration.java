/*
 * Top of a configuration tree: descriptive string attributes such as name, tool, author and
 * license number, plus top-level CfgComponents kept by name in insertion order. clear walks every
 * component depth-first and resets flags and option values while keeping the tree's shape and the
 * attributes. toString prints the attributes and adds the full component tree only when the class
 * logger allows FINE.
 */
package com.lordevik.tt.cmmtool.data.cfg;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Configuration
{
    private static Logger _log= Logger.getLogger("com.lordevik.tt.cmmtool.data.cfg.Configuration");

    /**
     * Text forms used for the error attribute, which has no setter and is set only by the full
     * constructor.
     */
    public static final String ERROR_TRUE= "true";
    public static final String ERROR_FALSE= "false";

    /**
     * All attributes start as "", so the no-argument constructor gives empty values rather than
     * null; the full constructor and the setters may store null.
     */
    private String _name="";
    private String _label="";
    private String _packagename="";
    private String _packageversion="";
    private String _toolname="";
    private String _toolversion="";
    private String _author="";
    private String _date="";
    private String _error="";
    private String _signature="";
    private String _key="";
    private String _licensenumber="";

    /**
     * Keyed by component name; adding a component whose name is already present replaces the
     * earlier one in its original position.
     */
    private LinkedHashMap _cfgComponents= new LinkedHashMap();


    public Configuration()
    {
    }

    public Configuration(String name, String label, String packagename, String packageversion,
            String toolname, String toolversion, String author,
            String date, String error, String signature, String key,
            String licensenumber)
    {
        this();
        _name=name;
        _label=label;
        _packagename=packagename;
        _packageversion=packageversion;
        _toolname=toolname;
        _toolversion=toolversion;
        _author=author;
        _date=date;
        _error=error;
        // A null error becomes "false"; any other value, even one that matches neither constant,
        // is kept as given.
        if (error==null) _error=ERROR_FALSE;
        _signature=signature;
        _key=key;
        _licensenumber=licensenumber;
    }

    public void addComponent(CfgComponent cfgComp)
    {
        _cfgComponents.put(cfgComp.getName(), cfgComp);
    }

    /**
     * Removes whatever component is stored under the given component's name and returns false if
     * there was none.
     */
    public boolean removeComponent(CfgComponent cfgComp)
    {
        if ( (_cfgComponents.remove(cfgComp.getName())) != null)
        {
            return true;
        }
        return false;
    }

    public CfgComponent getComponent(String cfgCompName)
    {
        return (CfgComponent)_cfgComponents.get(cfgCompName);
    }

    /**
     * Returns the map's live values view in insertion order, not a copy.
     */
    public Collection getComponents()
    {
        return _cfgComponents.values();
    }

    public String getAuthor()
    {
        return _author;
    }

    public String getDate()
    {
        return _date;
    }

    public String getError()
    {
        return _error;
    }

    public String getKey()
    {
        return _key;
    }

    public String getLabel()
    {
        return _label;
    }

    public String getLicensenumber()
    {
        return _licensenumber;
    }

    public String getName()
    {
        return _name;
    }

    public String getPackagename()
    {
        return _packagename;
    }

    public String getPackageversion()
    {
        return _packageversion;
    }

    public String getSignature()
    {
        return _signature;
    }

    public String getToolname()
    {
        return _toolname;
    }

    public String getToolversion()
    {
        return _toolversion;
    }

    public void setAuthor(String author)
    {
        _author=author;
    }

    public void setDate(String date)
    {
        _date=date;
    }

    public void setKey(String key)
    {
        _key=key;
    }

    public void setLabel(String label)
    {
        _label=label;
    }

    public void setLicensenumber(String licensenumber)
    {
        _licensenumber=licensenumber;
    }

    public void setName(String name)
    {
        _name=name;
    }

    public void setPackagename(String packagename)
    {
        _packagename=packagename;
    }

    public void setPackageversion(String packageversion)
    {
        _packageversion=packageversion;
    }

    public void setSignature(String signature)
    {
        _signature=signature;
    }

    public void setToolname(String toolname)
    {
        _toolname=toolname;
    }

    public void setToolversion(String toolversion)
    {
        _toolversion=toolversion;
    }

    /**
     * Only components and options are reset; name, label, author and the other attributes keep
     * their values.
     */
    public void clear()
    {
        clearImpl(this);
    }

    /**
     * Takes either this Configuration or a CfgComponent and picks which child collection to walk;
     * any other object type would fail the cast. Each child is set to not viewed, each of its
     * options is unmarked, list values are emptied and single values are set to "". The child's
     * own children are then cleared recursively, so the whole tree is reset depth-first.
     */
    private void clearImpl(Object o)
    {
        Iterator iter;
        if (o instanceof Configuration)
        {
            iter = ( (Configuration)o).getComponents().iterator();
        }
        else
        {
            iter = ( (CfgComponent)o).getComponents().iterator();
        }
        while (iter.hasNext())
        {
            CfgComponent comp = (CfgComponent)iter.next();
            comp.setStateView(false);
            Iterator optionIter = comp.getOptions().iterator();
            while (optionIter.hasNext())
            {
                CfgOption option = (CfgOption)optionIter.next();
                option.setMarked(false);
                CfgOptionDetail detail = option.getOptionDetail();
                if (detail instanceof CfgOptMultipleValues)
                {
                    CfgOptMultipleValues multi = (CfgOptMultipleValues)detail;
                    multi.removeAllValues();
                }
                else
                {
                    // Details of any other kind, and a null detail, fail both instanceof tests and
                    // keep their value.
                    if (detail instanceof CfgOptSingleValue)
                    {
                        CfgOptSingleValue single = (CfgOptSingleValue)detail;
                        single.setValue("");
                    }
                }
            }
            clearImpl(comp);
        }
    }

    /**
     * Prints each attribute on its own indented line after a "Configuration :" header; null values
     * show as "null".
     */
    public String attributesToString()
    {
        StringBuffer sbf = new StringBuffer(500);
        return sbf.append("Configuration :")
                  .append("\n  name = ").append(_name)
                  .append("\n  label = ").append(_label)
                  .append("\n  packagename = ").append(_packagename)
                  .append("\n  packageversion = ").append(_packageversion)
                  .append("\n  toolname = ").append(_toolname)
                  .append("\n  toolversion = ").append(_toolversion)
                  .append("\n  author = ").append(_author)
                  .append("\n  date = ").append(_date)
                  .append("\n  error = ").append(_error)
                  .append("\n  signature = ").append(_signature)
                  .append("\n  key = ").append(_key)
                  .append("\n  licensenumber = ").append(_licensenumber)
                  .toString();
    }

    public String toString()
    {
        StringBuffer sbf = new StringBuffer(500);
        // At FINE or finer, each top-level component follows the attributes after a separator line
        // and prints its whole subtree. At coarser levels only the attributes and a hint to lower
        // the level are written.
        if (_log.isLoggable(Level.FINE))
        {
            sbf.append(attributesToString());
            Iterator comps=_cfgComponents.values().iterator();
            while (comps.hasNext())
                sbf.append("\n ------------------->\n").append(comps.next());
        }
        else
            sbf.append(attributesToString()).append("\n Set Logger level to FINE or below for more on this Conf");
        return sbf.toString();
    }

}
