/*
 * Builds an editor for contact addresses: a selector panel on the left and a form-driven input
 * controller on the right, joined in a split pane. Choosing an address in the selector loads it
 * into the controller, and switching entity clears the form. When the form reports applied
 * changes, the selector saves its current entity. The factories the form can use come from the
 * shared EntityModel for the current user id, and they are reloaded whenever that model reports a
 * new factory list.
 */
package com.lordevik.tt.genSrv.Modules.messageDispatcherConfig.address;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.FactoryNotFoundException;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputControllerAdapter;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.DefaultInputControllerSwing;
import com.lordevik.tt.genSrv.Modules.messageDispatcherConfig.MsgDispatcherConfig;
import com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity;
import com.lordevik.tt.genSrv.Services.messageService.IContactAddress;
import com.lordevik.tt.genSrv.Services.messageService.IContactAddressFactory;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

public class AddressEditor extends ModuleApplet {

    private DefaultInputControllerSwing     m_inputController;
    private AddressSelector                 m_addrSelector;

    public AddressEditor() {
    }

    /**
     * Throws before building anything unless a parent module is set. A waiting panel is shown
     * first and is replaced by the split pane once both panels exist.
     */
    public void init() throws Exception {
        if (getParentModule() == null) {
            throw new IllegalStateException(
                    "Module AddressEditor MUST have " + MsgDispatcherConfig.class + " as parent");
        }

        super.init();
        // Layout setup
        setLayout(new BorderLayout());
        add(buildWaitingPanel());

        // Left Panel Initialization
        m_addrSelector = new AddressSelector();
        m_addrSelector.setBackground(Color.LIGHT_GRAY);
        // These callbacks read m_inputController only when they fire. They therefore depend on the
        // controller created below being assigned before the selector reports any change.
        m_addrSelector.addAddressListener(new AddressSelector.AddressListener() {
            public void addressChanged(IContactAddress newAddress) {
                AddressEditor.this.loadAddress(newAddress);
            }

            public void entityChanged(IEntity newEntity) {
                try {
                    // A new entity means the address shown before no longer matches the selection,
                    // so the form is emptied.
                    m_inputController.setObjectForced(null);
                } catch (FactoryNotFoundException e) {
                    // ignored
                }
            }
        });

        // Right Panel Initialization
        m_inputController = new DefaultInputControllerSwing();
        m_inputController.setBackgroundGradient(Color.WHITE, Color.LIGHT_GRAY);
        // When the form reports that its changes were applied, the selector saves the entity
        // currently selected in it.
        m_inputController.addInputControllerListener(new InputControllerAdapter() {
            public void changesApplied() {
                m_addrSelector.saveCurrentEntity();
            }
        });

        // Split pane
        JSplitPane jsplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, m_addrSelector, m_inputController);
        jsplit.setBorder(null);
        jsplit.setDividerLocation(400);
        jsplit.setDividerSize(2);

        // Add all to the the frame
        removeAll();
        add(jsplit, BorderLayout.CENTER);

        // The model is cached per user id, so any other caller using the same id receives this
        // same instance and the same factory updates.
        final EntityModel model = EntityModel.getModel(getUserId());
        model.addEntityModelListener(new EntityModelListener() {
            public void entityListChanged() {
            }

            public void factoryListChanged() {
                initFactories();
            }
        });
        // Populate available address factories into entity details panel editor
        initFactories();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lordevik.tt.genSrv.Skeleton.ModuleApplet#getTitleBar()
     */
    protected JComponent getTitleBar() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lordevik.tt.genSrv.Skeleton.ModuleApplet#getMaximunAccessRight()
     */
    public int getMaximunAccessRight() {
        return 2;
    }

    /*
     * Callback called when the the address selector panel notify that the selection has changed.
     */
    private void loadAddress(IContactAddress address) {
        try {
            if (address == null) {
                m_inputController.setObjectForced(null);
            } else {
                m_inputController.setObjectForced(address);
            }
        } catch (FactoryNotFoundException e) {
            logEvent(e);
            try {
                m_inputController.setObjectForced(null);
            } catch (FactoryNotFoundException e1) {
                // ignored
            }
        }
    }

    /*
     * Init the the list of available factories for creating address
     */
    private void initFactories() {
        m_inputController.init(null);
        // Clear remaining object from previous factory set
        try {
            m_inputController.setObjectForced(null);
        } catch (FactoryNotFoundException e) {
            // ignored
        }

        // Load new available factories
        Collection factos = EntityModel.getModel(getUserId()).getAddressFactories();
        int i = 0;
        for (Iterator it = factos.iterator(); it.hasNext(); i++) {
            FactoryItem factItem = (FactoryItem) it.next();
            IContactAddressFactory facto = factItem.getFactory();
            m_inputController.addFactory(facto);
        }
    }
}
