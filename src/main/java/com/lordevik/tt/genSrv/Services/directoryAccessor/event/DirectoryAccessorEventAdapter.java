/*
 * Gives empty handling of directoryModified, so a subclass overrides only the callbacks it
 * actually needs.
 */
package com.lordevik.tt.genSrv.Services.directoryAccessor.event;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractDispatchableEventListener;

public class DirectoryAccessorEventAdapter extends AbstractDispatchableEventListener implements IDirectorAccessorEventListener
{
    @Override
    public void directoryModified(DirectoryAccessorEvent e)
    {
        return;
    }
}
