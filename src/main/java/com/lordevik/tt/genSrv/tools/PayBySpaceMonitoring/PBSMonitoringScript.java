/*
 * Command-line check that sends one placeholder ticket frame for a meter and reports the outcome
 * as a message and an exit code. It builds the device id, the empty-ticket frame and the launcher,
 * then maps the returned status to an exit code. CREATED gives 0, while FAILED, TIMEOUT and any
 * other status give 2. An exception during the send, or a wrong argument count, gives 3.
 */
package com.lordevik.tt.genSrv.tools.PayBySpaceMonitoring;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class PBSMonitoringScript {

    /**
     * Set once in main and used for both the frame and the launch.
     */
    private static PkgDeviceId DEVICE_ID;

    public static void main(String[] args) {
        
        PrintStream realOut = System.out;
        // Standard output is swapped for a discarded buffer before the stack is built, so the
        // debug writer that wraps System.out prints nowhere. All results go to realOut.
        System.setOut(new PrintStream(new ByteArrayOutputStream()));
        
        if (args.length == 4) {
            String ip = args[0];
            String port = args[1];
            String park = args[2];
            String meter = args[3];
            
            // Prepare processes
            DEVICE_ID = new F7DeviceId(meter, Integer.parseInt(park), "PbSAdv001V121A");
            EmptyPbsTicketFrameProvider provider = new EmptyPbsTicketFrameProvider(DEVICE_ID);
            OnlineFrameLauncher launcher = new OnlineFrameLauncher(ip, port);
            
            try {
                // Send frame
                OnlineFrameLauncher.TransactionStatus status = launcher.launchUdpFrame(DEVICE_ID, provider.getFrame());
                
                // Display result
                switch (status) {
                case CREATED:
                    realOut.printf("Transaction created on %s:%s for meter %s in park %s \r\n", ip, port, meter, park);
                    System.exit(0);
                    break;
                case FAILED:
                    realOut.printf("Transaction FAILED on %s:%s for meter %s in park %s \r\n", ip, port, meter, park);
                    System.exit(2);
                    break;
                case TIMEOUT:
                    realOut.printf("Transaction TIMEOUT on %s:%s for meter %s in park %s \r\n", ip, port, meter, park);
                    System.exit(2);
                    break;
                default:
                    realOut.printf("Transaction ERROR on %s:%s for meter %s in park %s \r\n", ip, port, meter, park);
                    System.exit(2);
                }
            } catch (Exception e) {
                realOut.println("Transaction EXCEPTION: "+e.getMessage());
                System.exit(3);
            }
        } else {
            realOut.println("Mandatory parameters: ONLINE_IP ONLINE_UDP_PORT PARK_CODE METER_CODE");
            System.exit(3);
        }
    }


}
