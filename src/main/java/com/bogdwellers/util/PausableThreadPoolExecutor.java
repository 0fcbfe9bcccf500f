/*
 * A ThreadPoolExecutor whose workers check a paused flag before each task. beforeExecute runs on
 * the worker thread just before its task and waits on a condition of pauseLock for as long as
 * paused is true. The flag is read only while pauseLock is held.
 */
package com.bogdwellers.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class PausableThreadPoolExecutor extends ThreadPoolExecutor
{
  private boolean       paused      = false;
  private ReentrantLock pauseLock   = new ReentrantLock();
  private Condition     resumeCondition = pauseLock.newCondition();

  public PausableThreadPoolExecutor(int                   corePoolS,
                                    int                   maxPoolS,
                                    long                  keepAlive,
                                    TimeUnit              unit,
                                    BlockingQueue         workQueue) {
    
    super(corePoolS, maxPoolS, keepAlive, unit, workQueue);
  }

  @Override
  protected void beforeExecute(Thread t, Runnable r) {

    super.beforeExecute(t, r);
    pauseLock.lock();
    try {
      // The flag is rechecked after every wakeup, so a spurious wakeup does not start the task.
      while (paused)
        resumeCondition.await();
    } catch (InterruptedException ex) {
      // An interrupt ends the wait and restores the interrupt status on the worker thread, and the
      // task then runs anyway.
      t.interrupt();
    } finally {
      pauseLock.unlock();
    }
  }
}
