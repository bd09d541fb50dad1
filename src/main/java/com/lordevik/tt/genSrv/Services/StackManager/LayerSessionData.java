package com.lordevik.tt.genSrv.Services.StackManager;

/** Per-session data kept for a layer: its neighbour layers and its user data.
*/
public class LayerSessionData
{

	// information managed in session
	private IProtocolLayer m_upperLayer;
	/**
	 * Neighbours are stored per session, so each session can be routed through a different
	 * neighbour layer.
	 */
	private IProtocolLayer m_lowerLayer;

	/**
	 * Opaque data owned by the layer; the framework only stores it.
	 */
	private Object m_userData;

	public IProtocolLayer getUpperLayer()
	{
		return m_upperLayer;
	}
	public void setUpperLayer(IProtocolLayer upperLayer)
	{
		m_upperLayer = upperLayer;
	}

	public IProtocolLayer getLowerLayer()
	{
		return m_lowerLayer;
	}
	public void setLowerLayer(IProtocolLayer lowerLayer)
	{
		m_lowerLayer = lowerLayer;
	}
	public Object getUserData()
	{
		return m_userData;
	}
	public void setUserData(Object userData)
	{
		m_userData = userData;
	}

}
