package com.lordevik.tt.genSrv.Modules.Parameters;

import com.lordevik.tt.genSrv.Components.ComponentPanel.HeaderComponentPanel;
import com.lordevik.tt.genSrv.Components.DbUtilities.DbCollection;
import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.InputFields.IInputField;
import com.lordevik.tt.genSrv.Components.InputFields.IMultipleInputField;
import com.lordevik.tt.genSrv.Components.InputFields.IMultipleInputHost;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Modules.Parameters.ParamRepository.Assign;
import com.lordevik.tt.genSrv.Modules.Parameters.ParamRepository.Params;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * ParameterModule module. It manages the display. If a device is selected a
 * <CODE>ParameterModule</CODE> should retrieve his data in database and refresh his components. If a
 * change in database is required by the user a <CODE>ParameterModule</CODE> should save all his
 * components.
 * 
 * 
 */
public abstract class ParameterModule extends ModuleApplet implements IMultipleInputHost {
    public static final String ID_IMG_MODULE = "imgModule";

    private static final String MSGID_FIELDERROR = "msgFieldError"; //$NON-NLS-1$

    private static final String MSGID_COHERROR = "msgCoherenceError"; //$NON-NLS-1$

    private static final String BLANK = " "; //$NON-NLS-1$

    public ParameterModule() {
    }

    /**
     * Sets the static info used to display the selection state of the Main
     * param.
     * 
     * @param txtCurrent
     *            the text displayed when displaying current parameters
     * @param txtFututre
     *            the text displayed when displaying future parameters
     */
    public static void initCurrentFutureLabel(String txtCurrent, String txtFututre) {
        g_strFuture = txtFututre;
        g_strCurrent = txtCurrent;
    }

    /**
     * Create all the components for the module. The header is created (with the
     * module icon, the title, the label of selected devices, the current/future
     * state and the edit status), followed by the content panel.
     * 
     * @see ModuleApplet#init(Parameters)
     */
    public void init(Parameters parent) {
        super.init(parent);
        // Properties are looked up under this module's name, e.g. "<name>.ignore" in bind.
        m_propertyReader = new PropertyReader(parent.getPropertyReader(), getName());

        m_strLabel = getMessage("tabLabel"); //$NON-NLS-1$
        setLayout(new BorderLayout());
        // Setup the header
        Icon img = getImage(ID_IMG_MODULE);
        HeaderComponentPanel headerPan = new HeaderComponentPanel(img, BoxLayout.Y_AXIS, 2, 5);
        headerPan.add(translate(new JLabel("msgTitle"))); //$NON-NLS-1$
        headerPan.add(m_lblSelected);
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
        p.add(m_lblwhen);
        p.add(m_lblEdit);
        headerPan.add(p);
        m_strHdrNonEditable = getMessage("msgHdrNoEdit"); //$NON-NLS-1$

        add("North", headerPan); //$NON-NLS-1$
        // Create the content panel and add it to layout
        m_contentPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        add("Center", m_contentPanel); //$NON-NLS-1$
    }

    /**
     * Set the number of lines used to display dialog components. note that a
     * FlowLayout is used for these lines.
     * 
     * @param iNbLines
     *            the number of lines required
     */
    protected void setLines(int iNbLines) {
        FlowLayout fl = new FlowLayout(FlowLayout.LEFT);

        // Replaces any earlier lines; showLines adds every line in m_lines, so components must be
        // added to lines from this array.
        m_lines = new JPanel[iNbLines];

        for (int i = 0; i < iNbLines; i++) {
            m_lines[i] = new JPanel(fl);
        }
    }

    /**
     * Adds the given component to the line. The FlowLayout handles its
     * placement.
     * 
     * @param iLine
     *            the line to add the component to (starting at 0)
     * @param c
     *            the component to add
     * 
     * @see #setLines
     */
    protected void addLine(int iLine, Component c) {
        // iLine must be below the count given to setLines, or an ArrayIndexOutOfBoundsException is
        // thrown; before setLines, m_lines is null.
        m_lines[iLine].add(c);
    }

    /**
     * Retrieves the given line.
     * 
     * @param iLine
     *            the line requested (starting at 0)
     * @return the requested line
     */
    protected JPanel getLine(int iLine) {
        return m_lines[iLine];
    }

    /**
     * Shows all the lines on the module screen.
     */
    protected void showLines() {
        // add the lines on a BoxLayout
        m_contentPanel.setLayout(new BoxLayout(m_contentPanel, BoxLayout.Y_AXIS));

        for (int i = 0; i < m_lines.length; i++) {
            m_contentPanel.add(m_lines[i]);
        }
    }

    /**
     * Defines the source table for this module.
     * 
     * @param strTable
     *            the table name
     * @throws IllegalArgumentException
     *             if the table is not found
     */
    public void setTable(String strTable) throws IllegalArgumentException {
        debug(getClass().getName() + "=>" + strTable); //$NON-NLS-1$
        try {
            // On SQLException the error is only handled and m_strTable keeps its previous value,
            // so the IllegalArgumentException in the signature is not thrown here.
            getDb().checkExists(strTable);
            m_strTable = strTable;
            debug("OK"); //$NON-NLS-1$
        } catch (SQLException ex) {
            ApplicationContext.handleException(ex);
        }
    }

    /**
     * Defines the source table for this module with one index that could be
     * added. you have to call <CODE>setTable(String strTable)</CODE> before
     * this (and do not call the other <CODE>setTable(String)</CODE>,
     * <CODE>setTable(String, String)</CODE>).
     * 
     * @param strTable
     *            the table name
     * @param strIndex
     *            the field name to be used in the query
     * @throws IllegalArgumentException
     *             if the table is not found
     * @see #setTable(String)
     */
    public void setTable(String strTable, String strIndex) throws IllegalArgumentException {
        setTable(strTable);
        try {
            // Checks against m_strTable, so if the table check failed this tests the previous
            // table, or null.
            m_colType = getDb().checkExists(m_strTable, strIndex);
            m_strIndex = strIndex;
        } catch (SQLException ex) {
            ApplicationContext.handleException(ex);
        }
    }

    /**
     * Binds the given component with a database field. The component is added
     * to a list to help handling between devices. The component is linked to
     * the database using the <I>name</I> property.
     * 
     * @param component
     *            the database display component to add
     * @param strName
     *            the field name in the database
     * @throws IllegalArgumentException
     *             if the field is not found in table or null
     * @see #setTable
     */
    public void bind(IInputField component, String strName) throws IllegalArgumentException {
        // Check if entry shall be ignored
        try {
            // A "<field>.ignore=true" property marks the component ignored and leaves it unbound,
            // so it is never loaded or saved; an unreadable flag falls through to a normal bind.
            if (m_propertyReader.getAsBoolean(strName + ".ignore", false)) //$NON-NLS-1$
            {
                debug("Ignoring " + strName); //$NON-NLS-1$
                component.setIgnored(true);
                return;
            }
        } catch (InvalidPropertyException e) {
            // Ignore flag unreadable, bind normally
        }

        try {
            getDb().checkExists(m_strTable, strName);
            // Binding the same name twice replaces the earlier component.
            m_components.put(strName, component);
        } catch (SQLException ex) {
            ApplicationContext.handleException(ex);
        }
    }

    /**
     * Binds the given component with a database field. The component is added
     * to a list to help handling between devices.
     * 
     * @param field
     *            the database display component to add
     * @param strDbId
     *            the field name in the database
     * @throws IllegalArgumentException
     *             if the field is not found in table or null
     * @see #setTable
     */
    public void multipleBind(IMultipleInputField field, String strDbId) throws IllegalArgumentException {
        // Check the name exists
        try {
            // Check the column exists
            getDb().checkExists(m_strTable, strDbId);
            // m_colType holds the type of the m_strIndex column, set by setTable(String, String),
            // and updateComponents uses it to read that column.
            m_componentsMulti.put(strDbId, field);
        } catch (SQLException ex) {
            ApplicationContext.handleException(ex);
        }
    }

    /**
     * Signals the module that a new device has been selected. The module must
     * update the defaultParameter for his components and register the device.
     * 
     * @param devices
     *            the collection of Device change, null if none are or can be
     *            selected
     * @param strDescr
     *            the description of the devices group
     * @see #setTable
     */
    public void deviceSelected(Collection devices, String strDescr) {
        m_lblSelected.setText(strDescr);
        m_devices = devices;

        updateComponents();
    }

    /**
     * Returns the Collection of selected devices.
     * 
     * @return the selected devices
     */
    public Collection getSelectedDevices() {
        return m_devices;
    }

    /**
     * Signals the module that a new state has been selected. The module updates
     * parameters accordingly.
     * 
     * @param flgFuture
     *            true if wanting to edit future configuration
     */
    public void setFuture(boolean flgFuture) {
        m_flgFuture = flgFuture;
        updateComponents();
    }

    /**
     * Signals the module that an edit is wanted. This is the opportunity to
     * check if it is possible to modify the data.
     * 
     * @return true if possible, false otherwise.
     * 
     * @see #editFinished
     * @see #editCanceled
     */
    public boolean editEntered() {
        // If no future values already exists, create them from the current ones
        m_flgFuture = true;

        boolean isEditable = true;
        Statement stmt = null;
        try {
            stmt = getDbConnection().createStatement();
            // The device list for the MINUS query is all devices in the table less those that
            // already have a future row (ISFUTURE = 1).
            String strAllDev = m_qBuild.createEquals(Params.DEVICE_ID, m_strTable);
            String strFutureDev = m_qBuild.createEquals(Params.DEVICE_ID, m_strTable, Params.IS_FUTURE,
                    Integer.valueOf(1), false);
            // MINUS is set difference in the SQL dialect this query targets; the result is the
            // devices with only current rows.
            String strNoFutureDev = strAllDev + " MINUS " + strFutureDev; //$NON-NLS-1$
            DbCollection colNoFutureDev = new DbCollection(getDb(), strNoFutureDev);
            if (!colNoFutureDev.isEmpty()) {
                debug("Copying future values"); //$NON-NLS-1$
                // Retrieval of field name, excluding the IS_FUTURE field
                String strQuery = m_qBuild.createEquals("*", m_strTable); //$NON-NLS-1$
                ResultSet res = stmt.executeQuery(strQuery);
                ResultSetMetaData metaData = res.getMetaData();
                // ISFUTURE is left out of the copied column list and appended last, so the copy is
                // written with a literal 1 in its place.
                int idxFuture = res.findColumn(Params.IS_FUTURE.getField());
                StringBuffer sbFields = new StringBuffer();
                // Each name ends with a comma so that ISFUTURE can follow directly, e.g. "A,B," +
                // "ISFUTURE" and "A,B," + "1".
                for (int col = 1; col <= metaData.getColumnCount(); col++) {
                    if (col != idxFuture) {
                        sbFields.append(metaData.getColumnName(col) + ","); //$NON-NLS-1$
                    }
                }
                // Create a first INSERT INTO SELECT statement to copy the
                // values
                StringBuffer sb = new StringBuffer("INSERT INTO " + m_strTable); //$NON-NLS-1$
                sb.append(" (" + sbFields + Params.IS_FUTURE); //$NON-NLS-1$
                sb.append(") (SELECT " + sbFields + "1 FROM " + m_strTable); //$NON-NLS-1$//$NON-NLS-2$
                m_qBuild.appendWhereClause(sb, Params.DEVICE_ID, colNoFutureDev);
                sb.append(")"); //$NON-NLS-1$

                strQuery = sb.toString();
                debug("Update: " + strQuery); //$NON-NLS-1$
                getDb().executeUpdate(strQuery);
            }

            // Now we have to check if the data is editable by asking the
            // assign table
            DbField[] testFields = { Assign.IS_EDITABLE, Assign.PARAM_ID, Assign.DEVICE_ID };
            // A PRM_ASSIGN row with ISEDITABLE = 0 for this module and any selected device makes
            // the whole selection read-only.
            Object[] testValues = { 0, this.getName(), m_devices };

            String strQuery = m_qBuild.createEquals("*", Assign.NAME, testFields, testValues, true); //$NON-NLS-1$
            ResultSet res = stmt.executeQuery(strQuery);
            if (res.next()) {
                isEditable = false;
                debug("Non editable"); //$NON-NLS-1$
            }
        } catch (SQLException e) {
            ApplicationContext.handleException(e);
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (SQLException e) {
                }
            }
        }
        // Update the components to allow editing (or not !)
        Enumeration compEnum = m_components.elements();
        while (compEnum.hasMoreElements()) {
            IInputField f = (IInputField) compEnum.nextElement();
            f.setEditable(isEditable);
            // Change flags are reset so that save writes only edits made in this session.
            f.resetChanged();
        }

        Enumeration multiEnum = m_componentsMulti.elements();
        while (multiEnum.hasMoreElements()) {
            IMultipleInputField f = (IMultipleInputField) multiEnum.nextElement();
            f.setEditable(isEditable);
            f.resetChanged();
        }

        // copying current values
        updateComponents();

        // write the editable state in header
        m_lblEdit.setText(isEditable ? BLANK : m_strHdrNonEditable);

        // m_flgFuture stays true even when editing is refused.
        return isEditable;
    }

    /**
     * Signals the module that the validation of the changed data is wanted.
     * This is the opportunity to check if the changes do not break the
     * correct behavior of the module. If the changes break the
     * consistency of the data in database, an error message should be Prompted
     * to the user with the method: <BLOCKQUOTE>
     * 
     * <PRE>
     * new PromptDialog(&quot;Incoherence&quot;, strReason, PromptDialog.MODE_OK)
     * </PRE>
     * 
     * </BLOCKQUOTE>
     * 
     * @return true if all the changes are valid, false otherwise.
     * 
     * @see #notifyIncoherentData
     */
    public boolean editValidated() {
        // checks if every data is valid
        Enumeration compEnum = m_components.elements();
        while (compEnum.hasMoreElements()) {
            IInputField f = (IInputField) compEnum.nextElement();
            // Blank fields are not validated, because save skips them as well.
            if (!f.isBlank() && !f.isValid()) {
                // 101 is passed as the prompt mode as it stands.
                PromptDialog dlg = new PromptDialog(getMessage(MSGID_FIELDERROR), f.getErrorObject(), 101);
                dlg.show();
                return false;
            }
        }

        Enumeration multiEnum = m_componentsMulti.elements();
        while (multiEnum.hasMoreElements()) {
            IMultipleInputField f = (IMultipleInputField) multiEnum.nextElement();
            if (!f.isBlank() && !f.isValid()) {
                PromptDialog dlg = new PromptDialog(getMessage(MSGID_FIELDERROR), f.getErrorObject(), 101);
                dlg.show();
                return false;
            }
        }
        return true;
    }

    /**
     * Prompts error message in case of incoherent data.
     * 
     * @param error
     *            the error message
     */
    protected void notifyIncoherentData(Object error) {
        // Displays a prompt message
        PromptDialog dlg = new PromptDialog(getMessage(MSGID_COHERROR), error, 101);
        dlg.show();
    }

    /**
     * Signals the module to save the changed values. This is the execution
     * phase. The data shall be written in database by this method.
     * 
     * @throws SQLException
     * 
     * @see #editValidated
     */
    public void save() throws SQLException {
        ArrayList fields = new ArrayList();
        ArrayList values = new ArrayList();
        // We scan all components to save the changed ones
        Enumeration keyEnum = m_components.keys();
        while (keyEnum.hasMoreElements()) {
            String strField = (String) keyEnum.nextElement();
            IInputField f = (IInputField) m_components.get(strField);
            // Take in account the blank status
            if (!f.isBlank() && f.hasChanged()) {
                fields.add(strField);
                values.add(f.getValue());
                debug(strField + " changed"); //$NON-NLS-1$
            }
        }

        if (!fields.isEmpty()) {
            // Create the save query
            DbField[] testFields = { Params.IS_FUTURE, Params.DEVICE_ID };
            // One UPDATE covers every selected device in the current state (0) or the future state
            // (1).
            Object[] testValues = { m_flgFuture ? 1 : 0, m_devices };
            String strQuery = m_qBuild.createUpdate(m_strTable, fields.toArray(), values.toArray(), testFields,
                    testValues);

            // update current table with new values
            getDb().executeNextUpdate(strQuery);
            // update PRM_ASSIGN set ISMODIFIED=1
            DbField[] testFields1 = { Assign.PARAM_ID, Assign.DEVICE_ID };
            Object[] testValues1 = { this.getName(), m_devices };

            // Marks the parameter as modified in PRM_ASSIGN for every selected device.
            String strQuery1 = m_qBuild.createUpdate(Assign.NAME, Assign.IS_MODIFIED, Integer.valueOf(1),
                    testFields1, testValues1);

            getDb().executeNextUpdate(strQuery1);
        } else {
            debug("Nothing modified for " + getName() + " - Single input field only"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // Multiple fields are saved one row per sequence number read by the last updateComponents;
        // every multiple field is written, changed or not.
        if (m_componentsMulti.size() != 0) {
            // We scan all components to save the changed ones
            ArrayList multifields = new ArrayList();

            // creation of IndexList
            Enumeration multiFieldKeys = m_componentsMulti.keys();
            while (multiFieldKeys.hasMoreElements()) {
                multifields.add(multiFieldKeys.nextElement());
            }

            Enumeration multiKeyEnum = m_componentsMulti.keys();
            // Throws NoSuchElementException if the table is empty, but the size check above rules
            // that out.
            Object strField = multiKeyEnum.nextElement();
            IMultipleInputField f = (IMultipleInputField) m_componentsMulti.get(strField);
            Enumeration seqKeys = m_seqNo.keys();

            while (seqKeys.hasMoreElements()) {
                strField = seqKeys.nextElement();
                ArrayList multivalues = new ArrayList();

                Enumeration multiKeys = m_componentsMulti.keys();
                while (multiKeys.hasMoreElements()) {
                    Object key = multiKeys.nextElement();
                    f = (IMultipleInputField) m_componentsMulti.get(key);
                    // Values are collected in the order of m_componentsMulti.keys(), the same
                    // order used to build multifields, so each column lines up with its value.
                    multivalues.add(f.getValue(strField));
                }

                DbField[] testFields = { Params.IS_FUTURE, Params.DEVICE_ID, Params.SEQNO };
                Object[] testValues = { m_flgFuture ? 1 : 0, this.m_devices, strField };

                String strQuery = m_qBuild.createUpdate(m_strTable, multifields.toArray(), multivalues.toArray(),
                        testFields, testValues);

                // update current table with new values ...
                getDb().executeNextUpdate(strQuery);

                // update PRM_ASSIGN set ISMODIFIED=1
                DbField[] testFields1 = { Assign.PARAM_ID, Assign.DEVICE_ID };
                Object[] testValues1 = { this.getName(), m_devices };

                String strQuery1 = m_qBuild.createUpdate(Assign.NAME, Assign.IS_MODIFIED, Integer.valueOf(1),
                        testFields1, testValues1);

                getDb().executeNextUpdate(strQuery1);
            }
        }
    }

    /**
     * Signals the module that the edit session is finished and an execution
     * phase will follow. The components are set as not editable, to indicate
     * that no edit is wanted (on a temporarily base due to the commit of the
     * new data).
     */
    public void editFinished() {
        // Components only become read-only; values are kept because editEntered may follow.
        editDone();
    }

    /**
     * Signals the module that current modifications has been invalidated and
     * that the module should signal the abandon to the user and reset to the
     * current values in database. In the module m_components, every component
     * must be reseted to it's current database value. A call to the method
     * <CODE>updateComponents</CODE> is sufficient.
     * 
     * @see #updateComponents
     */
    public void editCanceled() {
        editDone();
        // Reloading from the database drops the uncommitted edits.
        updateComponents();
    }

    /**
     * Common code for editFinished and editCanceled. If no editing will
     * happen further, the components should be disabled; this prevent the user
     * to modify the components values. This method should not reset any data in
     * the components, because a call can be made to editEntered, where values
     * should not be destroyed.
     * 
     * @see #editFinished
     * @see #editCanceled
     */
    private void editDone() {
        // Sets all the components as not editable
        Enumeration compEnum = m_components.elements();
        while (compEnum.hasMoreElements()) {
            IInputField f = (IInputField) compEnum.nextElement();
            f.setEditable(false);
        }

        Enumeration multiEnum = m_componentsMulti.elements();
        while (multiEnum.hasMoreElements()) {
            IMultipleInputField f = (IMultipleInputField) multiEnum.nextElement();
            f.setEditable(false);
        }
        m_lblEdit.setText(BLANK);
    }

    /**
     * Refreshes Components with their current values using information from the
     * parameter table. Any previous uncommitted modification should be lost.
     */
    protected void updateComponents() {
        int j;

        this.debug("updateComponents"); //$NON-NLS-1$

        if (m_flgFuture) {
            m_lblwhen.setText(g_strFuture);
        } else {
            m_lblwhen.setText(g_strCurrent);
        }

        if (m_devices != null) // a device is selected
        {
            try {
                // Sets the query
                DbField[] testFields = { Params.IS_FUTURE, Params.DEVICE_ID };
                // 1 selects the future rows and 0 the current rows.
                Object[] testValues = { m_flgFuture ? 1 : 0, m_devices };

                String strQuery = m_qBuild.createEquals("*", m_strTable, testFields, testValues, false); //$NON-NLS-1$
                Statement stmt = getDbConnection().createStatement();
                // Uses the order of m_components.elements(); the filling and applying loops rely
                // on this order being the same between walks of an unchanged table.
                m_record = stmt.executeQuery(strQuery);
                // to gather the common data between the selected devices.
                Object[] commonValue = new Object[m_components.size()];

                // Update all components with retrieved data
                int i = 0;
                while (m_record.next()) {
                    j = 0;
                    Enumeration compEnum = m_components.elements();
                    while (compEnum.hasMoreElements()) {
                        IInputField f = (IInputField) compEnum.nextElement();
                        // update the common value array with the one
                        // from the component
                        if (i == 0) {
                            commonValue[j] = f.interpretValue(m_record);
                        } else {
                            Object obj = f.interpretValue(m_record);
                            // A null on a later record also clears the slot, so a value missing on
                            // any device leaves the field blank.
                            if (obj == null || !obj.equals(commonValue[j])) {
                                commonValue[j] = null;
                            }
                        }
                        j++;
                    }
                    i++;
                }

                // Resets the content of the components with the common value;
                // a single device without value gets the default value.
                j = 0;
                Enumeration compEnum = m_components.elements();
                while (compEnum.hasMoreElements()) {
                    IInputField f = (IInputField) compEnum.nextElement();
                    // A single device (or none found) with no value gets the component default;
                    // several devices that disagree get null, so save skips them as blank.
                    if ((m_devices.size() <= 1) && (commonValue[j] == null)) {
                        f.setDefaultValue();
                    } else {
                        f.setValue(commonValue[j]);
                    }
                    j++;
                }

                stmt.close();
            } catch (SQLException e) {
                ApplicationContext.handleException(e, "SQL Exception "); //$NON-NLS-1$
            }

            if (m_componentsMulti.size() != 0) {
                try {
                    // part for MultiInputField deals with vectors in Java

                    // Sets the query
                    DbField[] testFields = { Params.IS_FUTURE, Params.DEVICE_ID };
                    Object[] testValues = { m_flgFuture ? 1 : 0, m_devices };

                    String strQuery = m_qBuild.createEquals("*", m_strTable, testFields, testValues, false); //$NON-NLS-1$
                    Statement stmt = getDbConnection().createStatement();
                    m_record = stmt.executeQuery(strQuery);
                    // index 0 holds the sequence numbers, the others the field values
                    Vector vList[] = new Vector[m_componentsMulti.size() + 1];

                    // cleaning of the Hashtable
                    m_seqNo.clear();

                    int i;
                    // Update all components with retrieved data
                    j = 0;
                    while (m_record.next()) {
                        if (j == 0) {
                            vList[0] = new Vector();
                        }
                        Object tmp = null;
                        switch (m_colType) {
                            case Types.NUMERIC:
                            case Types.DECIMAL:
                            case Types.INTEGER:
                                // The sequence column is read by m_colType; other types leave a
                                // null key, and m_seqNo.put with that null throws
                                // NullPointerException.
                                tmp = Integer.valueOf(m_record.getInt(m_strIndex));
                                break;
                            case Types.VARCHAR:
                                tmp = new String(m_record.getString(m_strIndex));
                                break;
                            default:
                                break;
                        }

                        vList[0].add(tmp);
                        m_seqNo.put(tmp, tmp);

                        i = 1;
                        Enumeration multiEnum = m_componentsMulti.elements();
                        while (multiEnum.hasMoreElements()) {
                            IMultipleInputField f = (IMultipleInputField) multiEnum.nextElement();
                            if (j == 0) {
                                vList[i] = new Vector();
                            }
                            vList[i].add(f.interpretValue(m_record));
                            i++;
                        }
                        j++;
                    }

                    // case of future values are note already
                    // stored
                    // we copy the current one ...
                    if (m_flgFuture && (vList[0] == null)) {
                        DbField[] testFields2 = { Params.IS_FUTURE, Params.DEVICE_ID };
                        Object[] testValues2 = { 0, m_devices };
                        String strQuery2 = m_qBuild.createEquals("*", m_strTable, testFields2, testValues2, false); //$NON-NLS-1$

                        Statement stmt2 = getDbConnection().createStatement();
                        m_record = stmt2.executeQuery(strQuery2);
                        j = 0;
                        while (m_record.next()) {
                            if (j == 0) {
                                vList[0] = new Vector();
                            }
                            Object tmp = null;
                            switch (m_colType) {
                                case Types.NUMERIC:
                                case Types.DECIMAL:
                                case Types.INTEGER:
                                    tmp = Integer.valueOf(m_record.getInt(m_strIndex));
                                    break;
                                case Types.VARCHAR:
                                    tmp = new String(m_record.getString(m_strIndex));
                                    break;
                                default:
                                    break;
                            }

                            vList[0].add(tmp);

                            i = 1;
                            Enumeration multiEnum = m_componentsMulti.elements();
                            while (multiEnum.hasMoreElements()) {
                                IMultipleInputField f = (IMultipleInputField) multiEnum.nextElement();
                                if (j == 0) {
                                    vList[i] = new Vector();
                                }
                                vList[i].add(f.interpretValue(m_record));
                                i++;
                            }
                            j++;
                        }
                    }

                    // Resets the content of the components with the vlist
                    j = 1;
                    Enumeration multiEnum = m_componentsMulti.elements();
                    while (multiEnum.hasMoreElements()) {

                        IMultipleInputField f = (IMultipleInputField) multiEnum.nextElement();
                        f.removeAllMultipleFields();
                        // When no rows were found at all, vList stays empty and the component is
                        // left without values.
                        for (i = 0; vList[j] != null && i < (vList[j]).size(); i++) {
                            // Each value goes in with its sequence number from vList[0], at the
                            // same row position.
                            f.setValue(vList[j].get(i), vList[0].get(i));
                        }
                        j++;
                    }

                    // stmt2 from the fallback query is not closed here.
                    stmt.close();
                } catch (SQLException e) {
                    ApplicationContext.handleException(e, "SQL Exception "); //$NON-NLS-1$
                }
            }
        }

    }

    private ResultSet m_record; // a record result

    private Collection m_devices; // devices collection

    private boolean m_flgFuture; // Future state

    private Hashtable m_components = new Hashtable(); // single input components, filled by bind

    private Hashtable m_componentsMulti = new Hashtable(); // multiple input components, filled by multipleBind

    private Hashtable m_seqNo = new Hashtable(); // sequence numbers read for the multiple input components

    private QueryBuilder m_qBuild = new QueryBuilder(this); // To create query

    private JLabel m_lblSelected = new JLabel(BLANK);

    private JLabel m_lblwhen = new JLabel(BLANK);

    private JLabel m_lblEdit = new JLabel(BLANK);

    private String m_strTable; // Table name

    private String m_strIndex; // the name of the index ...

    private String m_strHdrNonEditable; // State non editable

    private PropertyReader m_propertyReader;

    protected JPanel m_contentPanel; // The content of the module

    protected JPanel m_lines[]; // The lines of the module

    private static String g_strCurrent; // The current label

    private static String g_strFuture; // The future label

    private int m_colType; // type of the column

}
