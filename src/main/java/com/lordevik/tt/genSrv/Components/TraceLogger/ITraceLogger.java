/*
 * Single-method contract for components that accept Trace records to output.
 */
package com.lordevik.tt.genSrv.Components.TraceLogger;

public interface ITraceLogger 
  { 
   public void log(Trace trace);	
  }
