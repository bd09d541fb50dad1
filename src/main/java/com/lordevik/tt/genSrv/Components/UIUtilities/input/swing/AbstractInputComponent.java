/*
 * Base for Swing input components that own a content panel: the final implSetObject0 passes the
 * object to the subclass's implSetObject, then reapplies I18N orientation to that panel and
 * repaints it, so subclasses only fill the panel.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.input.swing;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.AbstractBaseInputComponent;

import javax.swing.JPanel;

public abstract class AbstractInputComponent<T> extends AbstractBaseInputComponent<T> {
    private JPanel m_contentPane = new JPanel();

    public AbstractInputComponent() {
    }

    @Override
	public final void implSetObject0(T object) {
        implSetObject(object);
        I18NUtils.applyOrientationToComponent(m_contentPane);
        m_contentPane.repaint();
    }

    protected abstract void implSetObject(T object);

    public JPanel getContentPane() {
        return m_contentPane;

    }

}
