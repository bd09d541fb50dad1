/*
 * Receives the argument of each remote callback invocation, forwarded by Callback.invoke.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities;

public interface CallbackListener {
  public void invokeCallback(Object arg);
}
