/*
 * Runs an interactive loop that loads saved objects from files and prints how they are analysed.
 * The constructor does all the work: it reads "analyserTool.ini" into one PropertyReader shared by
 * the importer, the analyser provider and the help provider. It then repeats the import dialog
 * until the user stops approving a file. For each file it prints a dump of the object and its
 * path, asks the provider for an analyser matching the object, and prints the description of the
 * result. The process exits when the loop ends or the window closes.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.unit_test.analysersTest;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AnalyserProvider;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.IObjectAnalyser;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.ObjectImporterGUI;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.DatagramAnalyseResult;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.DatagramContextHelpProvider;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.DeviceAndApduWrapper;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.unit_test.ExceptionHandler;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class AnalysersTest extends JFrame {

    private static final long serialVersionUID = -2444341094371995987L;

    private ObjectImporterGUI m_importer;

    private PropertyReader pr;

    private AnalyserProvider m_analyserProvider;

    private IObjectAnalyser m_analyser;

    public AnalysersTest() {
        System.out.println("*******testlaunched***********");
        // The frame is shown before the close listener is added; once the listener is in place,
        // closing the window ends the JVM even while the dialog loop runs.
        show();
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                AnalysersTest.this.dispose();
                System.out.println("*******terminated***********");
                System.exit(0);
            }
        });
        try {        	
        	pr = new PropertyReader("analyserTool.ini");
            m_importer = new ObjectImporterGUI(this, null, pr);
            m_analyserProvider = new AnalyserProvider(pr);
            // The instance is not kept; only its construction runs here.
            new DatagramContextHelpProvider(pr);
            
            System.out.println("\n ==================================================\n");
            // Cancelling or closing the dialog leaves the loop, which hides the frame and exits
            // the process.
            while (m_importer.showDialog() == JFileChooser.APPROVE_OPTION) {
            	Object obj = m_importer.getSelectedObject();
            	// Anything not matched here is cast to DeviceAndApduWrapper, so an object of
            	// another type stops the loop with a ClassCastException.
            	if(obj.getClass().isInstance(new ProtocolBuffer())) {
            		
	            	ProtocolBuffer dat = (ProtocolBuffer) obj;
	            	System.out.println(dat.toAsciiHexString(16, 1000));        	

            	} else { 	
	            		DeviceAndApduWrapper dat = (DeviceAndApduWrapper) obj;
	            		System.out.println(dat.getAPDU().toString());
            	
            	}
            	System.out.println("Object imported from file : " + m_importer.getSelectedObjectPathName());
                System.out.println("\n ==================================================\n");
                
            	m_analyser = m_analyserProvider.getAnalyser(m_importer.getSelectedObject());
            	// The result is cast to DatagramAnalyseResult, so the analyser must return that
            	// type for the description to print.
            	DatagramAnalyseResult res = (DatagramAnalyseResult) m_analyser.analyse(m_importer.getSelectedObject());
            	System.out.println(res.getDescription());
            	System.out.println("===================================================\n\n");
            }
            setVisible(false);
            dispose();
            System.exit(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        // The handler is set before the constructor runs, because the constructor performs the
        // whole session.
        ApplicationContext.setExceptionHandler(new ExceptionHandler());
        new AnalysersTest();
    }

}
