package com.lordevik.tt.genSrv.Services.licenseManager;

import java.util.EventListener;

/**
 * called when a token is expired
 *
 */
public interface TokenListener extends EventListener {
  /**
   * Called while the listener list is locked, on the reconnecting thread.
   */
  void tokenExpired(TokenExpiredEvent event);
}
