/*
 * Keeps one file path on disk and guards it with a sibling lock path ending in ".lock". c_ passes
 * new content to dud.a for the path, b asks dud.b for it, a(String,int) waits until the lock can
 * be taken, and c deletes the lock file. Every String argument is ignored, so each instance only
 * ever serves the path given to its constructor.
 */
package QuaneVan;

import java.io.File;

class FileLockCache
  implements odd
{
  private static final Object LOCK = new Object();
  private String filePath;

  FileLockCache(String filePath) { this.filePath = filePath; }

  private String getLockFilePath()
  {
    // For example, "/tmp/x.dat" gives "/tmp/x.dat.lock".
    return this.filePath + ".lock";
  }

  /**
   * The check is skipped when mmf.K accepts the parent, which covers the null that getParent
   * returns for a bare file name; mkdir creates only the last level, and its result is ignored.
   */
  private void ensureParentDirectory()
  {
    String parentPath = new File(this.filePath).getParent();
    if (!mmf.K(parentPath)) {
      File parentDirectory = new File(parentPath);
      if (!mmf.a(parentDirectory))
        parentDirectory.mkdir();
    }
  }

  public boolean a(String paramString) throws Exception
  {
    return true;
  }

  public String b(String paramString)
    throws Exception
  {
    if (!mmf.n(this.filePath)) {
      return null;
    }
    return dud.b(qdc.a, this.filePath, 2);
  }

  public void a(String paramString, int timeout)
    throws Exception
  {
    ensureParentDirectory();
    String lockFilePath = getLockFilePath();
    String lock = mmf.a((String) null, this.filePath);
    long since = System.currentTimeMillis();
    long deadline = System.currentTimeMillis() + timeout;

    // A lock file whose mmf.b value is older than one timeout before the start is deleted at once;
    // with timeout 5000 and a start at t, any value below t-5000 counts as stale.
    if (mmf.b(lockFilePath) < since - timeout)
      mmf.d(lockFilePath);
    while (lock.equals(""))
    {
      mmf.a(LOCK, 50, true);
      long now = System.currentTimeMillis();
      // If the lock file's value moved past the start of the window, the current holder is still
      // active, so the waiting window starts again.
      if (mmf.b(lockFilePath) > since) {
        since = now;
        deadline = System.currentTimeMillis() + timeout;
      }
      else
      {
        // Once a whole timeout passes with no change, the lock file is deleted and the window
        // restarts; the loop ends only when mmf.a returns a non-empty string.
        if (now > deadline) {
          mmf.d(lockFilePath);
          since = now;
          deadline = System.currentTimeMillis() + timeout;
        }
        else {
          lock = mmf.a((String) null, this.filePath);
        }
      }
    }
  }

  public void c_(String paramString1, String content) throws Exception
  {
    ensureParentDirectory();
    dud.a(qdc.a, content, this.filePath, 2, false);
  }

  public void c(String paramString)
    throws Exception
  {
    mmf.d(getLockFilePath());
  }
}
