package com.lordevik.tt.genSrv.Services.Purge;

/**
 * Notifier that does nothing before or after a purge; subclasses override what they need.
 */
public class DefaultPurgeNotifier implements PurgeNotifier
{
    static final long serialVersionUID = 1L;

    /**
     * Both hooks do nothing, so a subclass can override only one of them.
     */
    public void beforePurge()
    {
    }

    public void afterPurge()
    {
    }
}
