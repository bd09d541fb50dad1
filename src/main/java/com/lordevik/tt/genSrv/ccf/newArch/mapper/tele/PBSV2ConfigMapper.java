/*
 * Converts between PbyS_t IDL union entries and a PBSV2ConfigObject that holds a pay-by-space
 * Profile and an enforcement object. toObjects turns the PbsConfig branch into a Profile with its
 * Park and a flat collection of space and range assignments. It turns the PbsSurv branch into a
 * PBSV2EnforcementObject and places both on one PBSV2ConfigObject. toIdlEntities goes the other
 * way through two private builders: it sends the profile when one is present and sends the
 * enforcement settings only when there is no profile. The mapper returns null for both the sent
 * config codes and the config subset id.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.selriria.paybyspace.core.entity.Park;
import com.selriria.paybyspace.core.entity.Profile;
import com.selriria.paybyspace.core.entity.Space;
import com.selriria.paybyspace.core.entity.SpaceEntity;
import com.selriria.paybyspace.core.entity.SpaceEntityAssignment;
import com.selriria.paybyspace.core.entity.SpaceRange;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.payBySpace.PBSV2ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.payBySpace.PBSV2EnforcementObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbsList_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbsPark_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbsRange_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage.StructPbsConfig;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage.StructPbsSurv;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.AbstractMapper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class PBSV2ConfigMapper extends AbstractMapper {

    @Override
    public Boolean isRegistrable() {
        return Boolean.TRUE;
    }

    @Override
    public Integer getConfigSubsetId(ITDObject obj) {
        return null;
    }

    @Override
    public Timestamp getValidDate(ITDObject obj) {
        // Copies the millisecond time of the object's valid date into a Timestamp; obj must be a
        // PBSV2ConfigObject or the cast throws.
        return new Timestamp(((PBSV2ConfigObject) obj).getDateValid().getTime());
    }

    @Override
    public Collection<Integer> getSentConfigCodes() {
        return null;
    }

    @Override
    public Class<? extends PkgObject> getPkgObjectClass() {
        return PBSV2ConfigObject.class;
    }

    @Override
    public String getHelperName() {
        return PbyS_seqHelper.class.getName();
    }

    @Override
    public Collection<PBSV2ConfigObject> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception {
    	PbyS_t[] idlEntityTbl = (PbyS_t[])idlEntities;
    	// Scratch union whose branch setters, called with null, supply the discriminator values to
    	// compare against.
    	PbyS_t idlEntity = new PbyS_t();
    	PBSV2ConfigObject pbsConfigObject = new PBSV2ConfigObject((PkgDeviceId)deviceId);
    	for(int i=0; i<idlEntityTbl.length; i++){  
    		idlEntity.PbsConfig(null);
    		if (idlEntityTbl[i].discriminator()== idlEntity.discriminator()){
    			StructPbsConfig pbsConfig = idlEntityTbl[i].PbsConfig();
    			// The Profile is created first so that every assignment built below can refer to
    			// it, and it receives the assignment collection afterwards.
    			Profile profile = new Profile();
    			Collection<SpaceEntityAssignment> assignments = new Vector<SpaceEntityAssignment>();
    			// Spaces and ranges of all parks are flattened into one assignment collection and
    			// the grouping by park is not kept; toIdlEntities later rebuilds everything as a
    			// single PbsPark_t.
    			for (PbsPark_t pbsPark_t : pbsConfig.PbsPark) {
    				for (PbsList_t pbsList_t : pbsPark_t.PbsList) {
    					assignments.add(new SpaceEntityAssignment(pbsList_t.user, profile, new Space(pbsList_t.Space)));
    				}
    				for (PbsRange_t pbsRange_t : pbsPark_t.PbsRange) {
    					assignments.add(new SpaceEntityAssignment(pbsRange_t.User, profile, new SpaceRange(pbsRange_t.Begin, pbsRange_t.End, pbsRange_t.Step)));
    				}
    			}
    			// The Park takes the city code, reload code digit count and maximum local ticket
    			// storage time, and the profile itself takes the space digit count.
    			Park park = new Park();
    			park.setCode(pbsConfig.CityCode);
    			park.setTimeReloadCodeDigitsCount(pbsConfig.LengthCode);
    			park.setMaxTimeTransactionStorage(pbsConfig.TMaxTicketLocale);
    			profile.setAssignments(assignments);
    			profile.setSpaceSignificantDigitsCount(pbsConfig.LengthSpace);
    			profile.setPark(park);
    			// If several PbsConfig entries arrive, setProfile is called once for each, in
    			// array order.
    			pbsConfigObject.setProfile(profile);
    		} else {
    			// The surveillance branch is tested only for entries that are not PbsConfig.
    			idlEntity.PbsSurv(null);
    			if (idlEntityTbl[i].discriminator()== idlEntity.discriminator()){
    				StructPbsSurv pbsSurv = idlEntityTbl[i].PbsSurv();
    				PBSV2EnforcementObject enforcementObject = new PBSV2EnforcementObject();
    				enforcementObject.setTMaxKeepAlive(pbsSurv.TMaxKeepAlive);
    				enforcementObject.setToggleSurv(pbsSurv.ToggleSurveillance);
    				pbsConfigObject.setEnforcementObject(enforcementObject);

    			}
    		}
    	}
    	// A single object is returned in every case; for an empty input array neither setProfile
    	// nor setEnforcementObject is called on it.
    	return   Collections.singleton(pbsConfigObject);
    }

    @Override
    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
        PkgDeviceId device = (PkgDeviceId)deviceId;
        List<PbyS_t> idlEntityList = new ArrayList<PbyS_t>();
        PBSV2ConfigObject pbsObject = (PBSV2ConfigObject) obj;
        // A profile takes precedence: when it is present, the enforcement object is not sent in
        // this call.
        if (pbsObject.getProfile() != null) {
            idlEntityList.add(getIdlEntityFromProfile(device, pbsObject.getProfile()));
        }
        else {
            if (pbsObject.getEnforcementObject() == null) {
                // With neither a profile nor an enforcement object there is nothing to send, so
                // null is returned; the list therefore never holds more than one entry.
                return null;
            }
            else {
                idlEntityList.add(getIdlEntityFromEnforcementObject(device, pbsObject.getEnforcementObject()));
            }
        }
        return idlEntityList.isEmpty() ? null : idlEntityList.toArray(new PbyS_t[0]);
    }

    /**
     * Builds one PbsConfig union entry from the profile by sorting its assignments into single
     * spaces and ranges, then packing the device PD code, park data and digit counts around one
     * park holding both lists.
     */
    private PbyS_t getIdlEntityFromProfile(PkgDeviceId device, Profile profile) throws Exception {
        Collection<SpaceEntityAssignment> assigns = profile.getAssignments();
        PbyS_t idlEntity = new PbyS_t();
        ArrayList<PbsList_t> places = new ArrayList<PbsList_t>();
        ArrayList<PbsRange_t> ranges = new ArrayList<PbsRange_t>();
        
        for (SpaceEntityAssignment assign : assigns){
            SpaceEntity spaceEntity = assign.getSpaceEntity();
            if(spaceEntity instanceof SpaceRange){
                SpaceRange spaceRange = (SpaceRange) spaceEntity;
                // The user number is narrowed to a byte, so values above 127 wrap; for example,
                // 200 becomes -56.
                ranges.add(new PbsRange_t(spaceRange.getStartNumber(), spaceRange.getEndNumber(), spaceRange.getIncrement(), (byte) assign.getUserNumber()));
            }
            else if(spaceEntity instanceof Space){
                Space space = (Space) spaceEntity;
                places.add(new PbsList_t(space.getNumber(), (byte) assign.getUserNumber()));
            }
            else {
                // Any SpaceEntity subtype other than SpaceRange or Space aborts the conversion
                // with this exception.
                throw new Exception("SpaceEntity is neither SpaceRange nor Space...");
            }
        }
        // The argument order is device PD code, park code, space digit count, reload code digit
        // count, maximum storage time and then the park array, and the two counts are narrowed to
        // bytes.
        StructPbsConfig config = new StructPbsConfig(
                device.getPDCode(), 
                profile.getPark().getCode(), 
                (byte) profile.getSpaceSignificantDigitsCount(), 
                (byte) profile.getPark().getTimeReloadCodeDigitsCount(), 
                profile.getPark().getMaxTimeTransactionStorage(),
                new PbsPark_t[]{new PbsPark_t(
                        places.toArray(new PbsList_t[0]), 
                        ranges.toArray(new PbsRange_t[0]))});
        idlEntity.PbsConfig(config);
        return idlEntity;
    }

    private PbyS_t getIdlEntityFromEnforcementObject(PkgDeviceId device, PBSV2EnforcementObject enforcementObject) {
        PbyS_t idlEntity = new PbyS_t();
        // The StructPbsSurv constructor takes the surveillance toggle first and the keep-alive
        // time second, which is the reverse of the getter order used when reading.
        StructPbsSurv surv = new StructPbsSurv(enforcementObject.getToggleSurv(), enforcementObject.getTMaxKeepAlive());
        idlEntity.PbsSurv(surv);
        return idlEntity;
    }
    
}
