/*
 * Builds test e-mail notifications for EventTestObj payloads. acceptInstance selects the objects
 * it handles, and the overrides supply a fixed subject, an HTML body, at most one text attachment
 * and an Information record for the sent message. MYInformation keeps the event text and loads its
 * type and description lazily from the translatable bundle tied to this class.
 */
package com.lordevik.tt.genSrv.Services.filterService.integ_test;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.filterService.Job;
import com.lordevik.tt.genSrv.Services.filterService.transformer.DeletableInformation;
import com.lordevik.tt.genSrv.Services.filterService.transformer.EmailTransformer;
import com.lordevik.tt.genSrv.Services.filterService.unit_tst.EventTestObj;
import com.lordevik.tt.genSrv.Services.messageDispatcher.Information;
import com.lordevik.tt.genSrv.Services.messageService.tm.email.EmailMessage;

import java.util.LinkedList;
import java.util.List;

public class EventTestEmailTransformer extends EmailTransformer {
	@Override
	public boolean acceptInstance(Object obj) {
		return (obj instanceof EventTestObj);
	}

	@Override
	protected String getSubjectMessage(Object object, Job job) {
		return "Event on device !";
	}

	@Override
	protected String getBodyMessage(Object object, Job job) {
		// The body is HTML markup, and the greeting takes its name from getEntityCurrent rather
		// than from the job argument.
		return "Hello <b>" + getEntityCurrent().getName() + "</b>," +
		"<br>an event has been generated!" +
		"<br><br>Sincerly yours.<Br><i>The Core Server Team.</i>";
	}

	@Override
	protected List<EmailMessage.Attachment> getAttachmentsMessage(Object object, Job job) {
		LinkedList<EmailMessage.Attachment> la = new LinkedList<EmailMessage.Attachment>();
		EmailMessage.Attachment att = createAttachment( 
											object,
											"Exampleco", 
											".txt",
											null,
											null); 
		// createAttachment may return null; in that case an empty list is returned instead of one
		// holding a null entry.
		if (att != null ) {
			la.add(att);
		}
		return la;
	}
	@Override
	protected Information getInformation(EmailMessage msg, Object object, Job job) {
		// The object's toString text is stored so that getDescription can later format it into the
		// bundle's description message.
		return new MYInformation(msg, m_host, object.toString());
	}
	private static class MYInformation extends DeletableInformation {
		private String _event;
		public MYInformation(EmailMessage msg, HostContext host, String event) {
			super(msg, host );
			_event = event;
		}
		/**
		 * This cache is transient, so after deserialization it is null and getType loads it again
		 * from the bundle.
		 */
		private transient String infoType;
		@Override
		public String getType() {
			if (infoType == null )
				infoType = new TranslatableBundle(EventTestEmailTransformer.class).getMessage("infoType");
			return infoType;
		}
		private transient String infoDesc;
		@Override
		public String getDescription() {
			if (infoDesc == null)
				infoDesc = new TranslatableBundle(EventTestEmailTransformer.class).messageFormat("infoDesc", _event);
			return infoDesc;
		}
		
	}
}
