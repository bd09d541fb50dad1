/*
 * Encodes EventTestObj bodies as one short line of text for a message destination. The two accept
 * methods match an instance or a class, decode always returns null, and init reads no properties.
 */
package com.lordevik.tt.genSrv.Services.filterService.integ_test;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.filterService.unit_tst.EventTestObj;
import com.lordevik.tt.genSrv.Services.messageService.AbstractStreamCodec;
import com.lordevik.tt.genSrv.Services.messageService.IContactAddress;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;

public class EventTestStreamCodec extends AbstractStreamCodec {

	public boolean accept(Object body, IContactAddress dest) {
		return body instanceof EventTestObj;
	}
	public boolean accept(Class bodyClass) {
		return EventTestObj.class.isAssignableFrom(bodyClass);
	}

	public void encode(Object body, OutputStream s, IContactAddress dest) throws IOException {
		OutputStreamWriter w = new OutputStreamWriter(s);
		EventTestObj evt = (EventTestObj)body;
		StringBuffer sb = new StringBuffer();
		// SHORT date and time styles use the destination's locale, so the timestamp follows the
		// recipient's conventions.
		DateFormat df = DateFormat.getDateTimeInstance(
				DateFormat.SHORT,
				DateFormat.SHORT, 
				dest.getLocale());
		sb.append("Event(").append(df.format(evt.getDate())).append("): ").append(evt.getDesc()) ;
		// text is truncated to at most 160 characters
		w.write(sb.substring(0, Math.min(160, sb.length())));
		// Flushing pushes the buffered characters into s; the writer is not closed, so the caller
		// keeps ownership of the stream.
		w.flush();
	}
	public Object decode(InputStream s, String originalStreamName)
	throws IOException {
		return null;
	}
	@Override
	public void init(PropertyReader prp) throws PropertyException {}
}
