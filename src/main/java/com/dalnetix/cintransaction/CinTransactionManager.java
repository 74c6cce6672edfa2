package com.dalnetix.cintransaction;

import com.dalnetix.cinclient.socket.NormeVexSocket;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.util.CinHashMap;
import com.dalnetix.util.CinLinkedNode;
import com.dalnetix.util.CinLog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Background thread that times out pending transactions; it wakes when its wait elapses or when
 * put or close notifies the lock.
 */
public class CinTransactionManager extends Thread {
	private NormeVexSocket socket;
	private boolean running;
	private CinHashMap<String, CinTransaction> transactions;
	private Object lock;
	private int timeout;
	private AtomicLong cseq;

	public CinTransactionManager(NormeVexSocket socket) {
		super();
		setName("CinTransactionManager");

		transactions = new CinHashMap<String, CinTransaction>();
		running = true;
		lock = new Object();
		timeout = 6000;
		this.socket = socket;
		cseq = new AtomicLong();
	}

	public CinHeader getCseqHeader() {
		// Wraps the sequence back to 0 after it passes Integer.MAX_VALUE (2147483647), keeping
		// values within int range.
		if (cseq.longValue() > 2147483647L) {
			cseq.set(0L);
		}
		return new CinHeader((byte) 4, cseq.getAndIncrement());
	}

	@Override
	public void run() {
		while (running) {
			// Read
			try {
				synchronized (lock) {
					if (running)
						lock.wait(timeout);
				}
			} catch (InterruptedException e) {
				CinLog.cinLogException(e);
			}

			// Check transactions
			for (CinTransaction cinTransaction : takeTransactions(false)) {
				cinTransaction.timeOut();
			}
		}

		// To give time out for all pending requests.
		timeoutAll();

	}

	/**
	 * Walks the table under the manager lock and removes (with a reset, so a late response is
	 * ignored) the expired transactions, or all of them; the caller runs the timeout callbacks
	 * after the lock is released.
	 */
	private synchronized ArrayList<CinTransaction> takeTransactions(boolean all) {
		ArrayList<CinTransaction> taken = new ArrayList<CinTransaction>();
		transactions.linkedListMoveToHead();
		CinTransaction cinTransaction;
		while ((cinTransaction = transactions.linkedListGet()) != null) {
			// The general limit is 120 s; method 7 with event 4 expires after only 5 s.
			if (all || cinTransaction.isExpired(120000L)
					|| (cinTransaction.request().isMethod((byte) 7)
							&& cinTransaction.request().isEvent((byte) 4) && cinTransaction
							.isExpired(5000L))) {
				remove(cinTransaction.getKey(), true);
				taken.add(cinTransaction);
			}
		}
		return taken;
	}

	public synchronized void remove(String key, boolean resetDateTime) {
		CinLinkedNode<CinTransaction> node = transactions.remove(key);
		if (node != null && node.object() != null && resetDateTime) {
			node.object().setTransactionDateTime(0);
		}

		if (transactions.length() == 0) {
			// A zero timeout makes wait() block until put or close notifies, so an empty table is
			// not polled.
			timeout = 0;
		}
	}

	public synchronized void put(String key, CinTransaction newCinTransaction) {
		if (key == null) {
			return;
		}
		transactions.add(key, newCinTransaction);
		timeout = 6000;

		synchronized (lock) {
			lock.notify();
		}
	}

	public synchronized CinTransaction get(String key) {
		return transactions.get(key);
	}

	public void close() {
		if (running) {
			running = false;
			synchronized (lock) {
				lock.notify();
			}
		}
	}

	public NormeVexSocket getSocket() {
		return socket;
	}

	public CinTransaction create(CinRequest request, CinTransactionEvent event) {
		CinTransaction cinTransaction = new CinTransaction(this, request, event);

		// Transactions with no event are not tracked, so they never time out.
		if (event != null) {
			put(request.getKey(), cinTransaction);
		}

		return cinTransaction;
	}

	public void timeoutAll() {
		for (CinTransaction cinTransaction : takeTransactions(true)) {
			cinTransaction.timeOut();
		}
	}

	// ---- the names the app's own transport (app/socket) calls these by

	/** On a disconnect: every pending transaction times out (as CinClient does with an old socket). */
	public void clear() {
		timeoutAll();
	}

	public CinTransaction createTransaction(CinRequest request, CinTransactionEvent event) {
		return create(request, event);
	}

}
