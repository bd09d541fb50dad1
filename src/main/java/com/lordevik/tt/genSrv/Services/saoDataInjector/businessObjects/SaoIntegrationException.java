package com.lordevik.tt.genSrv.Services.saoDataInjector.businessObjects;

/**
 * Carries a numeric error code, for example one of the IAccess values. The message and cause stay
 * null.
 */
public class SaoIntegrationException extends Exception {

    private static final long serialVersionUID = 7827274331493430757L;
    /**
     * Error code
     */
    private int m_errorCode;
    /**
     * @return Returns the errorCode.
     */
    public int getErrorCode() {
        return m_errorCode;
    }
    /**
     * @param errorCode The errorCode to set.
     */
    public void setErrorCode(int errorCode) {
        this.m_errorCode = errorCode;
    }
    /**
     * Constructor with the error code
     * @param errorCode
     */
    public SaoIntegrationException(final int errorCode) {
        m_errorCode = errorCode;
    }

}
