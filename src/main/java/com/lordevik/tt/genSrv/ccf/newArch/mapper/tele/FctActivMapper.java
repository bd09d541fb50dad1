/*
 * Maps function activation flags between a misc config object and a sequence of FctActiv_t
 * entries, each pairing a function name with a boolean. init fills a table from config groups,
 * linking each database value id to a function name. Both conversion methods go through that
 * table, so init must run before either of them. Only ids listed in the table are sent or filled
 * in.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.FctActiv_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.FctActiv_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mapping of FctActiv.
 */
public class FctActivMapper extends AbstractTeleMapper
{
    // ini names
    private static final String IDINI_FUNCTION = "function";
    private static final String IDINI_VALUEID = "dbValueId";

    // Mapping from valueId to function
    private Map<Integer, String> m_valueIdTofunction = new HashMap<Integer, String>();

    @Override
    public void init(PropertyReader reader) throws Exception
    {
        super.init(reader);
        // Clearing first lets init be called again without keeping entries from an earlier
        // configuration.
        m_valueIdTofunction.clear();
        for (PropertyReader.PropertyGroup group : reader.getAsGroups(IDINI_FUNCTION)) {
            String function = group.getMasterValue();
            Integer dbValueId = group.getPropertyReader().getAsInteger(IDINI_VALUEID);
            m_valueIdTofunction.put(dbValueId, function);
        }
    }

    @Override
    public String getHelperName()
    {
        return FctActiv_seqHelper.class.getName();
    }

    @Override
    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception
    {
        F7ConfigObject configObj = (F7ConfigObject) obj;
        List<FctActiv_t> idlEntities = new ArrayList<FctActiv_t>();

        clearSentConfigCode();
        if (configObj.isOKMiscConfigObj()) {
            MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
            for (Map.Entry<Integer, String> entry : m_valueIdTofunction.entrySet()) {
                // Each configured id that has a value yields one entry, in HashMap iteration
                // order. The value must be a Boolean or the cast throws.
                Object val = miscConfigObj.getValue(entry.getKey());
                if (val != null) {
                    addSentConfigCode(entry.getKey());
                    idlEntities.add(new FctActiv_t(entry.getValue(), ((Boolean) val).booleanValue()));
                }
            }
        }
        // Returns null, not an empty array, when no configured id has a value.
        if (!idlEntities.isEmpty()) {
            return idlEntities.toArray(new FctActiv_t[idlEntities.size()]);
        } else {
            return null;
        }
    }

    @Override
    public Collection<F7ConfigObject> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception
    {
        FctActiv_t[] idlEntityTbl = (FctActiv_t[]) idlEntities;
        F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId) deviceId);
        MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId) deviceId);
        for (FctActiv_t fctActiv : idlEntityTbl) {
            // A linear search by function name: the first id in map iteration order whose function
            // matches gets the flag. Unknown names are ignored.
            for (Map.Entry<Integer, String> entry : m_valueIdTofunction.entrySet()) {
                if (entry.getValue().equals(fctActiv.functionId)) {
                    miscConfigObj.setValue(entry.getKey(), fctActiv.active);
                    break;
                }
            }
        }
        // The misc config is attached even when nothing matched, so the result always carries one.
        configObj.setMiscConfigObj(miscConfigObj);
        return Collections.singleton(configObj);
    }
}
