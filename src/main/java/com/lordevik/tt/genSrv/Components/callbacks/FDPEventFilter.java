package com.lordevik.tt.genSrv.Components.callbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractEventFilter;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.filter.DefaultFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

/**
 * Event filter that keeps the events of one class whose object the filter of a descriptor
 * accepts. The filter is resolved from the descriptor where the events are filtered.
 */
public abstract class FDPEventFilter extends AbstractEventFilter {
	private static final long serialVersionUID = 1L;

	private final IFdp m_fdp;

	/**
	 * Transient, so after deserialization it is null and is resolved again from m_fdp.
	 */
	private transient IFilter m_filter;

	public FDPEventFilter(IFdp fdp) {
		m_fdp = fdp;
	}

	/** @return the class of the events this filter looks at */
	protected abstract Class getEventClass();

	/** @return the object of the event that the descriptor's filter checks */
	protected abstract Object getObject(DispatchableEvent evt);

	public IFdp getFdp() {
		return m_fdp;
	}

	public boolean accept(DispatchableEvent evt) {
		// The class check comes first, so other events never trigger resolution.
		if (!getEventClass().isInstance(evt)) {
			return false;
		}
		try {
			if (m_filter == null) {
				m_filter = new DefaultFdpResolver().resolve(m_fdp);
			}
		} catch (Exception e) {
			// A failed resolution rejects the event and leaves m_filter null, so the next event
			// retries it.
			return false;
		}
		return m_filter == null || m_filter.accept(getObject(evt));
	}
}
