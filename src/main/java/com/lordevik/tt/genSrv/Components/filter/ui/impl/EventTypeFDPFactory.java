/*
 * Supplies the editor for EventTypeFDP: it names EventTypeFDP as the edited class, builds a new
 * EventTypeFDPComponent on each call, and describes a filter by its display name for event
 * reports.
 */
package com.lordevik.tt.genSrv.Components.filter.ui.impl;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponent;
import com.lordevik.tt.genSrv.Components.filter.EventTypeFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;

/** Factory implementation for the event type FDP
 */
public class EventTypeFDPFactory extends AbstractFdpFactoryForEventReport
{
    private static final long serialVersionUID = 5199906082408913985L;

    @Override
    public Class<EventTypeFDP> getObjectEditionClass()
    {
        return EventTypeFDP.class;
    }

    @Override
    public InputComponent<EventTypeFDP> buildInputComponent()
    {
        return new EventTypeFDPComponent();
    }

    @Override
    protected String getShortDescriptionForEventReport(IFdp fdp)
    {
        return fdp.getDisplayName();
    }

}
