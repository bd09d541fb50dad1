/*
 * Reads and writes a ticket layout as a sectioned text file of key=value pairs, and plugs into the
 * editor's import and export menu actions. Export writes a printer-type section, a description
 * holding the component count, a resource table that maps each used font or logo to its list
 * position, one numbered Objet section per component and, for the ims printer type, a magnetic
 * section. Import parses the same sections with PropertySectionSet: it first applies the resource
 * positions, then rebuilds the components, and rescales coordinates when the file was made for
 * another printer type. inputAction and outputAction wrap both directions in file-chooser and
 * confirmation dialogs, and they rely on init having created the chooser, the shared dialogs and
 * the magnetic tool lookup.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.IO;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.PropertySectionSet;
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
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckResFontIML5;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckResImage;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckResImageBoca;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckResImageIML;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckResImageIML5;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckString;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.Ticket;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TxtIO extends AbstractIO{
	
	/**
	 * Appended by outputAction through addFileExtension to the chosen export file.
	 */
	private final String EXT = ".txt";
	
	/**
	 * Section and key names of the text format; the indented constants are keys inside the section
	 * declared above them. Import and export share these names, so renaming one makes files
	 * written under the old name unreadable.
	 */
	final String ID_SECTION_FMT_TYPE = "Type"; 
		final String ID_FMT_PRINTER = "imprimante";
	final String ID_SECTION_FMT_DESC = "Description";
		final String ID_FMT_NBR_BLOC = "nombre de bloc";
		final String ID_FMT_NBR_OBJ = "nombre de objet";
		final String ID_FMT_LEN = "longueur";
	final String ID_SECTION_FMT_BLOC = "Bloc";
		final String ID_FMT_SENS = "sens";
		final String ID_FMT_DIRECTION = "direction";
		final String ID_FMT_DIRPOL = "direction police";
		final String ID_FMT_NBR_LINE = "nombre de ligne";
		final String ID_FMT_POLICE = "police";
		final String ID_FMT_RATIOV = "ratiov";
		final String ID_FMT_RATIOH = "ratioh";
		final String ID_FMT_INTER = "inter";
		final String ID_FMT_TEXT = "texte";
		final String ID_FMT_SHADING_TYPE = "type shading";
		final String ID_FMT_SHADING = "shading";
	final String ID_SECTION_FMT_OBJET = "Objet";
		final String ID_FMT_INVERSE = "inverse";
		final String ID_FMT_OBJET = "objet";
			/**
			 * Values of the objet key; import compares them with equals, so the match is
			 * case-sensitive.
			 */
			final String FMT_OBJET_TEXT = "texte";
			final String FMT_OBJET_LOGO = "logo";
			final String FMT_OBJET_LIGNE = "ligne";
			final String FMT_OBJET_CADRE = "cadre";
		final String ID_FMT_POS1 = "position";
		final String ID_FMT_POS2 = "position2";
		final String ID_FMT_LOGO = "logo";
		final String ID_FMT_EPAISSEUR = "epaisseur";
		final String ID_FMT_MASQUE = "masque";
	final String ID_SECTION_RES = "Resources";
	final String ID_SECTION_FMT_MAG = "Magnetique";
		final String ID_FMT_TYPE = "type";
		final String ID_FMT_DENSITE = "densite"; 
		final String ID_FMT_DATA = "data";
		/**
		 * Printer type names, compared case-insensitively with the editor's printer type; only
		 * iml3 (length key) and ims (magnetic section) change the exported output here.
		 */
		final String FMT_TYPE_IML5 = "iml5";
		final String FMT_TYPE_IML3 = "iml3";
		final String FMT_TYPE_IMS = "ims";
		final String FMT_TYPE_BOCA = "boca";
	
	private JFileChooser   m_chooser;
	PromptDialog abortDlg;
	PromptDialog doneDlg;
	/**
	 * Stays null unless init finds the tool; while null, import skips the magnetic section and
	 * inputAction skips refreshing the tool's attribute editor.
	 */
	private ITool magneticTool = null;
	
	@Override
	public void init(PropertyReader rdr, IEditorContext context, ModuleApplet parent) throws Exception {
		// Base initialization runs first; the lines below use the inherited message bundle and
		// editor context getters.
		super.init(rdr, context, parent);
		m_chooser = createFileChooser();
		// Both dialogs are built once and reused by every import, export and chooser cancellation.
		abortDlg = new PromptDialog(getMessageBundle().getMessage("msgInfo"),getMessageBundle().getMessage("msgAbort"), 1);
		doneDlg = new PromptDialog(getMessageBundle().getMessage("msgInfo"),getMessageBundle().getMessage("msgDone"), 1);
		Iterator i = getEditorContext().getTools().iterator();
		while(i.hasNext()) {
			ITool t = (ITool)i.next();
			// Matched by exact fully qualified class name rather than instanceof, so a subclass of
			// that tool would not be picked; the break keeps the first match.
			if (t.getClass().getName().equals("com.lordevik.tt.genSrv.Modules.TicketEditor.UI.MagneticTool")) {
				magneticTool = t;
				debug ("MAGNETIC OK");
				break;
			}
		}
	}

	@Override
	public void IOExport(Ticket tck, OutputStream os) {
		try {
			// The writer uses the editor context's encoding, the same one that import hands to
			// PropertySectionSet, and flushes on each println. An unsupported encoding is logged
			// in the catch below and the export stops.
			PrintWriter pw = new PrintWriter(new OutputStreamWriter(os,getEditorContext().getEncoding()),true);
			
			//Printer type
			pw.println("["+ID_SECTION_FMT_TYPE+"]");
			pw.println(ID_FMT_PRINTER+"="+getEditorContext().getPrinterType());
			pw.println();
			
			pw.println("["+ID_SECTION_FMT_DESC+"]");
			// The block count is always written as zero, and import never reads it.
			pw.println(ID_FMT_NBR_BLOC+"=0");
			// Import reads sections Objet1 to ObjetN from this value, so it must equal the number
			// of Objet sections written below.
			pw.println(ID_FMT_NBR_OBJ+"="+tck.getNumberOfComponents());
			// The ticket length line is written only for the iml3 printer type.
			if (getEditorContext().getPrinterType().equalsIgnoreCase(FMT_TYPE_IML3)) pw.println(ID_FMT_LEN+"="+getEditorContext().getCurSupport().getTicketWidth());
			pw.println();
			
			//Resources used
			getEditorContext().setResUsedForAllComponents();
			pw.println("["+ID_SECTION_RES+"]");
			java.util.Vector resV = getEditorContext().getResourcesAllowedVector();
			for (int i = 0; i<resV.size();i++) {
				ITckResource res = (ITckResource) resV.elementAt(i);
				if ((res instanceof TckResFont) || (res instanceof TckResFontIML) || (res instanceof TckResFontIML5) || (res instanceof TckResFontBOCA)) exportResFont(res, pw);
				else if ((res instanceof TckResImage) || (res instanceof TckResImageIML) || (res instanceof TckResImageIML5) || (res instanceof TckResImageBoca)) exportResImage(res, pw);
				else debug ("Resource conversion not possible : resource is not a correct class");
			}
			pw.println();
			
			// Numbering starts at 1, giving Objet1, Objet2 and so on, to match import's countdown
			// from the object count to 1.
			int index = 1;
			Iterator i = tck.iterator();
			while (i.hasNext()) {
				ITckComponent cmp = (ITckComponent)i.next();
				pw.println("["+ID_SECTION_FMT_OBJET+index++ +"]");
				
				// An unrecognised component type still gets its section header but no keys, and is
				// only reported through debug.
				if (cmp instanceof TckString) 					{ exportString((TckString)cmp, pw);}
				else if (cmp instanceof TckImage)		 		{ exportImage((TckImage)cmp, pw);}
				else if (cmp instanceof TckRectangle)	 		{ exportRectangle((TckRectangle)cmp, pw);}
				else if (cmp instanceof TckLine)		 		{ exportLine((TckLine)cmp, pw);}
				else debug ("cmp is not a correct component");
			}
			
			//Magnetic
			if (getEditorContext().getPrinterType().equalsIgnoreCase(FMT_TYPE_IMS)) {
				// The magnetic data comes from the editor's current ticket rather than from the
				// tck parameter; outputAction passes that same current ticket.
				TckMagnetic mgn = getEditorContext().getCurTicket().getMagnetic();
				if (mgn != null) {
					pw.println("["+ID_SECTION_FMT_MAG+"]");
					pw.println(ID_FMT_TYPE+"="+mgn.getType());
					pw.println(ID_FMT_DENSITE+"="+mgn.getDensity());
					pw.println(ID_FMT_DATA+"="+mgn.getData());
				}
			}
			
			getEditorContext().RAZAllResources();
		} catch (UnsupportedEncodingException e) {
			getEditorContext().logEvent(e);
		}
	}

	/**
	 * Writes a text object. The direction value packs the orientation as quarter turns in the two
	 * low bits and sets bit 0x04 for right justification. For example, 270 degrees right-justified
	 * gives 3 | 4 = 7, and importString splits 7 back into right-justified plus 7 & 3 = 3, which
	 * is 270 degrees.
	 */
	void exportString(TckString cmp, PrintWriter pw) {
		pw.println(ID_FMT_OBJET+"="+FMT_OBJET_TEXT);
		pw.println(ID_FMT_POS1+"="+cmp.x+","+cmp.y); 
		pw.println(ID_FMT_TEXT+"="+cmp.getText());
		int direc = cmp.getOrientation()/90;
		if (cmp.isRightJustified()) {
			direc = direc | 0x04;
			pw.println(ID_FMT_DIRECTION+"="+direc);
		} else pw.println(ID_FMT_DIRECTION+"="+direc);
		// Font orientation is written as quarter turns with no flag bits; import takes it modulo
		// 4.
		pw.println(ID_FMT_DIRPOL+"="+cmp.getFontOrientation()/90);
		// Refers to the font by its list position, the same number that appears in a police<N> key
		// of the Resources section.
		pw.println(ID_FMT_POLICE+"="+cmp.getResFont().getPosList());
		pw.println(ID_FMT_INTER+"="+cmp.getInter());
		pw.println(ID_FMT_RATIOH+"="+cmp.getMultiH());
		pw.println(ID_FMT_RATIOV+"="+cmp.getMultiV());
		if (cmp.isInverse())				pw.println(ID_FMT_INVERSE+"=1");		 	
		else								pw.println(ID_FMT_INVERSE+"=0");					
		// Both shading keys are omitted when the type is 0, and import defaults both to 0, so a
		// missing key reads back as no shading.
		if (cmp.getShadingType() != 0)	{
			pw.println(ID_FMT_SHADING_TYPE+"="+cmp.getShadingType());	
			pw.println(ID_FMT_SHADING+"="+cmp.getShadingPattern());	
		}
		
		pw.println();
	}

	/**
	 * Writes a logo object whose logo key refers to the image's list position in the Resources
	 * section.
	 */
	void exportImage(TckImage cmp, PrintWriter pw) {
		pw.println(ID_FMT_OBJET+"="+FMT_OBJET_LOGO);
		// recherche de la position dans l'image dans la liste des ressources
		pw.println(ID_FMT_LOGO+"="+cmp.getResImage().getPosList()); 
		pw.println(ID_FMT_POS1+"="+cmp.x+","+cmp.y); 
		// For images the direction is plain quarter turns, without the justification bit used for
		// text.
		pw.println(ID_FMT_DIRECTION+"="+cmp.getOrientation()/90); 
		if (cmp.isInverse())	pw.println(ID_FMT_INVERSE+"=1");
		else					pw.println(ID_FMT_INVERSE+"=0");
		pw.println(ID_FMT_RATIOH+"="+cmp.getMultiH());
		pw.println(ID_FMT_RATIOV+"="+cmp.getMultiV());
		pw.println();
	}

	/**
	 * Rectangles and lines write the same keys and differ only in the objet value.
	 */
	void exportRectangle(TckRectangle cmp, PrintWriter pw) {
		pw.println(ID_FMT_OBJET+"="+FMT_OBJET_CADRE);
		pw.println(ID_FMT_POS1+"="+cmp.x+","+cmp.y); 
		pw.println(ID_FMT_POS2+"="+cmp.x2+","+cmp.y2);
		pw.println(ID_FMT_EPAISSEUR+"="+cmp.getThickness());
		pw.println(ID_FMT_MASQUE+"="+cmp.getMask());
		pw.println();
	}
	
	void exportLine(TckLine cmp, PrintWriter pw) {
		pw.println(ID_FMT_OBJET+"="+FMT_OBJET_LIGNE);
		pw.println(ID_FMT_POS1+"="+cmp.x+","+cmp.y); 
		pw.println(ID_FMT_POS2+"="+cmp.x2+","+cmp.y2);
		pw.println(ID_FMT_EPAISSEUR+"="+cmp.getThickness());
		pw.println(ID_FMT_MASQUE+"="+cmp.getMask());
		pw.println();
	}
	
	void exportResFont(ITckResource res, PrintWriter pw){
		// The key is police plus the list position, and the value is the file name cut before its
		// first dot; for example, a font named arial.fnt at position 2 is written as
		// police2=arial. A file name with no dot makes indexOf return -1, and substring then
		// throws.
		if (res.isUsed()) pw.println(ID_FMT_POLICE+res.getPosList()+"="+res.getFileName().substring(0,res.getFileName().indexOf('.')));
	}
	
	void exportResImage(ITckResource res, PrintWriter pw){
		// Same layout as fonts, with the logo prefix; import adds the editor's logo extension back
		// to the name.
		if (res.isUsed()) pw.println(ID_FMT_LOGO+res.getPosList()+"="+res.getFileName().substring(0,res.getFileName().indexOf('.')));
	}

	@Override
	public ITicket IOImport(InputStream is) {
		Ticket tckReturn = new Ticket(getEditorContext());
		String pType, resName, res;
		// A value of -1 means no rescaling; the ratio becomes positive only after the user enters
		// a source resolution.
		float ratioConvert = -1;
		try {
			PropertySectionSet prpSctSet = new PropertySectionSet();
			Properties prp;
			prpSctSet.setEncoding(getEditorContext().getEncoding());
			prpSctSet.setCommentStart("#*!;");
			prpSctSet.readProperty(is);
			
			//PrinterType
			pType = prpSctSet.getValue(ID_SECTION_FMT_TYPE,ID_FMT_PRINTER);
			// On a mismatch the user either stops the import or supplies the resolution of the
			// file's printer so that coordinates can be converted.
			if (!pType.equalsIgnoreCase(getEditorContext().getPrinterType())) {
				debug ("Printer in file is not the same in editor context");
				PromptDialog advertDlg = new PromptDialog(getMessageBundle().getMessage("msgInfo"), getMessageBundle().getMessage("msgErrBadPrinterType")+" "+getEditorContext().getPrinterType(),0);
				// A true result from show() ends the import with null; otherwise the user is asked
				// for the file's resolution.
				if (advertDlg.show()) return null;
				else { 
					//Resolution
					JPanel contentPane = new JPanel( new BorderLayout() );
					contentPane.add( BorderLayout.WEST, new JLabel(getMessageBundle().getMessage("msgAskNewResolution")+pType+") : "));
					JTextField resFld = new JTextField(2);
					contentPane.add( BorderLayout.CENTER, resFld );
					PromptDialog resDlg = new PromptDialog(getMessageBundle().getMessage("msgInfo"),contentPane,3);
					if (!resDlg.show()) return null;
					// The ratio is the editor's resolution divided by the resolution entered. For
					// example, with an editor at 300 and an entry of 200 it is 1.5, so x=100 later
					// becomes 150. Non-numeric input throws NumberFormatException, which the outer
					// catch turns into the general error and a null result.
					ratioConvert = (float)getEditorContext().getPrinterResolution()/Integer.parseInt(resFld.getText(),10);
					debug ("ratioConvert="+ratioConvert);
				}
			}
										
			//Resources List
			prp = prpSctSet.getSection(ID_SECTION_RES);
			// The Resources section is optional; without it, resources keep the list positions
			// they already have.
			if (prp != null) {
				Enumeration e = prp.propertyNames();
				while (e.hasMoreElements()) {
					res = e.nextElement().toString();
					resName = prp.getProperty(res);
					importResource(res,resName);
				}
			}
			
			//Componentes List
			int indexObj = Integer.parseInt(prpSctSet.getValue(ID_SECTION_FMT_DESC,ID_FMT_NBR_OBJ),10);
			// The loop counts down from the declared count to 1, so components are added in
			// reverse file order. A missing Objet section leaves prp null, and the resulting
			// exception aborts the whole import through the catch below.
			while (indexObj>0) {
				prp = prpSctSet.getSection(ID_SECTION_FMT_OBJET+indexObj);
				if (prp.getProperty(ID_FMT_OBJET).equals(FMT_OBJET_TEXT)) 	   {importString(tckReturn,prp);}
				else if (prp.getProperty(ID_FMT_OBJET).equals(FMT_OBJET_LOGO)) {importImage(tckReturn,prp);}
				else if (prp.getProperty(ID_FMT_OBJET).equals(FMT_OBJET_CADRE)){importRectangle(tckReturn,prp);}
				else if (prp.getProperty(ID_FMT_OBJET).equals(FMT_OBJET_LIGNE)){importLine(tckReturn,prp);}
				else {
					// An unknown objet value does not abort the import: the user is told which
					// section it was, and the loop moves on to the next one.
					PromptDialog dlg = new PromptDialog(getMessageBundle().getMessage("msgInfo"),getMessageBundle().getMessage("msgErrCmpTypeNotExist")+" (Objet"+indexObj+")",1);
					dlg.show();
					debug ("Object non allowed in file txt");
				}
				indexObj--;
			}
			
			//Magnetic
			if (magneticTool != null) {
				// importMagnet returns without changes when this section is absent.
				prp = prpSctSet.getSection(ID_SECTION_FMT_MAG);
				importMagnet(tckReturn,prp);
			}
		}catch(Exception exc) {
			// Any exception, such as a malformed number or a missing section, ends here: the
			// general error is shown, resources are reset and null is returned, so no partial
			// ticket is added.
			ApplicationContext.handleException(exc);
			PromptDialog dlg = new PromptDialog(getMessageBundle().getMessage("msgInfo"),getMessageBundle().getMessage("msgErrGal"),101);
			dlg.show();
			getEditorContext().RAZAllResources();
			return null;
		}
		// The success path also resets resources, so both outcomes leave the resource state the
		// same.
		getEditorContext().RAZAllResources();
		//if convertion printer resolution need to ajuste all resources
		if ((tckReturn != null) && (ratioConvert>0)) {
			Iterator i = tckReturn.iterator();
			while(i.hasNext()){
				ITckComponent cmp  = (ITckComponent)i.next();
				cmp.setOrigin((int)(cmp.getOrigin().x*ratioConvert), (int)(cmp.getOrigin().y*ratioConvert));
				if (cmp instanceof TckRectangle) ((TckRectangle)cmp).setOrigin2((int)(((TckRectangle)cmp).x2*ratioConvert), (int)(((TckRectangle)cmp).y2*ratioConvert));
				else if (cmp instanceof TckLine) ((TckLine)cmp).setOrigin2((int)(((TckLine)cmp).x2*ratioConvert), (int)(((TckLine)cmp).y2*ratioConvert));
			}
		}
		return tckReturn;
	}
	
	void importString(ITicket tck, Properties prp) {
		// Defaults to position 0 when the police key is absent.
		int idPol = Integer.parseInt(prp.getProperty(ID_FMT_POLICE,"0"), 10);
		ITckResource fnt = null;
		// recherche de la ressource et controle coherence extention fichier
		java.util.Vector v = getEditorContext().getResourcesAllowedVector();
		for (int i =0; i<v.size(); i++) {
			// Both the position and the font extension must match, because fonts and logos are
			// numbered separately and can share a list position; the extension tells them apart.
			if ((((ITckResource)v.elementAt(i)).getPosList() == idPol) && ((((ITckResource)v.elementAt(i)).getFileName().toLowerCase()).endsWith(getEditorContext().getFontExtension().toLowerCase()))) {
				fnt = (ITckResource)v.elementAt(i);
				break;
			}
		}
		// A missing font skips only this component after a dialog; the import carries on with the
		// others.
		if (fnt == null) {
			PromptDialog dlg = new PromptDialog(getMessageBundle().getMessage("msgInfo"),getMessageBundle().getMessage("msgErrFontNotExist"),101);
			dlg.show();
			debug("! Font resource for object Text does not exist in resource directory : impossible to create component"); 
			return;
		}
		TckString txt = new TckString(fnt);
		String value = prp.getProperty(ID_FMT_POS1,"0,0");
		// The position is split at its first comma, for example "120,45" becomes 120 and 45; a
		// value without a comma throws and aborts the whole import.
		txt.setOrigin(Integer.parseInt(value.substring(0,value.indexOf(',')),10),Integer.parseInt(value.substring(value.indexOf(',')+1, value.length()),10));
		String valTextString = prp.getProperty(ID_FMT_TEXT,"NO text");
		txt.setText(valTextString);
		txt.setMultiH(Integer.parseInt(prp.getProperty(ID_FMT_RATIOH,"1"),10));
		txt.setMultiV(Integer.parseInt(prp.getProperty(ID_FMT_RATIOV,"1"),10));
		txt.setInter(Integer.parseInt(prp.getProperty(ID_FMT_INTER,"1"),10));
		int direc = Integer.parseInt(prp.getProperty(ID_FMT_DIRECTION,"0"),10);
		// Decodes the packed direction written by exportString: bit 0x04 gives the justification,
		// and the two low bits give the quarter turns.
		if ((direc & 0x4) == 0x4) txt.setRightJustified(true);
		else 					  txt.setRightJustified(false);
		direc = direc & 0x3;
		txt.setOrientation(direc*90);
		// Modulo 4 keeps the font orientation at 0, 90, 180 or 270 degrees.
		txt.setFontOrientation(((Integer.parseInt(prp.getProperty(ID_FMT_DIRPOL,"0"),10))%4)*90);
		// Any value other than "0", not just "1", turns inversion on.
		if (prp.getProperty(ID_FMT_INVERSE,"0").equals("0")) txt.setInverse(false);
		else 												 txt.setInverse(true);
		txt.setShadingType(Integer.parseInt(prp.getProperty(ID_FMT_SHADING_TYPE,"0"),10));
		txt.setShadingPattern(Integer.parseInt(prp.getProperty(ID_FMT_SHADING,"0"),10));
		tck.addComponent(txt);
	}

	void importImage(ITicket tck, Properties prp){ 
		// The logo position defaults to 1, whereas the text font position defaults to 0.
		int idLogo = Integer.parseInt(prp.getProperty(ID_FMT_LOGO,"1"), 10);
		ITckResource img = null;
		// recherche de la ressource
		java.util.Vector v = getEditorContext().getResourcesAllowedVector();
		for (int i =0; i<v.size(); i++) {
			ITckResource res = (ITckResource)v.elementAt(i);
			// Matches on list position plus the logo extension, in the same way as the font lookup
			// in importString.
			if ((res.getPosList() == idLogo) && ((res.getFileName().toLowerCase()).endsWith(getEditorContext().getLogoExtension().toLowerCase()))) {
				img = res;
				break;
			}
		}
		if (img == null) {
			PromptDialog dlg = new PromptDialog(getMessageBundle().getMessage("msgInfo"),getMessageBundle().getMessage("msgErrResImgNotExist"),101);
			dlg.show();
			debug("! Image Resource for object Logo does not exist in resource directory : impossible to create component");
			return;
		}
		  
		TckImage logo = new TckImage(img);
		String value = prp.getProperty(ID_FMT_POS1,"0,0");
		logo.setOrigin(Integer.parseInt(value.substring(0,value.indexOf(','))),Integer.parseInt(value.substring(value.indexOf(',')+1, value.length())));
		logo.setMultiH(Integer.parseInt(prp.getProperty(ID_FMT_RATIOH,"1"),10));
		logo.setMultiV(Integer.parseInt(prp.getProperty(ID_FMT_RATIOV,"1"),10));
		// The orientation is reduced modulo 4 before being converted to degrees.
		logo.setOrientation((Integer.parseInt(prp.getProperty(ID_FMT_DIRECTION,"0"),10)%4)*90);
		if (prp.getProperty(ID_FMT_INVERSE,"0").equals("0")) logo.setInverse(false);
		else 												 logo.setInverse(true);
		tck.addComponent(logo);
	}

	void importLine(ITicket tck, Properties prp) {
		TckLine line = new TckLine();
		String value = prp.getProperty(ID_FMT_POS1,"0,0");
		line.setOrigin(Integer.parseInt(value.substring(0,value.indexOf(','))),Integer.parseInt(value.substring(value.indexOf(',')+1, value.length())));
		value = prp.getProperty(ID_FMT_POS2,"0,0");
		line.setOrigin2(Integer.parseInt(value.substring(0,value.indexOf(','))),Integer.parseInt(value.substring(value.indexOf(',')+1, value.length())));
		line.setThickness(Integer.parseInt(prp.getProperty(ID_FMT_EPAISSEUR,"1"),10));
		// The mask is passed on as text, defaulting to "FFFF" when the key is absent.
		line.setMask(prp.getProperty(ID_FMT_MASQUE,"FFFF"));
		tck.addComponent(line);
	}
	
	void importRectangle(ITicket tck, Properties prp) {
		TckRectangle rect = new TckRectangle();
		String value = prp.getProperty(ID_FMT_POS1,"0,0");
		rect.setOrigin(Integer.parseInt(value.substring(0,value.indexOf(','))),Integer.parseInt(value.substring(value.indexOf(',')+1, value.length())));
		value = prp.getProperty(ID_FMT_POS2,"0,0");
		rect.setOrigin2(Integer.parseInt(value.substring(0,value.indexOf(','))),Integer.parseInt(value.substring(value.indexOf(',')+1, value.length())));
		rect.setThickness(Integer.parseInt(prp.getProperty(ID_FMT_EPAISSEUR,"1"),10));
		rect.setMask(prp.getProperty(ID_FMT_MASQUE,"FFFF"));
		tck.addComponent(rect);
	}
	
	/**
	 * A null section, meaning no magnetic data in the file, leaves the ticket unchanged; missing
	 * keys fall back to the defaults below.
	 */
	void importMagnet(ITicket tck, Properties prp) {
		if (prp == null) {
			return;
		}
		TckMagnetic magnet = new TckMagnetic();
		magnet.setType(prp.getProperty(ID_FMT_TYPE,"1"));
		magnet.setDensity(prp.getProperty(ID_FMT_DENSITE,"740"));
		magnet.setData(prp.getProperty(ID_FMT_DATA,"data"));
		tck.setMagnetic(magnet);
	}
	
	void importResource(String res, String resName) {
		// The key prefix selects the resource kind and the rest is parsed as the position, for
		// example police2 gives 2. The value plus the editor's extension is compared
		// case-insensitively with the allowed resources, and the first match takes the position.
		// Keys with any other prefix are ignored. This runs before the components are built,
		// because importString and importImage look resources up by these positions.
		if (res.startsWith(ID_FMT_POLICE)) {
			String fileName = resName+getEditorContext().getFontExtension();
			int resPos =Integer.parseInt(res.substring(res.indexOf(ID_FMT_POLICE)+ID_FMT_POLICE.length(), res.length()),10);
			java.util.Vector v = getEditorContext().getResourcesAllowedVector();
			for (int i =0; i<v.size(); i++) {
				ITckResource r = (ITckResource)v.elementAt(i);
				if (r.getFileName().equalsIgnoreCase(fileName)) {
					r.setPosList(resPos);
					break;
				}
			}
		} else if (res.startsWith(ID_FMT_LOGO)) {
			String fileName = resName+getEditorContext().getLogoExtension();
			int resPos =Integer.parseInt(res.substring(res.indexOf(ID_FMT_LOGO)+ID_FMT_LOGO.length(), res.length()),10);
			java.util.Vector v = getEditorContext().getResourcesAllowedVector();
			for (int i =0; i<v.size(); i++) {
				ITckResource r = (ITckResource)v.elementAt(i);
				if (r.getFileName().equalsIgnoreCase(fileName)) {
					r.setPosList(resPos);
					break;
				}
			}
		}
	}
	
	@Override
	public void inputAction() throws Exception {
		File f = startImportChooser();
		if (f != null) {
			FileInputStream fis = new FileInputStream(f);
			ITicket tck = IOImport(fis);
			if (tck != null) {
				// The ticket is named after the file name up to its first dot, so concert.v2.txt
				// becomes concert.
				tck.setName(f.getName().substring(0,f.getName().indexOf(".")));
				getEditorContext().addTicket(tck);
				if (magneticTool != null) {
					// Reads the magnetic object from the editor's current ticket after addTicket
					// and hands it to the tool's attribute editor.
					magneticTool.getAttributeEditor().setObject(getEditorContext().getCurTicket().getMagnetic());
					debug ("update magnetic attribute editor");
				}
				doneDlg.show();
			} else abortDlg.show();
			// The attribute panel is cleared and the view repainted whether the import succeeded
			// or was abandoned.
			getEditorContext().setAttributePanel(null);
			debug("Menu import TXT selected");
			fis.close();
			getEditorContext().repaintMe();
		}
	}

	@Override
	public void outputAction() throws Exception {
		File f = startExportChooser();
		if (f != null) {
			// Appends .txt through addFileExtension before the file is opened for writing.
			f = addFileExtension(f, EXT);
			FileOutputStream of = new FileOutputStream(f);
			// Cast because IOExport takes the concrete Ticket type while the context returns the
			// current ticket through a more general type.
			IOExport((Ticket)getEditorContext().getCurTicket(), of);
			// Shown after IOExport returns, including when IOExport logged an encoding failure,
			// since it handles that exception itself.
			doneDlg.show();
			debug("Menu export TXT selected");
			of.close();
		}
	}

	@Override
	public JFileChooser createFileChooser() {
		// A new chooser filtered to txt files; init stores it in m_chooser, and both import and
		// export reuse it, so the last directory visited carries over between them.
		JFileChooser chooser = new JFileChooser();
	
		// Creating TXT file chooser
		DiverseFileFilter txtFilter = new DiverseFileFilter("txt", "TXT Ticket format Files");
		chooser.addChoosableFileFilter(txtFilter);
		chooser.setFileFilter(txtFilter);
	
		File myFile = new File("c:\\");
		chooser.setCurrentDirectory(myFile);
		return chooser;
	}
	
	public File startExportChooser() {
		// Export also calls showOpenDialog, so both directions present the same dialog.
		int retval = m_chooser.showOpenDialog(Main.g_mainFrame);
		if (retval == JFileChooser.APPROVE_OPTION) {
			File theFile = m_chooser.getSelectedFile();
			if (theFile != null) { // alors cela veut dire que des fichiers ont ete selectionnes
				// Declining the confirmation shows the abort dialog and returns null, the same
				// outcome as cancelling the chooser below.
				PromptDialog confirmDlg = new PromptDialog(getMessageBundle().getMessage("msgExport"),new String(getMessageBundle().getMessage("msgConfirmExport")+" "+theFile.getAbsolutePath()),3);
				if (confirmDlg.show()) return theFile;
				else {
					abortDlg.show();
					return null;
				}
			}
		}
		abortDlg.show();
		return null;
	}
	
	/**
	 * Mirrors startExportChooser with import wording; a null result makes inputAction do nothing
	 * further.
	 */
	public File startImportChooser() {
		int retval = m_chooser.showOpenDialog(Main.g_mainFrame);
		if (retval == JFileChooser.APPROVE_OPTION) {
			File theFile = m_chooser.getSelectedFile();
			if (theFile != null) { // alors cela veut dire que des fichiers ont ete selectionnes
				PromptDialog confirmDlg = new PromptDialog(getMessageBundle().getMessage("msgImport"),new String(getMessageBundle().getMessage("msgConfirmImport")+" "+theFile.getAbsolutePath()),3);
				if (confirmDlg.show()) return theFile;
				else {
					abortDlg.show();
					return null;
				}
			}
		}
		abortDlg.show();
		return null;
	}
}
