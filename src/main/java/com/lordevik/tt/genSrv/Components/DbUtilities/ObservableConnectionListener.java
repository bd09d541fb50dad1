package com.lordevik.tt.genSrv.Components.DbUtilities;

import java.util.EventListener;

/**
 * Listener for connection and disconnection event.
 */
public interface ObservableConnectionListener extends EventListener {

  /**
   * Fired when the connection has been established.
   * 
   * @param connection
   */
  void connected(ObservableConnection connection);

  /**
   * Fired when the transaction is established (the connection is active).
   * 
   * @param transaction
   */
  void connected(Transaction transaction);

  /**
   * Fired after disconnection.
   * 
   * @param connection
   */
  void disconnected(ObservableConnection connection);
}
