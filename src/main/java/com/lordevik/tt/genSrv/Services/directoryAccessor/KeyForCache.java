package com.lordevik.tt.genSrv.Services.directoryAccessor;

/**
 * repesent the key of the
 * cache List
 *
 */
@SuppressWarnings("unchecked")
class KeyForCache
{
	/**
	 * entity id
	 */
	private int m_id;
	/**
	 * all the attributes 
	 * related to this class
	 * have to be got back
	 */
	private boolean m_getAllAttr;
	/**
	 * if m_getAllAttr is true
	 * Class is not significant
	 */
	private Class m_classAttr;
	/**
	 * constructor
	 * @param id
	 * @param classAttr
	 * @param getAllAttr
	 */
	public KeyForCache(int id,Class classAttr,boolean getAllAttr)
	{
		m_id=id;
		m_classAttr=classAttr;
		m_getAllAttr=getAllAttr;
	}
	/**
	 * equals do compare if id and
	 * getAllAttrs are equals and Class
	 * are equals by name
	 */
	@Override
	public boolean equals(Object obj)
	{
		if(obj instanceof KeyForCache)
		{
			KeyForCache key=(KeyForCache)obj;
			// A null class on either key throws here; keys must always carry a class, even when
			// getAllAttr makes it not significant.
			return key.m_id == this.m_id && key.m_classAttr.getName().equals(m_classAttr.getName())
			&& key.m_getAllAttr == this.m_getAllAttr;
		}
		return false;
	}
	/**
	 * see doc of the equals method
	 */
	@Override
	public int hashCode()
	{
		// Equal keys give equal sums since each part follows equals; the int sum may overflow and
		// wrap, which is harmless for hashing.
		return m_id+m_classAttr.getName().hashCode()+Boolean.valueOf(this.m_getAllAttr).hashCode();
	}
}
