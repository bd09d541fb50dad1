/*
 * Checked exception carrying only a message, thrown by the IPluginInitialiser first-launch,
 * each-launch and database hooks to report a failed plugin initialisation.
 */
package com.lordevik.tt.genSrv.Services.pluginsLoader;

// --------------------------------------------------------------------------------------------------------------
public class PluginInitException extends Exception
// --------------------------------------------------------------------------------------------------------------
{
  private static final long serialVersionUID = 1L;
  
  // --------------------------------------------------------------------------------------------------------------
  public PluginInitException(String msg)
  // --------------------------------------------------------------------------------------------------------------
  {
    // No cause is chained here, so only the message text reaches the caller.
    super(msg);
  }
}
