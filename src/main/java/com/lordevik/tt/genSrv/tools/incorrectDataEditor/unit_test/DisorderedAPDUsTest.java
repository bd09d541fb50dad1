/*
 * Checks whether two APDUs holding the same elements in a different order count as having equal
 * content. The constructor shows the frame, imports two wrapped APDUs through the importer dialog
 * and prints both. It then asks the analyser chosen for the second import whether the two have the
 * same content, prints the answer and exits. Everything runs inside the constructor, so the
 * process ends before main returns.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.unit_test;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AnalyserProvider;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.ObjectImporterGUI;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.APDUAnalyser;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.DeviceAndApduWrapper;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.JFrame;

/**
 * Class DisorderedAPDUsTest - Are 2 APDUs with the same elements in a different order equal?
 */
public class DisorderedAPDUsTest extends JFrame {


    private static final long serialVersionUID = -6567972426154822348L;
    private ObjectImporterGUI m_importer;
    private PropertyReader pr;
    private AnalyserProvider m_analyserProvider;
    private APDUAnalyser m_analyser;

    public DisorderedAPDUsTest() {

        System.out.println("*******testlaunched***********");

        // The frame is shown before the import dialogs are created with it as their parent.
        show();

        // ////////////Define window listener
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                dispose();
                System.out.println("*******terminated***********");
                System.exit(0);
            }
        });

        try {

            // Settings for the importer and the analyser provider come from this fixed file. If
            // reading fails, the trace is printed and the frame stays open.
            pr = new PropertyReader("C:\\tester\\disorderedAPDUs.ini");

            m_importer = new ObjectImporterGUI(this, null, pr);
            m_analyserProvider = new AnalyserProvider(pr);


            System.out.println("\n ==================================================\n");
            // import 1st APDU

            m_importer.showDialog();
            Object obj = m_importer.getSelectedObject();

            // The cast expects the imported file to hold a DeviceAndApduWrapper. A
            // ClassCastException is not caught here, because only IOException is handled.
            DeviceAndApduWrapper dat = (DeviceAndApduWrapper) obj;

            System.out.println((dat.getAPDU()).toString());


            System.out.println("1st APDU imported from file : "
                    + m_importer.getSelectedObjectPathName());


            System.out.println("\n");

            // import 2nd APDU
            m_importer.showDialog();
            Object obj2 = m_importer.getSelectedObject();

            DeviceAndApduWrapper dat2 = (DeviceAndApduWrapper) obj2;

            System.out.println((dat2.getAPDU()).toString());

            System.out.println("2nd APDU imported from file : "
                    + m_importer.getSelectedObjectPathName());

            System.out.println("\n");

            // compare contents

            m_analyser = (APDUAnalyser) m_analyserProvider.getAnalyser(m_importer
                    .getSelectedObject());

            // The comparison runs on the unwrapped APDUs from both files.
            boolean bool = m_analyser.hasSameContent(dat.getAPDU(), dat2.getAPDU());

            System.out.println("\n\nboth APDUs have the same content : " + bool + "\n\n");

            // close test
            setVisible(false);
            dispose();
            // Exits with status 0 right after printing the result, so no window interaction is
            // needed.
            System.exit(0);
        } catch (IOException e) {
            e.printStackTrace();

        }

    }

    public static void main(String[] args) {

        ApplicationContext.setExceptionHandler(new ExceptionHandler());

        new DisorderedAPDUsTest();

    }

}
