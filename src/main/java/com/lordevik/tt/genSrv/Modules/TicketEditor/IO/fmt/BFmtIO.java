/*
 * Converts a ticket to and from a text stream: header lines (an optional L width line, a T type
 * line, and resource lines pairing a position with a name) followed by one line of ESC-separated
 * tokens, a group per component. Export writes used resources, each component, and then the
 * editor's current magnetic data for the ims type. Import reads the header, stamps positions onto
 * matching entries of the editor context's allowed-resource vector, splits the description line
 * and passes each token group to an import method that returns how many tokens it used. Resource
 * lines must come first, and init must run before the file actions.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.IO.fmt;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.AbstractIO;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.DiverseFileFilter;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.IEditorContext;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.ITckComponent;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.ITckResource;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.ITicket;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.ITool;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckImage;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckLine;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckMagnetic;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckRectangle;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckResFont;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckResFontBOCA;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckResFontIML;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckResImage;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckResImageBoca;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckResImageIML;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckString;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.Ticket;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * <p>
 * Title: BFmtIO.java
 * </p>
 * <p>
 * Description: basic FMT format
 * </p>
 * <p>
 * handles basic FMT Clipper format, importing or exporting files.
 * </p>
 * <p>
 * import process : handles FMT Clipper vector files; files with a length
 * header from another printer type can be converted to IML3. Conversion with
 * this format greatly depends on resources directory : the resources (fonts
 * and logos) used must be loaded in resource directory to be saved in ticket
 * object then.
 * </p>
 * <p>
 * export process : handles the export of resources and text and images
 * </p>
 */
public class BFmtIO extends AbstractIO
{

    /**
     * Extension passed to addFileExtension in startExportChooser for the chosen export file.
     */
    private final String EXT = ".fmt";

    /**
     * Header letters: L starts the optional ticket-width line, T starts the type line and is
     * followed by B for block or V for vector, F and G put a position number in front of font and
     * logo resource keys, and = separates a resource key from its name.
     */
    final String FMT_HDR_LEN = "L";

    final String FMT_HDR_TYPE = "T";

    final String FMT_HDRTYPE_BLOC = "B";

    final String FMT_HDRTYPE_VECTOR = "V";

    final String FMT_HDR_FONT = "F";

    final String FMT_HDR_LOGO = "G";

    final String FMT_HDR_SEP = "=";

    /**
     * Terminator written after each header line as a bare newline; BufferedReader.readLine on
     * import also accepts the platform separator that println writes for the width line.
     */
    final char[] char_FMT_LF =
    { '\n' };

    final String FMT_LF = new String(char_FMT_LF);

    /**
     * Escape character, code 27, that opens every token of the description line;
     * separateLineIntoTab splits on it.
     */
    final char[] char_FMT_ESC =
    { 27 };

    final String FMT_ESC = new String(char_FMT_ESC);

    /**
     * Token letters of the description line. Some share a letter: S is used for both shading and
     * start, L for both line and end-of-line, and D for both direction and sens. The IOImport
     * dispatch only tests T, L, B, G and C; the per-component parsers check the other letters at
     * fixed offsets within the group.
     */
    final String FMT_ESC_PRINT = "P";

    final String FMT_ESC_FONT = "F";

    final String FMT_ESC_XMULT = "X";

    final String FMT_ESC_YMULT = "Y";

    final String FMT_ESC_INTER = "I";

    final String FMT_ESC_SENS = "D";

    final String FMT_ESC_SHADING = "S";

    final String FMT_ESC_START = "S";

    final String FMT_ESC_END = "E";

    final String FMT_ESC_EOL = "L";

    final String FMT_ESC_TEXT = "T";

    final String FMT_ESC_SERIAL = "N";

    final String FMT_ESC_LOGO = "G";

    final String FMT_ESC_LINE = "L";

    final String FMT_ESC_BOX = "B";

    final String FMT_ESC_POS1 = "@";

    final String FMT_ESC_POS2 = "&";

    final String FMT_ESC_ATTR = "A";

    final String FMT_ESC_DIR = "D";

    final String FMT_ESC_MASK = "M";

    final String FMT_ESC_WIDTH = "W";

    final String FMT_ESC_MAG = "C";

    final String FMT_ESC_DENSITY = "U";

    final String FMT_ESC_ID = "#";

    /**
     * Printer type names. With iml3 the export writes the L width line and a single-number
     * direction. The ims and boca types use the two-part direction. The boca type also omits the
     * fill mask and may carry shading.
     */
    final String FMT_TYPE_IML3 = "iml3";

    final String FMT_TYPE_IMS = "ims";

    final String FMT_TYPE_BOCA = "boca";

    final int FMT_IML_MAXRES = 32;

    private JFileChooser m_chooser;

    /**
     * Built once in init and shown when an import fails or a chooser is cancelled or declined;
     * doneDlg is shown after a finished import or export.
     */
    PromptDialog abortDlg;

    PromptDialog doneDlg;

    /**
     * First tool whose class name matches MagneticTool, found in init. When it is null, IOImport
     * skips the two magnetic tokens instead of building a magnetic component.
     */
    private ITool m_magneticTool = null;

    /**
     * init creates the file chooser and the info dialogs, and looks up the
     * magnetic tool.
     */
    @Override
    public void init(final PropertyReader rdr, final IEditorContext context,
            final ModuleApplet parent) throws Exception
    {
        super.init(rdr, context, parent);
        // create a fileChooser for load file navigation.
        m_chooser = createFileChooser();
        // Both dialogs are created once here and reused by every later import, export and chooser
        // call.
        abortDlg = new PromptDialog(this.getMessageBundle().getMessage(
                "msgInfo"), this.getMessageBundle()
                .getMessage("msgAbort"), 1);
        doneDlg = new PromptDialog(this.getMessageBundle().getMessage(
                "msgInfo"), this.getMessageBundle()
                .getMessage("msgDone"), 1);
        // Matches the tool on its fully qualified class name string rather than with instanceof,
        // and stops at the first match, so a subclass of that tool does not match.
        final Iterator i = this.getEditorContext().getTools().iterator();
        while (i.hasNext())
        {
            ITool t = (ITool) i.next();
            if (t.getClass().getName().equals(
                    "com.lordevik.tt.genSrv.Modules.TicketEditor.UI.MagneticTool"))
            {
                m_magneticTool = t;
                break;
            }
        }
    }

    /**
     * IOExport exports a ticket to a stream as a FMT Clipper stream.
     * 
     * @param tck
     *            the ticket to export.
     * @param os
     *            a stream.
     */
    @Override
    public void IOExport(final Ticket tck, final OutputStream os)
    {
        try
        {
            // Encodes with the editor context's encoding, the same one IOImport reads with, so the
            // text passes through one character set both ways; autoflush only applies to println.
            final PrintWriter pw = new PrintWriter(new OutputStreamWriter(os,
                    this.getEditorContext().getEncoding()), true);
            // commence par créer, l'entete : LLongueur CR TypeFmt CR CR
            if (this.getEditorContext().getPrinterType().equalsIgnoreCase(
                    FMT_TYPE_IML3))
            {
                // Only iml3 output gets the width line, e.g. a width of 576 writes L576. On
                // import, that line sets the current support's ticket width.
                pw.println(FMT_HDR_LEN
                        + this.getEditorContext().getCurSupport()
                                .getTicketWidth());
            }
            // la suite du header
            pw.print(FMT_HDR_TYPE + FMT_HDRTYPE_VECTOR + FMT_LF);
            // After the TV type line, writes the default font's file name up to its first dot on
            // both sides of =, so abc.xyz gives abc=abc. A file name with no dot makes substring
            // throw StringIndexOutOfBoundsException, which the catch below does not cover.
            pw.print(this.getEditorContext().getDefaultFontAllowed()
                    .getFileName().substring(
                            0,
                            this.getEditorContext().getDefaultFontAllowed()
                                    .getFileName().indexOf('.'))
                    + FMT_HDR_SEP
                    + this.getEditorContext().getDefaultFontAllowed()
                            .getFileName().substring(
                                    0,
                                    this.getEditorContext()
                                            .getDefaultFontAllowed()
                                            .getFileName().indexOf('.'))
                    + FMT_LF);
            // on associe à chaque resource une pos dans la liste des res
            this.getEditorContext().setResUsedForAllComponents();
            // setResUsedForAllComponents runs first so that isUsed is current when exportResFont
            // and exportResImage filter on it; a null array means no resource lines are written.
            ITckResource[] res = this.getEditorContext().orderResByPosList();
            if (res != null)
            {
                for (int i = 0, a = res.length; i < a; i++)
                {
                    ITckResource curRes = res[i];

                    // Font classes go to exportResFont and image classes go to exportResImage; any
                    // other resource type is only reported through debug and writes nothing.
                    if (curRes instanceof TckResFont
                            || curRes instanceof TckResFontIML
                            || curRes instanceof TckResFontBOCA)
                    {
                        exportResFont(curRes, pw);
                    }
                    else if (curRes instanceof TckResImage
                            || curRes instanceof TckResImageIML
                            || curRes instanceof TckResImageBoca)
                    {
                        exportResImage(curRes, pw);
                    }
                    else
                    {
                        debug("Resource conversion not possible : resource is not a correct class");
                    }
                }
            }
            // les resources utilisées, triées dans l'ordre des positions,
            // sont transmises ; puis on passe aux composants
            Iterator i = tck.iterator();
            // Components are written in the ticket iterator's order with no line break between
            // them, so the whole description is one line. IOImport expects exactly that: it parses
            // only the first line starting with ESC after the resource lines.
            while (i.hasNext())
            {
                ITckComponent cmp = (ITckComponent) i.next();
                if (cmp instanceof TckString)
                {
                    exportString((TckString) cmp, pw);
                }
                else if (cmp instanceof TckImage)
                {
                    exportImage((TckImage) cmp, pw);
                }
                else if (cmp instanceof TckRectangle)
                {
                    exportRectangle((TckRectangle) cmp, pw);
                }
                else if (cmp instanceof TckLine)
                {
                    exportLine((TckLine) cmp, pw);
                }
                else
                {
                    debug("cmp is not a correct component");
                }
            }
            // on exporte le magnetic du ticket courant de l'éditeur
            if (this.getEditorContext().getPrinterType().equalsIgnoreCase("ims"))
            {
                TckMagnetic mgn = this.getEditorContext().getCurTicket()
                        .getMagnetic();
                if (mgn != null)
                    exportMagnetic(mgn, pw);
            }
            pw.flush();
            // Called after everything is written, once the used flags set above have served their
            // purpose; IOImport makes the same call after parsing.
            this.getEditorContext().RAZAllResources();
        }
        catch (final UnsupportedEncodingException e)
        {
            // Only an unknown encoding is caught here; runtime exceptions from the writer methods,
            // such as a substring failure on a dotless file name, reach the caller.
            this.getEditorContext().logEvent(e);
        }
    }

    /**
     * exportString exports tck string component to FMT stream.
     */
    void exportString(final TckString cmp, final PrintWriter pw)
    {
        int orient;
        // The token group is T, @x,y, D direction, A inverse flag, the font name stem, an optional
        // S shading token, then X, Y and I, followed by the raw text. importString reads these
        // back by offset from the T token, so text containing an ESC character would be split into
        // extra tokens.
        pw.print(FMT_ESC + FMT_ESC_TEXT + FMT_ESC + FMT_ESC_POS1
                + cmp.x + "," + cmp.y + FMT_ESC_ID);
        // modifications pour la gestion du ims
        orient = (cmp.getOrientation()) / 90;
        // Types other than ims and boca get a single direction number; those two types get
        // direction,fontDirection.
        if (!this.getEditorContext().getPrinterType().equalsIgnoreCase(
                FMT_TYPE_IMS)
                && !this.getEditorContext().getPrinterType().equals(
                        FMT_TYPE_BOCA))
        {
            pw.print(FMT_ESC + FMT_ESC_SENS + orient + FMT_ESC_ID);
        }
        else
        {
            // OR-ing in 4 flags right justification on top of the quarter-turn count, e.g.
            // right-justified at 90 degrees with an upright font writes D5,0#. importString tests
            // bit 4 and masks the value with 3 to undo this.
            if (cmp.isRightJustified())
                orient |= 4; // IMS right justified
            pw.print(FMT_ESC + FMT_ESC_SENS + orient + ","
                    + (cmp.getFontOrientation()) / 90 + FMT_ESC_ID);
            pw.flush();
        }
        // Inverse is written as A1 or A0; importString rejects any other value and aborts the
        // import.
        if (cmp.isInverse())
            pw.print(FMT_ESC + FMT_ESC_ATTR + "1" + FMT_ESC_ID);
        else
            pw.print(FMT_ESC + FMT_ESC_ATTR + "0" + FMT_ESC_ID);
        // The font token is the font file name up to its first dot, with no letter of its own in
        // front. importString expects this token to start with F followed by a decimal position.
        pw.print(FMT_ESC
                + cmp.getResFont().getFileName().substring(
                        0,
                        cmp.getResFont().getFileName().indexOf('.'))
                + FMT_ESC_ID);
        // shading seulement pour le BOCA
        if (this.getEditorContext().getPrinterType().equalsIgnoreCase(
                FMT_TYPE_BOCA)
                && cmp.getShadingType() != 0)
            pw.print(FMT_ESC + FMT_ESC_SHADING + cmp.getShadingType() + ","
                    + cmp.getShadingPattern() + FMT_ESC_ID);
        pw.print(FMT_ESC + FMT_ESC_XMULT + cmp.getMultiH() + FMT_ESC_ID);
        pw.print(FMT_ESC + FMT_ESC_YMULT + cmp.getMultiV() + FMT_ESC_ID);
        pw.print(FMT_ESC + FMT_ESC_INTER + cmp.getInter() + FMT_ESC_ID);
        // The text is written bare, with no terminator; on import, the ESC that opens the next
        // component's group ends it.
        pw.print(cmp.getText());
    }

    /**
     * exportImage exports tck image component to FMT stream.
     */
    void exportImage(final TckImage cmp, final PrintWriter pw)
    {
        // The logo token carries the image resource's position, the same number exportResImage
        // wrote in its G line, so importImage can find the image by position. The group has six
        // tokens: G, @, D, A, X and Y.
        pw.print(FMT_ESC + FMT_ESC_LOGO + cmp.getResImage().getPosList()
                + FMT_ESC_ID);
        pw.print(FMT_ESC + FMT_ESC_POS1 + cmp.x + ","
                + cmp.y + FMT_ESC_ID);
        // Images carry no font direction or right-justify bit, whatever the printer type;
        // importImage reads a single number and masks it with 3.
        pw.print(FMT_ESC + FMT_ESC_SENS + ((cmp.getOrientation()) / 90)
                + FMT_ESC_ID);
        if (cmp.isInverse())
            pw.print(FMT_ESC + FMT_ESC_ATTR + "1" + FMT_ESC_ID);
        else
            pw.print(FMT_ESC + FMT_ESC_ATTR + "0" + FMT_ESC_ID);
        pw.print(FMT_ESC + FMT_ESC_XMULT + cmp.getMultiH() + FMT_ESC_ID);
        pw.print(FMT_ESC + FMT_ESC_YMULT + cmp.getMultiV() + FMT_ESC_ID);
    }

    /**
     * exportRectangle exports tck rectangle component to FMT stream.
     */
    void exportRectangle(final TckRectangle cmp, final PrintWriter pw)
    {
        // A bare B token with no value or #, which the import dispatch matches with equals. It is
        // followed by @ for the first corner, & for the second, W for thickness and, except for
        // boca, M for the mask: five tokens, or four for boca.
        pw.print(FMT_ESC + FMT_ESC_BOX);
        pw.print(FMT_ESC + FMT_ESC_POS1 + cmp.x + ","
                + cmp.y + FMT_ESC_ID);
        pw.print(FMT_ESC + FMT_ESC_POS2 + cmp.x2 + ","
                + cmp.y2 + FMT_ESC_ID);
        pw.print(FMT_ESC + FMT_ESC_WIDTH + cmp.getThickness() + FMT_ESC_ID);
        // filling mask, not for BOCA
        if (!this.getEditorContext().getPrinterType().equals(FMT_TYPE_BOCA))
        {
            try
            {
                // The stored mask is parsed as hexadecimal, cut to its low 16 bits and written in
                // decimal, e.g. ff00 becomes M65280# and 1ffff becomes M65535#. importRectangle
                // turns the decimal back into lowercase hexadecimal, so 00ff comes back as ff.
                pw.print(FMT_ESC
                        + FMT_ESC_MASK
                        + (0xffff & Integer.parseInt(cmp.getMask(), 16))
                        + FMT_ESC_ID);
            }
            catch (Exception exc)
            {
                // A mask that does not parse is reported, and its M token is left out, so the
                // group has one token fewer.
                ApplicationContext.handleException(exc);
            }
        }
    }

    /**
     * exportLine exports tck line component to FMT stream.
     */
    void exportLine(final TckLine cmp, final PrintWriter pw)
    {
        // Same layout as exportRectangle, opened with a bare L token instead of B; importLine
        // reads it back.
        pw.print(FMT_ESC + FMT_ESC_LINE);
        pw.print(FMT_ESC + FMT_ESC_POS1 + cmp.x + ","
                + cmp.y + FMT_ESC_ID);
        pw.print(FMT_ESC + FMT_ESC_POS2 + cmp.x2 + ","
                + cmp.y2 + FMT_ESC_ID);
        pw.print(FMT_ESC + FMT_ESC_WIDTH + cmp.getThickness() + FMT_ESC_ID);
        // filling mask, not for BOCA
        if (!this.getEditorContext().getPrinterType().equals(FMT_TYPE_BOCA))
        {
            try
            {
                // Same hexadecimal-to-decimal conversion as for rectangles, e.g. mask 0f0f is
                // written as M3855#.
                pw.print(FMT_ESC
                        + FMT_ESC_MASK
                        + (0xffff & Integer.parseInt(cmp.getMask(), 16))
                        + FMT_ESC_ID);
            }
            catch (Exception exc)
            {
                ApplicationContext.handleException(exc);
            }
        }
    }

    /**
     * exportMagnetic exports tck magnetic component to FMT stream.
     */
    void exportMagnetic(final TckMagnetic mgn, final PrintWriter pw)
    {
        // Type is written as-is between C and #, and density between U and #, followed by the bare
        // data. importMagnetic takes everything after the density's # as data.
        pw.print(FMT_ESC + FMT_ESC_MAG + mgn.getType() + FMT_ESC_ID);
        pw.print(FMT_ESC + FMT_ESC_DENSITY + mgn.getDensity() + FMT_ESC_ID);
        pw.print(mgn.getData());
    }

    /**
     * exportResFont exports used tck resource fonts to FMT stream.
     */
    void exportResFont(final ITckResource res, final PrintWriter pw)
    {
        // Resources not flagged as used are skipped entirely, so copyResource is only offered used
        // resources.
        if (res.isUsed())
        {
            // Writes the name stem on both sides of =, e.g. abc.xyz gives abc=abc; unlike image
            // lines, no position number is written.
            pw.print(res.getFileName()
                    .substring(0, res.getFileName().indexOf('.'))
                    + "="
                    + res.getFileName().substring(0,
                            res.getFileName().indexOf('.')) + FMT_LF);
            // Called once for each used font after its line is written; copyResource has an empty
            // body in this class.
            copyResource(res);
        }
    }

    /**
     * exportResImage exports used tck resource images to FMT stream.
     */
    void exportResImage(final ITckResource res, final PrintWriter pw)
    {
        if (res.isUsed())
        {
            // Image lines are G, the resource's position, =, and the file name stem, e.g. position
            // 2 and logo.xyz give G2=logo. importResource reads the number after G and appends the
            // logo extension to the name to find the file.
            pw.print(FMT_HDR_LOGO + res.getPosList() + FMT_HDR_SEP
                    + res.getFileName().substring(0,
                            res.getFileName().indexOf('.')) + FMT_LF);
            copyResource(res);
        }
    }

    /**
     * copyResource is a hook for copying a resource; it does nothing here.
     */
    void copyResource(ITckResource res)
    {
    }

    /*
     * IOImport importe le fichier fmt dans un nouveau ticket ; les polices et
     * les logos utilisés doivent se trouver dans le répertoire de resources.
     */
    @Override
    public ITicket IOImport(final InputStream ine)
    {
        // The ticket fills up component by component and is still returned after an exception
        // caught below, so a failure part-way through parsing yields a partly filled ticket rather
        // than null.
        Ticket tckReturn = new Ticket(this.getEditorContext());
        // Stays at -1 unless the user enters a new resolution; only a positive value triggers the
        // origin scaling after parsing.
        float ratioConvert = -1;
        // A local copy, so that a converted file can be parsed as iml3 without changing the editor
        // context's type. It is passed to importString only; importLine and importRectangle still
        // read the context's type.
        String printerType = this.getEditorContext().getPrinterType();
        try
        {
            final BufferedReader rdr = new BufferedReader(
                    new InputStreamReader(ine, this.getEditorContext()
                            .getEncoding()));
            // On an empty stream readLine returns null, and the startsWith call below throws; the
            // outer catch handles it and an empty ticket is returned.
            String line = rdr.readLine();
            // an optional length header may precede the type header.
            // supports vector file pour le moment.
            if (line.startsWith(FMT_HDR_LEN))
            {
                // header de longueur read and analyze the printerType
                if (printerType.equalsIgnoreCase(FMT_TYPE_IML3))
                {
                    try
                    {
                        // The digits after L are the width, e.g. L576 gives 576. The next line is
                        // read here so that the type check below sees the T line; digits that do
                        // not parse end the import with null.
                        int width = Integer.parseInt(
                                line.substring(1, line.length()), 10);
                        line = rdr.readLine();
                        this.getEditorContext().getCurSupport().setTicketWidth(
                                width);
                    }
                    catch (final java.lang.NumberFormatException exc)
                    {
                        ApplicationContext.handleException(exc);
                        return null;
                    }
                }
                else
                { // dialogue d input du ratio to expand...
                    // A width line while the printer type is not iml3 starts a conversion to iml3.
                    // A warning naming the current type is shown first, and when its show call
                    // returns true the import stops with null.
                    final PromptDialog advertDlg = new PromptDialog(this
                            .getMessageBundle().getMessage(
                                    "msgInfo"), this
                            .getMessageBundle().getMessage(
                                    "msgErrBadPrinterType")
                            + " " + printerType, 0);
                    if (advertDlg.show())
                    {
                        // do nothing fin de l'import
                        return null;
                    }
                    // Asks for the file's resolution; the label text ends with the iml3 type name.
                    final JPanel contentPane = new JPanel(new BorderLayout());
                    contentPane
                            .add("West", new JLabel(this.getMessageBundle()
                                    .getMessage("msgAskNewResolution")
                                    + FMT_TYPE_IML3
                                    + ") : "));
                    final JTextField resFld = new JTextField(2);
                    contentPane.add(BorderLayout.CENTER, resFld);
                    final PromptDialog resDlg = new PromptDialog(this
                            .getMessageBundle().getMessage(
                                    "msgInfo"), contentPane,
                            3);
                    if (resDlg.show())
                    {
                        // The ratio is the printer resolution divided by the entered resolution,
                        // e.g. 300 and 200 give 1.5. Non-numeric input throws
                        // NumberFormatException, which the outer catch handles, leaving
                        // ratioConvert at -1.
                        ratioConvert = (float) this.getEditorContext()
                                .getPrinterResolution()
                                / Integer.parseInt(resFld.getText(), 10);
                        debug("ratioConvert=" + ratioConvert);
                    }
                    else
                    {
                        return null;
                    }
                    line = rdr.readLine();
                    // From here on the file is parsed as iml3, so importString reads each
                    // direction token as a single number.
                    printerType = FMT_TYPE_IML3;
                }
            }
            // vérification du type
            if (line.equals(FMT_HDR_TYPE + FMT_HDRTYPE_BLOC))
            {
                // A TB type line means block mode, which this importer refuses with null.
                debug("fichier fmt en mode bloc ; conversion en mode bloc impossible");
                return null;
            }
            else if (line.equals(FMT_HDR_TYPE + FMT_HDRTYPE_VECTOR))
            {
                // Each pass reads one line. A line starting with ESC is the description, and any
                // other line is a resource line. The loop ends after the first description line,
                // so later lines are never read; end of stream before a description makes readLine
                // return null, and the startsWith call throws.
                while (true)
                {
                    line = rdr.readLine();
                    // Lecture de la descriptions du ticket
                    if (line.startsWith(FMT_ESC))
                    {
                        // Splits on ESC after dropping the leading one, e.g. ESC T ESC @10,20# ESC
                        // D0# gives the tokens T, @10,20# and D0#.
                        String[] tabLine = separateLineIntoTab(line, FMT_ESC);
                        debug("tabLine.length=" + tabLine.length);
                        // idx points at the first token of the next component group. It advances
                        // by the count each import method returns, so a wrong count misreads every
                        // group that follows.
                        int idx = 0;
                        while (true)
                        {
                            debug("idx=" + idx);
                            if (idx > tabLine.length - 1)
                            {
                                break;
                            }
                            // Text, line and box tokens are bare letters matched with equals,
                            // while logo and magnetic tokens carry a value and are matched with
                            // startsWith.
                            if (tabLine[idx].equals(FMT_ESC_TEXT))
                            {
                                int a = importString(tckReturn, idx, tabLine,
                                        printerType);
                                if (a < 0)
                                {
                                    return null;
                                }
                                idx += a;
                            }
                            else if (tabLine[idx].equals(FMT_ESC_LINE))
                            {
                                int a = importLine(tckReturn, idx, tabLine);
                                if (a < 0)
                                {
                                    return null;
                                }
                                idx += a;
                            }
                            else if (tabLine[idx].equals(FMT_ESC_BOX))
                            {
                                int a = importRectangle(tckReturn, idx, tabLine);
                                if (a < 0)
                                {
                                    return null;
                                }
                                idx += a;
                            }
                            else if (tabLine[idx].startsWith(FMT_ESC_LOGO))
                            {
                                int a = importImage(tckReturn, idx, tabLine);
                                if (a < 0)
                                {
                                    return null;
                                }
                                idx += a;
                            }
                            else if (tabLine[idx].startsWith(FMT_ESC_MAG))
                            {
                                // Without a magnetic tool, the C type token and U density token
                                // are skipped; the data after the density's # lives inside that
                                // second token and is dropped with it.
                                if (m_magneticTool != null)
                                {
                                    int a = importMagnetic(tckReturn, idx,
                                            tabLine);
                                    if (a < 0)
                                    {
                                        return null;
                                    }
                                    idx += a;
                                }
                                else
                                {
                                    // pas d'outil magnétique : on saute les
                                    // champs type et densité
                                    idx += 2;
                                }
                            }
                            else
                            { // problème
                                // Any token that does not open a known group aborts the whole
                                // import with null.
                                debug("erreur dans fichier fmt : champ inconnu dans description");
                                return null;
                            }
                        }
                        // Reached once idx passes the last token; the outer loop ends here without
                        // reading further lines.
                        debug("fin du fichier fmt : pas d'erreurs");
                        break;
                    }
                    // lecture des resources
                    if (importResource(line.substring(0, line.indexOf("=")),
                            line.substring(
                                    line.indexOf("=") + "=".length(), line
                                            .length())) < 0)
                    {
                        // A resource key starting with neither F nor G ends the import with null.
                        // The line is split at its first =, and a line with no = makes substring
                        // throw, which the outer catch handles.
                        return null;
                    }
                } // end while(true)
            }
            else
            {
                // Any first line, after the optional width line, other than TB or TV ends here.
                debug("Format du fichier fmt incorrect ; il ne commance pas par le type ou par la longueur");
                return null;
            }
        }
        catch (final Exception exc)
        {
            // Any exception inside the try, including number parsing errors in the import methods,
            // is logged here and execution falls through, returning the ticket built so far.
            ApplicationContext.handleException(exc);
        }
        // Runs after success and after a caught exception, but not after any of the early null
        // returns above.
        this.getEditorContext().RAZAllResources();
        if (tckReturn != null && ratioConvert > 0)
        {
            // scale the component positions by the resolution ratio.
            for (Iterator i = tckReturn.iterator(); i.hasNext();)
            {
                ITckComponent cmp = (ITckComponent) i.next();
                // move takes deltas, so each origin shifts by the scaled value minus the current
                // one, truncated toward zero: origin (33, 40) with ratio 1.5 becomes (49, 60),
                // since 49.5 truncates to 49.
                cmp.move(
                        (int) (cmp.getOrigin().x * ratioConvert)
                                - cmp.getOrigin().x,
                        (int) (cmp.getOrigin().y * ratioConvert)
                                - cmp.getOrigin().y);
            }
        }
        return tckReturn;
    }

    /**
     * importString importe le texte dans le ticket passé en paramètre
     * 
     * @return le nb d'index du tableau sur lequel il a travaillé
     */
    int importString(ITicket tck, int index, String[] tabDesc,
            final String printerType)
    {
        int shadingShift = 0;
        debug("importString index=" + index);
        String curStr;
        // fonte
        if (tabDesc[index + 4] == null)
        {
            debug("fichier fmt : erreur dans la description des objets manque champ font");
            return -1;
        }
        curStr = tabDesc[index + 4];
        if (!curStr.startsWith(FMT_ESC_FONT))
        {
            debug("fichier fmt : erreur dans la description des objets manque champ font");
            return -1;
        }
        // The position is the decimal number between F and #, e.g. F3# gives 3.
        int idPol = Integer.parseInt(curStr.substring(curStr.indexOf(FMT_ESC_FONT)
                + FMT_ESC_FONT.length(), curStr.indexOf(FMT_ESC_ID)), 10);
        ITckResource fnt = null;
        // Takes the first allowed resource whose position equals that number and whose file name
        // ends with the font extension, ignoring case. Positions are set by importResource from
        // the F lines of the header.
        Vector<ITckResource> v = this.getEditorContext().getResourcesAllowedVector();
        for (int i = 0; i < v.size(); i++)
        {
            ITckResource res = v.elementAt(i);
            if ((res.getPosList() == idPol)
                    && res
                            .getFileName()
                            .toLowerCase()
                            .endsWith(
                                    this.getEditorContext().getFontExtension()
                                            .toLowerCase()))
            {
                fnt = res;
                break;
            }
        }
        if (fnt == null)
        {
            debug("! Font resource for object Text"
                    + " does not exist in resource directory : "
                    + "impossible to create component");
            return -1;
        }
        TckString txt = new TckString(fnt);
        // shading optionnel (BOCA)
        if (tabDesc[index + 5] == null)
        {
            debug("fichier fmt : erreur dans la description des objets manque champ ratioH ou shading");
            return -1;
        }
        // The S value is type,pattern, e.g. S2,5# gives shading type 2 and pattern 5.
        if (tabDesc[index + 5].startsWith(FMT_ESC_SHADING))
        {
            shadingShift = 1;
            curStr = tabDesc[index + 5];
            String value = curStr.substring(curStr.indexOf(FMT_ESC_SHADING)
                    + FMT_ESC_SHADING.length(), curStr.indexOf(FMT_ESC_ID));
            txt.setShadingType(Integer.parseInt(value.substring(0, value
                    .indexOf(',')), 10));
            txt.setShadingPattern(Integer.parseInt(value.substring(
                    value.indexOf(',') + 1, value.length()), 10));
        }
        // inter et texte
        if (tabDesc[index + 7 + shadingShift] == null)
        {
            debug("fichier fmt : erreur dans la description des objets manque champ inter");
            return -1;
        }
        curStr = tabDesc[index + 7 + shadingShift];
        if (!curStr.startsWith(FMT_ESC_INTER))
        {
            debug("fichier fmt : erreur dans la description des objets manque champ inter");
            return -1;
        }
        String valTextString = curStr.substring(curStr.indexOf(FMT_ESC_ID)
                + FMT_ESC_ID.length(), curStr.length());
        txt.setText(valTextString);
        txt.setInter(Integer.parseInt(curStr.substring(curStr
                .indexOf(FMT_ESC_INTER)
                + FMT_ESC_INTER.length(), curStr.indexOf(FMT_ESC_ID)), 10));
        // position
        if (tabDesc[index + 1] == null)
        {
            debug("fichier fmt : erreur dans la description des objets manque champ origin");
            return -1;
        }
        curStr = tabDesc[index + 1];
        if (!curStr.startsWith(FMT_ESC_POS1))
        {
            debug("fichier fmt : erreur dans la description des objets manque champ origin");
            return -1;
        }
        // The origin value is x,y, e.g. @10,20# gives x 10 and y 20.
        String value = curStr.substring(curStr.indexOf(FMT_ESC_POS1)
                + FMT_ESC_POS1.length(), curStr.indexOf(FMT_ESC_ID));
        txt.setOrigin(
                Integer.parseInt(value.substring(0, value.indexOf(',')), 10),
                Integer.parseInt(value.substring(value.indexOf(',') + 1, value
                        .length()), 10));
        // RatioH
        if (tabDesc[index + 5 + shadingShift] == null)
        {
            debug("fichier fmt : erreur dans la description des objets manque champ ratioh");
            return -1;
        }
        curStr = tabDesc[index + 5 + shadingShift];
        if (!curStr.startsWith(FMT_ESC_XMULT))
        {
            debug("fichier fmt : erreur dans la description des objets manque champ ratioh");
            return -1;
        }
        txt.setMultiH(Integer.parseInt(curStr.substring(curStr
                .indexOf(FMT_ESC_XMULT)
                + FMT_ESC_XMULT.length(), curStr.indexOf(FMT_ESC_ID)), 10));
        // RatioV
        if (tabDesc[index + 6 + shadingShift] == null)
        {
            debug("fichier fmt : erreur dans la description des objets manque champ ratio v");
            return -1;
        }
        curStr = tabDesc[index + 6 + shadingShift];
        if (!curStr.startsWith(FMT_ESC_YMULT))
        {
            debug("fichier fmt : erreur dans la description des objets manque champ ratiov");
            return -1;
        }
        txt.setMultiV(Integer.parseInt(curStr.substring(curStr
                .indexOf(FMT_ESC_YMULT)
                + FMT_ESC_YMULT.length(), curStr.indexOf(FMT_ESC_ID)), 10));
        // direction
        // modification pour le ims
        if (tabDesc[index + 2] == null)
        {
            debug("fichier fmt : erreur dans la description des objets manque champ direction");
            return -1;
        }
        curStr = tabDesc[index + 2];
        if (!curStr.startsWith(FMT_ESC_SENS))
        {
            debug("fichier fmt : erreur dans la description des objets manque champ direction");
            return -1;
        }
        // Case-sensitive test on the local type, which IOImport switches to iml3 after a
        // resolution conversion. For example, D7# gives 7 & 3 = 3, so both orientations become 270
        // and right justification is cleared.
        if (printerType.equals(FMT_TYPE_IML3))
        {
            int direc = Integer.parseInt(curStr.substring(curStr
                    .indexOf(FMT_ESC_SENS)
                    + FMT_ESC_SENS.length(), curStr.indexOf(FMT_ESC_ID)), 10);
            direc &= 3;
            txt.setOrientation(direc * 90);
            txt.setFontOrientation(direc * 90);
            txt.setRightJustified(false);

        }
        else
        { // ajout pour IMS
            // Other types expect direction,fontDirection. D7,1# sets right justification through
            // bit 4, text orientation 3 × 90 = 270, and font orientation 1 × 90 = 90. A D token
            // without a comma makes substring throw.
            int direc = Integer.parseInt(curStr.substring(curStr
                    .indexOf(FMT_ESC_SENS)
                    + FMT_ESC_SENS.length(), curStr.indexOf(",")), 10);
            if ((direc & 4) == 4)
                txt.setRightJustified(true);
            else
                txt.setRightJustified(false);
            direc &= 3;
            txt.setOrientation(direc * 90);
            // orientation de la police
            direc = Integer.parseInt(curStr.substring(curStr.indexOf(",") + 1,
                    curStr.indexOf(FMT_ESC_ID)), 10);
            // The font direction is taken modulo 4, so 5 gives 90 degrees.
            txt.setFontOrientation((direc % 4) * 90);
        }
        // inverse
        if (tabDesc[index + 3] == null)
        {
            debug("fichier fmt : erreur dans la description des objets manque champ inverse");
            return -1;
        }
        curStr = tabDesc[index + 3];
        if (!curStr.startsWith(FMT_ESC_ATTR))
        {
            debug("fichier fmt : erreur dans la description des objets manque champ inverse");
            return -1;
        }
        // The value between A and # must be exactly 0 or 1; anything else returns -1 without
        // adding the text.
        curStr = curStr.substring(curStr.indexOf(FMT_ESC_ATTR)
                + FMT_ESC_ATTR.length(), curStr.indexOf(FMT_ESC_ID));
        if (curStr.equals("0"))
        {
            txt.setInverse(false);
        }
        else if (curStr.equals("1"))
        {
            txt.setInverse(true);
        }
        else
        {
            return -1;
        }
        // The component is added only after every field has been read; the count is 8, or 9 with
        // shading.
        tck.addComponent(txt);
        return (8 + shadingShift);
    }

    /**
     * importImage importe l'image dans le ticket passé en paramètre, les
     * conversions de logos doivent être faites avant cette fonction!! Elle va
     * avec la lecture du répertoire de resource
     * 
     * @return le nb d'index du tableau sur lequel il a travaillé
     */
    int importImage(ITicket tck, int index, String[] tabDesc)
    {
        debug("importImage index=" + index);
        String curStr;
        // logo
        if (tabDesc[index] == null)
        {
            debug("fichier fmt : erreur dans la description des objets manque champ graphic");
            return -1;
        }
        curStr = tabDesc[index];
        if (!curStr.startsWith(FMT_ESC_LOGO))
        {
            debug("fichier fmt : erreur dans la description des objets manque champ graphic");
            return -1;
        }
        // The logo position is the decimal number between G and #, e.g. G2# gives 2. The lookup
        // below needs an allowed resource with that position and the logo extension.
        int idLgo = Integer.parseInt(curStr.substring(curStr
                .indexOf(FMT_ESC_LOGO)
                + FMT_ESC_LOGO.length(), curStr.indexOf(FMT_ESC_ID)), 10);
        ITckResource resImg = null;
        Vector<ITckResource> v = this.getEditorContext().getResourcesAllowedVector();
        for (int i = 0; i < v.size(); i++)
        {
            ITckResource res = v.elementAt(i);
            if ((res.getPosList() == idLgo)
                    && res
                            .getFileName()
                            .toLowerCase()
                            .endsWith(
                                    this.getEditorContext().getLogoExtension()
                                            .toLowerCase()))
            {
                resImg = res;
                break;
            }
        }
        if (resImg == null)
        {
            debug("! Image resource for object Text"
                    + " does not exist in resource directory : impossible to create ticket");
            return -1;
        }
        TckImage lgo = new TckImage(resImg);
        // position
        if (tabDesc[index + 1] == null)
        {
            debug("fichier fmt : erreur dans la description des objets manque champ origin");
            return -1;
        }
        curStr = tabDesc[index + 1];
        if (!curStr.startsWith(FMT_ESC_POS1))
        {
            debug("fichier fmt : erreur dans la description des objets manque champ origin");
            return -1;
        }
        String value = curStr.substring(curStr.indexOf(FMT_ESC_POS1)
                + FMT_ESC_POS1.length(), curStr.indexOf(FMT_ESC_ID));
        lgo.setOrigin(
                Integer.parseInt(value.substring(0, value.indexOf(',')), 10),
                Integer.parseInt(value.substring(value.indexOf(',') + 1, value
                        .length()), 10));
        // RatioH
        if (tabDesc[index + 4] == null)
        {
            debug("fichier fmt : erreur dans la description des objets manque champ ratioh");
            return -1;
        }
        curStr = tabDesc[index + 4];
        if (!curStr.startsWith(FMT_ESC_XMULT))
        {
            debug("fichier fmt : erreur dans la description des objets + (int)(dim.height * yRate)"
                    + " manque champ ratioh");
            return -1;
        }
        lgo.setMultiH(Integer.parseInt(curStr.substring(curStr
                .indexOf(FMT_ESC_XMULT)
                + FMT_ESC_XMULT.length(), curStr.indexOf(FMT_ESC_ID)), 10));
        // RatioV
        if (tabDesc[index + 5] == null)
        {
            debug("fichier fmt : erreur dans la description des objets manque champ ratio v");
            return -1;
        }
        curStr = tabDesc[index + 5];
        if (!curStr.startsWith(FMT_ESC_YMULT))
        {
            debug("fichier fmt : erreur dans la description des objets manque champ ratiov");
            return -1;
        }
        lgo.setMultiV(Integer.parseInt(curStr.substring(curStr
                .indexOf(FMT_ESC_YMULT)
                + FMT_ESC_YMULT.length(), curStr.indexOf(FMT_ESC_ID)), 10));
        // direction
        if (tabDesc[index + 2] == null)
        {
            debug("fichier fmt : erreur dans la description des objets manque champ direction");
            return -1;
        }
        curStr = tabDesc[index + 2];
        if (!curStr.startsWith(FMT_ESC_SENS))
        {
            debug("fichier fmt : erreur dans la description des objets manque champ direction");
            return -1;
        }
        // Images read a single direction number whatever the printer type; D6# gives 6 & 3 = 2, so
        // 180 degrees.
        int direc = Integer.parseInt(curStr.substring(curStr
                .indexOf(FMT_ESC_SENS)
                + FMT_ESC_SENS.length(), curStr.indexOf(FMT_ESC_ID)), 10);
        direc &= 3;
        lgo.setOrientation(direc * 90);
        // inverse
        if (tabDesc[index + 3] == null)
        {
            debug("fichier fmt : erreur dans la description des objets manque champ inverse");
            return -1;
        }
        curStr = tabDesc[index + 3];
        if (!curStr.startsWith(FMT_ESC_ATTR))
        {
            debug("fichier fmt : erreur dans la description des objets manque champ inverse");
            return -1;
        }
        curStr = curStr.substring(curStr.indexOf(FMT_ESC_ATTR)
                + FMT_ESC_ATTR.length(), curStr.indexOf(FMT_ESC_ID));
        // As for text, only 0 or 1 is accepted, and any other value aborts the import.
        if (curStr.equals("0"))
        {
            lgo.setInverse(false);
        }
        else if (curStr.equals("1"))
        {
            lgo.setInverse(true);
        }
        else
        {
            return -1;
        }
        tck.addComponent(lgo);
        // Six tokens, matching exportImage: G, @, D, A, X and Y.
        return 6;
    }

    /**
     * importLine importe la ligne dans le ticket passé en paramètre
     * 
     * @return le nb d'index du tableau sur lequel il a travaillé
     */
    int importLine(ITicket tck, int index, String[] tabDesc)
    {
        debug("importLine index=" + index);
        String curStr;
        // Offsets from the bare L token: +1 is @ for the first point, +2 & for the second point,
        // +3 W for thickness, and +4 M for the mask, except for boca.
        TckLine line = new TckLine();
        // position1
        if (tabDesc[index + 1] == null)
        {
            debug("fichier fmt : erreur dans la description des objets manque champ origin");
            return -1;
        }
        curStr = tabDesc[index + 1];
        if (!curStr.startsWith(FMT_ESC_POS1))
        {
            debug("fichier fmt : erreur dans la description des objets manque champ origin");
            return -1;
        }
        String value = curStr.substring(curStr.indexOf(FMT_ESC_POS1)
                + FMT_ESC_POS1.length(), curStr.indexOf(FMT_ESC_ID));
        line.setOrigin(
                Integer.parseInt(value.substring(0, value.indexOf(',')), 10),
                Integer.parseInt(value.substring(value.indexOf(',') + 1, value
                        .length()), 10));
        // position2
        if (tabDesc[index + 2] == null)
        {
            debug("fichier fmt : erreur dans la description des objets manque champ position 2");
            return -1;
        }
        curStr = tabDesc[index + 2];
        if (!curStr.startsWith(FMT_ESC_POS2))
        {
            debug("fichier fmt : erreur dans la description des objets manque champ position 2");
            return -1;
        }
        value = curStr.substring(curStr.indexOf(FMT_ESC_POS2)
                + FMT_ESC_POS2.length(), curStr.indexOf(FMT_ESC_ID));
        line.setOrigin2(
                Integer.parseInt(value.substring(0, value.indexOf(',')), 10),
                Integer.parseInt(value.substring(value.indexOf(',') + 1, value
                        .length()), 10));
        // width
        if (tabDesc[index + 3] == null)
        {
            debug("fichier fmt : erreur dans la description des objets manque champ width");
            return -1;
        }
        curStr = tabDesc[index + 3];
        if (!curStr.startsWith(FMT_ESC_WIDTH))
        {
            debug("fichier fmt : erreur dans la description des objets manque champ width");
            return -1;
        }
        line.setThickness(Integer.parseInt(curStr.substring(curStr
                .indexOf(FMT_ESC_WIDTH)
                + FMT_ESC_WIDTH.length(), curStr.indexOf(FMT_ESC_ID)), 10));
        // mask, not for BOCA
        if (!this.getEditorContext().getPrinterType().equals(FMT_TYPE_BOCA))
        {
            if (tabDesc[index + 4] == null)
            {
                debug("fichier fmt : erreur dans la description des objets manque champ mask");
                return -1;
            }
            curStr = tabDesc[index + 4];
            if (!curStr.startsWith(FMT_ESC_MASK))
            {
                debug("fichier fmt : erreur dans la description des objets manque champ mask");
                return -1;
            }
            // The mask arrives in decimal and is stored as lowercase hexadecimal, e.g. M65280#
            // gives ff00.
            line.setMask(Integer.toHexString(Integer.parseInt(curStr.substring(
                    curStr.indexOf(FMT_ESC_MASK) + FMT_ESC_MASK.length(),
                    curStr.indexOf(FMT_ESC_ID)), 10)));
        }
        tck.addComponent(line);
        // Must equal the token count exportLine wrote for the same printer type: 5 with the mask,
        // 4 for boca. A file read under the other type misreads the following groups.
        return this.getEditorContext().getPrinterType().equals(FMT_TYPE_BOCA) ? 4
                : 5;
    }

    /**
     * importRectangle importe le rectangle dans le ticket passé en paramètre
     * 
     * @return le nb d'index du tableau sur lequel il a travaillé
     */
    int importRectangle(ITicket tck, int index, String[] tabDesc)
    {
        debug("importRectanlge index=" + index);
        String curStr;
        // Same layout and offsets as importLine, starting from the bare B token.
        TckRectangle rct = new TckRectangle();
        // position1
        if (tabDesc[index + 1] == null)
        {
            debug("fichier fmt : erreur dans la description des objets manque champ origin");
            return -1;
        }
        curStr = tabDesc[index + 1];
        if (!curStr.startsWith(FMT_ESC_POS1))
        {
            debug("fichier fmt : erreur dans la description des objets manque champ origin");
            return -1;
        }
        String value = curStr.substring(curStr.indexOf(FMT_ESC_POS1)
                + FMT_ESC_POS1.length(), curStr.indexOf(FMT_ESC_ID));
        rct.setOrigin(
                Integer.parseInt(value.substring(0, value.indexOf(',')), 10),
                Integer.parseInt(value.substring(value.indexOf(',') + 1, value
                        .length()), 10));
        // position2
        if (tabDesc[index + 2] == null)
        {
            debug("fichier fmt : erreur dans la description des objets manque champ position 2");
            return -1;
        }
        curStr = tabDesc[index + 2];
        if (!curStr.startsWith(FMT_ESC_POS2))
        {
            debug("fichier fmt : erreur dans la description des objets manque champ position 2");
            return -1;
        }
        value = curStr.substring(curStr.indexOf(FMT_ESC_POS2)
                + FMT_ESC_POS2.length(), curStr.indexOf(FMT_ESC_ID));
        rct.setOrigin2(
                Integer.parseInt(value.substring(0, value.indexOf(',')), 10),
                Integer.parseInt(value.substring(value.indexOf(',') + 1, value
                        .length()), 10));
        // width
        if (tabDesc[index + 3] == null)
        {
            debug("fichier fmt : erreur dans la description des objets manque champ width");
            return -1;
        }
        curStr = tabDesc[index + 3];
        if (!curStr.startsWith(FMT_ESC_WIDTH))
        {
            debug("fichier fmt : erreur dans la description des objets manque champ width");
            return -1;
        }
        rct.setThickness(Integer.parseInt(curStr.substring(curStr
                .indexOf(FMT_ESC_WIDTH)
                + FMT_ESC_WIDTH.length(), curStr.indexOf(FMT_ESC_ID)), 10));
        // mask, not for BOCA
        if (!this.getEditorContext().getPrinterType().equals(FMT_TYPE_BOCA))
        {
            if (tabDesc[index + 4] == null)
            {
                debug("fichier fmt : erreur dans la description des objets manque champ mask");
                return -1;
            }
            curStr = tabDesc[index + 4];
            if (!curStr.startsWith(FMT_ESC_MASK))
            {
                debug("fichier fmt : erreur dans la description des objets manque champ mask");
                return -1;
            }
            // Same decimal-to-hexadecimal conversion as for lines, e.g. M3855# gives f0f.
            rct.setMask(Integer.toHexString(Integer.parseInt(curStr.substring(curStr
                    .indexOf(FMT_ESC_MASK)
                    + FMT_ESC_MASK.length(), curStr.indexOf(FMT_ESC_ID)), 10)));
        }
        tck.addComponent(rct);
        // 5 tokens, or 4 for boca, as in importLine.
        return this.getEditorContext().getPrinterType().equals(FMT_TYPE_BOCA) ? 4
                : 5;
    }

    /**
     * importMagnetic importe la séquence magnétique dans le ticket passé en
     * paramètre
     * 
     * @return le nb d'index du tableau sur lequel il a travaillé
     */
    int importMagnetic(ITicket tck, int index, String[] tabDesc)
    {
        String curStr;
        // Reads two tokens starting at the C token itself: Ctype# and Udensity#data.
        TckMagnetic mgn = new TckMagnetic();
        // mag type
        if (tabDesc[index] == null)
        {
            debug("fichier fmt : erreur dans la description des objets manque champ type magnetic");
            return -1;
        }
        curStr = tabDesc[index];
        if (!curStr.startsWith(FMT_ESC_MAG))
        {
            debug("fichier fmt : erreur dans la description des objets manque champ type magnetic");
            return -1;
        }
        // Type and density stay strings taken between the letter and #, e.g. C1# gives type 1.
        mgn.setType(curStr.substring(curStr.indexOf(FMT_ESC_MAG)
                + FMT_ESC_MAG.length(), curStr.indexOf(FMT_ESC_ID)));
        // mag density
        if (tabDesc[index + 1] == null)
        {
            debug("fichier fmt : erreur dans la description des objets manque champ type magnetic");
            return -1;
        }
        curStr = tabDesc[index + 1];
        if (!curStr.startsWith(FMT_ESC_DENSITY))
        {
            debug("fichier fmt : erreur dans la description des objets manque champ density magnetic");
            return -1;
        }
        // U3#ABC gives density 3. The text after # in the same token, ABC here, becomes the data,
        // so data containing an ESC would be cut off at the next token.
        mgn.setDensity(curStr.substring(curStr.indexOf(FMT_ESC_DENSITY)
                + FMT_ESC_DENSITY.length(), curStr.indexOf(FMT_ESC_ID)));
        // the rest of the line !!
        mgn.setData(curStr.substring(curStr.indexOf(FMT_ESC_ID)
                + FMT_ESC_ID.length(), curStr.length()));
        tck.setMagnetic(mgn);
        // Two tokens, the same count IOImport skips when no magnetic tool exists.
        return 2;
    }

    /**
     * importResource associe une position à la police ou au logo nommé
     * 
     * @return 0 si la resource est une police ou un logo, -1 sinon
     */
    int importResource(String res, String resName)
    {
        // Key F3 with name abc looks for an allowed resource whose file name equals abc plus the
        // font extension, ignoring case, and sets its position to 3; the first match wins.
        if (res.startsWith(FMT_ESC_FONT))
        {
            String fileName = resName
                    + this.getEditorContext().getFontExtension();
            int resPos = Integer.parseInt(res.substring(res.indexOf(FMT_ESC_FONT)
                    + FMT_ESC_FONT.length(), res.length()), 10);
            // retrouve la police dans le repertoire de resource et lui associe
            // une
            // position (importante)
            Vector<ITckResource> v = this.getEditorContext().getResourcesAllowedVector();
            // A name with no matching file is passed over silently and still returns 0. The
            // missing font only shows when a text token asks for its position.
            for (int i = 0; i < v.size(); i++)
            {
                if (v.elementAt(i)
                        .getFileName().equalsIgnoreCase(fileName))
                {
                    v.elementAt(i).setPosList(resPos);
                    break;
                }
            }
        }
        else if (res.startsWith(FMT_ESC_LOGO))
        {
            // Same as for fonts: key G2 with name logo looks for logo plus the logo extension and
            // gives it position 2.
            String fileName = resName
                    + this.getEditorContext().getLogoExtension();
            int resPos = Integer.parseInt(res.substring(res.indexOf(FMT_ESC_LOGO)
                    + FMT_ESC_LOGO.length(), res.length()), 10);
            // retrouve le logo dans le repertoire de resource et lui associe
            // une
            // position (importante)
            Vector<ITckResource> v = this.getEditorContext().getResourcesAllowedVector();
            for (int i = 0; i < v.size(); i++)
            {
                if (v.elementAt(i)
                        .getFileName().equalsIgnoreCase(fileName))
                {
                    v.elementAt(i).setPosList(resPos);
                    break;
                }
            }
        }
        else
        { // ni image ni font
            debug("fichier fmt : erreur dans la partie resources");
            return -1;
        }
        return 0;
    }

    /**
     * separateLineIntoTab sert à couper une ligne en tableau selon le
     * séparateur ; le premier caractère (séparateur de départ) est ignoré.
     */
    String[] separateLineIntoTab(String line, String separator)
    {
        Vector<String> vLine = new Vector<>();
        // Starts at 1 to drop the leading separator, which IOImport has just checked is there.
        int idFrom = 1;
        int idSep = line.indexOf(separator, idFrom);
        // Searching from index 1, indexOf returns at least 1 when it finds a separator, so > 0
        // means one remains; two adjacent separators give an empty token.
        while (idSep > 0)
        {
            vLine.addElement(new String(line.substring(idFrom, idSep)));
            idFrom = idSep + 1;
            idSep = line.indexOf(separator, idFrom);
        }
        // The text after the last separator becomes the final token, so a line holding only ESC
        // gives one empty token.
        vLine.addElement(new String(line.substring(idFrom, line.length())));
        // idFrom is reused here as the token count.
        idFrom = vLine.size();
        String[] ret = new String[idFrom];
        for (int i = 0; i < idFrom; i++)
        {
            ret[i] = vLine.elementAt(i);
        }
        return ret;
    }

    /**
     * inputAction is the load CB: imports a ticket from a chosen FMT file.
     */
    @Override
    public void inputAction() throws Exception
    {
        File f;
        // Null after a cancelled or declined chooser, for which the abort dialog has already been
        // shown.
        f = startImportChooser();
        if (f != null)
        {
            final FileInputStream fis = new FileInputStream(f);
            final ITicket tck = IOImport(fis);
            // A null ticket or a file name with no dot shows the abort dialog, and the ticket is
            // not added.
            if (tck == null || f.getName().lastIndexOf(".") <= -1)
            {
                abortDlg.show();
            }
            else
            {
                // The ticket name is the file name up to its first dot, e.g. show.v2.fmt gives
                // show.
                tck.setName(f.getName().substring(0, f.getName().indexOf(".")));
                this.getEditorContext().addTicket(tck);
                if (m_magneticTool != null)
                {
                }
                doneDlg.show();
            }
            // Runs after success and failure alike; the stream is only closed here, after IOImport
            // has read it.
            this.getEditorContext().setAttributePanel(null);
            fis.close();
            this.getEditorContext().repaintMe();
        }
    }

    /**
     * outputAction is the save CB: exports the current ticket to a chosen FMT
     * file.
     */
    @Override
    public void outputAction() throws Exception
    {
        File f;
        f = startExportChooser();
        if (f != null)
        {
            final FileOutputStream of = new FileOutputStream(f);
            // Exports the editor's current ticket. The done dialog appears before the stream is
            // closed, and an exception from IOExport or close skips setModified(false).
            IOExport((Ticket) this.getEditorContext().getCurTicket(), of);
            doneDlg.show();
            of.close();
            // update internal Ticket status
            this.getEditorContext().getCurTicket().setModified(false);
        }
    }

    /**
     * startExportChooser opens the File dialogue for the edit's output
     * redirection;
     */
    public File startExportChooser()
    {
        File theFile = null;
        // Show it.
        int retval = m_chooser.showOpenDialog(Main.g_mainFrame);
        if (retval == JFileChooser.APPROVE_OPTION)
        {
            theFile = m_chooser.getSelectedFile();
            if (theFile != null)
            {
                // The extension is applied before the path is shown for confirmation, so the user
                // confirms the final file name.
                theFile = addFileExtension(theFile, EXT);
                PromptDialog confirmDlg = new PromptDialog(this
                        .getMessageBundle().getMessage(
                                "msgExport"), new String(this
                        .getMessageBundle().getMessage(
                                "msgConfirmExport")
                        + " " + theFile.getAbsolutePath()),
                        3);
                // Declining shows the abort dialog here; cancelling the chooser reaches the abort
                // dialog below. Both paths return null after telling the user.
                if (confirmDlg.show())
                {
                    return theFile;
                }
                else
                {
                    abortDlg.show();
                    return null;
                }
            }
        }
        // on cancel redirection scrapped...
        abortDlg.show();
        return null;
    }

    /**
     * startImportChooser opens the File dialogue for the ticketEd's input
     * redirection, & prompts for confirmation;
     */
    public File startImportChooser()
    {
        File theFile = null;
        // Show it.
        int retval = m_chooser.showOpenDialog(Main.g_mainFrame);
        if (retval == JFileChooser.APPROVE_OPTION)
        {
            theFile = m_chooser.getSelectedFile();
            if (theFile != null)
            {
                PromptDialog confirmDlg = new PromptDialog(this
                        .getMessageBundle().getMessage(
                                "msgImport"), new String(this
                        .getMessageBundle().getMessage(
                                "msgConfirmImport")
                        + " " + theFile.getAbsolutePath()),
                        3);
                // Same confirmation flow as startExportChooser, but no extension is added to the
                // chosen file.
                if (confirmDlg.show())
                {
                    return theFile;
                }
                else
                {
                    abortDlg.show();
                    return null;
                }
            }
        }
        // on cancel redirection scrapped...
        abortDlg.show();
        return null;
    }

    /**
     * Called from init. The fmt filter is both added to the choosable list and selected, and
     * browsing starts in the fixed directory set below.
     */
    @Override
    public JFileChooser createFileChooser()
    {
        final JFileChooser chooser = new JFileChooser();
        // add file extension filter. so only *.fmt are shown....
        final DiverseFileFilter fmtFilter = new DiverseFileFilter("fmt",
                "FMT Ticket format Files");
        chooser.addChoosableFileFilter(fmtFilter);
        chooser.setFileFilter(fmtFilter);
        final File myFile = new File("c:\\");
        chooser.setCurrentDirectory(myFile);
        return chooser;
    }
}
