package com.lordevik.tt.genSrv.Services.filterService;

import com.lordevik.tt.genSrv.Services.filterService.transformer.AbstractTransformer;
import com.lordevik.tt.genSrv.Services.messageDispatcher.Information;
import com.lordevik.tt.genSrv.Services.messageDispatcher.Request;

import java.io.Serializable;

/**
 *	Wraps the object unchanged into an Information of a Request,
 *	with the description and type given by the base transformer.
 */
public class NullTransformer extends AbstractTransformer {


	public NullTransformer() {
		super();
	}

	/**
	 * The info must be Serializable, or the cast throws ClassCastException. It is wrapped as is,
	 * without any change, and the job only shapes the description and type.
	 */
	public Request transform(Object info,Job job) {

		Request req = new Request();
		Information inf = new Information((Serializable)info);		
		inf.setDesc(getInfoDescription(info, job));
		inf.setType(getInfoType(info, job));
		req.setInformation(inf);
		return req;
	}


}
