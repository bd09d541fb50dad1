package com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigValuesProvider;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_e;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Jeux de test pour le ConfigValueProvider.
 * 
 */
public class ConfigValuesProviderTest extends AbstractConfigProviderTestAbstract
{
	private ConfigValuesProvider m_configValuesProvider ;
	
	/**
	 * The provider is built only after the parent setUp has created the shared
	 * m_remoteConfigService it needs.
	 */
	@Override
	protected void setUp() throws Exception
	{
		super.setUp();
 		m_configValuesProvider = new ConfigValuesProvider(m_remoteConfigService) ;
	}

	
	// Les appels des méthodes saveObjectConfigValueIds/saveFileConfigValueIds se font
	// après l'insertion préalable d'un ConfigSubSet.
	
	void assertSameObjectValueIds(MultiHashMap<Integer,Integer> map1,MultiHashMap<Integer,Integer> map2)
	{
		// Equal key counts plus a per-key check of every key of map1 means map2 has no extra keys
		// either.
		assertEquals(map1.size(),map2.size()) ;
		
        for(Map.Entry<Integer,List<Integer>> entry : map1.entrySet())
        {
        	// List equality is order-sensitive, so the value ids must be read back in the order
        	// they were saved.
        	assertEquals(entry.getValue(),map2.getCollection(entry.getKey())) ;
        }
	}
	
	
	/**
	 * Same check as for object ids, keyed by FileDesc_t; the lookup depends on FileDesc_t
	 * equality, not identity.
	 */
	void assertSameFileValueIds(MultiHashMap<FileDesc_t,Integer> map1,MultiHashMap<FileDesc_t,Integer> map2)
	{
		assertEquals(map1.size(),map2.size()) ;
		
        for(Map.Entry<FileDesc_t,List<Integer>> entry : map1.entrySet())
        {
        	assertEquals(entry.getValue(),map2.getCollection(entry.getKey())) ;
        }
	}	
	
	
	/**
	 * Two subsets with distinct ids check that saved value ids stay attached to their own subset.
	 */
	public void testObjectValueIds() throws Exception
	{
		// --------------- Insertion du 1er ConfigSubSet avec ses valueIds (Object)
		
		// Insertion du 1er ConfigSubSet en base
		final ConfigSubSet configSubset1 = new ConfigSubSet(new Timestamp(System.currentTimeMillis()), new Timestamp(System.currentTimeMillis())) ;
		configSubset1.setServer(m_remoteConfigService) ;
		configSubset1.setDbUniqueId(26) ;
		// The subset is inserted before its value ids are saved, as the comment above the helpers
		// requires.
		configSubset1.insert() ;
		
		// Ajout de valueIds
		final  MultiHashMap<Integer,Integer> refObjectIds1 = new MultiHashMap<Integer,Integer>() ;
		// Key 0 holds every value id of this subset; the other keys each hold a subset of those
		// ids.
		refObjectIds1.putCollection(0,Arrays.asList(1,2,3,15,76,87,96)) ;
		refObjectIds1.putCollection(148869,Arrays.asList(1,2)) ;
		refObjectIds1.putCollection(8554712,Arrays.asList(15,76,87)) ;
		refObjectIds1.putCollection(1457,Arrays.asList(3)) ;
		
        
        //	Sauvegarde en base de ces valueIds
        m_configValuesProvider.saveObjectConfigValueIds(configSubset1.getDbUniqueId(),refObjectIds1) ;
       
     
        // --------------- Insertion du 2éme ConfigSubSet avec ses valueIds (Object)
        
        // Insertion du 2éme ConfigSubSet en base
        final ConfigSubSet configSubset2 = new ConfigSubSet(new Timestamp(System.currentTimeMillis()), new Timestamp(System.currentTimeMillis())) ;
        configSubset2.setServer(m_remoteConfigService) ;
        configSubset2.setDbUniqueId(42) ;
        configSubset2.insert() ;
        
        // Ajout de values ids
        final MultiHashMap<Integer,Integer> refObjectIds2 = new MultiHashMap<Integer,Integer>() ;
        refObjectIds2.putCollection(0,Arrays.asList(3,14,96,41,12)) ;
        refObjectIds2.putCollection(1456,Arrays.asList(41,12)) ;
        refObjectIds2.putCollection(41000,Arrays.asList(14,96)) ;
        refObjectIds2.putCollection(2566689,Arrays.asList(3)) ;
        
        //	Sauvegarde en base de ces valueIds
        m_configValuesProvider.saveObjectConfigValueIds(configSubset2.getDbUniqueId(),refObjectIds2) ;
		
		
		// --------------- Lecture et comparaison des valueIds
        
        // ................Configuration 1
        MultiHashMap<Integer,Integer> objectIds1 =  m_configValuesProvider.getObjectConfigValueIds(configSubset1.getDbUniqueId()) ;
        assertSameObjectValueIds(refObjectIds1,objectIds1) ; 
        
        // ................Configuration 2
        MultiHashMap<Integer,Integer> objectIds2 =  m_configValuesProvider.getObjectConfigValueIds(configSubset2.getDbUniqueId()) ;
        assertSameObjectValueIds(refObjectIds2,objectIds2) ; 
        
        // .................Configuration 3 => non existante
        assertTrue(m_configValuesProvider.getObjectConfigValueIds(Integer.valueOf(458)).isEmpty()) ;
	}
	
	/**
	 * Same scenario as testObjectValueIds but with file descriptors as keys.
	 */
	public void testFileValueIds() throws Exception
	{
		// --------------- Insertion du 1er ConfigSubSet avec ses valueIds (File)
		
		// Insertion du 1er configSubset en base
		final ConfigSubSet configSubset1 = new ConfigSubSet(new Timestamp(System.currentTimeMillis()), new Timestamp(System.currentTimeMillis())) ;
		configSubset1.setServer(m_remoteConfigService) ;
		configSubset1.setDbUniqueId(26) ;
		configSubset1.insert() ;
		
		// Ajout de valueIds
		final  MultiHashMap<FileDesc_t,Integer> refFileIds1 = new MultiHashMap<FileDesc_t,Integer>() ;
		refFileIds1.putCollection(new FileDesc_t(FileType_e.LOGO_IHM,"Coca cola"),Arrays.asList(1,2)) ;
		refFileIds1.putCollection(new FileDesc_t(FileType_e.LOGO_PRT,"Theatre ce soir"),Arrays.asList(15,76,87)) ;
		refFileIds1.putCollection(new FileDesc_t(FileType_e.MSG_BE,"Une fois"),Arrays.asList(3)) ;
		
        
        //	Sauvegarde en base de ces valueIds
        m_configValuesProvider.saveFileConfigValueIds(configSubset1.getDbUniqueId(),refFileIds1) ;
       
     
        // --------------- Insertion du 2éme ConfigSubSet avec ses valueIds (File)
        
        // Insertion du 2éme configSubset en base
        final ConfigSubSet configSubset2 = new ConfigSubSet(new Timestamp(System.currentTimeMillis()), new Timestamp(System.currentTimeMillis())) ;
        configSubset2.setServer(m_remoteConfigService) ;
        configSubset2.setDbUniqueId(42) ;
        configSubset2.insert() ;
        
        // Ajout de values ids
        final MultiHashMap<FileDesc_t,Integer> refFileIds2 = new MultiHashMap<FileDesc_t,Integer>() ;
        // Two entries below share value id 3, so one value id may appear under several file
        // descriptors.
        refFileIds2.putCollection(new FileDesc_t(FileType_e.LOGO_MNT,"En cours"),Arrays.asList(41,12)) ;
        refFileIds2.putCollection(new FileDesc_t(FileType_e.LOGO_IHM,"Orangina"),Arrays.asList(14,96)) ;
        refFileIds2.putCollection(new FileDesc_t(FileType_e.LOGO_STC,"Static"),Arrays.asList(3)) ;
        refFileIds2.putCollection(new FileDesc_t(FileType_e.ETC_FILES,"ETC"),Arrays.asList(3)) ;
        
        
        //	Sauvegarde en base de ces valueIds
        m_configValuesProvider.saveFileConfigValueIds(configSubset2.getDbUniqueId(),refFileIds2) ;
		
		
		// --------------- Lecture et comparaison des valueIds
        
        // ................Configuration 1
        MultiHashMap<FileDesc_t,Integer> fileIds1 =  m_configValuesProvider.getFileConfigValueIds(configSubset1.getDbUniqueId()) ;
        assertSameFileValueIds(refFileIds1,fileIds1) ; 
        
        // ................Configuration 2
        MultiHashMap<FileDesc_t,Integer> fileIds2 =  m_configValuesProvider.getFileConfigValueIds(configSubset2.getDbUniqueId()) ;
        assertSameFileValueIds(refFileIds2,fileIds2) ; 
        
        // .................Configuration 3 => non existante
        assertTrue(m_configValuesProvider.getFileConfigValueIds(Integer.valueOf(0)).isEmpty()) ;
	}
}
