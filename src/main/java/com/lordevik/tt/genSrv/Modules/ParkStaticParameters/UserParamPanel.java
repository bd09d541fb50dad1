/*
 * Edits a user-parameter attribute through text fields and a date editor. initView lays out the
 * fields, applies the user's access rights and adds listeners that tell the viewer of each edit
 * and set the modified flag. view copies the attribute into the fields and keeps a snapshot of it.
 * applyChanges either writes a migration status into its field or copies every field back into the
 * attribute, and cancelChanges restores the attribute from the snapshot and shows it again.
 * cancelChanges needs view to have been called first with a non-null attribute, because the
 * snapshot is created only there.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.MaxLenTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.SizeAndCharLimitedTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.TextFieldListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.DateListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JDateAndTimeEditor;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.AttributeManager.UserParamAttr;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.FlowLayout;
import java.sql.Timestamp;

import javax.swing.Icon;
import javax.swing.JTextField;

/**
 * Panel displaying the <code>UserParamAttr</code>
 *
 */
public class UserParamPanel extends AbstractAttributePanel
{
    private static final long serialVersionUID = 8254936443331545434L;

    /** the icon of the panel */
    private Icon m_icon;
    /** the resources of this panel */
    private static final String ID_LABEL = "UserParam";
    /*
     * Migration status constants
     */
    /** NSQUARE status */
    public static final String ST_NSQUARE = "NSQUARE";
    /** NEOPS status */
    public static final String ST_NEOPS = "NEOPS";
    /** F6 status*/
    public static final String ST_FRIB6 = "FRIB6";
    /** NO status*/
    public static final String ST_NONE = "";
    /** the class of this attribute */
    private static final Class<UserParamAttr> ID_ATT_CLASS = UserParamAttr.class;

    /** internal structure */
    private UserParamAttr m_userAttribute = new UserParamAttr();
    /**
     * Leading flow layout, so the single labeled box is placed at the start of the line.
     */
    private FlowLayout m_glayout = new FlowLayout(FlowLayout.LEADING);
    private JTextField m_address = new MaxLenTextField(200);
    /**
     * At most 4 characters, restricted by the NUMERIC_VALUES option.
     */
    private JTextField m_spaceNumber =
            new SizeAndCharLimitedTextField(4, SizeAndCharLimitedTextField.NUMERIC_VALUES, true);
    private JDateAndTimeEditor m_startServiceDate = new JDateAndTimeEditor(0);
    private JTextField m_comments1 = new MaxLenTextField(200);
    private JTextField m_comments2 = new MaxLenTextField(200);
    private JTextField m_comments3 = new MaxLenTextField(200);
    private JTextField m_comments4 = new MaxLenTextField(200);
    /**
     * Ten characters is enough for every status constant above, the longest being "NSQUARE" at 7.
     */
    private JTextField m_migration = new MaxLenTextField(10);
    /**
     * Stays null until view receives a non-null attribute; cancelChanges reads it.
     */
    private UserParamAttr m_oldUserAttribute = null;

    public UserParamPanel()
    {
        super();
        // init GUI
        initComponents();
    }

    /**
     * Initializes the panel, to display the attributes in the viewer
     *
     * @param viewer
     *            AttributesViewer, the viewer
     * @param messageBundle
     *            TranslatableBundle, resources of the panel
     * @param parent
     *            PkfModuleApplet, the applet, to get access to the User's rights.
     */
    @Override
    public void initView(final AbstractAttributesViewer viewer, TranslatableBundle messageBundle, PkfModuleApplet parent)
    {
        //----- local variables
        LabeledComponentPanel userBox;
        TranslatableBundle transBundle;

        setLayout(m_glayout);

        // User panel creation
        userBox = new LabeledComponentPanel(messageBundle, "UserParam.box");

        // icon
        transBundle = messageBundle;
        // The icon is read with the same key that getLabel returns.
        m_icon = transBundle.getIcon(ID_LABEL);

        // customer fields: Address
        userBox.addField("Address", m_address);
        // Apply rights
        parent.enableWithAccess(m_address, 2);
        // customer fields: SpaceNumber
        userBox.addField("SpaceNumber", m_spaceNumber);
        // Apply rights
        parent.enableWithAccess(m_spaceNumber, 2);
        // customer fields: start service date
        userBox.addField("StartServiceDate", m_startServiceDate);
        // Apply rights
        parent.enableWithAccess(m_startServiceDate, 2);
        // customer fields: comments
        userBox.addField("Comments", m_comments1);
        // Apply rights
        parent.enableWithAccess(m_comments1, 2);
        // customer fields: comments
        userBox.addField("Comments", m_comments2);
        // Apply rights
        parent.enableWithAccess(m_comments2, 2);
        // customer fields: comments
        userBox.addField("Comments", m_comments3);
        // Apply rights
        parent.enableWithAccess(m_comments3, 2);
        // customer fields: comments
        userBox.addField("Comments", m_comments4);
        // Apply rights
        parent.enableWithAccess(m_comments4, 2);

        // The migration field is added only if access 17 is granted and the viewer is one of the
        // three device viewers. It still gets a listener, and applyChanges still writes its text
        // into the attribute when it is not shown.
        if ((parent.checkAccessFor(17)) &&
                (viewer instanceof NSquareDeviceAttributesViewer ||
                viewer instanceof F6DeviceAttributesViewer ||
                viewer instanceof F7DeviceAttributesViewer))
        {
            // customer fields: migrated or not
            userBox.addField("migration", m_migration);
            // The migration field is passed access level 0, unlike the level 2 used for the other
            // fields.
            parent.enableWithAccess(m_migration, 0);
         }

        // The panel, the box and the date editor are made transparent so the background behind
        // them shows through.
        setOpaque(false);
        userBox.setOpaque(false);
        m_startServiceDate.setOpaque(false);
        initComponents();
        // add listener to handle modification in text field.
        TextFieldListener tfListener = new TextFieldListener(new TextFieldListener.ITextFieldModifHandler() {
            @Override
            public void notifyChange()
            {
               viewer.propagateChange();
               setHasBeenModified(true);
            }
        });
        // The date editor reports changes through its own listener type, which has the same effect
        // as the text listener.
        DateListener dateListener = new MyDateListener(viewer);

        m_address.getDocument().addDocumentListener(tfListener);
        m_spaceNumber.getDocument().addDocumentListener(tfListener);
        m_startServiceDate.addDateListener(dateListener);
        m_comments1.getDocument().addDocumentListener(tfListener);
        m_comments2.getDocument().addDocumentListener(tfListener);
        m_comments3.getDocument().addDocumentListener(tfListener);
        m_comments4.getDocument().addDocumentListener(tfListener);
        m_migration.getDocument().addDocumentListener(tfListener);

        // The box is added last, after all its fields and listeners are in place.
        add(userBox);
    }

    @Override
    public String getLabel()
    {
        return ID_LABEL;
    }

    @Override
    public Class<UserParamAttr> getAttributeClass()
    {
        return ID_ATT_CLASS;
    }

    @Override
    public IAttributes getAttribute()
    {
        return m_userAttribute;
    }

    @Override
    public void view(final IAttributes att)
    {
        // A null argument keeps the current attribute, shows it again and takes no new snapshot.
        if (att != null)
        {
            // store data
            m_userAttribute = (UserParamAttr) att;
            // Store old value
            storeAttribute();
        }

        //----- view data
        m_address.setText((m_userAttribute.getAddress() != null) ? m_userAttribute.getAddress() : "");
        // A space number of -1 is shown as "0". After applyChanges that field gives 0, not -1;
        // only an empty field gives -1.
        m_spaceNumber.setText(((m_userAttribute.getSpaceNumber() != -1) ? ("" +
                m_userAttribute.getSpaceNumber()) : "0"));
        m_startServiceDate.setDate(m_userAttribute.getStartServiceDate());
        m_comments1.setText((m_userAttribute.getComments1() != null) ? m_userAttribute.getComments1() : "");
        m_comments2.setText((m_userAttribute.getComments2() != null) ? m_userAttribute.getComments2() : "");
        m_comments3.setText((m_userAttribute.getComments3() != null) ? m_userAttribute.getComments3() : "");
        m_comments4.setText((m_userAttribute.getComments4() != null) ? m_userAttribute.getComments4() : "");
        m_migration.setText((m_userAttribute.getMigration() != null) ? m_userAttribute.getMigration() : "");

        // Each setText above fires the document listener and sets the modified flag, so the flag
        // is cleared only after all fields are filled.
        setHasBeenModified(false);
    }

    /**
     * Store the current Data to restore it, in case of Cancel Action
     */
    private void storeAttribute()
    {
        // A new attribute is filled from every getter, including id, latitude and longitude, which
        // have no field on this panel, so cancelChanges can restore them too.
        m_oldUserAttribute = new UserParamAttr();
        m_oldUserAttribute.setAddress(m_userAttribute.getAddress());
        m_oldUserAttribute.setComments1(m_userAttribute.getComments1());
        m_oldUserAttribute.setComments2(m_userAttribute.getComments2());
        m_oldUserAttribute.setComments3(m_userAttribute.getComments3());
        m_oldUserAttribute.setComments4(m_userAttribute.getComments4());
        m_oldUserAttribute.setMigration(m_userAttribute.getMigration());
        m_oldUserAttribute.setId(m_userAttribute.getId());
        m_oldUserAttribute.setLatitude(m_userAttribute.getLatitude());
        m_oldUserAttribute.setLongitude(m_userAttribute.getLongitude());
        m_oldUserAttribute.setSpaceNumber(m_userAttribute.getSpaceNumber());
        m_oldUserAttribute.setStartServiceDate(m_userAttribute.getStartServiceDate());
    }

    /**
     * Check value before applying
     *
     * @return <code>true</code> as nothing to check
     */
    @Override
    public boolean checkInputChanges()
    {
        // no checking
        return true;
    }

    /**
     * Apply the change:
     * - migration or not
     */
    @Override
    public boolean applyChanges(String actionId)
    {
        // A migration action only changes the migration text. That edit fires the listener and
        // marks the panel modified, but the attribute's own migration value is written only by a
        // later action with any other id.
        if ("migrationneops".equals(actionId))
        {
            m_migration.setText(ST_NEOPS);
        }
        else if ("migrationnsquare".equals(actionId))
        {
            m_migration.setText(ST_NSQUARE);
        }
        else if("migrationfrib6".equals(actionId)){
            m_migration.setText(ST_FRIB6);
        }
        else if ("nomigration".equals(actionId))
        {
            m_migration.setText(ST_NONE);
        }
        else
        {
            m_userAttribute.setAddress(m_address.getText());
            // Empty text maps to -1, and any other text is parsed, so "12" gives 12.
            m_userAttribute.setSpaceNumber(m_spaceNumber.getText().length() != 0 ? Integer.valueOf(
                    m_spaceNumber.getText()).intValue() : -1);
            // If the date is invalid, the action is paused and the start date keeps its old value,
            // while the remaining fields are still copied.
            try
            {
                m_userAttribute.setStartServiceDate(new Timestamp(m_startServiceDate.getDate().getTime()));
            }
            catch (InvalidDateException e)
            {
                WaitingActionController.pause(actionId);
                ApplicationContext.debug(1L,
                        "Warning: Invalid Start Date: date is not modified!");
            }
            m_userAttribute.setComments1(m_comments1.getText());
            m_userAttribute.setComments2(m_comments2.getText());
            m_userAttribute.setComments3(m_comments3.getText());
            m_userAttribute.setComments4(m_comments4.getText());
            m_userAttribute.setMigration(m_migration.getText());
        }
        // Returns false for every action id.
        return false;
    }

    /**
     * Cancel change
     */
    @Override
    public void cancelChanges()
    {
        // Every snapshot field is copied back into the same attribute object instead of swapping
        // objects, so getAttribute still returns the instance the panel received.
        m_userAttribute.setAddress(m_oldUserAttribute.getAddress());
        m_userAttribute.setComments1(m_oldUserAttribute.getComments1());
        m_userAttribute.setComments2(m_oldUserAttribute.getComments2());
        m_userAttribute.setComments3(m_oldUserAttribute.getComments3());
        m_userAttribute.setComments4(m_oldUserAttribute.getComments4());
        m_userAttribute.setMigration(m_oldUserAttribute.getMigration());
        m_userAttribute.setId(m_oldUserAttribute.getId());
        m_userAttribute.setLatitude(m_oldUserAttribute.getLatitude());
        m_userAttribute.setLongitude(m_oldUserAttribute.getLongitude());
        m_userAttribute.setSpaceNumber(m_oldUserAttribute.getSpaceNumber());
        m_userAttribute.setStartServiceDate(m_oldUserAttribute.getStartServiceDate());
        // view shows the restored values, takes a new snapshot of them and clears the modified
        // flag.
        this.view(m_userAttribute);
    }

    /**
     * Initializes the form; currently nothing to do.
     */
    private void initComponents()
    {
    }

    /**
     * Returns the icon of the panel
     *
     */
    @Override
    public Icon getIcon()
    {
        return m_icon;
    }

    /**
     * Bound to the viewer given in initView; each date change notifies that viewer and marks this
     * panel as modified.
     */
    private class MyDateListener implements DateListener
    {
        private AbstractAttributesViewer m_viewer;

        protected MyDateListener(AbstractAttributesViewer viewer)
        {
            m_viewer = viewer;
        }

        /**
         * Called when the date has changed.
         *
         */
        @Override
        public void dateChanged()
        {
            // Notifies the viewer first and then sets the flag, in the same order as the text
            // listener.
            m_viewer.propagateChange();
            setHasBeenModified(true);
        }
    }
}
