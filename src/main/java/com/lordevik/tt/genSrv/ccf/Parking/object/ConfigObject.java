package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.PayOneRecLimObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SaoConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.AppORFObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.FreeTimeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKObject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class ConfigObject extends PkgExchangedObject
{
    private static final long serialVersionUID = -4237524249580385027L;

    protected FreeTimeObject m_freeTariffObj;

    protected MiscConfigObject m_miscConfigObj;

    protected SurveillanceObject m_surveillanceObj;

    protected TariffObject m_tariffObj;

    protected PayOneRecLimObject m_payOneRecLimObj;

    protected TariffUKObject m_tariffUKObj;

    protected ScreenObject m_screenObj;
    
    private AppORFObject m_orfObjects;

    protected List<PluginExchangedObject> m_pluginObj;

    private Timestamp m_dateValid = null;

    private Integer m_configSubsetId = null;

    
    // --------------------------------------------------------------------------
    /**
     * Constructeur de la classe.
     * 
     * @param deviceId ID de l'equipement
     */

    public ConfigObject(PkgDeviceId deviceId)
    {
        super(deviceId);
        m_miscConfigObj = null;
        m_tariffObj = null;
        m_surveillanceObj = null;
        m_freeTariffObj = null;
        m_payOneRecLimObj = null;
        m_screenObj = null;
        m_orfObjects = null;
        m_pluginObj = new ArrayList<PluginExchangedObject>();
    }

    /**
     * Return the list of codes configured into this object (a configuration item code = a specific data)
     */

    public List<Integer> getConfigsCodes()
    {
        List<Integer> codes = new ArrayList<Integer>();
        if (m_miscConfigObj != null)
        {
            codes.addAll(m_miscConfigObj.getValueKeys());
        }
        if (m_tariffObj != null)
        {
            codes.add(TariffObject.getConfigCode());
        }
        if (m_surveillanceObj != null)
        {
            codes.add(SurveillanceObject.getConfigCode());
        }
        if (m_freeTariffObj != null)
        {
            codes.add(FreeTimeObject.getConfigCode());
        }
        if (m_payOneRecLimObj != null)
        {
            codes.add(PayOneRecLimObject.getConfigCode());
        }
        if (m_tariffUKObj != null)
        {
            codes.add(TariffUKObject.getConfigCode());
        }
        if (m_screenObj != null)
        {
            codes.add(ScreenObject.getConfigCode());
        }
        if (m_orfObjects != null)
        {
        	codes.add(AppORFObject.getConfigCode());
        }
        
        for (PluginExchangedObject pluginObj : m_pluginObj)
        {
            if( pluginObj != null){
                codes.add(pluginObj.getInstanceConfigCode());
            }
            
        }
        return codes;
    }

    public void setDateValid(Timestamp dateValid)
    {
    	m_dateValid = dateValid;
    }
    
    public void setConfigSubsetId(Integer subsetId)
    {
    	m_configSubsetId = subsetId;
    }
    
    public void setTariffObj(TariffObject tariffObj)
    {
        m_tariffObj = tariffObj;
    }

    public void setMiscConfigObj(MiscConfigObject miscConfigObj)
    {
        m_miscConfigObj = miscConfigObj;
    }

    public void setSurveillanceObj(SurveillanceObject surveillanceObj)
    {
        m_surveillanceObj = surveillanceObj;
    }

    public void setFreeTariffObj(FreeTimeObject freeTariffObject)
    {
        m_freeTariffObj = freeTariffObject;
    }

    public void setPayOneRecLimObj(PayOneRecLimObject oneRecLimObj)
    {
        m_payOneRecLimObj = oneRecLimObj;
    }

    public void setTariffUKObj(TariffUKObject tariffUKObj)
    {
        m_tariffUKObj = tariffUKObj;
    }

    public void setScreenObj(ScreenObject screenObj)
    {
        m_screenObj = screenObj;
    }

    /**
     * @param orfObjects the orfObjects to set
     */
    public void setOrfObjects(AppORFObject orfObjects)
    {
        m_orfObjects = orfObjects;
    }

    /**
     * Add an application configuration for the specified plugin
     * 
     * @param pluginObj plugin configuration to add
     */

    public void addPluginObj(PluginExchangedObject pluginObj)
    {
        m_pluginObj.add(pluginObj);
    }

    public Timestamp getDateValid()
    {
        return m_dateValid;
    }

    public Integer getConfigSubsetId()
    {
        return m_configSubsetId;
    }

    public boolean isOKDateValid()
    {
        return (m_dateValid != null);
    }

    public TariffObject getTariffObj()
    {
        return m_tariffObj;
    }

    public boolean isOKTariffObj()
    {
        return (m_tariffObj != null);
    }

    public MiscConfigObject getMiscConfigObj()
    {
        return m_miscConfigObj;
    }

    public boolean isOKMiscConfigObj()
    {
        return (m_miscConfigObj != null);
    }

    public SurveillanceObject getSurveillanceObj()
    {
        return m_surveillanceObj;
    }

    public boolean isOKSurveillanceObj()
    {
        return (m_surveillanceObj != null);
    }

    public FreeTimeObject getFreeTariffObj()
    {
        return m_freeTariffObj;
    }

    public boolean isOKFreeTariffObj()
    {
        return (m_freeTariffObj != null);
    }

    public PayOneRecLimObject getPayOneRecLimObj()
    {
        return m_payOneRecLimObj;
    }

    public boolean isOKPayOneRecLimObj()
    {
        return (m_payOneRecLimObj != null);
    }

    public TariffUKObject getTariffUKObj()
    {
        return m_tariffUKObj;
    }

    public boolean isOKTariffUKObj()
    {
        return (m_tariffUKObj != null);
    }

    public boolean isOKPluginObj()
    {
        return !m_pluginObj.isEmpty();
    }

    public ScreenObject getScreenObj()
    {
        return m_screenObj;
    }

    public boolean isOKORFObj()
    {
    	return (m_orfObjects !=null);
    }

    /**
     * @return the orfObjects
     */
    public AppORFObject getOrfObjects()
    {
        return m_orfObjects;
    }

    /**
     * Get plugin configurations
     */

    public List<PluginExchangedObject> getPluginObjList()
    {
        return m_pluginObj;
    }

    /**
     * Get the plugin configurations based on the plugin class simple name
     * 
     * @param classname plugin class simple name
     */

    public List<PluginExchangedObject> getPluginObjListForType(String classname)
    {
        List<PluginExchangedObject> l = new ArrayList<PluginExchangedObject>();

        for (PluginExchangedObject obj : m_pluginObj)
        {
            if (obj.getClass().getSimpleName().equals(classname))
            {
                l.add(obj);
            }
        }
    	
    	return l;
    }

    /**
     * Return first plugin config object based on plugin class simple name
     * 
     * @param classname plugin class simple name
     * @return the first matching object, or null
     */

    public PluginExchangedObject getFirstPluginObjForType(String classname)
    {
        for (PluginExchangedObject obj : m_pluginObj)
        {
            if (obj.getClass().getSimpleName().equals(classname))
            {
                return obj;
            }
        }
        return null;
    }
    
    public boolean isOKScreenObj()
    {
        return (m_screenObj != null);
    }

    public String getDescription()
    {
        StringBuffer str = new StringBuffer();
        str.append("Objet Config - date de validite=");
        str.append((m_dateValid == null ? "No date" : m_dateValid.toString()));
        str.append("\n");
        str.append((m_miscConfigObj == null ? "No misc config" : m_miscConfigObj.getDescription()));
        str.append("\n");
        str.append((m_tariffObj == null ? "No tariff" : m_tariffObj.getDescription()));
        str.append("\n");
        str.append((m_surveillanceObj == null ? "No surveillance" : m_surveillanceObj.getDescription()));
        str.append("\n");
        str.append((m_freeTariffObj == null ? "No free tarif" : m_freeTariffObj.getDescription()));
        str.append("\n");
        str.append((m_payOneRecLimObj == null ? "No PayOne RecLim" : m_payOneRecLimObj.getDescription()));
        str.append("\n");
        str.append((m_tariffUKObj == null ? "No tariff UK" : m_tariffUKObj.getDescription()));
        str.append("\n");
        str.append((m_screenObj == null ? "No tariffScreen" : m_screenObj.getDescription()));
        str.append("\n");
        str.append((m_orfObjects == null ? "No ORF object" : m_orfObjects.getDescription()));
        str.append("\n");
        for (PluginExchangedObject pluginObj : m_pluginObj)
        {
            str.append("\n");
            str.append((pluginObj == null ? "" : pluginObj.getDescription()));

        }

        return str.toString();
    }

    public String toString()
    {
        StringBuffer str = new StringBuffer(super.toString());

        if (m_dateValid != null)
        {
            str.append(" dateValid=" + m_dateValid);
        }

        if (m_miscConfigObj != null)
        {
            if (m_miscConfigObj.getValue(MiscConfigObject.PHONE_NB) != null)
            {
                byte[] Val = (byte[]) m_miscConfigObj.getValue(MiscConfigObject.PHONE_NB);
                str.append(" [PHONE_NB=" + new String(Val) + "]");
            }
            if (m_miscConfigObj.getValue(MiscConfigObject.UDP_PORT) != null)
            {
                byte[] Val = (byte[]) m_miscConfigObj.getValue(MiscConfigObject.UDP_PORT);
                str.append(" [UDP_PORT=" + new String(Val) + "]");

            }
            str.append(" [miscConfigObj=" + m_miscConfigObj + "]");
        }

        if (m_tariffObj != null)
        {
            str.append(" [tariffObj=" + m_tariffObj + "]");
        }
        if (m_surveillanceObj != null)
        {
            str.append(" [surveillanceObj=" + m_surveillanceObj + "]");
        }
        if (m_freeTariffObj != null)
        {
            str.append(" [freeTariffObj=" + m_freeTariffObj + "]");
        }
        if (m_payOneRecLimObj != null)
        {
            str.append(" [payOneRecLimObj=" + m_payOneRecLimObj + "]");
        }
        if (m_tariffUKObj != null)
        {
            str.append(" [tariffUKObj=" + m_tariffUKObj + "]");
        }
        if (m_screenObj != null)
        {
            str.append(" [screenObj=" + m_screenObj + "]");
        }
        if (m_orfObjects != null)
        {
        	str.append(" [ORFObjects=" + m_orfObjects + "]");
        }
        for (PluginExchangedObject pluginObj : m_pluginObj)
        {
            if (pluginObj != null)
            {
                str.append(" [pluginObj=" + pluginObj + "]");
            }

        }
        if (m_configSubsetId != null)
        {
        	str.append(" [ConfigSubsetID=" + m_configSubsetId + "]");
        }

        return str.toString();
    }

    public MiscConfigObject getOrCreateMiscConfigObject()
    {
        if (m_miscConfigObj == null)
        {
            m_miscConfigObj = new MiscConfigObject(m_deviceId);

        }
        return m_miscConfigObj;
    }

    public Boolean compareConfigValues(ConfigObject configObject, Collection<Integer> modules)
    {
    	Boolean isModuleEquals = null;
    	Boolean isParamEquals = null;
        for (Iterator<Integer> itMod = modules.iterator(); itMod.hasNext() && (!Boolean.FALSE.equals(isParamEquals));)
        {
            Integer module = itMod.next();
            isModuleEquals = null;
            if (module.equals(TariffObject.getConfigCode()))
            {
            	isModuleEquals = getTariffObj().equals(configObject.getTariffObj());
            }
            else if (module.equals(SurveillanceObject.getConfigCode()))
            {
                isModuleEquals = getSurveillanceObj().equals(configObject.getSurveillanceObj());
            }
            else if (module.equals(FreeTimeObject.getConfigCode()))
            {
                isModuleEquals = getFreeTariffObj().equals(configObject.getFreeTariffObj());
            }
            else if (module.equals(PayOneRecLimObject.getConfigCode()))
            {
                isModuleEquals = getPayOneRecLimObj().equals(configObject.getPayOneRecLimObj());
            }
            else if (module.equals(TariffUKObject.getConfigCode()))
            {
                isModuleEquals = getTariffUKObj().equals(configObject.getTariffUKObj());
            }
            else if (module.equals(ScreenObject.getConfigCode()))
            {
                isModuleEquals = getScreenObj().equalsRemoval(configObject.getScreenObj());
            }
            else if (module.equals(AppORFObject.getConfigCode()))
            {
                isModuleEquals = getOrfObjects().equals(configObject.getOrfObjects());
            }
            else  // misc config object
            {
                if (module.equals(MiscConfigObject.PHONE_NB) || module.equals(MiscConfigObject.UDP_PORT))
                {
                    int phoneSize = 17;
                    int udpSize = 6;
                    int num_tel = 10;
                    Object remoteVal;
                    Object configVal;

                    byte[] phone_list_rem = null, phone_list_srv = null;
                    byte[] udp_list_rem = null, udp_list_srv = null;

                    // Phone numbers and UDP ports are read together: the second one is the next module
                    for (int deux = 0; deux < 2; deux++)
                    {
                        remoteVal = getMiscConfigObj().getValue(module);
                        configVal = configObject.getMiscConfigObj().getValue(module);
 
                        if (module.equals(MiscConfigObject.PHONE_NB))
                        {
                            phone_list_rem = (byte[]) remoteVal;
                            phone_list_srv = (byte[]) configVal;

                        }
                        else
                        {
                            udp_list_rem = (byte[]) remoteVal;
                            udp_list_srv = (byte[]) configVal;
                        }

                        if (deux == 0)
                            module = itMod.next();
                    }
                    if (phone_list_srv == null && phone_list_rem == null && udp_list_srv == null
                            && udp_list_rem == null)
                    {
                        return isParamEquals;
                    }
                    if (phone_list_srv == null || phone_list_rem == null || udp_list_srv == null
                            || udp_list_rem == null)
                    {
                        isModuleEquals = Boolean.FALSE;
                        return isModuleEquals;
                    }
                    if ((phone_list_srv.length != phone_list_rem.length)
                            || (udp_list_srv.length != udp_list_rem.length))
                    {
                        // Remote lists may be padded with SOH characters
                        String soh = new String(phone_list_rem);
                        soh = soh.replaceAll("\\u0001", "");
                        phone_list_rem = soh.getBytes();
                        soh = new String(udp_list_rem);
                        soh = soh.replaceAll("\\u0001", "");
                        udp_list_rem = soh.getBytes();
                        if ((phone_list_srv.length != phone_list_rem.length)
                                || (udp_list_srv.length != udp_list_rem.length))
                        {
                            isModuleEquals = Boolean.FALSE;
                            return isModuleEquals;
                        }
                    }
                    isModuleEquals = Boolean.TRUE;
                    for (int i = 0; i < num_tel; i++)
                    {
                        int existIp = 0;
                        for (int phoneS = 0; phoneS < phoneSize; phoneS++)
                        {
                            if (phone_list_srv[i * phoneSize + phoneS] == phone_list_rem[i * phoneSize + phoneS])
                            {
                                existIp += phone_list_srv[i * phoneSize + phoneS];
                            }
                            else
                            {
                                isModuleEquals = Boolean.FALSE;
                                break;
                            }
                            
                        }
                        // The UDP port is only compared for a configured entry
                        if (existIp != 0)
                        {
                            for (int udpS = 0; udpS < udpSize; udpS++)
                            {
                                if (udp_list_srv[i * udpSize + udpS] != udp_list_rem[i * udpSize + udpS])
                                {
                                    isModuleEquals = Boolean.FALSE;
                                    break;
                                }
                            }
                        }
                    }
                }
                else {

                Object remoteVal = getMiscConfigObj().getValue(module);
                Object configVal = configObject.getMiscConfigObj().getValue(module);
                
                if (module.equals(MiscConfigObject.ALPHA_NUMERIQUE))
                {
                    if (remoteVal == null)
                    {
                        remoteVal = "";
                    }
                    if (configVal == null)
                    {
                        configVal = "";
                    }
                }

                if ((module.equals(MiscConfigObject.SAO_STANDARD) || module.equals(MiscConfigObject.SAO_SPECIAL))
                        && (configVal != null))
                {
                    SaoConfig sc = (SaoConfig) configVal;
                    sc.setModuleMaintenance(false);
                }
               
                if (module.equals(MiscConfigObject.ALPHA_NUMERIQUE))
                {
                    if (((String)remoteVal).length() > 8)
                    {
                       remoteVal =  ((String)remoteVal).substring(0, 8);
                    }
                    remoteVal = ((String)remoteVal).replaceAll("\\u0000","");
                }
                if ((configVal != null) && (remoteVal != null))
                {
                    if (module.equals(MiscConfigObject.LIFE_ALARM_DATE))
                    {
                        isModuleEquals = ((((Timestamp) configVal).before((Timestamp) remoteVal)) || (((Timestamp) configVal)
                                .equals((Timestamp) remoteVal)));
                    }
                    else if (remoteVal instanceof byte[])
                    {
                        isModuleEquals = Boolean.TRUE;
                        for(int i = 0; i < ((byte[])remoteVal).length; i++)
                        {
                            if (i >= ((byte[]) configVal).length)
                            {
                                isModuleEquals = Boolean.FALSE;
                                break;
                            }
                            if (((byte[]) configVal)[i] != ((byte[])remoteVal)[i])
                            {
                                isModuleEquals = Boolean.FALSE;
                                break;
                            }
                        }
                    }
                    else     
                    {
                    isModuleEquals = remoteVal.equals(configVal);
                }}
            }
            }
            
            if (isModuleEquals != null)
            {
                isParamEquals = isModuleEquals;
            }
            
        }

        return isParamEquals;
    }

    public boolean equals(Object obj)
    {
        if (obj instanceof ConfigObject)
        {
            ConfigObject confObj = (ConfigObject) obj;
            return (m_configSubsetId == null ? confObj.getConfigSubsetId() == null
                    : m_configSubsetId.equals(confObj.getConfigSubsetId()));
        }
        else
        {
            return false;
        }
    }

    public int hashCode()
    {
        return (m_configSubsetId == null ? 0 : m_configSubsetId.intValue());
    }

}
