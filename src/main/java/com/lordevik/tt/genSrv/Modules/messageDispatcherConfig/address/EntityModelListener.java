/*
 * Callbacks an EntityModel sends after reloading its factory or entity list.
 */
package com.lordevik.tt.genSrv.Modules.messageDispatcherConfig.address;

import java.util.EventListener;

public interface EntityModelListener extends EventListener {
    void factoryListChanged();

    void entityListChanged();
}
