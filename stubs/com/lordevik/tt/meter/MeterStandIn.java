// Stand-in for a parking meter of the new architecture (F7), a device: it sends the meters'
// network of the StackManager (UDP on this machine, service.28 of data/sm.ini) one frame holding an
// alarm, through the client chain of tools.PayBySpaceMonitoring, and prints how the server answered;
// given a file name, it also writes the alarm as a .cdr file that tools.financialDataInjection injects.
package com.lordevik.tt.meter;

import com.lordevik.tt.genSrv.Components.Utilities.SerializationUtilities;
import com.lordevik.tt.genSrv.Services.StackManager.parking.layers.newArch.objects.mapper.MapperProvider;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.IdlObjectWrapper;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7ObjIncomingApdu;
import com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.AlarmSeq_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Object_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.NewArchCodec;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.alarm.AlarmMapper;
import com.lordevik.tt.genSrv.tools.PayBySpaceMonitoring.OnlineFrameLauncher;

import java.io.File;
import java.sql.Timestamp;

public class MeterStandIn {

    public static void main(String[] args) throws Exception {
        if (args.length < 5) {
            System.out.println("parameters: HOST UDP_PORT PARK_CODE METER_CODE EVENT_ID [file.cdr]");
            System.exit(3);
        }
        F7DeviceId deviceId = new F7DeviceId(args[3], Integer.parseInt(args[2]), "PbSAdv001V121A");
        AlarmObject alarm = new AlarmObject(deviceId);
        alarm.setEventId(Integer.parseInt(args[4]));
        alarm.setDateTD(new Timestamp(System.currentTimeMillis()));
        AlarmObjectList alarms = new AlarmObjectList();
        alarms.add(alarm);

        MapperProvider mapperProv = new MapperProvider();
        mapperProv.registerMapper(null, AlarmMapper.class);
        NewArchCodec codec = mapperProv.getNewArchCodec(AlarmSeq_tHelper.id());
        byte[] data = codec.toBytes(alarms, deviceId);
        if (args.length > 5) {
            SerializationUtilities.writeToFile(new IdlObjectWrapper(data, codec.getIdlId(), deviceId), new File(args[5]));
            System.out.println("Alarm written to " + args[5]);
        }
        OnlineFrameLauncher.TransactionStatus status = new OnlineFrameLauncher(args[0], args[1])
                .launchUdpFrame(deviceId, new F7ObjIncomingApdu(new Object_t(codec.getIdlId(), data)));
        System.out.println("Alarm " + args[4] + " of meter " + args[3] + " in park " + args[2] + " sent to " + args[0] + ":"
                + args[1] + ", answer: " + status);
        System.exit(0);
    }
}
