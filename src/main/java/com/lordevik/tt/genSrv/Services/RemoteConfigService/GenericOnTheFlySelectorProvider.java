package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.SingleValueType;

import java.util.Collection;

/**
 * <p>
 * The Class GenericOnTheFlySelectorProvider.
 * </p>
 * 
 * 
 */
public class GenericOnTheFlySelectorProvider extends SelectorProvider {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
	private Collection<SingleValueType> m_selectorValueTypesList;

	/**
	 * Instantiates a new generic on the fly selector provider.
	 * 
	 * @param types
	 *            the types
	 */
	public GenericOnTheFlySelectorProvider(final Collection<SingleValueType> types) {
		// The collection is kept as given, not copied, so later changes by the caller show through
		// getSingleValueTypeList.
		m_selectorValueTypesList = types;
	}

	/**
	 * Checks if is prepared or specific config.
	 * 
	 * @return true, if is prepared or specific config
	 * @see SelectorProvider#isPreparedOrSpecificConfig()
	 */
	@Override
	public boolean isPreparedOrSpecificConfig() {
		// This selector always reports a config that is neither prepared nor specific.
		return false;
	}

	/**
	 * Gets the single value type list.
	 * 
	 * @return the single value type list
	 */
	public Collection<SingleValueType> getSingleValueTypeList() {
		return m_selectorValueTypesList;
	}
}
