/*
 * Models one node of a configuration tree: a named component that holds child components and
 * options in name-keyed maps kept in insertion order, plus a viewed flag. toString walks the tree
 * recursively and prints each option and child on its own path-prefixed line. The typed getters
 * fetch an option by name and cast its detail to read the value.
 */
package com.lordevik.tt.cmmtool.data.cfg;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class CfgComponent
{
    /**
     * Keyed by component name, so adding a second component with the same name replaces the first
     * one but keeps the first one's position.
     */
    private LinkedHashMap _cfgComponents= new LinkedHashMap();
    private LinkedHashMap _cfgOptions= new LinkedHashMap();
    private String _name=null;
    private boolean _stateView=false;

    public final static String TRUE="TRUE";
    public final static String FALSE="FALSE";
    
    public CfgComponent(String name)
    {
        _name=name;
    }
    
    public CfgComponent(String name, boolean stateView)
    {
        this(name);
        _stateView=stateView;
    }
    
    /**
     * Only "TRUE" in any letter case turns the flag on; any other text gives false, and a null
     * string throws.
     */
    public CfgComponent(String name, String stateView)
    {
        this(name, stateView.equalsIgnoreCase(TRUE));
    }

    public void addComponent(CfgComponent cfgComp)
    {
        _cfgComponents.put(cfgComp.getName(), cfgComp);
    }
    
    /**
     * Lookup is by name, so any component with the same name removes the stored one.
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
     * Returns the map's live values view, so removals made through it change this component.
     */
    public Collection getComponents()
    {
        return _cfgComponents.values();
    }
    
    public void addOption(CfgOption cfgOpt)
    {
        _cfgOptions.put(cfgOpt.getName(), cfgOpt);
    }
    
    public boolean removeOption(CfgOption cfgOpt)
    {
        if ( (_cfgOptions.remove(cfgOpt.getName())) != null)
        {
            return true;
        }
        return false;
    }
    
    public CfgOption getOption(String cfgOptName)
    {
        return (CfgOption)_cfgOptions.get(cfgOptName);
    }
    
    public Collection getOptions()
    {
        return _cfgOptions.values();
    }
    
    public String getName()
    {
        return _name;
    }
    
    public boolean isStateView()
    {
        return _stateView;
    }
    
    public String getStateView()
    {
        return (_stateView?TRUE:FALSE);
    }
    
    public void setName(String name)
    {
        _name=name;
    }

    public void setStateView(boolean stateView)
    {
        _stateView=stateView;
    }

    public void setStateView(String stateView)
    {
        _stateView= (stateView.equalsIgnoreCase(TRUE));
    }

    public String toString()
    {
        return toString("");
    }

    /**
     * For a viewed component A with one option and a child B, given prefix "", the output is "A
     * Viewed CfgComponent", then "/A/" plus the option, then "/A/" plus B's own text, whose lines
     * are prefixed "/A/B".
     */
    public String toString(String prefix)
    {
        StringBuffer sbf = new StringBuffer(50);
        sbf.append(_name).append(_stateView?"":" NOT").append(" Viewed CfgComponent");
        Iterator iter = _cfgOptions.values().iterator();
        while(iter.hasNext())
        {
            sbf.append("\n").append(prefix).append("/").append(_name).append("/").append(iter.next());
        }
        iter = _cfgComponents.values().iterator();
        while(iter.hasNext())
        {
            sbf.append("\n").append(prefix).append("/").append(_name).append("/")
                .append(((CfgComponent)iter.next()).toString(prefix+"/"+_name));
        }
        return sbf.toString();
    }
    
    /**
     * The option must exist and must hold a CfgOptBoolean detail; a missing name gives a
     * NullPointerException and any other detail type gives a ClassCastException.
     */
    public boolean getOptBoolean(String optName)
    {
        return ((CfgOptBoolean)getOption(optName).getOptionDetail()).isTrue();
    }

    /**
     * Parses the stored text with Integer.parseInt, so text that is not an integer throws
     * NumberFormatException.
     */
    public int getOptNumerical(String optName)
    {
        return ((CfgOptNumerical)getOption(optName).getOptionDetail()).getInt();
    }

    public String getOptChoiceUniq(String optName)
    {
        return ((CfgOptChoiceUniq)getOption(optName).getOptionDetail()).getValue();
    }
    
}
