package com.lordevik.tt.genSrv.Services.wanManager.dialog;

class AliveAPDU implements APDU
  {
  // Ends accept timeout. Transmitted by both side to sure max validation time won't be exceeded on the other side
  
  public void handle(APDUHandler p_handler)
    {
    // Passing this selects the handle(AliveAPDU) overload at compile time.
    p_handler.handle(this);
    }
    
  public String toString()
    {
    return "Alive";
    }
  }
