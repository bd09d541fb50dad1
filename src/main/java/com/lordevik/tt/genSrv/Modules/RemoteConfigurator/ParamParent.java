/*
 * Serializable named group of ParamType entries belonging to one park id. toString returns the
 * name, so the group displays as that name.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class ParamParent implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private Integer m_parkId;
	private Collection<ParamType> params;

	public ParamParent(String parentName, ParamType param, Integer parkId) {
		this.name = parentName;
		m_parkId = parkId;
		addParam(param);
	}
	/**
	 * The list is created on first use. Because the constructor adds the first parameter,
	 * getParams is non-null after construction.
	 */
	public void addParam(ParamType p) {
		if (params == null)
        params = new ArrayList<ParamType>();
		params.add(p);
	}
	
	@Override
	public String toString(){
		return name;
	}
	
	public Collection<ParamType> getParams() {
		return params;
	}
	
	public Integer getParkId(){
		return m_parkId;
	}
}
