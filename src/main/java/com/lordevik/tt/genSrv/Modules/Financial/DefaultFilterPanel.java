/*
 * Base class for filter panels that share a translation bundle. It applies component orientation
 * at construction and supplies the fallback summary used when no option is selected.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.io.Serializable;
import java.util.Collection;

public abstract class DefaultFilterPanel<T extends Serializable> extends AbstractFilterPanel<T> 
{
    private static final long serialVersionUID = -3766219187659947502L;
	protected static final String IDI18N_FILTER_NONE= "filter.none";

	private TranslatableBundle m_translatableBundle;
		
	public DefaultFilterPanel(TranslatableBundle translatableBundle)  {
		I18NUtils.applyOrientationToComponent(this);
		setTranslatableBundle(translatableBundle);
	}

	/**
	 * @return the translatableBundle
	 */
	public TranslatableBundle getTranslatableBundle() {
		return m_translatableBundle;
	}

	/**
	 * @param translatableBundle the translatableBundle to set
	 */
	public void setTranslatableBundle(TranslatableBundle translatableBundle) {
		// A null bundle falls back to the one for FinancialModuleApplet, so once this runs the
		// stored bundle is never null.
		if (null == translatableBundle) {
			translatableBundle = new TranslatableBundle(FinancialModuleApplet.class);
		}	
		m_translatableBundle = translatableBundle;
	}
	
	/**
	 * Adds to and returns the caller's own collection, so that collection must be mutable. A
	 * non-empty collection comes back unchanged.
	 */
	public Collection<String> checkDisplaySummary(final Collection<String> displays) {
		// 	nothing selected: show the "none" label
		if( displays.isEmpty() )
			displays.add(m_translatableBundle.getMessage(IDI18N_FILTER_NONE));
		return displays;
	}

}
