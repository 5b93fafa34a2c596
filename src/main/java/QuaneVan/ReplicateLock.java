package QuaneVan;

import java.util.Hashtable;

class ReplicateLock extends LockBase {
  public ReplicateLock(String key) throws DriverException {
    lockKey = key;  
  }

  @Override
  public void acquire(int timeout) throws Exception {
    WaiterState monitor;
    synchronized (globalLock) {
      WaiterState waiter;
      if (waiters.containsKey(lockKey)) {
        waiter = waiters.get(lockKey);
      }
      else {
        waiter = new WaiterState();
        waiters.put(lockKey, waiter);
      }
      
      monitor = waiter;
    }
    
    // The flag is read and set under the waiter's monitor alone, as release sets it, so a free lock
    // is taken at once, a release that comes before the wait is not lost, and a wait that ends
    // unreleased fails.
    synchronized (monitor) {
      try {
        if (!monitor.notified)
          waitOn(monitor, timeout);
      }
      catch (Exception e) {
        throw new LockException("Replicate is busy.");
      }
      if (!monitor.notified)
        throw new LockException("Replicate is busy.");
      monitor.notified = false;
    }
  }

  @Override
  public void release() throws Exception {
    synchronized (globalLock) {
      String key = lockKey;  
      if (waiters.containsKey(key)) {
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
