/*
 * Declares the ticket file kind by passing its "TarScrTicket" subdirectory and "Ticket" type label
 * to the file-type base class constructor.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

public class TicketFileType extends AbstractFileType {

  private static final long serialVersionUID = -2185348962111723303L;

  private static final String FILE_TYPE_TICKET = new String("Ticket"); //$NON-NLS-1$
  private static final String FILE_SUBDIRECTORY_TICKET = new String(
      "TarScrTicket"); //$NON-NLS-1$

  public TicketFileType() {
    super(FILE_SUBDIRECTORY_TICKET, FILE_TYPE_TICKET);
  }

}
