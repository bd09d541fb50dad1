/*
 * Modal dialog showing the collection report of one Tour: its name, a ReportTable, a
 * StatisticsReportTable and a Close button, laid out with a GridBagLayout and centred on screen.
 * The constructor loads the TranslatableBundle before initUI runs, because every text goes through
 * getBundleMsg. If loading fails, the raw keys are shown instead. For an incoherent tour an extra
 * top row shows the tour name held in the pocket, and the tour-name row gets a smaller top inset.
 */
package com.lordevik.tt.cmmtool.gui.dialogs.tourReport;

import com.lordevik.tt.cmmtool.gui.tables.ReportTable;
import com.lordevik.tt.cmmtool.gui.tables.StatisticsReportTable;
import com.lordevik.tt.cmmtool.tour.Tour;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.MissingResourceException;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * With DO_NOTHING_ON_CLOSE the window's close box does nothing, so the Close button, which hides
 * the dialog, is the exit built here. A caller blocked in show returns once the dialog is hidden.
 */
public class TourReportDialog extends JDialog {

    /**
     * Receives the severe message when the resource bundle cannot be loaded.
     */
    static final Logger _log = Logger.getLogger("com.lordevik.tt.cmmtool.gui.dialogs.tourReport.TourReportDialog");

    private Tour _tour;
    /**
     * Null when loading failed; getBundleMsg checks for this before every lookup.
     */
    private TranslatableBundle _bundle;

    public TourReportDialog(JFrame parent, Tour tour) {
        super(parent, "", true); // Dialog est une fenêtre modale
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        _tour = tour;
        // A missing resource bundle is logged but not fatal: the dialog still opens, with
        // untranslated keys as its texts.
        try {
            _bundle = new TranslatableBundle(this);
        } catch (final MissingResourceException ex) {
            _bundle = null;
            _log.severe(ex.getMessage());
        } // endcatch
        // The title is set after the bundle attempt so it uses the same lookup. initUI must come
        // last because it packs the dialog and positions it from the final size.
        setTitle(getBundleMsg("title_dialog"));
        setResizable(false);
        initUI();

    }

    /**
     * Translates the key if the bundle has been loaded, returns the key otherwise.
     */
    private String getBundleMsg(String key) {
        // For example, with no bundle getBundleMsg("bntClose") returns "bntClose", which then
        // becomes the button text.
        if (_bundle != null)
            key = _bundle.getMessage(key);
        return key;
    }

    private void initUI() {

        final GridBagLayout gbgLayout = new GridBagLayout();
        getContentPane().setLayout(gbgLayout);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        final ReportTable reportTable = new ReportTable(_tour);
        final StatisticsReportTable statTable = new StatisticsReportTable(_tour);
        String label = "";
        // space is the top inset of the tour-name row. It is 5 pixels when the pocket-name row
        // sits above it and 20 when that row is absent, so the name row starts lower for a
        // coherent tour.
        int space = 5;
        boolean incoherent = false;
        // isIncoherent is read once here. It picks the title key (pc_tour_name or tour_name) and
        // whether row 0 is built at all.
        if (_tour.isIncoherent()) {
            label = getBundleMsg("pc_tour_name");
            incoherent = true;
        }
        else {
            label = getBundleMsg("tour_name");
            space = 20;
        }

        final JLabel labTitleTourName = new JLabel(label);
        labTitleTourName.setFont(new Font("Dialog", Font.BOLD, 11));
        labTitleTourName.setForeground(Color.BLUE);

        final JLabel labTourName = new JLabel(_tour.getName());
        labTourName.setFont(new Font("Dialog", Font.PLAIN, 11));

        final JButton btnClose = new JButton(getBundleMsg("bntClose"));
        btnClose.setFont(new Font("Dialog", Font.BOLD, 11));
        btnClose.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        // One constraints object is reused for every component; setConstraints stores a clone of
        // it. Each block therefore sets the fields it needs, and any field it leaves alone, such
        // as gridwidth or anchor, carries over from the previous component.
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1;
        gbc.weighty = 1;

        // Row 0 exists only for an incoherent tour. Otherwise the grid starts at row 1, and
        // GridBagLayout gives the empty row no height.
        if (incoherent) {

            final JLabel labTitlePptTourName = new JLabel(getBundleMsg("ppt_tour_name"));
            labTitlePptTourName.setFont(new Font("Dialog", Font.BOLD, 11));
            labTitlePptTourName.setForeground(Color.BLUE);

            final JLabel labPptTourName = new JLabel(_tour.getTourNameInPocket());
            labPptTourName.setFont(new Font("Dialog", Font.PLAIN, 11));
            // Ajout du titre de la tournée
            gbc.fill = GridBagConstraints.BOTH;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.insets = new Insets(20, 25, 0, 5);
            gbgLayout.setConstraints(labTitlePptTourName, gbc);
            getContentPane().add(labTitlePptTourName);
            // Ajout du nom de la tournée
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.insets = new Insets(20, 0, 0, 25);
            gbgLayout.setConstraints(labPptTourName, gbc);
            getContentPane().add(labPptTourName);
        }

        // Ajout du titre de la tournée
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.insets = new Insets(space, 25, 10, 5);
        gbgLayout.setConstraints(labTitleTourName, gbc);
        getContentPane().add(labTitleTourName);
        // Ajout du nom de la tournée
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.insets = new Insets(space, 0, 10, 25);
        gbc.anchor = GridBagConstraints.WEST;
        gbgLayout.setConstraints(labTourName, gbc);
        getContentPane().add(labTourName);
        // Ajout du tableau.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.insets = new Insets(5, 25, 5, 25);
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.CENTER;
        gbgLayout.setConstraints(reportTable, gbc);
        getContentPane().add(reportTable);
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.insets = new Insets(10, 25, 10, 25);
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridwidth = 2;
        gbgLayout.setConstraints(statTable, gbc);
        getContentPane().add(statTable);
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.insets = new Insets(20, 15, 20, 15);
        // fill NONE keeps the Close button at its preferred size, centred across both columns by
        // the CENTER anchor kept from the statistics table.
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridwidth = 2;
        gbgLayout.setConstraints(btnClose, gbc);
        getContentPane().add(btnClose);
        pack();

        // Positionne la boite de dialogue.
        final Point center = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
        center.setLocation(center.getX() - (getSize().getWidth() / 2), center.getY()
                - (getSize().getHeight() / 2));
        setLocation(center);
    }
}
