/*
 * Serializable value type wrapping an Integer indicator type id, compared and hashed by that id.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer;

import java.io.Serializable;

public class IndicatorType implements Serializable, Comparable<IndicatorType>{

	private static final long serialVersionUID = 492588516483471440L;
	private Integer m_indicatorTypeId = null;

	public IndicatorType(){
	}
	
	public IndicatorType(Integer indicatorTypeId){
		m_indicatorTypeId = indicatorTypeId;
	}
	
	public Integer getIndicatorTypeId(){
		return m_indicatorTypeId;
	}
	
	public void setIndicatorTypeId(Integer indicatorTypeId){
		m_indicatorTypeId = indicatorTypeId;
	}
	
	/**
	 * Equality, hash and order all depend on the id alone, which must be set first.
	 */
	public boolean equals(Object obj){
		if(obj instanceof IndicatorType){
			return ((IndicatorType)obj).getIndicatorTypeId().equals(this.m_indicatorTypeId);
		}
		return false;
	}
	
	public int hashCode(){
		return m_indicatorTypeId.hashCode(); 
	}
	
	/**
	 * Difference of ids: 3 against 7 gives -4, so 3 sorts first; both ids must be non-null.
	 */
	public int compareTo(IndicatorType obj) {
		return this.getIndicatorTypeId().intValue() - obj.getIndicatorTypeId().intValue();
	}
}
