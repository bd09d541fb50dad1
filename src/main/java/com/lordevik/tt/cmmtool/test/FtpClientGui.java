/*
 * A Swing test tool that runs FTP operations against a chosen remote Pocket PC and shows the log
 * output in a text area. Each button press goes through processEvent. That method disables the
 * buttons, dispatches the action through the project's SwingWorker and re-enables them in
 * finished. Each action asks for paths, turns separators into '/', and calls the selected device's
 * FTP client. A logging Handler feeds records from this class and from PpcFtpClient into a shared
 * text buffer. A manager observer clears the selected device when it disconnects. The constructor
 * registers logging and the observer, and showMainFrame must then build the widgets that the
 * actions, setActionsEnabled and setTitle use.
 */
package com.lordevik.tt.cmmtool.test;

import com.lordevik.tt.cmmtool.log.UserTextFormater;
import com.lordevik.tt.cmmtool.pocketpc.FtpFile;
import com.lordevik.tt.cmmtool.pocketpc.IPocketPcObserver;
import com.lordevik.tt.cmmtool.pocketpc.InvalidPocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PPCEvent;
import com.lordevik.tt.cmmtool.pocketpc.PocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPCManagerImpl;
import com.lordevik.tt.cmmtool.pocketpc.RemotePocketPC;
import com.lordevik.tt.cmmtool.utils.Common;
import com.lordevik.tt.cmmtool.utils.SwingWorker;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

public class FtpClientGui {

    static Logger LOG = Logger.getLogger(FtpClientGui.class.getName());

    static final String TITLE = "FtpClientGui";

    private JTextArea m_textA;

    private JLabel m_connectedPPC = new JLabel();

    private JButton m_putB;

    private JButton m_getB;

    private JButton m_lsB;

    private JButton m_delB;

    private JButton m_cdB;

    private JButton m_pwdB;

    private JButton m_mkDirB;

    private JButton m_selectPPC;

    private JButton m_purgeLog;

    private JTextField m_localPath;

    private JTextField m_ppcPath;

    private JPanel m_actionPane;

    private JButton m_fileChooserB;

    /**
     * Static and shared by every instance. It holds a JFrame when started from main and a JDialog
     * when opened through processkeyTyped; setTitle casts it to Dialog or Frame depending on which
     * one it is.
     */
    protected static Window m_mainFrame;

    /**
     * processkeyTyped reuses the existing dialog only while this equals FtpClientGui.class;
     * otherwise it sets this field and builds a new instance.
     */
    protected static Class<?> m_type = FtpClientGui.class;

    /**
     * Holds the complete log text. showMessage appends to it and redisplays all of it, and
     * purgeLog empties it.
     */
    private StringBuffer m_textBuf = new StringBuffer();

    /**
     * Created lazily by the first chooseLocalPath call and then reused, so later dialogs open in
     * the last directory used.
     */
    private JFileChooser m_localFileChooser;

    /**
     * A single listener is shared by every button; processEvent tells the buttons apart by
     * comparing the event source by identity.
     */
    private ActionListener buttonListener = new ActionListener() {

        public void actionPerformed(ActionEvent e) {
            processEvent(e);
        }
    };

    /**
     * Stays null until selectPpc stores a device. Every remote action returns without doing
     * anything while it is null, and the disconnect observer sets it back to null.
     */
    protected RemotePocketPC m_currentPPC;

    public FtpClientGui() {
        try {
            // If the properties fail to load, the stack trace is printed and construction carries
            // on.
            Common.loadProperties();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        // Formats each record and sends the text to showMessage, so log calls from any thread end
        // up in the text area.
        Handler h = new Handler() {

            UserTextFormater format = new UserTextFormater(false);

            @Override
            public void close() throws SecurityException {
                // nothing to do
            }

            @Override
            public void flush() {
            }

            @Override
            public void publish(LogRecord record) {
                showMessage(format.format(record));
                // A thrown exception's stack trace is written into a StringWriter so it appears in
                // the text area rather than on the console.
                if (record.getThrown() != null) {
                    try {
                        StringWriter sw = new StringWriter();
                        PrintWriter pw = new PrintWriter(sw);
                        record.getThrown().printStackTrace(pw);
                        pw.close();
                        showMessage(sw.toString());
                    }
                    catch (Exception exception) {
                        // nothing to do
                    }
                }
            }
        };
        // The handler level and both logger levels are set to ALL. A logger's level filters
        // records before any handler sees them, so fine-grained FTP client traces need both
        // settings to reach the text area.
        h.setLevel(Level.ALL);
        Logger.getLogger("com.lordevik.tt.cmmtool.pocketpc.PpcFtpClient").addHandler(h);
        Logger.getLogger("com.lordevik.tt.cmmtool.pocketpc.PpcFtpClient").setLevel(Level.ALL);

        LOG.addHandler(h);
        LOG.setLevel(Level.ALL);

        PocketPCManagerImpl.getManager().addPPCObserver(new IPocketPcObserver() {

            public void connectionStateChanged(PPCEvent event) {
                LOG.info("connexionChanged : " + event);
                // Only events whose source equals the selected device are acted on. When that
                // device reports it is no longer connected, the selection is dropped and the title
                // reset.
                if (m_currentPPC != null && m_currentPPC.equals(event.getSource())) {
                    if (!m_currentPPC.isConnected()) {
                        LOG.info(m_currentPPC.getName() + " @ " + m_currentPPC.getAddress()
                                + " is not available");
                        // Locks the same monitor as the synchronized processEvent and setTitle, so
                        // clearing the selection and updating the title happen as one step.
                        synchronized (FtpClientGui.this) {
                            m_currentPPC = null;
                            setTitle();
                        }
                    }
                }
            }

            public void ppcStateChanged(PPCEvent event) {
                LOG.info("StateChanged : " + event);
                setTitle();
            }

            public String[] getObserveredPPcNames() {
                return null;
            }

        }, false);
    }

    /**
     * Builds the window: the log area sits in the center with the two path rows below it, and the
     * action column sits to the east. The Windows look and feel is only tried for a frame; if it
     * fails, the trace is printed and the default look is kept.
     */
    protected void showMainFrame(boolean asFrame) {
        if (asFrame)
            try {
                UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        m_textA = new JTextArea(20, 100);
        m_textA.setMargin(new Insets(5, 5, 5, 5));
        m_textA.setEditable(false);
        JScrollPane logScrollPane = new JScrollPane(m_textA);

        JPanel centerPane = new JPanel();
        centerPane.setLayout(new BorderLayout());
        centerPane.add(logScrollPane, BorderLayout.CENTER);
        centerPane.add(getPathButtons(), BorderLayout.PAGE_END);

        JPanel mainPane = new JPanel(new BorderLayout());
        mainPane.add(centerPane, BorderLayout.CENTER);
        m_actionPane = getActionButtons();
        mainPane.add(m_actionPane, BorderLayout.EAST);

        mainPane.setOpaque(true);
        // A frame ends the JVM when it closes, for standalone use. The dialog is non-modal, so the
        // code that opened it keeps running.
        if (asFrame) {
            JFrame frame = new JFrame(FtpClientGui.TITLE);
            frame.setLocation(20, 20);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setContentPane(mainPane);
            m_mainFrame = frame;
        }
        else {
            JDialog dialog = new JDialog();
            dialog.setTitle(FtpClientGui.TITLE);
            dialog.setContentPane(mainPane);
            dialog.setModal(false);
            m_mainFrame = dialog;
        }

        // pack sizes the window from the preferred sizes, chiefly the 20-row by 100-column text
        // area.
        m_mainFrame.pack();
        m_mainFrame.setVisible(true);
        m_mainFrame.show();
    }

    /**
     * Builds the two path rows. chooseLocalPath reads m_localPath as a starting directory and
     * writes the chosen path back into it. Every remote prompt starts with the text of m_ppcPath,
     * and each action stores the remote path it used there.
     */
    private JPanel getPathButtons() {
        m_localPath = new JTextField();
        m_fileChooserB = new JButton("Choose");
        m_fileChooserB.addActionListener(buttonListener);

        JPanel localPath = new JPanel();
        localPath.setLayout(new BoxLayout(localPath, BoxLayout.LINE_AXIS));
        localPath.add(new JLabel(" Local Path"));
        localPath.add(Box.createRigidArea(new Dimension(29, 10)));
        localPath.add(m_localPath);
        localPath.add(Box.createRigidArea(new Dimension(10, 5)));
        localPath.add(m_fileChooserB);
        localPath.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));

        JPanel ppcPath = new JPanel();
        ppcPath.setLayout(new BoxLayout(ppcPath, BoxLayout.LINE_AXIS));
        ppcPath.add(new JLabel(" PocketPC Path"));
        ppcPath.add(Box.createRigidArea(new Dimension(10, 10)));
        m_ppcPath = new JTextField();
        ppcPath.add(m_ppcPath);
        ppcPath.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));

        JPanel upperPane = new JPanel();
        upperPane.setLayout(new BoxLayout(upperPane, BoxLayout.PAGE_AXIS));
        upperPane.add(localPath);
        upperPane.add(ppcPath);

        upperPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        return upperPane;
    }

    /**
     * Builds the action column. GridLayout(10, 0) gives ten rows, one for each of the ten
     * components added: eight action buttons, the m_connectedPPC label and Purge Log. Adding
     * another component without changing the row count changes the grid shape.
     */
    protected JPanel getActionButtons() {

        m_putB = new JButton("Put on PPC");
        m_getB = new JButton("Get from PPC");
        m_lsB = new JButton("Ls on PPC");
        m_delB = new JButton("Del on PPC");
        m_cdB = new JButton("Cd on PPC");
        m_mkDirB = new JButton("MkDir on PPC");
        m_pwdB = new JButton("Pwd on PPC");
        m_selectPPC = new JButton("Select a PPC");

        m_purgeLog = new JButton("Purge Log");

        JPanel buttons = new JPanel();
        buttons.setLayout(new GridLayout(10, 0, 10, 10));
        buttons.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        buttons.add(m_pwdB);
        buttons.add(m_lsB);
        buttons.add(m_cdB);
        buttons.add(m_putB);
        buttons.add(m_getB);
        buttons.add(m_delB);
        buttons.add(m_mkDirB);
        buttons.add(m_selectPPC);
        buttons.add(m_connectedPPC);
        buttons.add(m_purgeLog);

        m_pwdB.addActionListener(buttonListener);
        m_lsB.addActionListener(buttonListener);
        m_cdB.addActionListener(buttonListener);

        m_putB.addActionListener(buttonListener);
        m_getB.addActionListener(buttonListener);

        m_delB.addActionListener(buttonListener);

        m_mkDirB.addActionListener(buttonListener);

        m_selectPPC.addActionListener(buttonListener);
        m_purgeLog.addActionListener(buttonListener);

        JPanel p = new JPanel();
        p.add(buttons);

        p.setBorder(BorderFactory.createTitledBorder(BorderFactory
                .createBevelBorder(BevelBorder.RAISED), "Actions"));
        return p;
    }

    /**
     * Disables every button before the work starts, so a second action cannot begin until finished
     * re-enables them. The lock on this is held only while the worker is created and started.
     */
    synchronized void processEvent(final ActionEvent evt) {
        setActionsEnabled(false);
        final JButton src = (JButton) evt.getSource();
        LOG.info(" Proccessing of Action : " + src.getText());
        new SwingWorker(src.getText()) {

            @Override
            public Object construct() {
                try {
                    // Each source is matched by identity in turn. A source that matches none of
                    // them still gets the start and end log lines.
                    if (src == m_fileChooserB)
                        chooseLocalPath("Choose Local Path");
                    else if (src == m_putB)
                        putFile();
                    else if (src == m_getB)
                        getFile();
                    else if (src == m_cdB)
                        changeDir();
                    else if (src == m_lsB)
                        listFiles();
                    else if (src == m_pwdB)
                        printWorkingDir();
                    else if (src == m_delB)
                        deleteFile();
                    else if (src == m_mkDirB)
                        makeDir();
                    else if (src == m_selectPPC)
                        selectPpc();
                    else if (src == m_purgeLog)
                        purgeLog();

                }
                catch (Exception e) {
                    // Every Exception from an action is logged here with its stack trace, which
                    // the handler shows. construct therefore returns normally and the end line is
                    // always logged.
                    LOG.log(Level.WARNING, "Error while executing action : " + src.getText(), e);
                }
                LOG.info(" End of Action : " + src.getText());
                return null;
            }

            @Override
            public void finished() {
                setActionsEnabled(true);
            }

        }.start();

    }

    /**
     * Also covers the file chooser button. It needs the widgets that showMainFrame creates.
     */
    void setActionsEnabled(boolean enabled) {
        m_actionPane.setEnabled(enabled);
        JButton[] all = { m_putB, m_getB, m_lsB, m_delB, m_cdB, m_pwdB, m_mkDirB, m_selectPPC,
                m_purgeLog, m_fileChooserB };
        for (JButton b : all) {
            b.setEnabled(enabled);
        }
    }

    /**
     * Asks the manager for the connected devices and keeps only RemotePocketPC instances. There
     * are separate warnings for no devices at all and for no remote ones. The loop runs backwards,
     * so the names come out in reverse order: [A remote, B other, C remote] gives the choices [C,
     * A].
     */
    private void selectPpc() {
        PocketPC[] ppcs = PocketPCManagerImpl.getManager().getConnectedPPCs();
        if (ppcs == null || ppcs.length == 0) {
            JOptionPane.showConfirmDialog(m_mainFrame, "No RemotePocketPC connected",
                    FtpClientGui.TITLE, JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
            return;
        }
        LinkedList<String> nameList = new LinkedList<String>();
        for (int i = ppcs.length; i-- > 0;) {
            if (ppcs[i] instanceof RemotePocketPC) {
                nameList.add(ppcs[i].getName());
            }
        }
        if (nameList.size() <= 0) {
            JOptionPane.showConfirmDialog(m_mainFrame, "No RemotePocketPC connected",
                    FtpClientGui.TITLE, JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
            return;
        }
        String[] ppcNames = nameList.toArray(new String[nameList.size()]);

        // The current device is offered as the initial selection. A cancelled dialog returns null,
        // and the current selection is kept.
        Object obj = JOptionPane.showInputDialog(m_mainFrame, "select a PocketPC", FtpClientGui.TITLE,
                JOptionPane.INFORMATION_MESSAGE, null, ppcNames, m_currentPPC);
        if (obj != null) {
            // The chosen name is looked up again because the device may have dropped between the
            // listing and the choice; if the lookup returns null, a warning is shown.
            PocketPC ppc = PocketPCManagerImpl.getManager().getPocketPC((String) obj);
            if (ppc != null) {
                m_currentPPC = (RemotePocketPC) ppc;
                setTitle();
                LOG.info("Selected Pocket = " + m_currentPPC);
            }
            else {
                JOptionPane.showConfirmDialog(m_mainFrame, (obj + "\n is not connected now"),
                        FtpClientGui.TITLE, JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    /**
     * Clears the buffer as well as the text area, so the next message does not bring back the old
     * text.
     */
    private void purgeLog() {
        m_textBuf.setLength(0);
        m_textA.setText("");
    }

    /**
     * The local chooser runs first and the remote prompt second. A blank or cancelled remote
     * prompt ends the action before the local choice is checked. The remote path is trimmed and
     * separators become '/', so on Windows "\Temp\a.txt" becomes "/Temp/a.txt". It is stored in
     * m_ppcPath even when the local choice was cancelled.
     */
    private void putFile() throws IOException, InterruptedException, InvalidPocketPC {
        if (m_currentPPC == null)
            return;
        String src = chooseLocalPath("Choose path for local source file or directory (PC)");
        String dest = JOptionPane.showInputDialog(m_mainFrame,
                "Enter path for remote destination file or directory (PocketPC)", m_ppcPath
                        .getText());
        if (dest == null || dest.trim().length() == 0)
            return;
        dest = dest.trim().replace(File.separatorChar, '/');
        m_ppcPath.setText(dest);
        if (src == null || src.equals(""))
            return;
        File srcFile = new File(src);
        if (srcFile.exists()) {
            if (dest == null || dest.equals(""))
                dest = src;
            LOG.info("put File : local src=" + src + " ,pocket dest=" + dest);
            // A directory is copied as a whole with copyLocalDirToPocketDir; a plain file goes
            // through putPocketFile.
            if (srcFile.isDirectory()) {
                m_currentPPC.getFtpClient().copyLocalDirToPocketDir(srcFile.getAbsolutePath(),
                        dest, true);
            }
            else {
                m_currentPPC.getFtpClient().putPocketFile(srcFile.getAbsolutePath(), dest);
            }
        }
        else {
            LOG.info("Not exising File : " + src);
        }

    }

    /**
     * The remote prompt comes first, then the local chooser. The remote path is checked with
     * getFtpFile before anything is copied. If it is neither a directory nor a file, the action
     * only logs that it does not exist. The transfer uses the FtpFile's own path rather than the
     * text that was typed.
     */
    private void getFile() throws IOException, InterruptedException, InvalidPocketPC {
        if (m_currentPPC == null)
            return;
        String src = JOptionPane.showInputDialog(m_mainFrame,
                "Enter path for remote source file or directory (PocketPC)", m_ppcPath.getText());
        if (src == null || src.trim().length() == 0)
            return;
        src = src.trim().replace(File.separatorChar, '/');
        m_ppcPath.setText(src);
        String dest = chooseLocalPath("Choose path for local destination file or directory (PC)");
        FtpFile srcFile = m_currentPPC.getFtpClient().getFtpFile(src);
        if (srcFile.isDirectory() || srcFile.isFile()) {
            if (dest == null || dest.trim().length() == 0) {
                LOG.info("No destination specified");
                return;
            }
            dest = dest.trim();
            LOG.info("get File : pocket src=" + src + " ,local dest=" + dest);
            if (srcFile.isDirectory()) {
                m_currentPPC.getFtpClient()
                        .copyPocketDirToLocalDir(srcFile.getPath(), dest, true);
            }
            else {
                m_currentPPC.getFtpClient().getPocketFile((srcFile.getPath()), dest);
            }
        }
        else {
            LOG.info("Not existing File on PPC : " + src);
        }

    }

    /**
     * Only the separators are replaced. Unlike put, get and delete, leading and trailing spaces
     * reach cd unchanged.
     */
    private void changeDir() throws IOException, InvalidPocketPC {
        if (m_currentPPC == null)
            return;
        String path = JOptionPane.showInputDialog(m_mainFrame, "Enter path for Change Dir command (CD)",
                m_ppcPath.getText());
        if (path == null || path.trim().length() == 0)
            return;
        path = path.replace(File.separatorChar, '/');
        m_ppcPath.setText(path);
        LOG.info("Changing directory to : " + path);
        m_currentPPC.getFtpClient().cd(path);
    }

    /**
     * Blank input sends null to ls and leaves m_ppcPath as it was. Each listing line is added to a
     * buffer with NL and logged as one record.
     */
    private void listFiles() throws InvalidPocketPC, IOException {
        if (m_currentPPC == null)
            return;
        String path = JOptionPane.showInputDialog(m_mainFrame, "Enter path for list files command (LS)",
                m_ppcPath.getText());
        if (path == null || path.trim().length() == 0)
            path = null;
        else {
            path = path.replace(File.separatorChar, '/');
            m_ppcPath.setText(path);
        }
        StringBuffer buf = new StringBuffer();
        String line = null;
        InputStream in = null;
        BufferedReader data = null;
        IOException ioEx = null;
        try {
            in = m_currentPPC.getFtpClient().ls(path);
            data = new BufferedReader(new InputStreamReader(in));
            while ((line = data.readLine()) != null) {
                buf.append(line).append(NL);
            }
        }
        catch (FileNotFoundException fnfe) {
            LOG.info(fnfe.getMessage());
        }
        catch (IOException e) {
            // Other I/O errors are kept until both streams are closed and the partial listing is
            // logged. They are then rethrown so processEvent logs them as a warning.
            ioEx = e;
        }
        finally {
            if (data != null)
                try {
                    data.close();
                }
                catch (IOException e) {
                    // we close without error checking
                }
            if (in != null)
                try {
                    in.close();
                }
                catch (IOException e) {
                    // we close without error checking
                }
        }
        LOG.info(buf.toString());
        if (ioEx != null) {
            throw ioEx;
        }
    }

    /**
     * Logs the remote working directory that pwd returns.
     */
    private void printWorkingDir() throws IOException, InvalidPocketPC {
        if (m_currentPPC == null)
            return;
        LOG.info(m_currentPPC.getFtpClient().pwd());
    }

    /**
     * Asks for a remote path and looks it up before asking for confirmation. For "." the
     * confirmation shows the real directory from pwd instead of the dot. A directory has its
     * contents removed with emptyDirectory first and is then deleted. A path that is neither a
     * file nor a directory can still be confirmed, but nothing is deleted.
     */
    private void deleteFile() throws IOException, InterruptedException, InvalidPocketPC {
        if (m_currentPPC == null)
            return;
        String path = JOptionPane.showInputDialog(m_mainFrame, "Enter remote path for delete command (DEL)",
                m_ppcPath.getText());
        if (path == null || path.trim().length() == 0)
            return;
        path = path.trim().replace(File.separatorChar, '/');
        m_ppcPath.setText(path);
        FtpFile f = m_currentPPC.getFtpClient().getFtpFile(path);

        int res = JOptionPane.CANCEL_OPTION;
        String msg;
        if (path.equals("."))
            msg = "Delete " + m_currentPPC.getFtpClient().pwd();
        else
            msg = "Delete " + path;
        res = JOptionPane.showConfirmDialog(m_mainFrame, msg, m_currentPPC.getName(),
                JOptionPane.YES_NO_OPTION);
        if (res == JOptionPane.YES_OPTION) {
            LOG.info(msg);
            if (f.isFile()) {
                m_currentPPC.getFtpClient().delete(path);
            }
            else if (f.isDirectory()) {
                m_currentPPC.getFtpClient().emptyDirectory(path, true);
                m_currentPPC.getFtpClient().delete(path);
            }
        }

    }

    /**
     * Handles the path the same way as changeDir: it is stored in m_ppcPath and passed to mkdir
     * without trimming.
     */
    private void makeDir() throws IOException, InvalidPocketPC {
        if (m_currentPPC == null)
            return;
        String path = JOptionPane.showInputDialog(m_mainFrame, "Enter remote path for make directory command (MKDIR)",
                m_ppcPath.getText());
        if (path == null || path.trim().length() == 0)
            return;
        path = path.replace(File.separatorChar, '/');
        m_ppcPath.setText(path);
        LOG.info("Making dir on ppc : " + path);
        m_currentPPC.getFtpClient().mkdir(path);
    }

    /**
     * Returns the absolute path that was chosen, or null if the dialog is cancelled; callers treat
     * null as abort.
     */
    protected String chooseLocalPath(String dialogTilte) {
        if (m_localFileChooser == null) {
            m_localFileChooser = new JFileChooser();
            m_localFileChooser.setAcceptAllFileFilterUsed(true);
            m_localFileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            // strip the trailing "tmp" to start in the working directory
            String cFile = new File("tmp").getAbsolutePath();
            // Removes four characters, "tmp" plus the separator, from the end of the absolute
            // path. For example "/home/u/work/tmp" becomes "/home/u/work", the working directory.
            cFile = cFile.substring(0, cFile.length() - 4);
            m_localFileChooser.setCurrentDirectory(new File(cFile));
        }
        // Non-blank text in the local path field becomes the chooser's starting directory, so a
        // path typed by hand takes priority over the last one used.
        String cFile = m_localPath.getText();
        if ((cFile != null && cFile.trim().length() != 0) || new File(cFile).exists())
            m_localFileChooser.setCurrentDirectory(new File(cFile));
        int returnVal = m_localFileChooser.showDialog(m_mainFrame, dialogTilte);
        String res = null;
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = m_localFileChooser.getSelectedFile();
            m_localPath.setText(file.getAbsolutePath());
            res = file.getAbsolutePath();
            // Moving the chooser to the parent of the chosen entry means the next dialog opens
            // next to it.
            m_localFileChooser.setCurrentDirectory(file.getParentFile());

        }
        return res;
    }

    /**
     * Appends to the buffer at once on the calling thread, then posts to the event thread a full
     * replacement of the text area with the whole buffer. Messages logged before showMainFrame
     * stay in the buffer while m_textA is null and appear with the first message after it exists.
     */
    private void showMessage(final String msg) {
        m_textBuf.append(msg);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (m_textA != null) {
                    synchronized (m_textA) {
                        m_textA.setText(m_textBuf.toString());
                    }
                    // now scroll to the end
                    Component c = m_textA.getParent();
                    if (c instanceof JViewport) {
                        JViewport jv = (JViewport) c;
                        // Sets the viewport position to three pixels above the text area's height,
                        // so the newest lines come into view.
                        jv.setViewPosition(new Point(0, m_textA.getHeight() - 3));
                    }
                }

            }
        });
    }

    /**
     * Line separator that listFiles puts after each listing line.
     */
    private String NL = "\n";

    /**
     * Key sequence that processkeyTyped watches for at the end of the typed buffer.
     */
    private static final String KEYS = "FTPCLIENT";

    /**
     * Picks the Dialog or Frame cast to match the window that showMainFrame built. With a device
     * selected, the title shows the device's name followed by its toString. It is called from
     * observer callbacks and from selectPpc, so it is synchronized on this.
     */
    private synchronized void setTitle() {
        if (m_mainFrame instanceof Dialog) {
            Dialog dia = (Dialog) m_mainFrame;
            if (m_currentPPC == null) {
                dia.setTitle(FtpClientGui.TITLE);
            }
            else {
                dia.setTitle(FtpClientGui.TITLE + "  on    " + m_currentPPC.getName() + "     ==> "
                        + m_currentPPC);
            }
        }
        else {
            Frame fra = (Frame) m_mainFrame;
            if (m_currentPPC == null) {
                fra.setTitle(FtpClientGui.TITLE);
            }
            else {
                fra.setTitle(FtpClientGui.TITLE + "  on    " + m_currentPPC.getName() + "     ==> "
                        + m_currentPPC);
            }
        }
    }

    /**
     * Standalone start: builds an instance and shows it as a JFrame with the Windows look and
     * feel, and closing it exits.
     */
    public static void main(String[] args) {
        new FtpClientGui().showMainFrame(true);
    }

    /**
     * The caller collects the typed keys. When the buffer ends with KEYS, for example
     * "xxFTPCLIENT" but not "FTPCLIENTx", an existing dialog is shown again; otherwise, including
     * when m_mainFrame holds the JFrame from main, a new instance opens as a non-modal dialog.
     */
    public static void processkeyTyped(StringBuffer typedKeys) {
        if (typedKeys.toString().endsWith(FtpClientGui.KEYS)) {
            if (m_mainFrame != null && m_mainFrame instanceof JDialog
                    && m_type == FtpClientGui.class) {
                ((JDialog) m_mainFrame).show();
            }
            else {
                m_type = FtpClientGui.class;
                new FtpClientGui().showMainFrame(false);
            }
        }

    }
}
