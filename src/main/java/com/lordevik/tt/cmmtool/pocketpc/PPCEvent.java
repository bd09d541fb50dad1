package com.lordevik.tt.cmmtool.pocketpc;

import java.util.EventObject;

/**
 * Tells observers that a pocket PC was connected or disconnected, or that its content state
 * changed. The source is the pocket concerned.
 */
public class PPCEvent extends EventObject
{
    private static final long serialVersionUID = 1L;

    private final boolean m_connected;

    private final PocketPcState m_state;

    public PPCEvent(PocketPC source, boolean connected, PocketPcState state)
    {
        // EventObject refuses a null source, so getSource() and toString() can rely on it.
        super(source);
        m_connected = connected;
        m_state = state;
    }

    public PocketPC getSource()
    {
        // The constructor only takes a PocketPC, so this cast always holds.
        return (PocketPC) super.getSource();
    }

    public boolean isConnected()
    {
        return m_connected;
    }

    public PocketPcState getPPCState()
    {
        return m_state;
    }

    public String toString()
    {
        return "PPCEvent[" + getSource().getName() + ", connected=" + m_connected + ", state="
            + m_state + "]";
    }
}
