package com.lordevik.tt.genSrv.Modules.Parameters;

import com.lordevik.tt.genSrv.Skeleton.AbstractModule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;

/**
 * AbstractParamPlugin is a base class for plugins used by the Parameters module. It creates
 * a localized button and add a listener that invokes activated.
 * 
 */

public abstract class AbstractParamPlugin extends AbstractModule implements ParamPlugin {

    /**
     * Button created in init
     */
    private AbstractButton          m_button;

    public AbstractParamPlugin() {

    }

    public void init() {
        // The button label is the message key "btnActivate", translated by the module's message
        // bundle, so init must run before getButton or setEnabled, which otherwise see a null
        // button.
        m_button = getMessageBundle().translate(new JButton("btnActivate"));
        m_button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Clicks are forwarded to activated(), which subclasses override; the base version
                // does nothing.
                activated();
            }
        });
    }

    public void end() {
        // no-op
    }

    public AbstractButton getButton() {
        return (m_button);
    }

    /**
     * Do-nothing implementation. To be overridden!
     * 
     */
    public void notifyChange(int iType) {
        // no-op
    }

    /**
     * Tells if the button created by init is enabled or not.
     * @param isEnabled is the state of the button.
     */
    protected void setEnabled(boolean isEnabled) {
        // Throws a NullPointerException if called before init has created the button.
        m_button.setEnabled(isEnabled);
    }

    /**
     * Does-nothing implementation. To be overridden!
     */
    protected void activated() {
        // no-op
    }
}
