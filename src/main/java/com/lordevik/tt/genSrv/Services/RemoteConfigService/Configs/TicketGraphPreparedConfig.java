/*
 * Returns a new instance of this same subclass through the ticket base class's factory hook, so
 * the concrete type is kept.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

public class TicketGraphPreparedConfig extends TicketPreparedConfig {

  private static final long serialVersionUID = -2171438000803047819L;

  @Override
  protected TicketPreparedConfig getTicketPreparedConfigInstance() {
    return new TicketGraphPreparedConfig();
  }

}
