package com.lordevik.tt.genSrv.Services.wanManager.dialog;

/**
 * APDU to notify the communication manager that the local services are being used.
 */
class UsageUpdateAPDU implements APDU
{

    /**
     * Immutable after construction; the handler reads both flags through the package-private
     * getters.
     */
    private boolean m_isUsed;
    private boolean m_isAutoReconnect;



    /**
     * Ctor
     * @param isUsed true = connection is about to be used by local service
     */
    UsageUpdateAPDU(boolean isUsed, boolean isAutoReconnect) {
        m_isUsed = isUsed;
        m_isAutoReconnect = isAutoReconnect;
    }

    public void handle(APDUHandler handler)
    {
        // Double dispatch: the handler overload taking UsageUpdateAPDU is chosen at compile time
        // by the static type of this.
        handler.handle(this);
    }

    /**
     * Get used
     * @return true if the connection is being used by local service, false to indicate that the connection
     * can be closed if no other services require it
     */
    boolean isUsed() {
        return m_isUsed;
    }

    boolean isAutoReconnect() {
        return m_isAutoReconnect;
    }

    public String toString() {
        return "UsageUpdate(used="+m_isUsed+" autoReconnect="+m_isAutoReconnect+")";
    }

}
