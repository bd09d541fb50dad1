/*
 * Shows a modal dialog that lists the rows of a database query in a read-only grid, with a text
 * field and an action and a cancel button below it, and hands back either values read from the
 * picked row or the typed text. Both constructors store the connection and the flags, then build
 * the grid and the panels, so the flags must be set before the components read them. A caller runs
 * selectDataBaseDocument, which loads the grid, hooks row selection when it is enabled and shows
 * the dialog. Because the dialog is modal, that call returns only after a button disposes it, and
 * getDocumentProperties then gives the result, or null after cancel.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.db;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * <p>Title: DBChooser</p>
 * <p>Description: dialog that explains a database table's content and 
 * have functionalities such as selection </p>
 */

public class DBChooser extends JDialog implements ScrollPaneConstants {
    /**
     * Translation key for the message shown when the action button is pressed with no row chosen
     * and no text typed.
     */
    private static final String EXMSG_DOCUMENT_NOT_SELECTED =
      "msgDocumentNotSelected";
  //Translation keys
  private static final String TEXT_VIEW_PANEL_TITLE = "textViewPanelTitle";
  private static final String TEXT_VIEW_SELECTION_PANEL =
    "textSelectionPanelTitle";
  private static final String TEXT_CANCEL_BUTTON = "textCancelButton";
  //Parts of the dialog
  JButton m_actionButton;
  JButton m_cancelButton;
  /**
   * Caption of the action button, copied from the constructor argument before the button is
   * created.
   */
  String m_actionText = "";
  DBGrid m_databaseDocumentGrid;
  /**
   * Shows the displayed columns of the chosen row. When m_textFieldIsEnabled is set, its text is
   * also what the action button returns.
   */
  JTextField m_selectionTextField;
  /**
   * Fixed at construction. Besides enabling the field, it decides in the action listener whether
   * the typed text replaces a row selection.
   */
  boolean m_textFieldIsEnabled = false;

  /**
   * Connection the grid uses for every query, taken either from the applet or from the caller.
   */
  private ObservableConnection m_DBConnection = null;
  private TranslatableBundle m_translatBundle;

  /**
   * Height in pixels of every vertical filler, used above the grid, above the selection panel, and
   * above and below the buttons.
   */
  private static final int VERTICAL_SPACE_SPACE_HEIGHT = 15;
  /**
   * When false the grid only shows data: rows cannot be selected and no selection listener is
   * added, so a result can come only from the text field.
   */
  boolean m_DBGridSelectionIsEnabled = true;

  //Current selected row coordinates with the DBGrid object
  int m_selectedRow;
    //Values of the returned columns for the chosen row, or the typed text
    Object[] m_documentObject = null;

    /**
     * DBChooser
     *
     * @param moduleApplet ModuleApplet
     * @param diaTitle String
     * @param stActionBttn String
     * @param bDBGridSelectable boolean
     * @param bTextFieldEditable boolean
     * @throws Exception
     * @throws SQLException
     */
    public DBChooser(ModuleApplet moduleApplet,
                     String diaTitle, String stActionBttn,
                     boolean bDBGridSelectable,
                     boolean bTextFieldEditable) throws Exception, SQLException {
        // The modal flag makes setVisible(true) in showDBChooser block until a button disposes the
        // dialog.
        super(moduleApplet.getApplicationFrame(), true);

        // A missing connection is opened on the applet first, so the grid built next gets the
        // connection from getDb; a failure in initDb leaves the constructor by exception.
        if (moduleApplet.getDb() == null) {
            moduleApplet.initDb(false);
        }
        m_DBConnection = moduleApplet.getDb();

        constructorInitializations(moduleApplet.getApplicationFrame(),
                                   diaTitle, stActionBttn, bDBGridSelectable,
                                   bTextFieldEditable);
    }

    /**
     * DBChooser
     *
     * @param observableConnection ObservableConnection
     * @param framePerent Frame
     * @param diaTitle String
     * @param stActionBttn String
     * @param bDBGridSelectable boolean
     * @param bTextFieldEditable boolean
     * @throws SQLException
     */

    public DBChooser(ObservableConnection observableConnection,
                     Frame framePerent, String diaTitle, String stActionBttn,
                     boolean bDBGridSelectable,
                     boolean bTextFieldEditable) throws SQLException {
      // Modal as well, with the caller's connection used as given.
      super(framePerent, true);
      m_DBConnection = observableConnection;
      constructorInitializations(framePerent,
                                 diaTitle, stActionBttn, bDBGridSelectable,
                                 bTextFieldEditable);
    }


    /**
     * constructorInitializations
     *
     * @param framePerent Frame
     * @param diaTitle String
     * @param stActionBttn String
     * @param bDBGridSelectable boolean
     * @param bTextFieldEditable boolean
     * @throws SQLException
     */
    private void constructorInitializations(Frame framePerent,
                                            String diaTitle,
                                            String stActionBttn,
                                            boolean bDBGridSelectable,
                                            boolean bTextFieldEditable) throws
            SQLException {
        // These four fields are set before initDialog and insertComponents because the grid, the
        // text field and the buttons read them while being built.
        m_actionText = stActionBttn;
        m_translatBundle = new TranslatableBundle(getClass());
        m_DBGridSelectionIsEnabled = bDBGridSelectable;
        m_textFieldIsEnabled = bTextFieldEditable;
        initDialog(framePerent, diaTitle);
        insertComponents();
    }

    /**
     * initDialog
     *
     * @param frame Frame
     * @param diaChooserTitle String
     * @throws SQLException
     */

    private void initDialog(Frame frame, String diaChooserTitle) throws
            SQLException {
        setTitle(diaChooserTitle);
        setLocationRelativeTo(frame);
        // The grid starts empty: it is built with no tables, so no query runs until
        // selectDataBaseDocument gives it one.
        m_databaseDocumentGrid = new DBGrid(m_DBConnection);
        m_databaseDocumentGrid.setRequestFocusEnabled(false);
        // At most one row can be selected, so getMinSelectionIndex in the listener is that row.
        m_databaseDocumentGrid.setSelectionMode(ListSelectionModel.
                                                SINGLE_SELECTION);
        //Can grid support selection of row by row or object can only be seen
        m_databaseDocumentGrid.setRowSelectionAllowed(m_DBGridSelectionIsEnabled);
        //The size of the  table is fixed
        m_databaseDocumentGrid.setPreferredScrollableViewportSize(new Dimension(
                0, 140));

    }

    /**
     * insertComponents
     */

    private void insertComponents() {
        // Filler at the top, grid panel in the centre, and text field plus buttons at the bottom.
        Container contentPane = getContentPane();
        contentPane.add(verticalEmptySpace(VERTICAL_SPACE_SPACE_HEIGHT),
                        BorderLayout.NORTH);
        contentPane.add(createViewPanel(), BorderLayout.CENTER);
        contentPane.add(createIntermediatePanel(), BorderLayout.SOUTH);
    }

    /**
     * createViewPanel
     *
     * @return JPanel
     */

    private JPanel createViewPanel() {
        JPanel m_viewPanel = new JPanel(new BorderLayout());
        TitledBorder viewTitle = BorderFactory.createTitledBorder("  " +
                m_translatBundle.getMessage(TEXT_VIEW_PANEL_TITLE) + "  ");
        m_viewPanel.setBorder(viewTitle);
        // The vertical bar is always shown and the horizontal bar never is, so the columns are
        // fitted into the viewport width.
        JScrollPane scrollPane = new JScrollPane(m_databaseDocumentGrid,
                                                 ScrollPaneConstants.
                                                 VERTICAL_SCROLLBAR_ALWAYS,
                                                 ScrollPaneConstants.
                                                 HORIZONTAL_SCROLLBAR_NEVER);
        m_viewPanel.add(scrollPane, BorderLayout.CENTER);
        return m_viewPanel;

    }

    /**
     * createSelectionPanel
     *
     * @return JPanel
     */
    private JPanel createSelectionPanel() {
        JPanel m_selectionPanel = new JPanel(new BorderLayout());
        TitledBorder selectionTitle = BorderFactory.createTitledBorder("  " +
                m_translatBundle.getMessage(TEXT_VIEW_SELECTION_PANEL) + "  ");
        m_selectionPanel.setBorder(selectionTitle);
        // Preferred width of 30 columns. When it is disabled the user can only read the text that
        // a row selection writes into it.
        m_selectionTextField = new JTextField(30);
        m_selectionPanel.add(m_selectionTextField, BorderLayout.CENTER);
        m_selectionTextField.setEnabled(m_textFieldIsEnabled);
        return m_selectionPanel;

    }

    /**
     * createActionPanel
     *
     * @return JPanel
     */
    private JPanel createActionPanel() {
        JPanel m_actionPanel = new JPanel(new BorderLayout());
        // With the row count fixed at 1, GridLayout makes one equal cell per component, and five
        // are added: space, action, space, cancel, space.
        JPanel buttonPanel = new JPanel(new GridLayout(1, 6));
        //Insert empty places on the left and right of the buttons'panel
        buttonPanel.add(horizontalEmptySpace());

        m_actionButton = new JButton(m_actionText);
        buttonPanel.add(m_actionButton);
        m_actionButton.addActionListener(new ActionListener() {

            /**
             * actionPerformed
             *
             * @param e ActionEvent
             */
            public void actionPerformed(ActionEvent e) {
                //Textfield prior to Database schemas
                if (m_textFieldIsEnabled) {
                    // Typed text takes precedence and replaces any values a row selection stored,
                    // so the caller gets a one-element array holding the text. Empty text gives
                    // null even when a row was selected.
                    String text = m_selectionTextField.getText();
                    if (text.equals("")) {
                        m_documentObject = null;
                    }
                    else {
                        m_documentObject = new Object[1];
                        m_documentObject[0] = text;
                    }
                }

                // Null means nothing was chosen. The message is reported at level 2 and the dialog
                // stays open so the user can choose again.
                if (m_documentObject == null) {
                    ApplicationContext.handleException(new Exception(),
                                                       m_translatBundle.
                                                       getMessage(
                            EXMSG_DOCUMENT_NOT_SELECTED), 2);
                }
                else {
                    // Closing the modal dialog lets showDBChooser, and with it
                    // selectDataBaseDocument, return with m_documentObject kept for
                    // getDocumentProperties.
                    dispose();
                }
            }

        });
        buttonPanel.add(horizontalEmptySpace());

        m_cancelButton = new JButton(m_translatBundle.getMessage(
                TEXT_CANCEL_BUTTON));
        buttonPanel.add(m_cancelButton);
        m_cancelButton.addActionListener(new ActionListener() {

            /**
             * actionPerformed
             *
             * @param e ActionEvent
             */
            public void actionPerformed(ActionEvent e) {
                // Cancel clears the result, so getDocumentProperties returns null.
                m_documentObject = null;
                dispose();
            }

        });
        buttonPanel.add(horizontalEmptySpace());

        m_actionPanel.add(verticalEmptySpace(VERTICAL_SPACE_SPACE_HEIGHT),
                          BorderLayout.NORTH);
        m_actionPanel.add(buttonPanel, BorderLayout.CENTER);
        m_actionPanel.add(verticalEmptySpace(VERTICAL_SPACE_SPACE_HEIGHT),
                          BorderLayout.SOUTH);

        return m_actionPanel;
    }

    /**
     * createIntermediatePanel
     *
     * @return JPanel
     */
    private JPanel createIntermediatePanel() {
        JPanel intermediatePanel = new JPanel(new BorderLayout());
        intermediatePanel.add(verticalEmptySpace(VERTICAL_SPACE_SPACE_HEIGHT),
                              BorderLayout.NORTH);
        // Text field panel in the centre, with the button panel beneath it.
        intermediatePanel.add(createSelectionPanel(), BorderLayout.CENTER);
        intermediatePanel.add(createActionPanel(), BorderLayout.SOUTH);

        return intermediatePanel;
    }

    /**
     * horizontalEmptySpace
     *
     * @return Component
     */
    private Component horizontalEmptySpace() {
        //Temporary class is needed for the inserting of different horizontal
        //space
        Box emptyComponent = new Box(BoxLayout.X_AXIS);
        Box.createHorizontalGlue();
        // The empty box only fills one grid cell, which spaces the two buttons apart.
        return emptyComponent;
    }


    /**
     * verticalEmptySpace
     *
     * @param rowNumber int
     * @return Component
     */
    private Component verticalEmptySpace(int rowNumber) {
        // Minimum, preferred and maximum are equal, so the filler keeps exactly rowNumber pixels
        // of height and no width whatever the layout.
        java.awt.Dimension minSize = new Dimension(0, rowNumber);
        java.awt.Dimension prefSize = new Dimension(0, rowNumber);
        java.awt.Dimension maxSize = new Dimension(0, rowNumber);
        return new Box.Filler(minSize, prefSize, maxSize);

    }

    /**
     * showDBChooser
     */
    public void showDBChooser() {
        // pack sizes the dialog from the preferred sizes of its components. Because the dialog is
        // modal, setVisible blocks until a button disposes it.
        pack();
        setVisible(true);
    }

    /**
     * readCurrentDBGridRow
     *
     * @param selectedRow int
     * @param returnedColumn String[]
     * @return String
     */

    private String readCurrentDBGridRow(int selectedRow, String[] returnedColumn) {

        // Starts as the error text, which is returned as it stands when the row is out of range;
        // it is cleared only for a valid row.
        java.lang.StringBuffer stMessage = new java.lang.StringBuffer();
        stMessage.append("Bad arguments in getCurrentDBGridRow method!");

        // A null returnedColumn gives "" only through the else-if below; a negative row with a
        // non-null array gives the error text.
        if (selectedRow >= 0 && returnedColumn != null) {
            TableModel resultingTable = m_databaseDocumentGrid.getModel();
            if (selectedRow < resultingTable.getRowCount()) {
                String rowInData = null;
                stMessage.delete(0, stMessage.length());
                // The outer loop runs over the requested names, so values appear in the requested
                // order. Each name is compared with every grid header. For example, ["NAME","ID"]
                // on a row holding "Report" and 12 builds "Report       12       ", which is
                // trimmed to "Report       12".
                for (int k = 0; k < returnedColumn.length; k++) {
                    for (int i = 0; i < resultingTable.getColumnCount(); i++) {
                        if (returnedColumn[k].equals(resultingTable.getColumnName(i))) {
                            // DBGrid's model returns an empty string for null cells, so toString
                            // here never receives null from that model.
                            stMessage.append(resultingTable.getValueAt(
                                    selectedRow, i).toString() + "       ");
                        }
                    }
                }
                rowInData = stMessage.toString().trim();
                return rowInData;
            }
            else {
                return stMessage.toString();
            }
        }
        else if (returnedColumn == null) {
            return "";
        }
        else {
            return stMessage.toString();
        }

    }

    /**
     * readDocumentDocId
     *
     * @param selectedRow int
     * @param returnedColumn String[]
     * @return Object[]
     */

    private Object[] readDocumentDocId(int selectedRow,
                                       String[] returnedColumn) {
        // One slot per requested name, in the same order. Names that match no header, or a row out
        // of range, leave the slot null.
        Object[] documentObject = new Object[returnedColumn.length];
        for (int k = 0; k < documentObject.length; k++)
        {
            documentObject[k] = null;
        }
        if (selectedRow >= 0 && returnedColumn != null) {
            TableModel resultingTable = m_databaseDocumentGrid.getModel();
            if (selectedRow < resultingTable.getRowCount()) {

                for (int k = 0; k < returnedColumn.length; k++) {
                    for (int i = 0; i < resultingTable.getColumnCount(); i++) {
                        if (returnedColumn[k].equals(resultingTable.
                                                     getColumnName(i))) {

                            // If two headers share a name, the value of the later column wins.
                            // Null database values arrive as empty strings from DBGrid's model.
                            documentObject[k] = resultingTable.getValueAt(
                                    selectedRow, i);
                        }

                    }
                }
            }
        }
        return documentObject;

    }

    /**
     * selectDataBaseDocument
     *
     * @param tableName String[]
     * @param columnArguments String[]
     * @param stArguments String[]
     * @param showedColumns String[]
     * @param returnedColumn String[]
     * @throws SQLException
     */

    public void selectDataBaseDocument(String[] tableName,
                                       String[] columnArguments,
                                       String[] stArguments,
                                       String[] showedColumns,
                                       String[] returnedColumn) throws
            SQLException {
        // The three-argument update uses tableName as the tables, columnArguments as the fields to
        // fetch and stArguments as the header texts; with stArguments null the headers are the
        // field names. showedColumns and returnedColumn are matched against these headers.
        m_databaseDocumentGrid.update(tableName, columnArguments, stArguments);
        if (m_DBGridSelectionIsEnabled) {
            // Final copies let the anonymous listener read the arguments after this method has
            // passed them on.
            final String[] localShowedColumns = showedColumns;
            final String[] localreturnedColumn = returnedColumn;
            ListSelectionModel rowSelection = m_databaseDocumentGrid.
                                              getSelectionModel();
            rowSelection.addListSelectionListener(new ListSelectionListener() {

                /**
                 * valueChanged
                 *
                 * @param e ListSelectionEvent
                 */
                public void valueChanged(ListSelectionEvent e) {
                    ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                    // Only reacts once the selection has settled, that is on the final
                    // non-adjusting event, so intermediate adjusting events are ignored.
                    if (!lsm.isSelectionEmpty() && !lsm.getValueIsAdjusting()
                        ) {
                        // The user is selecting a row
                        m_selectedRow = lsm.getMinSelectionIndex();
                        // Selecting a row writes its shown columns into the text field. If the
                        // field is editable, that text, possibly edited, is what the action button
                        // returns.
                        String text = readCurrentDBGridRow(m_selectedRow,
                                localShowedColumns);
                        m_selectionTextField.setText(text);
                        //Extract information about the whole row
                        //for the binding process

                        m_documentObject = new Object[localreturnedColumn.
                                length];
                        // Keeps the values of the returned columns as the result, unless the text
                        // field is enabled and overrides them.
                        m_documentObject = readDocumentDocId(m_selectedRow,
                                localreturnedColumn);

                        setVisible(true);

                    }
                }
            });
        }

        // Shown only after the grid is loaded, so pack sizes the dialog for the loaded contents.
        // The call blocks until the dialog is closed.
        showDBChooser();
    }

    /**
     * getDocumentProperties
     *
     * @return Object[]
     */

    public Object[] getDocumentProperties() {
        //Data selected from some selection
        return m_documentObject;
    }

}
