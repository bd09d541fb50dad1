/*
 * Protocol layer that forwards data, connection and termination events unchanged between
 * neighbouring layers and, when a connection is announced, picks from configuration which upper
 * layer the session is attached to. Label and network type are read from the connection info map
 * and looked up as route properties; with no label, no network type or no matching property the
 * session is passed up without a new attachment. Topology errors on the forwarding paths are only
 * logged, while one during connection setup makes the layer ask the lower layers to terminate that
 * session.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.layers;

import com.lordevik.tt.genSrv.Services.StackManager.AbstractProtocolLayer;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsLabelType;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsNetworkType;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsUtilities;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

public class GcpDemuxLayer extends AbstractProtocolLayer {
	/**
	 * Prefix of routing properties: a label L with network N is looked up as route.L.N, then as
	 * route.L.
	 */
	private static final String ROUTE = "route.";

	// used for routing :

	private String getHook(String label) {
		// Returns null when the property is absent, which the caller treats as no route.
		return getPropertyReader().getAsString(ROUTE + label, null);
	}

	/**
	 * Topology errors are logged and swallowed, so callers see a normal return even when nothing
	 * was forwarded; the other forwarding methods below behave the same way.
	 */
	@Override
	public void downData(ProtocolSession session, ProtocolBuffer data) throws ProtocolException {
		debug("downData : " + session.toString());

		try {
			passDownData(session, data);
		} catch (StackTopologyException e) {
			debug("Exception : " + e.toString());
		}
	}

	@Override
	public void upData(ProtocolSession session, ProtocolBuffer data) {
		debug("upData : " + session.toString());

		try {
			passUpData(session, data);
		} catch (StackTopologyException e) {
			debug("Exception : " + e.toString());
		}
	}

	@Override
	public void notifyEndOfConnection(ProtocolSession session) {
		debug("notifyEndOfConnection : " + session.toString());

		try {
			passUpEndOfConnection(session);
		} catch (StackTopologyException e) {
			debug("Exception : " + e.toString());
		}
	}

	@Override
	public void notifyConnection(ProtocolSession session, ProtocolConnectionInfo connectionInfo) {
		try {
			// get the label
			CgsLabelType labelType = CgsUtilities.getLabelTypeFromMap(connectionInfo.getMap());
			debug("labelType = " + labelType);
			// A connection without a label skips routing entirely and is only passed up.
			if (null != labelType) {
				// got the right label :
				String hook = null;
				String hookName = labelType.toString();

				// get the network
				CgsNetworkType networkType = CgsUtilities.getNetworkTypeFromMap(connectionInfo
						.getMap());
				debug("networkType = " + networkType);

				// Without a network type neither lookup is made, so even the label-only route is
				// not tried.
				if (networkType != null) {
					// first try label.network
					hook = getHook(hookName + "." + networkType.toString());

					// Falls back to the label-only route when no network-specific route is
					// configured.
					if (hook == null)
						hook = getHook(hookName);
				}
				debug("notifyConnection : hook=" + hook);

				// The attachment is made before passUpConnection, so it already exists when the
				// notice goes up.
				if (hook != null)
					connectTopToHook(session, hook);
			}

			// pass the notifier up
			passUpConnection(session, connectionInfo);
		} catch (StackTopologyException e) {
			// A failure in attaching or passing up ends here: the session is torn down below, and
			// errors from that teardown are only logged.
			e.printStackTrace();
			try {
				passDownTerminateRequest(session);
			} catch (ProtocolException e1) {
				debug("Exception : " + e1.toString());
				e1.printStackTrace();
			} catch (StackTopologyException e1) {
				debug("Exception : " + e1.toString());
				e1.printStackTrace();
			}
		}
	}

	@Override
	public void terminateConnection(ProtocolSession session) throws ProtocolException {
		debug("terminateConnection " + session);

		try {
			passDownTerminateRequest(session);
		} catch (StackTopologyException e) {
			debug("Exception : " + e.toString());
		}
	}

	@Override
	public void requestConnection(ProtocolSession session, ProtocolConnectionInfo connectionInfo)
			throws ProtocolException {
		debug("requestConnection " + session);

		try {
			passDownConnectionRequest(session, connectionInfo);
		} catch (StackTopologyException e) {
			debug("Exception : " + e.toString());
		}
	}

	/**
	 * Every debug call in this class passes through here, so each line is prefixed with the class.
	 */
	@Override
	public void debug(String message) {
		super.debug(this.getClass() + " : " + message);
	}
}
