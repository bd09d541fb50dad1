/*
 * Turns a filtered object into an email request for one recipient contact address looked up
 * through a directory accessor service. init reads the accessor instance id from properties and
 * registers a listener that stores the remote accessor whenever it connects or reconnects, so the
 * field stays null until then. accept resolves the job's recipient entity and its matching email
 * address and keeps both in instance fields; transform then builds subject, body and attachments
 * from that stored address, so accept must succeed before transform for the same job. Subclasses
 * customise content by overriding the protected hook methods.
 */
package com.lordevik.tt.genSrv.Services.filterService.transformer;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.StreamCopier;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.Services.directoryAccessor.IDirectoryAccessor;
import com.lordevik.tt.genSrv.Services.directoryAccessor.IEntity;
import com.lordevik.tt.genSrv.Services.filterService.Job;
import com.lordevik.tt.genSrv.Services.messageDispatcher.Information;
import com.lordevik.tt.genSrv.Services.messageDispatcher.Request;
import com.lordevik.tt.genSrv.Services.messageService.IContactAddress;
import com.lordevik.tt.genSrv.Services.messageService.tm.email.EmailContactAddress;
import com.lordevik.tt.genSrv.Services.messageService.tm.email.EmailMessage;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.Collection;
import java.util.List;

public class EmailTransformer extends AbstractTransformer {

    /**
     * Property key naming the directory accessor instance to connect to; when it is absent the
     * empty default is passed.
     */
    public static final String IDINI_DIR_ACC = "directoryAccessor.instanceID";

    private static final String DIR_ACC_DEFAULT = "";

    private IDirectoryAccessor m_dirAccessor;

    /**
     * Both are set by the last successful accept and read by transform and subclasses; they are
     * not cleared when accept fails, so a later transform sees the previous recipient.
     */
    private IEntity m_entityCurrent;

    private EmailContactAddress m_addressCurrent;

    @Override
    public void init(PropertyReader rdr, HostContext host) {
        super.init(rdr, host);

        String inst = rdr.getAsString(IDINI_DIR_ACC, DIR_ACC_DEFAULT);

        ProxyServiceConnection.ProxyServiceConnectionListener<IDirectoryAccessor> dacListener = new ProxyServiceConnection.ProxyServiceConnectionListener<IDirectoryAccessor>() {

            @Override
            public void connected(IDirectoryAccessor remote, String instanceid) {
                m_dirAccessor = remote;
            }

            @Override
            public void reconnected(IDirectoryAccessor remote, String instanceid) {
                m_dirAccessor = remote;
            }
        };
        // The connection object itself is not kept; only the listener callbacks update
        // m_dirAccessor.
        new ProxyServiceConnection<IDirectoryAccessor>(IDirectoryAccessor.class, inst, dacListener);
    }

    @Override
    public boolean accept(Object obj, Job job) {
        // some filter to do
        if (acceptInstance(obj) == false) {
            return false;
        }

        // Without a connected accessor every object is rejected.
        if (m_dirAccessor != null) {
            try {
                IEntity entity = m_dirAccessor.getEntity(job.getRecipientName(), IContactAddress.class);
                Collection<IContactAddress> col = entity.getAttributeCollection(IContactAddress.class);
                // The first address whose ident equals the job's address id decides the result:
                // true only if it is an email address, false otherwise; if no ident matches, the
                // loop ends and false is returned.
                for (IContactAddress address : col) {
                    if (address.getIdent().equals(job.getRecipientAddrId()) == true) {
                        if (address instanceof EmailContactAddress) {
                            m_entityCurrent = entity;
                            m_addressCurrent = (EmailContactAddress) address;
                            // go away, cool
                            return true;
                        } else {
                            // the contact address is not an email contact address
                            return false;
                        }
                    }
                }
                // not able to find the same contact address id
                return false;
            } catch (Exception e) {
                // Any lookup failure, including a null entity, is logged and treated as a
                // rejection.
                m_host.logEvent(e);
                return false;
            }
        }

        // no directory accessor service, can not accept to route email ...
        return false;
    }

    /**
     * accept additionnal instance
     * 
     * @param obj
     * @return
     */
    protected boolean acceptInstance(Object obj) {
        return true;
    }

    @Override
    public Request transform(Object object, Job job) {
        // create the email message
        EmailMessage msg = new EmailMessage();
        String subject = null;
        // Example: with stored subject "[Alert] " and the prefix flag set, the subject is "[Alert]
        // " plus the generated text; without the flag, a blank or whitespace-only stored subject
        // gives the generated text alone and any other stored subject replaces it entirely.
        if (getAddressCurrent().isSubjectAPrefix()) {
            subject = getAddressCurrent().getSubject() + getSubjectMessage(object, job);
        } else {
            subject = getAddressCurrent().getSubject().trim().length() == 0 ? getSubjectMessage(object, job) : getAddressCurrent().getSubject();
        }
        msg.setSubject(subject);
        msg.setBody(getBodyMessage(object, job));
        msg.setAttachments(getAttachmentsMessage(object, job));
        Request req = new Request();
        req.setInformation(getInformation(msg, object, job)); // information to be dispatch to recipient
        return req;
    }

    protected Information getInformation(EmailMessage msg, Object object, Job job) {
        // Wrapping in DeletableInformation makes its delete step remove this message's attachment
        // files.
        Information info = new DeletableInformation(msg, m_host);
        info.setDesc(getInfoDescription(object, job));
        info.setType(getInfoType(object, job));
        return info;
    }

    /**
     * override this method to specify the title
     * 
     * @param object
     * @param job
     * @return a subject based on mssage
     */
    protected String getSubjectMessage(Object object, Job job) {
        return "Acme message";
    }

    /**
     * override this method to specify the body
     * 
     * @param object
     * @param job
     * @return a body based on message
     */
    protected String getBodyMessage(Object object, Job job) {
        return object.toString();
    }

    /**
     * create the attachment message
     * 
     * @param object
     * @param job
     * @return
     */
    protected List<EmailMessage.Attachment> getAttachmentsMessage(Object object, Job job) {
        // The default returns no attachment list; subclasses can build entries with
        // createAttachment.
        return null;
    }

    protected IEntity getEntityCurrent() {
        return m_entityCurrent;
    }

    protected EmailContactAddress getAddressCurrent() {
        return m_addressCurrent;
    }

    /**
     * Writes one temporary file in directory named with filePrefix and fileExtension: the object's
     * toString text when stream is null, otherwise the stream's bytes, and the caller must still
     * close that stream. On IOException the error is logged and null is returned, so callers must
     * handle a missing attachment; the finally block closes whichever writer was opened.
     */
    protected EmailMessage.Attachment createAttachment(Object objToEncode, String filePrefix, String fileExtension, File directory, InputStream stream) {
        // write to a file
        Writer fiw = null;
        FileOutputStream fos = null;
        try {
            // create a file
            File f = File.createTempFile(filePrefix, fileExtension, directory);

            if (stream == null) {
                // write itself
                fiw = new BufferedWriter(new FileWriter(f));
                fiw.write(objToEncode.toString());
            } else {
                // copy bytes
                fos = new FileOutputStream(f);
                StreamCopier.copy(stream, fos);
            }

            // return the email component
            return new EmailMessage.Attachment(f, false);
        } catch (IOException e) {
            m_host.logEvent(e);
            return null;
        } finally {
            if (fiw != null) {
                try {
                    fiw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
