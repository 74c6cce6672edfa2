package com.galsavik.mhood.services.internal.services;

import com.galsavik.services.jaa.core.PendingRequest;

import java.util.Iterator;

public final class RCService$1
  extends Thread {

	private RCService service;
	
	public RCService$1(RCService service)
    {
		this.service = service;
	}
	
  @Override
  public final void run()
  {
      try
      {
    	Iterator<PendingRequest> iter = service.pendingRequests.iterator();
        while (iter.hasNext())
        {
        	
          try
          {
            PendingRequest request = (PendingRequest)iter.next();
            service.handleRequest(request.action, request.target, request.payload, request.options, request.extras);
          }
          catch (Exception localException2) { }finally

          {
            iter.remove();
          }
        }
      }
      catch (Exception localException1)
      {
      }
      service.running.set(false);
  }
}
