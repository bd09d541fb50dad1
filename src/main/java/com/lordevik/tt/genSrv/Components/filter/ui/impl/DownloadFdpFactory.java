/*
 * Supplies the editor for DownloadFdp filters: each buildInputComponent call returns a new
 * DownloadFdpComponent, and getObjectEditionClass names DownloadFdp as the edited type.
 */
package com.lordevik.tt.genSrv.Components.filter.ui.impl;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponent;
import com.lordevik.tt.genSrv.Components.filter.DownloadFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.ui.AbstractFdpFactory;

/**
 * Factory building the edition component for {@link DownloadFdp}.
 */
public class DownloadFdpFactory extends AbstractFdpFactory
{
    private static final long serialVersionUID = 6182117403886239318L;

    @Override
    public InputComponent<DownloadFdp> buildInputComponent()
    {
        // A new component is built on each call, and its constructor opens a service connection
        // and loads both trees.
        return new DownloadFdpComponent();
    }

    @Override
    public Class<? extends IFdp> getObjectEditionClass()
    {
        return DownloadFdp.class;
    }
}
