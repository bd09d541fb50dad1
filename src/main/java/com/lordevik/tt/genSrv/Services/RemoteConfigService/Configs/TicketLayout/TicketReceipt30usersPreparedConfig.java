/*
 * Prepared ticket-layout configuration for parameter type 722, which MiscConfigObject names
 * TL_RECEIPT_STD_30_USERS. It adds only this type code and a same-typed copy to
 * TicketParkingPreparedConfig.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;

public class TicketReceipt30usersPreparedConfig extends TicketParkingPreparedConfig
{
    private static final long serialVersionUID = 1L;

    public final static int PARAM_TYPE_ID = 722;

    public PreparedConfig getCopyImpl()
    {
        TicketReceipt30usersPreparedConfig result = new TicketReceipt30usersPreparedConfig();
        // The copy is a fresh instance whose m_configTypes receives this object's entries through
        // putAll, so it keeps the same entries.
        result.m_configTypes.putAll(m_configTypes);
        return result;
    }
}
