/*
 * Serializes requests for one ad space. Only the head of the queue is started, and it starts when
 * it becomes the head, either by being added to an empty queue or because the previous head was
 * removed. Every operation holds the lock on the pending queue.
 */
package com.google.ads.mediation.flurry.impl;

import java.util.LinkedList;
import java.util.Queue;

public final class CallbackQueue {
    private final Queue pending;

    public CallbackQueue() {
        this.pending = new LinkedList();
    }

    public void enqueue(QueuedAdRequest request) {
        synchronized (this.pending) {
            this.pending.add(request);

            if (1 == this.pending.size()) {
                this.startHead();
            }
        }
    }

    public void remove(QueuedAdRequest request) {
        synchronized (this.pending) {
            QueuedAdRequest head = (QueuedAdRequest)this.pending.peek();

            // Only the head has been started, so only it is cancelled before the next one starts;
            // a request further back is just dropped.
            if (head != null && head == request) {
                head.cancel();
                this.pending.poll();

                this.startHead();
            }
            else {
                this.pending.remove(request);
            }
        }
    }

    public void cancelAll() {
        synchronized (this.pending) {
            QueuedAdRequest head = (QueuedAdRequest) this.pending.peek();

            if (head != null) {
                head.cancel();
                this.pending.poll();
            }

            // Requests behind the head were never started, so they are dropped without being
            // cancelled.
            this.pending.clear();
        }
    }

    public int getPendingCount() {
        synchronized (this.pending) {
            return this.pending.size();
        }
    }

    private void startHead() {
        QueuedAdRequest head = (QueuedAdRequest) this.pending.peek();

        if (head != null) {
            head.start();
        }
    }
}
