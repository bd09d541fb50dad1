/*
 * Builds a panel that stacks the tour table and its action buttons above a log pane in a vertical
 * split. It also wires two observers that turn pocket PC and SAM card reader events into French
 * user log messages. The constructor restores layout from saved properties, and getGuiProperties
 * writes the table settings and divider position back so the same layout can be restored on the
 * next construction. The main method is a standalone test that loads the logging configuration,
 * applies the system look and feel and shows the panel maximized in its own frame.
 */
package com.lordevik.tt.cmmtool.gui;

import com.lordevik.tt.cmmtool.gui.log.LogPane;
import com.lordevik.tt.cmmtool.gui.tables.TourTablePane;
import com.lordevik.tt.cmmtool.log.LogLevel;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.pocketpc.IPocketPcObserver;
import com.lordevik.tt.cmmtool.pocketpc.PPCEvent;
import com.lordevik.tt.cmmtool.pocketpc.PocketPCManagerImpl;
import com.lordevik.tt.cmmtool.pocketpc.PocketPcState;
import com.lordevik.tt.cmmtool.security.ISAMObserver;
import com.lordevik.tt.cmmtool.security.SAMCard;
import com.lordevik.tt.cmmtool.security.SAMEvent;
import com.lordevik.tt.cmmtool.security.SAMManager;
import com.lordevik.tt.cmmtool.utils.LogPropertyReader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.UIManager;

/**
 * Contains GUI elements designed to manage tours and log messages to user
 */
public class TourManagementGui extends JPanel {

    private ActionButtonPane m_ActionPane;

    private TourTablePane m_TourTablePane;

    private JSplitPane m_splitPane;

    /**
     * Key under which getGuiProperties saves the divider location and init reads it back; both
     * sides must use this same key for the round trip to work.
     */
    private static final String SPLITPANE_POS_PROP = "SplipPane.diviverPosition";

    public TourManagementGui(Properties props) {
        init(props);
    }

    /**
     * Nothing is written until init has created the table pane; the divider location is stored as
     * a decimal string, so a divider at 300 pixels gives "300".
     */
    public void getGuiProperties(Properties props) {
        if (m_TourTablePane != null) {
            m_TourTablePane.getGuiProperties(props);
            if (m_splitPane != null) {
                props.put(SPLITPANE_POS_PROP, String.valueOf(m_splitPane.getDividerLocation()));
            }
        }
    }

    private void init(Properties props) {
        // The table pane must exist before the action pane, which takes it in its constructor.
        m_TourTablePane = new TourTablePane(props);
        m_TourTablePane.init();
        m_ActionPane = new ActionButtonPane(m_TourTablePane);

        // Place the local panels in the top panel
        JPanel panTableButtons = new JPanel();
        GridBagLayout gblTableBtn = new GridBagLayout();
        panTableButtons.setLayout(gblTableBtn);
        GridBagConstraints gbcTableBtn = new GridBagConstraints();

        // One constraints object is reused for both children, so the BOTH fill set here also
        // applies to the table pane below.
        gbcTableBtn.fill = GridBagConstraints.BOTH;
        // Zero weights keep the button row, in row 1 below the table, at its preferred height.
        gbcTableBtn.weightx = 0;
        gbcTableBtn.weighty = 0;
        gbcTableBtn.gridx = 0;
        gbcTableBtn.gridy = 1;
        gblTableBtn.setConstraints(m_ActionPane, gbcTableBtn);
        panTableButtons.add(m_ActionPane);

        // The table in row 0 takes all extra width and height because it is the only child with
        // non-zero weights.
        gbcTableBtn.weightx = 1;
        gbcTableBtn.weighty = 1;
        gbcTableBtn.gridx = 0;
        gbcTableBtn.gridy = 0;
        gblTableBtn.setConstraints(m_TourTablePane, gbcTableBtn);
        panTableButtons.add(m_TourTablePane);
        panTableButtons.setPreferredSize(new Dimension(842, 200));
        panTableButtons.setMinimumSize(new Dimension(629, 180));

        // Log area
        JPanel logPane = new LogPane();
        logPane.setPreferredSize(new Dimension(842, 119));
        logPane.setMinimumSize(new Dimension(629, 96));

        // Splitpane
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, panTableButtons, logPane);
        m_splitPane = splitPane;
        // Integer.parseInt throws NumberFormatException when the property is missing or not a
        // number, as with the empty Properties built in main; the catch then falls back to the
        // preferred-size split.
        splitPane.resetToPreferredSizes();
        try {
            int splitPos = Integer.parseInt(props.getProperty(SPLITPANE_POS_PROP));
            splitPane.setDividerLocation(splitPos);
        } catch (Exception e) {
            splitPane.resetToPreferredSizes();
        }
        // Space gained or lost on resize is shared equally between the top and bottom panels.
        splitPane.setResizeWeight(0.5);
        splitPane.setOneTouchExpandable(true);

        // Assemble the panels
        setLayout(new BorderLayout());
        add(splitPane, BorderLayout.CENTER);

        // Messages read "Portable <name> : Connexion : <state>", logged at the level chosen by
        // getLevel, or "Portable <name> : Déconnexion", logged at USER.
        PocketPCManagerImpl.getManager().addPPCObserver(new IPocketPcObserver() {

            String con = " : Connexion : ";

            String decon = " : Déconnexion";

            String port = "Portable ";

            public void connectionStateChanged(PPCEvent evt) {
                StringBuffer mess = new StringBuffer(50);
                mess.append(port).append(evt.getSource().getName());
                LogLevel level = LogLevel.USER;
                if (evt.isConnected()) {
                    PocketPcState pocketState = evt.getPPCState();
                    mess.append(con).append(pocketState);
                    level = getLevel(pocketState);
                } else {
                    mess = mess.append(decon);
                }
                UserLogger.LOGGER.log(level, mess.toString());
            }

            public void ppcStateChanged(PPCEvent evt) {
                UserLogger.LOGGER.log(getLevel(evt.getPPCState()), new StringBuilder(port).append(evt.getSource().getName())
                        .append(" : Changement d'état : ").append(evt.getPPCState().getName()).toString());
            }

            public String[] getObserveredPPcNames() {
                return null;
            }

            // Only CORRUPTED and NO_TOUR are raised to USER_ERROR; every other state stays at
            // USER.
            private LogLevel getLevel(PocketPcState state) {
                LogLevel level = LogLevel.USER;
                if (state == PocketPcState.CORRUPTED || state == PocketPcState.NO_TOUR) {
                    level = LogLevel.USER_ERROR;
                }
                return level;
            }
        }, true);

        // Each reader event is logged at user level with the card serial number and its reader;
        // any event type other than CONNECT is reported as a disconnection.
        SAMManager.getInstance().addObserver(new ISAMObserver() {

            public void readerEvent(SAMEvent event) {
                SAMCard card = event.getCard();

                StringBuffer sbf = new StringBuffer(80);
                sbf.append("SAM Carnot (SN = ").append(card.getSerialNumber()).append(")");
                if (event.getType() == SAMEvent.CONNECT) {
                    sbf.append(" :  Connexion  : ");
                } else {
                    sbf.append(" : Déconnexion : ");
                }
                sbf.append("Lecteur ").append(card.getCardReader());

                UserLogger.LOGGER.user(sbf.toString());

            }

        });
    }

    /**
     * test program
     * 
     * @param arg
     *            the arguments
     */
    public static void main(String[] arg) {
        try {
            // The config path is relative to the working directory; if reading fails, a warning is
            // logged and the test continues with the current configuration.
            System.setProperty("java.util.logging.config.file", "ini/cmmtoolLog.ini");
            LogManager.getLogManager().readConfiguration();
        } catch (IOException e) {
            Logger.global.log(Level.WARNING, "trouble reading log Configuration", e);

        }

        try {
            // Use the system look and feel
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty properties hold no saved divider position, so the split opens at preferred sizes.
        TourManagementGui tmg = new TourManagementGui(new Properties());

        final JFrame jf = new JFrame("TourManagementGui Test");
        jf.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                // Logger information is dumped here because System.exit ends the JVM without
                // returning.
                LogPropertyReader.dumpLoggerInformations();
                System.exit(0);
            }
        });
        jf.getContentPane().add(tmg);
        jf.pack();
        jf.show();
        jf.setExtendedState(JFrame.MAXIMIZED_BOTH);

        LogPropertyReader.dumpLoggerInformations();
    }

}
