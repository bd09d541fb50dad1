package com.lordevik.tt.genSrv.Services.TreeManager;

import java.io.Serializable;

/**
 * Notification sent to callbacks via a Broadcaster.
 * Each callback should perform an instanceof call to determine the notification type received.
 */
public interface ITreeNotification extends Serializable {
}
