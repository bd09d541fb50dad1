package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts;

import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A model that notifies when any of it's properties are altered
 * 
 * 
 */
public class DefaultChartModel extends AbstractChartModel {

	private static final long serialVersionUID = -6509025916022120551L;
	
	private Map<String,Object> serieNameToValue;	
	private Map<String,Color> serieNameToColor;
	private List<String> fieldPaths;
	private String titleTemplate = "";
	private String dataName = "";
	private String fieldName = "";
	private DateRangeFdp dateRangeFdp;
	
    /**
     * Create an empty datamodel
     */
    public DefaultChartModel()
    {
    	this(0);
    }
    
	/**
     * Create an empty datamodel
     * @param initialCapacity the initial capacity for datapoints
     */
    public DefaultChartModel(int initialCapacity)
    {
    	this(new HashMap<String,Object>(initialCapacity));
    }
    
	/**
     * Create a datamodel with the given series values
     * @param sNameToValue the value of each series, keyed by series name
     */
    public DefaultChartModel(Map<String,Object> sNameToValue)
    {
		// Each setter swaps null for an empty collection, so later code can read the maps and list
		// without null checks; listeners registered later miss these events.
		setFieldPaths(null);
		setSerieNameToValue(sNameToValue);
		setSerieNameToColor(null);
		setDateRangeFdp(null);
    }
    
	public String getChartTitle() {
		
		// An empty model gets an empty title, so the template is not formatted when there is
		// nothing to chart.
		return serieNameToValue.isEmpty() ? 
			    "" : 
		    	buildChartTitle();
	}
	
	public int getSerieCount() {
		return serieNameToValue.size();
	}
	
	public String getSerieName(int serieIndex) {

		String name = null;
		
		// Only the upper bound is checked; a negative index throws ArrayIndexOutOfBoundsException
		// instead of returning null.
		if(serieIndex < serieNameToValue.keySet().size()) {
			// Index order is the map's iteration order; for a HashMap it is unspecified, though
			// keySet and values iterate in the same order while the map is unchanged.
			name = serieNameToValue.keySet().toArray(new String[0])[serieIndex];
		}
		
		return name;
	}
	
	public Object getSerieValue(int serieIndex) {
		
		Object value = null;
		
		if(serieIndex < serieNameToValue.values().size()) {

			// Matches getSerieName(i) only because keys and values of the same unchanged map
			// iterate in step.
			value = serieNameToValue.values().toArray(new Object[0])[serieIndex];
		}
		
		return value;
	}
	
	public Color getSerieColor(int serieIndex) {
		
		Color color = null;
		// Colors are looked up by the name of the series at the given index, so the color map's
		// key order does not matter.
		String name = getSerieName(serieIndex);
		if(name != null) {
			color = serieNameToColor.get(name);
		}
		
		return color;
	}
	
    /**
     * @return the serieNameToValue
     */
    public Map<String, Object> getSerieNameToValue()
    {
        return serieNameToValue;
    }

    /**
     * @param sNameToValue the serieNameToValue to set
     */
    public void setSerieNameToValue(Map<String, Object> sNameToValue)
    {
        // The given map is kept, not copied, so later changes to it skip the change event.
        this.serieNameToValue = (sNameToValue != null ? 
                sNameToValue : 
                new HashMap<String,Object>(0));
        
        // Notifies listeners on every set, even when the same map is passed again.
        fireChartChanged(new ChartModelEvent(this));
    }
    
    /**
     * @return the serieNameToColor
     */
    public Map<String, Color> getSerieNameToColor()
    {
        return serieNameToColor;
    }
    
    /**
     * @param _serieNameToColor the serieNameToColor to set
     */
    public void setSerieNameToColor(Map<String, Color> _serieNameToColor)
    {
        this.serieNameToColor = (_serieNameToColor != null ? 
                _serieNameToColor : 
                new HashMap<String,Color>(0));
        
        fireChartChanged(new ChartModelEvent(this));
    }

    /**
     * @return the fieldPaths
     */
    public List<String> getFieldPaths()
    {
        return fieldPaths;
    }

    /**
     * @param fPaths the fieldPaths to set
     */
    public void setFieldPaths(List<String> fPaths)
    {
        // Unlike the map setters, this fires no change event.
        this.fieldPaths = fPaths != null ? 
                fPaths : 
                new ArrayList<String>();
    }

    /**
     * @return the titleTemplate
     */
    public String getTitleTemplate()
    {
        return titleTemplate;
    }

    /**
     * @param tTemplate the titleTemplate to set
     */
    public void setTitleTemplate(String tTemplate)
    {
        titleTemplate = tTemplate;
    }

    /**
     * @return the dataName
     */
    public String getDataName()
    {
        return dataName;
    }

    /**
     * @param dName the dataName to set
     */
    public void setDataName(String dName)
    {
        dataName = dName;
    }
    
    /**
     * @return the fieldName
     */
    public String getFieldName() {
		return fieldName;
	}

	/**
	 * @param fName the fieldName to set
	 */
	public void setFieldName(String fName) {
		fieldName = fName;
	}
	
	
    /**
     * @param dateFdp date range set
     */
    public void setDateRangeFdp(DateRangeFdp dateFdp)
    {
        this.dateRangeFdp = dateFdp;
    }
    
    /**
     * @return data range object
     */
    public DateRangeFdp getDateRangeFdp()
    {
        return this.dateRangeFdp;
    }

	private String buildChartTitle() {
		// dataName fills {0} and fieldName fills {1}; for example "{0} by {1}" with "Rate" and
		// "Well" gives "Rate by Well". A null template throws NullPointerException.
		return MessageFormat.format(titleTemplate,  new Object[] {dataName, fieldName});
	}
    
}
