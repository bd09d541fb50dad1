/*
 * Writes table, park-tree, summary and grouping-tree views as delimited text through a
 * caller-supplied BufferedWriter, wrapping cells in double quotes and doubling any quotes inside
 * them. init must run first because it loads the field separator and the group separator that the
 * export methods read. Table cells go through formatObject, which turns each value into text and
 * quotes it; the table model is kept in a field so that color cells can look up their row's
 * element. Park-tree export flattens each leaf into a park, zone, circuit, device row, and
 * grouping-tree export places each row's label in the column of its group level.
 */
package com.lordevik.tt.genSrv.Components.Utilities.export;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.AggrDefaultContent;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupingViewer;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.groups.JGroupView;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfDateCellRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;
import com.lordevik.tt.genSrv.Modules.Supervisor.Supervisor;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicObject;
import com.lordevik.tt.genSrv.Services.AlarmServer.IExtEvent;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IExtStatus;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Circuit;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Zone;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 *This only for "*.csv", it can change the characters (double quotation
 *marks) in the "CSV" files.
 */
public class ExportToCsvFile extends AbstractExportToFile {

    /**
     * Property keys read in init: one for the field separator, one for the separator placed
     * between names in a group path.
     */
    private static final String IDINI_FILE_SEPARATOR = "separator";

    private static final String IDINI_GROUP_SEPARATOR = "group.separator";

    /**
     * Message keys whose translations form the four header cells of the park-tree export, in park,
     * zone, circuit, device order.
     */
    private static final String IDI18N_PARK = "type.Park";

    private static final String IDI18N_ZONE = "type.Zone";

    private static final String IDI18N_CIRCUIT = "type.Circuit";

    private static final String IDI18N_HORO = "type.F6Device";

    /**
     * The separator between two objects
     */
    private String m_separator = null;

    /**
     * The string buffer of the separator
     */
    private StringBuffer m_separatorBuffer = null;

    /**
     * The group separator
     */
    private String m_groupSeparator = null;

    /**
     * The model for implementation of color
     */
    private GenericTableModel m_model = null;

    public void init(PropertyReader rdr, ModuleApplet moduleApplet)
            throws MissingPropertyException {
        super.init(rdr, moduleApplet);
        // Both values are held for the life of the exporter; if an export runs before init,
        // StringBuffer.append writes the text null wherever a separator belongs.
        m_separator = rdr.getAsString(IDINI_FILE_SEPARATOR);
        m_groupSeparator = rdr.getAsString(IDINI_GROUP_SEPARATOR);

    }

    public void exportTable(JTable table, BufferedWriter writer)
            throws IOException {
        // Kept in a field so that getDescToExport can fetch the row's element when a cell holds a
        // Color; the cast throws ClassCastException for any other model type.
        m_model = (GenericTableModel) table.getModel();
        int rowsCount = table.getRowCount();
        int columnsCount = table.getColumnCount();
        // With no columns nothing is written, not even a header line.
        if (columnsCount == 0) {
            return;
        }
        StringBuffer headerBuffer = new StringBuffer();
        // Header names are wrapped in quotes directly, without the quote doubling that quoteForCsv
        // applies to cell values.
        headerBuffer.append("\"" + table.getColumnName(0) + "\"");
        for (int k = 1; k < columnsCount; k++) {
            headerBuffer.append(m_separator);
            headerBuffer.append("\"" + table.getColumnName(k) + "\"");
        }
        writer.write(headerBuffer.toString());
        writer.newLine();
        for (int i = 0; i < rowsCount; i++) {
            StringBuffer rowBuffer = new StringBuffer();
            Object obj = table.getValueAt(i, 0);
            // The row index i is passed along so that color cells can find the element of the same
            // row in m_model.
            rowBuffer.append(formatObject(obj, i));

            for (int j = 1; j < columnsCount; j++) {
                rowBuffer.append(m_separator);
                obj = table.getValueAt(i, j);
                rowBuffer.append(formatObject(obj, i));
            }
            writer.write(rowBuffer.toString());
            writer.newLine();
        }
    }

    /**
     * Get the information to export for given color
     * @param modelobject The given object
     * @return Return the information
     */
    private String getExportDescimplForColor(Object modelobject) {
        // Returns null when the object is neither an event nor a status, and formatObject then
        // writes an empty quoted cell. If an object is both, the status description replaces the
        // event one because that check runs last.
        String desc = null;
        if (modelobject instanceof IExtEvent) {
            IExtEvent event = (IExtEvent) modelobject;
            int eventCat = event.getEventCategoryId();
            // The host is cast to Supervisor, so a color cell can only be described when the
            // exporter's host is a Supervisor.
            Supervisor host = (Supervisor) getHost();
            desc = host.getTranslatCatDescForEvent(eventCat);
        }
        if (modelobject instanceof IExtStatus) {
            IExtStatus status = (IExtStatus) modelobject;
            int statusCat = status.getStatusCategoryId();
            Supervisor host = (Supervisor) getHost();
            desc = host.getTranslatCatDescForStatus(statusCat);
        }
        return desc;
    }

    public void exportParkTree(IExTreeNode node, BufferedWriter writer)
            throws IOException {
        // The header cells are translated type names, joined by the separator but not quoted.
        StringBuffer headerBuffer = new StringBuffer();
        headerBuffer.append(getMessage(IDI18N_PARK));
        headerBuffer.append(m_separator);
        headerBuffer.append(getMessage(IDI18N_ZONE));
        headerBuffer.append(m_separator);
        headerBuffer.append(getMessage(IDI18N_CIRCUIT));
        headerBuffer.append(m_separator);
        headerBuffer.append(getMessage(IDI18N_HORO));
        writer.write(headerBuffer.toString());
        writer.newLine();
        // A null node yields a file holding only the header.
        if (node != null) {
            // Only leaves produce lines; inner nodes appear only as the leading columns of their
            // descendants' rows.
            Collection<IExTreeNode> leafChildren = this.getLeafChildren(node);
            for (IExTreeNode element : leafChildren) {
                StringBuffer leafBuffer = new StringBuffer();
                writer.write(this.appendLeafChild(element, leafBuffer)
                        .toString());
                writer.newLine();
            }
        }
    }

    /**
     * Formatted one object (if it include the symbol of csv file, add one
     * symbol before this symbol)
     * @param obj The object need to format
     * @param line The selected line of table
     * @return Never null.
     */
    public String formatObject(Object obj, int line) {
        // Null values and null descriptions both become an empty string, so every cell is written
        // as at least "", a pair of quotes.
        String text = null;
        if (obj == null) {
            text = "";
        } else {
            text = getDescToExport(obj, line);
        }
        if (text == null) {
            text = "";
        }
        return quoteForCsv(text);
    }

    /**
     * Quote the text specific to CSV files
     * @param text The text to be quoted.
     * @return Quoted String.
     */
    private String quoteForCsv(String text) {
        // The regex \" matches one literal quote and the replacement writes two, so a"b is
        // returned as "a""b".
        if (text.indexOf('\"') != -1)
            text = text.replaceAll("\\\"", "\"\"");
        return "\"" + text + "\"";
    }

    /**
     * Return the separator for file;
     */
    public String getFileSeparator() {
        return m_separator;
    }

    /**
     * Return the separator for group;
     */
    public String getGroupSeparator() {
        return m_groupSeparator;
    }

    /**
     * Append child information to the string buffer of array
     */
    private StringBuffer appendViewLeafChild(IExTreeNode node,
            StringBuffer buffer) {
        // Builds a group path for the node when its parent holds a ParkMember, then, for a Device,
        // appends the parent's path and the device label. The node must have a parent, since the
        // parent's member is read without a check.
        Class<?> usrObjectClass = node.getMember().getClass();
        IExTreeNode parent = (IExTreeNode) node.getParent();
        if (ParkMember.class.isAssignableFrom(parent.getMember().getClass())) {
            buffer.append(appendGroupLeafChild(node, new StringBuffer()));
            buffer.append(m_separator);
        }
        if (Device.class.isAssignableFrom(usrObjectClass)) {
            if (ParkMember.class.isAssignableFrom(parent.getMember().getClass())) {
                buffer.append(appendGroupLeafChild(parent, new StringBuffer()));
                buffer.append(m_separator);
            }
            buffer.append(node.getMember().getLabel());
        }
        return buffer;
    }

    /**
     * Append group information for leaf child
     * @param node = given node
     * @param buffer = given buffer
     * @return String buffer
     */
    private StringBuffer appendGroupLeafChild(IExTreeNode node,
            StringBuffer buffer) {
        // Climbs toward the root while each parent holds a ParkMember, then writes labels top-down
        // on the way back, each preceded by the group separator. For C under B under A, where A's
        // parent holds no ParkMember and '/' is the separator, the result is /B/C: the topmost
        // node reached adds no label.
        node.getMember().getClass();
        IExTreeNode parent = (IExTreeNode) node.getParent();

        if (ParkMember.class.isAssignableFrom(parent.getMember().getClass())) {
            appendGroupLeafChild(parent, buffer);
            buffer.append(m_groupSeparator);
            buffer.append(node.getMember().getLabel());
        }
        return buffer;
    }

    /**
     * Auxiliary method to standardise the value description.
     * @param obj = An instance of object
     * @param i = The index of the line
     * @return A String that describes the value. Could be null.
     */
    private String getDescToExport(Object obj, int i) {
        // Indicator objects are unwrapped first so that their value goes through the same type
        // checks below.
        if (obj instanceof IndicObject) {
            obj = ((IndicObject) obj).getValue();
        }
        if (obj instanceof Color) {
            // A Color cell has no text of its own, so the row's model element supplies a category
            // description instead.
            Object modelobject = m_model.getElementAtRow(i);
            return getExportDescimplForColor(modelobject);
        } else if (obj instanceof TimeZone) {
            return ( (TimeZone) obj).getID();
        } else if (obj instanceof Date) {
            Date dateToFormat = (Date) obj;
            // PnDDate is tested inside the Date branch because it is itself a Date and would
            // otherwise get the generic date-and-time format.
            if (obj instanceof PnDDate) {
                return PkfDateCellRenderer.getformatedDate(dateToFormat);
            } else {
                return DateAndTimeFormatter.getDefaultInstance()
                        .formatDateAndTime(dateToFormat);
            }
        }
        // Every other type falls back to getExportDesc from the parent class; a null result from
        // it becomes an empty cell in formatObject.
        return getExportDesc(obj);
    }

    /**
     * Return a list containing all IExTreeNode leaf of the subtree.
     * @param node The parent node of subtree.
     * @return Collection of IExTreeNode type.
     */
    private Collection<IExTreeNode> getLeafChildren(IExTreeNode node) {
        Collection<IExTreeNode> leafChildren = new ArrayList<IExTreeNode>();
        // A leaf passed in directly is returned as a one-element list; otherwise leaves are
        // gathered depth-first in the children's enumeration order, so output lines follow the
        // tree order.
        if (node.isLeaf()) {
            leafChildren.add(node);
        } else {
            Enumeration<?> enumeration = node.children();
            while (enumeration.hasMoreElements()) {
                IExTreeNode child = (IExTreeNode) enumeration.nextElement();
                leafChildren.addAll(getLeafChildren(child));
            }
        }
        return leafChildren;
    }

    /**
     * Append child information to the string buffer of array
     * @param node The node need to be appended (shoule be a leaf of tree)
     * @param buffer The string buffer
     * @return String buffer
     */
    private StringBuffer appendLeafChild(IExTreeNode node, StringBuffer buffer) {
        // Every row has four columns: park, zone, circuit and device. Missing levels are left
        // empty, so a leaf that is a zone under a park prints "park";"zone";; when ';' is the
        // separator. Only the depths handled below are written; a leaf of any other type gives an
        // empty line.
        Class<?> usrObjectClass = node.getMember().getClass();
        if (Park.class.isAssignableFrom(usrObjectClass)) {
            buffer.append(quoteForCsv(node.getMember().getLabel()));
            buffer.append(m_separator);
            buffer.append(m_separator);
            buffer.append(m_separator);
        }
        if (Zone.class.isAssignableFrom(usrObjectClass)) {
            // The park column is taken by position: a zone's parent is written as the park without
            // its type being tested.
            IExTreeNode parent = (IExTreeNode) node.getParent();
            buffer.append(quoteForCsv(parent.getMember().getLabel()));
            buffer.append(m_separator);
            buffer.append(quoteForCsv(node.getMember().getLabel()));
            buffer.append(m_separator);
            buffer.append(m_separator);
        }
        if (Circuit.class.isAssignableFrom(usrObjectClass)) {
            IExTreeNode parent = (IExTreeNode) node.getParent();
            // A circuit directly under a park leaves the zone column empty, giving park;;circuit;
            // with ';' as separator.
            if (Park.class.isAssignableFrom(parent.getMember().getClass())) {
                buffer.append(quoteForCsv(parent.getMember().getLabel()));
                buffer.append(m_separator);
                buffer.append(m_separator);
            }
            if (Zone.class.isAssignableFrom(parent.getMember().getClass())) {
                IExTreeNode supParent = (IExTreeNode) parent.getParent();
                buffer.append(quoteForCsv(supParent.getMember().getLabel()));
                buffer.append(m_separator);
                buffer.append(quoteForCsv(parent.getMember().getLabel()));
                buffer.append(m_separator);
            }
            buffer.append(quoteForCsv(node.getMember().getLabel()));
            buffer.append(m_separator);
        }
        // A device under a circuit in a zone gives park;zone;circuit;device, reading three
        // ancestors; under a circuit in a park it gives park;;circuit;device.
        if (Device.class.isAssignableFrom(usrObjectClass)) {
            IExTreeNode parent = (IExTreeNode) node.getParent();
            if (Park.class.isAssignableFrom(parent.getMember().getClass())) {
                buffer.append(quoteForCsv(parent.getMember().getLabel()));
                buffer.append(m_separator);
                buffer.append(m_separator);
                buffer.append(m_separator);
            }
            if (Zone.class.isAssignableFrom(parent.getMember().getClass())) {
                IExTreeNode supParent = (IExTreeNode) parent.getParent();
                buffer.append(quoteForCsv(supParent.getMember().getLabel()));
                buffer.append(m_separator);
                buffer.append(quoteForCsv(parent.getMember().getLabel()));
                buffer.append(m_separator);
                buffer.append(m_separator);
            }
            if (Circuit.class.isAssignableFrom(parent.getMember().getClass())) {
                IExTreeNode supParent = (IExTreeNode) parent.getParent();
                if (Park.class
                        .isAssignableFrom(supParent.getMember().getClass())) {
                    buffer.append(quoteForCsv(supParent.getMember().getLabel()));
                    buffer.append(m_separator);
                    buffer.append(m_separator);
                    buffer.append(quoteForCsv(parent.getMember().getLabel()));
                    buffer.append(m_separator);
                } else {
                    buffer.append(quoteForCsv(((IExTreeNode) supParent.getParent())
                            .getMember().getLabel()));
                    buffer.append(m_separator);
                    buffer.append(quoteForCsv(supParent.getMember().getLabel()));
                    buffer.append(m_separator);
                    buffer.append(quoteForCsv(parent.getMember().getLabel()));
                    buffer.append(m_separator);
                }
            }
            buffer.append(quoteForCsv(node.getMember().getLabel()));
        }
        return buffer;
    }

    public void exportSummaryPanelInformation(String description,
            BufferedWriter writer) throws IOException {
        // The delimiter string is a set of characters, so the repeated \r adds nothing: any \r or
        // \n ends a token and runs of them collapse, which drops blank lines. "a\r\n\r\nb" is
        // written as the two lines a and b.
        StringTokenizer st = new StringTokenizer(description, "\r\r\n");
        while (st.hasMoreTokens()) {
            writer.write(st.nextToken());
            writer.newLine();
        }
        // A trailing empty line separates the summary from whatever is written next.
        writer.newLine();
    }

    public void exportGroupingTree(JGroupView group, BufferedWriter writer)
            throws IOException {

        GroupingViewer<?> viewer = group.getViewer();
        List<String> columnDescContent = viewer.getTreeTableModel()
                .getCurrentColumnNames();
        List<String> columnDescLevel = viewer.getActiveGroupNames();
        // The header starts with the separator, leaving its first cell empty, and every name is
        // followed by a separator, so the line also ends with one.
        StringBuffer firstLineBuffer = new StringBuffer(m_separator);

        for (String item : columnDescLevel) {
            firstLineBuffer.append(quoteForCsv(item));
            firstLineBuffer.append(m_separator);
        }
        boolean first = true;
        // The first content column name is skipped because the first table column holds the tree
        // labels, which are spread across the group-level columns instead.
        for (String item : columnDescContent) {
            if (first) {
                first = false;
                continue;
            }
            firstLineBuffer.append(quoteForCsv(item));
            firstLineBuffer.append(m_separator);
        }
        writer.write(firstLineBuffer.toString());
        writer.newLine();

        // Holds one separator per active group level and is rebuilt on each call. Each row is cut
        // from it so that the label lands in the column of its level; the cut counts characters,
        // so levels map to columns only when the separator is one character long.
        m_separatorBuffer = new StringBuffer();
        for (int i = 0; i < columnDescLevel.size(); i++) {
            m_separatorBuffer.append(m_separator);
        }

        JTable table = viewer.getTreeTable();
        TableCellRenderer renderer = table
                .getDefaultRenderer(AggrDefaultContent.class);
        int rowCount = table.getRowCount();
        int columnCount = table.getColumnCount();

        for (int i = 0; i < rowCount; i++) {

            StringBuffer buffer = new StringBuffer();
            AggrDefaultContent node = (AggrDefaultContent) table.getValueAt(i,
                    0);
            // With ';' and two groups the buffer is ;; so a level 2 node gives ;"label"; and a
            // level 1 node gives "label";; before the value cells. The level must lie between 1
            // and the number of groups, or substring throws.
            int level = node.getLevel() - 1;
            buffer.append(m_separatorBuffer.substring(0, level));
            buffer.append(quoteForCsv(node.getLabel()));
            buffer.append(m_separatorBuffer.substring(level,
                    m_separatorBuffer.length()));

            JLabel label;
            for (int j = 1; j < columnCount; j++) {
                // The row's node is passed as the cell value for every column, so the
                // AggrDefaultContent renderer derives the text of column j from the node; the
                // component it returns must be a JLabel.
                label = (JLabel) renderer.getTableCellRendererComponent(table,
                        node, false, false, i, j);
                buffer.append(m_separator);
                buffer.append(quoteForCsv(label.getText()));
            }

            writer.write(buffer.toString());
            writer.newLine();
        }
    }
}
