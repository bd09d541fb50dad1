/*
 * Tests F7ShortMessageLayer in four areas: decoding a device identity, looking up a TLV by type,
 * handling upward data against mocked collaborators, and refusing three operations. Collaborators
 * and parsed contents are written straight into the layer's private fields through AccessUtility.
 * For upData the connection is announced first, then jMock expectations fix which calls the layer
 * must make to the tree manager, attribute manager and context.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.layers.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAddress;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsAddressType;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolLayerContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.parking.layers.F7ShortMessageLayer;
import com.lordevik.tt.genSrv.Services.StackManager.parking.layers.TlvForSmsTextFrib7;
import com.lordevik.tt.genSrv.Services.TreeManager.ITreeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.ccf.Parking.object.DeviceInfosObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.util.Vector;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

/**
 * TestCase for <code>F7ShortMessageLayer</code>
 */
public class F7ShortMessageLayerTest extends MockObjectTestCase {

    private F7ShortMessageLayer m_layer;

    /** Set up test */
    protected void setUp() throws Exception {
        super.setUp();
        // Each test gets a fresh layer, because tests below overwrite its private fields.
        m_layer = new F7ShortMessageLayer();
    }

    /** Tear down test */
    protected void tearDown() throws Exception {
        m_layer = null;
        super.tearDown();
    }

    public void testDecodeF7Identity() {
        // The expected results for this input are park code 12, PD code "9876" and an empty
        // encoding version.
        F7DeviceId deviceId = m_layer.decodeF7Identity("000C:2694");
        
        assertEquals(12, deviceId.getParkCode());
        assertEquals("9876", deviceId.getPDCode());
        assertEquals("", deviceId.getEncodingVersion().toString());
    }

    public void testGetTlv() throws Exception {
        ProtocolBuffer buff = new ProtocolBuffer();
        // The buffer is filled from the raw text and passed down before the TLV is parsed from it.
        buff.initDown("1090001:0009".getBytes());
        buff.passDown();
        Vector<TlvForSmsTextFrib7> content = new Vector<TlvForSmsTextFrib7>();
        content.add(new TlvForSmsTextFrib7(buff));

        // Puts the vector into the layer's m_contents field, so getTLV searches this single TLV.
        AccessUtility.setField(m_layer, content, new String[] { "m_contents" });
        TlvForSmsTextFrib7 tlv = m_layer.getTLV(TlvForSmsTextFrib7.TlvType.IdPND32);
        assertNotNull(tlv);
        // A length of 9 matches the nine characters of the value "0001:0009".
        assertEquals(9, tlv.getLength());
        assertEquals(TlvForSmsTextFrib7.TlvType.IdPND32, tlv.getType());
        assertEquals("0001:0009", tlv.getValue());
    }

    public void testUpData() throws Exception {
        ProtocolSession session = new ProtocolSession();
        ProtocolConnectionInfo infos = new ProtocolConnectionInfo("");
        infos.setMapEntry("RemoteAddress", new CgsAddress(
                CgsAddressType.PHONE_NUMBER, "0381123456"));

        // The connection is announced before any data, so the layer holds the remote phone number
        // when upData runs; the attribute expectation below checks that number.
        m_layer.notifyConnection(session, infos);

        ProtocolBuffer buffer = new ProtocolBuffer();
        buffer.initDown("1090001:0009".getBytes());
        buffer.passDown();

        Mock treeManagerMock = mock(ITreeManager.class);
        // The layer must build an id equal to this one, because it is matched both in getMember
        // and on the device info.
        F7DeviceId deviceId = new F7DeviceId("9", 1, "");
        // Exactly one PARK lookup is allowed, and the dummy Member lets the layer continue without
        // a real tree.
        treeManagerMock.expects(once()).method("getMember").with(eq("PARK"),
                eq(deviceId)).will(returnValue(newDummy(Member.class)));
        AccessUtility.setField(m_layer, (ITreeManager) treeManagerMock.proxy(),
                new String[] { "m_treeManager" });

        
        Mock attributeManagerMock = mock(IAttributeManager.class);
        // The device info must carry network type GSM, address type "PHONE NUMBER", the number
        // given to notifyConnection and the expected device id.
        attributeManagerMock.expects(once()).method("updateDeviceInfo")
                .with(and(isA(DeviceInfosObject.class), and(hasProperty("networkType", eq("GSM")), and(hasProperty("addressType", eq("PHONE NUMBER")), and(hasProperty("networkAddress", eq("0381123456")), hasProperty("deviceId", eq(deviceId)))))));
        AccessUtility.setField(m_layer, (IAttributeManager) attributeManagerMock.proxy(),
                new String[] { "m_attributeManager" });
        
        Mock protocolLayerContextMock = mock(ProtocolLayerContext.class);
        // At least one debug call is required, so upData must log through its context.
        protocolLayerContextMock.expects(atLeastOnce()).method("debug");
        AccessUtility.setField(m_layer, (ProtocolLayerContext) protocolLayerContextMock.proxy(),
                new String[] { "m_context" });
        
        // No assertion follows, because jMock's test case verifies the expectations when the test
        // ends; a missing or repeated getMember or updateDeviceInfo call fails it.
        m_layer.upData(session, buffer);
        
    }

    public void testDownData() throws Exception {
        try {
            // The layer must refuse with UnsupportedOperationException even for null arguments;
            // fail() runs only if nothing is thrown.
            m_layer.downData(null, null);
            fail();
        } catch (final UnsupportedOperationException e) {
        }
    }

    public void testRequestConnection() throws Exception {
        try {
            // Same rule as downData: the call must throw before it uses its null arguments.
            m_layer.requestConnection(null, null);
            fail();
        } catch (final UnsupportedOperationException e) {
        }
    }

    public void testTerminateConnection() throws Exception {
        try {
            // Same rule again for ending a connection.
            m_layer.terminateConnection(null);
            fail();
        } catch (final UnsupportedOperationException e) {
        }
    }
}
