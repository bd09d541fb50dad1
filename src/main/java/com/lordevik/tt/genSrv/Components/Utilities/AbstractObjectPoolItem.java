package com.lordevik.tt.genSrv.Components.Utilities;

/**
 * Implement basic functions for poolable item
 */
public abstract class AbstractObjectPoolItem implements ObjectPoolInterfaces.Poolable
{
    // Make sure this is not serialized
    private transient ObjectPoolInterfaces.PoolManager m_poolManager = null;

    /**
     * Object own the pool manager 
     */
    public void setPool(ObjectPoolInterfaces.PoolManager manager)
    {
        m_poolManager = manager;
    }

    /**
     * Release self to the pool
     */
    public void returnToPool()
    {
        // An item that was never handed out by a pool has no manager, so returning it does
        // nothing.
        if(m_poolManager != null)
            m_poolManager.returnToPool(this);
    }

    /**
     * This is called when allocated 
     */
    public void notifyAllocatedFromPool()
    {
    }

    public boolean isPooled()
    {
        return m_poolManager != null;
    }
}
