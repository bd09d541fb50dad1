/*
 * Converts a DpackSpace object, which has an optional download size and an optional free space, to
 * and from a sequence of DpackSpace_t unions. Each element carries one of the two values. Unlike
 * the config mappers in this package, it works on its own PkgObject class, reports itself as
 * registrable and gives no valid date.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.DpackSpace;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DpackSpace_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DpackSpace_t_seqHelper;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;

/**
 * Mapping of DpackSpace.
 */
public class DpackSpaceMapper extends AbstractTeleMapper {

    @Override
    public String getHelperName() {
        return DpackSpace_t_seqHelper.class.getName();
    }

    @Override
    public Class<? extends PkgObject> getPkgObjectClass() {
        return DpackSpace.class;
    }

    @Override
    public Boolean isRegistrable() {
        return true;
    }

    @Override
    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
        // Each value is narrowed to int with intValue() before encoding. A null getter result
        // leaves the matching element out.
        Integer pndFreeSpace = null;
        if (((DpackSpace) obj).getPndFreeSpace() != null) {
            pndFreeSpace = ((DpackSpace) obj).getPndFreeSpace().intValue();
        }
        Integer spaceNeeded = null;
        if (((DpackSpace) obj).getDownloadSize() != null) {
            spaceNeeded = ((DpackSpace) obj).getDownloadSize().intValue();
        }
        // Starts as an empty array, which is returned as is, not null, when neither value is set.
        // When both are set, the space-needed element comes first.
        DpackSpace_t[] idlEntities = new DpackSpace_t[0];
        if (spaceNeeded != null) {
           DpackSpace_t dspaceNeeded = new DpackSpace_t();
           dspaceNeeded.dpackSpaceNeeded(spaceNeeded.intValue());
           if (pndFreeSpace != null) {
               DpackSpace_t dFreeSpace = new DpackSpace_t();
               dFreeSpace.freeSpaceOnDpack(pndFreeSpace.intValue());
               idlEntities = new DpackSpace_t[] {dspaceNeeded, dFreeSpace};
          } else {
               idlEntities = new DpackSpace_t[] {dspaceNeeded};
           }
        } else {
            if (pndFreeSpace != null) {
                   DpackSpace_t dowloadSize = new DpackSpace_t();
                   dowloadSize.freeSpaceOnDpack(pndFreeSpace.intValue());
                   idlEntities = new DpackSpace_t[] {dowloadSize};
            }
        }
        return idlEntities;
    }

    @Override
    public Collection<? extends PkgObject> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception {
        DpackSpace_t[] idlEntitySeq = (DpackSpace_t[]) idlEntities;
        // A scratch union: setting a branch on it with a dummy 0 exposes that branch's
        // discriminator for the comparisons below.
        DpackSpace_t test = new DpackSpace_t();
        Long freeSpace = null;
        Long downloadSpace = null;
        // Both branches are checked for every element, and a later element of the same branch
        // overwrites the value of an earlier one.
        for (DpackSpace_t dpackSpaceT : idlEntitySeq) {
            test.dpackSpaceNeeded(0);
            if (dpackSpaceT.discriminator() == test.discriminator()) {
                downloadSpace = TypeConversion.uintToLong(dpackSpaceT.dpackSpaceNeeded());
            }
            test.freeSpaceOnDpack(0);
            if (dpackSpaceT.discriminator() == test.discriminator()) {
                freeSpace = TypeConversion.uintToLong(dpackSpaceT.freeSpaceOnDpack());
            }
        }
        // Fields are set only for the values found, so an empty sequence gives a DpackSpace with
        // neither field set. The values were widened to long via TypeConversion.uintToLong.
        DpackSpace dpackSpace = new DpackSpace();
        if (downloadSpace != null) {
            dpackSpace.setDownloadSize(downloadSpace);
        }
        if (freeSpace != null) {
            dpackSpace.setPndFreeSpace(freeSpace);
        }
        return Collections.singletonList(dpackSpace);
    }

    @Override
    public Timestamp getValidDate(ITDObject obj)
    {
        // No valid date is associated with this object, so null is returned for every input.
        return null;
    }

}
