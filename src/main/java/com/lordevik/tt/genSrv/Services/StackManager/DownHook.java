package com.lordevik.tt.genSrv.Services.StackManager;

// hook that refuses to connect a layer's top to it
class DownHook extends Hook
{
	@Override
	void connectTop(ProtocolSession sess, ProtocolLayerContext remoteContext) throws StackTopologyException
	{
		// Only bottom connections are allowed to a DownHook; any top connection is a topology
		// error.
		throw new StackTopologyException( "Cannot connect top to uphook for " + remoteContext.getName() );
	}

}
