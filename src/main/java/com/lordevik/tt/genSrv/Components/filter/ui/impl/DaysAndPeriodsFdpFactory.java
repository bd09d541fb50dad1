/*
 * Ties DaysAndPeriodsFdp to its editor: it names that class as the edited type, builds a new
 * DaysAndPeriodsFdpComponent on each buildInputComponent call, and gives event reports the
 * filter's display name as its short description.
 */
package com.lordevik.tt.genSrv.Components.filter.ui.impl;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponent;
import com.lordevik.tt.genSrv.Components.filter.DaysAndPeriodsFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;

public class DaysAndPeriodsFdpFactory extends AbstractFdpFactoryForEventReport
{

  private static final long serialVersionUID = -5960273443463023203L;

  public DaysAndPeriodsFdpFactory()
  {
  }

  @Override
  public Class<? extends IFdp> getObjectEditionClass()
  {
    return DaysAndPeriodsFdp.class;
  }

  @Override
  public InputComponent<DaysAndPeriodsFdp> buildInputComponent()
  {
    return new DaysAndPeriodsFdpComponent();
  }

  /**
   * @param fdp the filter
   * @return description
   */
  @Override
  protected String getShortDescriptionForEventReport(final IFdp fdp)
  {
    // Uses only IFdp's getDisplayName, so it works for any IFdp passed in.
    return fdp.getDisplayName();
  }

}
