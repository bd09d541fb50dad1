package com.lordevik.tt.genSrv.Services.wanManager.dialog;

import java.io.Serializable;

/** APplication Protocol Data Unit */

interface APDU extends Serializable
  {
  /**
   * Double dispatch: each APDU calls the handler overload for its own type.
   */
  void handle(APDUHandler p_handler);
  }
