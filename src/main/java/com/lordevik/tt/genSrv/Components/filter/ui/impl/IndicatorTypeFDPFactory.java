/*
 * Supplies the editor for IndicatorTypeFDP: it names IndicatorTypeFDP as the edited class, builds
 * a new IndicatorTypeFDPComponent on each call, and describes a filter by its display name for
 * event reports.
 */
package com.lordevik.tt.genSrv.Components.filter.ui.impl;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponent;
import com.lordevik.tt.genSrv.Components.filter.IndicatorTypeFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;

/** Factory implementation for the indicator type FDP
 */
public class IndicatorTypeFDPFactory extends AbstractFdpFactoryForEventReport
{
    private static final long serialVersionUID = 5199906082408913985L;

    @Override
    public Class<IndicatorTypeFDP> getObjectEditionClass()
    {
        return IndicatorTypeFDP.class;
    }

    @Override
    public InputComponent<IndicatorTypeFDP> buildInputComponent()
    {
        return new IndicatorTypeFDPComponent();
    }

    @Override
    protected String getShortDescriptionForEventReport(IFdp fdp)
    {
        return fdp.getDisplayName();
    }

}
