/*
 * Test GUI that extends the FTP client window with three actions run against the current pocket
 * device: faking a collection report, uploading an empty corruption marker, and a repeated
 * purge/load/check load test. getActionButtons places the extra buttons beside the parent's.
 * processEvent runs any button's action inside a SwingWorker, handling these three itself and
 * passing every other source to the parent. All three actions return at once when m_currentPPC is
 * null. They use TMP_DIR on the PC side and PARIS_DIR on the pocket, and the window opens either
 * from main or when processkeyTyped sees its key word.
 */
package com.lordevik.tt.cmmtool.test;

import com.lordevik.tt.cmmtool.data.MetaFile;
import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Consigne_t;
import com.lordevik.tt.cmmtool.dictionary.BinaryToJavaDictionary;
import com.lordevik.tt.cmmtool.dictionary.meta.MetaB2JDictionary;
import com.lordevik.tt.cmmtool.helper.IMoneoToolAccessor;
import com.lordevik.tt.cmmtool.pocketpc.InvalidPocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPcState;
import com.lordevik.tt.cmmtool.pocketpc.RemotePocketPC;
import com.lordevik.tt.cmmtool.translator.BinaryToJavaTanslator;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.InvalidDictionaryException;
import com.lordevik.tt.cmmtool.utils.SwingWorker;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

public class PocketPilot extends FtpClientGui {
	//--------------------------------------------------------------
	static final String TITLE = "Pocket Pilot";
	static final String PARIS_DIR = "PARIS";

	/**
	 * Local working directory for the downloaded consigne and generated reports; it must already
	 * exist, or the FileWriter calls fail with an IOException that processEvent logs.
	 */
	static String TMP_DIR = 
		"c:"+File.separator+"temp"+File.separator+"PocketPilot";
	
	private JPanel myButtonsPanel;
	private JButton m_simulCollectB;
	private JButton m_simulCorruptedB; 
	private JButton m_lunchLoadTest;

    /**
     * A single listener for the three extra buttons, forwarding to processEvent, which picks the
     * action by event source.
     */
    private ActionListener buttonListener = new ActionListener() {
    	public void actionPerformed(java.awt.event.ActionEvent e) {
    		processEvent(e);
    	}
    };
    
    

	/**
	 * Suffix of the typed-key buffer that opens this window through processkeyTyped.
	 */
	private static final String KEYS = "PILOT";

	//--------------------------------------------------------------
	// create the main gui
	//--------------------------------------------------------------
	/**
	  * Create the main GUI
	  */
	protected void showMainFrame(boolean asFrame) {
		super.showMainFrame(asFrame);
	}
	
	protected JPanel getActionButtons() {
		// pool of buttons	
		JPanel superActionPanel = super.getActionButtons();
		myButtonsPanel= new JPanel();
		JPanel returnPanel = new JPanel();
		returnPanel.add(superActionPanel);
		returnPanel.add(myButtonsPanel);
		m_simulCollectB = new JButton("Simul Collect");  
		m_simulCorruptedB = new JButton("Simul Corrupt");
		m_lunchLoadTest = new JButton("Load Test");

		// Ten rows with columns computed, so the three buttons occupy the first cells of a single
		// column.
		myButtonsPanel.setLayout( new GridLayout(10,0,10,10));
		myButtonsPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		myButtonsPanel.add(m_simulCollectB);
		myButtonsPanel.add(m_simulCorruptedB);
		myButtonsPanel.add(m_lunchLoadTest);
		myButtonsPanel.setBorder(BorderFactory.createTitledBorder(
			BorderFactory.createBevelBorder(BevelBorder.RAISED),
			"High Level Actions"));
		
		m_simulCollectB.addActionListener(buttonListener);
		m_simulCorruptedB.addActionListener(buttonListener);
		m_lunchLoadTest.addActionListener(buttonListener);
		
		
		return returnPanel;
	}
	
	 
	///////////////////////////////////////////////////
	// Management of actions
	///////////////////////////////////////////////////
	
	synchronized void processEvent(final ActionEvent evt) {
		// Every action button is disabled; finished() enables them again once the worker ends,
		// even after a failure, or the parent's worker does for its own actions.
		setActionsEnabled(false);
		final JButton src = (JButton)evt.getSource();
		new SwingWorker(src.getText()){
			public Object construct(){
				try {
					// Only these three buttons are handled here; any other source is delegated to
					// the parent's processEvent inside the same worker.
					if (src == m_simulCollectB || src == m_simulCorruptedB || src == m_lunchLoadTest) {
						LOG.info(" Proccessing of Action : "+src.getText());
						if (src == m_simulCollectB) {
							simulCollect();
						} else if (src == m_simulCorruptedB) {
							simulCorruption();
						} else if (src == m_lunchLoadTest) {
							runLoadTest();
						} else {
							LOG.info(" Unknown Action : "+src.getText());
						}
						LOG.info(" End of Action : "+src.getText());	
					} else {
						PocketPilot.super.processEvent(evt);
					}
				} catch (Exception e) {
					// Exceptions are logged, not rethrown, so construct always returns normally.
					LOG.log(Level.WARNING, "Error while executing action : "+src.getText(), e);
				}
		    	return null;
			}
			public void finished() {
				if (src == m_simulCollectB || src == m_simulCorruptedB || src == m_lunchLoadTest) {
					setActionsEnabled(true);
				}
			}
		}.start();
	}

	/**
	 * Extends the parent's enable/disable to this class's own panel and three buttons.
	 */
	void setActionsEnabled(boolean enabled) {
		super.setActionsEnabled(enabled);
		this.myButtonsPanel.setEnabled(enabled);
		m_simulCollectB.setEnabled(enabled);
		m_simulCorruptedB.setEnabled(enabled);
		m_lunchLoadTest.setEnabled(enabled);
	}

	/**
	 * Creates an empty corruptedFile.txt under TMP_DIR, replacing any existing content, and
	 * uploads it as PARIS/corruptedFile.txt.
	 */
	protected void simulCorruption()throws IOException, InvalidPocketPC {
		if (m_currentPPC == null) return;
		
		File reportFile = new File(TMP_DIR+File.separator+"corruptedFile.txt");
		FileWriter fw = new FileWriter(reportFile);
		fw.close();
		String pathReportPocket = PARIS_DIR+ "/"+ reportFile.getName();
		m_currentPPC.getFtpClient().putPocketFile(reportFile.getAbsolutePath(), pathReportPocket);
		
	}

	/**
	 * Downloads PARIS/consigne.cdr, decodes it, and uploads a report whose name and signature line
	 * are derived from that consigne.
	 */
	protected void simulCollect()throws InvalidDictionaryException, InvalidDataException, IOException, InvalidPocketPC {
		if (m_currentPPC == null) return;

		String pathConsignPocket = PARIS_DIR + "/consigne.cdr";
		final String pathConsignPC = TMP_DIR+File.separator+"consigne.cdr";
		
		File consFile = new File(pathConsignPC);

		m_currentPPC.getFtpClient().getPocketFile(pathConsignPocket, consFile.getPath());
		// When the download leaves no local file, only an info message is logged and nothing is
		// uploaded.
		if (consFile.exists()) {
			final BinaryToJavaTanslator binToJavaT = new BinaryToJavaTanslator();
			MetaB2JDictionary metaBinToJavaDico = new MetaB2JDictionary();
			binToJavaT.setDictionary(metaBinToJavaDico);
			// First pass uses the meta dictionary to decode the outer wrapper, which gives the
			// digest and the raw payload bytes.
			final MetaFile meta = (MetaFile) binToJavaT.translateFile(consFile);
			byte[] digest = meta.getDigest_data();
			final String digestS = MetaFile.convertDigestToHex(digest);

			// Minimal dictionary that names Consigne_t as the target type and keeps the decoded
			// object; it has to be installed on the translator before translateBytes decodes the
			// payload.
			BinaryToJavaDictionary binToJavaDico = new BinaryToJavaDictionary(){
				Object result;
				public Object bindToDataObject(Object idlObject) {
					result = idlObject;
					return idlObject;
				}
				public String getIdlObjectName() {
					return Consigne_t.class.getName();
				}
				public Object getResult() {
					return result;
				}
				public void setResult(Object data) {
				}
				public void setData(Object data) {
				}
			};
			binToJavaT.setDictionary(binToJavaDico);
			Consigne_t consign_t = (Consigne_t)binToJavaT.translateBytes(meta.getData());

			String machine = null;
			// An ordered_circuit value of 0 uses a fixed machine id; otherwise the first circuit
			// entry names the report.
			if (consign_t.options.ordered_circuit.value() == 0) {
				machine = "03815667";
			} else {
				machine = consign_t.circuit[0];				
			}
			File reportFile = new File(TMP_DIR+File.separator+machine+"-41b82e72-report.txt");
			StringBuffer report = new StringBuffer("");
					
			// Only the signature line comes from the downloaded consigne (its digest in hex);
			// every other field is fixed text.
			report.append("CONSIGNE_SIGN         : "+digestS+"\n");
			report.append("CONSIGNE_VER          : "+"01234567890"+"\n");
			report.append("CONSIGNE_VALIDITY_BEG : "+"fffff1f0"+"\n");
			report.append("CONSIGNE_VALIDITY_END : "+"41b635f0"+"\n");
			report.append("TROLLEY               : "+"NO"+"\n");
			report.append("SECURITY_COLLECTION   : "+"YES"+"\n");
			report.append("CIRCUIT               : "+"FREE"+"\n");
			report.append("END : FINISHED_OK");
			// Deleting and recreating the file discards any report left by an earlier run.
			reportFile.delete();
			reportFile.createNewFile();
			FileWriter fw = new FileWriter(reportFile);
			fw.write(report.toString());
			fw.close();
			String pathReportPocket = PARIS_DIR+ "/"+ reportFile.getName();
			m_currentPPC.getFtpClient().putPocketFile(reportFile.getAbsolutePath(), pathReportPocket);
		} else {
			LOG.info("Not existing File on PPC : "+pathConsignPocket);
		}
	}
	
	/**
	 * Repeats purge, load and check cycles on the current pocket until the user closes the stop
	 * dialog, the pocket disconnects or a cycle fails.
	 */
	private void runLoadTest() {
		// PURGE_DELAY is in seconds and LOAD_DELAY in minutes: 50 s gives a 50000 ms sleep, and 3
		// mn gives 3*60*1000 = 180000 ms.
		int PURGE_DELAY = 50;
		int LOAD_DELAY = 3;
		
		String testResult = "OK";
		int count = 1;
		
		if (m_currentPPC ==  null) return;
		final RemotePocketPC ppc = m_currentPPC;
		// read prepared tour Dir
        String src = chooseLocalPath("Choose directory where tour is prepared (PC)");
        // The tour must contain DOWNLOAD/MONEO/<CITY_ID>; if it is missing, listFiles returns
        // null, the length stays 0 and the test is not started.
        File[] moneoDirs = new File(src, "DOWNLOAD"+File.separator+"MONEO"+File.separator+IMoneoToolAccessor.CITY_ID).listFiles();
        // One-element array so the anonymous Runnable can clear the run flag that the loop reads.
        final Boolean[] res = new Boolean[1];
        
        int moneoDirsLen = 0;
        if (moneoDirs != null) {
        	moneoDirsLen = moneoDirs.length;
        }
        if (moneoDirsLen > 0) {
        	res[0] = new Boolean(true);
    	    LOG.info("start load test on "+ppc);
    	    // The stop dialog is shown later on the event thread; closing it sets the flag to
    	    // false, which the loop only checks between cycles, so the current cycle finishes
    	    // first.
    	    SwingUtilities.invokeLater(new Runnable(){
    	    	public void run() {
    	    		JOptionPane.showConfirmDialog(PocketPilot.m_mainFrame, 
    	    									  "Click To stop Test",
    		    								  "Load Test on "+ppc.getName(),
    		    								  JOptionPane.DEFAULT_OPTION);
    	    		res[0] = new Boolean(false);
    	    	}});
    		// The first exception sets testResult to "KO", which ends the loop after that cycle.
    		while(res[0].booleanValue() == true && ppc.isConnected() && testResult.compareTo("OK")==0) {
    			try {
    				// purge only when the pocket is not empty
    				if (ppc.getState() != PocketPcState.EMPTY) {
    					LOG.info("purge...");
    					ppc.purge();
    					LOG.info("waiting "+PURGE_DELAY+" s for purge...");
    					Thread.sleep(PURGE_DELAY*1000);
    				}
    				LOG.info("load pocket n\u00b0 "+count+"...");
    				ppc.load(new File(src));
    				LOG.info("waiting "+LOAD_DELAY+" mn for loading completed ...");
    				Thread.sleep(LOAD_DELAY*60*1000);
    				LOG.info("check load...");
    				ppc.checkServerImageOnPocket(new File(src), src);
    				// count is the number of the next load, shown in the log; it only advances
    				// after a check that does not throw.
    				count++;
				} catch (InterruptedException e) {
					testResult = "KO";
					LOG.log(Level.WARNING, "error InterruptedException", e);					
				} catch (Exception e) {
					testResult = "KO";
					LOG.log(Level.WARNING, "error while testing load of "+src+" on ppc "+ppc.getName(), e);
				}
    		}
        } else {
        	LOG.warning("NO MoneoFiles found");
        }
    	LOG.info("load test Ended on "+ppc + " Result is : "+testResult);
	}

	/**
	 * Run the application
	 */
	public static void main(String[] args) {
		new PocketPilot().showMainFrame(true);
	}
		
	// management of the dialog	
	public static void processkeyTyped(StringBuffer typedKeys) {
		if (typedKeys.toString().endsWith(KEYS)) {
			// The existing window is reused only when it is a dialog opened for this class;
			// otherwise m_type is set to PocketPilot and a fresh instance is shown with
			// showMainFrame(false).
			if (m_mainFrame != null
					&& m_mainFrame instanceof JDialog
					&& m_type == PocketPilot.class) {
				((JDialog)m_mainFrame).show();
			} else {
				m_type = PocketPilot.class;
				new PocketPilot().showMainFrame(false);
			}
		}				
	}

}
