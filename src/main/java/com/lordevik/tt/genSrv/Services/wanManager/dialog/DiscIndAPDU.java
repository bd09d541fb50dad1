/*
 * Disconnect indication whose forced flag is set at construction and read by the handler through
 * isForced after dispatch.
 */
package com.lordevik.tt.genSrv.Services.wanManager.dialog;

class DiscIndAPDU implements APDU
  {
  private boolean m_isForced;
  
  DiscIndAPDU(boolean p_isForced)
    {
    m_isForced = p_isForced;
    }
  
  public void handle(APDUHandler p_handler)
    {
    p_handler.handle(this);
    }
    
  boolean isForced()
    {
    return m_isForced;
    }
  
  public String toString()
    {
    return "DiscInd(forced=" + m_isForced + ")";
    }
  }
