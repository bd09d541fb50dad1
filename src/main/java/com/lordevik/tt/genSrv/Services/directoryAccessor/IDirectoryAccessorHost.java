package com.lordevik.tt.genSrv.Services.directoryAccessor;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Services.directoryAccessor.event.DirectoryAccessorEvent;

/**
 * Host of a directory accessor plugin.
 */
public interface IDirectoryAccessorHost extends HostContext {

    /**
     * Notifies the host that the directory content has changed.
     * @param event DirectoryAccessorEvent
     */
    public void notifyChanges (DirectoryAccessorEvent event);

  }
