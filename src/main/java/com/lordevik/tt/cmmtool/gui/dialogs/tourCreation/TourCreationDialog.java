package com.lordevik.tt.cmmtool.gui.dialogs.tourCreation;

import com.lordevik.tt.cmmtool.data.intervention.Intervention;
import com.lordevik.tt.cmmtool.data.intervention.InterventionManager;
import com.lordevik.tt.cmmtool.dataBase.Horo;
import com.lordevik.tt.cmmtool.dataBase.PkfDBData;
import com.lordevik.tt.cmmtool.gui.common.AlphaNumericTextField;
import com.lordevik.tt.cmmtool.gui.common.dateAndTime.JDateAndTimeEditor;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.tour.InterventionGroup;
import com.lordevik.tt.cmmtool.tour.Istate;
import com.lordevik.tt.cmmtool.tour.Tour;
import com.lordevik.tt.cmmtool.tour.TourGeneric;
import com.lordevik.tt.cmmtool.tour.TourMgr;
import com.lordevik.tt.cmmtool.tour.TourNormal;
import com.lordevik.tt.cmmtool.tour.TourRepair;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.DateListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * This class creates a dialog to add, modify or display a tour.
 */
public class TourCreationDialog extends JDialog {

    /**
     * Identifier of this object for serialization
     */
    private static final long   serialVersionUID         = 3833462894699622963L;

    /**
     * This action of the tour creation dialog is an addition.
     */
    public static final int     ACTION_CREATION          = 0;

    /**
     * This action of the tour creation dialog is a modification.
     */
    public static final int     ACTION_MODIFICATION      = 1;

    /**
     * This action of the tour creation dialog is a display.
     */
    public static final int     ACTION_DISPLAY           = 2;

    /**
     * Logger
     */
    private static final Logger _log                     = Logger.getLogger ("com.lordevik.tt.cmmtool.gui.dialogs.tourCreation.TourCreationDialog");

    /**
     * Combo box with the list of available device models.
     */
    private JComboBox           _cbModelsDevices;

    /**
     * Panel with the tour's name and device model.
     */
    private JPanel              _panNameAndModel;

    /**
     * Panel with the intervention types and associated horos.
     */
    private JPanel              _panIntervTypesHoros;

    private JButton             _btnValidateAndCreateOther;

    private JButton             _btnValidate;

    /**
     * Start date's editor.
     */
    private JDateAndTimeEditor  _startDateEditor;

    /**
     * End date's editor.
     */
    private JDateAndTimeEditor  _endDateEditor;

    /**
     * Type of tour creation action (modification, display or creation).
     */
    private int                 _tourAction;

    /**
     * Type of tour.
     */
    private int                 _tourType;

    /**
     * Tour manager to add a tour.
     */
    private TourMgr             _tourMgr;

    /**
     * PkfDbData reference.
     */
    private PkfDBData           _dbData;

    /**
     * Tour to display (in the case we open this dialogbox to modify a tour)
     */
    private Tour                _tourToDisplay;

    /**
     * Start validity date of a tour.
     */
    private Date                _startValidityDate;

    /**
     * End validity date of a tour.
     */
    private Date                _endValidityDate;

    /**
     * Flag to determine if we have modified something in this dialog.
     */
    private boolean             _flagInputModif;

    /**
     * Translatable bundle to translate.
     */
    private TranslatableBundle  _bundle;

    /**
     * Panel to choose a repair tour.
     */
    private RepairTourHorosPanel     _panRepairTourHoros;


    /**
     * Panel to choose a normal tour.
     */
    private NormalTourHorosPanel     _panNormalTourHoros;

    /**
     * Panel to choose a generic tour.
     */
    private GenericTourHorosPanel     _panGenericTourHoros;

    private AlphaNumericTextField _txtTourName;

    private JPanel _panGlobal;

    private boolean _isRepairBefore = false;


    /**
     * Constructor to create a new tour.<br>
     * 
     * @param frame Frame to set the location of this dialog. Modal
     */
    public TourCreationDialog(JFrame frame) {
        // The dialog is modal, so setVisible(true) blocks the caller until the dialog is hidden.
        super(frame, "", true);

        // Get the tour manager instance
        this._tourMgr = TourMgr.getInstance();

        // Type of action
        this._tourAction = ACTION_CREATION;

        // Override the close button to ask a confirmation before closing
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // Every window-close request goes through exit(), so unsaved edits trigger a confirmation.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(final WindowEvent e) {
                exit();
            }
        });

        // Create the translatable bundle
        try {
            // A missing resource bundle is not fatal. getBundleMsg then falls back to the keys
            // themselves.
            this._bundle = new TranslatableBundle(this);
        }
        catch (MissingResourceException mre) {
            this._bundle = null;
            _log.severe(mre.getMessage());
        }

        // Set the title
        this.setTitle(getBundleMsg("tour_creation_title"));

        // Get the instance of the PkfData
        this._dbData = PkfDBData.getPkfDBData();

        // No inputs modification flag
        this._flagInputModif = false;

        // The UI is only built when the database data is initialised. Otherwise the dialog stays
        // empty and only the error is logged.
        if (this._dbData.isInitialized()) {
            // Init UI
            initUI();
        }
        else {
            _log.severe("PkfDbData not initialized cannot create the tour creation dialog box.");
        }
    }

    /**
     * Constructor to display or modify a tour.<br>
     * 
     * @param frame Frame to set the location of this dialog. Modal
     * @param tourName Name of the selected tour.
     * @param toModify <code>true</code> if it is a modification, <code>false</code> if it is a display
     */
    public TourCreationDialog(JFrame frame, final String tourName, final boolean toModify) {
        // This constructor sets the title without the default close operation; initUI sets it to
        // do nothing. No window listener is added here, so the title-bar close button has no
        // effect in display or modification mode.
        super(frame, "", true);

        // Get the tour manager instance
        this._tourMgr = TourMgr.getInstance();

        // Get the tour to display
        this._tourToDisplay = this._tourMgr.getTour(tourName);
        // The tour type must be known before initUI, because initPanelTourTypes chooses the panel
        // from it.
        this._tourType = this._tourToDisplay.getType();

        // Create the translatable bundle
        try {
            this._bundle = new TranslatableBundle(this);
        }
        catch (MissingResourceException mre) {
            this._bundle = null;
            _log.severe(mre.getMessage());
        }

        // Action (display or modification)
        if (toModify) {
            // Action is a modification
            this._tourAction = ACTION_MODIFICATION;
            this.setTitle(getBundleMsg("tour_modification_title"));
        }
        else {
            // Action is a display
            this._tourAction = ACTION_DISPLAY;
            this.setTitle(getBundleMsg("tour_visualisation_title"));
        }

        // Get the instance of the PkfData
        this._dbData = PkfDBData.getPkfDBData();

        // No inputs modification flag
        this._flagInputModif = false;

        // Init UI
        initUI();
    }


    /**
     * Initiating and displaying of UI.<br>
     */
    private void initUI() {
        // The content panel is laid out horizontally, with rigid areas 20 pixels wide on both
        // sides.
        this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.X_AXIS));

        // Not resizable
        this.setResizable(false);

        // Override the close button
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        // Panel global
        this._panGlobal = new JPanel();
        this._panGlobal.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                        getBundleMsg("tour_lab"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                        new Font("Dialog", Font.BOLD, 11), Color.blue));

        GridBagLayout layoutGlobal = new GridBagLayout();
        this._panGlobal.setLayout(layoutGlobal);

        // Initiate panel tour's name and model device
        initPanelTourNameAndDeviceModel();

        // Panel intervention types and horos
        this._panIntervTypesHoros = new JPanel();
        this._panIntervTypesHoros.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                        getBundleMsg("interv_affectations"), TitledBorder.DEFAULT_JUSTIFICATION,
                        TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11), Color.blue));

        GridBagLayout layoutIntervTypesHoros = new GridBagLayout();
        this._panIntervTypesHoros.setLayout(layoutIntervTypesHoros);

        // Validity dates
        this._startValidityDate = new Date();
        this._endValidityDate = new Date();
        // The date editors must exist before initPanelTourTypes runs. The type actions and later
        // inits call setCurrentDateToValidityDate, which writes into the editors.
        JPanel panValidityDates = initPanelValidityDates();

        // Panel buttons
        JPanel panButtons = initPanelButtons();

        // Panel tour's types
        JPanel panTourType = initPanelTourTypes();

        GridBagConstraints gbcGlobal = new GridBagConstraints();

        gbcGlobal.weightx = 1;
        gbcGlobal.weighty = 1;
        gbcGlobal.gridx = 0;
        gbcGlobal.gridy = 0;
        gbcGlobal.insets = new Insets(5, 20, 5, 5);
        gbcGlobal.fill = GridBagConstraints.BOTH;
        layoutGlobal.setConstraints(panTourType, gbcGlobal);
        this._panGlobal.add(panTourType);

        gbcGlobal.gridx = 1;
        gbcGlobal.gridy = 0;
        gbcGlobal.insets = new Insets(5, 5, 5, 20);
        gbcGlobal.fill = GridBagConstraints.BOTH;
        layoutGlobal.setConstraints(panValidityDates, gbcGlobal);
        this._panGlobal.add(panValidityDates);

        gbcGlobal.gridx = 0;
        gbcGlobal.gridy = 1;
        gbcGlobal.gridwidth = 2;
        gbcGlobal.insets = new Insets(5, 20, 5, 20);
        gbcGlobal.fill = GridBagConstraints.NONE;
        gbcGlobal.anchor = GridBagConstraints.WEST;
        layoutGlobal.setConstraints(this._panNameAndModel, gbcGlobal);
        this._panGlobal.add(this._panNameAndModel);

        gbcGlobal.gridx = 0;
        gbcGlobal.gridy = 2;
        gbcGlobal.gridwidth = 2;
        gbcGlobal.insets = new Insets(5, 20, 5, 20);
        gbcGlobal.fill = GridBagConstraints.HORIZONTAL;
        layoutGlobal.setConstraints(this._panIntervTypesHoros, gbcGlobal);
        this._panGlobal.add(this._panIntervTypesHoros);

        gbcGlobal.gridx = 0;
        // Row 3 is left empty, so the buttons sit directly below the intervention row.
        gbcGlobal.gridy = 4;
        gbcGlobal.fill = GridBagConstraints.NONE;
        gbcGlobal.insets = new Insets(5, 20, 5, 20);
        gbcGlobal.anchor = GridBagConstraints.CENTER;
        layoutGlobal.setConstraints(panButtons, gbcGlobal);
        this._panGlobal.add(panButtons);

        // Add global panel to the dialog
        this.getContentPane().add(Box.createRigidArea(new Dimension(20, 20)));
        this.getContentPane().add(this._panGlobal);
        this.getContentPane().add(Box.createRigidArea(new Dimension(20, 20)));
        
        // Pack the components
        this.pack();

        // Set location in the center
        Point center = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
        // The window is centred on the screen centre point. For example, a centre of 960,540 and a
        // dialog of 600x400 give the location 660,340.
        center.setLocation(center.getX() - getSize().getWidth() / 2,
                        center.getY() - getSize().getHeight() / 2);
        this.setLocation(center);
    }


    /**
     * Init the panel containing the tour's name and model device.<br>
     */
    private void initPanelTourNameAndDeviceModel() {

        // Combobox with the list of model device
        String[] modelsDevices = { "STRADA" };
        this._cbModelsDevices = new JComboBox<Object>(modelsDevices);
        this._cbModelsDevices.setFont(new Font("Dialog", Font.PLAIN, 11));
        // The device model cannot be changed by the user.
        this._cbModelsDevices.setEnabled(false);

        // Model device label
        JLabel labModDevice = new JLabel(getBundleMsg("horo_model_lab"), SwingConstants.LEFT);
        labModDevice.setFont(new Font("Dialog", Font.PLAIN, 11));

        // Panel
        this._panNameAndModel = new JPanel();
        GridBagLayout layoutNameAndModel = new GridBagLayout();
        this._panNameAndModel.setLayout(layoutNameAndModel);

        GridBagConstraints gbcNameAndModel = new GridBagConstraints();
        gbcNameAndModel.fill = GridBagConstraints.BOTH;
        gbcNameAndModel.weightx = 1;
        gbcNameAndModel.weighty = 1;
        gbcNameAndModel.insets = new Insets(5, 5, 5, 5);
        gbcNameAndModel.gridx = 0;
        gbcNameAndModel.gridy = 1;
        layoutNameAndModel.setConstraints(labModDevice, gbcNameAndModel);
        this._panNameAndModel.add(labModDevice);

        gbcNameAndModel.insets = new Insets(5, 5, 5, 5);
        gbcNameAndModel.gridx = 1;
        gbcNameAndModel.gridy = 1;
        layoutNameAndModel.setConstraints(this._cbModelsDevices, gbcNameAndModel);
        this._panNameAndModel.add(this._cbModelsDevices);

    }


    /**
     * Init the panel for the tour's types and complete the panel for the horos.
     * 
     * @return Panel containing the tour's types.
     */
    private JPanel initPanelTourTypes() {
        ButtonGroup btnGroup = new ButtonGroup();
        Action actTourNormal = new AbstractAction(getBundleMsg("normal_tour")) {
            public void actionPerformed(final ActionEvent evt) {
                // Tour type codes used throughout this dialog are 1 for normal, 2 for repair and 4
                // for generic. Clicking the already active type does nothing.
                if (TourCreationDialog.this._tourType != Tour.TT_NORMAL) {
                    int okChangeType = JOptionPane.OK_OPTION;
                    // The confirmation is only asked when something was edited. Otherwise
                    // OK_OPTION stands and the switch happens silently.
                    if (TourCreationDialog.this._flagInputModif) {
                        // We want to leave, we have modified something !
                        okChangeType = JOptionPane.showConfirmDialog(TourCreationDialog.this.getContentPane(),
                                        getBundleMsg("ask_lost_data"), TourCreationDialog.this.getTitle(),
                                        JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
                    }
                    // The user cancelled the type change. The button of the active type is
                    // selected again, and the clicked button is then cleared. _tourType and the
                    // current panels are left untouched.
                    if (okChangeType != JOptionPane.OK_OPTION) {
                        // No, we want to continue
                        JRadioButton rb = (JRadioButton) evt.getSource();
                        Enumeration enumRb = btnGroup.getElements();
                        while (enumRb.hasMoreElements()) {
                            JRadioButton rbG = (JRadioButton) enumRb.nextElement();
                            if (isCurrentTypeButton(rbG)) {
                                rbG.setSelected(true);
                            }
                        }
                        rb.setSelected(false);
                    }
                    else {
                        // The type is set before initForNormalType, which reads no type but resets
                        // the modification flag and rebuilds the panels.
                        TourCreationDialog.this._tourType = Tour.TT_NORMAL;

                        // Init panel for normal tour
                        TourCreationDialog.this.initForNormalType();

                        // Set current date to date validity
                        setCurrentDateToValidityDate();
                        // End of init panel for tour
                    }
                }
            }
        };

        Action actTourRepair = new AbstractAction(getBundleMsg("repair_tour")) {
            public void actionPerformed(final ActionEvent evt) {
                // Same cancel-or-switch rule as the normal tour action, for type 2.
                if (TourCreationDialog.this._tourType != Tour.TT_REPAIR) {
                    // Check if we have modified something before the leave the panel
                    int okChangeType = JOptionPane.OK_OPTION;
                    if (TourCreationDialog.this._flagInputModif) {
                        // We want to leave, we have modified something !
                        okChangeType = JOptionPane.showConfirmDialog(TourCreationDialog.this.getContentPane(),
                                        getBundleMsg("ask_lost_data"), TourCreationDialog.this.getTitle(),
                                        JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
                    }
                    if (okChangeType != JOptionPane.OK_OPTION) {
                        // No, we want to continue
                        JRadioButton rb = (JRadioButton) evt.getSource();
                        Enumeration enumRb = btnGroup.getElements();
                        while (enumRb.hasMoreElements()) {
                            JRadioButton rbG = (JRadioButton) enumRb.nextElement();
                            if (isCurrentTypeButton(rbG)) {
                                rbG.setSelected(true);
                            }
                        }
                        rb.setSelected(false);
                    }
                    else {
                        // Yes, we want to leave
                        TourCreationDialog.this._tourType = Tour.TT_REPAIR;

                        // Init panel for repair tour
                        TourCreationDialog.this.initForRepairType();

                        // Set current date to date validity
                        setCurrentDateToValidityDate();
                        // End of init panel for tour
                    }
                }
            }
        };
        
        Action actTourGeneric = new AbstractAction(getBundleMsg("generic_tour")) {
            public void actionPerformed(final ActionEvent evt) {
                // Same cancel-or-switch rule as the normal tour action, for type 4.
                if (TourCreationDialog.this._tourType != Tour.TT_GENERIC) {
                    // Check if we have modified something before the leave the panel
                    int okChangeType = JOptionPane.OK_OPTION;
                    if (TourCreationDialog.this._flagInputModif) {
                        // We want to leave, we have modified something !
                        okChangeType = JOptionPane.showConfirmDialog(TourCreationDialog.this.getContentPane(),
                                        getBundleMsg("ask_lost_data"), TourCreationDialog.this.getTitle(),
                                        JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
                    }
                    if (okChangeType != JOptionPane.OK_OPTION) {
                        // No, we want to continue
                        JRadioButton rb = (JRadioButton) evt.getSource();
                        Enumeration enumRb = btnGroup.getElements();
                        while (enumRb.hasMoreElements()) {
                            JRadioButton rbG = (JRadioButton) enumRb.nextElement();
                            if (isCurrentTypeButton(rbG)) {
                                rbG.setSelected(true);
                            }
                        }
                        rb.setSelected(false);
                    }
                    else {
                        // Yes, we want to leave
                        TourCreationDialog.this._tourType = Tour.TT_GENERIC;

                        // Init panel for generic tour
                        TourCreationDialog.this.initForGenericType();

                        // Set current date to date validity
                        setCurrentDateToValidityDate();
                        // End of init panel for tour
                    }
                }
            }
        };

        // Normal tour radio button
        JRadioButton rbTourNormal = new JRadioButton(actTourNormal);
        rbTourNormal.setFont(new Font("Dialog", Font.PLAIN, 11));

        // Repair tour radio button
        JRadioButton rbTourRepair = new JRadioButton(actTourRepair);
        rbTourRepair.setFont(new Font("Dialog", Font.PLAIN, 11));
        
        // Generic tour radio button
        JRadioButton rbTourGeneric = new JRadioButton(actTourGeneric);
        rbTourGeneric.setFont(new Font("Dialog", Font.PLAIN, 11));


        // Add all radio buttons in the button group
        btnGroup.add(rbTourNormal);
        btnGroup.add(rbTourRepair);
        btnGroup.add(rbTourGeneric);

        // Initiate panel for tour regarding the action
        if (this._tourAction == ACTION_CREATION) {
            // Activate the repair tour
            rbTourRepair.setEnabled(true);
            rbTourRepair.setForeground(Color.black);
            
            rbTourGeneric.setEnabled(true);
            rbTourGeneric.setForeground(Color.black);
            
            // Activate and set default the normal tour
            rbTourNormal.setEnabled(true);
            rbTourNormal.setForeground(Color.black);
            rbTourNormal.setSelected(true);
            // In creation the normal type is the default. The field is set here directly, because
            // setSelected does not fire the action.
            this._tourType = Tour.TT_NORMAL;

            // Init panel for normal tour
            initForNormalType();

        }
        else if ((this._tourAction == ACTION_MODIFICATION) || (this._tourAction == ACTION_DISPLAY)) {
            // Disable the tour types for both modification and display action
            rbTourRepair.setEnabled(false);
            rbTourRepair.setForeground(Color.lightGray);
            rbTourGeneric.setEnabled(false);
            // The generic button keeps a black foreground even though it is disabled.
            rbTourGeneric.setForeground(Color.black);
            rbTourNormal.setEnabled(false);
            rbTourNormal.setForeground(Color.lightGray);

            // Set default button according to tour type
            if (this._tourType == Tour.TT_REPAIR) {
                // Tour is a repair tour
                rbTourRepair.setSelected(true);

                // Init panel for repair tour
                initForRepairType();

            }
            else if (this._tourType == Tour.TT_NORMAL) {
                // Tour is a normal tour
                rbTourNormal.setSelected(true);

                // Init panel for normal tour
                initForNormalType();
            }
            else if (this._tourType == Tour.TT_GENERIC) {
                // Tour is a generic tour
                rbTourGeneric.setSelected(true);

                // Init panel for generic tour
                initForGenericType();
            }
        }


        // Panel containing the type's tours
        JPanel panTourTypes = new JPanel();
        panTourTypes.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                        getBundleMsg("type_lab"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                        new Font("Dialog", Font.BOLD, 11), Color.blue));

        GridBagLayout layoutTourTypes = new GridBagLayout();
        panTourTypes.setLayout(layoutTourTypes);


        GridBagConstraints gbcTourTypes = new GridBagConstraints();
        gbcTourTypes.fill = GridBagConstraints.HORIZONTAL;
        gbcTourTypes.weightx = 1;
        gbcTourTypes.weighty = 1;

        gbcTourTypes.gridx = 0;
        gbcTourTypes.gridy = 0;
        layoutTourTypes.setConstraints(rbTourNormal, gbcTourTypes);
        panTourTypes.add(rbTourNormal);

        gbcTourTypes.gridx = 0;
        gbcTourTypes.gridy = 1;
        layoutTourTypes.setConstraints(rbTourRepair, gbcTourTypes);
        panTourTypes.add(rbTourRepair);
        
        gbcTourTypes.gridx = 0;
        gbcTourTypes.gridy = 2;
        layoutTourTypes.setConstraints(rbTourGeneric, gbcTourTypes);
        panTourTypes.add(rbTourGeneric);

        return panTourTypes;
    }


    /**
     * Init the panel containing the buttons.<br>
     * 
     * @return Panel containing the buttons.
     */
    private JPanel initPanelButtons() {
        JPanel panButtons = new JPanel();
        GridBagLayout layoutBtn = new GridBagLayout();
        panButtons.setLayout(layoutBtn);

        // Create the different buttons according to the action
        JButton btnExit = null;
        if (this._tourAction == ACTION_CREATION) {
            // Buttons to validate/add the tour and to cancel
            this._btnValidateAndCreateOther = new JButton(getBundleMsg("validateAndCreateOther_btn"));
            this._btnValidate = new JButton(getBundleMsg("validate_btn"));
            btnExit = new JButton(getBundleMsg("cancel_btn"));
        }
        else if (this._tourAction == ACTION_MODIFICATION) {
            // Buttons to update the tour and to cancel
            this._btnValidate = new JButton(getBundleMsg("validate_btn"));
            btnExit = new JButton(getBundleMsg("cancel_btn"));
        }
        else if (this._tourAction == ACTION_DISPLAY) {
            // Buttons to close the modal dialog box
            btnExit = new JButton(getBundleMsg("close_btn"));
        }

        // Only creation mode builds this button, so later null checks act as a mode test.
        if (this._btnValidateAndCreateOther != null) {
            // Disable the button validate and create other
            this._btnValidateAndCreateOther.setEnabled(false);
            this._btnValidateAndCreateOther.setFont(new Font("Dialog", Font.BOLD, 11));

            // An action must be added to the validate and addthe tour
            this._btnValidateAndCreateOther.addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent arg0) {
                    // The dates are read from the editors just before validation, so any edit made
                    // after the last listener event is included.
                    TourCreationDialog.this.getDateToAddTour();

                    // Add the tour and reset input data if success
                    if (addTour()) {
                        resetInputData();
                    }
                }
            });
        }

        // In modification, a tour whose state is 2 may be saved without edits. In every other case
        // validate starts disabled until a listener enables it.
        if (this._btnValidate != null) {
            // In modification, a tour in state 2 can be validated right away
            if ((this._tourAction == ACTION_MODIFICATION) && (this._tourToDisplay != null)
                            && (this._tourToDisplay.getState() == Istate.TS_CREATED)) {
                this._btnValidate.setEnabled(true);
            }
            else {
                this._btnValidate.setEnabled(false);
            }

            this._btnValidate.setFont(new Font("Dialog", Font.BOLD, 11));

            // An action must be add to the validate button
            this._btnValidate.addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent arg0) {
                    TourCreationDialog.this.getDateToAddTour();

                    // Add the tour and exit if success
                    if (addTour()) {
                        // The dialog is hidden but not disposed. A caller blocked on this modal
                        // dialog resumes here.
                        setVisible(false);
                    }
                }
            });
        }

        // Every mode creates btnExit, so it is never null at this point.
        btnExit.setFont(new Font("Dialog", Font.BOLD, 11));
        // An action must be add to the exit button
        btnExit.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent arg0) {
                exit();
            }
        });

        // Add buttons to the panel
        GridBagConstraints gbcBtn = new GridBagConstraints();
        gbcBtn.fill = GridBagConstraints.BOTH;
        gbcBtn.insets = new Insets(5, 5, 5, 5);
        gbcBtn.weightx = 1;
        gbcBtn.weighty = 1;

        if (this._btnValidateAndCreateOther != null) {
            // The layout columns are validate at 0, validate-and-create-other at 1 and exit at 2.
            // They are added in a different order, but the grid columns set the position.
            gbcBtn.gridx = 1;
            gbcBtn.gridy = 0;
            layoutBtn.setConstraints(this._btnValidateAndCreateOther, gbcBtn);
            panButtons.add(this._btnValidateAndCreateOther);
        }

        if (this._btnValidate != null) {
            gbcBtn.gridx = 0;
            gbcBtn.gridy = 0;
            layoutBtn.setConstraints(this._btnValidate, gbcBtn);
            panButtons.add(this._btnValidate);
        }

        gbcBtn.gridx = 2;
        gbcBtn.gridy = 0;
        layoutBtn.setConstraints(btnExit, gbcBtn);
        panButtons.add(btnExit);

        return panButtons;
    }
    
    /**
     * Read the validity dates from the date editors, <code>null</code> for an invalid date.
     */
    private void getDateToAddTour() {
        try {
            // An invalid editor value is stored as null, not left at the previous date.
            // testTourValidityDate relies on this to report which date is wrong.
            TourCreationDialog.this._startValidityDate = TourCreationDialog.this._startDateEditor.getDate();
        }
        catch (InvalidDateException e) {
            TourCreationDialog.this._startValidityDate = null;
            _log.log(Level.SEVERE, "Cannot get the start validity date selected");
        }

        try {
            TourCreationDialog.this._endValidityDate = TourCreationDialog.this._endDateEditor.getDate();
        }
        catch (InvalidDateException e) {
            TourCreationDialog.this._endValidityDate = null;
            _log.log(Level.SEVERE, "Cannot get the end validity date selected");
        }
    }

    /**
     * Init the panel containing the validity dates of the tour.<br>
     * 
     * @return Panel containing the validity dates of the tour
     */
    private JPanel initPanelValidityDates() {
        // Create a panel for the start and end date
        JPanel panValidityDates = new JPanel();
        panValidityDates.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                        getBundleMsg("validity_date"), TitledBorder.DEFAULT_JUSTIFICATION,
                        TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11), Color.blue));

        // Init start and end date editor
        this._startDateEditor = new JDateAndTimeEditor(0);
        this._endDateEditor = new JDateAndTimeEditor(0);

        this._startDateEditor.addDateListener(new DateListener() {
            public void dateChanged() {
                // Any date change marks the dialog as modified. Only in modification does it
                // enable validate, since creation also requires a name.
                TourCreationDialog.this._flagInputModif = true;
                if (TourCreationDialog.this._tourAction == ACTION_MODIFICATION) {
                    setEnabledOkButton(true);
                }
            }
        });

        this._endDateEditor.addDateListener(new DateListener() {
            public void dateChanged() {
                TourCreationDialog.this._flagInputModif = true;
                if (TourCreationDialog.this._tourAction == ACTION_MODIFICATION) {
                    setEnabledOkButton(true);
                }
            }
        });

        // In creation, start and end default to 1970 and one month from now.
        if (this._tourAction == ACTION_CREATION) {
            // Set current date to validity date
            setCurrentDateToValidityDate();
        }
        else if (this._tourAction == ACTION_DISPLAY || this._tourAction == ACTION_MODIFICATION) {
            // Get dates from the tour
            this._startDateEditor.setDate(this._tourToDisplay.getStartValDate());
            this._endDateEditor.setDate(this._tourToDisplay.getEndValDate());
            if (this._tourAction == ACTION_DISPLAY) {
                // Disable components
                this._startDateEditor.setEnabled(false);
                this._endDateEditor.setEnabled(false);
            }
        }

        // Label start date
        JLabel labStartValidityDate = new JLabel(getBundleMsg("start_validity_date"));
        labStartValidityDate.setFont(new Font("Dialog", Font.PLAIN, 11));

        // Label end date
        JLabel labEndValidityDate = new JLabel(getBundleMsg("end_validity_date"));
        labEndValidityDate.setFont(new Font("Dialog", Font.PLAIN, 11));

        // Add label and date editors, with a grid bag layout
        GridBagLayout layoutValidityDates = new GridBagLayout();
        panValidityDates.setLayout(layoutValidityDates);

        GridBagConstraints gbcValidityDates = new GridBagConstraints();
        gbcValidityDates.weightx = 1;
        gbcValidityDates.weighty = 1;

        gbcValidityDates.gridx = 0;
        gbcValidityDates.gridy = 0;
        gbcValidityDates.insets = new Insets(5, 5, 5, 5);
        gbcValidityDates.fill = GridBagConstraints.HORIZONTAL;
        layoutValidityDates.setConstraints(labStartValidityDate, gbcValidityDates);
        panValidityDates.add(labStartValidityDate, gbcValidityDates);

        gbcValidityDates.gridx = 1;
        gbcValidityDates.gridy = 0;
        gbcValidityDates.insets = new Insets(5, 5, 5, 5);
        gbcValidityDates.fill = GridBagConstraints.HORIZONTAL;
        layoutValidityDates.setConstraints(labEndValidityDate, gbcValidityDates);
        panValidityDates.add(labEndValidityDate, gbcValidityDates);

        gbcValidityDates.gridwidth = 1;
        gbcValidityDates.insets = new Insets(0, 0, 5, 5);
        gbcValidityDates.gridx = 0;
        gbcValidityDates.gridy = 1;
        gbcValidityDates.fill = GridBagConstraints.VERTICAL;
        gbcValidityDates.anchor = GridBagConstraints.WEST;
        layoutValidityDates.setConstraints(this._startDateEditor, gbcValidityDates);
        panValidityDates.add(this._startDateEditor, gbcValidityDates);

        gbcValidityDates.insets = new Insets(0, 0, 5, 5);
        gbcValidityDates.gridx = 1;
        gbcValidityDates.gridy = 1;
        layoutValidityDates.setConstraints(this._endDateEditor, gbcValidityDates);
        panValidityDates.add(this._endDateEditor, gbcValidityDates);

        return panValidityDates;
    }

    /**
     * Set the current date to validity date
     */
    private void setCurrentDateToValidityDate() {
        // Start date is set to 01/01/1970
        Date startD = new Date("01/01/1970");

        this._startDateEditor.setDate(startD);
        // The fields are set alongside the editors because addTour re-reads both from the editors
        // before validating.
        this._startValidityDate = startD;

        // End date is one month after the current date
        Date currentPlus1Month = new Date();
        // setMonth normalises overflow. Month 11 plus 1 becomes January of the next year, and 31
        // January plus one month rolls into early March.
        currentPlus1Month.setMonth(currentPlus1Month.getMonth() + 1);
        this._endDateEditor.setDate(currentPlus1Month);
        this._endValidityDate = currentPlus1Month;
    }

    /**
     * Init the UI and different listeners and action for a generic tour.<br>
     */
    private void initForGenericType() {
        // Disable button validate (if exists)
        if (this._tourAction == ACTION_CREATION) {
            setEnabledOkButton(false);
        }

        // Set no input modif flag
        this._flagInputModif = false;

        // Generic tour horos chooser
        if (this._panGenericTourHoros == null) {
            // Only one horos panel is kept. The other two are removed and set to null, so every
            // type switch builds a fresh panel and the else branch is only reached when the same
            // type is re-initialised.
            this._panIntervTypesHoros.removeAll();
            if (this._tourToDisplay == null) {
                this._panGenericTourHoros = new GenericTourHorosPanel(this, this._dbData, this._tourAction, this._bundle);
            }
            else {
                this._panGenericTourHoros = new GenericTourHorosPanel(this, this._dbData, this._tourAction,
                                this._tourToDisplay, this._bundle);
            }

            // Remove components for repair tour or normal tour if exists
            if (this._panRepairTourHoros != null) {
                // The name components of every tour type live in _panNameAndModel.
                this._panRepairTourHoros.removeTourNameComponents(this._panNameAndModel);
            }
            this._panRepairTourHoros = null;

            if (this._panNormalTourHoros != null) {
                this._panNormalTourHoros.removeTourNameComponents(this._panNameAndModel);
            }
            this._panNormalTourHoros = null;

            // Add generic tour name components to take account of the new changes
            this._panGenericTourHoros.addTourNameComponents(this._panNameAndModel);

            this._txtTourName = this._panGenericTourHoros.getTxtTourName();

            // Add listeners to the generic tour components
            if (this._tourAction != ACTION_DISPLAY) {

                final JComboBox cbIntervTypes = this._panGenericTourHoros.getCbIntervTypes();
                cbIntervTypes.addItemListener(new ItemListener() {
                    public void itemStateChanged(final ItemEvent evt) {
                        Intervention interv = (Intervention) evt.getItem();
                        if (evt.getStateChange() == ItemEvent.SELECTED) {
                            if (interv != null) {
                                // A name counts as valid only with at least two characters, and
                                // only once an intervention type is selected.
                                if (TourCreationDialog.this._txtTourName.getText().length() > 1 ) {
                                    setEnabledOkButton(true);
                                }
                            }
                            // Any selection marks the dialog as modified, even when the validate
                            // button stays disabled.
                            TourCreationDialog.this._flagInputModif = true;
                        }
                    }
                });
                
                this._txtTourName.getDocument().addDocumentListener(new DocumentListener() {
                    
                    public void changedUpdate(final DocumentEvent e) {
                    }
                    
                    public void insertUpdate(final DocumentEvent e) {                        
                        // The button is enabled only when the name has at least two characters and
                        // an intervention type is selected. It is disabled otherwise.
                        if ((TourCreationDialog.this._txtTourName.getText().length() > 1) && (cbIntervTypes.getSelectedItem() != null)) {
                            setEnabledOkButton(true);
                        }
                        else {
                            setEnabledOkButton(false);
                        }
                        TourCreationDialog.this._flagInputModif = true;
                        
                    }
                    
                    public void removeUpdate(final DocumentEvent e) {
                        // On removal, a single remaining character is enough to enable the button
                        // here.
                        if (TourCreationDialog.this._txtTourName.getText().length() > 0) {
                            setEnabledOkButton(true);
                        }
                        else {
                            setEnabledOkButton(false);
                        }
                        TourCreationDialog.this._flagInputModif = true;
                    }
                });                
            }
            // Put panel for horos in this panel
            GridBagLayout layoutIntervTypesHoros = (GridBagLayout) this._panIntervTypesHoros.getLayout();

            GridBagConstraints gbcIntervTypesHoros = new GridBagConstraints();
            gbcIntervTypesHoros.weightx = 1;
            gbcIntervTypesHoros.weighty = 1;
            gbcIntervTypesHoros.fill = GridBagConstraints.BOTH;

            gbcIntervTypesHoros.gridx = 0;
            gbcIntervTypesHoros.gridy = 0;
            layoutIntervTypesHoros.setConstraints(this._panGenericTourHoros, gbcIntervTypesHoros);
            this._panIntervTypesHoros.add(this._panGenericTourHoros);
        }
        else {
            // Set to normal data
            this._panGenericTourHoros.resetData();
        }
        // Pack the dialog box
        this.pack();
        this.repaint();
        
        // Leaving the repair layout moves the dialog back down by 100 pixels. The same y-100>0
        // test guards it, so a dialog near the top edge is not moved in either direction.
        if(this._isRepairBefore){
            // The double coordinate is truncated to int. For example, y = 240.0 becomes 240, and
            // the dialog is then set at 340.
            int y = (new Double(getLocation().getY())).intValue();
            if(y-100>0){    
                setLocation((new Double(getLocation().getX())).intValue(),y+100);
            }            
        }
        
        // Cleared so that a following repair switch applies its upward shift again.
        this._isRepairBefore = false;
        
    }

    /**
     * Init the UI and different listeners and action for a normal tour.<br>
     */
    private void initForNormalType() {
        // Disable button validate (if exists)
        if (this._tourAction == ACTION_CREATION) {
            setEnabledOkButton(false);
        }

        // Set no input modif flag
        this._flagInputModif = false;

        // Normal tour horos chooser
        if (this._panNormalTourHoros == null) {
            // The previous horos panel is cleared before the normal one is added at grid cell 0,0.
            this._panIntervTypesHoros.removeAll();
            if (this._tourToDisplay == null) {
                this._panNormalTourHoros = new NormalTourHorosPanel(this, this._dbData, this._tourAction, this._bundle);
            }
            else {
                this._panNormalTourHoros = new NormalTourHorosPanel(this, this._dbData, this._tourAction,
                                this._tourToDisplay, this._bundle);
            }

            // Remove components for repair tour and generic tour if exists
            if (this._panRepairTourHoros != null) {
                this._panRepairTourHoros.removeTourNameComponents(this._panNameAndModel);
            }
            this._panRepairTourHoros = null;
            
            if (this._panGenericTourHoros != null) {
                this._panGenericTourHoros.removeTourNameComponents(this._panNameAndModel);
            }            
            this._panGenericTourHoros = null;

            // Add normal tour name components to take account of the new changes
            this._panNormalTourHoros.addTourNameComponents(this._panNameAndModel);

            this._txtTourName = this._panNormalTourHoros.getTxtTourName();

            // Add listeners to the normal tour components
            if (this._tourAction != ACTION_DISPLAY) {
                this._txtTourName.getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(final DocumentEvent e) {                          
                        // For a normal tour, any insertion enables validation without checking the
                        // name length. Removals leave the button and the flag unchanged.
                        setEnabledOkButton(true);                            
                        TourCreationDialog.this._flagInputModif = true;
                    }

                    public void removeUpdate(final DocumentEvent e) {  
                    }

                    public void changedUpdate(final DocumentEvent e) {
                    }
                });
            }
            // Put panel for horos in this panel
            GridBagLayout layoutIntervTypesHoros = (GridBagLayout) this._panIntervTypesHoros.getLayout();

            GridBagConstraints gbcIntervTypesHoros = new GridBagConstraints();
            gbcIntervTypesHoros.weightx = 1;
            gbcIntervTypesHoros.weighty = 1;
            gbcIntervTypesHoros.fill = GridBagConstraints.BOTH;

            gbcIntervTypesHoros.gridx = 0;
            gbcIntervTypesHoros.gridy = 0;
            layoutIntervTypesHoros.setConstraints(this._panNormalTourHoros, gbcIntervTypesHoros);
            this._panIntervTypesHoros.add(this._panNormalTourHoros);
        }
        else {
            // Set to normal data
            this._panNormalTourHoros.resetData();
        }
        // Pack the dialog box
        this.pack();
        this.repaint();
        
        if(this._isRepairBefore){
            int y = (new Double(getLocation().getY())).intValue();
            if(y-100>0){    
                setLocation((new Double(getLocation().getX())).intValue(),y+100);
            }            
        }
        
        this._isRepairBefore = false;
    }


    /**
     * Init the UI and different listeners and action for a repair tour.<br>
     */
    private void initForRepairType() {
        // Disable button validate (if exists)
        if (this._tourAction == ACTION_CREATION) {
            setEnabledOkButton(false);
        }

        // Set no input modif flag
        this._flagInputModif = false;

        // Repair tour horos chooser
        if (this._panRepairTourHoros == null) {
            // The previous horos panel is cleared before the repair one is added at grid cell 0,0.
            this._panIntervTypesHoros.removeAll();
            // A tour to display exists only in modification and display mode. In creation the
            // panel is built empty.
            if (this._tourToDisplay == null) {
                this._panRepairTourHoros = new RepairTourHorosPanel(this, this._dbData, this._tourAction, this._bundle);
            }
            else {
                this._panRepairTourHoros = new RepairTourHorosPanel(this, this._dbData, this._tourAction,
                                this._tourToDisplay, this._bundle);

                // A displayed repair tour that refers to horos or intervention types no longer
                // known counts as already modified. Validate is enabled so that the cleaned-up
                // tour can be saved.
                if (this._panRepairTourHoros.isFoundHoroNotInDb() || this._panRepairTourHoros.isUnknownInterventionTypes()) {
                    // We have intervention types or horos missing
                    this._flagInputModif = true;
                    // Enable the button validate because it means we has modified 
                    // At least one tgHoro or a tour name
                    setEnabledOkButton(true);
                }
            }

            // Remove components for normal tour and generic tour if exists
            if (this._panNormalTourHoros != null) {
                this._panNormalTourHoros.removeTourNameComponents(this._panNameAndModel);
            }
            this._panNormalTourHoros = null;
            
            if (this._panGenericTourHoros != null) {
                this._panGenericTourHoros.removeTourNameComponents(this._panNameAndModel);
            }
            this._panGenericTourHoros = null;

            // Add repair tour components to take account of the new changes
            this._panRepairTourHoros.addTourNameComponents(this._panNameAndModel);

            // Get the tour name field of the repair tour
            this._txtTourName = this._panRepairTourHoros.getTxtTourName();

            // Add listeners to the repair tour within horos types component
            if (this._tourAction != ACTION_DISPLAY) {
                // Models for the horos chooser lists
                final IntervTypeHoroListModel tgListModel = this._panRepairTourHoros.getTgModelHoros();
                tgListModel.addListDataListener(new ListDataListener() {
                    public void intervalAdded(final ListDataEvent e) {
                        // An added horo enables validation as soon as the name has at least two
                        // characters.
                        if ((TourCreationDialog.this._txtTourName.getText().length() > 1)) {
                            setEnabledOkButton(true);
                        }
                        else {
                            setEnabledOkButton(false);
                        }
                        TourCreationDialog.this._flagInputModif = true;
                    }

                    public void intervalRemoved(final ListDataEvent e) {
                        // After a removal, the list must still hold at least one horo and the name
                        // must have at least two characters.
                        if ((tgListModel.getSize() > 0) && (TourCreationDialog.this._txtTourName.getText().length() > 1)) {
                            setEnabledOkButton(true);
                        }
                        else {
                            setEnabledOkButton(false);
                        }
                        TourCreationDialog.this._flagInputModif = true;
                    }

                    public void contentsChanged(final ListDataEvent e) {
                    }
                });

                this._txtTourName.getDocument().addDocumentListener(new DocumentListener() {

                    public void changedUpdate(final DocumentEvent e) {
                    }

                    public void insertUpdate(final DocumentEvent e) {
                        // Both name and horo list are checked on every edit. For example, the name
                        // "AB" with an empty list keeps the button disabled.
                        if ((TourCreationDialog.this._txtTourName.getText().length() > 1) && (tgListModel.getSize() > 0)) {
                            setEnabledOkButton(true);
                        }
                        else {
                            setEnabledOkButton(false);
                        }
                        TourCreationDialog.this._flagInputModif = true;
                    }

                    public void removeUpdate(final DocumentEvent e) {
                        if ((TourCreationDialog.this._txtTourName.getText().length() > 1) && (tgListModel.getSize() > 0)) {
                            setEnabledOkButton(true);
                        }
                        else {
                            setEnabledOkButton(false);
                        }
                        TourCreationDialog.this._flagInputModif = true;
                    }

                });

            }
            // Put panel for horos in this panel
            GridBagLayout layoutIntervTypesHoros = (GridBagLayout) this._panIntervTypesHoros.getLayout();

            GridBagConstraints gbcIntervTypesHoros = new GridBagConstraints();
            gbcIntervTypesHoros.weightx = 1;
            gbcIntervTypesHoros.weighty = 1;
            gbcIntervTypesHoros.fill = GridBagConstraints.BOTH;

            gbcIntervTypesHoros.gridx = 0;
            gbcIntervTypesHoros.gridy = 0;
            layoutIntervTypesHoros.setConstraints(this._panRepairTourHoros, gbcIntervTypesHoros);
            this._panIntervTypesHoros.add(this._panRepairTourHoros);
        }
        else {
            // Set to normal data
            this._panRepairTourHoros.resetData();
        }

        // Pack the dialog box
        this.pack();
        this.repaint();

        // Showing the repair panel moves the dialog 100 pixels up, but only when its top is more
        // than 100 pixels below the screen top. _isRepairBefore records that the shift was
        // applied.
        if(!this._isRepairBefore){
            int y = (new Double(getLocation().getY())).intValue();
            if(y-100>0){    
                setLocation((new Double(getLocation().getX())).intValue(),y-100);
            }            
        }

        // Set after the shift so that a repeated repair init, for example from resetInputData,
        // does not move the dialog up a second time.
        this._isRepairBefore = true;
        
    }


    /**
     * Add the tour in the table corresponding to the selected horos.<br>
     * If case of a NORMAL tour, we can only have one intervention, in the case of REPAIR tour, we can have several
     * intervention associated to their selected horos.
     * 
     * @return <code>true</code> if the window can be closed, <code>false</code> otherwise.
     */
    private boolean addTour() {
        boolean closeWindow = false;
        String tourName = "";
        // The name is read from whichever horos panel exists. Only one is non-null at a time,
        // because each init method nulls the other two.
        if (this._panRepairTourHoros != null) {
            tourName = this._panRepairTourHoros.getTxtTourName().getText();
        }
        else if (this._panNormalTourHoros != null) {
            tourName = this._panNormalTourHoros.getTxtTourName().getText();
        }
        else if (this._panGenericTourHoros != null) {
            tourName = this._panGenericTourHoros.getTxtTourName().getText();
        }


        // Test that the tour name is correct
        if (tourName.equals("")) {
            JOptionPane.showMessageDialog(this.getContentPane(), "Nom de tournée incorrect.", this.getTitle(),
                            JOptionPane.ERROR_MESSAGE);
        }
        else {
            Tour tourToAdd = this._tourMgr.getTour(tourName);
            // Test that the tour's name doesn't already exists
            if ((tourToAdd != null)
                            && ((tourToAdd == null) || (this._tourAction != ACTION_MODIFICATION) || (!tourName
                                            .equals(this._tourToDisplay.getName())))) {
                JOptionPane.showMessageDialog(this.getContentPane(), getBundleMsg("tour_name_already_exists"),
                                this.getTitle(), JOptionPane.ERROR_MESSAGE);
            }
            else {
                // We have a correct tour name

                // Test that the validity dates are correct
                if (testTourValidityDate()) {
                    // Test that we selected at least one horo
                    Map<String, List<Long>> mapIntervTypeWithHoros = null;

                    // If the type is none of 1, 2 or 4, the map stays null and addTour returns
                    // false without any message.
                    if (this._tourType == Tour.TT_NORMAL) {
                        mapIntervTypeWithHoros = this._panNormalTourHoros.getMapIntervTypesWithHoros();
                    }
                    else if (this._tourType == Tour.TT_REPAIR) {
                        mapIntervTypeWithHoros = this._panRepairTourHoros.getMapIntervTypesWithHoros();
                    }
                    else if (this._tourType == Tour.TT_GENERIC) {
                        mapIntervTypeWithHoros = this._panGenericTourHoros.getMapIntervTypesWithHoros();
                    }

                    if (mapIntervTypeWithHoros != null) {
                        // At least one entry is required. An empty map shows "no_tgHoro_selected"
                        // and keeps the dialog open.
                        if (mapIntervTypeWithHoros.size() > 0) {
                            // Delete tour and take into account that we can not suppress the tour, then we must not add
                            // it
                            if (this._tourAction == ACTION_MODIFICATION) {
                                // A modification is done as delete-then-add. If the old tour
                                // cannot be deleted, nothing is added and true is returned, so the
                                // caller closes the dialog. The user is told through UserLogger
                                // instead.
                                if (!(deleteTour(this._tourToDisplay))) {
                                    return true;
                                }
                            }

                            // Get model
                            String model = (String) this._cbModelsDevices.getSelectedItem();

                            // Add tour
                            if (this._tourType == Tour.TT_NORMAL) {
                                // NORMAL tour
                                // We take the first map entry
                                Iterator<Map.Entry<String, List<Long>>> it = mapIntervTypeWithHoros.entrySet()
                                                .iterator();
                                // next() is safe here because the map was checked to be non-empty.
                                // Only the first entry is used for normal and generic tours; any
                                // further entries are ignored.
                                Map.Entry<String, List<Long>> first = it.next();

                                // Create normal tour
                                Intervention interv = InterventionManager.getIntervention(first.getKey());

                                List<Long> horos = first.getValue();

                                closeWindow = createNormalTour(tourName, interv, horos, model);

                            }
                            else if (this._tourType == Tour.TT_REPAIR) {
                                // REPAIR Tour
                                // Create repair tour
                                closeWindow = createRepairTour(tourName, mapIntervTypeWithHoros, model);
                            }
                            else if (this._tourType == Tour.TT_GENERIC) {
                                // GENERIC Tour
                                // We take the first map entry
                                Iterator<Map.Entry<String, List<Long>>> it = mapIntervTypeWithHoros.entrySet()
                                                .iterator();
                                // A generic tour uses only the first intervention type, and its
                                // selected horos are not passed on.
                                Map.Entry<String, List<Long>> first = it.next();

                                // Create generic tour
                                Intervention interv = InterventionManager.getIntervention(first.getKey());

                                closeWindow = createGenericTour(tourName, interv, model);
                            }
                            else {
                                // Unknown tour type, this should never happen !
                                _log.severe("Type de tournée inconnu dans TourCreationDialog addTour, tournée : "
                                                + this._tourToDisplay);
                            }

                        }
                        else {
                            // We have not selected at least one horo

                            // Error must be top of all => create dialog box
                            JOptionPane.showMessageDialog(this.getContentPane(), getBundleMsg("no_tgHoro_selected"),
                                            getTitle(), JOptionPane.ERROR_MESSAGE);

                        }
                    }
                }
            }
        }
        // Return result to know if we can close this window
        return closeWindow;
    }

    /**
     * Delete a tour, and take into account that we can not suppress the tour
     * 
     * @param tour Tour to delete.
     * @return <code>true</code> if the tour was deleted, <code>false</code> otherwise.
     */
    private boolean deleteTour(final Tour tour) {
        try {
            this._tourMgr.deleteTour(tour);
            return true;
        }
        catch (TourMgr.TourMgrException tme) {
            // Error in modification
            _log.log(Level.SEVERE, "Cannot delete the tour : " + tour, tme);
            // Error message to user
            UserLogger.LOGGER.userError("La tournée " + tour.getName() + " n'a pas pu être supprimée");
            return false;
        }
    }

    /**
     * Tell the user a tour could not be added. In modification the original tour is already
     * deleted, so the dialog goes on as a creation and the edited tour can be saved again.
     * 
     * @param tour Tour that could not be added.
     */
    private void reportAddFailure(final Tour tour) {
        UserLogger.LOGGER.userError("La tournée " + tour.getName() + " n'a pas pu être ajoutée");
        this._tourAction = ACTION_CREATION;
    }

    /**
     * Tell whether a radio button is the one of the active tour type.
     * 
     * @param rb Radio button to test.
     * @return <code>true</code> if the button matches the active tour type.
     */
    private boolean isCurrentTypeButton(final JRadioButton rb) {
        String key = (this._tourType == Tour.TT_REPAIR) ? "repair_tour" : ((this._tourType == Tour.TT_GENERIC) ? "generic_tour" : "normal_tour");
        return getBundleMsg(key).equals(rb.getText());
    }

    /**
     * Create a NORMAL tour.<br>
     * 
     * @param tourName Name of the tour.
     * @param interv Intervention of the tour.
     * @param horosList List of horos for this tour.
     * @param model Device model of this tour.
     * @return <code>true</code> if the window can be closed, <code>false</code> if no horo is given or
     *         the tour cannot be added.
     */
    private boolean createNormalTour(final String tourName, final Intervention interv, final List horosList,
                    final String model) {

        boolean closeWindow = false;
        Tour tourToAdd = null;
        InterventionGroup intervTypeGroup = new InterventionGroup(interv);
        // A null or empty horo list shows "sector_with_noHoro" and returns false, so the dialog
        // stays open.
        if ((horosList != null) && (horosList.size() > 0)) {
            // Update horos array for the intervention's type
            intervTypeGroup.setHorosArray((Long[]) horosList.toArray(new Long[horosList.size()]));

            // Create the tour
            tourToAdd = new TourNormal(tourName, _panNormalTourHoros.getCurrentSector(), intervTypeGroup, model, this._startValidityDate,
                            this._endValidityDate);
            // Set before the add attempt. A TourMgrException keeps the window open.
            closeWindow = true;

            // Add the tour
            if (tourToAdd != null) {
                try {
                    this._tourMgr.addTour(tourToAdd);
                }
                catch (TourMgr.TourMgrException tme) {
                    _log.log(Level.SEVERE, "Cannot add the tour : " + tourToAdd, tme);
                    // An add failure returns false, so the user is kept in the dialog.
                    reportAddFailure(tourToAdd);
                    closeWindow = false;
                }
            }

        }
        else {
            // Error must be top of all => create dialog box
            JOptionPane.showMessageDialog(this.getContentPane(), getBundleMsg("sector_with_noHoro"), getTitle(),
                            JOptionPane.ERROR_MESSAGE);
        }
        return closeWindow;
    }

    /**
     * Create a REPAIR tour.<br>
     * 
     * @param tourName Name of the tour.
     * @param intervTypeWithHoros Map of the intervention types with their horos.
     * @param model Device model of this tour.
     * @return <code>true</code> if the window can be closed.
     */
    private boolean createRepairTour(final String tourName, final Map intervTypeWithHoros, final String model) {
        boolean closeWindow = false;

        Tour tourToAdd = null;
        Intervention interv = null;
        List<Long> horos = null;

        // Create an array of intervention group and populate it with all the intervention types and horos
        InterventionGroup[] arrIntervTypeGroup = new InterventionGroup[intervTypeWithHoros.size()];

        Iterator intervHoroIter = intervTypeWithHoros.entrySet().iterator();

        int j = 0;
        while (intervHoroIter.hasNext()) {
            // Get interv type with its horos
            Map.Entry intervHoro = (Map.Entry) intervHoroIter.next();
            interv = InterventionManager.getIntervention((String) intervHoro.getKey());
            horos = (List) intervHoro.getValue();

            // Create group of intervention types only with one intervention type
            InterventionGroup group = new InterventionGroup(interv);
            // Update horos array
            group.setHorosArray((horos.toArray(new Long[horos.size()])));

            // Add the interventiongGroup in the interventionGroup table
            arrIntervTypeGroup[j++] = group;
        }

        // Create the tour
        tourToAdd = new TourRepair(tourName, arrIntervTypeGroup, model, this._startValidityDate,
                        this._endValidityDate);
        // Same rule as a normal tour: the window stays open if addTour throws.
        closeWindow = true;

        // Add the tour
        if (tourToAdd != null) {
            try {
                this._tourMgr.addTour(tourToAdd);
            }
            catch (TourMgr.TourMgrException tme) {
                _log.log(Level.SEVERE, "Cannot add the tour : " + tourToAdd, tme);
                reportAddFailure(tourToAdd);
                closeWindow = false;
            }
        }

        return closeWindow;
    }
    
    /**
     * Create a GENERIC tour.<br>
     * 
     * @param tourName Name of the tour.
     * @param interv Intervention of the tour.
     * @param model Device model of this tour.
     * @return <code>true</code> if the window can be closed.
     */
    private boolean createGenericTour(final String tourName, final Intervention interv, final String model) {

        boolean closeWindow = false;
        Tour tourToAdd = null;
        InterventionGroup intervTypeGroup = new InterventionGroup(interv);
        
        // Update horos array with generic horo
        Long[] genHoro = {Horo.FINATO_HORO_GENERIC };
        intervTypeGroup.setHorosArray(genHoro);
        
        // Create the tour
        tourToAdd = new TourGeneric(tourName, intervTypeGroup, model, this._startValidityDate,
                        this._endValidityDate);
        // Same rule as a normal tour: the window stays open if addTour throws.
        closeWindow = true;

        // Add the tour
        if (tourToAdd != null) {
            try {
                this._tourMgr.addTour(tourToAdd);
            }
            catch (TourMgr.TourMgrException tme) {
                _log.log(Level.SEVERE, "Cannot add the tour : " + tourToAdd, tme);
                reportAddFailure(tourToAdd);
                closeWindow = false;
            }
        }

        return closeWindow;
    }

    /**
     * Reset the input data to create another tour of the same type.
     */
    private void resetInputData() {
        setEnabledOkButton(false);

        // Reset the validity dates
        setCurrentDateToValidityDate();

        // The panel for the current type already exists, so the init call only resets its data and
        // reapplies the validate and flag state.
        if (this._tourType == Tour.TT_NORMAL) {
            initForNormalType();
        }
        else if (this._tourType == Tour.TT_REPAIR) {
            initForRepairType();
        }
        else if (this._tourType == Tour.TT_GENERIC) {
            initForGenericType();
        }

        // Cleared last, because the init methods and the date editor listeners may have set it
        // while the fields were being reset.
        this._flagInputModif = false;
    }

    /**
     * Test the tour validity date.<br>
     * The start date must be inferior to the end date.
     * 
     * @return <code>true</code> the start date is inferior to end date, <code>false</code> this condition is not
     *         verified
     */
    private boolean testTourValidityDate() {
        // The start must be strictly before the end. Equal non-null dates fail here. They also
        // fail the "greater than" test below, so they fall through to the generic "dates_invalid"
        // message.
        if ((this._startValidityDate != null && this._endValidityDate != null)
                        && this._startValidityDate.compareTo(this._endValidityDate) < 0) {
            // Valid dates, treat the case
            return true;
        }

        // Null dates here come from getDateToAddTour, which stores null when an editor holds an
        // invalid date.
        String mess;
        // The validity of the dates is not correct, we must modify it
        if (this._startValidityDate != null && this._endValidityDate != null
                        && this._startValidityDate.compareTo(this._endValidityDate) > 0) {
            // Start date is superior to end date
            mess = getBundleMsg("startDate_superior_endDate");
        }
        // Start date OK and End date invalid
        else if (this._startValidityDate != null && this._endValidityDate == null) {
            // A non-null start with a null end means only the end editor was invalid.
            mess = getBundleMsg("endDate_invalid");
        }
        else if (this._startValidityDate == null && this._endValidityDate != null) {
            mess = getBundleMsg("startDate_invalid");
        }
        else {
            // Reached when both dates are null or when the dates are equal.
            mess = getBundleMsg("dates_invalid");
        }
        JOptionPane.showMessageDialog(this.getContentPane(), mess, this.getTitle(), JOptionPane.ERROR_MESSAGE);

        return false;
    }


    /**
     * Exit from this dialog.<br>
     * Override the close method.
     */
    private void exit() {
        // The flag is set by the field listeners and by edits in the date editors.
        if (this._flagInputModif) {
            // We want to leave, we have modified something !
            int res = JOptionPane.YES_OPTION;
            // Without a question, res stays YES_OPTION, so a flagged display dialog is hidden
            // by this call.
            if (this._tourAction == ACTION_CREATION) {
                res = JOptionPane.showConfirmDialog(this.getContentPane(), getBundleMsg("ask_creation_cancel"),
                                this.getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            }
            else if (this._tourAction == ACTION_MODIFICATION) {
                res = JOptionPane.showConfirmDialog(this.getContentPane(), getBundleMsg("ask_modification_cancel"),
                                this.getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            }

            // Only an explicit YES closes the dialog. NO or closing the confirmation keeps it
            // open.
            if (res == JOptionPane.YES_OPTION) {
                this.setVisible(false);
            }

        }
        else {
            this.setVisible(false);
        }

    }


    /**
     * Enable or disable ok button according to the <code>enable</code> parameter.
     * 
     * @param enable <code>true</code> enable the ok button, <code>false</code> disable the ok button.
     */
    private void setEnabledOkButton(final boolean enable) {
        // Either button may be null depending on the mode, so each is checked independently.
        if (this._btnValidate != null) {
            this._btnValidate.setEnabled(enable);
        }

        if (this._btnValidateAndCreateOther != null) {
            this._btnValidateAndCreateOther.setEnabled(enable);
        }


    }

    /**
     * Returns a translatable bundle-type message for the specified key.
     * <p>
     * If <code>_bundle</code> is set to null, then the key itself is returned.
     * </p>
     * 
     * @param key bundle message key.
     * @return the translated message, or the specified key if there is no bundle.
     */
    private String getBundleMsg(String key) {
        // Without a bundle the raw key is shown. This keeps the dialog usable when the bundle
        // failed to load in the constructor.
        if (_bundle != null) {
            key = _bundle.getMessage(key);
        }
        return key;
    }


    /**
     * Main method to use for test the tour creation dialog.<br>
     * 
     * @param args Arguments.
     */
    public static void main(String[] args) {

        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e1) {
            e1.printStackTrace();
        }

        // This is a stand-alone run of the creation dialog with no parent frame.
        TourCreationDialog tourDialog = new TourCreationDialog(null);
        // Display the dialog box
        tourDialog.show();

        // Because the dialog is modal, show() blocks until the dialog is hidden, and then the JVM
        // exits.
        System.exit(0);
    }
    
}
