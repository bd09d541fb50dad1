package com.lordevik.tt.genSrv.Services.StackManager;

/** Marker interface for commands passed between protocol layers.
*/
public interface Command {
}
