/*
 * RemoteException subclass that AvailabilityProvider throws when the member lookup, the status
 * category lookup or historic status retrieval fails, keeping the cause.
 */
package com.lordevik.tt.genSrv.Services.StatusService.availability;

import java.rmi.RemoteException;

public class AvailabilityComputingException extends RemoteException {

  private static final long serialVersionUID = -6762449045420163382L;

  public AvailabilityComputingException(String Message) {
    super(Message);
  }

  public AvailabilityComputingException(String Message, Throwable cause) {
    super(Message, cause);
  }

}
