package com.lordevik.tt.genSrv.Components.filter.ui.impl;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.ui.AbstractFdpFactory;
import com.lordevik.tt.genSrv.Components.filters.ui.FdpGUIContext;

public abstract class AbstractFdpFactoryForEventReport extends AbstractFdpFactory
{
  private static final long serialVersionUID = 2897730552299354628L;

  /**
   * @return an empty context that just uses the factory to build the description
   */
  @Override
  public FdpGUIContext getGUIContext()
  {
    // The anonymous context keeps the default behaviour of FdpGUIContext and only routes the short
    // description back to the concrete factory.
    return new FdpGUIContext(this)
    {
      @Override
      public String getShortDescription(final IFdp fdp)
      {
        // Subclasses decide the wording; a null fdp is passed through unchanged.
        return getShortDescriptionForEventReport(fdp);
      }
    };
  }

  /**
   * @param fdp
   *          fdp
   * @return description
   */
  protected abstract String getShortDescriptionForEventReport(IFdp fdp);
}
