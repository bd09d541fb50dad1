/*
 * Load generator that sends ticket frames to an online server without end, one after another, and
 * logs each result. A frame provider built from the park, meter list and space list supplies each
 * frame together with its device and ticket. The launcher sends the frame and waits for the
 * status, and a CSV row is then appended to transactions.csv. Any exception inside the loop stops
 * the program with code 3.
 */
package com.lordevik.tt.genSrv.tools.PayBySpaceMonitoring;

import com.lordevik.tt.genSrv.Components.Utilities.SeparatorStringBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7ObjIncomingApdu;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;

public class PbsLoadTest {

    public static void main(String[] args) throws IOException {
        PrintStream realOut = System.out;
        System.setOut(new PrintStream(new ByteArrayOutputStream()));
        
        if (args.length != 6) {
            realOut.println("Mandatory parameters: ONLINE_IP ONLINE_UDP_PORT PARK_CODE METERS_LIST SPACES_LIST FREQUENCY (in seconds)");
            System.exit(3);
            return;
        }
        
        String ip = args[0];
        String port = args[1];
        // Park and frequency must parse as integers; otherwise valueOf throws and the program ends
        // before anything is sent.
        int park = Integer.valueOf(args[2]);
        List<Integer> meters = RangeStringUtils.doCsvSmartParsing(args[3], 1);
        List<Integer> spaces = RangeStringUtils.doCsvSmartParsing(args[4], 1);
        int frequency = Integer.valueOf(args[5]);
        
        // 1- Prepare process
        PbsTicketFrameProvider provider = new PbsTicketFrameProvider(park, meters, spaces);
        OnlineFrameLauncher launcher = new OnlineFrameLauncher(ip, port);
        int i=0;
        // FileWriter truncates any existing transactions.csv in the working directory. Each row is
        // flushed as it is written, so rows already logged survive the System.exit.
        BufferedWriter bw = new BufferedWriter(new FileWriter("./transactions.csv"));
        log(bw, "#", "Meter", "Space", "Start Date", "End date", "Amount", "Status");
        
        // 2- Send frames. Forever.
        while (true) {
            try {
                // Send frame
                F7ObjIncomingApdu apdu = provider.getFrame();
                // Read right after getFrame so that the device and ticket describe the frame just
                // built.
                PkgDeviceId device = provider.getDeviceOfLastFrame();
                ETicketSOAPObject ticket = provider.getLastETicket();
                // i is incremented here and reused as the row number in the log.
                realOut.printf("Sending frame #%s from device %s...\n", ++i, device);
                // Each launch blocks for at least 15 seconds, so consecutive sends are roughly 15
                // seconds plus the frequency apart.
                OnlineFrameLauncher.TransactionStatus status = launcher.launchUdpFrame(device, apdu);
                
                log(bw, ""+i, ticket.getLocalisationPND(), ticket.getLocalisationPlaceNumber(), ticket.getProductDateStart().toString(), ticket.getProductDateEnd().toString(), ticket.getProductPayedAmount().toString(), status.toString());

                // Wait for next send
                Thread.sleep(frequency*1000);
            } catch (Exception e) {
                realOut.println("Transaction EXCEPTION: "+e.getMessage());
                System.exit(3);
            }
        }
    }

    /**
     * Joins the values with a SeparatorStringBuffer using ',' and writes them as one line, flushed
     * immediately.
     */
    private static void log(BufferedWriter bw, String... csvs) throws IOException {
        SeparatorStringBuffer sb = new SeparatorStringBuffer(",");
        for (String string : csvs) {
            sb.append(string);
        }
        sb.append("\n");
        bw.write(sb.toString());
        bw.flush();
    }

}
