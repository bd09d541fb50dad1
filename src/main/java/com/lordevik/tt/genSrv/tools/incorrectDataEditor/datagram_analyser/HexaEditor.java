/*
 * Displays a ProtocolBuffer as an editable hex grid, with a read-only offset column on the left
 * and an ASCII column on the right, a shared header row and a shared horizontal scroll bar.
 * setData does the central rebuild: it walks the buffer, collapses fragments recorded in the Mask
 * into locked placeholder cells, fills the three table models and restarts editing at the first
 * cell. Callers follow it with setColorMask, because rebuilt cells start with default colors.
 * ByteColorEditor writes an edited byte back into m_data, while popup actions insert or delete
 * bytes, shift the Mask and rebuild. The IHexaEditorHost is told about data and cursor position
 * changes along the way.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NPopupMenu;
import com.lordevik.tt.genSrv.Components.Utilities.MiscMethods;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class HexaEditor extends JPanel {
    private static final long serialVersionUID = -2850436068632688982L;

    /**
     * Single column name for the offset table model, reapplied on every setData.
     */
    private static final String[] OFFSET_HEADER = {"offset"};

    // replacement strings for condensed hidden characters

    private static final String CONDENSED_REPLACEMENT_STRING = "...";
    /**
     * Condensed cells hold these exact instances, so isSelectedCellCondensed can compare them by
     * identity. FIRST marks the first cell of a collapsed fragment, LAST its last cell, FIRST_LAST
     * a fragment shown in one cell, and the plain string any cell in between.
     */
    private static final String CONDENSED_REPLACEMENT_STRING_FIRST = "[..";
    private static final String CONDENSED_REPLACEMENT_STRING_LAST = "..]";
    private static final String CONDENSED_REPLACEMENT_STRING_FIRST_LAST = "[.]";

    private JScrollPane scrollPane;
    private JTable table;
    private myTableModel m_tableModel;
    private int m_columns;
    private String[] m_columnNames;
    /**
     * Kept so that insert, delete, hide, expand and column-count changes can recolor the cells
     * that setData recreates.
     */
    private ColorMask m_colorMask;
    /**
     * Byte count of the buffer last passed to setData. It is also used as the "end of data"
     * position for padding cells and as the upper clamp in setPos and hide.
     */
    private int m_dataLength;
    private Font m_font;
    /**
     * Assigned by the ByteColorEditor constructor, not here, so it stays null until that editor
     * has been created.
     */
    private HexaTextField m_editor;
    private I18NPopupMenu popup;
    private JMenuItem addZerosMenuItem;
    private ByteColorEditor m_byteColorEditor;
    private JMenuItem deleteMenuItem;
    private JMenuItem addZeroMenuItem;
    private JMenuItem deleteNMenuItem;
    private IHexaEditorHost m_host;

    private JTable asciiTable;
    private JTable offsetTable;

    private JPanel offsetSeparator;
    private JPanel asciiSeparator;
    private DefaultTableModel asciiTableModel;

    private JPanel HeadOffsetSeparator;
    private JPanel HeadASCIISeparator;
    private JScrollPane headerScrollPane;

    private JPanel mainPanel;
    private int rowSpacing;

    private boolean m_asciiShowingOnStartUp;
    private boolean m_offsetShowingOnStartUp;

    private HexaEditorPrefChooser prefChooser;
    private String m_iniFileName;

    /**
     * Backing buffer shared with the host. Edits, inserts and deletes replace its content through
     * initUp rather than swapping the object.
     */
    private ProtocolBuffer m_data;

    /**
     * Hidden fragments, keyed by the byte index plus one (see setData, hide and expand). Insert
     * and delete shift it so that fragments stay on the same bytes.
     */
    private Mask m_mask = new Mask();
    private JMenuItem expandMenuItem;

    /**
     * Preferences are read first because the font, row spacing and column count size every table
     * built below. The tables are then laid out left to right as offset, separator, hex,
     * separator, ASCII, both in the body and in the header panel.
     */
    public HexaEditor(String iniFileName, IHexaEditorHost host) {
        super(new java.awt.BorderLayout(), true);
        m_host = host;
        m_iniFileName = iniFileName;
        initUserPrefs();
        setColumnNames();

        for (int i = 0; i < m_columns; i++) {
            m_columnNames[i] = Integer.toHexString(i).toUpperCase();
        }

        table = new JTable();

        m_tableModel = new myTableModel();
        table.setModel(m_tableModel);
        table.setDefaultRenderer(CellAttributes.class,
                new ByteColorRenderer());
        // Must run before initPopupMenu, since this constructor is what sets m_editor, on which
        // the popup listener is registered.
        m_byteColorEditor = new ByteColorEditor(this);
        table.setDefaultEditor(CellAttributes.class, m_byteColorEditor);
        table.setRowSelectionAllowed(false);
        // The vertical intercell spacing comes from the preferences and is copied to the ASCII and
        // offset tables, so the rows of all three line up.
        table.setIntercellSpacing(new Dimension(0, rowSpacing));
        table.setCellSelectionEnabled(true);
        table.setRowSelectionAllowed(false);
        table.setColumnSelectionAllowed(false);
        table.setShowGrid(false);

        // column layout
        table.getTableHeader().setReorderingAllowed(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        asciiTable = new JTable();

        // Every column is typed String, so the String renderer and editor registered below apply
        // to each ASCII cell.
        asciiTableModel = new DefaultTableModel(0, m_columns) {
            private static final long serialVersionUID = 3560747398871373485L;

            @SuppressWarnings("unchecked")
            public Class getColumnClass(int columnIndex) {
                return String.class;
            }
        };

        asciiTable.setModel(asciiTableModel);

        // disable selection of ASCII character
        asciiTable.setRowSelectionAllowed(false);
        asciiTable.setColumnSelectionAllowed(false);
        asciiTable.setCellSelectionEnabled(true);

        // disable entering ASCII characters
        asciiTable.setEnabled(false);
        asciiTable.setShowGrid(false);
        asciiTable.getTableHeader().setReorderingAllowed(false);

        asciiTable.setIntercellSpacing(table.getIntercellSpacing());
        asciiTable.setDefaultEditor(String.class, new ASCIIEditor());

        // column layout
        asciiTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        asciiTable.setDefaultRenderer(String.class, new ASCIIRenderer(true));

        // Created with m_columns columns, but setData replaces its data vector with the single
        // OFFSET_HEADER column.
        DefaultTableModel offsetModel = new DefaultTableModel(0, m_columns) {
            private static final long serialVersionUID = 3536309784086010430L;

            @SuppressWarnings("unchecked")
            public Class getColumnClass(int columnIndex) {
                return String.class;
            }
        };

        offsetTable = new JTable(offsetModel);

        // disable entering characters in the offset column
        offsetTable.setEnabled(false);
        offsetTable.setShowGrid(false);
        offsetTable.setIntercellSpacing(table.getIntercellSpacing());
        offsetTable.setDefaultEditor(String.class, new ASCIIEditor());
        // column layout
        offsetTable
                .setDefaultRenderer(String.class, new ASCIIRenderer(false));

        // Row height is font size plus 5 plus the spacing, e.g. a 12-point font with spacing 2
        // gives 19 pixels. The other two tables copy it to keep the rows aligned.
        table.setRowHeight(m_font.getSize() + 5
                + (int) table.getIntercellSpacing().getHeight());
        asciiTable.setRowHeight(table.getRowHeight());
        offsetTable.setRowHeight(table.getRowHeight());

        initPopupMenu();

        mainPanel = new JPanel();

        mainPanel.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
        mainPanel.add(new javax.swing.JSeparator(
                javax.swing.SwingConstants.VERTICAL));
        mainPanel.add(offsetTable);

        mainPanel.setBackground(Color.white);

        offsetSeparator = new JPanel();
        initSeparator(offsetSeparator);
        mainPanel.add(offsetSeparator);

        mainPanel.add(table);

        asciiSeparator = new JPanel();
        initSeparator(asciiSeparator);
        mainPanel.add(asciiSeparator);

        mainPanel.add(asciiTable);
        mainPanel.add(new javax.swing.JSeparator(
                javax.swing.SwingConstants.VERTICAL));

        // we use a jScrollPane to handle scroll bars, and other stuff
        // already implemented
        scrollPane = new JScrollPane(mainPanel);
        add(scrollPane, java.awt.BorderLayout.CENTER);

        // adding and implementing Header panel;

        JPanel headerPanel = new JPanel();

        headerPanel.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
        headerPanel.add(new javax.swing.JSeparator(
                javax.swing.SwingConstants.VERTICAL));
        headerPanel.add(offsetTable.getTableHeader());

        headerPanel.setBackground(Color.white);

        HeadOffsetSeparator = new JPanel();
        initSeparator(HeadOffsetSeparator);
        headerPanel.add(HeadOffsetSeparator);

        headerPanel.add(table.getTableHeader());
        HeadASCIISeparator = new JPanel();
        initSeparator(HeadASCIISeparator);
        headerPanel.add(HeadASCIISeparator);

        headerPanel.add(asciiTable.getTableHeader());

        headerPanel.add(new javax.swing.JSeparator(
                javax.swing.SwingConstants.VERTICAL));

        // the header scroll pane provides the horizontal scroll bar shared
        // with the main scroll pane
        headerScrollPane = new JScrollPane(headerPanel,
                JScrollPane.VERTICAL_SCROLLBAR_NEVER,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // The body pane uses the header pane's horizontal bar, so one scroll moves the column
        // headers and the cells together. The body pane keeps its own vertical bar.
        scrollPane.setHorizontalScrollBar(headerScrollPane
                .getHorizontalScrollBar());

        scrollPane.getVerticalScrollBar().setUnitIncrement(100);

        add(headerScrollPane, java.awt.BorderLayout.NORTH);

        setMaximumSize(new Dimension(700, 500));

        // Column widths need the columns that the model constructors created from m_columnNames.
        // The visibility calls come last because they toggle separators built just above.
        initTableSize();

        setASCIIVisible(m_asciiShowingOnStartUp);
        setOffsetVisible(m_offsetShowingOnStartUp);
    }

    public void startToolTipTextManaging() {
        initMouseListener();
    }

    /**
     * While CTRL alone is held, each move to a different cell reports that cell's buffer position
     * to the host. Moving without CTRL clears the tooltip instead.
     */
    private void initMouseListener() {
        // notify the host of the pointed byte while CTRL is held
        table.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            private int lastRow = 0;
            private int lastCol = 0;

            public void mouseMoved(java.awt.event.MouseEvent e) {
                // Requires the modifiers to equal CTRL_MASK exactly, so CTRL combined with another
                // key or button does not count.
                if (e.getModifiers() == java.awt.event.MouseEvent.CTRL_MASK) {
                    int row = table.rowAtPoint(e.getPoint());
                    int col = table.columnAtPoint(e.getPoint());
                    if ((row != lastRow) || (col != lastCol)) {
                        CellAttributes obj = (CellAttributes) table.getValueAt(
                                row, col);

                        int i = obj.getPos();

                        // Condensed cells report the position of their fragment's first byte, so
                        // every cell of one fragment reports the same value.
                        if (i <= m_dataLength) {
                            lastRow = row;
                            lastCol = col;
                            m_host.notifyMousePointerPositionChanged(i);
                        }
                    }
                } else {
                    setToolTipText("");
                }
            }
        });
    }

    public void setToolTipText(String text) {
        table.setToolTipText(text);
    }

    public void showPreferenceChooser() {
        prefChooser.show();
    }

    public void addActionsToPopupMenu(Action[] actions) {
        popup.addSeparator();
        for (int i = 0; i < actions.length; i++) {
            popup.add(actions[i]);
        }
    }

    /**
     * Everything the constructor reads from the preference chooser is taken here, once. Later
     * changes to the column count go through incColumnCount and decColumnCount.
     */
    private void initUserPrefs() {
        prefChooser = new HexaEditorPrefChooser(m_iniFileName);

        m_font = prefChooser.getUserFont();
        rowSpacing = prefChooser.getRowSpacing();
        m_columns = prefChooser.getColumnCount();
        m_asciiShowingOnStartUp = prefChooser.getShowASCIIOnStartup();
        m_offsetShowingOnStartUp = prefChooser.getShowOffsetOnStartup();
    }

    private void initSeparator(JPanel separator) {
        separator.setBackground(Color.lightGray);
        separator.setForeground(Color.lightGray);
        separator.setOpaque(true);
        separator.setMaximumSize(new Dimension(3, 1000));
        separator.setMinimumSize(new Dimension(2, 10));
        separator.setPreferredSize(new Dimension(2, 10));
    }

    /**
     * Fixes each hex column at twice the font size (24 pixels for a 12-point font), each ASCII
     * column at 3 pixels and the offset column at 50. setData calls it again because setDataVector
     * recreates the columns.
     */
    private void initTableSize() {
        for (int i = 0; i < m_columns; i++) {
            // disable column resizing for column layout

            table.getColumnModel().getColumn(i).setResizable(false);

            table.getColumnModel().getColumn(i).setPreferredWidth(
                    2 * m_font.getSize());
            table.getColumnModel().getColumn(i).setMaxWidth(
                    2 * m_font.getSize());

            // do the same for ASCII column

            asciiTable.getColumnModel().getColumn(i).setResizable(false);
            asciiTable.getColumnModel().getColumn(i).setPreferredWidth(3);
            asciiTable.getColumnModel().getColumn(i).setMaxWidth(3);

        }
        // do the same for offset column

        offsetTable.getColumnModel().getColumn(0).setResizable(false);
        offsetTable.getColumnModel().getColumn(0).setPreferredWidth(50);
        offsetTable.getColumnModel().getColumn(0).setMaxWidth(50);
    }

    /**
     * Adds up the current sizes of the visible tables and separators, plus margins of 10 pixels
     * wide and 15 high, so the result only reflects the layout after the tables have been sized.
     * setData calls it after each rebuild.
     */
    public void setPreferredSize() {
        int height = (int) (table.getSize().getHeight()
                + table.getTableHeader().getSize().getHeight() + 15);

        int width = (int) table.getSize().getWidth();

        if (asciiTable.isVisible()) {
            width += asciiTable.getSize().getWidth();
            width += asciiSeparator.getSize().getWidth();
        }

        if (offsetTable.isVisible()) {
            width += offsetTable.getSize().getWidth();
            width += offsetSeparator.getSize().getWidth();
        }
        width += 10;

        setPreferredSize(new Dimension(width, height));

        // Stretches both body separators to the hex table's full height, so the vertical dividers
        // run the length of the data.
        if ((asciiSeparator != null) && (offsetSeparator != null)) {
            asciiSeparator.setPreferredSize(new Dimension(2,
                    (int) table.getPreferredSize().getHeight()));
            offsetSeparator.setPreferredSize(asciiSeparator.getPreferredSize());
        }
    }

    /**
     * One listener serves all items and tells them apart by event source. Byte-changing actions
     * cancel the running cell edit first, so the editor's getCellEditorValue does not write a
     * stale byte over the rebuilt buffer.
     */
    private void initPopupMenu() {
        ActionListener popupActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Object src = e.getSource();

                if (src == addZerosMenuItem) {
                    m_byteColorEditor.cancelCellEditing();
                    addZerosRequest();
                } else if (src == addZeroMenuItem) {
                    m_byteColorEditor.cancelCellEditing();
                    insertNZeros(1);
                } else if (src == deleteNMenuItem) {
                    m_byteColorEditor.cancelCellEditing();
                    deleteNRequest();
                } else if (src == deleteMenuItem) {
                    m_byteColorEditor.cancelCellEditing();
                    deleteN(1);
                } else if (src == expandMenuItem) {
                    // expand the data under the cursor
                    m_mask.removeFragAt(getSelectedBytePos() + 1);
                    setData(m_data);
                    setColorMask(m_colorMask);
                }
            }
        };

        // Create the popup menu.
        popup = new I18NPopupMenu();

        addZerosMenuItem = new JMenuItem("Insert zeros bytes");

        addZerosMenuItem.addActionListener(popupActionListener);
        popup.add(addZerosMenuItem);

        addZeroMenuItem = new JMenuItem("Insert single zero byte");

        addZeroMenuItem.addActionListener(popupActionListener);
        popup.add(addZeroMenuItem);

        popup.add(new javax.swing.JSeparator(javax.swing.SwingConstants.HORIZONTAL));

        deleteNMenuItem = new JMenuItem("delete n bytes");
        deleteNMenuItem.addActionListener(popupActionListener);
        popup.add(deleteNMenuItem);

        deleteMenuItem = new JMenuItem("delete one byte");
        deleteMenuItem.addActionListener(popupActionListener);
        popup.add(deleteMenuItem);

        popup.add(new javax.swing.JSeparator(javax.swing.SwingConstants.HORIZONTAL));

        expandMenuItem = new JMenuItem("expand");
        expandMenuItem.addActionListener(popupActionListener);
        expandMenuItem.setEnabled(false);
        popup.add(expandMenuItem);

        MouseListener popupListener = new PopupListener();
        table.addMouseListener(popupListener);
        m_editor.addMouseListener(popupListener);
    }

    /**
     * ask the user for the number of bytes to delete from the position
     * returned by getSelectedBytePos()
     */
    private void deleteNRequest() {
        new JOptionPane();
        // The default answer is 16. Cancelling returns null, which parseInt rejects with
        // NumberFormatException, so a cancel does nothing, the same as non-numeric text. A
        // negative number is treated as its absolute value.
        String res = (String) JOptionPane.showInputDialog(this,
                "Choose the number of bytes to delete from the current position :",
                "delete bytes", JOptionPane.QUESTION_MESSAGE, null, null, "1" + "6");

        try {
            int nbytes = Integer.parseInt(res);

            deleteN(Math.abs(nbytes));
        } catch (NumberFormatException e) {
            ;
        }
    }

    /**
     * Removes bytes starting at the selected position by copying the prefix and then the tail
     * shifted left. If a padding cell is selected, the position equals the data length, so nothing
     * is removed.
     */
    private void deleteN(int nbytes) {
        int pos = getSelectedBytePos();

        int previousCol = table.getSelectedColumn();
        int previousRow = table.getSelectedRow();

        // Caps the count at what remains after the position, e.g. size 10, position 8 and a
        // request of 5 remove only 2 bytes.
        nbytes = Math.min(m_data.getSize() - pos, nbytes);

        byte[] oldBytes = m_data.getBytes();
        byte[] bytes = new byte[m_data.getSize() - nbytes];

        for (int i = 0; i < pos; i++) {
            bytes[i] = oldBytes[i];
        }

        for (int i = pos + nbytes; i < oldBytes.length; i++) {
            bytes[i - nbytes] = oldBytes[i];
        }

        // The Mask is shifted before setData so that the rebuild collapses the moved fragments at
        // their new positions.
        m_data.initUp(bytes);
        m_mask.translateAllAfterPos(-nbytes, pos);
        setData(m_data); // update the display
        setColorMask(m_colorMask);
        // setData always moves the selection to the first cell, so the cell that was selected
        // before is selected and edited again here.
        table.changeSelection(previousRow, previousCol, false, false);
        table.editCellAt(previousRow, previousCol);
        m_editor.grabFocus();

        m_host.notifyDataChanged();
        m_host.notifyPositionChanged(pos);
    }

    /**
     * ask the user to enter the number of bytes to insert. Insertion will be
     * made at the position returned by getSelectedBytePos()
     */
    private void addZerosRequest() {
        new JOptionPane();
        // Same dialog and parsing rules as deleteNRequest: a default of 16, with cancel or
        // non-numeric input ignored.
        String res = (String) JOptionPane.showInputDialog(this,
                "Choose the number of bytes to insert :", "Insert bytes",
                JOptionPane.QUESTION_MESSAGE, null, null, "1" + "6");

        try {
            int nbytes = Integer.parseInt(res);

            insertNZeros(Math.abs(nbytes));
        } catch (NumberFormatException e) {
            ;
        }
    }

    /**
     * Opens a gap at the selected position, e.g. bytes A B C, position 1 and n 2 give A 0 0 B C. A
     * padding cell's position is the data length, so zeros are appended at the end.
     */
    private void insertNZeros(int nbytes) {
        int pos = getSelectedBytePos();
        int previousCol = table.getSelectedColumn();
        int previousRow = table.getSelectedRow();
        byte[] oldBytes = m_data.getBytes();
        // New Java arrays start zeroed, so the gap left by the two copy loops already holds the
        // inserted zero bytes.
        byte[] bytes = new byte[m_data.getSize() + nbytes];

        for (int i = 0; i < pos; i++) {
            bytes[i] = oldBytes[i];
        }

        for (int i = pos; i < oldBytes.length; i++) {
            bytes[i + nbytes] = oldBytes[i];
        }

        m_data.initUp(bytes);
        // Fragments at or after the insertion point move forward by the inserted count, so hidden
        // regions keep covering the same original bytes.
        m_mask.translateAllAfterPos(nbytes, pos);
        setData(m_data); // update the display
        setColorMask(m_colorMask);
        table.changeSelection(previousRow, previousCol, false, false);
        table.editCellAt(previousRow, previousCol);
        m_editor.grabFocus();

        m_host.notifyDataChanged();
        m_host.notifyPositionChanged(pos);
    }

    private void setColumnNames() {
        m_columnNames = new String[m_columns];
        for (int i = 0; i < m_columns; i++) {
            m_columnNames[i] = Integer.toHexString(i).toUpperCase();
        }
    }

    /**
     * Converts the edited cell's byte to a string with the platform default charset and puts it in
     * the ASCII cell at the same row and column.
     */
    private void updateASCII(int row, int col) {
        byte[] b = new byte[1];
        CellAttributes val = (CellAttributes) table.getValueAt(row, col);

        b[0] = val.getValue();
        String s = new String(b);

        asciiTable.setValueAt(s, row, col);
    }

    /**
     * Rebuilds the hex, ASCII and offset models from the buffer in m_columns-wide rows, and resets
     * selection and editing to the first cell. Colors are not applied here, so callers follow it
     * with setColorMask.
     */
    public void setData(ProtocolBuffer data) {
        // An empty or null buffer is replaced with a single zero byte, so the table always has at
        // least one row. myTableModel.getColumnClass reads row 0 and depends on this.
        if ((data == null) || (data.getSize() == 0)) {
            byte[] b = {0}; // init with one zero byte

            data = new ProtocolBuffer();
            data.initUp(b);
            data.setPos(0);
        }

        m_dataLength = data.getSize();
        m_data = data;
        data.setPos(0);

        int rows = data.countRemaining() / m_columns;
        // Scroll positions are saved and the pane hidden during the rebuild, so the view returns
        // to the same place and does not flicker as models change.
        int verticalPosition = scrollPane.getVerticalScrollBar().getValue();
        int horizontlPosition = scrollPane.getHorizontalScrollBar().getValue();

        scrollPane.setVisible(false);

        LinkedList byteRowList = new LinkedList();
        LinkedList asciiRowList = new LinkedList();
        LinkedList offsetRowList = new LinkedList();

        int rowIndex = 0;
        int colIndex = 0;

        CellAttributes[] byteRow = new CellAttributes[m_columns];
        String[] asciiRow = new String[m_columns];

        boolean lastByteReached = false; // for recovering when last byte
                                            // deleted
        while ((data.countRemaining() > 0) && (!lastByteReached)) {
            // The byte is read for the hex cell, the position stepped back by one, and read again
            // as a one-character string for the ASCII cell. Afterwards getPos() is one past this
            // byte, and the arithmetic below relies on that.
            byte b = data.readByte();
            data.movePos(-1);

            String s = data.readStringN(1);

            // condense hidden bytes
            if (m_mask.isFirstByteOfFrag(data.getPos())) {
                // This index of the first hidden byte is stored in every placeholder cell.
                // getSelectedBytePos and the host notifications therefore see one position for the
                // whole fragment.
                int startPos = data.getPos() - 1; // remember position of first
                // character to store it in the
                // CellAttributes for all replaced
                // charcaters

                int hiddenLength = m_mask.getFragAt(data.getPos()).getLength();
                // -1 only if not all characters to hide are available, i.e. in
                // case of unvoluntary change of datagram length
                if (hiddenLength - 1 < data.countRemaining()) {
                    // The first hidden byte was already consumed, so skipping hiddenLength - 1
                    // more moves past the fragment. When the buffer is shorter than the fragment,
                    // lastByteReached ends the loop after the placeholders.
                    data.movePos(hiddenLength - 1);
                    lastByteReached = false;
                } else {
                    lastByteReached = true;
                }

                // compute number of cells to be locked
                int lockedCellCount = (hiddenLength + m_columns - 1)
                        % m_columns + 1;

                for (int i = 0; i < lockedCellCount; i++) {
                    // Cells between the first and the last show "...". A one-cell fragment gets
                    // "[.]", otherwise the first cell gets "[.." and the last "..]".
                    if ((i != 0) && (i != lockedCellCount - 1)) {
                        byteRow[colIndex] = new CellAttributes(startPos,
                                CONDENSED_REPLACEMENT_STRING);
                        asciiRow[colIndex] = CONDENSED_REPLACEMENT_STRING;
                    } else {
                        if ((i == 0) && (i == lockedCellCount - 1)) {
                            byteRow[colIndex] = new CellAttributes(startPos,
                                    CONDENSED_REPLACEMENT_STRING_FIRST_LAST);
                            asciiRow[colIndex] = CONDENSED_REPLACEMENT_STRING_FIRST_LAST;
                        } else {
                            if (i == 0) {
                                byteRow[colIndex] = new CellAttributes(
                                        startPos,
                                        CONDENSED_REPLACEMENT_STRING_FIRST);
                                asciiRow[colIndex] = CONDENSED_REPLACEMENT_STRING_FIRST;
                            } else {
                                byteRow[colIndex] = new CellAttributes(
                                        startPos,
                                        CONDENSED_REPLACEMENT_STRING_LAST);
                                asciiRow[colIndex] = CONDENSED_REPLACEMENT_STRING_LAST;
                            }
                        }
                    }
                    colIndex++;
                    if (colIndex % m_columns == 0) { // next line!
                        asciiRowList.add(asciiRow);
                        byteRowList.add(byteRow);

                        // For a row completed by placeholders, the offset label is the position
                        // held by the row's first cell.
                        offsetRowList.add(getOffsetRow(byteRow[0].getPos()));
                        byteRow = new CellAttributes[m_columns];
                        asciiRow = new String[m_columns];
                        rowIndex++;
                        colIndex = 0;
                    }

                }
                continue;
            }

            // Byte cells store the index of the byte just read, which is getPos() - 1, and are the
            // only unlocked cells.
            byteRow[colIndex] = new CellAttributes(b, data.getPos() - 1);

            asciiRow[colIndex] = s;

            colIndex++;
            if (colIndex % m_columns == 0) { // next line!
                asciiRowList.add(asciiRow);
                byteRowList.add(byteRow);

                // The label is the last cell's position minus the row width plus one, e.g. with 16
                // columns a row ending at byte 31 is labelled 000010.
                offsetRowList.add(getOffsetRow(byteRow[m_columns - 1].getPos()
                        - m_columns + 1));

                byteRow = new CellAttributes[m_columns];
                asciiRow = new String[m_columns];
                rowIndex++;
                colIndex = 0;
            }
        }

        // the buffer is not large enough we fill with empty cells.

        int lastOffset = 0;
        // A partial last row is labelled from its last real cell, e.g. 20 bytes and 16 columns
        // leave 4 cells, bytes 16 to 19, so 19 - 4 + 1 = 16 gives 000010.
        if (colIndex != 0) {
            lastOffset = byteRow[colIndex - 1].getPos() - colIndex + 1;
        }
        // Padding cells are locked, empty and have position -1, so they cannot be edited and
        // getSelectedBytePos maps them to the end of the data. The loop stops once the row is
        // full, after adding it.
        while ((colIndex != 0) && (colIndex < m_columns)) {
            byteRow[colIndex] = new CellAttributes();
            asciiRow[colIndex] = "";

            colIndex++;
            if (colIndex % m_columns == 0) { // next line!
                asciiRowList.add(asciiRow);
                byteRowList.add(byteRow);
                offsetRowList.add(getOffsetRow(lastOffset));
            }
        }

        // The row lists become arrays because setDataVector takes Object[][] rows.
        Object[][] cellAttr = new Object[(byteRowList.size())][];

        Iterator it = byteRowList.iterator();
        int i = 0;

        while (it.hasNext()) {
            cellAttr[i] = (Object[]) it.next();
            i++;
        }

        Object[][] asciiDat = new Object[(asciiRowList.size())][];

        it = asciiRowList.iterator();
        int asciiIndex = 0;

        while (it.hasNext()) {
            asciiDat[asciiIndex] = (Object[]) it.next();
            asciiIndex++;
        }

        // do the same for offsetString
        Object[][] offsetString = new Object[(offsetRowList.size())][];

        it = offsetRowList.iterator();
        int offsetIndex = 0;

        while (it.hasNext()) {
            offsetString[offsetIndex] = (Object[]) it.next();
            offsetIndex++;
        }

        m_tableModel.setDataVector(cellAttr, m_columnNames);

        asciiTableModel.setDataVector(asciiDat, m_columnNames);
        // do the same for offsetTable
        DefaultTableModel offsetTableModel = (DefaultTableModel) offsetTable
                .getModel();

        offsetTableModel.setDataVector(offsetString, OFFSET_HEADER);

        // After setting the data we always return to the first
        // byte and start editing.
        table.changeSelection(0, 0, false, false);
        table.editCellAt(0, 0);
        m_editor.grabFocus();
        m_host.notifyDataChanged();
        m_host.notifyPositionChanged(0);

        // setDataVector rebuilt the columns, so widths are fixed again before the preferred size
        // is measured and the saved scroll values are restored.
        initTableSize();
        setPreferredSize();
        scrollPane.getVerticalScrollBar().setValue(verticalPosition);
        scrollPane.getHorizontalScrollBar().setValue(horizontlPosition);

        validate();
        mainPanel.repaint();

        scrollPane.setVisible(true);
    }

    /**
     * Returns a one-element row holding the offset as six upper-case hex digits, e.g. 419 becomes
     * 0001A3. Larger offsets show only their low six digits.
     */
    private String[] getOffsetRow(int offset) {
        String s = "000000" + Integer.toHexString(offset).toUpperCase();
        String res[] = new String[1];

        res[0] = s.substring(s.length() - 6);

        return res;
    }

    /**
     * Padding cells and condensed cells are locked, so only cells built from a real byte get
     * colors, looked up in the mask by that byte's buffer position.
     */
    public void setColorMask(ColorMask mask) {
        m_colorMask = mask;
        for (int row = 0; row < table.getRowCount(); row++) {
            for (int col = 0; col < table.getColumnCount(); col++) {
                CellAttributes obj = (CellAttributes) table.getValueAt(row, col);

                // update just the non-empty cells
                // don't update mask for locked cells
                if (!obj.isLocked() && (obj.getText() != "")) {
                    obj.setBackground(mask.getBackgroundAt(obj.getPos()));
                    obj.setForeground(mask.getForegroundAt(obj.getPos()));
                }
            }
        }
        table.repaint();
    }

    /**
     * Hands out a new ProtocolBuffer built from m_data, not the field itself.
     */
    public ProtocolBuffer getData() {
        // return the data in the jtable
        ProtocolBuffer res = new ProtocolBuffer(m_data);

        return (res);
    }

    /**
     * A padding cell reports the data length, so inserting there appends and deleting there
     * removes nothing. A condensed cell reports its fragment's first byte.
     */
    public int getSelectedBytePos() {
        int col = table.getSelectedColumn();
        int row = table.getSelectedRow();
        CellAttributes obj = (CellAttributes) table.getValueAt(row, col);

        if (obj.getPos() == -1) {
            return (m_dataLength);
        }

        return (obj.getPos());
    }

    /**
     * Identity comparison holds because condensed cells are created with these exact constant
     * instances.
     */
    private boolean isSelectedCellCondensed() {
        int col = table.getSelectedColumn();
        int row = table.getSelectedRow();
        CellAttributes obj = (CellAttributes) table.getValueAt(row, col);

        return (obj.getText() == CONDENSED_REPLACEMENT_STRING)
                || (obj.getText() == CONDENSED_REPLACEMENT_STRING_FIRST)
                || (obj.getText() == CONDENSED_REPLACEMENT_STRING_LAST)
                || (obj.getText() == CONDENSED_REPLACEMENT_STRING_FIRST_LAST);
    }

    /**
     * Moves right, wrapping from the last column to the first column of the next row and from the
     * last row back to the first. Locked cells are skipped by recursing from the new cell.
     */
    public void editNextCell() {
        int col;
        int row;

        if (table.getSelectedColumn() + 1 == table.getColumnCount()) { // last
                                                                        // col
            col = 0;
            row = (table.getSelectedRow() + 1) % table.getRowCount();
        } else {
            col = table.getSelectedColumn() + 1;
            row = table.getSelectedRow();
        }
        table.changeSelection(row, col, false, false);

        CellAttributes val = (CellAttributes) table.getValueAt(row, col);
        if (val.isLocked()) {
            editNextCell();
        } else {
            table.editCellAt(row, col);
            m_editor.grabFocus();
        }
    }

    /**
     * Moves down one row, wrapping to the top. If the cell below is locked, editUpperCell is
     * called from that cell and moves up from there.
     */
    public void editLowerCell() {
        int col = table.getSelectedColumn();
        int row = (table.getSelectedRow() + 1) % table.getRowCount();

        table.changeSelection(row, col, false, false);

        CellAttributes val = (CellAttributes) table.getValueAt(row, col);
        if (val.isLocked()) {
            editUpperCell();
        } else {
            table.editCellAt(row, col);
            m_editor.grabFocus();
            // Places the text selection on the second hex digit of the two-character cell text.
            m_editor.select(1, 2);
        }
    }

    /**
     * Moves left, wrapping to the last column of the previous row, and from the first row to the
     * last. Locked cells are skipped by recursion.
     */
    public void editPreviousCell() {
        int col;
        int row;

        if (table.getSelectedColumn() == 0) { // first col
            col = table.getColumnCount() - 1;
            row = (table.getSelectedRow() + table.getRowCount() - 1)
                    % table.getRowCount();
        } else {
            col = table.getSelectedColumn() - 1;
            row = table.getSelectedRow();
        }
        table.changeSelection(row, col, false, false);

        CellAttributes val = (CellAttributes) table.getValueAt(row, col);
        if (val.isLocked()) {
            editPreviousCell();
        } else {
            table.editCellAt(row, col);
            m_editor.grabFocus();
            m_editor.select(1, 2);
        }
    }

    /**
     * Moves up one row, wrapping to the bottom. Adding the row count before the modulo keeps the
     * result non-negative on the first row.
     */
    public void editUpperCell() {
        int col = table.getSelectedColumn();
        int row = (table.getSelectedRow() + table.getRowCount() - 1)
                % table.getRowCount();

        table.changeSelection(row, col, false, false);

        CellAttributes val = (CellAttributes) table.getValueAt(row, col);
        if (val.isLocked()) {
            editUpperCell();
        } else {
            table.editCellAt(row, col);
            m_editor.grabFocus();
            m_editor.select(1, 2);
        }
    }

    // rendering info

    private class CellAttributes {
        /**
         * One hex-table cell: displayed text, colors, the buffer index it stands for, and whether
         * editing is blocked. The default constructor gives a locked, empty padding cell.
         */
        private String m_text = "";
        private Color m_background = Color.white;
        private Color m_foreground = Color.black;
        private int m_pos = -1; // position of the cell in the data
                                // if -1 means not in the data.

        // locked cells cannot be edited
        boolean m_locked = true;

        CellAttributes() {
        }

        // locked cell showing a replacement string
        CellAttributes(int pos, String replacementString) {
            // Placeholder cell for a condensed fragment, locked by the default constructor, with
            // pos set to the fragment's first byte.
            this();

            m_text = replacementString;
            m_pos = pos;
        }

        /**
         * The only constructor that unlocks a cell. Its text is the byte's hex string.
         */
        CellAttributes(byte b, int pos) {
            m_locked = false;

            setValue(b);
            m_pos = pos;
        }

        public Color getBackground() {
            return m_background;
        }

        public Color getForeground() {
            return m_foreground;
        }

        public String getText() {
            return m_text;
        }

        public void setBackground(Color m_background) {
            this.m_background = m_background;
        }

        public void setForeground(Color m_foreground) {
            this.m_foreground = m_foreground;
        }

        public void setText(String m_text) {
            this.m_text = m_text;
        }

        public void setValue(byte val) {
            m_text = MiscMethods.getHexString(val);
        }

        /**
         * Parses the cell text back to a byte, and gives 0 when the text does not parse.
         */
        public byte getValue() {
            byte res = 0;

            try {
                return (MiscMethods.getByteFromHexString(m_text));
            } catch (Exception e) {
                ;
            }

            return (res);
        }

        public int getPos() {
            return (m_pos);
        }

        public boolean isLocked() {
            return m_locked;
        }
    }

    // the editor object. Is created once for this set of data. HexaEditor is
    // set as parent for notification purposes

    private class ByteColorEditor extends DefaultCellEditor {
        private static final long serialVersionUID = -3434729407235620752L;
        CellAttributes currentValue; // the current value in the editor
        /**
         * Row and column of the cell being edited, remembered by getTableCellEditorComponent so
         * that getCellEditorValue can refresh the matching ASCII cell.
         */
        private int m_editedRow;
        private int m_editedCol;

        /**
         * One HexaTextField serves every edit, and the outer m_editor field is set here to it.
         */
        public ByteColorEditor(HexaEditor parent) {
            super(new HexaTextField());
            m_editor = (HexaTextField) editorComponent;

            m_editor.setParent(parent);
            setClickCountToStart(1); // start editing with one mouse click

        }

        public Object getCellEditorValue() {
            // Called when stopping editing. Must return the current value of the
            // editor. If the text has changed, then update this byte.

            boolean mustNotifyHost = currentValue.getText()
                    .compareTo(m_editor.getText()) != 0;
            currentValue.setText(m_editor.getText());

            if (mustNotifyHost) {

                updateASCII(m_editedRow, m_editedCol);

                // The changed byte is stored at the cell's buffer position, and the modified array
                // goes back into the buffer through initUp before the host is notified.
                byte[] bytes = m_data.getBytes();
                bytes[currentValue.getPos()] = currentValue.getValue();
                m_data.initUp(bytes);

                m_host.notifyDataChanged();
            }
            return (currentValue);

        }

        // This method is called each time a component is retrieved for a table
        // cell. Here we avoid creating a new component, but update the
        // parameters of the component

        public Component getTableCellEditorComponent(JTable table,
                Object value, boolean isSelected, int row, int column) {

            // Row and column are saved here, because getCellEditorValue receives neither.
            m_editedCol = column;
            m_editedRow = row;

            // The ASCII selection follows the hex cell only when the matching ASCII cell is in
            // view.
            if (asciiTable.getVisibleRect().contains(
                    asciiTable.getCellRect(row, column, false))) {
                asciiTable.changeSelection(row, column, false, false);

            }

            currentValue = (CellAttributes) value;

            // Only unlocked two-character cells are editable. Placeholders and padding are refused
            // by cancelling and returning no component.
            if ((currentValue.getText()).length() == 2
                    && !currentValue.isLocked()) {

                m_editor.setText(currentValue.getText());
                m_editor.setBackground(currentValue.getBackground());
                m_editor.setForeground(currentValue.getForeground());
                m_editor.setFont(m_font);

                // keep the host informed of the edited position.
                m_host.notifyPositionChanged(currentValue.getPos());

                return (editorComponent);
            } else { // disallow editing if text does not represent a byte
                cancelCellEditing();
                return null;
            }

        }
    }

    // The renderer object. Is created once for usage on different (and several)
    // subsets of
    // Data to be displayed in the jtable.

    private class ByteColorRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = -2690129799941444187L;

        /**
         * One shared renderer paints every hex cell with the colors and text stored in its
         * CellAttributes.
         */
        public ByteColorRenderer() {
            super();
            setHorizontalAlignment(CENTER);
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table,
                Object cellAttr, boolean isSelected, boolean hasFocus,
                int row, int col) {
            // For each call: table table is displayed.
            // cellAttr is the cell attribute for the table cell
            // row and col is the position of the absolute table position (not
            // the position in the buffer).

            CellAttributes cel = (CellAttributes) cellAttr;

            setForeground(cel.getForeground());
            setBackground(cel.getBackground());
            // Selected or focused cells get a black and white double border, and the matching
            // ASCII cell is selected when it is visible.
            if (!hasFocus && !isSelected) {
                setBorder(null);
            } else {
                if (asciiTable.getVisibleRect().contains(
                        asciiTable.getCellRect(row, col, false))) {
                    asciiTable.changeSelection(row, col, false, false);
                }

                setBorder(new javax.swing.border.CompoundBorder(
                        new javax.swing.border.LineBorder(Color.black, 1),
                        new javax.swing.border.LineBorder(Color.white, 1)));
            }
            setText(cel.getText());
            setFont(m_font);

            // A focused cell starts editing straight from painting, so keyboard focus on the grid
            // always lands in the HexaTextField.
            if (hasFocus) {
                table.changeSelection(row, col, false, false);
                table.editCellAt(row, col);
                m_editor.grabFocus();
            }

            return (this);
        }
    }

    /**
     * Renders the ASCII and the offset columns.
     */
    private class ASCIIRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = -7195874009060548730L;
        private boolean m_showSpecialChar;

        // separate rendering of ASCII and offset table
        public ASCIIRenderer(boolean showSpecialChar) {
            super();
            m_showSpecialChar = showSpecialChar;
            setHorizontalAlignment(CENTER);
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table,
                Object obj, boolean isSelected, boolean hasFocus, int row,
                int column) {

            String val = (String) obj;

            // Empty strings, which padding cells hold, yield no component.
            if ((val == null) || (val.length() == 0)) {
                return null;
            }

            // control characters are shown as '.' in the ASCII column
            if (m_showSpecialChar) {
                // Takes the first byte of the string in the platform charset. Values 0 to 31 are
                // shown as "." (e.g. a tab, 9), while bytes that are negative as signed values are
                // left alone.
                byte b = val.getBytes()[0];

                if ((b >= 0) && (b < ' ')) {
                    val = ".";
                }
            }

            if (!hasFocus && !isSelected) {
                setBackground(Color.white);

            } else {
                setBackground(Color.lightGray);

            }

            setText(val);

            return (this);
        }
    }

    // disables editing of ASCII and offset cells.
    private class ASCIIEditor extends DefaultCellEditor {
        private static final long serialVersionUID = -6946962009792321402L;

        public ASCIIEditor() {
            super(new JTextField());
        }

        /**
         * Returning no component blocks editing, which backs up setEnabled(false) on the ASCII and
         * offset tables.
         */
        public Component getTableCellEditorComponent(JTable table,
                Object value, boolean isSelected, int row, int column) {
            return null;
        }
    }

    private class myTableModel extends DefaultTableModel {
        private static final long serialVersionUID = -4352007322223092558L;

        public myTableModel() {
            super(m_columnNames, 0);
        }

        /**
         * The class comes from row 0, so JTable picks the CellAttributes renderer and editor. This
         * requires at least one row, which setData ensures.
         */
        public Class getColumnClass(int c) {
            return (getValueAt(0, c).getClass());
        }
    }

    private class PopupListener extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        /**
         * Checked on both press and release, because which of the two is the popup trigger depends
         * on the platform. On the grid, the cell under the pointer is selected and edited first,
         * so menu actions use that position.
         */
        private void maybeShowPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                if (e.getSource() == table) {
                    int row = table.rowAtPoint(e.getPoint());
                    int col = table.columnAtPoint(e.getPoint());

                    table.changeSelection(row, col, false, false);
                    table.editCellAt(row, col);
                    m_editor.grabFocus();
                }
                // Expand is offered only when the right-clicked cell is a condensed placeholder.
                expandMenuItem.setEnabled(isSelectedCellCondensed());
                popup.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    public boolean isASCIIVisible() {
        return (asciiTable.isVisible());
    }

    public boolean isOffsetVisible() {
        return (offsetTable.isVisible());
    }

    /**
     * Header separator, header, table and body separator are switched together so that the header
     * and body layouts keep matching widths.
     */
    public void setASCIIVisible(boolean aFlag) {
        HeadASCIISeparator.setVisible(aFlag);
        asciiTable.getTableHeader().setVisible(aFlag);
        asciiTable.setVisible(aFlag);
        asciiSeparator.setVisible(aFlag);
        HeadASCIISeparator.setVisible(aFlag);

        repaint();
    }

    public void setOffsetVisible(boolean aFlag) {
        HeadOffsetSeparator.setVisible(aFlag);
        offsetTable.getTableHeader().setVisible(aFlag);
        offsetTable.setVisible(aFlag);
        offsetSeparator.setVisible(aFlag);
        HeadOffsetSeparator.setVisible(aFlag);

        repaint();
    }

    /**
     * Keeps at least one column. The rebuild reflows every byte into rows of the new width, then
     * reapplies colors.
     */
    public void decColumnCount() {
        if (m_columns > 1) {
            m_columns--;
            setColumnNames();
            setData(m_data);
            setColorMask(m_colorMask);
        }
    }

    /**
     * Same rebuild as decColumnCount, with one more column per row.
     */
    public void incColumnCount() {
        m_columns++;
        setColumnNames();
        setData(m_data);
        setColorMask(m_colorMask);
    }

    // hides part of the data
    public void hide(int start, int length) {

        // Positions here use the Mask's plus-one basis, so start is at least 1 and length is
        // capped to end at the last byte, e.g. 10 bytes, start 8 and length 5 hide 3.
        start = Math.max(1, start);
        length = Math.min(length, m_dataLength - start + 1);

        m_mask.addFragment(start, length, true);

        setData(m_data);
        setColorMask(m_colorMask);
    }

    // unhides all data
    public void showAll() {
        // Rebuilding needs data and recoloring needs a mask, so each step runs only when its field
        // is set, as it may be before the first setData.
        m_mask.clear();

        if (m_data != null) {
            setData(m_data);
        }

        if (m_colorMask != null) {
            setColorMask(m_colorMask);
        }
    }

    // selects and starts editing the cell of the given offset
    public void setPos(int offset) {
        // The offset is clamped to 0 through the data length, then cells are scanned in row order
        // for the first whose position reaches it.
        offset = Math.max(0, offset);
        offset = Math.min(m_dataLength, offset);

        int col = 0;
        int row = 0;

        // Padding cells have position -1 and never stop the scan. An offset inside a hidden
        // fragment lands on the first cell after it, e.g. a fragment over bytes 4 to 6 sends
        // offset 5 to byte 7.
        while ((row < table.getRowCount())
                && (((CellAttributes) table.getValueAt(row, col)).getPos() < offset)) {
            col++;
            if (col == m_columns) {
                col = 0;
                row++;
            }
        }

        // No cell reaches the offset: the last cell of the last row is selected.
        if (row == table.getRowCount()) {
            row = table.getRowCount() - 1;
            col = m_columns - 1;
        }

        table.changeSelection(row, col, false, false);
        table.editCellAt(row, col);
        m_editor.grabFocus();
    }

    /**
     * Indexes the buffer's byte array directly, with no clamping of the offset.
     */
    public byte getByteAt(int offset) {
        return m_data.getBytes()[offset];
    }
}
