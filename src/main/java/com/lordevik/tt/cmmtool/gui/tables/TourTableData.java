/*
 * Swing table model listing tours as rows, one per tour name, with nine columns described by
 * COLUMN_DATA. Rows come from addTours, addTour and tour events once addListeners has run;
 * removeTour drops a row and moves the pane's selection to a neighbour. getValueAt builds display
 * values from each Tour and, for the pocket state column, from the pocket manager. sort reorders
 * the row list in place with a shared TourComparator, flipping direction when the same column is
 * sorted twice.
 */
package com.lordevik.tt.cmmtool.gui.tables;

import com.lordevik.tt.cmmtool.pocketpc.IPocketPcObserver;
import com.lordevik.tt.cmmtool.pocketpc.InvalidPocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PPCEvent;
import com.lordevik.tt.cmmtool.pocketpc.PocketPC;
import com.lordevik.tt.cmmtool.pocketpc.PocketPCManagerImpl;
import com.lordevik.tt.cmmtool.tour.ITourListener;
import com.lordevik.tt.cmmtool.tour.Istate;
import com.lordevik.tt.cmmtool.tour.Tour;
import com.lordevik.tt.cmmtool.tour.TourMgr;
import com.lordevik.tt.cmmtool.utils.FormatUtil;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

public class TourTableData extends AbstractTableModel {

    /**
     * These indices give each column's position in COLUMN_DATA and are the cases TourComparator
     * and getValueAt switch on, so they must stay in step with that array.
     */
    public static final int TOUR_NAME_COL = 0;

    public static final int TOUR_STATE_COL = 1;

    public static final int CREATION_DATE_COL = 2;

    public static final int LOAD_DATE_COL = 3;

    public static final int UNLOAD_DATE_COL = 4;

    public static final int MACHINE_NUMBER = 5;
    
    public static final int PROCESS_MODE = 6;
    
    public static final int POCKET_NAME_COL = 7;

    public static final int POCKET_STATE_COL = 8;

    public static final int NUMBER_OF_COLUMNS = 9;
    
    /**
     * SP3 stands in for unknown OK and KO counts in the machine column, and SEP joins its three
     * parts.
     */
    private static final String SP3 = "   ";
    private static final String SEP = "-";

    /**
     * Each entry gives a bundle key, a width and an alignment; the constructor swaps each key for
     * its translated title in this shared static array.
     */
    public static final ColumnData[] COLUMN_DATA = new ColumnData[] {
        new ColumnData("tour_name", 96, SwingConstants.LEFT),
        new ColumnData("tour_state", 90, SwingConstants.CENTER),
        new ColumnData("creation_date", 116, SwingConstants.CENTER),
        new ColumnData("load_date", 142, SwingConstants.CENTER),
        new ColumnData("unload_date", 145, SwingConstants.CENTER),
        new ColumnData("nb_of_machines", 134, SwingConstants.CENTER),
        new ColumnData("auto_process", 134, SwingConstants.CENTER),
        new ColumnData("pocket_name", 135, SwingConstants.CENTER),
        new ColumnData("pocket_state", 124, SwingConstants.CENTER),
    };
    
    /**
     * Shown when the manager has no pocket of that name or throws InvalidPocketPC; TourComparator
     * sorts on it too.
     */
    public static final String POCKET_NOT_PRESENT = "Absent"; 

    /**
     * Display order of the rows; sort reorders this list, and row indices of table events refer to
     * it.
     */
    private ArrayList m_rows = new ArrayList();

    /**
     * Maps tour name to Tour, so a second tour with a name already listed is never added.
     */
    private HashMap m_tourSet = new HashMap();

    private TranslatableBundle m_bundle;
    
    private TourTablePane m_tourTablePane;

    /**
     * -1 matches no column, so the first sort of any column keeps the current direction instead of
     * flipping it.
     */
    private int m_sortedCol = -1;

    private boolean m_ascend = true;

    private TourComparator m_tourComparator = new TourComparator();

    private static SimpleDateFormat ddMMyy_HHmmss = new SimpleDateFormat(
        "dd/MM/yy HH:mm:ss");

   
    /**
     * Translates column titles and tour state names once the bundle is stored, since getBundleMsg
     * needs it.
     */
    TourTableData(final TranslatableBundle bundle,TourTablePane tourTablePane) {
        super();
        m_bundle = bundle;
        m_tourTablePane = tourTablePane;
        int i = COLUMN_DATA.length;
        while (i-- > 0) {
            COLUMN_DATA[i].title = getBundleMsg(COLUMN_DATA[i].title);
        }
        initTourStateNames();
    }

    public void addListeners() {
        // On each tour event a deleted tour is removed, an unseen name is added, and the whole
        // table is refreshed either way.
        TourMgr.getInstance().addTourListener( new ITourListener() {
            public void onTourEvent(Tour tour) {
                if (tour.getState() == Istate.TS_DELETED) {
                    removeTour(tour);
                } else if(!m_tourSet.containsKey(tour.getName())) {
                    addTour(tour);
                }
                fireTableDataChanged();
            }
        });
        // Pocket connection or state changes only refresh the table, so the pocket state column is
        // re-read through getValueAt.
        PocketPCManagerImpl.getManager().addPPCObserver(new IPocketPcObserver() {
            public void connectionStateChanged(PPCEvent event) {
                fireTableDataChanged();
            }
            public void ppcStateChanged(PPCEvent event) {
                fireTableDataChanged();
            }
            public String[] getObserveredPPcNames() {
                return null;
            }
        }, false);  
    }

    /**
     * Walks the array from the end, so new tours are appended in reverse array order; names
     * already present are skipped.
     */
    public void addTours(final Tour[] tours) {
        int sz = m_rows.size();
        int i = tours.length;

        while (i-- > 0) {
            if(! m_tourSet.containsKey(tours[i].getName())) {
                m_rows.add(tours[i]);
                m_tourSet.put(tours[i].getName(), tours[i]);
            }
        }
        int sz2 = m_rows.size();
        // One insert event covers all new rows; for example 3 rows plus 2 new gives sz 3, sz2 5,
        // rows 3 to 4.
        if (sz2 > sz) {
            // The last index passed is that of the last inserted row.
            fireTableRowsInserted(sz, sz2 - 1);
        }
    }
    
    public void addTour(final Tour tour) {
        // A null tour or a name already listed changes nothing and fires no event.
        if (tour != null && !m_tourSet.containsKey(tour.getName())) {
            m_rows.add(tour);
            m_tourSet.put(tour.getName(), tour);
            // The index passed is that of the appended row.
            int sz = m_rows.size() - 1;
            // Select the newly added tour unless it is of type 3.
            if (tour.getType() != Tour.TT_UNKNOWN) {
                m_tourTablePane.setSelectedTour(tour);
            }
            fireTableRowsInserted(sz, sz);
        }
    }
    
    /**
     * Looks the tour up by name first; only when it was listed is the row removed and the event
     * fired.
     */
    public boolean removeTour(final Tour tour) {
        boolean res = m_tourSet.remove(tour.getName()) != null;
        if (res) {
            int index = m_rows.indexOf(tour);
            m_rows.remove(tour);
            // After removal the old index points at the following tour; removing row 2 of 3 leaves
            // getTour(2) null, so row 1 is selected instead.
            Tour nextTour = getTour(index);
            if (nextTour == null) {
                // no more tours after this one, so get previous
                if (getTour(index-1) != null) {
                    // set previous tour selectable
                    m_tourTablePane.setSelectedTour(getTour(index-1));
                }
            } else {
                // set next tour selectable
                m_tourTablePane.setSelectedTour(nextTour);
            }
            fireTableRowsDeleted(index, index);
        }
        return res;
    }

    /**
     * Out-of-range rows, including -1, give null rather than an exception, which removeTour relies
     * on.
     */
    public Tour getTour(int row) {
        Tour ret;
        try {
            ret = (Tour) m_rows.get(row);
        } catch (IndexOutOfBoundsException ex) {
            ret = null;
        }
        return ret;
    }

    public int getColumnCount() {
        return COLUMN_DATA.length;
    }

    public int getRowCount() {
        return m_rows.size();
    }

    public String getColumnName(int col) {
        return COLUMN_DATA[col].title;
    }

    public Object getValueAt(int row, int col) {
        Tour tour = (Tour) m_rows.get(row);
        Object res = "";
        switch (col) {
        case TOUR_NAME_COL:
            res = tour.getName();
            break;
        case TOUR_STATE_COL:
            res = getTourState(tour.getState());
            break;
        case CREATION_DATE_COL:
            res = tour.getCreationDate();
            // Dates are shown as formatted strings, or null when unset.
            res = res == null ? null : ddMMyy_HHmmss.format(res);
            break;
        case LOAD_DATE_COL:
            res = tour.getLoadingDate();
            res = res == null ? null : ddMMyy_HHmmss.format(res);
            break;
        case UNLOAD_DATE_COL:
            res = tour.getUnLoadingDate();
            res = res == null ? null : ddMMyy_HHmmss.format(res);
            break;
        case MACHINE_NUMBER:
            int nbOfMachines = tour.getNbHoros();
            String nbOfMachinesS ;
            // A machine count of 0 is shown as "?".
            if (nbOfMachines==0) {
                nbOfMachinesS = "?";
            } else {
                nbOfMachinesS =  String.valueOf(nbOfMachines);
            }

            String nbOfOKS;
            String nbOfKOS;
            // OK and KO counts are shown only for unloaded tours; other tours get blank
            // placeholders.
            if (tour.getState() == Istate.TS_UNLOADED) {
                nbOfOKS = String.valueOf(tour.getCollectResultNbOK());
                nbOfKOS = String.valueOf(tour.getCollectResultNbKO());
            } else {
                nbOfOKS = SP3;
                nbOfKOS = SP3;
            }
            res = FormatUtil.formatString(nbOfMachinesS,SP3,false)+SEP+
                FormatUtil.formatString(nbOfOKS,SP3,false)+SEP+
                FormatUtil.formatString(nbOfKOS,SP3,false);
            
            break;
        case PROCESS_MODE:
            // A Boolean value lets JTable show the column as a checkbox through getColumnClass.
            res = tour.isAutomated() ?  new Boolean(true) : new Boolean(false);
            break;                
        case POCKET_NAME_COL:
            // An incoherent tour shows both its pocket name and its name inside the pocket, joined
            // by " / ".
            if (tour.isIncoherent()) {
                res = tour.getPocketName() +" / " + tour.getTourNameInPocket();
            } else {
                res = tour.getPocketName();
            }
            break;
        case POCKET_STATE_COL:
            try {
                // With no pocket name the break leaves the switch, so the cell stays "".
                if (tour.getPocketName() == null || tour.getPocketName().equals("")) {
                    break;
                }
                PocketPC pocket = PocketPCManagerImpl.getManager().getPocketPC(tour.getPocketName());
                res = (pocket == null) ? POCKET_NOT_PRESENT : pocket.getState().getName();

            } catch (InvalidPocketPC e) {
                res = POCKET_NOT_PRESENT;
            }
            break;
        default:
            res = "UNKNOWN COLUMN";
            break;
        }

        return res;
    }

    //Only 'Automatic column is editable
    public void setValueAt(final Object value, int row, int col) {
        if (col== PROCESS_MODE) {
            // The value is cast to Boolean, matching what getValueAt returns for this column.
            Tour t = (Tour) m_rows.get(row);
            t.setAutomated((Boolean) value);
        }
    }

    public boolean isCellEditable(int row, int col) {
        boolean editable = false;
        Tour tour = (Tour) m_rows.get(row);
        if (tour != null) {
            int tType = tour.getType();
            // Only the process mode cell of a normal, generic or repair tour that is not yet
            // unloaded can be edited.
            if (col==PROCESS_MODE && (tType == Tour.TT_NORMAL|| tType == Tour.TT_GENERIC || tType == Tour.TT_REPAIR) ) {
                if (tour.getState()!= Istate.TS_UNLOADED) {
                    editable = true;
                }
            }
        }
        return editable;
    }

    public Class getColumnClass(int c) {
        // The class comes from row 0; an empty table or a null value there gives String.
        Object v = getRowCount() > 0 ? getValueAt(0, c) : null;
        return v != null ? v.getClass() : String.class;
    }

    public boolean sort(int column) {
        // Sorting the same column again flips the direction; a new column keeps it, e.g. sort(0)
        // ascending, sort(0) descending, sort(3) still descending.
        if (m_sortedCol == column) {
            m_ascend = !m_ascend;
        }
        m_sortedCol = column;
        m_tourComparator.setSortingColumn(column);
        m_tourComparator.setAscendingSorting(m_ascend);
        Collections.sort(m_rows, m_tourComparator);

        // Returns the direction now in force, true meaning ascending.
        return m_ascend;
    }

    /**
     * Static display names, first bundle keys, then replaced by translations in
     * initTourStateNames; getTourState maps Istate codes onto them.
     */
    public static String TS_DELETED = "deleted";
    public static String TS_CREATED = "created";
    public static String TS_BINARYSED = "binarysed";
    public static String TS_LOADING = "loading";
    public static String TS_LOADED = "loaded";
    public static String TS_UNLOADING = "unoading";
    public static String TS_UNLOADED = "unloaded";
    public static String TS_UNKNOWN = "unknown";

    private String getTourState(int tourState) {
        String res;
        switch (tourState) {
        case Istate.TS_DELETED:
            res = TS_DELETED;
            break;
        case Istate.TS_CREATED:
            res = TS_CREATED;
            break;
        case Istate.TS_BINARYSED:
            res = TS_BINARYSED;
            break;
        case Istate.TS_LOADING:
            res = TS_LOADING;
            break;
        case Istate.TS_LOADED:
            res = TS_LOADED;
            break;
        case Istate.TS_UNLOADED:
            res = TS_UNLOADED;
            break;
        default:
            // Any state code not listed, such as an unloading state, shows as TS_UNKNOWN.
            res = TS_UNKNOWN;
            break;
        }
        return res;
    }

    private void initTourStateNames() {
        TS_DELETED = getBundleMsg(TS_DELETED);
        TS_CREATED = getBundleMsg(TS_CREATED);
        TS_BINARYSED = getBundleMsg(TS_BINARYSED);
        TS_LOADING = getBundleMsg(TS_LOADING);
        TS_LOADED = getBundleMsg(TS_LOADED);
        TS_UNLOADING = getBundleMsg(TS_UNLOADING);
        TS_UNLOADED = getBundleMsg(TS_UNLOADED);
        TS_UNKNOWN = getBundleMsg(TS_UNKNOWN);
    }

    private String getBundleMsg(final String key) {
        // Without a bundle the key itself is returned unchanged.
        return m_bundle != null ? m_bundle.getMessage(key) : key;
    }

    public int getRow(Tour tour) {
        // Returns -1 when the tour is not in the table.
        return m_rows.indexOf(tour);
    }
}
