/*
 * Moves the ticket id key between Secu_t unions and the CRYPT_KEY entry of a MiscConfigObject.
 * Decoding takes the key from each entry whose discriminator is the key branch, so the last such
 * entry wins. Encoding emits a one-element Secu_t array when the key is set and returns null
 * otherwise.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Secu_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Secu_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Mapping between IDL and CCF objects.
 * Manage configuration of the DES key used for ticket ids.
 */
public class SecuMapper extends AbstractTeleMapper
{
    public String getHelperName ()
    {
        return Secu_seqHelper.class.getName();
    }

    public Collection<F7ConfigObject> toObjects (Object idlEntity, IDeviceId deviceId) throws Exception
    {
        Secu_t[] idlEntityTbl = (Secu_t[])idlEntity;
        Secu_t test = new Secu_t();
        F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId)deviceId);
        MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId)deviceId);
        for (int i = 0; i < idlEntityTbl.length; i++)
        {
            // The 8-byte array only selects the key branch on the scratch union so that its
            // discriminator can be compared; its contents are never read.
            byte[] empty = new byte[8]; 
            test.ticketIdDesKey(empty);
            if (idlEntityTbl[i].discriminator() == test.discriminator())
            {
                miscConfigObj.setValue(MiscConfigObject.CRYPT_KEY, idlEntityTbl[i].ticketIdDesKey());
            }
        }
        // The misc object is attached only when some key was found, but the returned set always
        // holds exactly one config.
        if (!miscConfigObj.getValueKeys().isEmpty()) configObj.setMiscConfigObj(miscConfigObj);
        return Collections.singleton(configObj);
    }

    public Object toIdlEntities (ITDObject obj, IDeviceId deviceId) throws Exception
    {
        F7ConfigObject configObj = (F7ConfigObject)obj;
        List<Secu_t> idlEntityList = new ArrayList<Secu_t>();
        // Sent codes are cleared first, so CRYPT_KEY is recorded only if this call actually emits
        // the key.
        clearSentConfigCode();
        if (configObj.isOKMiscConfigObj())
        { 
            MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
            Object val = null;
            val = miscConfigObj.getValue(MiscConfigObject.CRYPT_KEY);
            if (val != null)
            {
                addSentConfigCode(MiscConfigObject.CRYPT_KEY);
                Secu_t idlEntity = new Secu_t();
                // The cast requires the stored value to be a byte array; any other type throws
                // ClassCastException.
                idlEntity.ticketIdDesKey((byte[])val);
                idlEntityList.add(idlEntity);
            }
        }
        if (!idlEntityList.isEmpty()) return idlEntityList.toArray(new Secu_t[0]);
        return null;
    }
}
