/*
 * Builds pay-by-space configuration objects, either a profile with its park and space assignments
 * or an enforcement object, and runs each through runTestObjToIdlEntitiesToObj against an expected
 * CDR resource. The compareObjects override checks the round-tripped objects field by field, and
 * only for the fields it names.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.selriria.paybyspace.core.entity.Park;
import com.selriria.paybyspace.core.entity.Profile;
import com.selriria.paybyspace.core.entity.Space;
import com.selriria.paybyspace.core.entity.SpaceEntityAssignment;
import com.selriria.paybyspace.core.entity.SpaceRange;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.payBySpace.PBSV2ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.payBySpace.PBSV2EnforcementObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.PBSV2ConfigMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class PBSV2ConfigMapperTest extends MapperTestAbstract {

    public PBSV2ConfigMapperTest(String arg0) throws Exception {
        // Passes the IDL repository id and the mapper class under test to the base test class.
        super(arg0, "IDL:tele/PbyS_seq:1.0", PBSV2ConfigMapper.class);
    }
    
    /**
     * Test conf.
     */
    public void testPBSV2Config() throws Exception {

        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        
        Profile profile = new Profile("profile", "profile de test unitaire", null);
        // The digit count of 3 and the park values of 4 and 120 are what compareObjects later
        // checks after the round trip.
        profile.setSpaceSignificantDigitsCount(3);
        Park park = new Park("p1", 1, "ParkfolioUrl", "OnlineUrl");
        park.setTimeReloadCodeDigitsCount(4);
        park.setMaxTimeTransactionStorage(120);
        profile.setPark(park);
        
        Collection<SpaceEntityAssignment> assignments = new ArrayList<SpaceEntityAssignment>();
        // Assignment 1 covers a single space and assignment 2 covers a range. compareObjects pairs
        // them by iteration order, so the ArrayList insertion order is the order both sides must
        // keep.
        assignments.add(new SpaceEntityAssignment(1, profile, new Space(8)));
        assignments.add(new SpaceEntityAssignment(2, profile, new SpaceRange(1, 5, 1)));

        profile.setAssignments(assignments);

        PBSV2ConfigObject confObj = new PBSV2ConfigObject(deviceId);

        // Only a profile is set here. The enforcement side is compared by a bare assertEquals at
        // the end of compareObjects.
        confObj.setProfile(profile);

        // Set the expected IDL entity & run test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/pbsV2Config.cdr"), deviceId);

    }

    /**
     * Test survey
     * @throws Exception
     */
    public void testPBSV2Surv() throws Exception {

        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        
        // The enforcement test sets no profile, so compareObjects compares only the enforcement
        // objects.
        PBSV2EnforcementObject enforcementObject = new PBSV2EnforcementObject();
        enforcementObject.setTMaxKeepAlive(500);
        enforcementObject.setToggleSurv(true);
        
        PBSV2ConfigObject confObj = new PBSV2ConfigObject(deviceId);
        confObj.setEnforcementObject(enforcementObject);

        // Set the expected IDL entity & run test
        runTestObjToIdlEntitiesToObj(confObj, getResourceAsFile("../../cdr/pbsV2Surv.cdr"), deviceId);

    }

    /**
     * (non-Javadoc)
     * 
     * @see com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract#compareObjects(com.lordevik.tt.genSrv.ccf.codec.ITDObject, com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject)
     */
    @Override
    protected void compareObjects(ITDObject obj1, PkgObject obj2) {
        // Both arguments are cast straight to the config type, so any other object type fails with
        // a ClassCastException.
        PBSV2ConfigObject conf1 = (PBSV2ConfigObject) obj1;
        PBSV2ConfigObject conf2 = (PBSV2ConfigObject) obj2;

        Profile profile1 = conf1.getProfile();
        Profile profile2 = conf2.getProfile();
        
        // Null-ness is asserted first. After that, checking only profile1 for null is enough to
        // reach into profile2.
        assertEquals(profile1==null,profile2==null);
        if (profile1!=null) {
            assertEquals(profile1.getSpaceSignificantDigitsCount(),profile2.getSpaceSignificantDigitsCount());
            Park park1 = profile1.getPark();
            Park park2 = profile2.getPark();
            
            assertEquals(park1==null,park2==null);
            if (park1!=null) {
                // Only the code and the two counts are compared. Other park fields, such as the
                // URLs, are not checked.
                assertEquals(park1.getCode(), park2.getCode());
                assertEquals(park1.getTimeReloadCodeDigitsCount(), park2.getTimeReloadCodeDigitsCount());
                assertEquals(park1.getMaxTimeTransactionStorage(), park2.getMaxTimeTransactionStorage());
            }
            
            Collection<SpaceEntityAssignment> assignments1 = profile1.getAssignments();
            Collection<SpaceEntityAssignment> assignments2 = profile2.getAssignments();
            
            assertEquals(assignments1==null,assignments2==null);
            if (assignments1!=null) {
                // Equal sizes guarantee that ite2.next() below never runs past the end of the
                // second collection.
                assertEquals(assignments1.size(),assignments2.size());
                
                Iterator<SpaceEntityAssignment> ite2 = assignments2.iterator();
                for (SpaceEntityAssignment ass:assignments1) {
                    SpaceEntityAssignment ass2 =ite2.next(); 
                    assertEquals(ass==null,ass2==null);
                    if (ass!=null) {
                        // Each pair is compared by its space entity's equals and by user number.
                        // The profile back-reference is not compared.
                        assertEquals(ass.getSpaceEntity(),ass2.getSpaceEntity());
                        assertEquals(ass.getUserNumber(),ass2.getUserNumber());
                    }
                }
            }
        }
        // This relies on the enforcement object's own equals and passes when both are null.
        assertEquals(conf1.getEnforcementObject(),conf2.getEnforcementObject()); 

    }

}
