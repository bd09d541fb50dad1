/*
 * Maps the tariff screen removal setting between the TARIFF_SCREEN_REMOVAL value of a
 * MiscConfigObject and a single ScreenType_e. Encoding turns the numbers 1 to 5 into the matching
 * tariff user screen types, and decoding stores the enum's value() back under the same key.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenType_e;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenType_teHelper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.Collection;
import java.util.Collections;

public class ScreenTypeRemovalMapper extends AbstractTeleMapper
{
    public String getHelperName ()
    {
        return ScreenType_teHelper.class.getName();
    }

    public Object toIdlEntities (ITDObject obj, IDeviceId deviceId) throws Exception
    {
        F7ConfigObject configObj = (F7ConfigObject)obj;
        // Sent codes are cleared first; TARIFF_SCREEN_REMOVAL is then recorded only when a value
        // is present.
        clearSentConfigCode();
        if (configObj.isOKMiscConfigObj()) 
        {
            MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
            Object val = miscConfigObj.getValue(MiscConfigObject.TARIFF_SCREEN_REMOVAL);
            ScreenType_e screenType = null;
            if (val != null)
            {
                // A value outside 1..5 returns null but is still recorded as sent. A non-Integer
                // value throws ClassCastException.
                switch((Integer)val)
                {
                case 1: screenType = ScreenType_e.SCREEN_TARIF_USER_1; break;
                case 2: screenType = ScreenType_e.SCREEN_TARIF_USER_2; break;
                case 3: screenType = ScreenType_e.SCREEN_TARIF_USER_3; break;
                case 4: screenType = ScreenType_e.SCREEN_TARIF_USER_4; break;
                case 5: screenType = ScreenType_e.SCREEN_TARIF_USER_5; break;
                default: break;
                }
                addSentConfigCode(MiscConfigObject.TARIFF_SCREEN_REMOVAL);
                return screenType;
            }
        }
        return null;
    }

    public Collection<F7ConfigObject> toObjects (Object idlEntity, IDeviceId deviceId) throws Exception
    {
        F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId)deviceId);
        MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId)deviceId);
        // Expects the entity to be a ScreenType_e. The result always holds a misc object carrying
        // that enum's numeric value.
        miscConfigObj.setValue(MiscConfigObject.TARIFF_SCREEN_REMOVAL, ((ScreenType_e)idlEntity).value());
        configObj.setMiscConfigObj(miscConfigObj);
        return Collections.singleton(configObj);
    }
}
