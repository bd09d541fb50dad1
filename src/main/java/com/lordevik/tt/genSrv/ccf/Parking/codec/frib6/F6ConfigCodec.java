/*
 * Abstract configuration codec base that adds nothing to ConfigCodec.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6;

import com.lordevik.tt.genSrv.ccf.Parking.codec.ConfigCodec;

public abstract class F6ConfigCodec extends ConfigCodec {

  public F6ConfigCodec() {

  }

}
