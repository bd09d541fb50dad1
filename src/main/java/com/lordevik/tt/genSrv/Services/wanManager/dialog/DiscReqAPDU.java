/*
 * Field-less disconnect request, dispatched to the handler's DiscReqAPDU overload.
 */
package com.lordevik.tt.genSrv.Services.wanManager.dialog;

public class DiscReqAPDU implements APDU
  {
  public void handle(APDUHandler p_handler)
    {
    p_handler.handle(this);
    }
  
  public String toString()
    {
    return "DiscReq";
    }
  }
