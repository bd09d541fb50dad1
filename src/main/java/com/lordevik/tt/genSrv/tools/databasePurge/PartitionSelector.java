/*
 * Loads partition and table metadata for the purge tool and hands it out through getters.
 * fillProperties reads seven per-category depths from the main ini reader. It then opens the sub
 * ini file named there and builds maps from table to constraint names and from table to index
 * names. For each of seven partition categories it builds a list of partition names and a parallel
 * list of parsed ceil dates, and finally marks as due for storage each partition whose ceil lies
 * before the current time. The instance is a lazily created singleton, so fillProperties must run
 * before the getters return filled data.
 */
package com.lordevik.tt.genSrv.tools.databasePurge;

import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 *
 * This class provides partitions for tore / purge 
 *
 */
public class PartitionSelector {
	
	// partitions available for storage and purge according to their max value
	// and the current date
	private List<String> m_transPartitionsForStorage;
	private List<String> m_asEventsPartitionsForStorage;
	private List<String> m_ssEventsPartitionsForStorage;
	private List<String> m_collectsPartitionsForStorage;
	private List<String> m_ccollectsPartitionsForStorage;
	private List<String> m_perCollectsPartitionsForStorage;
	private List<String> m_cperCollectsPartitionsForStorage;
	/**
	 * Each all-partitions list holds names in sub ini order and is index-aligned with the max
	 * value list of the same category, which setPartitionsForStorage relies on.
	 */
	private List<String> m_allASEventsPartitions;
	private List<String> m_allSSEventsPartitions;
	private List<String> m_allCollectsPartitions;
	private List<String> m_allCCollectsPartitions;
	private List<String> m_allPerCollectsPartitions;
	private List<String> m_allCPerCollectsPartitions;
	private List<String> m_allTransPartitions;
	
	// depths
	
	private int m_transDepth;
	/**
	 * Depths are read as integers from the main ini file; this class only stores them and returns
	 * them.
	 */
	private int  m_asEventsDepth;
	private int m_ssEventsDepth;
	private int m_collectsDepth;
	private int m_ccollectsDepth;
	private int  m_perCollectsDepth;
	private int m_cperCollectsDepth;
	
	// partition max values
	private List<Date> m_asEventsPartitionMaxValues;
	/**
	 * One parsed ceil date per partition, in the same order as the partition names.
	 */
	private List<Date> m_ssEventsPartitionMaxValues;
	private List<Date> m_collectsPartitionMaxValues;
	private List<Date> m_ccollectsPartitionMaxValues;
	private List<Date> m_perCollectsPartitionMaxValues;
	private List<Date> m_cperCollectsPartitionMaxValues;
	private List<Date> m_transPartitionMaxValues;
	// two tables to easily access tables constraints&indexes according to table name
	private HashMap<String, List> m_tablesToConstraintsMap;
	/**
	 * Keyed by the table group's master value; each entry is a raw List of the master values of
	 * that table's constraint or index groups.
	 */
	private HashMap<String, List> m_tablesToIndexesMap;
	
	
	/**
	 * Created in fillProperties, so getDateFormat returns null before that call.
	 */
	private SimpleDateFormat m_dateFormat;
	
	private String LOWER_PARTITION_DATE = "1900-01-01 00:00:00";
	
	private DBAccessor m_dbAccessor;
	
	private static PartitionSelector m_selector;
	
	/**
	 * Creates the instance on the first call and returns the same one afterwards, so every caller
	 * shares the lists that fillProperties fills.
	 */
	public static PartitionSelector getSelector() {
		if (m_selector == null) {
			m_selector = new PartitionSelector();
		}
		return m_selector;  
	}
	
	/**
	 * Only allocates empty lists; the maps, depths and date format remain unset until
	 * fillProperties runs.
	 */
	private PartitionSelector() {
		
		m_transPartitionsForStorage = new ArrayList<String>();
		m_asEventsPartitionsForStorage = new ArrayList<String>();
		m_ssEventsPartitionsForStorage = new ArrayList<String>();
		m_collectsPartitionsForStorage = new ArrayList<String>();
		m_ccollectsPartitionsForStorage = new ArrayList<String>();
		m_perCollectsPartitionsForStorage = new ArrayList<String>();
		m_cperCollectsPartitionsForStorage = new ArrayList<String>();
		
		m_allASEventsPartitions = new ArrayList<String>();		
		m_allSSEventsPartitions = new ArrayList<String>();
		m_allCollectsPartitions = new ArrayList<String>();
		m_allCCollectsPartitions = new ArrayList<String>();
		m_allPerCollectsPartitions = new ArrayList<String>();
		m_allCPerCollectsPartitions = new ArrayList<String>();
		m_allTransPartitions = new ArrayList<String>();
		
		m_asEventsPartitionMaxValues =  new ArrayList<Date>();
		m_ssEventsPartitionMaxValues =  new ArrayList<Date>();
		m_collectsPartitionMaxValues =  new ArrayList<Date>();
		m_ccollectsPartitionMaxValues =  new ArrayList<Date>();
		m_perCollectsPartitionMaxValues =  new ArrayList<Date>();
		m_cperCollectsPartitionMaxValues =  new ArrayList<Date>();
		m_transPartitionMaxValues = new ArrayList<Date>();
			
		
	}
	
	public void setDBAccessor(DBAccessor accessor) {
		m_dbAccessor = accessor;
	}
	
	
	public void fillProperties(PropertyReader rdr) throws MissingPropertyException,Exception{
		
		// The main reader names the sub ini file through sub_ini_file; tables and partitions come
		// from that file, and depths come from the main one.
		PropertyReader subIniFileReader = new PropertyReader(rdr.getAsString("sub_ini_file"));
		// depths
		m_transDepth = rdr.getAsInteger("partition.trans.depth");
		m_asEventsDepth = rdr.getAsInteger("partition.asEvent.depth");
		m_ssEventsDepth = rdr.getAsInteger("partition.ssEvent.depth");
		m_collectsDepth = rdr.getAsInteger("partition.collect.depth");
		m_ccollectsDepth = rdr.getAsInteger("partition.collect_c.depth");
		m_perCollectsDepth = rdr.getAsInteger("partition.perCollect.depth");
		m_cperCollectsDepth = rdr.getAsInteger("partition.perCollect_c.depth");
		
		// The format must exist before the partition loops below, which parse each ceil through
		// getDateFormat(). A ceil that does not match yyyy-MM-dd HH:mm:ss makes parse throw
		// ParseException, and that exception reaches the caller.
		m_dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		m_tablesToConstraintsMap = new HashMap<String, List>();
		m_tablesToIndexesMap = new HashMap<String, List>();
		
		
		PropertyReader.PropertyGroup[] grps = subIniFileReader.getAsGroups("table");
		
		// filling constraints and indexes maps
		
		for(int i=0; i< grps.length;i++) {
			String tableName = grps[i].getMasterValue();
			PropertyReader subReader = grps[i].getPropertyReader();
			PropertyReader.PropertyGroup constraintGrps[] = subReader.getAsGroups("constraint");
			List constraints = new ArrayList();
			for(int j=0; j< constraintGrps.length;j++) {
				constraints.add(constraintGrps[j].getMasterValue());
			}
			// A repeated table name replaces the earlier entry, because HashMap.put overwrites the
			// value for an existing key.
			m_tablesToConstraintsMap.put(tableName, constraints);
			
			PropertyReader.PropertyGroup indexGrps[] = subReader.getAsGroups("index");
			List indexes = new ArrayList();
			for(int j=0; j< indexGrps.length;j++) {
				indexes.add(indexGrps[j].getMasterValue());
			}
			m_tablesToIndexesMap.put(tableName, indexes);
		}
		
		
		
		// retrieving partition's tables lists and max values		
		
		grps= subIniFileReader.getAsGroups("partition.asEvent");
		// Each partition group adds its name and its parsed ceil in the same pass, which keeps the
		// two lists index-aligned.
		for(int i = 0 ; i < grps.length ; i++) {
		
			m_allASEventsPartitions.add(grps[i].getMasterValue());
			PropertyReader partitionReader = grps[i].getPropertyReader();
			Date ceil = getDateFormat().parse(partitionReader.getAsString("ceil"));
			m_asEventsPartitionMaxValues.add(ceil);

		}
		grps= subIniFileReader.getAsGroups("partition.ssEvent");
		for(int i = 0 ; i < grps.length ; i++) {
		
			m_allSSEventsPartitions.add(grps[i].getMasterValue());
			PropertyReader partitionReader = grps[i].getPropertyReader();
			Date ceil = getDateFormat().parse(partitionReader.getAsString("ceil"));
			m_ssEventsPartitionMaxValues.add(ceil);

		}
		grps= subIniFileReader.getAsGroups("partition.collect");
		for(int i = 0 ; i < grps.length ; i++) {
			m_allCollectsPartitions.add(grps[i].getMasterValue());
			PropertyReader partitionReader = grps[i].getPropertyReader();
			Date ceil = getDateFormat().parse(partitionReader.getAsString("ceil"));
			m_collectsPartitionMaxValues.add(ceil);
			
		}
		grps= subIniFileReader.getAsGroups("partition.collect_c");
		for(int i = 0 ; i < grps.length ; i++) {
			m_allCCollectsPartitions.add(grps[i].getMasterValue());
			PropertyReader partitionReader = grps[i].getPropertyReader();
			Date ceil = getDateFormat().parse(partitionReader.getAsString("ceil"));
			m_ccollectsPartitionMaxValues.add(ceil);
			
		}
		grps= subIniFileReader.getAsGroups("partition.perCollect");
		for(int i = 0 ; i < grps.length ; i++) {
			m_allPerCollectsPartitions.add(grps[i].getMasterValue());
			PropertyReader partitionReader = grps[i].getPropertyReader();
			Date ceil = getDateFormat().parse(partitionReader.getAsString("ceil"));
			m_perCollectsPartitionMaxValues.add(ceil);

			
		}
		grps= subIniFileReader.getAsGroups("partition.perCollect_c");
		for(int i = 0 ; i < grps.length ; i++) {
			m_allCPerCollectsPartitions.add(grps[i].getMasterValue());
			PropertyReader partitionReader = grps[i].getPropertyReader();
			Date ceil = getDateFormat().parse(partitionReader.getAsString("ceil"));
			m_cperCollectsPartitionMaxValues.add(ceil);

			
		}
		grps= subIniFileReader.getAsGroups("partition.trans");
		for(int i = 0 ; i < grps.length ; i++) {
			m_allTransPartitions.add(grps[i].getMasterValue());
			PropertyReader partitionReader = grps[i].getPropertyReader();
			Date ceil = getDateFormat().parse(partitionReader.getAsString("ceil"));
			m_transPartitionMaxValues.add(ceil);
			
		}
		
		// This runs only after every category is loaded. The storage lists are computed once,
		// against the time of this call, and each call appends to them without clearing them.
		setPartitionsForStorage(m_transPartitionsForStorage, m_allTransPartitions,m_transPartitionMaxValues);
		setPartitionsForStorage(m_asEventsPartitionsForStorage, m_allASEventsPartitions,m_asEventsPartitionMaxValues);
		setPartitionsForStorage(m_ssEventsPartitionsForStorage, m_allSSEventsPartitions,m_ssEventsPartitionMaxValues);
		setPartitionsForStorage(m_collectsPartitionsForStorage, m_allCollectsPartitions,m_collectsPartitionMaxValues);
		setPartitionsForStorage(m_ccollectsPartitionsForStorage, m_allCCollectsPartitions,m_ccollectsPartitionMaxValues);
		setPartitionsForStorage(m_perCollectsPartitionsForStorage, m_allPerCollectsPartitions,m_perCollectsPartitionMaxValues);
		setPartitionsForStorage(m_cperCollectsPartitionsForStorage, m_allCPerCollectsPartitions,m_cperCollectsPartitionMaxValues);
		
	}


	/**
	 * Walks the name list by index and reads the date at the same index, so partitionDates needs
	 * at least as many entries as allPartitions. For example, with ceils of yesterday, an hour ago
	 * and next month, the first two names are appended and the third is skipped.
	 */
	private void setPartitionsForStorage(List<String> m_storagePartitions,
			List<String> allPartitions, List<Date> partitionDates) {
		// partitions are affected to the list of partitions for processing according to their max value and current date
		Date currentDate = new Date();
		for(int i=0;i<allPartitions.size();i++) {
			Date partitionDate = partitionDates.get(i);
			// Date.before is strict, so a ceil equal to the current instant is not selected.
			if (partitionDate.before(currentDate)) {
				m_storagePartitions.add(allPartitions.get(i));
			}
		}
		
	}



	/**
	 * Getters return the internal lists themselves, so a caller's changes are visible to every
	 * other user of the singleton.
	 */
	public List<String> getTransPartitionsForStorage() {
		return m_transPartitionsForStorage;
	}
	
	public List<String> getAllTransPartitions() {
		return m_allTransPartitions;
	}
	
	public List<String> getASEventsPartitionsForStorage() {
		return m_asEventsPartitionsForStorage;
	}
	
	public List<String> getSSEventsPartitionsForStorage() {
		return m_ssEventsPartitionsForStorage;
	}
	public List<String> getAllASEventsPartitions() {
		return m_allASEventsPartitions;
	}
	
	public List<String> getAllSSEventsPartitions() {
		return m_allSSEventsPartitions;
	}



	public List<String> getCollectsPartitionsForStorage() {
		return m_collectsPartitionsForStorage;
	}
	
	public List<String> getCCollectsPartitionsForStorage() {
		return m_ccollectsPartitionsForStorage;
	}


	public List<String> getAllCollectsPartitions() {
		return m_allCollectsPartitions;
	}
	
	public List<String> getAllCCollectsPartitions() {
		return m_allCCollectsPartitions;
	}


	public List<String> getPerCollectsPartitionsForStorage() {
		return m_perCollectsPartitionsForStorage;
	}
	
	public List<String> getCPerCollectsPartitionsForStorage() {
		return m_cperCollectsPartitionsForStorage;
	}


	public List<String> getAllPerCollectsPartitions() {
		return m_allPerCollectsPartitions;
	}
	
	public List<String> getAllCPerCollectsPartitions() {
		return m_allCPerCollectsPartitions;
	}


	public int getASEventsPurgeDepth() {
		return m_asEventsDepth;
	}

	public int getSSEventsPurgeDepth() {
		return m_ssEventsDepth;
	}

	public int getCollectsDepth() {
		return m_collectsDepth;
	}

	public int getCCollectsPurgeDepth() {
		return m_ccollectsDepth;
	}
	
	public int getPerCollectsDepth() {
		return m_perCollectsDepth;
	}
	
	public int getCPerCollectsPurgeDepth() {
		return m_cperCollectsDepth;
	}
	public int getTransDepth() {
		return m_transDepth;
	}


	public SimpleDateFormat getDateFormat() {
		return m_dateFormat;
	}

	/**
	 * Max value lists are index-aligned with the matching getAll list of the same category.
	 */
	public List<Date> getCollectsPartitionMaxValues() {
		return m_collectsPartitionMaxValues;
	}
	
	public List<Date> getCCollectsPartitionMaxValues() {
		return m_ccollectsPartitionMaxValues;
	}

	public List<Date> getPerCollectsPartitionMaxValues() {
		return m_perCollectsPartitionMaxValues;
	}
	
	public List<Date> getCPerCollectsPartitionMaxValues() {
		return m_cperCollectsPartitionMaxValues;
	}
	
	public List<Date> getTransPartitionMaxValues() {
		return m_transPartitionMaxValues;
	}
	
	/**
	 * The map exists only after fillProperties; afterwards, a table name that the sub ini file did
	 * not define returns null.
	 */
	public List getTableConstraints(String tableName) {
		return m_tablesToConstraintsMap.get(tableName);
	}
	
	public List getTableIndexes(String tableName) {
		return m_tablesToIndexesMap.get(tableName);
	}




}
