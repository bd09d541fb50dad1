/*
 * Contract for a trace output: init configures it, a dispatcher feeds it already filtered lines
 * with a level and timestamp, and it reports mask changes back to dispatchers registered through
 * addNotify.
 */
package com.lordevik.tt.genSrv.Components.Debug;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.IOException;
import java.util.Date;

public interface DebugSink
{
  void init(PropertyReader rdr) throws PropertyException, IOException;
  void end();
  void println(long lLevel, Date date, String str);
  void addNotify(DebugDispatcher dispatcher);
  void removeNotify(DebugDispatcher dispatcher);
  long getMask();
  void setMask(long lMask);
}
