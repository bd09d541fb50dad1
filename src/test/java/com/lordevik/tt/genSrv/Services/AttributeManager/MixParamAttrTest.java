package com.lordevik.tt.genSrv.Services.AttributeManager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The connection attributes of a device, as the blacklist copies them before a change.
 */
public class MixParamAttrTest {

    @Test
    public void aCopyIsTheAttributeOfTheSameDevice() {
        MixParamAttr attr = new MixParamAttr();
        attr.setId(42);
        assertEquals(attr, attr.clone());
    }
}
