/*
 * Reads one captured frame file into a ProtocolBuffer and asks the AnalyserProvider for the
 * analyser that matches that buffer. It runs the analyser and prints each section of the resulting
 * DatagramAnalyseResult. The property file used to build the provider can be given as the first
 * argument; the frame path is fixed.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.unit_test;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AnalyserProvider;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.IObjectAnalyser;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.DatagramAnalyseResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Class FrameAnalyserTest - are the analyser and analyseResult working fine ?
 */
public class FrameAnalyserTest {

    public static void main(String[] args) {

        ApplicationContext.setExceptionHandler(new ExceptionHandler());
        System.out.println("FrameAnalyserTest running...\n");

        File f;

        // When present, the first command-line argument replaces the default property file path.
        if (args.length > 0) {
            f = new File(args[0]);

        } else {
            f = new File("C:\\tester\\prTest.ini");
        }

        try {
            PropertyReader pr = new PropertyReader(f);

            AnalyserProvider provider = new AnalyserProvider(pr);

            String fName = "C:\\tester\\DataGrams\\Frames\\Config\\acme-F6-config.tmp1";

            File fData = new File(fName);

            ProtocolBuffer data = new ProtocolBuffer();

            FileInputStream streamData = new FileInputStream(fData);

            // Sizes the array to the file length, cast to int, and asks for all of those bytes in
            // a single read.
            byte[] bData = new byte[(int) fData.length()];
            streamData.read(bData, 0, (int) fData.length());

            // The raw bytes go into the buffer, which both the hex dump and the analysis below
            // then work on.
            data.initUp(bData);

            System.out.println("\nprotocol buffer read from : " + fData.getAbsolutePath() + "\n"
                    + data.toAsciiHexString(16, 10000));

            IObjectAnalyser analyser = provider.getAnalyser(data);

            // The cast expects the analyser chosen for a ProtocolBuffer to return a
            // DatagramAnalyseResult.
            DatagramAnalyseResult result = (DatagramAnalyseResult) analyser.analyse(data);

            System.out.println(result.getGlobalDescription());
            System.out.println("Validity list :\n" + result.getValidityDescription());
            System.out.println("Types list :\n" + result.getTypesDescription());
            System.out.println("Exception list :\n" + result.getExceptionsDescription());
            System.out.println("objects list :\n" + result.getObjectsDescription());

            streamData.close();

        } catch (IOException e) {

            e.printStackTrace();
        }
    }
}
