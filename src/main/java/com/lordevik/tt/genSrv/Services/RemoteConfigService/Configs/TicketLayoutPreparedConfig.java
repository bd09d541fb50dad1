/*
 * Returns a new instance of this same subclass through the ticket base class's factory hook, so
 * the concrete type is kept.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

public class TicketLayoutPreparedConfig extends TicketPreparedConfig {

  private static final long serialVersionUID = 5625638553205565373L;

  @Override
  protected TicketPreparedConfig getTicketPreparedConfigInstance() {
    return new TicketLayoutPreparedConfig();
  }
}
