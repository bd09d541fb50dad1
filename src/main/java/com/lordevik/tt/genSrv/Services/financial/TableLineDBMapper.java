package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.DBMapperListenable;
import com.lordevik.tt.genSrv.Components.DbUtilities.DBMapperListener;
import com.lordevik.tt.genSrv.Components.filters.DbMapperAndIterator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The Class TableLineDBMapper<V>.
 *
 * @param <T> the generic type
 */
public abstract class TableLineDBMapper<T> implements DbMapperAndIterator,  DBMapperListenable{

	/** Default maximum number of lines read in method process. */
	public static final int DEFAULT_NB_OF_COLLECT = 1000;

	/** The is summarised. */
	private boolean m_isSummarised = false;

	/** The m_max collect read is. */
	private long m_maxCollectReadIs = DEFAULT_NB_OF_COLLECT;

	/** The m_is max reached. */
	private boolean m_isMaxReached = false;	

	/** The m_filtered lines. */
	protected List<T> m_filteredLines;

	/** The listeners */
	protected List<DBMapperListener> m_listeners = new ArrayList<DBMapperListener> ();
	/**
	 * The Constructor.
	 *
	 * @param isSummarised the is summarised
	 */
	public TableLineDBMapper(final boolean isSummarised) {
		m_filteredLines = new ArrayList<T>();
		m_isSummarised = isSummarised;
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.DbMapper#process(java.lang.Object)
	 */
	@SuppressWarnings("unchecked")
	public boolean process(final Object obj) {
		// Once the limit is reached (1000 lines by default), the object is dropped, the max flag
		// is set, and false tells the caller to stop feeding lines.
		if(m_filteredLines.size() >= this.getMaxCollectReadIs()) {
			setMaxReached(true);
			return false;
		} else {
			m_filteredLines.add((T) obj);
			// Listeners are notified only for lines actually kept, never for ones rejected at the
			// limit.
			for (DBMapperListener l : m_listeners)
				l.newObjectadded(obj);
			return true;
		}
	}

	/**
	 * Checks if is summarised.
	 *
	 * @return true, if is summarised
	 */
	public boolean isSummarised() {
		return m_isSummarised;
	}

	/**
	 * Gets the filtred operation.
	 *
	 * @return the filtred operation
	 */
	public Collection<T> getFiltredOperation() {
		return m_filteredLines;
	}

	/**
	 * Checks if is max reached.
	 *
	 * @return true, if is max reached
	 */
	public boolean isMaxReached() {
		return m_isMaxReached;
	}

	/**
	 * Sets the max reached.
	 *
	 * @param isMaxReached the new max reached
	 */
	protected void setMaxReached(final Boolean isMaxReached) {
		this.m_isMaxReached = isMaxReached;
	}

	/**
	 * Sets the max collect to read.
	 *
	 * @param maxNumberOfCollectToRead the new max collect to read
	 */
	public void setMaxCollectToRead(final long maxNumberOfCollectToRead) {
		m_maxCollectReadIs = maxNumberOfCollectToRead;
	}

	/**
	 * Gets the max collect read is.
	 *
	 * @return the max collect read is
	 */
	protected long getMaxCollectReadIs() {
		return m_maxCollectReadIs;
	}
	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.DBMapperListenable#addDBMapperListener(com.lordevik.tt.genSrv.Components.DbUtilities.DBMapperListener)
	 */
	public void addDBMapperListener(DBMapperListener listener) {
		this.m_listeners.add(listener);
		
	}

}
