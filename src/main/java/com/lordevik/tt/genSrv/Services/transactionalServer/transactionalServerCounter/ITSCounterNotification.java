package com.lordevik.tt.genSrv.Services.transactionalServer.transactionalServerCounter;

import java.io.Serializable;

//marker interface for notifications sent to the counter service
public interface ITSCounterNotification extends Serializable
{

}
