package com.lordevik.tt.genSrv.Services.RemoteConfigService.orf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * The ORFDicoElement represents the catalog of ORF messages
 */
public class ORFDicoElement
{
	private static final String DESCRIPTION_ATTRIBUT = "Description";
	private static final String PARAM_ELEMENT = "Param";
	private static final String ARGS_STR_ELEMENT = "args_str";
	private static final String ARGS_LONG_ELEMENT = "args_long";
	private static final String ARGC_STR_ATTRIBUT = "argc_str";
	private static final String ARGC_LONG_ATTRIBUT = "argc_long";
	private static final String RETURN_VAL_ELEMENT = "return_val";
	private static final String ORF_BACK_ELEMENT = "ORF_back";
	private static final String ORF_NUM_ID_ATTRIBUT = "ORF_num_id";
	private static final String ALARM_ATTRIBUT = "alarm";
	private static final String NAME_ATTRIBUT = "name";
	private static final String ARGS_ENTRY_ELEMENT = "args_entry";
	private static final String ARGS_BACK_ELEMENT = "args_back";
	private static final String ORF_TYPE_ELEMENT = "ORF_type";
	private static final String ORF_APPLY_ELEMENT = "ORF_apply";
	private static final String ORF_TABLE_ELEMENT = "ORF_table";
	private static final String ID_ATTRIBUT = "id";
	private static final String PARAM_LIST_ELEMENT = "Param_list";
	private static final String NUMBER = "number";
	
	private String m_version;
	private List<ORFType> m_orfTypes;
	/** Value of the Cancel ORF number found in the ORF catalog  */
	public static final short CANCEL_ORF_NUM = 1000;
	
	/** Identifier of the DBTYPE_LONG argument used to store the PKF_BATCH.ID_REF of an up configuration batch */
	public static final short BATCH_ID_REF_LONG_ARG = 6;

	/** Name of the DBTYPE_STRING argument used to store the Date Application of an up configuration batch */	
	public static final String APPLICATION_DATE_STRING_ARG_NAME = "date_application";


	/**
	 * Constructor 
	 * @param version the catalog version
	 * @param element the catalog document root element
	 */
	public ORFDicoElement(String version, Element element)
	{
		m_version = version;
		m_orfTypes = new ArrayList<ORFType>();
		init(element);
	}
	
	
	private void init(Element element)
	{
		Map<String, String> descriptionsMap = new HashMap<String, String>();
		
		// Descriptions from every Param_list are merged into one map; a repeated id keeps the last
		// description read.
		for (Object paramChild : element.getChildren(PARAM_LIST_ELEMENT))
		{
			Element paramList = (Element) paramChild;
			for (Object child : paramList.getChildren(PARAM_ELEMENT))
			{
				Element param = (Element) child;
				descriptionsMap.put(param.getAttributeValue(ID_ATTRIBUT), param.getAttributeValue(DESCRIPTION_ATTRIBUT));
			}
		}
		for (Object tableChild : element.getChildren(ORF_TABLE_ELEMENT))
		{
			Element ORFTable = (Element) tableChild;
			
			for (Object child : ORFTable.getChildren(ORF_TYPE_ELEMENT))
			{
				Element orfTypeElement = (Element) child;
				
				// Throws NumberFormatException if ORF_num_id is missing or outside the short range
				// (-32768..32767).
				short orfNumber = Short.valueOf(orfTypeElement.getAttributeValue(ORF_NUM_ID_ATTRIBUT));
				String orfName = orfTypeElement.getAttributeValue(NAME_ATTRIBUT);
				
				ORFType orfType = new ORFType(orfNumber, orfName);
				
				// Apply Element
				Element orfApply = orfTypeElement.getChild(ORF_APPLY_ELEMENT);
		
				// ORF_apply and ORF_back are required; a missing one causes a NullPointerException
				// while loading.
				Element argsEntryApply = orfApply.getChild(ARGS_ENTRY_ELEMENT);
				
				ORFApplyElement orfApplyElement = new ORFApplyElement(orfApply.getAttributeValue(ALARM_ATTRIBUT));
				
				Element argsBack = orfApply.getChild(ARGS_BACK_ELEMENT);
				// These counts come from args_back, separate from the args_entry counts that
				// setArguments reads.
				orfApplyElement.setReturnLongNumber(Short.valueOf(argsBack.getAttributeValue(ARGC_LONG_ATTRIBUT)));
				orfApplyElement.setReturnStringNumber(Short.valueOf(argsBack.getAttributeValue(ARGC_STR_ATTRIBUT)));
				
				setArguments(argsEntryApply, orfApplyElement, descriptionsMap);
				
				orfType.setApplyElement(orfApplyElement);
				
				// Back Element
				Element orfBack = orfTypeElement.getChild(ORF_BACK_ELEMENT);
				
				Element argsEntryBack = orfBack.getChild(RETURN_VAL_ELEMENT);
				
				ORFBackElement orfBackElement = new ORFBackElement();
				setArguments(argsEntryBack, orfBackElement, descriptionsMap);
			
				orfType.setBackElement(orfBackElement);
				
				// Types keep document order; a duplicate number stays in the list but getOrfType
				// returns only the first.
				m_orfTypes.add(orfType);
				
			}
		}
	}
	
	/**
	 * Return the orf type corresponding to the given number
	 * @param number the orf number
	 * @return the orf type 
	 */
	ORFType getOrfType(Short number)
	{
		for (ORFType orfType : m_orfTypes)
		{
			// Linear search; returns null when no type has this number.
			if (orfType.getOrfNumber().equals(number))
			{
				return orfType;
			}
		}
		
		return null;
	}
	
	/**
	 * The catalog version
	 * @return the version
	 */
	String getVersion()
	{
		return m_version;
	}

	/**
	 * Get the list of all available orf types
	 * @return the list of all orf types
	 */
	public List<ORFType> getOrfTypes()
	{
		return m_orfTypes;
	}
	
	/**
	 * Read the batch parameters (DBTYPE_STRING, DBTYPE_LONG) into the given element
	 * @param params the containing element
	 * @param orfElement the element receiving the arguments
	 * @param descriptionsMap the argument descriptions by id
	 */
	private void setArguments(Element params, ORFElement orfElement, Map<String, String> descriptionsMap)
	{
		// argc_long and argc_str are required on the element, and must be integers.
		orfElement.setLongNumber(Integer.valueOf(params.getAttributeValue(ARGC_LONG_ATTRIBUT)));
		orfElement.setStringNumber(Integer.valueOf(params.getAttributeValue(ARGC_STR_ATTRIBUT)));
				
		addDescription(params, orfElement, ARGS_LONG_ELEMENT, descriptionsMap);
		addDescription(params, orfElement, ARGS_STR_ELEMENT, descriptionsMap);
	}
	
	private void addDescription(Element params, ORFElement orfElement, String name, Map<String, String> descriptionsMap)
	{
		for (Object argsChild : params.getChildren(name))
		{
			Element args = (Element) argsChild;
			String id = args.getAttributeValue(ID_ATTRIBUT);
			// An id absent from Param_list gets a null description.
			String description = descriptionsMap.get(id);
			
			// Only long arguments may repeat: number="3" adds the same id three times, but the map
			// keeps one entry, so the count is not kept there.
			if (name.equals(ARGS_LONG_ELEMENT))
			{
				// If we have a number greater than 1
				String number = args.getAttributeValue(NUMBER);
				for (int i = 0; i < Integer.valueOf(number).intValue(); i++)
				{
					orfElement.addLongDescription(id, description);
				}
			}
			else
			{
				orfElement.addStringDescription(id, description);
			}
		}
	}

}
