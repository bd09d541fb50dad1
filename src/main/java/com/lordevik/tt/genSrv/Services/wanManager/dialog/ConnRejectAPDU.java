/*
 * Reports a refused connection with an error code and message, dispatched to the handler's
 * ConnRejectAPDU overload.
 */
package com.lordevik.tt.genSrv.Services.wanManager.dialog;

class ConnRejectAPDU implements APDU
  {
  /**
   * The only named code here; the constructor still takes any int.
   */
  public static final int REJ_SITE_UNKNOWN = 1;
  
  private int m_iErrorCode;
  private String m_errorMessage;
  
  ConnRejectAPDU(int p_iErrorCode, String p_errorMessage)
    {
    m_iErrorCode = p_iErrorCode;
    m_errorMessage = p_errorMessage;
    }
    
  public void handle(APDUHandler p_handler)
    {
    p_handler.handle(this);
    }
    
  public String toString()
    {
    return "ConnReject(" + m_iErrorCode + " : " + m_errorMessage + ")";
    }
  
  /**
   * Every reject is permanent, whatever its code.
   */
  public boolean isPermanent()
    {
    return true;
    }
  }
