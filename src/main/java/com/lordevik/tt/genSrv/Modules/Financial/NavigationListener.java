/*
 * Callbacks that NavigationBar fires after it has raised or lowered its page number.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

public interface NavigationListener
{
  public void next();

  public void previous();
}
