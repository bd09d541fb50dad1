/*
 * Builds a DebugSink from the "debug" property section. The class named by debug.class is created
 * through its no-argument constructor and then initialised with that section's reader. Keys
 * missing from the section can fall back to another section named by debug.defaults.
 */
package com.lordevik.tt.genSrv.Components.Debug;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

public class DebugSinkLoader
{
  private static final String IDINI_DEBUG = "debug";
  private static final String IDINI_DEBUG_DEFAULTS = IDINI_DEBUG + ".defaults";
  private static final String IDINI_CLASS = "class";

  public static DebugSink load(PropertyReader propRdr)
    throws
    PropertyException,
    ModuleLoadException
  {
    return load(propRdr, propRdr);
  }

  public static DebugSink load(PropertyReader propRdr, PropertyReader defaultPropRdr)
    throws
    PropertyException,
    ModuleLoadException
  {
    DebugSink debugSink = null;

    // debug
    PropertyReader debugRdr = new PropertyReader(propRdr, IDINI_DEBUG);

    String strDebugDefaults =
      propRdr.getAsString(IDINI_DEBUG_DEFAULTS, null);
    // The debug.defaults name is looked up first in propRdr and then in defaultPropRdr, but the
    // section it names is always read from defaultPropRdr; the one-argument overload passes the
    // same reader for both.
    if ((strDebugDefaults == null) && (defaultPropRdr != null))
      strDebugDefaults =
        defaultPropRdr.getAsString(IDINI_DEBUG_DEFAULTS, null);
    if ((strDebugDefaults!= null) && (defaultPropRdr != null))
    {
      PropertyReader defaultDebugRdr = new PropertyReader(defaultPropRdr, strDebugDefaults);
      debugRdr.setDefaultReader(defaultDebugRdr);
    }

    try
    {
      // class
      Class c =
        debugRdr.getAsClass(IDINI_CLASS);
      debugSink = (DebugSink)c.newInstance();
      debugSink.init(debugRdr);
      return debugSink;
    }
    catch (PropertyException e)
    {
      // Configuration errors propagate unchanged. Any other failure, such as a class that is not a
      // DebugSink or an IOException from init, is reported to ApplicationContext and then wrapped.
      throw e;
    }
    catch (Exception e)
    {
      // First throw to whatever handler
      ApplicationContext.handleException(e);
      // Now, no matter what the app context does, throw to caller
      throw new ModuleLoadException(propRdr.toString(), e);
    }
  }
}
