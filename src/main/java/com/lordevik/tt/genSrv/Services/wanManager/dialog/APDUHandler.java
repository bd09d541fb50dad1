package com.lordevik.tt.genSrv.Services.wanManager.dialog;

/**
 * One overload per APDU type; a new APDU type needs its own overload here.
 */
interface APDUHandler
  {
  /*
    Legal primitives on incoming dialog :
    Originated : DiscReq ConnAccept ConnReject
    Accepted   : DiscInd ConnReq Alive UsageUpdate
  */

  void handle(ConnReqAPDU p_apdu);
  void handle(ConnAcceptAPDU p_apdu);
  void handle(ConnRejectAPDU p_apdu); 

  void handle(DiscIndAPDU p_apdu);
  void handle(DiscReqAPDU p_apdu);
  void handle(UsageUpdateAPDU p_apdu);
  void handle(AliveAPDU p_apdu);
  }
