/*
 * Turns raw datagram files from one directory into serialized DeviceAndApduWrapper objects in
 * another. For each plain file, the sixth character of its name picks the layout: '5' goes through
 * getF5APDUFromFile and anything else through getF6APDUFromFile. Each reader first parses the
 * header from a full copy of the file to build a device id and an APDU id. It then reopens the
 * file and reads only the payload window into a fresh ProtocolBuffer, which PkgAPDU.init receives.
 * After writeItemToFile, the file named 1 in the export directory is renamed to the source file's
 * name.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.unit_test;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F5DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.DeviceAndApduWrapper;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.ImportExportTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class apduSerializer {

    /**
     * The header is readBCD(8) for the device number, then one unsigned byte for the APDU id. The
     * encoding version is always getInstance(0,0). The payload skips 7 bytes and drops the last 3,
     * so a 50-byte file yields 40 payload bytes, offsets 7 to 46. A file under 10 bytes gives a
     * negative array size; the NegativeArraySizeException is not an IOException and reaches main's
     * catch. On an IOException the method returns null.
     */
    public static DeviceAndApduWrapper getF5APDUFromFile(final File fData) {
        final ProtocolBuffer data = new ProtocolBuffer();
        final PkgEncodingVersion encVers = PkgEncodingVersion.getInstance(0,0);
        final PkgAPDU apdu = new PkgAPDU();
        DeviceAndApduWrapper item = null;
        try {
            FileInputStream streamData = new FileInputStream(fData);
            byte [] bData = new byte[(int)fData.length()];
            final int dx = streamData.read(bData,0,(int)fData.length());
            final ProtocolBuffer buffer = new ProtocolBuffer();
            buffer.initUp(bData);
            final int pdNum = buffer.readBCD(8); 
            final IDeviceId deviceId = new F5DeviceId(pdNum);
            final int apduId = buffer.readUByte(); 
            final PkgAPDUId id = PkgAPDUId.getInstance(apduId);
            streamData.close();
            
            // second pass: read only the apdu payload
            streamData = new FileInputStream(fData);
            // Second pass: a new stream starts at offset 0 again, so skip moves to the payload
            // start and the buffer holds the payload alone.
            bData = new byte[(int)fData.length() -10];
            streamData.skip((long) 7);
            final int dx2 = streamData.read(bData,0,(int)fData.length()-10);
            streamData.close();
            
            data.initUp(bData);
            apdu.init(id,encVers,data);
            
            item = new DeviceAndApduWrapper(deviceId,apdu);
        } catch(final IOException e) {
            e.printStackTrace();
        }
    
        return item;

    }

    /**
     * This header has one leading byte that is skipped, then readBCD(8), the application version
     * byte, the product version byte, a 16-bit park value and the APDU id. The payload starts at
     * offset 12 and drops the last 3 bytes, so a 60-byte file gives 45 bytes, offsets 12 to 56. A
     * file under 15 bytes fails as in the other reader.
     */
    public static DeviceAndApduWrapper getF6APDUFromFile(final File fData) {
        final ProtocolBuffer data = new ProtocolBuffer();
        final PkgAPDU apdu = new PkgAPDU();
        DeviceAndApduWrapper item = null;
        try {
            FileInputStream streamData = new FileInputStream(fData);
            byte [] bData = new byte[(int)fData.length()];
            final int dx = streamData.read(bData,0,(int)fData.length());
            final ProtocolBuffer buffer = new ProtocolBuffer();
            buffer.initUp(bData);
            buffer.readUByte();
            final int pdNum = buffer.readBCD(8); 
            final int applVersion = buffer.readByte(); 
            final int prodVersion = buffer.readByte(); 
            final int iPark = buffer.readUInt16();
            // The file stores the application version first, but F6DeviceId and
            // PkgEncodingVersion.getInstance both take the product version first.
            final IDeviceId deviceId = new F6DeviceId(pdNum,iPark,prodVersion,applVersion);
            final int apduId = buffer.readUByte(); 
            final PkgAPDUId id = PkgAPDUId.getInstance(apduId);
            streamData.close();
            
            // second pass: read only the apdu payload
            streamData = new FileInputStream(fData);
            bData = new byte[(int)fData.length() -15];
            streamData.skip((long) 12);
            final int dx2 = streamData.read(bData,0,(int)fData.length()-15);
            streamData.close();
            
            data.initUp(bData);
            apdu.init(id,PkgEncodingVersion.getInstance(prodVersion,applVersion),data);
            
            item = new DeviceAndApduWrapper(deviceId,apdu);
            System.out.println(apdu.toString());
        } catch(final IOException e) {
            e.printStackTrace();
        }
    
        return item;

    }


    public static void main(String[] args) {
        try {
            final String dirName = "C:\\Richardson\\datagrams\\Frames\\AllKind\\";
            File expDir = new File("C:\\Richardson\\spool\\apdus\\correct\\");
    
            File dir = new File(dirName);
            
            File [] fileArray = dir.listFiles();
            for(int i = 0 ; i < fileArray.length ; i++) {
                if ( ! fileArray[i].isDirectory() ) {
                    DeviceAndApduWrapper item = null;
                    // charAt(5) throws StringIndexOutOfBoundsException for names shorter than six
                    // characters, and that ends the whole loop through the outer catch.
                    if ( fileArray[i].getName().charAt(5)=='5') {
                        item = getF5APDUFromFile(fileArray[i]);
                    } else {
                        item = getF6APDUFromFile(fileArray[i]);
                    }
                    ImportExportTool.writeItemToFile(expDir,item);
                    System.out.println(fileArray[i].getName());
                    // Appending the int 1 to the path gives a file named "1" directly inside the
                    // export directory.
                    File oldFile = new File(expDir+"\\"+1);
                    if ( ! oldFile.renameTo(new File(expDir+"\\"+fileArray[i].getName()))) {
                        System.out.println("**********error************");
                    }
                }
            }
        }
        catch(final Exception e) {
            e.printStackTrace();
        }

        System.out.println("test ended");
    }

}
