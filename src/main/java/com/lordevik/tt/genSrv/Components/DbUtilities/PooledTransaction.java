package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.ObjectPoolInterfaces;

/**
 * Transaction for pooled connection with transaction object.
 */
public class PooledTransaction extends Transaction implements ObjectPoolInterfaces.Poolable
{
  
  /**
   * Pool manager.
   * 
   * @see ObjectPoolInterfaces.Poolable
   */
  private ObjectPoolInterfaces.PoolManager m_poolManager = null;
  

  /**
   * Sets the pool manager.
   * 
   * @see ObjectPoolInterfaces.Poolable
   * @param manager
   *          The PoolManager.
   */
  public void setPool(ObjectPoolInterfaces.PoolManager manager) {
    this.m_poolManager = manager;
  }
  

  /**
   * Returns this object to the pool.
   * 
   * @see ObjectPoolInterfaces.Poolable
   */
  public void returnToPool() {
    if (m_poolManager != null) {
      this.m_poolManager.returnToPool(this);
    }
  }
  

  /**
   * Used to make sure this object can be reused.
   * 
   * @see ObjectPoolInterfaces.Poolable
   */
  public void notifyAllocatedFromPool() {
    // nothing to do
  }
  

  @Override
  public void close() {
    // Detaches from the connection and drops the listener before going back to the pool, so the
    // next borrower starts with neither.
    if (m_obsConnnection != null) {
      m_obsConnnection.notifyTransactionClosed(this);
    }
    m_listener = null;
    // Without a pool manager, close only detaches; the object is not reused.
    returnToPool();
  }
}
