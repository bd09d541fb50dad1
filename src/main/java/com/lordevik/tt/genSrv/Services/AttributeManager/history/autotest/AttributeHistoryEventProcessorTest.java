/*
 * Checks that an attribute change becomes exactly one history insert. The processor takes the
 * record's start date from the request executor's getDate, copies the attribute's id, address,
 * space number, service date, four comments and coordinates into one statement, and passes the SQL
 * to executeSQLUpdate. Both collaborators are jMock proxies rebuilt before each test, so any call
 * not declared as expected fails the test.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager.history.autotest;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Services.AttributeManager.UserParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.history.AttributeHistoryEventProcessor;
import com.lordevik.tt.genSrv.Services.TreeManager.history.IRequestExecutor;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

public class AttributeHistoryEventProcessorTest extends MockObjectTestCase {

	
	// /////////////////////////////////////////////////
	// Declaration of attributes
	// /////////////////////////////////////////////////
	
	Mock executor;

	Mock debug;

	AttributeHistoryEventProcessor processor;

	
	// /////////////////////////////////////////////////
	// Setup method
	// /////////////////////////////////////////////////
	
	@Override
	protected void setUp() throws Exception {
		executor= mock(IRequestExecutor.class);
		debug= mock(IDebug.class);
		// The processor only ever holds the proxies, so expectations placed on the Mock handles
		// inside the test still govern every call it makes.
		processor= new AttributeHistoryEventProcessor((IRequestExecutor) executor.proxy(), (IDebug) debug.proxy());
	}

	// /////////////////////////////////////////////////
	// Tests suite
	// /////////////////////////////////////////////////
	
	public void testCreatesCorrectInsertRequest() {
		UserParamAttr att= new UserParamAttr();
		att.setId(12);
		att.setAddress("add");
		att.setSpaceNumber(123);
		Timestamp d= new Timestamp(generateDate("12-02-2007 15:00:00").getTime());
		att.setStartServiceDate(d);
		att.setComments1("c1");
		att.setComments2("c2");
		att.setComments3("c3");
		att.setComments4("c4");
		// Longitude 1.006 must end up in column X and latitude 1.005 in Y, each written as a
		// quoted string, so swapping the two setters changes the expected statement.
		att.setLatitude(1.005);
		att.setLongitude(1.006);

		// Debug output is allowed any number of times above zero, so adding or removing log calls
		// does not break the test as long as at least one remains.
		debug.expects(atLeastOnce()).method("debug");
		Date d2= null;
		d2= generateDate("12-02-2007 12:00:00");
		// START_DATE comes from this getDate result (12:00), not from the attribute, while
		// START_SERVICE_DATE keeps the attribute's own 15:00 value.
		executor.expects(once()).method("getDate").will(returnValue(d2));
		String req= "INSERT INTO PKF_DECI_ATTRIBUTE_HISTORY (DEVICE_ID,START_DATE,ADDRESS,SPACE_NUMBER,START_SERVICE_DATE,COMMENTS1,COMMENTS2,COMMENTS3,COMMENTS4,X,Y) VALUES (12,{ts '2007-02-12 12:00:00.0'},'add',123,{ts '2007-02-12 15:00:00.0'},'c1','c2','c3','c4','1.006','1.005')";
		executor.expects(once()).method("executeSQLUpdate").with(eq(req)).will(returnValue(1));

		processor.attributeChanged(att);
	}
	

	// /////////////////////////////////////////////////
	// Helper methods
	// /////////////////////////////////////////////////
	
	private Date generateDate(String s) {
		try {
			// The pattern puts the day first, so "12-02-2007" is 12 February; a string that fails
			// to parse yields null after the stack trace is printed.
			return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(s);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}
}
