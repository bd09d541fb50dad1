package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts;

import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp;

import java.awt.Color;
import java.util.List;
import java.util.Map;

/**
 * Holds the data for one chart: the series values, colors and lists keyed by child name, plus the
 * date range.
 */
public class ChartData
{

    private String m_parentFieldName;
    private String m_childTypeName;
    private String m_dataTypeName;
    /**
     * All maps and lists start null and the setters store the caller's object as given, so callers
     * must check for null and share mutation with the owner.
     */
    private List<String> m_childPaths = null;
    private Map<String, Object> m_childNameToChildValue = null;
    private Map<String, Color> m_childNameToChildColor = null;
    /**
     * Keys are expected to match those in the value and color maps, but nothing here enforces
     * that.
     */
    private Map<String, List<? extends Object>> m_childNameToChildList = null;
    //date range
    private DateRangeFdp m_dateRangeFdp = null;

    /**
     * @return Returns the m_childNameToChildList.
     */
    public Map<String, List<? extends Object>> getChildNameToChildList()
    {
        return m_childNameToChildList;
    }

    /**
     * @param _childNameToChildList The m_childNameToChildList to set.
     */
    public void setChildNameToChildList(Map<String, List<? extends Object>> _childNameToChildList)
    {
        this.m_childNameToChildList = _childNameToChildList;
    }

    /**
     * @return Returns the m_childNameToChildValue.
     */
    public Map<String, Object> getChildNameToChildValue()
    {
        return m_childNameToChildValue;
    }

    /**
     * @param childNameToChildValue The m_childNameToChildValue to set.
     */
    public void setChildNameToChildValue(Map<String, Object> childNameToChildValue)
    {
        this.m_childNameToChildValue = childNameToChildValue;
    }

    /**
     * @return the m_childNameToChildColor
     */
    public Map<String, Color> getChildNameToChildColor()
    {
        return m_childNameToChildColor;
    }

    /**
     * @param _childNameToChildColor the m_childNameToChildColor to set
     */
    public void setChildNameToChildColor(Map<String, Color> _childNameToChildColor)
    {
        this.m_childNameToChildColor = _childNameToChildColor;
    }

    /**
     * @return Returns the childTypeName.
     */
    public String getChildTypeName()
    {
        return m_childTypeName;
    }

    /**
     * @param childTypeName The childTypeName to set.
     */
    public void setChildTypeName(String childTypeName)
    {
        this.m_childTypeName = childTypeName;
    }

    /**
     * @return Returns the dataTypeName.
     */
    public String getDataTypeName()
    {
        return m_dataTypeName;
    }

    /**
     * @param dataTypeName The dataTypeName to set.
     */
    public void setDataTypeName(String dataTypeName)
    {
        this.m_dataTypeName = dataTypeName;
    }

    /**
     * @return Returns the parentFieldName.
     */
    public String getParentFieldName()
    {
        return m_parentFieldName;
    }

    /**
     * @param parentFieldName The parentFieldName to set.
     */
    public void setParentFieldName(String parentFieldName)
    {
        this.m_parentFieldName = parentFieldName;
    }

    /**
     * @return Returns the childPaths.
     */
    public List<String> getChildPaths()
    {
        // Returns the stored list itself, so changes made through it are seen by every holder of
        // this object.
        return m_childPaths;
    }

    /**
     * @param childPaths The childPaths to set.
     */
    public void setChildPaths(List<String> childPaths)
    {
        this.m_childPaths = childPaths;
    }
    
    
    
    /**
     * @return Returns the dateRangeFdp.
     */
    public DateRangeFdp getDateRangeFdp() {
		return m_dateRangeFdp;
	}

	/**
	 * @param dateRangeFdp The dateRangeFdp to set.
	 */
	public void setDateRangeFdp(DateRangeFdp dateRangeFdp) {
		this.m_dateRangeFdp = dateRangeFdp;
	}
	
	

}
