package com.lordevik.tt.genSrv.Skeleton.container.scenarios;

import com.lordevik.tt.genSrv.Components.filters.AndFdp;

/**
 * The "most normal" implementation of this. I chosed class as to allow further specialization. 
 * @see AbstractUniverseScenario
 */
public abstract class DefaultUniverseScenario  extends AbstractUniverseScenario {
	
	/** this provide the string for the Action */
	private String m_descriptionKey;
	/**
	 * Created lazily by getFdp; subclasses may read this field directly and then find it null.
	 */
	protected AndFdp m_fdp;

	/**
	 * Where we give the description key.
	 * @param descriptionKey
	 */
	protected DefaultUniverseScenario(String descriptionKey)
	{
		// The key serves as the bundle lookup key, as the fallback display text and as the
		// scenario id.
		m_descriptionKey = descriptionKey;
	}

	/**
	 * The default behavior here is to take the prevously set key to me as input
	 * to getting the asked-for message.
	 * @return the localized description, or the key if there is no bundle
	 */
	public String getDescription() {
		if (getBundle() == null) {
			// Before setContext the raw key is shown, so the action name is still readable.
			return getDescriptionKey();
		} else {
			return getBundle().getMessage(getDescriptionKey());
		}
	}

	public String getDescriptionKey()
	{	return m_descriptionKey;
	}
	
	/**
	 * @return an AndFdp if the actual class has none we create one for it.
	 */
	public AndFdp getFdp() {
		if (m_fdp == null) {
			// Made on first use; setFdp(null) causes a new empty one on the next call.
			m_fdp = new AndFdp();
		}
		return m_fdp;
	}


	/**
	 * Sets the filer data provider set.
	 * @param any
	 */
	public void setFdp(AndFdp any) {
		m_fdp = any;
	}
}
