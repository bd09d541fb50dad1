/*
 * Stores a map string for MapFilter, together with two name-field flags, editable and visible,
 * which stay false unless set. Only the map constructor sets a repository name, through the
 * parent's setter; the no-argument form leaves it to the parent.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFilter;

/**
 * Filter data holding a map string, filtered by {@link MapFilter}.
 */
public class MapFdp extends AbstractPkfFdp
{
	private static final long serialVersionUID	= 8174727863446085271L;
	private String m_map;
	private boolean m_isNameFileldEditable;
	private boolean m_isNameFileldVisible;

	public MapFdp()
	{
		super();
	}
	
	public MapFdp(String map)
	{
		this();
		m_map = map;
		// The value is stored exactly as written, including its leading space.
		this.setRepositoryName(" MapFilter1");
	}

	@Override
	public Class<? extends IFilter> getDefaultImplementation()
	{
		return MapFilter.class;
	}
	public String getMapString()
	{
		return m_map;
	}
	public void setMapString(String map)
	{
		this.m_map = map;
	}

	public boolean isNameFileldEditable()
	{
		return m_isNameFileldEditable;
	}

	public void setNameFileldEditable(boolean isNameFileldEditable)
	{
		this.m_isNameFileldEditable = isNameFileldEditable;
	}

	public boolean isNameFileldVisible()
	{
		return m_isNameFileldVisible;
	}

	public void setNameFileldVisible(boolean isNameFileldVisible)
	{
		this.m_isNameFileldVisible = isNameFileldVisible;
	}
}
