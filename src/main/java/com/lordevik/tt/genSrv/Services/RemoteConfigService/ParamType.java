/*
 * Describes one parameter type read from a property section: its database id, parent descriptions,
 * licence option, time-shift flag, and the names of its chooser, editor and config classes. Class
 * objects are transient and are loaded again from their names when needed, so after
 * deserialization they are rebuilt from the names alone. The config class name is set only through
 * setConfigClass and the value types only through setSingleValueTypes; until then, isPreparable,
 * isQueueable and getEmptyConfig fall back to defaults or return null. Equality and hashing use
 * only the param type id.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.LicenseInfoProvider;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.IConfigChooser;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.SingleValueType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * This class associates a type description and a configuration (ISimpleConfig) class.
 */
public class ParamType implements Serializable
{
    private static final long serialVersionUID = 5260203717133031013L;

    public static final String IDINI_LICENCE = "licence.option";
    
    private static final String IDINI_CHOOSER = "configChooser";
    private static final String IDINI_EDITOR = "configEditor";
    private static final String IDINI_DB_ID = "dbId";
    private static final String IDINI_PARENT = "parent";
    private static final String IDINI_SUB_PARENT = "subparent";
    private static final String IDINI_TIME_SHITF = "timeShift";
    private static final String IDINI_EDITOR_PARAMS = "configEditorParams";
    
    /**
     * Default licence option; isAuthorized returns false for it.
     */
    private static final String OPPTION_LICENCE_NONE = "none";

    public static final int LIFE_ALARM_PARAM_TYPE_ID = 0x6;
    static final int TARIFF_SCREEN_GLOBAL_PARAM_TYPE_ID = 0x34;
    static final int REMOVAL_SCREEN_PARAM_TYPE_ID = 0x56;
    static final int TPAL_TARIFF_SCREEN_PARAM_TYPE_ID = 0x59;

    /**
     * Transient, so Class objects are not serialized; each one is rebuilt from the matching name
     * field below.
     */
    private transient Class<? extends IConfigChooser> m_configChooser;
    private transient Class<? extends ISimpleConfig> m_configClass;
    private transient Class<? extends ConfigEditor<?>> m_configEditor;
    
    private String m_configChooserClassName = null;
    private String m_configClassName = null;
    private String m_configEditorClassName = null;

    /**
     * Sole basis of equals and hashCode; hashCode unboxes it.
     */
    private Integer m_paramTypeId;
    private String m_parentDesc;
    private String m_subParentDesc;
    private Collection<SingleValueType> m_singleValueTypes;
    private Boolean m_containsClientTime;
    private List<Integer> m_configEditorParams;
    private String m_licenceOption;
    
    /**
     * Create a ParamType from its description, extracted from properties file.
     * @param paramDefinition a property section
     * @throws PropertyException if an information is missing or incorrect
     */
    public ParamType(PropertyReader.PropertyGroup paramDefinition) throws PropertyException {
        PropertyReader rdr = paramDefinition.getPropertyReader();
        // dbId and parent are read with no default, unlike the optional keys below, which fall
        // back to "", "none" and false. A non-numeric dbId makes Integer.valueOf throw
        // NumberFormatException.
        m_paramTypeId = Integer.valueOf(rdr.getAsString(IDINI_DB_ID));
        m_parentDesc = rdr.getAsString(IDINI_PARENT);
        m_subParentDesc = rdr.getAsString(IDINI_SUB_PARENT, "");
        m_licenceOption = rdr.getAsString(IDINI_LICENCE, OPPTION_LICENCE_NONE);
        m_containsClientTime = rdr.getAsBoolean(IDINI_TIME_SHITF,false); 
        
        // class name decoding : do not return class object as repository is not already filled
        // and class name can alter this behavior
        try {
            m_configEditorClassName = rdr.getAsString(IDINI_EDITOR,null);
            if (null != m_configEditorClassName){
                // Loading the editor class here makes a bad class name fail construction as a
                // PropertyException that names the configEditor key.
                m_configEditor = (Class<? extends ConfigEditor<?>>) Class.forName(m_configEditorClassName);
            }
        } catch (Exception e) {
            throw new PropertyException(rdr, IDINI_EDITOR, "Class", e.getMessage());
        }
        try {
            // An absent configEditorParams key gives an empty list rather than a failure.
            m_configEditorParams = rdr.getAsIntegerList(IDINI_EDITOR_PARAMS);
        } catch (MissingPropertyException e) {
            // can be null
            m_configEditorParams = new LinkedList<>();
        }
        try {
            m_configChooserClassName = rdr.getAsString(IDINI_CHOOSER,null);
            if (null != m_configChooserClassName){
                m_configChooser = (Class<? extends IConfigChooser>) Class.forName(m_configChooserClassName);
            }
        } catch (Exception e) {
            throw new PropertyException(rdr, IDINI_CHOOSER, "Class", e.getMessage());
        }
    }
    
    /**
     * Stated if this type corresponding to class prepared configs instances.
     */
    public boolean isPreparable() {
        // Loads the config class by name, caches it, and reports whether it is a PreparedConfig
        // subtype; both a missing name and a load failure give false.
        boolean preparable;
        if (null != m_configClassName){
            try {
                m_configClass = (Class<? extends ISimpleConfig>) Class.forName(m_configClassName);
                preparable = PreparedConfig.class.isAssignableFrom(m_configClass);
            } catch (Exception e) {
                ApplicationContext.handleException(e);
                preparable = false;
            }
        } else {
            // by default not configurable.
            preparable = false;
        }
        return preparable;
    }

    /**
     * Stated if this type corresponding to class queueable configs instances.
     */
    public boolean isQueueable() {
        // Queueable means the class does not implement NonQueueable; the default is the opposite
        // of isPreparable's: no name or a load failure gives true.
        boolean queueable;
        if (null != m_configClassName){
            try {
                m_configClass = (Class<? extends ISimpleConfig>) Class.forName(m_configClassName);
                queueable = !NonQueueable.class.isAssignableFrom(m_configClass);
            } catch (Exception e) {
                ApplicationContext.handleException(e);
                queueable = true;
            }
        } else {
            // by default queueable.
            queueable = true;
        }
        return queueable;
    }

    /**
     * get the selectorProvider associated with this type
     *  
     * @param host has a valid tree module Server.
     * @return the associated selectorProvider
     */
    public SelectorProvider getConfigChooserProvider(RemoteConfiguratorHostContext host) {
        // With a chooser class, the provider selects prepared or specific configs through it.
        // Without one, a generic provider is built from the single value types, creating and
        // keeping an empty list if none were set. Any exception makes the result null.
        SelectorProvider provider = null;
        try {
            if (null != m_configChooserClassName){
                m_configChooser = (Class<? extends IConfigChooser>) Class.forName(m_configChooserClassName);
            }
            if (m_configChooser != null) {
                provider = new PreparedOrSpecificOnTheFlySelectorProvider(m_configChooser);
            } else {
                if (m_singleValueTypes == null) {
                    m_singleValueTypes = new ArrayList<>();
                }
                provider = new GenericOnTheFlySelectorProvider(m_singleValueTypes);
            }           
        } catch (Exception e) {
            ApplicationContext.handleException(e);
            provider = null;
        }
        return provider;
    }
    
    /**
     * get the configEditor associated with this type
     *  
     * @return the associated configEditor or null if none defined 
     */
    public Class<? extends ConfigEditor<?>> getConfigEditorClass() {
        // Returns null on a load failure, and also when no editor name was configured, because
        // m_configEditor then stays null.
        try {
            if (null != m_configEditorClassName){
                m_configEditor = (Class<? extends ConfigEditor<?>>) Class.forName(m_configEditorClassName);
            }
        } catch (Exception e) {
            ApplicationContext.handleException(e);
            return null;
        }
        return m_configEditor;
    }

    /**
     * get the configEditor param ids associated with this type
     *  
     * @return the configEditor param ids  
     */
    public List<Integer> getConfigEditorParams() {
        return m_configEditorParams;
    }

    /**
     * Return an empty IConfig associated with this type and to the elementId. This method
     * does not allocate any objectId.
     * 
     * @param elementId the owning element id.
     * 
     * @return an empty IConfig instance.
     */
    public IConfig getEmptyConfig(Integer elementId) {

        IConfig conf;
        try {
            // With no class name, the cached m_configClass is used. If that is null too,
            // newInstance fails and the handled exception makes the result null. The class needs a
            // public no-argument constructor.
            if (null != m_configClassName){
                m_configClass = (Class<? extends ISimpleConfig>) Class.forName(m_configClassName);
            }
            conf = (IConfig) m_configClass.newInstance();
            conf.setParamType(this);
            conf.setElementId(elementId);
        } catch (Exception e) {
            ApplicationContext.handleException(e);
            conf = null;
        }
        
        return conf;
    }

    /**
     * Two ParamTypes are equal when their ids are equal, whatever their classes or descriptions,
     * which keeps equals consistent with hashCode.
     */
    public boolean equals(Object obj) {
        if (obj instanceof ParamType)
            return m_paramTypeId.equals(((ParamType)obj).getParamTypeId());
        
        return false;
    }
    public int hashCode() {
        return m_paramTypeId;
    }

    public String toString()
    {
        // Shows only the simple class name: for a class a.b.FooConfig with id 6, the result is
        // "ParamType #6 FooConfig". The name part is empty while no class has been loaded.
        return "ParamType #"+m_paramTypeId+ " " + (m_configClass==null?"":m_configClass.toString().substring(m_configClass.toString().lastIndexOf(".")+1)); 
    }

    public Integer getParamTypeId() 
    {
        return m_paramTypeId;
    }

    public void setSingleValueTypes(Collection<SingleValueType> collection) 
    {
        m_singleValueTypes = collection;
    }

    public void setConfigClass(Class<? extends ISimpleConfig> configClass) 
    {
        m_configClass = configClass;
        // Keeps the name in step with the class so that the class survives serialization; passing
        // null clears both.
        m_configClassName = (m_configClass != null) ? m_configClass.getName() : null;
    }
    
    public Class<? extends ISimpleConfig> getConfigClass()
    {
        // Loads the class only when none is cached, unlike the other accessors, which reload it by
        // name on every call.
        if (m_configClass == null && null != m_configClassName) {
            try {
                m_configClass = (Class<? extends ISimpleConfig>) Class.forName(m_configClassName);
            } catch (Exception e) {
                ApplicationContext.handleException(e);
                m_configClass = null;
            } 
        }
        return m_configClass;
    }
    
    public String getParentDesc() 
    {
        return m_parentDesc;
    }
    
    public String getSubParentDesc() 
    {
        return m_subParentDesc;
    }

    public Collection<SingleValueType> getSingleValueTypes() 
    {
        return m_singleValueTypes;
    }

    public boolean containsClientTime()
    {
        // Unboxes the flag that the constructor read from timeShift, which defaults to false.
        return m_containsClientTime;
    }

    public boolean isAuthorized(LicenseInfoProvider lic)
    {
        // Only an option other than "none" is checked against the licence; for "none" or null the
        // result is false.
        if (null != m_licenceOption && !m_licenceOption.equals(OPPTION_LICENCE_NONE)) {
            return lic.isOptionActived(LicenseInfoProvider.Option.getOption(m_licenceOption));
        }
        return false;
    }
}
