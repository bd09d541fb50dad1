/*
 * Injects data files into a running stack manager. Each file becomes a ProtocolBuffer frame, which
 * is handed to the IAPDUInjector that the connection publishes under a layer name. injectData
 * picks a path from the file extension: .cdr wrappers and .cdr entries inside .zip archives go
 * through injectDataForNeops, raw .lpw files go through injectDataForFrib6, and .json request
 * messages go through injectDataForNSquare. main connects to the service manager, then either
 * loops through a GUI round (window, Inject click, file chooser, injection) or injects the
 * command-line files once and exits. All instances share one static F7FrameParser, and the
 * isTrs/isCol filter flags are refreshed from the GUI checkboxes whenever those exist.
 */
package com.lordevik.tt.genSrv.tools.financialDataInjection;

import com.lordevik.tt.genSrv.Components.Utilities.CDR.CDRInputStream;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.SerializationUtilities;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.StackManagerConnection;
import com.lordevik.tt.genSrv.Services.StackManager.parking.layers.IAPDUInjector;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.Services.saoDataInjector.SerializableFile;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.MasterSaoCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6FrameParser;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.IdlObjectWrapper;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6IdentityObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedBatch;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedCollectionRecord;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFile;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedRecord;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7FileIncomingApdu;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7FrameParser;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7ObjIncomingApdu;
import com.lordevik.tt.genSrv.ccf.newArch.frame.IF7IncomingApdu;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.FileTB_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.FileTB_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_e;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.File_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Object_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.TBasedFileMapper;
import com.lordevik.tt.genSrv.tools.zip.StreamZZipper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

/**
 * This tool is able to inject frib6 or neops data into the parking service.
 * 
 */
public class FinancialDataInjection {
	/**
	 * Callers compare these with a dot put in front, except MyFileFilter, which matches the bare
	 * string; MISC_FILE_EXT is also appended to TRBASED file names built in injectDataForNeops.
	 */
	private static final String FRIB_FILE_EXT = "lpw";
	private static final String NEW_ARCH_FILE_EXT = "cdr";
	private static final String NSQUARE_FILE_EXT = "json";
	private static final String ZIP_FILE_EXT = "zip";
	private static final String MISC_FILE_EXT = "Z";
	/**
	 * Names passed to getPublishedInterface: frames from .lpw files go to the old layer, frames
	 * built from CDR wrappers go to the new one.
	 */
	private static final String LAYER_OLD_ARCH = "oldArch";
	private static final String LAYER_NEW_ARCH = "newArch";

	private StackManagerConnection m_stackManagerConnection;

	private JProgressBar m_progressBar;
	/**
	 * Holds the initgui flag, not anything about the platform; it gates the progress bar updates
	 * in injectData, which need initGUI to have run.
	 */
	private Boolean isOnWindows = true;

	private JTextPane m_textPane;

	private JButton m_insertionButton;

	private JButton m_exitButton;

	private JFrame m_frame;

	/**
	 * Start folder of the file chooser, used only if it exists; after each selection it becomes
	 * the parent folder of the chosen file.
	 */
	private String m_directoryPath = "./outFiles";

	private JCheckBox m_trs;

	private JCheckBox m_coll;

	/**
	 * Record filters for TRBASED files; they keep these true defaults when no checkboxes exist,
	 * and injectDataForNeops overwrites them from the checkboxes when the GUI was built.
	 */
	boolean isTrs=true;
	boolean isCol=true;
	
	/**
	 * Shared by all instances; main creates it first, and injectDataForNeops creates it lazily
	 * when the class is used without going through main.
	 */
	private static F7FrameParser m_f7frameparser;
	
	/**
	 * Object to inject data from the tool.
	 * 
	 * @param address
	 *            stage address
	 * @param port
	 *            stage port
	 * @param smName
	 *            stage name
	 * @param initgui
	 *            with GUI
	 */
	protected FinancialDataInjection(String address, String port, String smName, boolean initgui) throws Exception {
		// Reusing the GUI flag means progress updates happen only when initGUI built the progress
		// bar.
		this.isOnWindows = initgui;
		// create StackManagerConnection
		Properties prop = new Properties();
		// The service manager is reached as //address:port/name, e.g. address localhost, port 1099
		// and name sm give //localhost:1099/sm.
		prop.setProperty("serviceManager", "//" + address + ":" + port + "/" + smName);
		prop.setProperty("debug.class", "com.lordevik.tt.genSrv.Components.Debug.FileDebugSink");
		PropertyReader rdr = new PropertyReader(prop);
		// The global service manager connection is initialised from these properties before the
		// StackManagerConnection is created.
		ServiceManagerConnection.init(rdr);
		m_stackManagerConnection = new StackManagerConnection("");

		if (initgui) {
			initGUI();
		}
	}

	/**
	 * Object to inject data from the tool, with GUI.
	 * 
	 * @param address
	 *            stage address
	 * @param port
	 *            stage port
	 * @param smName
	 *            stage name
	 */
	protected FinancialDataInjection(String address, String port, String smName) throws Exception {
		this(address, port, smName, true);
	}

	/**
	 * Constructor that allow to call the injection tool from the
	 * StackManagerServer
	 * 
	 * @param conn
	 *            from StackManagerServer
	 */
	public FinancialDataInjection(StackManagerConnection conn) {
		// No GUI is built on this path, so progress updates stay off and the Trs/Coll flags keep
		// their true defaults.
		m_stackManagerConnection = conn;
		this.isOnWindows = false;

	}

	/**
	 * Initialize the GUI.
	 */
	private void initGUI() {
		// Builds the window without showing it; displayGUI makes it visible at the start of each
		// run.
		m_frame = new JFrame("Files injection");
		m_frame.setPreferredSize(new Dimension(400, 250));
		
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		m_progressBar = new JProgressBar();
		m_progressBar.setMinimum(0);
		m_progressBar.setStringPainted(true);
		mainPanel.add(m_progressBar, BorderLayout.NORTH);

		m_textPane = new JTextPane();
		m_textPane.setEditable(false);
		JScrollPane scrollTextPane = new JScrollPane(m_textPane);

		mainPanel.add(scrollTextPane);

		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		m_insertionButton = new JButton("Inject files");
		m_insertionButton.setEnabled(false);
		// The listener starts nothing itself; it only wakes the thread blocked on this same
		// monitor in launchInjection.
		m_insertionButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				synchronized (m_insertionButton) {
					m_insertionButton.notifyAll();
				}
			}
		});

		m_exitButton = new JButton("Exit");
		// Both buttons stay disabled until launchInjection has finished a run and shown its
		// summary.
		m_exitButton.setEnabled(false);
		m_exitButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
		
		
		// initialisation Checkbox
		m_trs = new JCheckBox("Trs",false);
		m_coll = new JCheckBox("Coll",false);
		
		
		buttonsPanel.add(m_insertionButton);
		buttonsPanel.add(m_exitButton);
		buttonsPanel.add(m_trs);
		buttonsPanel.add(m_coll);

		mainPanel.add(buttonsPanel, BorderLayout.SOUTH);

		m_frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		m_frame.setContentPane(mainPanel);
		m_frame.pack();
		m_frame.setLocationRelativeTo(null);

	}

	/**
	 * Open a file browser to set which files to inject
	 * 
	 * @return the collection of files to inject
	 * 
	 */
	protected Collection<File> getFilesToInjectFromGUI() {

		// File chooser
		JFileChooser fileChooser;
		if (new File(m_directoryPath).exists()) {
			fileChooser = new JFileChooser(m_directoryPath);
		} else {
			fileChooser = new JFileChooser();
		}

		fileChooser.setMultiSelectionEnabled(true);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setAcceptAllFileFilterUsed(false);
		String[] filesExt;
		try {
			// The .json extension is offered only when the JSON codec class can be loaded, because
			// injectDataForNSquare reaches that codec by reflection.
			Class.forName("com.selriria.jsonrpc.codec.JsonCodec");
			filesExt = new String[] { FinancialDataInjection.FRIB_FILE_EXT, FinancialDataInjection.NEW_ARCH_FILE_EXT,
					FinancialDataInjection.NSQUARE_FILE_EXT, FinancialDataInjection.ZIP_FILE_EXT,
					FinancialDataInjection.MISC_FILE_EXT };
		} catch (ClassNotFoundException e) {
			filesExt = new String[] { FinancialDataInjection.FRIB_FILE_EXT, FinancialDataInjection.NEW_ARCH_FILE_EXT,
					FinancialDataInjection.ZIP_FILE_EXT, FinancialDataInjection.MISC_FILE_EXT };
		}
		fileChooser.setFileFilter(new MyFileFilter(filesExt));

		int response = fileChooser.showOpenDialog(null);
		// Cancelling the chooser ends the whole process instead of returning an empty collection.
		if (response == JFileChooser.CANCEL_OPTION) {
			System.exit(0);
		}
		// The folder of the first selected file is remembered for the next time the chooser opens.
		m_directoryPath = fileChooser.getSelectedFile().getParent();
		return Arrays.asList(fileChooser.getSelectedFiles());
	}

	/**
	 * 
	 * @param args
	 *            from the command line
	 * @return the collection of files to inject
	 */
	protected Collection<File> getFilesToInjectFromCommandLine(String[] args) {
		List<File> fileCol = new ArrayList<File>();
		// Each argument may name a file or a folder; getFiles expands folders recursively.
		for (String fileName : args) {
			File file = new File(fileName);
			fileCol.addAll(getFiles(file));
		}

		return fileCol;
	}

	/**
	 * Get files in the file or the directory file.
	 * 
	 * @param file
	 * @return files collection
	 */
	private Collection<File> getFiles(File file) {
		// A valid file is returned alone; a folder yields its valid children plus those of its
		// subfolders, e.g. a/x.cdr, a/b/y.lpw and a/z.zip give x.cdr and y.lpw.
		List<File> fileCol = new ArrayList<File>();
		if (isFileValid(file)) {
			fileCol.add(file);
		} else if (file.exists() && file.isDirectory()) {
			for (File child : file.listFiles()) {
				if (isFileValid(child)) {
					fileCol.add(child);
				} else if (child.exists() && child.isDirectory()) {
					fileCol.addAll(getFiles(child));
				}
			}
		}
		return fileCol;
	}

	/**
	 * Test if the file is a valid (.lpw, .cdr or .json files).
	 * 
	 * @param file
	 * @return true if the file is a valid (.lpw, .cdr or .json files)
	 */
	private boolean isFileValid(File file) {
		// Only .lpw, .cdr and .json names pass, so .zip and .Z files are not collected from the
		// command line or from folders.
		if (file.exists()
				&& file.isFile()
				&& (file.getName().endsWith("." + FRIB_FILE_EXT) || file.getName().endsWith("." + NEW_ARCH_FILE_EXT) || file
						.getName().endsWith("." + NSQUARE_FILE_EXT))) {
			return true;
		}
		return false;
	}

	/**
	 * Call the injection in the parking.
	 * 
	 * @param filesCol
	 *            files to inject
	 * @param withGUI
	 *            with GUI
	 * @throws Exception
	 */
	protected void launchInjection(Collection<File> filesCol, boolean withGUI) throws Exception {

		// Shows the window when withGUI is set, injects the files, builds a text summary for the
		// console and the text pane, and then blocks until the user clicks Inject.
		StringBuffer result = new StringBuffer();

		if (withGUI) {
			displayGUI(filesCol);
		}

		// A null collection, which main passes on the first GUI round, skips injection, so the
		// round only shows the window and waits for a click.
		if (filesCol != null) {
			System.out.println("Number of files to inject: " + filesCol.size());
			List<String> filesWithProblem = new ArrayList<String>();
			List<String> filesWithWarning = new ArrayList<String>();
			int injected = injectData(filesCol, filesWithProblem, filesWithWarning);

			if (filesWithProblem.size() == 0) {

				if (withGUI) {
					this.m_progressBar.setString("Successfull");
				}
				result.append(injected + " files injected successfully\n");
				System.out.println(result.toString());

			} else {

				if (withGUI) {
					this.m_progressBar.setString("Errors occurred during files injection");
				}

				StringBuffer errorResult = new StringBuffer();
				// For example, 3 files with one failure give "2/3 files injected" followed by the
				// failing file name.
				errorResult.append(injected + "/" + filesCol.size() + " files injected" + "\n\n");
				errorResult.append(filesWithProblem.size() + " files were not injected :\n");
				for (String fileName : filesWithProblem) {
					errorResult.append(fileName + "\n");
				}

				result.append(errorResult.toString());
				System.err.println(errorResult.toString());

			}

			// Warnings are reported next to either outcome; these files count neither as injected
			// nor as problems.
			if (filesWithWarning.size() > 0) {
				StringBuffer warningResult = new StringBuffer("\n" + "Warning: " + filesWithWarning.size()
						+ " files were already inserted :\n");
				for (String fileName : filesWithWarning) {
					warningResult.append(fileName + "\n");
				}
				result.append(warningResult.toString());
				System.out.println(warningResult.toString());
			}
		}

		if (withGUI) {
			m_textPane.setText(result.toString());
			m_insertionButton.setEnabled(true);
			m_exitButton.setEnabled(true);
			// The wait holds the button's monitor, which the Inject listener's notifyAll releases;
			// main then opens the file chooser for the next round.
			synchronized (m_insertionButton) {
				m_insertionButton.wait();
			}
			m_frame.setVisible(false);
		}

	}

	/**
	 * Try to inject data.
	 * 
	 * @param filesCol
	 *            data to inject
	 * @param filesWithWarning
	 * @param filesWithProblem
	 * @return number of injected file
	 */
	private int injectData(Collection<File> filesCol, List<String> filesWithProblem, List<String> filesWithWarning) {
		// processed counts every file, including files whose extension matches no branch; injected
		// counts only successes, so a .Z file changes neither injected nor the two lists.
		int processed = 0;
		int injected = 0;
		for (File file : filesCol) {
			processed++;
			try {
				// Extensions are matched on the lowercased name, so X.JSON and x.json take the
				// same branch.
				if (file.getName().toLowerCase().endsWith("." + FinancialDataInjection.NSQUARE_FILE_EXT)) {
					String message = SerializationUtilities.readFromFile(file).toString();
					if (injectDataForNSquare(message)) {
						injected++;
						System.out.println(file.getPath() + " injected (" + processed + "/" + filesCol.size() + ")");
					} else {
						filesWithProblem.add(file.getName());
						System.out.println("Temporary error while injecting " + file.getPath() + " injected ("
								+ processed + "/" + filesCol.size() + ")");
					}
				} else if (file.getName().toLowerCase().endsWith("." + FinancialDataInjection.NEW_ARCH_FILE_EXT)) {
					IdlObjectWrapper wrapper = (IdlObjectWrapper) SerializationUtilities.readFromFile(file);
					// Zero comes only from a TRBASED file with no record passing the Trs/Coll
					// filter; other wrapper types always count as one match.
					if (injectDataForNeops(wrapper, wrapper.getDeviceId(), file.getName()) > 0) {
						wrapper=null;
						injected++;
						System.out.println(file.getPath() + " injected (" + processed + "/" + filesCol.size() + ")");
					} else {
						filesWithProblem.add(file.getName());
						System.out
								.println("Temporary error or not a good file while injecting " + file.getPath()
										+ " injected (" + processed + "/" + filesCol.size() + ")");
					}

				} else if (file.getName().toLowerCase().endsWith("." + FRIB_FILE_EXT)) {

					SerializableFile serFile = new SerializableFile(file);
					byte[] buffer = serFile.getBuffer();
					// The upper bound of Arrays.fill is exclusive, so indices 0 through 18, 19
					// bytes in all, are set to zero before parsing.
					Arrays.fill(buffer, 0, 19, (byte) 0);
					InputStream stream = new ByteArrayInputStream(buffer);
					// injectDataForFrib6 reports failure only by throwing, so reaching the next
					// line counts the file as injected.
					injectDataForFrib6(stream);
					injected++;

					System.out.println(file.getPath() + " injected (" + processed + "/" + filesCol.size() + ")");
				}

				// pour la gestion des zips
				else if (file.getName().toLowerCase().endsWith(("." + FinancialDataInjection.ZIP_FILE_EXT))) {

					ZipFile zfile = new ZipFile(file);
					Enumeration<? extends ZipEntry> entries = zfile.entries();
					// Starts at 1 and advances for every entry, including entries that are
					// skipped, so the log shows the position of the entry within zfile.size().
					int nbentries = 1;
					boolean zipEntriesOk = true;

					// The day of the year becomes part of each injected entry name, e.g. 45 for
					// the 14th of February.
					String dayOfYear = ""
							+ (GregorianCalendar.getInstance().get(GregorianCalendar.DAY_OF_YEAR));

					while (entries.hasMoreElements()) {
						ObjectInputStream ois = null;

						try {
							ZipEntry zentry = entries.nextElement();
							// Only .cdr entries are read, each as a serialized IdlObjectWrapper;
							// other entries are just logged.
							if (zentry.getName().toLowerCase().endsWith("." + FinancialDataInjection.NEW_ARCH_FILE_EXT)) {
								InputStream is = zfile.getInputStream(zentry);
								ois = new ObjectInputStream(is);
								IdlObjectWrapper wrapper = (IdlObjectWrapper) ois.readObject();
								// An injection error in one entry is only logged and does not mark
								// the archive as failed; only errors while reading an entry clear
								// zipEntriesOk.
								try {
									System.out.print(file.getPath() + " : injecting " + zentry.getName() + " ("
											+ (nbentries++) + " entries of " + zfile.size() + ") ");
									// With isTrs true, isCol false, day 45 and entry a.cdr the
									// name is "iTrs-45-a.cdr"; the flags used are the field values
									// at this moment, which injectDataForNeops refreshes from the
									// checkboxes only after the name is built.
									int filesMatches = injectDataForNeops(wrapper, wrapper.getDeviceId(), "i" + 
										(this.isTrs ? "Trs" : "") +
										(this.isCol ? "Coll" : "") + 
										"-" + dayOfYear + "-" + zentry.getName());
									System.out.println(filesMatches + " file(s) match the Trs/Coll filter");
								} catch (Throwable t) {
									System.err.println("Exception while injecting " + file.getPath() + " (" + zentry.getName() + ")");
									t.printStackTrace();
								}
							} else {
								System.out.println(file.getPath() + " : not managed (not a ."+
									FinancialDataInjection.NEW_ARCH_FILE_EXT+
									" file) "+zentry.getName() + " ("+ nbentries++ + " entries of " + zfile.size() + ")");
							}
						} catch (Exception e) {
							zipEntriesOk = false;
							System.err.println("Exception while reading an entry of " + file.getPath());
							e.printStackTrace();
						} finally {
							// Each entry's object stream is closed after its entry, whether
							// reading succeeded or not.
							if (ois != null) {
								ois.close();
							}
						}
					}
					// An archive counts as one injected file when none of its entries failed to
					// read, whatever the number of filter matches.
					zfile.close();

					if (zipEntriesOk) {
						injected++;
						System.out.println(file.getPath() + " injected (" + processed + "/" + filesCol.size() + ")");
					} else {
						filesWithProblem.add(file.getName());
					}
				}

				// end gestion ZIP

			} catch (AlreadyInsertedException e) {
				// Only wasAlreadyInserted raises this, for new_transactions JSON messages, so the
				// file is listed as a warning rather than a problem.
				System.out.println("Warning: " + file.getPath() + " was already inserted (" + processed + "/"
						+ filesCol.size() + ")");
				filesWithWarning.add(file.getName());
			} catch (Exception e) {
				System.err.println("Exception while injecting " + file.getPath() + " (" + processed + "/"
						+ filesCol.size() + ")");
				e.printStackTrace();
				filesWithProblem.add(file.getName());
			} catch (Throwable t) {
				System.err.println("Exception while injecting " + file.getPath() + " (" + processed + "/"
						+ filesCol.size() + ")");
				t.printStackTrace();
				filesWithProblem.add(file.getName());
			}

			// Runs after every file, whatever its outcome, so the bar ends at filesCol.size().
			if (isOnWindows) {
				m_progressBar.setValue(processed);
				m_progressBar.setString(processed + "/" + filesCol.size());
			}
		}
		return injected;
	}

	/**
	 * Try to inject data on to the parking for NSquare.
	 * 
	 * @param message
	 * @return true if no error occurred
	 */
	private boolean injectDataForNSquare(String message) throws Exception {
		// Every codec and mapper class is loaded by name, so this path works only when those
		// classes are on the classpath; otherwise ClassNotFoundException reaches injectData and
		// the file is listed as a problem.
		Class<?> jsonCodecClass = Class.forName("com.selriria.jsonrpc.codec.JsonCodec");
		Object jsonCodec = jsonCodecClass.newInstance();

		Class<?> requestClass = Class.forName("com.selriria.jsonrpc.codec.frame.Request");
		Class<?> pkfRequestMapperClass = Class.forName("com.selriria.pkf.codec.mapper.ParkfolioRequestMapperMapping");

		Object pkfRequestMapper = pkfRequestMapperClass.newInstance();
		Object classMapping = pkfRequestMapperClass.getMethod("getClassMapping").invoke(pkfRequestMapper);
		Object fieldsToFilter = pkfRequestMapperClass.getMethod("getFieldsToFilterAsString").invoke(pkfRequestMapper);

		// The message is decoded into a request object with the mapper's class mapping and its
		// list of fields to filter, and the raw message is then stored back on the request.
		Object request = jsonCodecClass
				.getMethod("decode", String.class, Class.class, Map.class, List.class, String.class)
				.invoke(jsonCodec, "", requestClass, classMapping, fieldsToFilter, message);

		requestClass.getMethod("setMessage", String.class).invoke(request, message);
		String requestMethod = requestClass.getMethod("getMethod").invoke(request).toString();
		String requestId = requestClass.getMethod("getId").invoke(request).toString();
		boolean isInjected = false;
		// The request's method name picks the mapper; each mapper turns the request id and request
		// into a result object.
		if (requestMethod.equals("new_transactions")) {
			Class<?> transactionMapperClass = Class
					.forName("com.selriria.pkf.codec.mapper.accounting.TransactionMapper");
			Object transactionMapper = transactionMapperClass.newInstance();
			Object result = transactionMapperClass.getMethod("toRoutable", String.class, requestClass)
					.invoke(transactionMapper, requestId, request);
			// isInjected is evaluated first, but wasAlreadyInserted can still throw afterwards,
			// and that exception replaces the boolean result.
			isInjected = isInjected(result);
			wasAlreadyInserted(result);
		}

		else if (requestMethod.equals("new_collections")) {
			Class<?> collectionMapperClass = Class.forName("com.selriria.pkf.codec.mapper.accounting.CollectionMapper");
			Object collectionMapper = collectionMapperClass.newInstance();
			Object result = collectionMapperClass.getMethod("toRoutable", String.class, requestClass).invoke(
					collectionMapper, requestId, request);
			// Collections are not checked for earlier insertion, so they never produce a warning.
			isInjected = isInjected(result);
		}

		// Any other method name leaves the result false, which injectData records as a problem.
		return isInjected;
	}

	/**
	 * Reads the recorder status of the mapper result and compares it with the static KO_STATUS
	 * field of the result class; equality throws AlreadyInsertedException, and any other status
	 * returns normally.
	 */
	private void wasAlreadyInserted(Object result) throws Exception {

		Class<?> resultClass = Class.forName("com.selriria.pkf.codec.frame.AccountingResult");
		int status = (Integer) resultClass.getMethod("getRecorderStatus").invoke(result);
		if (status == resultClass.getDeclaredField("KO_STATUS").getInt(null)) {
			throw new AlreadyInsertedException();
		}
	}

	/**
	 * Returns the Boolean stored under the key "delete" in the result's table; if that key is
	 * absent, unboxing null throws NullPointerException, which injectData reports as a problem.
	 */
	private boolean isInjected(Object result) throws Exception {
		Class<?> resultClass = Class.forName("com.selriria.pkf.codec.frame.Result");
		Map<String, Object> tableResult = (Map<String, Object>) resultClass.getMethod("getTable").invoke(result);

		return (Boolean) tableResult.get("delete");
	}

	/**
	 * Update the information of the graphic interface.
	 * 
	 * @param filesCol
	 *            files to inject
	 */
	private void displayGUI(Collection<File> filesCol) {
		// The progress bar maximum equals the file count, matching the processed values that
		// injectData sets; a null collection only shows the window.
		if (filesCol != null) {
			m_progressBar.setMaximum(filesCol.size());
			m_progressBar.setValue(0);
			m_progressBar.setString("0/" + filesCol.size());
			m_textPane.setText("Injecting " + filesCol.size() + " files" + "\n" + "Please wait...");
		}
		m_frame.setVisible(true);
	}

	/**
	 * Try to build a message according to the data.
	 * 
	 * @param wrapper
	 *            new architecture file
	 * @return number of files matching the Trs/Coll filter
	 */
	private int injectDataForNeops(IdlObjectWrapper wrapper, IDeviceId deviceId, String filename) throws Exception {

		// Wraps the wrapper's binary in one incoming APDU and frames it for the new layer. TRBASED
		// files are kept only if contentMatches finds a record allowed by the Trs/Coll flags, and
		// other ids are always kept. The return value is the number of APDUs kept, 0 or 1.
		int filesMatches = 0;

		Collection<IF7IncomingApdu> apduColl = new ArrayList<IF7IncomingApdu>();
		if (wrapper.getIdlId().equals("File_t_TRBASED")) {
			byte[] fileData = null;
			String fileName = null;
			fileData = wrapper.getIdlbinary();
			// The given name gets the MISC extension, e.g. "iTrs-45-a.cdr" becomes
			// "iTrs-45-a.cdr.Z".
			fileName = filename + "." + FinancialDataInjection.MISC_FILE_EXT;

			FileDesc_t fileDesc = new FileDesc_t(FileType_e.TRBASED, fileName);

			// Checkboxes exist only after initGUI, so without a GUI the fields keep whatever
			// values they already hold.
			if(m_coll!=null){
				isCol=m_coll.isSelected();
			}
			if(m_trs!=null){
				isTrs=m_trs.isSelected();
			}
			
			if( contentMatches(fileData, isCol,isTrs, deviceId)) {
				apduColl.add(new F7FileIncomingApdu(new File_t(fileDesc, fileData)));
				filesMatches++;
			}
		}

		else {
			// Non-TRBASED wrappers are passed on as generic objects under their IDL id, without
			// content filtering.
			Object_t obj_t = new Object_t(wrapper.getIdlId(), wrapper.getIdlbinary());
			apduColl.add(new F7ObjIncomingApdu(obj_t));
			
			filesMatches++;
		}
		if( filesMatches > 0) {
			// main already created the parser, but an instance built with a given
			// StackManagerConnection may get here first.
			if (m_f7frameparser == null) {
				m_f7frameparser = new F7FrameParser(null, new PropertyReader(new Properties()), true);
			}
			// deviceId must be a PkgDeviceId for this cast; only the first buffer returned by
			// combine4Injection is injected.
			injectDataIntoLayer((ProtocolBuffer) m_f7frameparser.combine4Injection(apduColl, (PkgDeviceId) deviceId)[0],
					LAYER_NEW_ARCH);
		}
		
		return filesMatches;
	}

	/**
	 * Try to build a message according to the data.
	 * 
	 * @param stream
	 *            frib file
	 */
	private void injectDataForFrib6(InputStream stream) throws Exception {
		try {
			// Builds a single APDU from the whole stream, takes the device identity out of it,
			// frames it with the F6 parser and injects the first resulting buffer into the old
			// layer.
			MasterSaoCodec codec = new MasterSaoCodec();
			codec.init(null, new PropertyReader(new Properties()));

			PkgAPDU apdu = new PkgAPDU();
			PkgAPDUId apduid = PkgAPDUId.getInstance(3);
			ProtocolBuffer buffer = new ProtocolBuffer("");
			byte[] data = null;

			// For the ByteArrayInputStream passed by injectData, available() equals the full
			// length, so the first read fills the array and the loop then ends on -1.
			data = new byte[stream.available()];
			while (stream.read(data) != -1) {
			}

			buffer.writeTrailerBytes(data);

			PkgEncodingVersion pkgE = PkgEncodingVersion.getInstance(9, 0);
			apdu.init(apduid, pkgE, buffer);

			// The production version read back from the APDU becomes the third part of the device
			// id.
			int prod = ((PkgEncodingVersion) apdu.getEncodingVersion()).getProdVersion();

			F6IdentityObject f6IdentityObject = codec.extractIdentity(apdu, null);
			// The device id is built from the machine number and city id decoded from the file
			// itself, not from any argument.
			PkgDeviceId devId = new F6DeviceId(f6IdentityObject.getMachinenum(), f6IdentityObject.getCityid(), prod);

			injectDataIntoLayer((ProtocolBuffer) new F6FrameParser(null,
					new PropertyReader(new Properties())).combine(Collections.singleton(apdu), devId, 30000, null,
					false)[0], LAYER_OLD_ARCH);
		} finally {
			// The stream is closed even when codec set-up, identity extraction or injection
			// throws.
			stream.close();
		}
	}

	/**
	 * Call the inject method of the layer.
	 * 
	 * @param buf
	 *            built buffer
	 * @param layer
	 *            name
	 */
	private void injectDataIntoLayer(ProtocolBuffer buf, String layer) throws Exception {
		// Without a connection the buffer is dropped silently; otherwise the layer name selects
		// which published injector receives it.
		if (m_stackManagerConnection != null) {
			((IAPDUInjector) m_stackManagerConnection.getPublishedInterface(layer)).inject(buf);
		}
	}

	/**
	 * The main
	 * 
	 * @param args
	 *            arguments. Host and port are required to connect with the
	 *            RMI registry.
	 */
	public static void main(String[] args) {
		FinancialDataInjection injector = null;

		try {
			
			// Created before any instance, so every injection in this process reuses this parser.
			m_f7frameparser = new F7FrameParser(null,new PropertyReader(new Properties()), true);
			
			// No arguments read port and name from data/sm.ini and use localhost with a GUI;
			// exactly three give a GUI; more than three inject the listed files without a GUI.
			if (args.length == 0) {
				Properties smData = new Properties();
				try {
					smData.load(new FileInputStream("data/sm.ini"));
					String port = smData.get("rmi.registry.port").toString();
					String name = smData.get("rmi.name").toString();
					injector = new FinancialDataInjection("localhost", port, name);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (args.length < 3) {
				System.out.println("use parameters: address port name [file... | folder...]");
				System.exit(1);
			} else if (args.length > 3) {
				injector = new FinancialDataInjection(args[0], args[1], args[2], false);
			} else {
				injector = new FinancialDataInjection(args[0], args[1], args[2], true);
			}

			boolean finished = false;

			Collection<File> col = null;
			while (!finished) {
				// GUI mode runs in rounds: show the result of the previous selection (nothing on
				// the first round), wait for Inject, then choose new files; only Cancel or Exit
				// ends the loop.
				if (args.length <= 3) {
					injector.launchInjection(col, true);
					col = injector.getFilesToInjectFromGUI();
				} else {

					// Arguments after address, port and name are the files or folders to inject,
					// e.g. "h 1099 sm a b" gives ["a", "b"].
					String[] files = new String[args.length - 3];

					for (int i = 3; i < args.length; i++) {
						files[i - 3] = args[i];
					}

					col = injector.getFilesToInjectFromCommandLine(files);

					injector.launchInjection(col, false);
					finished = true;

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
		System.exit(0);
	}

	/**
	 * Subclass that define an extension filter.
	 */
	private class MyFileFilter extends FileFilter {

		private String[] m_extTab;

		/**
		 * Constructor
		 * 
		 * @param extTab
		 *            extensions list
		 */
		public MyFileFilter(String[] extTab) {
			// The extensions are kept without a leading dot and are used for both matching and the
			// description.
			m_extTab = extTab;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
		 */
		@Override
		public boolean accept(File f) {
			// Folders are always accepted so the user can move through them in the chooser.
			if (f.isDirectory()) {
				return true;
			}
			for (String ext : m_extTab) {
				// The lowercased name is matched against the bare extension, with no dot.
				if (f.getName().toLowerCase().endsWith(ext)) {
					return true;
				}
			}
			return false;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.filechooser.FileFilter#getDescription()
		 */
		@Override
		public String getDescription() {
			// For example, {"lpw","cdr","zip","Z"} gives "*.lpw, *.cdr, *.zip, *.Z".
			StringBuffer buf = new StringBuffer();
			if (m_extTab.length > 0) {
				buf.append("*." + m_extTab[0]);
			}
			for (int i = 1; i < m_extTab.length; i++) {
				buf.append(", *." + m_extTab[i]);
			}
			return buf.toString();
		}
	}

	/**
	 * Used only to carry the "already inserted" outcome from wasAlreadyInserted up to injectData.
	 */
	private class AlreadyInsertedException extends Exception {
	}

	/**
	 * Decodes a TRBASED file and returns true as soon as it finds a Sale record with transac set
	 * or a TBasedCollectionRecord with collect set. With both flags false it always returns false,
	 * and any error while decoding is logged and treated as no match.
	 */
	private boolean contentMatches(byte[] data, boolean collect, boolean transac, IDeviceId pkgDeviceID) {

		try {
			FileTB_t file_t = null;
			TBasedFile file = null;

			// data may be compressed or not
			try {
				// The data is first unzipped and decoded; only an exception whose message contains
				// "Input not in compress format" triggers decoding the raw bytes, and any other
				// exception is rethrown.
				file_t = FileTB_tHelper.read(new CDRInputStream((new StreamZZipper()).zunzip(data)));
			} catch (Exception e) {
				if (e.getMessage().contains("Input not in compress format")) {
					file_t = FileTB_tHelper.read(new CDRInputStream(data));
				} else {
					throw e;
				}
			}

			TBasedFileMapper fileMapper = new TBasedFileMapper();
			// Only the first TBasedFile produced by the mapper is examined; an empty result makes
			// next() throw, which the outer catch turns into false.
			file = fileMapper.toObjects(file_t, pkgDeviceID).iterator().next();

			for (TBasedBatch batch : file.getBatches()) {

				List<TBasedRecord> records = batch.getRecords();
				// Batches without a record list are skipped.
				if (records != null) {

					for (TBasedRecord record : records) {

						if ((record instanceof Sale) && transac) {
							return true;
						} else if (record instanceof TBasedCollectionRecord && collect) {
							return true;
						}

					}
				}
			}

		} catch (Throwable t) {
			System.out.println("\nProblem with file " + t);
			return false;
		}

		return false;

	}

}
