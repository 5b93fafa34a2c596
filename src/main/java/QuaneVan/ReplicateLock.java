package QuaneVan;

import java.util.Hashtable;

class ReplicateLock extends LockBase {
  public ReplicateLock(String key) throws DriverException {
    lockKey = key;  
  }

  @Override
  public void acquire(int timeout) throws Exception {
    WaiterState waiter;
    synchronized (globalLock) {
      if (waiters.containsKey(lockKey)) {
        waiter = waiters.get(lockKey);
      }
      else {
        waiter = new WaiterState();
        waiters.put(lockKey, waiter);
      }
    }
    
    // The flag is read and set under the waiter's monitor alone, as release sets it, so a free lock
    // is taken at once, a release that comes before the wait is not lost, and a wait that ends
    // unreleased fails.
    synchronized (waiter) {
      try {
        if (!waiter.notified)
          waitOn(waiter, timeout);
      }
      catch (Exception e) {
        throw new LockException("Replicate is busy.");
      }
      if (!waiter.notified)
        throw new LockException("Replicate is busy.");
      waiter.notified = false;
    }
  }

  @Override
  public void release() throws Exception {
    synchronized (globalLock) {
      if (waiters.containsKey(lockKey)) {
        WaiterState waiter = waiters.get(lockKey);
        
        synchronized (waiter) {
          waiter.notified = true;
          notifyWaiter(waiter);
        }
      }
    }
  }
  
  private String lockKey;
  
  private static void waitOn(Object monitor, int timeout) throws Exception {
    try {
      monitor.wait(timeout);
    }
    catch (InterruptedException e) {
      Interrupts.handle(e);
    }
  }
  
  private static void notifyWaiter(Object monitor) throws Exception {
    monitor.notify();
  }

  class WaiterState {
    public Object monitor = new Object();
    public boolean notified = true;
  }
  
  private static final Object globalLock = new Object();
  private static final Hashtable<String,WaiterState> waiters = new Hashtable<String,WaiterState>();
}
