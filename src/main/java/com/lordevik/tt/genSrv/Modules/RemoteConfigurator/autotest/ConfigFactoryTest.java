/*
 * Checks ConfigFactory built on a test ParamType: that it is an InputComponentFactory, and that it
 * builds a ConfigEditor. It also checks that it reports the param type's config class and returns
 * the same param type.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponent;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponentFactory;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ConfigFactory;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest.ParamTypeTest;

import junit.framework.TestCase;

public class ConfigFactoryTest extends TestCase {

    ConfigFactory<ParamType> my_confFactory = null;
    ParamType my_paramtype = null;

    @Override
    protected void setUp() throws Exception {
	// Each test gets a param type made with id 2, and a factory built on it.
	my_paramtype = ParamTypeTest.createParamType4Test(2, null);

	my_confFactory = new ConfigFactory<ParamType>(my_paramtype);
    }

    @Override
    protected void tearDown() throws Exception {
	my_paramtype = null;
	my_confFactory = null;
    }

    public void testConfigFactory() {
	assertNotNull(my_confFactory);
	assertTrue(my_confFactory instanceof InputComponentFactory);
    }

    /**
     * The class check passes when the param type's declared editor class is the built editor's
     * class or a subclass of it.
     */
    public void testBuildInputComponent() {
	InputComponent<ParamType> res = my_confFactory.buildInputComponent();
	assertTrue(res instanceof ConfigEditor);
	// the built editor must match the editor class declared by the param type
	assertTrue(res.getClass()
		.isAssignableFrom(my_paramtype.getConfigEditorClass()));
    }

    /**
     * The edition class is expected to equal the config class declared by the param type.
     */
    public void testGetObjectEditionClass() {
	assertEquals(my_paramtype.getConfigClass(),
		my_confFactory.getObjectEditionClass());
    }

    public void testGetParamType() {
	assertEquals(my_paramtype, my_confFactory.getParamType());
    }

}
