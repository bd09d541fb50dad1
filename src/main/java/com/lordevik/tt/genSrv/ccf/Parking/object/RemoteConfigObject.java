package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.Components.Utilities.Crc16;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.PayOneRecLimObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SaoConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.FreeTimeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKObject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RemoteConfigObject extends ConfigObject
{
    private static final long serialVersionUID = -8698617238504824733L;
    private int m_freeTimeCrc;
    private int m_surveillanceCrc;
    private int m_tariffCrc;
    private int m_payOneRecLimCrc;
    private int m_welcomeMessageCrc;
    private int m_outOfOrderMessageCrc;
    private int m_bancaireBlackListId;
    private int m_bancaireEmiterCodeId;
    private int m_tariffUKCrc;
    
    public RemoteConfigObject(PkgDeviceId deviceId)
    {
        super(deviceId);
        m_freeTimeCrc = -1;
        m_surveillanceCrc = -1;
        m_tariffCrc = -1;
        m_payOneRecLimCrc = -1;
        m_welcomeMessageCrc = -1;
        m_outOfOrderMessageCrc = -1;
        m_bancaireBlackListId = -1;
        m_bancaireEmiterCodeId = -1;
        m_tariffUKCrc = -1;
    }
    
    public List<Integer> getConfigsCodes()
    {
        Set<Integer> codes = new HashSet<Integer>(super.getConfigsCodes());
        
        if (m_tariffCrc != -1)
            codes.add(TariffObject.getConfigCode());
        
        if (m_surveillanceCrc != -1)
            codes.add(SurveillanceObject.getConfigCode());
        
        if (m_freeTimeCrc != -1)
            codes.add(FreeTimeObject.getConfigCode());
        
        if (m_payOneRecLimCrc != -1)
            codes.add(PayOneRecLimObject.getConfigCode());
        
        if (m_welcomeMessageCrc != -1)
            codes.add(MiscConfigObject.WELCOME_MESSAGE);
        
        if (m_outOfOrderMessageCrc != -1)
            codes.add(MiscConfigObject.OUT_OF_ORDER_MESSAGE);
        
        if (m_tariffUKCrc != -1)
            codes.add(TariffUKObject.getConfigCode());
        
        return new ArrayList<Integer>(codes);
    }

    public void setWelcomeMessageCrc(int welcomeMessageCrc)
    {
        m_welcomeMessageCrc = welcomeMessageCrc;
    }

    public int getWelcomeMessageCrc()
    {
        return m_welcomeMessageCrc;
    }

    public void setOutOfOrderMessageCrc(int outOfOrderMessageCrc)
    {
        m_outOfOrderMessageCrc = outOfOrderMessageCrc;
    }

    public int getOutOfOrderMessageCrc()
    {
        return m_outOfOrderMessageCrc;
    }

    public void setTariffCrc(int tariffCrc)
    {
        m_tariffCrc = tariffCrc;
    }

    public int getTariffCrc()
    {
        return m_tariffCrc;
    }

    public void setFreeTimeCrc(int freeTimeCrc)
    {
        m_freeTimeCrc = freeTimeCrc;
    }

    public int getFreeTimeCrc()
    {
        return m_freeTimeCrc;
    }

    public void setSurveillanceCrc(int surveillanceCrc)
    {
        m_surveillanceCrc = surveillanceCrc;
    }

    public int getSurveillanceCrc()
    {
        return m_surveillanceCrc;
    }

    public void setPayOneRecLimCrc(int payOneRecLimCrc)
    {
        m_payOneRecLimCrc = payOneRecLimCrc;
    }

    public int getPayOneRecLimCrc()
    {
        return m_payOneRecLimCrc;
    }    
    
    public void setTariffUKCrc(int tariffUKCrc)
    {
        m_tariffUKCrc = tariffUKCrc;
    }

    public int getTariffUKCrc()
    {
        return m_tariffUKCrc;
    }    


    
    public void setBancaireBlackListId(int bancaireBlackListId)
    {
        m_bancaireBlackListId = bancaireBlackListId;
    }

    public int getBancaireBlackListId()
    {
        return m_bancaireBlackListId;
    }
    
    public void setBancaireEmiterCodeId(int bancaireEmiterCodeId)
    {
        m_bancaireEmiterCodeId = bancaireEmiterCodeId;
    }

    public int getBancaireEmiterCodeId()
    {
        return m_bancaireEmiterCodeId;
    }
    
    /**
     * 
     * @param configObject configuration de référence
     * @param modules liste des modules à comparer
     * @return null si aucun module n'a pu être comparé
     * 			   true si tous les modules spécifiés correspondent à ceux en base
     * 	           false si au moins un module ne correspond pas à celui en base
     */
    public Boolean compareConfigValues(ConfigObject configObject, Collection<Integer> modules)
    {
        Boolean isParamEquals = null;  // On doit trouver au moins un module comparable sinon null
        Iterator<Integer> itMod = modules.iterator();
		
        while (itMod.hasNext() && !Boolean.FALSE.equals(isParamEquals))
        {
			Integer module = itMod.next();
			Boolean isModuleEquals = null;
			
			if (module.equals(MiscConfigObject.WELCOME_MESSAGE))
			{
			    Object welcomMess = configObject.getMiscConfigObj().getValue(MiscConfigObject.WELCOME_MESSAGE);
				if (welcomMess != null &&  this.getWelcomeMessageCrc() != -1)
				{
				    Crc16 crc = new Crc16(((String) welcomMess).getBytes());
			        isModuleEquals = crc.getCrc() == this.getWelcomeMessageCrc();
				}
			}
			else if (module.equals(MiscConfigObject.OUT_OF_ORDER_MESSAGE))
			{
			    Object outOfOrderMess = configObject.getMiscConfigObj().getValue(MiscConfigObject.OUT_OF_ORDER_MESSAGE);
			    if (outOfOrderMess != null &&  this.getOutOfOrderMessageCrc() != -1)
				{
				    Crc16 crc = new Crc16(((String) outOfOrderMess).getBytes());
			        isModuleEquals = crc.getCrc() == this.getOutOfOrderMessageCrc();
				}
			}
			else if (module.equals(TariffObject.getConfigCode()))
			{
			    TariffObject tariff = configObject.getTariffObj();
			    if (tariff != null &&  this.getTariffCrc() != -1)
				{
				    Crc16 crc = new Crc16(tariff.getByteArray());
			        isModuleEquals = crc.getCrc() == this.getTariffCrc();
				}
			}
			else if (module.equals(SurveillanceObject.getConfigCode()))
			{
			    SurveillanceObject surveillance = configObject.getSurveillanceObj();
			    if (surveillance != null &&  this.getSurveillanceCrc() != -1)
				{
				    Crc16 crc = new Crc16(surveillance.getByteArray());
			        isModuleEquals = crc.getCrc() == this.getSurveillanceCrc();
				}
			}
			else if (module.equals(FreeTimeObject.getConfigCode()))
			{
			    FreeTimeObject freeTime = configObject.getFreeTariffObj();
			    if (freeTime != null &&  this.getFreeTimeCrc() != -1)
				{
				    Crc16 crc = new Crc16(freeTime.getByteArray());
			        isModuleEquals = crc.getCrc() == this.getFreeTimeCrc();
				}
			}
			else if (module.equals(PayOneRecLimObject.getConfigCode()))
			{
			    PayOneRecLimObject payOneRecLim = configObject.getPayOneRecLimObj();
			    if (payOneRecLim != null &&  this.getPayOneRecLimCrc() != -1)
				{
				    Crc16 crc = new Crc16(payOneRecLim.getByteArray());
			        isModuleEquals = crc.getCrc() == this.getPayOneRecLimCrc();
				}
			}
			else if (module.equals(TariffUKObject.getConfigCode()))
			{
			    TariffUKObject tarifUK = configObject.getTariffUKObj();
			    if (tarifUK != null &&  this.getTariffUKCrc() != -1)
				{
				    Crc16 crc = new Crc16(tarifUK.getByteArray());
			        isModuleEquals = crc.getCrc() == this.getTariffUKCrc();
				}
			}
			else
			{
			    Object remoteVal = this.getMiscConfigObj().getValue(module);
			    Object configVal = configObject.getMiscConfigObj().getValue(module);
			    
			    // Remontees du scope SAO
			    if (module.equals(MiscConfigObject.SAO_STANDARD) && configVal != null)
			    {
			        try
                    {
                        configVal = new SaoConfig(((SaoConfig)configVal).getByteArray(2), configObject.getDeviceId());
                    }
                    catch (CodecException e)
                    {}
			    }
			    
			    if (module.equals(MiscConfigObject.ALPHA_NUMERIQUE) && remoteVal != null) // L'horodateur ne remonte que 8 caractères
			    {
			        remoteVal = ((String)remoteVal).substring(0, Math.min(8, ((String)remoteVal).length()));
			        remoteVal = ((String)remoteVal).replaceAll("\\u0000", "");
			    }
				if (configVal != null && remoteVal != null)
				{
				    if (module.equals(MiscConfigObject.LIFE_ALARM_DATE)) // Test >= sur cette date
				    {
				        isModuleEquals = ((Timestamp)configVal).before((Timestamp)remoteVal) || ((Timestamp)configVal).equals((Timestamp)remoteVal);
				    }
				    else if (remoteVal instanceof byte[])
				    {
				        isModuleEquals = true;
				        for (int i=0; i<((byte[])remoteVal).length && i<((byte[])configVal).length; i++)
				        {
				            if (((byte[])configVal)[i] != ((byte[])remoteVal)[i])
				            {
				                isModuleEquals = false;
				                break;
				            }
				        }
				    }				        
				    else
				    {
				        isModuleEquals = remoteVal.equals(configVal);
				    }
				}
			}
			    
			if (isModuleEquals != null)
			{
				isParamEquals = isModuleEquals;
			}
		}
		return isParamEquals;
	}
}
