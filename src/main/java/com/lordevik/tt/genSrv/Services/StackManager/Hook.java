package com.lordevik.tt.genSrv.Services.StackManager;

// The Hook is simply a pointer to a layer that other layers can be connected to
abstract class Hook
{
	private IProtocolLayer m_owner;

	void setOwner(ProtocolLayerContext owner)
	{
		// The hook stores the owner's layer, not the context, and it must be set before connect or
		// toString is called.
		m_owner = owner.getLayer();
	}

	// sets the hook owner as the lower layer of the remote context
	void connectBottom(ProtocolSession sess, ProtocolLayerContext remoteContext) throws StackTopologyException
	{
		remoteContext.setLowerLayer(m_owner, sess);
	}

	// sets the hook owner as the upper layer of the remote context
	void connectTop(ProtocolSession sess, ProtocolLayerContext remoteContext) throws StackTopologyException
	{
		remoteContext.setUpperLayer(m_owner, sess);
	}

    @Override
	public String toString()
	{
		// Throws a NullPointerException if setOwner was never called.
		return getClass().getName() + "=>" + m_owner.getContext().getName();
	}
}
