package com.lordevik.tt.genSrv.Components.callbacks.treecallbacks;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.TreeManager.EditionToken;

/**
 * Event sent when a park edition token is taken.
 * 
 */
public class ParkEditionTokenTakenEvent extends EditionTokenEvent {

	/**
	 * SerialID.
	 */
	private static final long serialVersionUID = 6477941832565802513L;

	/**
	 * <code>EditionToken</code> the editionToken.
	 */
	private EditionToken m_token = null;

	/**
	 * Constructor.
	 * @param token the edition token
	 */
	public ParkEditionTokenTakenEvent(EditionToken token) {
		super();
		// The token must not be null, since isRelatedTo reads its member id.
		this.m_token = token;
	}

	/**
	 * Interface treatment.
	 */
	protected void implDispatch(DispatchableEventListener listener) {
		((IEditionTokenEventListener) listener).parkTokenTaken(this.m_token);
	}

	/**
	 * Overide belonging filter.
	 */
	public boolean isRelatedTo(Object object) {
		boolean related = false;
		// Matches by member id rather than token identity, so any token for the same member is
		// related.
		if (object instanceof EditionToken) {
			EditionToken tokenObj = (EditionToken) object;
			related = tokenObj.getMemberId()
							.equals(this.m_token.getMemberId());
		}
		return related;
	}
}
