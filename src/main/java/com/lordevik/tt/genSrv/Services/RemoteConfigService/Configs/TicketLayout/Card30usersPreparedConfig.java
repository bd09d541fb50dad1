/*
 * Prepared ticket-layout configuration for parameter type 723, which MiscConfigObject names
 * TL_CARDS_30_USERS. It adds only this type code and a same-typed copy to
 * TicketParkingPreparedConfig.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;

public class Card30usersPreparedConfig extends TicketParkingPreparedConfig
{
    private static final long serialVersionUID = 1L;

    public final static int PARAM_TYPE_ID = 723;

    public PreparedConfig getCopyImpl()
    {
        Card30usersPreparedConfig result = new Card30usersPreparedConfig();
        // The copy is a fresh instance whose m_configTypes receives this object's entries through
        // putAll.
        result.m_configTypes.putAll(m_configTypes);
        return result;
    }
}
