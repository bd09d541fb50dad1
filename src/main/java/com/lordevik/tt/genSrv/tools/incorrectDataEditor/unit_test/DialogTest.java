/*
 * Manual check of the file import workflow. The constructor reads a property file and builds a
 * four-button frame plus the importer, loader, archiver and exporter-provider dialogs; only the
 * import button starts enabled. An approved import passes the chosen object and path to the
 * loader, the archiver and an exporter chosen by type, and then enables the other buttons. The
 * import must therefore come first. Closing the window ends the process with status -1.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.unit_test;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.ExporterProvider;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.ObjectArchiverGUI;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.ObjectExporterGUI;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.ObjectImporterGUI;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.ObjectLoaderGUI;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * Class DialogTest - Do the File - Import menu work ?
 */
public class DialogTest extends JFrame {


    private static final long serialVersionUID = 3340641536440942697L;
    private JButton OKButton;
    private JButton OKButton2;
    private JButton OKButton3;
    private JButton OKButton4;
    private ObjectImporterGUI importer;
    private ObjectLoaderGUI loader;
    private ObjectArchiverGUI archiver;
    private ObjectExporterGUI exporter;
    /**
     * Supplies the exporter that matches the imported object's class name. The exporter field
     * stays null until an import is approved.
     */
    private ExporterProvider exporterProvider;
    /**
     * Property settings shared by the importer, the archiver and the exporter provider.
     */
    private PropertyReader pr;

    public DialogTest() {

        System.out.println("APDUAnalyserTest running...\n");

        File f = new File("C:\\tester\\prTest.ini");

        try {

            // If the property file cannot be read, the IOException skips everything below, and the
            // frame appears with no buttons and no dialogs.
            pr = new PropertyReader(f);

            // Four rows and one column, one row per button.
            getContentPane().setLayout(new GridLayout(4, 1));

            OKButton = new JButton("test importer");
            getContentPane().add(OKButton);

            OKButton2 = new JButton("test loader");
            // Disabled until showImportDialog enables it, because the loader is given the imported
            // path only there.
            OKButton2.setEnabled(false);
            getContentPane().add(OKButton2);

            OKButton3 = new JButton("test archiver");
            OKButton3.setEnabled(false);
            getContentPane().add(OKButton3);

            OKButton4 = new JButton("test exporter");
            // Stays disabled until an import is approved, because the exporter field is assigned
            // only in showImportDialog.
            OKButton4.setEnabled(false);
            getContentPane().add(OKButton4);

            setSize(150, 250);
            setLocation(50, 300);

            importer = new ObjectImporterGUI(this, null, pr);
            loader = new ObjectLoaderGUI(this);
            archiver = new ObjectArchiverGUI(this);
            exporterProvider = new ExporterProvider(this, pr);

            // ////////////Define window listener
            addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(WindowEvent evt) {
                    close(evt);
                }
            });

            OKButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    showImportDialog();
                }
            });

            OKButton2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    showLoadDialog();
                }
            });

            OKButton3.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    showArchiverDialog();
                }
            });

            OKButton4.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    showExporterDialog();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void showExporterDialog() {
        exporter.showDialog();
    }

    private void showArchiverDialog() {
        archiver.showDialog();
    }

    private void close(WindowEvent evt) {
        setVisible(false);
        dispose();
        // Exits with status -1 even on an ordinary window close.
        System.exit(-1);

    }

    public void showLoadDialog() {

        // Results are printed only for an approved choice; any other return value prints nothing.
        if (loader.showDialog() == JFileChooser.APPROVE_OPTION) {

            System.out.println("*****************loader results*********************");

            System.out.println(loader.getSelectedObjectPathName());
            // The loader may return no object even after approval, so the class name is printed
            // only when one is present.
            if (loader.getSelectedObject() != null) {
                System.out.println(loader.getSelectedObject().getClass().getName());
            }

            System.out.println("****************************************************");
        }
    }

    public void showImportDialog() {

        if (importer.showDialog() == JFileChooser.APPROVE_OPTION) {

            System.out.println("*****************importer results*******************");

            // The loader is given the imported path, so the load button later works from the same
            // selection.
            loader.init(importer.getSelectedObjectPathName());

            System.out.println(importer.getSelectedObjectPathName());
            System.out.println(importer.getSelectedObject().getClass().getName());
            System.out.println("nb of archive files : " + importer.getArchiveNumber());

            // Loading is offered only when the importer reports at least one archive file. With 0
            // archives this button stays disabled while the archiver and exporter buttons are
            // still enabled.
            OKButton2.setEnabled(importer.getArchiveNumber() > 0);
            OKButton3.setEnabled(true);
            OKButton4.setEnabled(true);

            archiver.init(importer.getSelectedObject(), importer.getSelectedObjectPathName(), pr);
            // The exporter is picked by the fully qualified class name of the imported object. It
            // then receives the same object and path the archiver got.
            exporter = exporterProvider.getExporter(importer
                    .getSelectedObject().getClass().getName());
            exporter.initObject(importer.getSelectedObject(), importer.getSelectedObjectPathName());

            System.out.println("****************************************************");

        }
    }

    public static void main(String[] args) {

        // The handler is set first, so it is in place for everything the constructor creates.
        ApplicationContext.setExceptionHandler(new ExceptionHandler());

        DialogTest frame = new DialogTest();
        frame.show();
    }

}
