package com.lordevik.tt.genSrv.ServiceManager;

/**
 * A task carrying a name, given to the thread that runs it in a service's threads pool.
 */
public abstract class RunnableNamed implements Runnable {

    /**
     * The name may be null, and setName can replace it after construction.
     */
    private String m_name;

    public RunnableNamed(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }
}
