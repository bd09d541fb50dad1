/*
 * Defines an external source acceptor that reads no configuration and returns null for any message
 * passed to it.
 */
package com.lordevik.tt.genSrv.Services.messageService.tm.email;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.messageService.AbstractExternalSourceAcceptor;

/**
 * This acceptor accepts NOTHING.
 */
public class SmtpExternalSourceAcceptor extends AbstractExternalSourceAcceptor {

  /**
   * The body is empty, so no properties are read and no PropertyException is thrown here.
   */
  protected void implInit( PropertyReader rdr ) throws PropertyException {
  }

  public String accept( Object message ) {
    // The message, including a null one, is ignored, and null is always returned.
    return null;
  }

  public String toString() {
    return "SmtpExternalSourceAcceptor- accepting NOTHING";
  }
}
