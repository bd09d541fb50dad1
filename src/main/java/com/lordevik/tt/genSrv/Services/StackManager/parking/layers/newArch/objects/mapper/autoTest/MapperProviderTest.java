/*
 * JUnit test case for MapperProvider. Each test runs on its own instance, which builds a fresh
 * provider in the constructor, so registrations and list entries never carry over between tests.
 * The parsing and nearest-version tests work on IDL id strings and on the provider's wrapper list
 * directly. The codec tests first call MyInit to register four mappers by class name plus those
 * found in testIdl.jar, then look codecs up by IDL id or by package object class.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.layers.newArch.objects.mapper.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.StackManager.parking.layers.newArch.objects.mapper.MapperProvider;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObjectList;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.NewArchCodec;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import junit.textui.TestRunner;

/**
 * 
 * Test case for the MapperProvider
 *
 */
public class MapperProviderTest extends PkfTestCase {
  public static final String IDINI_MAPPER = "mapper";
  /**
   * Created in the constructor, so each test method starts with an empty provider.
   */
  private MapperProvider m_mapperProvider;
  
  public MapperProviderTest(String name) {
    super(name);
    m_mapperProvider = new MapperProvider();
  }

  @Override
  protected void setUp() {
    // Catching here lets setUp be declared without a throws clause; a base setup failure becomes a
    // test failure carrying the exception text.
    try {
      super.setUp();
    } catch (Exception e) {
      fail(e.toString());
    }
  }
  
  /**
   * Must run before any getNewArchCodec call, since the codec tests expect the codecs of these
   * registered mappers to exist.
   */
  public void MyInit() {
    try {
      System.out.println(
          "------------------------------------------------------------------------------");
      m_mapperProvider.registerMapper("com.lordevik.tt.genSrv.ccf.newArch.mapper.alarm.AlarmMapper.class");
      m_mapperProvider.registerMapper("com.lordevik.tt.genSrv.ccf.newArch.mapper.alarm.CurStatMapper.class");
      m_mapperProvider.registerMapper("com.lordevik.tt.genSrv.Services.StackManager.parking.layers.newArch.objects.mapper.autoTest.DummyMapper1.class");
      m_mapperProvider.registerMapper("com.lordevik.tt.genSrv.Services.StackManager.parking.layers.newArch.objects.mapper.autoTest.DummyMapper2.class");

      // The jar comes from the test base class's resource lookup; any exception while registering
      // fails the test with its text.
      m_mapperProvider.registerMappersOfJar(getResourceAsFile("testIdl.jar"));
      
      System.out.println(
          "------------------------------------------------------------------------------");
    } catch (Exception e) {
      fail(e.toString());
    }
  }
  
  /**
   * Test the IDLWrapper parsing
   */
  public void testIdlParser() {
    MapperProvider.IdlWrapper idlWrapper = m_mapperProvider.parseIdlId("test");
    // A bare name and a version separated by a dot instead of a colon both parse to null; only the
    // name:major.minor form yields a wrapper.
    assertEquals(null, idlWrapper);
    idlWrapper = m_mapperProvider.parseIdlId("test2.1.5");
    assertEquals(null, idlWrapper);
    
    idlWrapper = m_mapperProvider.parseIdlId("test3:1.5");
    assertTrue(idlWrapper != null);
    assertEquals("test3", idlWrapper.getIdlDesc());
    assertEquals(1, idlWrapper.getMajorVersion());
    assertEquals(5, idlWrapper.getMinorVersion());
  }

  public void testNearestIdlId() {
    // The provider's own list is returned, so the wrappers added below are what getRealIdlId
    // searches.
    List<MapperProvider.IdlWrapper> list = m_mapperProvider.getListIdlWrapper();
    
    MapperProvider.IdlWrapper idlWrapper = m_mapperProvider.parseIdlId("b:1.0");
    list.add(idlWrapper);
    idlWrapper = m_mapperProvider.parseIdlId("c:1.2");
    list.add(idlWrapper);
    idlWrapper = m_mapperProvider.parseIdlId("d:1.0");
    list.add(idlWrapper);
    idlWrapper = m_mapperProvider.parseIdlId("e:1.0");
    list.add(idlWrapper);

    idlWrapper = m_mapperProvider.parseIdlId("a:1.1");
    list.add(idlWrapper);
    idlWrapper = m_mapperProvider.parseIdlId("a:1.2");
    list.add(idlWrapper);
    idlWrapper = m_mapperProvider.parseIdlId("a:2.0");
    list.add(idlWrapper);
    
    idlWrapper = m_mapperProvider.parseIdlId("c:1.3");
    list.add(idlWrapper);
    
    idlWrapper = m_mapperProvider.parseIdlId("e:1.3");
    list.add(idlWrapper);

    // The assertions expect the highest known version with the same name and major version whose
    // minor is not above the request, e.g. a:1.3 against a:1.1, a:1.2, a:2.0 gives a:1.2. When no
    // such version exists, as for a:1.0, a:3.0 or f:1.0, the requested id comes back unchanged.
    String idlId = m_mapperProvider.getRealIdlId("a:1.0");
    assertEquals("a:1.0", idlId);
    
    idlId = m_mapperProvider.getRealIdlId("e:1.2");
    assertEquals("e:1.0", idlId);

    idlId = m_mapperProvider.getRealIdlId("c:1.0");
    assertEquals("c:1.0", idlId);

    idlId = m_mapperProvider.getRealIdlId("a:3.0");
    assertEquals("a:3.0", idlId);
    
    idlId = m_mapperProvider.getRealIdlId("b:1.0");
    assertEquals("b:1.0", idlId);

    idlId = m_mapperProvider.getRealIdlId("b:4.0");
    assertEquals("b:4.0", idlId);

    idlId = m_mapperProvider.getRealIdlId("f:1.0");
    assertEquals("f:1.0", idlId);
    
    idlId = m_mapperProvider.getRealIdlId("d:1.1");
    assertEquals("d:1.0", idlId);
    
    idlId = m_mapperProvider.getRealIdlId("a:1.3");
    assertEquals("a:1.2", idlId);

    idlId = m_mapperProvider.getRealIdlId("c:1.0");
    assertEquals("c:1.0", idlId);
    
    idlId = m_mapperProvider.getRealIdlId("c:1.5");
    assertEquals("c:1.3", idlId);

    idlId = m_mapperProvider.getRealIdlId("e:1.0");
    assertEquals("e:1.0", idlId);

    idlId = m_mapperProvider.getRealIdlId("e:1.5");
    assertEquals("e:1.3", idlId);
  }

  public void testIfIdlNotFound() {
    List<MapperProvider.IdlWrapper> list = m_mapperProvider.getListIdlWrapper();

    list.add(m_mapperProvider.parseIdlId("a:1.2"));

    // A name absent from the list, b here, leaves the requested id unchanged.
    String idlId = m_mapperProvider.getRealIdlId("b:1.1");
    assertEquals("b:1.1", idlId);
  }

  public void test1Codec() throws Exception {
    MyInit();
    // Looks the codec up by its full IDL id and expects the returned codec to report that same id.
    NewArchCodec codec = m_mapperProvider.getNewArchCodec("IDL:alarm/AlarmSeq_t:1.1");
     
    assertEquals(codec.getIdlId(),"IDL:alarm/AlarmSeq_t:1.1");
  }
  public void testCollection() throws Exception {
    MyInit();
    // Four codecs are expected for AlarmObjectList; DummyMapper1 and DummyMapper2 each contribute
    // one, and the loop checks those two and the alarm codec.
    Collection<NewArchCodec> colnewArchCodec = m_mapperProvider.getNewArchCodec(AlarmObjectList.class);
    assertEquals(4,colnewArchCodec.size());

    boolean b1 = false, b2 = false, b3 =false;
    for (Iterator<NewArchCodec> it = colnewArchCodec.iterator(); it.hasNext();)
    {
      NewArchCodec codec = it.next();
      System.out.println(codec.toString()+ " id = " + codec.getIdlId());
      // Testing the flag first keeps it true once matched, so the order of codecs in the
      // collection does not matter.
      if (!b1) b1 = codec.getIdlId().equals("IDL:alarm/AlarmSeq_t:1.1");
      if (!b2) b2 = codec.getIdlId().equals("IDL:DummyHelper1:1.0");
      if (!b3) b3 = codec.getIdlId().equals("IDL:DummyHelper2:1.0");
    }

    assertEquals(b1&&b2&&b3, true);
  }

  public static void main(String[] arg) {
    TestRunner.run(MapperProviderTest.class);
  }
}
