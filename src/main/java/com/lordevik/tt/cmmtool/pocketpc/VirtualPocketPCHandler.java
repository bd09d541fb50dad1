/*
 * Keeps a list of simulated pocket PCs, loaded from and saved to ini/debugPockets.ini, and offers
 * a non-modal Swing dialog to connect, disconnect, collect on, add, edit, remove and save them.
 * Typing the key sequence checked by processkeyTyped opens the dialog. getDialogPane builds the
 * panel once, which also loads the list and registers a manager observer that repaints the list on
 * state changes. buttonListener picks the action by button identity and applies it to the selected
 * pocket, to editVPocket or to saveVPocketstoFile. Every change to the shared static list is
 * followed by resetting the JList data, because the JList holds an array copy.
 */
package com.lordevik.tt.cmmtool.pocketpc;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * To use PocketPC debugging functionality into CmmTool. 
 * A PocketPC Debug manager dialog can be shown using VPOCKETS key stroke. 
 * Debug actions:
 * <ul>
 * <li><b>Connect:</b> Emulate a pocketPC connection
 * <li><b>Disconnect:</b> Emulate a pocketPC disconnection
 * <li><b>Add:</b> creates a new Virtual pocket PC
 * <li><b>Remove:</b> Remove a Pocket PC 
 * <li><b>Edit:</b> Edit a Pocket PC properties
 * <li><b>Collect Sim.:</b> Simulates a collect on the selected virtual pocket
 * <li><b>Save:</b>  Saves virtual Pocket properties  for next initialization (ini\\debugPockets.ini)
 * </ul>
 */
public class VirtualPocketPCHandler{
    
    private static final Logger LOG = Logger.getLogger(VirtualPocketPCHandler.class.getName()); 

    /**
     * Pockets shown in the dialog, in display order; the save writes them with indexes in this
     * same order. Only VirtualPocketPC instances are added, which the casts in the listener and
     * the save rely on.
     */
    static List _debugPockets;
    static JList _jPocketList;
    /**
     * Buttons are created once with the panel and recognised in buttonListener by reference, not
     * by label.
     */
    static JButton _connect;
    static JButton _disconnect;
    static JButton _add;
    static JButton _remove;
    static JButton _edit;
    static JButton _save;
    static JButton _collect;
    
    private static JDialog _pocketManager;
    private static JPanel _dialogPane;
    
    /**
     * Suffix that the typed key buffer must end with to open the dialog.
     */
    private static final String KEYS = "VPOCKETS";
            
    private static void  initDialogAttributes(){
         // Runs only on the first panel build, so the file is read once per application run; later
         // dialogs reuse the list in memory.
         _debugPockets = getVPocketsFromFile();   
        _connect = new JButton("Connect");
        _disconnect = new JButton("Disconnect");
        _add = new JButton("Add");
        _remove = new JButton("Remove");
        _edit = new JButton("Edit"); 
        _save = new JButton("Save");
        _collect = new JButton("Collect simulation");
    }
    
    public static void showDebugDialog(Component parent) {
        // A dialog that is still showing is disposed before a new one is made, so at most one
        // manager window is open at a time.
        if ((_pocketManager != null) && _pocketManager.isShowing()) {
            _pocketManager.dispose();
        }
        _pocketManager = null;
        // The new dialog is owned by the parent's own window when the parent is a Dialog or Frame,
        // otherwise by the frame that holds the component.
        if (parent instanceof Dialog) {
            _pocketManager = new JDialog((Dialog) parent);
        }else if (parent instanceof Frame) {
            _pocketManager = new JDialog((Frame) parent);
        }else{
            _pocketManager = new JDialog(JOptionPane.getFrameForComponent(parent));
        }
       
        _pocketManager.setTitle("Virtual PocketPCs Manager");
        // Non-modal, so the call returns at once and the caller's window stays usable while the
        // manager is open.
        _pocketManager.setModal(false);
        // The same cached panel is added to each new dialog; Swing moves it out of the disposed
        // dialog's content pane.
        _pocketManager.getContentPane().add(getDialogPane());
        _pocketManager.pack();
        _pocketManager.show();
    }

    private static JPanel getDialogPane() {
        // The panel, buttons, list and observer are built lazily on the first call only; later
        // calls return the cached panel.
        if (_dialogPane == null) {
            initDialogAttributes();
            JPanel buttons = new JPanel();
            // Seven rows with the column count derived, giving one button per row for the seven
            // buttons.
            buttons.setLayout(new GridLayout(7, 0, 5, 5));
            buttons.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));        
            buttons.add(_connect);
            _connect.addActionListener(buttonListener);
            buttons.add(_disconnect);
            _disconnect.addActionListener(buttonListener);
            buttons.add(_collect);
            _collect.addActionListener(buttonListener);
            buttons.add(_add);
            _add.addActionListener(buttonListener);
            buttons.add(_remove);
            _remove.addActionListener(buttonListener);
            
            buttons.add(_edit);
            _edit.addActionListener(buttonListener);
            buttons.add(_save);
            _save.addActionListener(buttonListener);
            buttons.setBorder(BorderFactory.createTitledBorder(
                    BorderFactory.createLineBorder(Color.RED), "Actions"));
            
            // The JList gets an array snapshot, not the list itself, so any later change to
            // _debugPockets must be followed by setListData.
            _jPocketList = new JList<>(_debugPockets.toArray());
            _jPocketList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            
            JScrollPane jsp = new JScrollPane(_jPocketList);
            jsp.setMinimumSize(new Dimension(100, 200));
            GridBagLayout gbl = new GridBagLayout();
            
            JPanel main = new JPanel(gbl);
            GridBagConstraints gc = new GridBagConstraints();
            gc.gridx = 0;
            gc.gridy = 0;
            // The scroll pane at column 0 takes all spare width and height (weights 1.0).
            gc.fill = GridBagConstraints.BOTH;
            gc.weightx = 1.0;
            gc.weighty = 1.0;
            gbl.setConstraints(jsp, gc);
            main.add(jsp);
            
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.gridx = 1;
            // The same constraints object is reused; weighty stays 1.0 while weightx is dropped,
            // so the 10-pixel gap and the button column keep their preferred width.
            gc.weightx = 0.0;
            Component comp = Box.createRigidArea(new Dimension(10, 0));
            gbl.setConstraints(comp, gc);
            main.add(comp);
            
            gc.gridx = 2;
            gbl.setConstraints(buttons, gc);
            main.add(buttons);
            
            main.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            
            _dialogPane = main;
            
            // connection stateChange
            IPocketPcObserver connStateChanged = new IPocketPcObserver() {
                @Override
                public void connectionStateChanged(PPCEvent evt) {
                    // Repainting lets the list cells show the pockets' new connection or state
                    // without rebuilding the list data.
                    _jPocketList.repaint();
                }
                
                @Override
                public void ppcStateChanged(PPCEvent evt) {
                    _jPocketList.repaint();
                }
                @Override
                public String[] getObserveredPPcNames()
                {
                    return null;
                }
            };
            // Registered inside the one-time build, so only one observer is ever added however
            // often the dialog is reopened.
            PocketPCManagerImpl.getManager().addPPCObserver(connStateChanged, false);     
        }
        return _dialogPane;
    }
    /**
     * Process key typed by user
     * @param typedKeys
     * @param parent
     */
    public static void processkeyTyped(StringBuffer typedKeys, Component parent) {
        
        // The caller's accumulated buffer is tested by suffix. For example, "xyzVPOCKETS" opens
        // the dialog. The buffer is not cleared here.
        if (typedKeys.toString().endsWith(KEYS)){
            showDebugDialog(parent);
        }
    }
    
    /**
     * Parse pocket PC ini file to read Virtual Pocket PCs informations
     * @return (VirtualPocketPC : List) List of virtual Pocket PC loaded
     */
    private static List getVPocketsFromFile(){
        LOG.info("loading Vpockets from ini/debugPockets.ini");
        // Stays empty if the file is missing or unreadable, because that exception is caught
        // below.
        List pockets = new LinkedList();
        try {
            Properties properties = new Properties();
            properties.load(new FileInputStream(new File("ini/debugPockets.ini")));            
            PropertyReader pr = new PropertyReader(properties);   
            // Entries are read as VirtualPocket0, VirtualPocket1, and so on. Reading stops at the
            // first index whose lookups throw, so every entry after a gap is ignored.
            int i = 0;
            // reads entries until a missing one ends the loop with an exception
            while (true){
                String name = pr.getAsString("VirtualPocket" + i +".name");
                String address = pr.getAsString("VirtualPocket" + i +".address");
                boolean connected = pr.getAsBoolean("VirtualPocket" + i +".connected");
                PocketPcState state = PocketPcState.getState(pr.getAsString("VirtualPocket" + i +".state"));
                // A state name that PocketPcState does not resolve falls back to EMPTY.
                state = (state != null) ? state : PocketPcState.EMPTY;

                // The manager is asked first so that a name it already knows is not duplicated. A
                // known virtual pocket is reused, and a remote pocket with the same name causes
                // the entry to be skipped with a severe log.
                PocketPC pocket = PocketPCManagerImpl.getManager().getPocketPC(name);
                if (pocket == null){
                    pocket = new VirtualPocketPC(name, address, connected);
                    pockets.add(pocket);
                    LOG.info("loaded " + pocket);
                }else if (pocket instanceof VirtualPocketPC){
                    pockets.add(pocket);
                    LOG.info("loaded " + pocket);
                }else if (pocket instanceof RemotePocketPC){
                    LOG.log(Level.SEVERE, "ATTENTION : échec de chargement d'un pocket virtuel de même nom qu'un pocket remote connecté : " + pocket );
                }
                i++;
            }
        }catch (Exception e){
            // Any exception ends the loop, including the expected one at the end of the entries;
            // pockets added before it are kept and returned.
            LOG.log(Level.INFO, "Exception while loading debugVirtualPocketsFromFile" , e.getMessage());
        }
        return pockets;
    }
    
    /**
     * Save virtual pocket properties to ini\\debugPockets.ini file
     */
    static void saveVPocketstoFile(){
        LOG.info("saving Vpockets from ini/debugPockets.ini");
        Properties vpProps = new Properties();
        Iterator it = _debugPockets.iterator();
        int i =0;
        while (it.hasNext()){
         VirtualPocketPC vp = (VirtualPocketPC)it.next();
         if (vp != null){
                // Key names match those read by getVPocketsFromFile, so a saved file can be
                // reloaded at the next start.
                vpProps.put("VirtualPocket" + i +".name", vp.getName());
                vpProps.put("VirtualPocket" + i +".address", vp.getAddress());
                // Stored as the strings "TRUE" or "FALSE" for the loader's boolean lookup.
                vpProps.put("VirtualPocket" + i +".connected", vp.isConnected() ? "TRUE" : "FALSE");
                vpProps.put("VirtualPocket" + i +".state", vp.getState().getName());
            }
        i++;
        }
        try {
            vpProps.store(new FileOutputStream(new File("ini/debugPockets.ini")), "Debug Virtual Pocket PC");
        } catch (Exception e) {
            // A store failure is only logged, and the "saved" message below is still written.
            LOG.log(Level.SEVERE, "Can't store Debug Virtual Pocket PC",e );
        }   
        LOG.info("VirtualPocketPCs saved");
    }

    /**
     * Buttons listener for DebugPocketPC dialog
     */
    static ActionListener buttonListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            Object src = e.getSource();
            // Holds null when nothing is selected; then only Add and Save do anything.
            VirtualPocketPC vp = (VirtualPocketPC)_jPocketList.getSelectedValue();
            if (vp != null){
                if (src == _connect) {
                    vp.connect();
                } else if (src == _disconnect) {
                    vp.disconnected();
                } else if (src == _remove) {
                    _debugPockets.remove(vp);
                    // The list is refreshed before disconnecting, so the pocket disappears from
                    // the view even if it is being used elsewhere.
                    _jPocketList.setListData(_debugPockets.toArray());
                    vp.disconnected();
                } else if (src == _edit) {
                    VirtualPocketPC edited = editVPocket(_edit, vp);
                    // a confirmed edit replaces the pocket, which editVPocket removed from the list
                    if (edited != vp) {
                        _debugPockets.add(edited);
                        _jPocketList.setListData(_debugPockets.toArray());
                    }
                } else if (src == _collect) {
                    try {
                        vp.collect();
                    }catch (Exception e1){
                        LOG.log(Level.WARNING, "Exception for VirtualPocketPC collect", e1);
                        // The exception is shown as a warning dialog over the Collect button, and
                        // the answer is not used.
                        JOptionPane.showConfirmDialog((Component)  e.getSource(),
                                                       "Exception for VirtualPocketPC collect " + e1, 
                                                       "VirtualPocketPC Error", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                    }
                }
            }
            if (src == _add) {
                VirtualPocketPC vpNew = null;
                // Starting from null makes editVPocket create a new pocket. It returns null on
                // cancel or if construction fails, and then nothing is added.
                vpNew = editVPocket(_add, vpNew); 
                if (vpNew != null){
                    _debugPockets.add(vpNew);
                    _jPocketList.setListData(_debugPockets.toArray());
                }
            } else if (src == _save) {
                saveVPocketstoFile();
            }
           
            // Repaints the whole panel after any action so that button-driven changes are shown.
            _dialogPane.repaint();
        }
    };
    /**
     * Open an edit Dialog to create/ edit a VirtualPocketPC
     * @param parent (Component) parent Dialog
     * @param vp (VirtualPocketpc) the VirtualPocket to edit 
     * (can be null to create a new Pocket)
     * @return (VirtualPock)edited Virtual pocket created or edited
     */
    static VirtualPocketPC editVPocket(Component parent, VirtualPocketPC vp){

        String addr = null;
        if (vp != null)
        {
            addr = vp.getAddress();
        }
        JTextField pocketAddress = new JTextField(20);
        pocketAddress.setText(vp != null? addr : "0.0.0.0");
        JTextField pocketName = new JTextField(20);
        pocketName.setText((vp != null)? vp.getName() : "VirtualPocket");
        JPanel addressField = new JPanel();
        JPanel nameField = new JPanel();
        addressField.add(new JLabel("Pocket Address"));
        addressField.add(pocketAddress);
        nameField.add(new JLabel("Pocket Name"));
        nameField.add(pocketName);
        // Passing an array makes showConfirmDialog stack the address and name panels vertically in
        // one message area.
        Object[] forPane = new Object[]{addressField, nameField, null};
        int ret = JOptionPane.showConfirmDialog(parent, forPane,
                                                 "Virtual Pocket Edit",
                                                 JOptionPane.OK_CANCEL_OPTION);
        if (ret == JOptionPane.OK_OPTION)
        {
            // A new pocket starts disconnected; an edited one keeps the old pocket's connected
            // flag.
            boolean connected = false;
            if(vp != null)
            {
                connected = vp.isConnected();
                // The old pocket is disconnected and dropped from the shared list before its
                // replacement is built, so the two never coexist in the list.
                vp.disconnected();
                _debugPockets.remove(vp);
            }
            
            String name =  pocketName.getText().trim();
            addr = pocketAddress.getText().trim();
            try
            {
                vp = new VirtualPocketPC(name, addr, connected);
            }
            catch (IOException e)
            {
                LOG.log(Level.WARNING, "IOException for VirtualPocketPC path", e);
                JOptionPane.showConfirmDialog(parent,
                                           "IOException for VirtualPocketPC path " + e, 
                                           "VirtualPocketPC Error", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            }
        }
        // Returns the new pocket on success. It returns the argument unchanged on cancel or when
        // the constructor throws IOException.
        return vp;
    }
}
