/*
 * Wraps a contact address factory together with the description shown for it, read once in the
 * default locale.
 */
package com.lordevik.tt.genSrv.Modules.messageDispatcherConfig.address;

import com.lordevik.tt.genSrv.Services.messageService.IContactAddressFactory;

import java.util.Locale;

public class FactoryItem {
    private IContactAddressFactory m_factory;
    private String                 m_desc;

    public FactoryItem(IContactAddressFactory factory) {
        m_factory = factory;
        m_desc = factory.getDesc(Locale.getDefault());
    }

    public IContactAddressFactory getFactory() {
        return m_factory;
    }

    public String getDesc() {
        return m_desc;
    }

    /**
     * Callers in the same package can replace the description; EntityModel appends an alias when
     * descriptions collide.
     */
    protected void setDesc(String desc) {
        m_desc = desc;
    }
}
