/*
 * Routes received responses onto handler threads through static state. initialize creates a set of
 * general workers plus four dedicated threads, and dispatchResponse picks one queue for each
 * response. Some request method and event pairs always go to their dedicated thread. Other
 * responses go to a worker chosen from their sequence and To values, so responses with the same
 * values are handled in order on one thread, while method 7 uses the last worker. initialize must
 * run before dispatchResponse, clearAllTasks or stop, since these read the static fields.
 */
package com.dalnetix.cinclient.socket;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinResponse;

/**
 * This class manages the threads that handle received responses.
 */
public class CinSocketHandlerThreadPool {

    /** List of worker threads. */
    private static CinSocketHandlerThread[] workers;
    
    private static CinSocketHandlerThread eventOneThread;
    private static CinSocketHandlerThread eventFifteenThread;
    private static CinSocketHandlerThread methodSixteenThread;
    private static CinSocketHandlerThread methodThirtyThread;

    /**
     * Initialize the requestHandlerThreadPool
     * 
     * @param numWorkers
     *            Number of worker threads
     */
    public static void initialize(int numWorkers) {
        // Re-initializing interrupts the earlier threads before replacing them.
        if (workers != null) {
            stop();
        }
        workers = new CinSocketHandlerThread[numWorkers];
        for (int i = 0; i < numWorkers; i++) {
            workers[i] = new CinSocketHandlerThread();
            workers[i].start();
        }
        
        eventOneThread = new CinSocketHandlerThread();
        eventOneThread.start();
        
        eventFifteenThread = new CinSocketHandlerThread();
        eventFifteenThread.start();
        
        methodSixteenThread = new CinSocketHandlerThread();
        methodSixteenThread.start();
        
        methodThirtyThread = new CinSocketHandlerThread();
        methodThirtyThread.start();
        
    }

    /**
     * Process response
     */
    static synchronized void dispatchResponse(CinResponse response,
            CinTransaction transaction) {
        CinSocketTask task = new CinSocketTask(response, transaction);
        int index = 0;
        // Requests with method 7 are dispatched to the last worker.
        int lastindex = workers.length - 1;
        
        if(transaction.request() != null && transaction.request().getMethod() == 7){
        	index = lastindex;
        }else{
            long csequence = 0;
            long cto = 0;
            if(response.Csequence != null){
                csequence = response.Csequence.getInt64();
            }
            if(response.To != null){
                cto = response.To.getInt64();
            }       
            // Example with 4 workers: lastindex is 3, and csequence 5 plus To 8 gives 13 % 3 = 1,
            // so worker 1 is chosen. A non-negative sum thus lands in workers 0 to 2, leaving
            // worker 3 for method 7.
            index = (int) (((csequence + cto) % lastindex % 100000));
        }
        
        /** Some request types get their own dedicated thread */
		long eventId = 0;
		if(transaction.request().Event != null){
			eventId = transaction.request().Event.getInt64();
		}
		
		// These dedicated checks run after index is computed and override it, so a method 16 or 30
		// response never reaches the workers array.
		if(transaction.request().getMethod() == 1 && eventId == 7){
			eventOneThread.addTask(task);
		}else if( transaction.request().getMethod() == 15 && eventId == 1 ){
			eventFifteenThread.addTask(task);
		}else if(transaction.request().getMethod() == 16){
			methodSixteenThread.addTask(task);
		}else if(transaction.request().getMethod() == 30){
			methodThirtyThread.addTask(task);
		}else{		
			workers[index].addTask(task);		
		}
    }

    static void clearAllTasks(){
        // Locks the class, the same monitor that the static synchronized dispatchResponse uses, so
        // no task is added while queues are emptied. Tasks already taken keep running.
        synchronized(CinSocketHandlerThreadPool.class) {
            for (CinSocketHandlerThread per : workers) {
                per.clearTask();
            }
            eventOneThread.clearTask();
            eventFifteenThread.clearTask();
            methodSixteenThread.clearTask();
            methodThirtyThread.clearTask();
        }
    }
    
    public static void stop() {
        for (CinSocketHandlerThread per : workers) {
            per.interrupt();
        }
        eventOneThread.interrupt();
        eventFifteenThread.interrupt();
        methodSixteenThread.interrupt();
        methodThirtyThread.interrupt();        
    }
}
