package com.lordevik.tt.genSrv.Services.RemoteConfigService.Types;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.SingleValueEditor;

import java.io.Serializable;

/**
 * <p>
 * Define an abstract single value type.
 * </p>
 *
 */
public abstract class SingleValueType implements Serializable
{
	private static final long	serialVersionUID	= 3502676532518101039L;
	
	/**
	 * Null until setValueId is called.
	 */
	private Integer m_valueId;
	
	/**
	 * @return the editor associated to the single value.
	 */
	public final Class<? extends SingleValueEditor> getEditor()
	{
		// Final entry point; subclasses supply the editor through implGetEditor().
		return implGetEditor();
	}
	
	/**
	 * @return the editor associated to the single value.
	 */
	public abstract Class<? extends SingleValueEditor> implGetEditor();

	/**
	 * @return the single value ID
	 */
	public Integer getValueId()
	{
		return m_valueId;
	}

	/**
	 * Set the single value ID
	 * @param singleValueId
	 */
	public void setValueId(final Integer singleValueId)
	{
		m_valueId = singleValueId;
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// Returns the concrete class name, for example "BooleanSingleValueType".
		return getClass().getSimpleName();
	}
}
