/*
 * Builds an Ask_For_Index_t request from a TBasedAskForIndex and the device id, and parses such a
 * request back into a TBasedAskForIndex. Each index entry becomes an Index_Fields_t union: its
 * discriminator comes from TBasedIndexesMapper.findDiscriminator and its long value is the index
 * value. The reverse path uses TBasedIndexesMapper.findIndexType. Park and device codes come from
 * the device id outbound and from City_Number and Pnd_Number inbound.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.UnknownDeviceIdType;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedAskForIndex;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexes;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Ask_For_Index_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Ask_For_Index_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Index_Fields_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.AbstractFinanceMapper;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class TBasedAskForIndexMapper extends AbstractFinanceMapper {

    @Override
    public String getHelperName() {
        return Ask_For_Index_tHelper.class.getName();
    }

    @Override
    public Class<? extends PkgObject> getPkgObjectClass() {
        return TBasedAskForIndex.class;
    }

    @Override
    public Boolean isRegistrable() {
        return true;
    }

    @Override
    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
        // Both codes stay 0 when the device id is neither a PkgDeviceId nor an
        // UnknownDeviceIdType, including when it is null, since instanceof is false for null.
        int parkCode = 0;
        int deviceCode = 0;
        if (deviceId instanceof PkgDeviceId) {
            parkCode = ((PkgDeviceId) deviceId).getParkCode();
            // The PD code is a string parsed as a decimal int. A non-numeric code throws
            // NumberFormatException and stops the mapping.
            deviceCode = Integer.parseInt(((PkgDeviceId) deviceId).getPDCode());
        } else if (deviceId instanceof UnknownDeviceIdType) {
            parkCode = ((UnknownDeviceIdType) deviceId).getParkCode();
            deviceCode = Integer.parseInt(((UnknownDeviceIdType) deviceId).getPDCode());
        }

        // A null TBasedIndexes and an empty index map both lead to a request with a zero-length
        // field array rather than null.
        if ((((TBasedAskForIndex) obj).getTBasedIndexes() != null) && (!((TBasedAskForIndex) obj).getTBasedIndexes().getIndexes().isEmpty())) {
            Map<TBasedIndexes.IndexType, Integer> indexes = ((TBasedAskForIndex) obj).getTBasedIndexes().getIndexes();
            Index_Fields_t[] fields = new Index_Fields_t[indexes.size()];

            int i =0;
            // Fields are filled in the map's iteration order, so their order in the request
            // follows whatever map getIndexes returns.
            for (Map.Entry<TBasedIndexes.IndexType, Integer> index : indexes.entrySet()) {
                Index_Fields_t field = new Index_Fields_t();
                field.lValue(TBasedIndexesMapper.findDiscriminator(index.getKey()), index.getValue());
                fields[i] = field;
                i++;
            }

            return new Ask_For_Index_t(parkCode, deviceCode, fields);
        } else
            return new Ask_For_Index_t(parkCode, deviceCode, new Index_Fields_t[0]);
    }

    @Override
    public Collection<? extends PkgObject> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception {
        TBasedIndexes indexes = new TBasedIndexes();
        Index_Fields_t[] fields = ((Ask_For_Index_t) idlEntities).Index_Seq;
        for (Index_Fields_t field : fields) {
            indexes.addIndex(TBasedIndexesMapper.findIndexType(field.discriminator()), field.lValue());
        }
        return Collections.singleton(new TBasedAskForIndex(indexes, ((Ask_For_Index_t) idlEntities).City_Number, ((Ask_For_Index_t) idlEntities).Pnd_Number));
    }


}
