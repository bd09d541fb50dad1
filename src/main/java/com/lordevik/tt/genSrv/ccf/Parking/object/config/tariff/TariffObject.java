package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

/**
 * Base of every tariff object sent to a device, which must produce its ready-to-send frames.
 */
public abstract class TariffObject extends PkgExchangedObject implements IValidableTariffElement
{
    
    /**
     * code de commande pour l'envoi du tarif
     */
    public static Integer getConfigCode()
    {
        return 3;
    }
    
    // accesseurs
    //  --> renvoie une description du tarif
    
    public abstract String getCompleteDescription();
    
    public TariffObject(PkgDeviceId deviceId)
    {
        super(deviceId);
    }
    
    //  --> renvoie un tableau de octets representant le tarif sous forme de trames pretes a l'envoi
    public abstract byte[] getByteArray();
}
