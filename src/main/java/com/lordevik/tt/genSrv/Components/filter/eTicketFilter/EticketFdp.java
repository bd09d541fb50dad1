/*
 * Base for the e-ticket filter descriptions in this package. getFilterAction starts the conversion
 * to the services-layer FilterAction by copying the e-ticket and generic keys from the given
 * FilterAction, and each subclass then attaches its own converted description to the result.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

public class EticketFdp implements IFdp
{

  private static final long serialVersionUID = 1L;

  public com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction getFilterAction(com.lordevik.tt.genSrv.Components.filter.eTicketFilter.FilterAction filterActionIdl) {
    com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction filterAction = new com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction();
    filterAction.setEticketKey(filterActionIdl.getEticketKey());
    filterAction.setGenericKey(filterActionIdl.getGenericKey());
    return filterAction;
  }

  public void setDisplayName(String s) {
    
  }

  public String getDisplayName() {
    return null;
  }

  public Class<? extends IFilter> getDefaultImplementation() {
    return null;
  }

}
