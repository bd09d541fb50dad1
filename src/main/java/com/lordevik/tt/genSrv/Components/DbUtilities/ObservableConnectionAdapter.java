package com.lordevik.tt.genSrv.Components.DbUtilities;

/**
 * Empty implementation of the connection listener.
 */
public class ObservableConnectionAdapter implements ObservableConnectionListener {

  /**
   * (cf interface).
   * 
   * @param connection
   */
  @Override
  public void connected(ObservableConnection connection) {
  }

  /**
   * (cf interface).
   * 
   * @param transaction
   */
  @Override
  public void connected(Transaction transaction) {
  }

  /**
   * (cf interface).
   * 
   * @param connection
   */
  @Override
  public void disconnected(ObservableConnection connection) {
  }
}
