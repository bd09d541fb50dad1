/*
 * Takes devices off the blacklist when they raise alarms of the two event types ALARM_PS90 and
 * ALARM_PS98. The constructor gives the alarm server a filter on those two types. afterInsert
 * gathers the distinct device ids of each inserted batch, looks those devices up in the PARK tree
 * and passes them to the attribute manager for removal from the blacklist.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.filter.EventTypeFDP;
import com.lordevik.tt.genSrv.Components.filter.UniqueDeviceIdFDP;
import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractAlarmServerPlugin;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventType;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class PSS90PSS98AlarmPlugin extends AbstractAlarmServerPlugin{

	public final static Integer ALARM_PS90 = 4186;

	public final static Integer ALARM_PS98 = 4194;

    private TreeManagerConnection m_treeManager;
    private AttributeManager m_attributeManager;
    
	public PSS90PSS98AlarmPlugin(AttributeManager attributeManager, TreeManagerConnection treeManager) {
		super(new EventTypeFDP(Arrays.asList(new EventType[]{new EventType(ALARM_PS90),new EventType(ALARM_PS98)})),"AttributeManager");
		m_treeManager = treeManager;
		m_attributeManager = attributeManager;
        setName("AttributeManagerPSS90PSS98AlarmPlugin");
	}
	
    @Override
    public void afterInsert(Collection<IIntEvent> cIntAlarm) {
        debug(1L, getName() + " : After insertion of " + cIntAlarm.size() + " alarms.");
        // A set keeps each device id once, even when one device sent several alarms in the batch.
        HashSet<Integer> uniqueDeviceIdList  = new HashSet<Integer>();
        for (IIntEvent element: cIntAlarm ){
        	uniqueDeviceIdList.add(element.getUniqueDeviceId());
        }
        if(uniqueDeviceIdList.size() > 0){
            // find the associated devices and remove them from blacklist
            List<Device> devices = new ArrayList<Device>();
        	try{        	
                 // If the lookup throws, devices stays the empty list created above, so nothing is
                 // removed from the blacklist for this batch.
                 devices = m_treeManager.getMemberList(new UniqueDeviceIdFDP(uniqueDeviceIdList), "PARK", Device.class);
        	}catch(Exception e){
                 debug(Log.EXCEPTION.getMask(), "EXCEPTION : Can't get member in "+getName());
        	}
			// unblacklist
			if (devices.size() > 0) {
				// The text is passed to removeFromBlacklist as the reason for the removal.
				m_attributeManager.removeFromBlacklist(devices, "Received alarm PSS90 or PSS98");
			}
        }
                                               
    }
}
