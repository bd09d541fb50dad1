package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Components.Utilities.NullTranslatableBundle;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.IConfigChooser;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;

import java.awt.FlowLayout;
import java.util.MissingResourceException;

import javax.swing.JPanel;

/**
 * Base class for on-the-fly configuration editors.
 */
public abstract class AbstractOnTheFlyEditor extends JPanel implements IConfigChooser {

    /**
     * Cannonical serial id.
     */
    private static final long serialVersionUID = -5165599380584368935L;

    /**
     * Translatable bundle holding error messages and the likes for this ConfigEditor.
     */
    private TranslatableBundle _messageBundle;

    /**
     * The System Parameters type of this ConfigEditor's parameter.
     */
    private ParamType _paramType;

    /**
     * The element id of the parameter to be configured.
     */
    private Integer _elementId;

    @Override
    public void setParamType(ParamType paramType) {
        this._paramType = paramType;
    }

    /**
     * Sets a leading-aligned flow layout so subclasses that add a single field panel get it placed
     * at the start of the row.
     */
    public AbstractOnTheFlyEditor() {
        super();
        setLayout(new FlowLayout(FlowLayout.LEADING));
        // A subclass without its own resource bundle gets a null bundle instead of failing
        // construction, so getMessage stays callable.
        try {
            this._messageBundle = new TranslatableBundle(this);
        } catch (MissingResourceException e) {
            this._messageBundle = new NullTranslatableBundle();
        }
    }

    /**
     * Null until setParamType is called; getConfig in subclasses copies this value as-is into the
     * produced config.
     */
    public ParamType getParamType() {
        return this._paramType;
    }

    public Integer getElementId() {
        return this._elementId;
    }

    @Override
    public void setElementId(Integer elementId) {
        this._elementId = elementId;
    }

    /**
     * Initializes the Editor : listeners, components...
     * @param m_host The backreference to the RemoteConfigurator.
     * @param elementId The elementId of the parameter to be configured.
     * If the method has been overriden, super.init has to be called.
     */
    public void init(RemoteConfiguratorHostContext m_host, Integer elementId) {
        setElementId(elementId);
    }

    /**
     * Returns a pretty message from a given i18nkey
     * @param i18nKey
     *            the message identifier
     * @return a pretty message associated to the key
     */
    public String getMessage(String i18nKey) {
        // The bundle is never null after construction, though with the null bundle the returned
        // text depends on that class.
        return this._messageBundle.getMessage(i18nKey);
    }

    /**
     * Returns an instance of TranslatableBundle initialized with this class resource
     * @return translatableBundle on this subclass
     */
    public TranslatableBundle getMessageBundle() {
        return this._messageBundle;
    }
}
