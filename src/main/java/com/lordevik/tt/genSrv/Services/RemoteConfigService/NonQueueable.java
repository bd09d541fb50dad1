package com.lordevik.tt.genSrv.Services.RemoteConfigService;

/**
 * Config types that implement this interface are kept out of the download queue. The interface has
 * no methods and is checked by type only.
 */
public interface NonQueueable {
  // Marker for config objects that should be excluded from download queue
}
