/*
 * Holds the week-table lines of one surveillance section, keyed by line name, and serializes them
 * for SurveillanceObject. The names list fixes which lines are written and in what order, while
 * the map holds the line for each name. A line is therefore emitted only when its name is in the
 * list and a line has been put for it. getWeekTableSize gives the length SurveillanceObject uses
 * for its header offsets, whatever lines are actually stored.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance;

import com.lordevik.tt.genSrv.Components.Utilities.MiscMethods;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.ElementValue;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.EnforcementElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.IValidableTariffElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.WeekTableLine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SurveillanceWeekTable implements Serializable, IValidableTariffElement{

private static final long serialVersionUID = 5680468873356264752L;

/**
 * Shared default line name; every new table starts with it as the only entry of the names list.
 */
public static final SurveillanceWeekTableLineName SURVEILLANCE_LEVEL  = new SurveillanceWeekTableLineName("Surveillance Level", EnforcementElement.class);
 
  /**
   * Public and mutable: adding or reordering names here changes what getProtocolBuffer writes.
   */
  public List<SurveillanceWeekTableLineName> m_namesList;
	protected Map<SurveillanceWeekTableLineName, WeekTableLine> m_map = new HashMap<SurveillanceWeekTableLineName, WeekTableLine>();
	
	public SurveillanceWeekTable(){
	   m_namesList = new ArrayList<SurveillanceWeekTableLineName>();
	   m_namesList.add(SURVEILLANCE_LEVEL);
  }
	
	/**
	 * Accepts every table and adds nothing to problems.
	 */
	@Override
    public boolean isValid(List<String> problems) {
		return true;
	}
	
	/**
	 * When an equal name (same text and element class) is already listed, the listed instance
	 * becomes the key. Otherwise the given name is stored as it is, but a name missing from the
	 * list is never serialized.
	 */
	public void putLine(SurveillanceWeekTableLineName weekTableLineName, WeekTableLine weekTableLine) {
        int ind = m_namesList.indexOf(weekTableLineName);
        if (ind != -1) {
            m_map.put(m_namesList.get(ind), weekTableLine);
        } else {
            m_map.put(weekTableLineName, weekTableLine);
        }
	}
	
    public WeekTableLine getLine(SurveillanceWeekTableLineName weekTableLineName) {
         return m_map.get(weekTableLineName);
    }
	
	/**
	 * Seven weekdays, plus one for each special-day option, plus two: 11 with both options set, 9
	 * with neither. The stored lines are not consulted.
	 */
	public int getWeekTableSize(SurveillanceObject surveillanceObject){

	    int daysNb = 7;
	    
        if(surveillanceObject.hasPublicHolidays()){
        	daysNb ++;
        }
        
        if(surveillanceObject.hasCommercialDays()){
        	daysNb++;
        }

		return daysNb + 2;
	}
	
	 /**
	  * Walks the names list in order. A name with text "** EndOfPark" writes byte 254, and any
	  * other name writes its line's buffer when one is stored and is skipped otherwise. The buffer
	  * always ends with 254 then 255, even when no line is written.
	  */
	 public ProtocolBuffer getProtocolBuffer(){
	    ProtocolBuffer buff = new ProtocolBuffer("");
	    
	    Iterator<SurveillanceWeekTableLineName> iter = m_namesList.iterator();
	    
	    
	    while (iter.hasNext()) {
	      SurveillanceWeekTableLineName wtlName = iter.next();
	      
	      if("** EndOfPark".equals(wtlName.getText())){
	        buff.writeTrailerUByte(254);
	      }
	      else if(m_map.get(wtlName) != null){
	    	    buff.writeTrailerFromBuffer(m_map.get(wtlName).getProtocolBuffer(), -1, true);    	
	      }
	    }
	    buff.writeTrailerUByte(254);
        buff.writeTrailerUByte(255);  
        
        return buff;
	  }
	
	public Iterator<SurveillanceWeekTableLineName> getLineNameIterator() {
      return m_namesList.iterator();
    }
	
	@Override
    public String toString() {
        return m_map.toString();
    }
    
    /**
     * Line name pairing a display text with the ElementValue subclass its line holds; equality and
     * hash cover both fields, which the map and the indexOf in putLine rely on.
     */
    public static class SurveillanceWeekTableLineName implements Serializable, IValidableTariffElement {
        
        private static final long serialVersionUID = 367148753308975434L;
        private String m_name;
        private Class<? extends ElementValue> m_type;
    	
    	
    	public SurveillanceWeekTableLineName(String text, Class<? extends ElementValue> type) {
    		m_name = text;
    		m_type = type;
    	}
    	
    	public String getText() {
    		return m_name;
    	}
    	    	
    	public String getTypeOfElementAsString() {
           return MiscMethods.shortClassName(m_type);
        }
    	
    	public Class<? extends ElementValue> getTypeOfElementAsClass() {
         return m_type;
        }

        @Override
        public boolean isValid(List<String> problems) {
          return true;
        }
	    
	    @Override
        public String toString() {
            return m_name;
        }


		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((m_name == null) ? 0 : m_name.hashCode());
			result = prime * result
					+ ((m_type == null) ? 0 : m_type.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			SurveillanceWeekTableLineName other = (SurveillanceWeekTableLineName) obj;
			if (m_name == null) {
				if (other.m_name != null)
					return false;
			} else if (!m_name.equals(other.m_name))
				return false;
			if (m_type == null) {
				if (other.m_type != null)
					return false;
			} else if (!m_type.equals(other.m_type))
				return false;
			return true;
		}        
    }

	/**
	 * Hash and equality cover both the map and the names list, so two tables with the same lines
	 * but differently ordered names are not equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((m_map == null) ? 0 : m_map.hashCode());
		result = prime * result
				+ ((m_namesList == null) ? 0 : m_namesList.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SurveillanceWeekTable other = (SurveillanceWeekTable) obj;
		if (m_map == null) {
			if (other.m_map != null)
				return false;
		} else if (!m_map.equals(other.m_map))
			return false;
		if (m_namesList == null) {
			if (other.m_namesList != null)
				return false;
		} else if (!m_namesList.equals(other.m_namesList))
			return false;
		return true;
	}
}
