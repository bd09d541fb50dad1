/*
 * Builds test frame data in two ways. writeLongFrame puts together a 1045-byte buffer by copying a
 * fixed header, zero-filled blocks, two repeated 3-byte block headers and a trailer into place
 * with append, then writes it as a ProtocolBuffer through ImportExportTool. main instead reads
 * each plain file of a source directory into a ProtocolBuffer and writes it to a serialized
 * directory. It then renames the file named 1 there to the source file's name and prints whether
 * that worked.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.unit_test;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.ImportExportTool;

import java.io.File;
import java.io.FileInputStream;

public class frameSerializer {
    /**
     * Overwrites dest from index pos onward; dest needs at least pos+src.length bytes or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    private static void append(byte[] dest,byte[] src,int pos)
    {
        for(int i=0;i<src.length;i++) dest[i+pos]=src[i];
    }

    /**
     * Fills size bytes in dest from pos with random values 0..255, stored as signed bytes.
     */
    private static void appendRand(byte[] dest,int pos,int size)
    {
        byte[] ra=new byte[size];
        for(int i=0;i<size;i++) ra[i]=(byte)(256.0*Math.random());   
        append(dest,ra,pos);
    }

    public void writeLongFrame(String dirName)
    {
        try
        {
            // 12 + 512 + 3 + 256 + 3 + 256 + 3 = 1045, so the array fits every piece exactly and
            // pos ends at 1045, the value printed below.
            byte[] b=new byte[1045];
            int pos=0;
            byte[] header={0,0,0,1,0,0,1,0,1,6,2,0};
            append(b,header,pos);
            pos+=header.length;
            // A new byte array is all zeros, so each payload block copied in is zero-filled.
            byte[] apdu=new byte[512];
            append(b,apdu,pos);
            pos+=512;
            byte[] APDU2Header={6,1,0};
            append(b,APDU2Header,pos);
            pos+=APDU2Header.length;
            apdu=new byte[256];
            append(b,apdu,pos);
            pos+=256;
            // The same 3-byte block header is reused in front of the third block.
            append(b,APDU2Header,pos);
            pos+=APDU2Header.length;
            apdu=new byte[256];
            append(b,apdu,pos);
            pos+=256;
            byte[] trailer={-1,0,0};
            append(b,trailer,pos);
            pos+=3;
            System.out.println(pos);
            ProtocolBuffer p=new ProtocolBuffer();
            p.initUp(b);
            System.out.println(p.toAsciiHexString(16,1025)+"\n"+p.getSize());
            ImportExportTool.writeItemToFile(new File(dirName),p);
        }
        catch(Exception e){e.printStackTrace();}
    }

	
    public static void main(String[] args)
    {
            try 
            {
            	String dirName = "C:\\Work\\PKF\\source\\com\\lordevik\\tt\\genSrv\\tools\\incorrectDataEditor\\unit_test\\analysersTest\\frames";
            	File expDir = new File("C:\\Work\\PKF\\source\\com\\lordevik\\tt\\genSrv\\tools\\incorrectDataEditor\\unit_test\\analysersTest\\frames\\serialized");
            	File dir = new File(dirName);
            	File [] fileArray = dir.listFiles();
                for(int i = 0 ; i < fileArray.length ; i++)
                	{
                	if(!fileArray[i].isDirectory())
                      	{
                       	// Each file is read in full with a single read call into an array sized
                       	// from File.length.
                       	ProtocolBuffer data=new ProtocolBuffer();
						FileInputStream streamData=new FileInputStream(fileArray[i]);
                        byte [] bData = new byte[(int)fileArray[i].length()];
						final int dx = streamData.read(bData,0,(int)fileArray[i].length());
						data.initUp(bData);
						System.out.println("protocol buffer read from : "+fileArray[i].getAbsolutePath());
						streamData.close();
	                    ImportExportTool.writeItemToFile(expDir,data);
	                    // Renaming fails if the target already exists or the file named 1 is
	                    // absent, and then the error lines are printed.
	                    File oldFile=new File(expDir+"\\"+1);
	                    if ( ! oldFile.renameTo(new File(expDir+"\\"+fileArray[i].getName())))
	                    	{
	                    	System.out.println("**********error************");
	                    	System.out.println("exporting to :\n"+expDir+"\\"+fileArray[i].getName());
	                    	}
	                   	else
	                       	{
	                       	System.out.println("exported to :\n"+expDir+"\\"+fileArray[i].getName());
	                       	}
                      	}
                	}
            }
            catch(Exception e){e.printStackTrace();}
    }	

}
