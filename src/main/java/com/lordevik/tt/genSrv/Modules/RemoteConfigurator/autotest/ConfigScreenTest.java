/*
 * Pins the selector size that ConfigScreen reports statically at 320 by 20.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.autotest;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ConfigScreen;

import java.awt.Dimension;

import junit.framework.TestCase;

public class ConfigScreenTest extends TestCase {
    /**
     * Test de la méthode statique: {@link ConfigScreen#getConfigNameSelectorDimension()}.<br>
     */
    public void testGetConfigNameSelectorDimension() {
	assertEquals(new Dimension(320, 20), ConfigScreen
		.getConfigNameSelectorDimension());
    }
}
