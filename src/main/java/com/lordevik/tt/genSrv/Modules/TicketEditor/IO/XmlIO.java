/*
 * Reads and writes tickets as XML files. Export builds the text by hand through a UTF-8
 * PrintWriter: the prolog, a DOCTYPE, the ticket root, one element for the ticket type carrying
 * the cut, and one element per block whose content the block writes itself. Import parses with a
 * validating DOM builder from the factory made in init, with an EntityResolver that points the DTD
 * at a local path. It then walks the tree by ticket type and rebuilds blocks and components:
 * free-positioned objects for graphic tickets, and components placed on two fixed lines for
 * standard tickets. The string arrays turn attribute text into the integer indexes that Ticket and
 * the blocks store, and back.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.IO;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.TicketEditor.IO.kxml2.io.KXmlSerializer;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.AbstractTckComponent;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.DiverseFileFilter;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.IEditorContext;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.ITckResource;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.ITicket;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckBlock2L;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckGraphicBlock;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckImage;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckLayoutZone;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckLine;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckObjRefVar;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckObjStep;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckObjText;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckRectangle;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckRefMessage;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckResImageIML5;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckStep;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckString;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.Ticket;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TicketEditor;
import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TicketEditorWebStart;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

/**
 *  This class performs the ticket export and import in **.xml files.
 */
public class XmlIO extends AdapterIO
{

	/** Default X coordinate **/
	public static final int DEFAULT_X_COORD_LINE = 15;
	
	/** Default position of line 1 in text ticket **/
	public static final int DEFAULT_Y_COORD_LINE_1 = 224;
	
	/** Default position of line 2 in text ticket **/
	public static final int DEFAULT_Y_COORD_LINE_2 = 320;
	
	/** Default position y between line1 and line2 **/
	public static final int DEFAULT_Y_HIGHT_LINE_12 = 80;
	
	/** XML trame : cut tag */
	private static final String CUT_ID = "cut";
	/** XML trame : possible cut value */
	public static final String[] CUT_TYPE = { "STD", "AFTER_5mm", "NO" };
	/** First int of the array representing the cut type */
	public static final int CUT_STD = 0;
	/** Second int of the array representing the cut type */
	public static final int CUT_AFTER_5 = 1;
	/** Third int of the array representing the cut type */
	public static final int CUT_NO = 2;
	
	/** XML trame : start tag */
	private static final String START_ID = "start";
	/** XML trame : possible start value */
	public static final String[] START_TYPE = { "HERE", "AFTER_MARK", "AFTER_BLANK" };
	/** First int of the array representing the start type */
	public static final int START_HERE = 0;
	/** Second int of the array representing the start type */
	public static final int START_AFTER_MARK = 1;
	/** Third int of the array representing the start type */
	public static final int START_AFTER_BLANK = 2;
	/** Blank size */
	public static final int BLANK_SIZE = 5;
	
	/** XML trame : width tag */
	public static final String WIDTH_ID = "width";
	/** XML trame : possible width value */
	public static final String[] WIDTH_TYPE = { "SIMPLE", "DOUBLE" };
	/** Simple size is the the first size possible */
	private static final int WIDTH_SIMPLE = 0;
	/** Double size is the the second size possible */
	private static final int WIDTH_DOUBLE = WIDTH_SIMPLE + 1;
	
	/** XML trame : context tag */
	public static final String CONTEXT_ID = "context";
	/** XML trame : possible context value */
	public static final String[] CONTEXT_TYPE = { "T", "T_N1", "T_N2", "D", "D_N1", "CUM_COUR", "CUM_T" };
	/** First int is for context T */
	public static final int CONTEXT_T = 0;
	/** Second int is for context T N-1 */
	public static final int CONTEXT_T_N1 = CONTEXT_T + 1;
	/** Third int is for context T N-2 */
	public static final int CONTEXT_T_N2 = CONTEXT_T + 2;
	/** Fourth int is for context D */
	public static final int CONTEXT_D = CONTEXT_T + 3;
	/** Fifth int is for context D N-1 */
	public static final int CONTEXT_D_N1 = CONTEXT_T + 4;
	/** Sixth int is for context CUM (courant) */
	public static final int CONTEXT_CUM_COUR = CONTEXT_T + 5;
	/** Seventh int is for context Total */
	public static final int CONTEXT_CUM_T = CONTEXT_T + 6;
	
	/** XML trame : Digit tag */
	public static final String DIGIT_ID = "digit";
	/** XML trame : possible Digit value */
	public static final String[] DIGIT_TYPE = { "ASCII", "ARABIC", "PERSIAN", "THAI" };
	/** First int is for ascii */
	public static final int DIGIT_ascii = 0;
	/** Second int is for arabic */
	public static final int DIGIT_arabic = DIGIT_ascii + 1;
	/** Third int is for persian */
	public static final int DIGIT_persian = DIGIT_ascii + 2;
	/** Fourth int is for thai */
	public static final int DIGIT_thai = DIGIT_ascii + 3;

	/** XML trame : possible ticket type value */
	public static final String[] TCK_TYPE = { "graphic", "standard", "encash" };
	/** First int is for graphic ticket type */
	public static final int TCK_GRAPHIC_ID = 0;
	/** Second int is for standard ticket type */
	public static final int TCK_STANDARD_ID = TCK_GRAPHIC_ID + 1;
	/** Third int is for encash ticket type */
	private static final int TCK_ENCASH_ID = TCK_GRAPHIC_ID + 2;

	/** XML trame : possible block value */
	public static final String GRAPH_BLOC_ID = "bloc_gr";
	/**
	 * Element name of the two-line blocks of a standard ticket; each one holds line1 and line2
	 * children, which are read by importStringForBlocxL.
	 */
	public static final String BLOC_2L_ID = "bloc2L";
	/** Line 1 for block 2 lines */
	public static final String LINE_1 = "line1";
	/** Line 2 for block 2 lines */
	public static final String LINE_2 = "line2";

	/** XML trame : possible tag value */
	public static final String OBJ_LABEL_ID = "label2";
	/**
	 * Attribute of a label2 element that holds its literal text; an empty value produces no
	 * component.
	 */
	public static final String OBJ_LABEL_VALUE = "text";

	/**
	 * Standard-ticket variants of ref_var and ref_msg; they use the same attribute names as those
	 * tags, plus a width attribute.
	 */
	public static final String REF_VAR2_ID = "ref_var2";
	public static final String REF_MSG2_ID = "ref_msg2";

	/**
	 * A step element becomes a TckStep, and its nb attribute is passed unchanged into a
	 * TckObjStep.
	 */
	public static final String STEP_ID = "step";
	public static final String STEP_VALUE = "nb";

	/**
	 * Graphic-ticket text object; its ref_msg children name a message through the message
	 * attribute.
	 */
	public static final String OBJ_TEXT_ID = "obj_text";
	public static final String REF_MSG_ID = "ref_msg";
	public static final String REF_MSG_VALUE = "message";

	/**
	 * Children of a text object that reference a variable; they also carry the context and digit
	 * attributes named by CONTEXT_ID and DIGIT_ID.
	 */
	public static final String REF_VAR_ID = "ref_var";
	public static final String REF_VAR_VALUE = "variable";
	public static final String REF_VAR_INDEX = "index";

	/**
	 * arg children are recognised during import but produce nothing; the obj_* names are the
	 * graphic block children, each read by its own import method.
	 */
	public static final String ARG_ID = "arg";
	public static final String OBJ_LINE_ID = "obj_line";
	public static final String OBJ_RECT_ID = "obj_rect";
	public static final String OBJ_LAYOUT_ZONE_ID = "obj_layout";
	public static final String OBJ_IMAGE_ID = "obj_image";

	/**
	 * Attributes of text and image objects; both sens values are stored as quarter turns and
	 * multiplied by 90 on import, so "1" becomes 90.
	 */
	public static final String OBJ_COORD_X1 = "coord_x1";
	public static final String OBJ_COORD_Y1 = "coord_y1";
	public static final String OBJ_SENS_TXT = "sens_text";
	public static final String OBJ_SENS_CHAR = "sens_char";
	public static final String OBJ_FONT = "font";
	public static final String OBJ_MULT_VERT = "mult_vert";
	public static final String OBJ_MULT_HORI = "mult_hori";
	public static final String OBJ_INTERL = "interline";

	/**
	 * Second corner, thickness and mask for lines, rectangles and layout zones; COMP_CLASS holds a
	 * class name that is loaded by reflection for layout zones.
	 */
	public static final String OBJ_COORD_X2 = "coord_x2";
	public static final String OBJ_COORD_Y2 = "coord_y2";
	public static final String COMP_CLASS = "associated_component";
	public static final String OBJ_MULT = "mult";
	public static final String OBJ_MASK = "mask";

	/**
	 * File name of an image, resolved against the directory passed to the import.
	 */
	public static final String OBJ_BITMAP = "bitmap";

	/**
	 * PUBLIC_DTD is pasted verbatim into the exported DOCTYPE, with the system id ticket.dtd; both
	 * entity resolvers match on that ending.
	 */
	private static final String TICKET_DTD_URL = "data/ticketEditor/ticket.dtd";
	private static final String PUBLIC_DTD = "'-//SLB//DTD TICKET ON-STREET 1.0//EN' 'ticket.dtd'";
	private static final String TICKET_DTD_WEB_START = TicketEditorWebStart.DATA_TE_PATH + "ticket.dtd";
	private static final String DEFAULT_EXTENSION = "xml";
	/**
	 * When set, this context replaces the inherited one in getEditorContext; only setContext sets
	 * it, and init calls setContext when the parent init reports a missing resource.
	 */
	private IEditorContext m_context = null;
	// Members
	private TranslatableBundle m_bundle = null;
	/**
	 * Created in init with validation turned on; the desktop entity resolver also reads
	 * isValidating to choose which DTD path it returns.
	 */
	private DocumentBuilderFactory m_factory = null;

	/**
	 * Delegates to the parent and then creates a validating factory; on MissingResourceException
	 * the context is kept locally, so getEditorContext still returns it.
	 */
	@Override
	public void init(PropertyReader rdr, IEditorContext context, ModuleApplet parent) throws Exception
	{
		try
		{
			super.init(rdr, context, parent);
			m_factory = DocumentBuilderFactory.newInstance();
			m_factory.setValidating(true);
		}
		catch (MissingResourceException e)
		{
			setContext(context);
		}
	}

	@Override
	public TranslatableBundle getMessageBundle()
	{
		// Falls back to a bundle built on this object when the parent has none; a new bundle is
		// created on every call while the parent keeps returning null.
		if (super.getMessageBundle() == null)
		{
			m_bundle = new TranslatableBundle(this);
			return m_bundle;
		}
		return super.getMessageBundle();
	}

	@Override
	public void IOExport(Ticket tck, OutputStream os)
	{
		// Passes the file chooser's current directory with a trailing separator, and always
		// requests xml:space="preserve" on the root.
		exportTicketToOutputStream(tck, os, getChooser().getCurrentDirectory().getAbsolutePath().concat(File.separator), true);
	}

	@Override
	public ITicket IOImport(InputStream is) throws XmlPullParserException, IOException
	{
		// Uses the same chooser directory, so bitmap names in the file resolve next to the folder
		// being browsed.
		return importTicketFromInputStream(is, getChooser().getCurrentDirectory().getAbsolutePath().concat(File.separator));
	}

	@Override
	public JMenuItem getInputMenuItem()
	{
		JMenuItem inputMenuItem = super.getInputMenuItem();
		// Gives the inherited menu item a component name of its own for the XML import entry.
		inputMenuItem.setName("mnuImportXML");
		return inputMenuItem;
	}

	@Override
	public JMenuItem getOutputMenuItem()
	{
		JMenuItem outputMenuItem = super.getOutputMenuItem();
		outputMenuItem.setName("mnuExportXML");
		return outputMenuItem;
	}
	/**
	 * Export the ticket into the output stream given.
	 * 
	 * @param tck - The ticket to export
	 * @param os - The output stream
	 * @param currentDirectory - Used to get the associated path of te images used in the ticket
	 * @param needXmlSpace - Specify if the 'xml space = preserve' is needed
	 */
	public void exportTicketToOutputStream(Ticket tck, OutputStream os, String currentDirectory, boolean needXmlSpace)
	{
		// graphBlock is declared outside the loop only to be reused on each iteration.
		PrintWriter pw = null;
		TckGraphicBlock graphBlock = null;
		try
		{
			// Autoflush writer in UTF-8; the prolog declares no encoding, and XML then defaults to
			// UTF-8, which matches what is written.
			pw = new PrintWriter(new OutputStreamWriter(os, "UTF-8"), true);
			// Head of file
			pw.print("<?xml version=\"1.0\"?>");
			// DOCTYPE
			pw.print("<!DOCTYPE ticket PUBLIC " + PUBLIC_DTD + ">");

			// Without needXmlSpace a plain space is written instead, giving "<ticket >".
			pw.print("<ticket" + (needXmlSpace ? " xml:space=\"preserve\"" : " ") + ">");

			// The type and cut are array indexes; for example type 1 with cut 0 writes <standard
			// cut="STD">. A value outside the arrays throws ArrayIndexOutOfBoundsException.
			pw.print("<" + TCK_TYPE[tck.getTicketType()] + " cut=\"" + CUT_TYPE[tck.getTicketCut()] + "\">");
			Iterator i = tck.iterator();
			while (i.hasNext())
			{
				// Every component of the ticket is cast to TckGraphicBlock, so any other kind
				// throws ClassCastException.
				graphBlock = (TckGraphicBlock) i.next();
				pw.print("<" + graphBlock.getBlocTag() + " start=\"" + START_TYPE[graphBlock.getStart()] + "\">");
				// The block writes the tags of its components itself, given this adapter, the
				// image directory and the ticket digit type.
				graphBlock.exportStringOfComponents(this, currentDirectory, tck.getTicketDigit(),pw);
				pw.print("</" + graphBlock.getBlocTag() + ">");
			}
			pw.print("</" + TCK_TYPE[tck.getTicketType()] + ">");
			pw.print("</ticket>");
		}
		catch (UnsupportedEncodingException e)
		{
			// If UTF-8 is reported as unsupported, the exception is logged and nothing is written.
			getEditorContext().logEvent(e);
		}
		finally
		{
			if (pw != null)
			{
				// Closing the writer also closes the caller's output stream.
				pw.close();
			}
		}
	}

	/**
	 * Import the ticket from the given input stream.
	 * 
	 * @param is - The input stream
	 * @param currentDirectory - Used to get the associated path of te images used in the ticket
	 */
	public ITicket importTicketFromInputStream(InputStream is, String currentDirectory)
	{
		// Parse failures are caught below, so this method never throws them to the caller.
		Document document = null;
		DocumentBuilder builder = null;
		Element root = null;
		// Created before parsing and returned in every case, so a failed parse yields an empty or
		// partly filled ticket rather than an exception.
		Ticket tckReturn = new Ticket(getEditorContext());
		try
		{
			builder = m_factory.newDocumentBuilder();
			// The cast requires the editor context to be a TicketEditor.
			if (((TicketEditor) getEditorContext()).isWebStartClient())
			{
				debug("Load dtd from: " + TICKET_DTD_WEB_START);
				builder.setEntityResolver(new EntityResolver()
				{
					@Override
					public InputSource resolveEntity(String publicId, String systemId) throws SAXException, java.io.IOException
					{
						// Web Start client: ticket.dtd is mapped to TICKET_DTD_WEB_START, and any
						// other external entity is replaced by empty content.
						if (systemId != null && systemId.endsWith("ticket.dtd"))
							return new InputSource(TICKET_DTD_WEB_START); // relative URL for dtd
						else
							return new InputSource(new StringReader(""));
					}
				});
			}
			else
			{
				debug("Load dtd from: ./data/ticketEditor/ticket.dtd");
				// if validating expect that data directory is relative
				builder.setEntityResolver(new EntityResolver()
				{
					@Override
					public InputSource resolveEntity(String publicId, String systemId) throws SAXException, java.io.IOException
					{
						// Desktop client: while validating, ticket.dtd comes from ./data relative
						// to the working directory; uniTest.dtd, or any entity when validation is
						// off, goes to the runtime path; anything else is empty.
						if (systemId != null && systemId.endsWith("ticket.dtd") && m_factory.isValidating())
							return new InputSource("./data/ticketEditor/ticket.dtd"); // relative URL for dtd
						if ((systemId != null && systemId.endsWith("uniTest.dtd")) || !m_factory.isValidating())
							return new InputSource("./runtime/data/ticketEditor/ticket.dtd"); // relative URL for dtd
						else
							return new InputSource(new StringReader(""));
					}
				});
			}

			document = builder.parse(is);
			root = document.getDocumentElement();
			// A "/" is appended to the directory, which the callers already end with
			// File.separator.
			setAttributesFromElement(root, tckReturn, currentDirectory.concat("/"));
		}
		catch (ParserConfigurationException e)
		{
			debug("ParserConfigurationException while importing the ticket");
			debug(e.toString());
			ApplicationContext.handleException(e);
		}
		catch (SAXException e)
		{
			debug("SAXException while importing the ticket");
			debug(e.toString());
			ApplicationContext.handleException(e);
		}
		catch (IOException e)
		{
			debug("IOException while importing the ticket");
			debug(e.toString());
			ApplicationContext.handleException(e);
		}

		// RAZ all resources for ticket encoding
		getEditorContext().RAZAllResources();
		return tckReturn;
	}

	/**
	 * Used by the DOM to get the values in the ticket document.
	 * 
	 * @param element - The DOM element
	 * @param tckReturn - The ticket to set values
	 * @param currentDirectory - used to get images
	 */
	private void setAttributesFromElement(Element element, Ticket tckReturn, String currentDirectory)
	{
		// Type elements are checked in the order graphic, standard, encash, and the first one
		// found wins; getElementsByTagName searches all descendants, not only direct children.
		Element kindOfTicketElement = null;
		String start = null;
		// Default that matches no DIGIT_TYPE entry, so the digit type falls back to ascii unless a
		// text object supplies one.
		String ticketEncoding = "utf-8";

		if ((kindOfTicketElement = (Element) element.getElementsByTagName(TCK_TYPE[TCK_GRAPHIC_ID]).item(0)) != null)
		{
			tckReturn.setTicketType(TCK_GRAPHIC_ID);
			// Get the kind of cut from the ticket type node
			setKindOfCutForTicket(tckReturn, kindOfTicketElement.getAttribute(CUT_ID));
			// Objects are grouped by kind, not by file order: all texts first, then lines,
			// rectangles, layout zones and images, so interleaved kinds end up in a different
			// order inside the block.
			NodeList bloc_gr_list = kindOfTicketElement.getElementsByTagName(GRAPH_BLOC_ID);
			for (int i = 0; i < bloc_gr_list.getLength(); i++)
			{
				Element currentGraph = (Element) bloc_gr_list.item(i);
				start = currentGraph.getAttribute(START_ID);
				TckGraphicBlock graphBlock = tckReturn.createNewBlock(getStartTypeAsInt(start));
				NodeList obj_list = null;
				obj_list = currentGraph.getElementsByTagName(OBJ_TEXT_ID);
				for (int j = 0; j < obj_list.getLength(); j++)
					ticketEncoding = importString((Element) obj_list.item(j), graphBlock);
				obj_list = currentGraph.getElementsByTagName(OBJ_LINE_ID);
				for (int j = 0; j < obj_list.getLength(); j++)
					importLine((Element) obj_list.item(j), graphBlock);
				obj_list = currentGraph.getElementsByTagName(OBJ_RECT_ID);
				for (int j = 0; j < obj_list.getLength(); j++)
					importRec((Element) obj_list.item(j), graphBlock);
				obj_list = currentGraph.getElementsByTagName(OBJ_LAYOUT_ZONE_ID);
				for (int j = 0; j < obj_list.getLength(); j++)
					importLayoutZone((Element) obj_list.item(j), graphBlock);
				obj_list = currentGraph.getElementsByTagName(OBJ_IMAGE_ID);
				for (int j = 0; j < obj_list.getLength(); j++)
					importImage((Element) obj_list.item(j), graphBlock, currentDirectory);

				// Add this block to the ticket
				tckReturn.addComponent(graphBlock);
			}
		}
		else
		{
			if ((kindOfTicketElement = (Element) element.getElementsByTagName(TCK_TYPE[TCK_STANDARD_ID]).item(0)) != null)
			{
				tckReturn.setTicketType(TCK_STANDARD_ID);
				// Get the kind of cut from the ticket type node
				setKindOfCutForTicket(tckReturn, kindOfTicketElement.getAttribute(CUT_ID));
				NodeList bloc_2L_list = kindOfTicketElement.getElementsByTagName(BLOC_2L_ID);
				for (int i = 0; i < bloc_2L_list.getLength(); i++)
				{
					Element current2lBloc = (Element) bloc_2L_list.item(i);
					start = current2lBloc.getAttribute(START_ID);
					// The cast relies on createNewBlock producing a TckBlock2L once the ticket
					// type has been set to standard just above.
					TckBlock2L block2L = (TckBlock2L) tckReturn.createNewBlock(getStartTypeAsInt(start));
					NodeList obj_list = null;
					// All line1 elements are handled before any line2 element, with line numbers 1
					// and 2 choosing the vertical position.
					obj_list = current2lBloc.getElementsByTagName(LINE_1);
					for (int j = 0; j < obj_list.getLength(); j++)
						importStringForBlocxL((Element) obj_list.item(j), block2L, 1);
					obj_list = current2lBloc.getElementsByTagName(LINE_2);
					for (int j = 0; j < obj_list.getLength(); j++)
						importStringForBlocxL((Element) obj_list.item(j), block2L, 2);
					tckReturn.addComponent(block2L);
				}
			}
			else
			{
				if ((kindOfTicketElement = (Element) element.getElementsByTagName(TCK_TYPE[TCK_ENCASH_ID]).item(0)) != null)
				{
					// Encash tickets record only their type; the cut and any blocks are not read.
					tckReturn.setTicketType(TCK_ENCASH_ID);
				}
			}
		}
		// Find the digit type matching the ticket encoding, ascii by default
		int i = 0;
		// Case-insensitive match; for example "THAI" stops at index 3, while "utf-8" or null runs
		// the loop to 4 and ascii is chosen.
		for (; i < DIGIT_TYPE.length; i++)
		{
			if (DIGIT_TYPE[i].equalsIgnoreCase(ticketEncoding))
				break;
		}
		tckReturn.setTicketDigit((i < DIGIT_TYPE.length) ? i : DIGIT_ascii);

	}

	private int getStartTypeAsInt(String start)
	{
		// Case-insensitive; any other value, including the empty string returned for a missing
		// attribute, gives START_HERE.
		return start.equalsIgnoreCase(START_TYPE[START_AFTER_BLANK]) ? START_AFTER_BLANK : (start.equalsIgnoreCase(START_TYPE[START_AFTER_MARK]) ? START_AFTER_MARK : START_HERE);
	}

	private void setKindOfCutForTicket(Ticket tckReturn, String cutType)
	{
		// The values 0, 1 and 2 match the CUT_* indexes; any unrecognised or missing cut becomes
		// NO.
		if (cutType.equalsIgnoreCase(CUT_TYPE[CUT_STD]))
		{
			tckReturn.setKindOfCut(0);
		}
		else if (cutType.equalsIgnoreCase(CUT_TYPE[CUT_AFTER_5]))
		{
			tckReturn.setKindOfCut(1);
		}
		else
			tckReturn.setKindOfCut(2);
	}

	/**
	 * Builds one TckString per obj_text: its children, taken in document order, become the
	 * messages of that single string. Returns the digit attribute of the last ref_var child, or
	 * null if there is none.
	 */
	private String importString(Element currentObj, TckGraphicBlock graphBlock)
	{
		String message = null;
		String ref_msg = null;
		String ref_var = null;
		String ref_var_context = null;
		String ref_var_index = null;
		String ref_var_digit = null;
		NodeList text_childs = currentObj.getChildNodes();
		/*
		 * Allow several formats (with and without font extension)
		 */
		ITckResource fontRes = getEditorContext().findResourceByFileName(currentObj.getAttribute(OBJ_FONT));
		// The font is looked up first under the exact file name, then with the editor's font
		// extension appended; if both fail, the default allowed font is used.
		if (fontRes == null)
		{	//try with standard font extension
			fontRes = getEditorContext().findResourceByFileName(
					currentObj.getAttribute(OBJ_FONT) + getEditorContext().getFontExtension());
		}
		// A missing numeric attribute reads as "" and makes parseInt throw NumberFormatException,
		// which the import does not catch.
		TckString txt = new TckString(
                fontRes == null ? getEditorContext().getDefaultFontAllowed() : fontRes,
				Integer.parseInt(currentObj.getAttribute(OBJ_COORD_X1)),
				Integer.parseInt(currentObj.getAttribute(OBJ_COORD_Y1)),
				Integer.parseInt(currentObj.getAttribute(OBJ_SENS_TXT)) * 90,
				Integer.parseInt(currentObj.getAttribute(OBJ_SENS_CHAR)) * 90,
				Integer.parseInt(currentObj.getAttribute(OBJ_MULT_VERT)),
				Integer.parseInt(currentObj.getAttribute(OBJ_MULT_HORI)),
				Integer.parseInt(currentObj.getAttribute(OBJ_INTERL)));
		for (int k = 0; k < text_childs.getLength(); k++)
		{
			Node currentObjTextChild = text_childs.item(k);
			if (currentObjTextChild.getNodeType() == Node.TEXT_NODE)
			{
				message = currentObjTextChild.getNodeValue();
				
				// Only empty text nodes are skipped; whitespace between tags is kept as text,
				// which matches the xml:space="preserve" written on export.
				if (message.length() > 0)
				{
					txt.addMessage(new TckObjText(message));
				}
			}
			else
				if (currentObjTextChild.getNodeName().equalsIgnoreCase(REF_MSG_ID))
				{
					ref_msg = ((Element) currentObjTextChild).getAttribute(REF_MSG_VALUE);
					txt.addMessage(new TckRefMessage(ref_msg));
				}
				else
					if (currentObjTextChild.getNodeName().equalsIgnoreCase(REF_VAR_ID))
					{
						ref_var = ((Element) currentObjTextChild).getAttribute(REF_VAR_VALUE);
						ref_var_context = ((Element) currentObjTextChild).getAttribute(CONTEXT_ID);
						ref_var_index = ((Element) currentObjTextChild).getAttribute(REF_VAR_INDEX);
						ref_var_digit = ((Element) currentObjTextChild).getAttribute(DIGIT_ID);
						txt.addMessage(new TckObjRefVar(ref_var, ref_var_context, ref_var_index));
					}
					else
						if (currentObjTextChild.getNodeName().equalsIgnoreCase(ARG_ID))
						{
						}
		}
		graphBlock.addTckComponent(txt);
		return ref_var_digit;
	}

	private TckString createTckString(int lineNumber, int multHori)
	{
		TckString txt = new TckString(
                getEditorContext().getDefaultFontAllowed(), Integer.valueOf(DEFAULT_X_COORD_LINE).intValue(), lineNumber == 1 ? DEFAULT_Y_COORD_LINE_1
				: DEFAULT_Y_COORD_LINE_2, 0, 0, lineNumber == 1 ? 2 : 1, multHori,
				multHori * 2);
		txt.muH = multHori + 1;
		// Type 1 is TCK_STANDARD_ID.
		txt.setTicketType(1);
		return txt;
	}

	/**
	 * Same placement as createTckString, but with a fixed horizontal multiplier of 1 and interline
	 * of 2.
	 */
	private TckStep createTckStep(int lineNumber)
	{
		TckStep step = new TckStep(
                getEditorContext().getDefaultFontAllowed(), Integer.valueOf(DEFAULT_X_COORD_LINE).intValue(), lineNumber == 1 ? DEFAULT_Y_COORD_LINE_1
				: DEFAULT_Y_COORD_LINE_2, 0, 0, lineNumber == 1 ? 2 : 1, 1,
				2);
		step.setTicketType(1);
		return step;
	}

	/**
	 * Unlike importString, each recognised child becomes its own component. A width other than
	 * SIMPLE, including a missing one, counts as double.
	 */
	private void importStringForBlocxL(Element currentObj, TckGraphicBlock graphBlock, int lineNumber)
	{
		String message = null;
		String ref_msg = null;
		String ref_var = null;
		String ref_var_context = null;
		String ref_var_index = null;
		// Components are collected first and added to the block after the scan, keeping document
		// order.
		Vector<AbstractTckComponent> compVec = new Vector<AbstractTckComponent>();
		NodeList text_childs = currentObj.getChildNodes();
		for (int k = 0; k < text_childs.getLength(); k++)
		{
			Node currentObjTextChild = text_childs.item(k);
			if (currentObjTextChild.getNodeName().equalsIgnoreCase(OBJ_LABEL_ID))
			{
				message = ((Element) currentObjTextChild).getAttribute(OBJ_LABEL_VALUE);
				int multHori = Integer.valueOf((((Element) currentObjTextChild).getAttribute(WIDTH_ID).equalsIgnoreCase(WIDTH_TYPE[WIDTH_SIMPLE])) ? 0 : 1).intValue();
				if (message.length() > 0)
				{
					AbstractTckComponent comp = createTckString(lineNumber, multHori);
					((TckString) comp).addMessage(new TckObjText(message));
					compVec.add(comp);
				}
			}
			else
				if (currentObjTextChild.getNodeName().equalsIgnoreCase(REF_MSG2_ID))
				{
					ref_msg = ((Element) currentObjTextChild).getAttribute(REF_MSG_VALUE);
					int multHori = Integer.valueOf((((Element) currentObjTextChild).getAttribute(WIDTH_ID).equalsIgnoreCase(WIDTH_TYPE[WIDTH_SIMPLE])) ? 0 : 1).intValue();
					AbstractTckComponent comp = createTckString(lineNumber, multHori);
					((TckString) comp).addMessage(new TckRefMessage(ref_msg));
					compVec.add(comp);
				}
				else
					if (currentObjTextChild.getNodeName().equalsIgnoreCase(REF_VAR2_ID))
					{
						ref_var = ((Element) currentObjTextChild).getAttribute(REF_VAR_VALUE);
						ref_var_context = ((Element) currentObjTextChild).getAttribute(CONTEXT_ID);
						ref_var_index = ((Element) currentObjTextChild).getAttribute(REF_VAR_INDEX);
						int multHori = Integer.valueOf((((Element) currentObjTextChild).getAttribute(WIDTH_ID).equalsIgnoreCase(WIDTH_TYPE[WIDTH_SIMPLE])) ? 0 : 1).intValue();
						AbstractTckComponent comp = createTckString(lineNumber, multHori);
						((TckString) comp).addMessage(new TckObjRefVar(ref_var, ref_var_context, ref_var_index));
						compVec.add(comp);
					}
					else
						if (currentObjTextChild.getNodeName().equalsIgnoreCase(STEP_ID))
						{
							AbstractTckComponent comp = createTckStep(lineNumber);
							((TckStep) comp).addMessage(new TckObjStep(((Element) currentObjTextChild).getAttribute(STEP_VALUE)));
							compVec.add(comp);
						}
						else
							if (currentObjTextChild.getNodeName().equalsIgnoreCase(ARG_ID))
							{
							}
		}

		Iterator it = compVec.iterator();
		while (it.hasNext())
		{
			AbstractTckComponent component = (AbstractTckComponent) it.next();
			graphBlock.addTckComponent(component);
		}
	}

	/**
	 * All six attributes are required; the mask is passed on as raw text.
	 */
	private void importLine(Element currentObj, TckGraphicBlock graphBlock)
	{
		TckLine line = new TckLine(Integer.parseInt(currentObj.getAttribute(OBJ_COORD_X1)),
				Integer.parseInt(currentObj.getAttribute(OBJ_COORD_Y1)),
				Integer.parseInt(currentObj.getAttribute(OBJ_COORD_X2)),
				Integer.parseInt(currentObj.getAttribute(OBJ_COORD_Y2)),
				Integer.parseInt(currentObj.getAttribute(OBJ_MULT)), currentObj.getAttribute(OBJ_MASK));
		graphBlock.addTckComponent(line);
	}

	/**
	 * Reads the same attributes as importLine and fails the same way on a missing number.
	 */
	private void importRec(Element currentObj, TckGraphicBlock graphBlock)
	{
		TckRectangle rect = new TckRectangle(Integer.parseInt(currentObj.getAttribute(OBJ_COORD_X1)),
				Integer.parseInt(currentObj.getAttribute(OBJ_COORD_Y1)),
				Integer.parseInt(currentObj.getAttribute(OBJ_COORD_X2)),
				Integer.parseInt(currentObj.getAttribute(OBJ_COORD_Y2)),
				Integer.parseInt(currentObj.getAttribute(OBJ_MULT)), currentObj.getAttribute(OBJ_MASK));
		graphBlock.addTckComponent(rect);
	}
	
	/**
	 * Needs only the two corners; the associated class is optional.
	 */
	private void importLayoutZone(Element currentObj, TckGraphicBlock graphBlock)
	{
		TckLayoutZone zone = new TckLayoutZone(Integer.parseInt(currentObj.getAttribute(OBJ_COORD_X1)),
				Integer.parseInt(currentObj.getAttribute(OBJ_COORD_Y1)),
				Integer.parseInt(currentObj.getAttribute(OBJ_COORD_X2)),
				Integer.parseInt(currentObj.getAttribute(OBJ_COORD_Y2)));
		String componentClass = currentObj.getAttribute(COMP_CLASS);
		try
		{
			// If the class cannot be loaded, the error is only logged and the zone is still added
			// without an association.
			if( componentClass != null && componentClass.length() > 0 )
			{
				zone.setAssociatedClass(Class.forName(componentClass));
			}
		}
		catch (Exception ex)
		{
			debug(ex.getMessage());
		}
		graphBlock.addTckComponent(zone);
	}
	
	private void importImage(Element currentObj, TckGraphicBlock graphBlock, String currentDirectory)
	{
		// A null resource means the image could not be loaded, so it is skipped and a dialog names
		// the missing file; the other objects still import.
		ITckResource resImg = getRessourseWithImgURL(currentDirectory, currentObj.getAttribute(OBJ_BITMAP));
		if (resImg != null)
		{
			TckImage img = new TckImage(
					resImg,
					Integer.parseInt(currentObj.getAttribute(OBJ_COORD_X1)),
					Integer.parseInt(currentObj.getAttribute(OBJ_COORD_Y1)),
					Integer.parseInt(currentObj.getAttribute(OBJ_SENS_CHAR)) * 90,
					Integer.parseInt(currentObj.getAttribute(OBJ_MULT_VERT)),
					Integer.parseInt(currentObj.getAttribute(OBJ_MULT_HORI)));
			graphBlock.addTckComponent(img);
		}
		// Dialog box to warn that one file is not right found
		else
		{
			showAbortDialog(currentObj.getAttribute(OBJ_BITMAP));
		}

	}

	/** 
	* @see com.lordevik.tt.genSrv.Modules.TicketEditor.IO.AdapterIO#getExtensions4FileChooser()
	 */
	@Override
	protected DiverseFileFilter getExtensions4FileChooser()
	{
		return new DiverseFileFilter(DEFAULT_EXTENSION, "XML Ticket format Files");
	}

	/** 
	* @see com.lordevik.tt.genSrv.Modules.TicketEditor.IO.AdapterIO#getDefaultExtension()
	 */
	@Override
	protected String getDefaultExtension()
	{

		return DEFAULT_EXTENSION;
	}

	/** 
	* @see com.lordevik.tt.genSrv.Modules.TicketEditor.IO.AdapterIO#getEditorContext()
	 */
	@Override
	public IEditorContext getEditorContext()
	{
		if (m_context == null)
			return super.getEditorContext();
		return m_context;
	}

	public void setContext(IEditorContext context)
	{
		m_context = context;
	}
	
	/**
	 * An IOException during init turns the result into null, which importImage treats as a missing
	 * file.
	 */
	private ITckResource getRessourseWithImgURL(String currentDirectory, String bitMap)
	{
		TckResImageIML5 resImg = null;
		try
		{
			resImg = new TckResImageIML5();
			resImg.init(currentDirectory, bitMap);
		}
		catch (java.io.IOException ioE)
		{
			resImg = null;
			debug(ioE.getMessage());
		}
		catch (Exception e)
		{
			debug(e.getMessage());
		}
		return resImg;
	}

	/**
	 * Escape special characters for XML serialization, with the double quote as delimiter.
	 * 
	 * @param textValue - The value to escape.
	 * @return the escaped value
	 */
	public static String escapeXmlChars( String textValue )
	{
		// Escapes through KXmlSerializer.writeEscaped with the double quote as the attribute
		// delimiter, so for example & becomes &amp;; on IOException the input is returned
		// unchanged.
		String ret = textValue;
		KXmlSerializer xmlSerializer = new KXmlSerializer();
		StringWriter sw = new StringWriter();
		try {
			xmlSerializer
					.setOutput(sw, "utf-8");
			xmlSerializer.writeEscaped(textValue, '\"');	// writes escaped string to writer
			ret = sw.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

}
