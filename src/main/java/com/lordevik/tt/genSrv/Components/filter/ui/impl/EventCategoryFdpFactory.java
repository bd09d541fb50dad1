/*
 * Names EventCategoryFDP as the class this factory edits and builds a new
 * EventCategoryFdpComponent on each call, so each editor gets its own list and its own alarm
 * server connection.
 */
package com.lordevik.tt.genSrv.Components.filter.ui.impl;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponent;
import com.lordevik.tt.genSrv.Components.filter.EventCategoryFDP;
import com.lordevik.tt.genSrv.Components.filters.ui.AbstractFdpFactory;

public class EventCategoryFdpFactory extends AbstractFdpFactory
{
    private static final long serialVersionUID = -6348394038841450793L;

    @Override
    public Class<EventCategoryFDP> getObjectEditionClass()
    {
        return EventCategoryFDP.class;
    }

    @Override
    public InputComponent<EventCategoryFDP> buildInputComponent()
    {
        return new EventCategoryFdpComponent();
    }

}
