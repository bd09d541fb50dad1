/*
 * Replays spooled tariff items: each spool entry's SpooledTariffItem is unpacked and its content,
 * park code, devices and version are passed to the pay-by-space service's synchronizeTariff.
 */
package com.lordevik.tt.genSrv.Services.payBySpaceService.spooler;

import com.lordevik.tt.genSrv.Components.spool.SpoolEntry;
import com.lordevik.tt.genSrv.Components.spool.SpoolProcessor;
import com.lordevik.tt.genSrv.Services.payBySpaceService.PayBySpaceService;

public class TariffItemSpoolProcessor implements SpoolProcessor {
  
  /** the pay by space service */
  private PayBySpaceService m_service;
  
  public TariffItemSpoolProcessor(PayBySpaceService service){
    m_service = service;
  }
  
  
  
  @Override
  public boolean process(SpoolEntry entry) throws Exception {
    // This is set before the cast and the service call, so the entry is not flagged for deletion
    // if either of them throws.
    entry.setDeleteOnError(false);
    SpooledTariffItem item = (SpooledTariffItem)entry.getItem();
    m_service.synchronizeTariff(
        item.getTariffContent(),
        item.getParkCode(),
        item.getDevices(),
        item.getVersion()
    );
    return true;
  }
  
}
