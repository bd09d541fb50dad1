package com.lordevik.tt.genSrv.management;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

/**
 * A standard MBean whose descriptions are read from the resource bundle named after its class
 * (key "description" for the MBean, the attribute or operation name for the others); without an
 * entry the default description stays.
 */
public class I18NStandardMBean extends StandardMBean {

    private ResourceBundle m_bundle;

    /**
     * @param management the management interface that the subclass implements
     */
    protected I18NStandardMBean(Class management) throws NotCompliantMBeanException {
        super(management);
    }

    /**
     * @return the bundle of this class, or an empty one when there is none
     */
    protected ResourceBundle getResourceBundle() {
        // Loaded once and cached. A missing bundle is replaced by an empty one, so the lookup is
        // not tried again.
        if (m_bundle == null) {
            try {
                // Looked up by the runtime class name in the default locale, so each subclass
                // reads its own bundle.
                m_bundle = ResourceBundle.getBundle(getClass().getName());
            } catch (MissingResourceException ex) {
                m_bundle = new ListResourceBundle() {
                    protected Object[][] getContents() {
                        return new Object[0][];
                    }
                };
            }
        }
        return m_bundle;
    }

    private String getMessage(String key, String defaultText) {
        try {
            // When the bundle has no entry, including the empty fallback bundle,
            // MissingResourceException leads to the default text.
            return getResourceBundle().getString(key);
        } catch (MissingResourceException ex) {
            return defaultText;
        }
    }

    @Override
    protected String getDescription(MBeanInfo info) {
        return getMessage("description", super.getDescription(info));
    }

    @Override
    protected String getDescription(MBeanAttributeInfo info) {
        // Attributes and operations share one key space with each other and with "description", so
        // an attribute and an operation with the same name get the same text.
        return getMessage(info.getName(), super.getDescription(info));
    }

    @Override
    protected String getDescription(MBeanOperationInfo info) {
        return getMessage(info.getName(), super.getDescription(info));
    }
}
