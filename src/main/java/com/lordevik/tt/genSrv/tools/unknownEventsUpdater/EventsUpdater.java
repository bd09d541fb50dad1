package com.lordevik.tt.genSrv.tools.unknownEventsUpdater;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServer;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Application utility that sets the new list of events valid for the entire system.
 */
public class EventsUpdater {
    private static final String EVENTS_LIST_FILE = "newEventsList.ini";
    private static final String STATUS_LIST_FILE = "newStatusList.ini";
    private static final String SIG_EXTENTION = ".sig";
    private static final String EVENTS_SIG_FILE = "newEventsList.sig";
    private static final String STATUS_SIG_FILE = "newStatusList.sig";
    
	private static final String IDI18N_EVENTS_UPDATER_TITLE = "eventsUpdater.title";
	private static final String IDI18N_EVENTS_UPDATER_MESSAGE_CONFIRM = "eventsUpdater.messageConfirm";
	private static final String IDI18N_EVENTS_UPDATER_MESSAGE_BAD_OR_MISSING_SIGNATURE = "eventsUpdater.messageBadSignature";
	private static final String IDI18N_EVENTS_UPDATER_MESSAGE_OLD_UPDATES = "eventsUpdater.messageOldUpdates";
	private static final String IDI18N_EVENTS_UPDATER_MESSAGE_IO_ERROR = "eventsUpdater.messageIoError";
	private static final String IDI18N_EVENTS_UPDATER_MESSAGE_READ_ERROR = "eventsUpdater.messageReadError";
	private static final String IDI18N_EVENTS_UPDATER_MESSAGE_WRITE_ERROR = "eventsUpdater.messageWriteError";
	private static final String IDI18N_EVENTS_UPDATER_MESSAGE_UPDATE_SUCCESFUL = "eventsUpdater.messageUpdateSuccesful";
	

	
	
    private File m_pkfolioDataDirectory;

	private IDisplayManager m_display = null;
    
    public EventsUpdater() {
    	this(new DisplayDialogsUtility(), new File(".", "data/"));
	}
    
    public EventsUpdater(IDisplayManager displayUtility, File pkfDataDirectory) {
		m_display = displayUtility;
		m_display.setBundle(new TranslatableBundle(this));
		m_pkfolioDataDirectory = pkfDataDirectory;
	}

	/**
     * Method for utility standalone application.
     * @param args NOT USED
	 */
    public static void main( String[] args ) {
    	EventsUpdater updater = new EventsUpdater();
    	updater.startImportChooser();
    }
       
    /**
     * Start copying the list of events file that should be readable. 
     */
    public void startImportChooser() {
    	// Any leftover list file in the data directory blocks a new import; the previous update
    	// must be consumed or removed first.
    	if ( new File(m_pkfolioDataDirectory, EVENTS_LIST_FILE).canRead()
                || new File(m_pkfolioDataDirectory, STATUS_LIST_FILE).canRead()) {
    		// We should refuse these old updates!
    		m_display.displayDefinitionFileAlreadyExists();
    		
    	} else {
    		showFileChooserAndAskForEventsDefinitionsFile();
    	}
    }
        
    /**
     * Shows the chooser and asks for a new file with the new events definition file. 
     */
    private void showFileChooserAndAskForEventsDefinitionsFile() {
    	File newEventsFile = m_display.getDefinitionsFile();
		if (newEventsFile != null) {
	    	// We should copy newEventsList signature and this list. 
			String defFileName = newEventsFile.getName();
			String parentDirectory = newEventsFile.getParent();
			// The signature is looked up beside the chosen file, named up to the first dot plus
			// ".sig": "events.v2.ini" pairs with "events.sig". A name with no dot makes indexOf
			// return -1 and substring throw.
			File sigFile = new File(parentDirectory, defFileName.substring(0, defFileName.indexOf(".")).concat(SIG_EXTENTION));
			if (sigFile.canRead()) {
            	try {
                    // When checkSignature returns false nothing is copied and no message is shown;
                    // only an exception reports corruption.
                    if (AlarmServer.checkSignature(newEventsFile, sigFile)) {
                        manageCopyOfEventsDefinitionAndSignatureFile(newEventsFile, sigFile);
                    }
                } catch (Exception e) {
                	m_display.displayEventsFileCorrupted(); 
                }
    		} else {
    			m_display.displayReadError(sigFile);
    		}
	    }
    }

    /**
     * Copy the new events definition file and its signature file and deletes old ones if anything failed.
     * @param newEventsDefinitionFile the new events definition file which is stored its new position.
     * @param sigFile the signature file which is stored in its new position.
     */
	private void manageCopyOfEventsDefinitionAndSignatureFile(File newEventsDefinitionFile, File sigFile) {
		// The same source and signature go to the events names, the status names, or both,
		// depending on which groups the file holds.
		try {			
	    	// First save events and then status files.
            PropertyReader pr = new PropertyReader(newEventsDefinitionFile);
            
	    	// A file with neither "alarm" nor "status" groups copies nothing yet still reports
	    	// success.
	    	if (pr.getAsGroups("alarm").length>0) {
	    		copyFileToDataDir(newEventsDefinitionFile, EVENTS_LIST_FILE);
	    		copyFileToDataDir(sigFile, EVENTS_SIG_FILE);
	    	}
	    	if (pr.getAsGroups("status").length>0) {
	    		copyFileToDataDir(newEventsDefinitionFile, STATUS_LIST_FILE);
	    		copyFileToDataDir(sigFile, STATUS_SIG_FILE);
	    	}
	    	// Reached only if every needed copy succeeded; an IOException skips it.
	    	m_display.displaySuccessFullMessage();
		} catch (IOException e) {
			// If an error has occurred, delete all new event files. 
    		new File(m_pkfolioDataDirectory, EVENTS_LIST_FILE).delete();
    		new File(m_pkfolioDataDirectory, EVENTS_SIG_FILE).delete();
    		new File(m_pkfolioDataDirectory, STATUS_LIST_FILE).delete();
    		new File(m_pkfolioDataDirectory, STATUS_SIG_FILE).delete();
		}
	}

	/**
	 * Copies a source file to the data directory and with another filename.
	 * @param sourceFile the source file.
	 * @param newDestinationFileName the destination file name.
	 * @throws IOException for read or write error.
	 */
	private void copyFileToDataDir(File sourceFile, String newDestinationFileName) throws IOException {
		// An existing destination file is overwritten, not appended to.
		File outputFile = new File(m_pkfolioDataDirectory, newDestinationFileName); 
		FileReader in = null;
    	FileWriter out = null;
    	try
    	{
    		// Each stage reports its own message before rethrowing, so the caller gets exactly one
    		// dialog per failure.
    		try
    		{
    			in = new FileReader(sourceFile);
    		}
    		catch(IOException e)
    		{
    			m_display.displayReadError(sourceFile);
    			throw e;
    		}
    		try
    		{
    			out = new FileWriter(outputFile);
    		}
    		catch(IOException e)
    		{
    			m_display.displayWriteError(outputFile);
    			throw e;
    		}
    		try
    		{
    			int c;
    			// Copies one character at a time through the platform charset, so the copy is
    			// text-decoded, not byte-for-byte.
    			while ((c = in.read()) != -1)
    				out.write(c);
    		}
    		catch(IOException e)
    		{
    			m_display.displayIOError();
    			throw e;
    		}
    	}
    	catch(IOException e)
    	{
    		throw e;
    	}
    	finally
    	{
    		// Closing in before out means an exception from in.close() would leave out unclosed
    		// and its content possibly unflushed.
    		if (in != null)
    			in.close();
    		if (out != null)
    			out.close();
    	}		
	}

	/**
	 * Interface for the manager that displays the information.
	 */
	public interface IDisplayManager {
		void setBundle(TranslatableBundle bundle);
		void displayWriteError(File outputFile);
		void displayReadError(File sourceFile);
		void displayIOError();
		void displayEventsFileCorrupted();
		void displaySuccessFullMessage();
		void displayDefinitionFileAlreadyExists();
		File getDefinitionsFile();
	}
	
	/**
	 * Implementation of the IDisplayManager using dialog boxes.
	 */
	private static class DisplayDialogsUtility implements IDisplayManager
	{
		private TranslatableBundle m_bundle = null;
		private JFileChooser m_fileChooser = null;
		
		@Override
		public void setBundle(TranslatableBundle bundle)
		{
			m_bundle = bundle;
		}
		
		@Override
		public File getDefinitionsFile() {
			// Returns a file only when the user both approves the chooser and confirms the import;
			// cancel at either step gives null.
			return getChooser().showOpenDialog(null) == JFileChooser.APPROVE_OPTION && 
					confirmImportOfThisNewDefinitionFile() ? getChooser().getSelectedFile() : null; 
		}

		@Override
		public void displaySuccessFullMessage() {
			JOptionPane.showMessageDialog(null, m_bundle.getMessage(IDI18N_EVENTS_UPDATER_MESSAGE_UPDATE_SUCCESFUL),
					m_bundle.getMessage(IDI18N_EVENTS_UPDATER_TITLE),
	                JOptionPane.INFORMATION_MESSAGE);
		}
		
		@Override
		public void displayWriteError(File outputFile)
		{
			// Requires setBundle to have been called first, or m_bundle is null here and in every
			// other message method.
			displayError(m_bundle.messageFormat(IDI18N_EVENTS_UPDATER_MESSAGE_WRITE_ERROR, outputFile.toString()));
		}
		
		@Override
		public void displayReadError(File sourceFile)
		{
			displayError(m_bundle.messageFormat(IDI18N_EVENTS_UPDATER_MESSAGE_READ_ERROR, sourceFile.toString()));
		}

		@Override
		public void displayIOError() {
			displayError(m_bundle.getMessage(IDI18N_EVENTS_UPDATER_MESSAGE_IO_ERROR));
		}
		
		@Override
		public void displayDefinitionFileAlreadyExists() {
			displayError(m_bundle.getMessage(IDI18N_EVENTS_UPDATER_MESSAGE_OLD_UPDATES));
		}

		@Override
		public void displayEventsFileCorrupted() {
			displayError(m_bundle.getMessage(IDI18N_EVENTS_UPDATER_MESSAGE_BAD_OR_MISSING_SIGNATURE));
		}

    	private JFileChooser getChooser() {
        	// The chooser is built lazily and reused, so the second getChooser call above returns
        	// the same selection.
        	if (m_fileChooser == null) {
	            m_fileChooser = new JFileChooser();
	            m_fileChooser.setAcceptAllFileFilterUsed(false);
	            m_fileChooser.setMultiSelectionEnabled(false);
	            m_fileChooser.setFileFilter (new FileFilter() {
	                private String EXT = ".ini"; 
	                public String getDescription() { 
						return new StringBuffer("*").append(EXT).toString();
	                }
	                public boolean accept(File f) {
	                    // Directories are accepted so the user can navigate; only ".ini" files,
	                    // case-sensitively, can be chosen.
	                    return f.getName().endsWith(EXT)|| f.isDirectory(); 
	                }
	            });
        	}
            return m_fileChooser;
        }
    	
		/**
		 * Display the error with the dialog box.
		 * @param identifier the message of the problem.
		 */
		private void displayError(String identifier) {
			JOptionPane.showMessageDialog(null, identifier,
	                m_bundle.getMessage(IDI18N_EVENTS_UPDATER_TITLE),
	                JOptionPane.ERROR_MESSAGE);
		}
		
	    /**
	     * Shows the dialog requiring agreement for updating a new definition file.
	     * @return true if the user agrees with the update, false otherwise.
	     */
	    private boolean confirmImportOfThisNewDefinitionFile() {
	        // 0 is JOptionPane.YES_OPTION; closing the dialog returns -1 and counts as refusal.
	        return 0 == JOptionPane.showConfirmDialog(
	                null,
	                m_bundle.getMessage(IDI18N_EVENTS_UPDATER_MESSAGE_CONFIRM),
	                m_bundle.getMessage(IDI18N_EVENTS_UPDATER_TITLE),
	                JOptionPane.YES_NO_OPTION);
	    }
	}
}
