package com.lordevik.tt.genSrv.Services.StackManager.parking.layers.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AckStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.DownloadAcknowledgement;
import com.lordevik.tt.genSrv.Services.StackManager.parking.layers.NewArchFrameLayer;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.WrapperObjectFeedBack;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectAccepted_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Status_e;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import junit.framework.TestCase;

public class NewArchFrameLayerTest extends TestCase {

    public NewArchFrameLayerTest(String arg0) {
        super(arg0);
    }

    /**
     * Test the mising configs.
     */
    public void testComputeAckFromObjectSent() {
        NewArchFrameLayer layer = new NewArchFrameLayer();
        // Keys are CRCs, values the configuration codes sent under each CRC; one key may map to
        // several codes.
        MultiHashMap<Object,Integer> sentCRCAndConfigCodes = new MultiHashMap<Object,Integer>();
        
        // The tree has a sub-set (id 1) with some configuration files (3 different crcs)
        // sent in download task, with different configuration codes for each.
        sentCRCAndConfigCodes.put(100, 103);
        sentCRCAndConfigCodes.put(100, 153);
        
        sentCRCAndConfigCodes.put(200, 245);
        sentCRCAndConfigCodes.put(200, 217);
        sentCRCAndConfigCodes.put(200, 289);
        
        sentCRCAndConfigCodes.put(300, 305);
        sentCRCAndConfigCodes.put(300, 345);
        sentCRCAndConfigCodes.put(300, 353);

        //sent codes
        Collection<Integer> allCodes =  new HashSet<Integer>(sentCRCAndConfigCodes.getCloneValues());
        //codes without crc
        allCodes.add(22);
        // Key 0 gathers every sent code plus 22, which has no CRC, so 22 is known only through
        // this entry.
        sentCRCAndConfigCodes.putCollection(0, allCodes);
        
        // this F7 received these OKs feedbacks :
        // 100 OK
        // 300 porte trompe refusée
        // nota bene the ack should contain inclusively :
        // - notification for the codes of config from crc 
        // - notification for the codes of the configs that doesn't 
        // have crc
        // - or by convention, if the crc is 0, 
        // a map associated to the cod 0 in the map (=limiter whith KEY0 for the configs no crc)
        WrapperObjectFeedBack feedback = new WrapperObjectFeedBack();
        // A feedback for a CRC that was never sent must not add an entry to the acknowledgement.
        feedback.addObjectAccepted(new ObjectAccepted_t(400, Status_e.OK)); // 400 was not in the sent codes.
        feedback.addObjectAccepted(new ObjectAccepted_t(100, Status_e.OK));
        feedback.addObjectAccepted(new ObjectAccepted_t(300, Status_e.DISK_FULL));
       
        F7DeviceId f7deviceId =  new F7DeviceId("frib7-1", 1, "V1");
        Collection<DownloadAcknowledgement> acknownledgements = new LinkedList<DownloadAcknowledgement>();
        Map<Integer,MultiHashMap<Object, Integer>> sentSubSetAndCRCs =  new HashMap<Integer, MultiHashMap<Object,Integer>>();
        sentSubSetAndCRCs.put(1, sentCRCAndConfigCodes);
        // Only one subset is sent, so one acknowledgement is read back below.
        assertTrue(layer.computeAckFromObjectSent(null,
                                                  sentSubSetAndCRCs,
                                                  feedback, 
                                                  acknownledgements,
                                                  f7deviceId));

        Map<Integer,AckStatus>  status =  acknownledgements.iterator().next().getAckStatusesMap();
        
        for (Iterator<Integer> i = status.keySet().iterator(); i.hasNext();) {
            Object key = i.next();
            System.out.println("key="+key+" value="+status.get(key));            
        }
        
        // 9 = 2 codes under 100, 3 under 200, 3 under 300, plus 22; 400 adds nothing.
        assertTrue(status.size()==9);
        
        // A DISK_FULL feedback on CRC 300 turns each of its codes into REFUSED.
        assertEquals(AckStatus.REFUSED,status.get(Integer.valueOf(305)));
        assertEquals(AckStatus.REFUSED,status.get(Integer.valueOf(353)));
        assertEquals(AckStatus.REFUSED,status.get(Integer.valueOf(345)));

        assertEquals(AckStatus.OK,status.get(Integer.valueOf(103)));
        assertEquals(AckStatus.OK,status.get(Integer.valueOf(153)));

        // CRC 200 received no feedback, so its codes are ERROR.
        assertEquals(AckStatus.ERROR,status.get(Integer.valueOf(289)));
        assertEquals(AckStatus.ERROR,status.get(Integer.valueOf(245)));
        assertEquals(AckStatus.ERROR,status.get(Integer.valueOf(217)));
        
        // Code 22 had no CRC and so gets NOCODEC.
        assertEquals(AckStatus.NOCODEC,status.get(Integer.valueOf(22)));
        
    }

}
