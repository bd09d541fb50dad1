// Stand-in for the Varitext radio clock (a device): every second it writes a Varitext time frame of
// this machine's time (GMT) to a device file, the other end of the pseudo-terminal that the
// MasterClock service reads as its port. A frame is 34 bytes: ">PR#", 5 bytes, the time
// "HH,mm,ss#dd,MM,yyyy" at offset 9, ",00", the XOR of the first 31 bytes as 2 hex digits, CR.
package com.lordevik.tt.varitext;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class VaritextClockStandIn {

    /** @return the Varitext frame of a date */
    static byte[] frame(Date date) {
        SimpleDateFormat fmt = new SimpleDateFormat("HH,mm,ss#dd,MM,yyyy");
        fmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        byte[] data = (">PR#00000" + fmt.format(date) + ",00").getBytes();
        int checkSum = 0;
        for (byte b : data) {
            checkSum ^= b;
        }
        return (new String(data) + String.format("%02X", checkSum) + "\r").getBytes();
    }

    /**
     * @param args the device file to write the frames to
     */
    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.out.println("parameter: DEVICE_FILE");
            System.exit(3);
        }
        try (OutputStream out = new FileOutputStream(args[0])) {
            while (true) {
                out.write(frame(new Date()));
                out.flush();
                Thread.sleep(1000);
            }
        }
    }
}
