/*
 * Holds the Scenario whose config, date and cash box subclass builders use.
 */
package com.lordevik.tt.genSrv.tools.dsl.builder;

import com.lordevik.tt.genSrv.tools.dsl.Scenario;

public class PersonActionBuilder {
	Scenario m_context;
	
	PersonActionBuilder(Scenario pndActivity){
		m_context=pndActivity;
	}
	

}
