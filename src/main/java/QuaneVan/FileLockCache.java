package QuaneVan;

import java.io.File;

class FileLockCache
  implements odd
{
  private static final Object LOCK = new Object();
  private String filePath;

  FileLockCache(String paramString) { this.filePath = paramString; }

  private String getLockFilePath()
  {
    return this.filePath + ".lock";
  }

  private void ensureParentDirectory()
  {
    String str = new File(this.filePath).getParent();
    if (!mmf.K(str)) {
      File localFile = new File(str);
      if (!mmf.a(localFile))
        localFile.mkdir();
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

  public void a(String paramString, int paramInt)
    throws Exception
  {
    ensureParentDirectory();
    String str1 = getLockFilePath();
    String str2 = mmf.a((String) null, this.filePath);
    long l1 = System.currentTimeMillis();
    long l2 = System.currentTimeMillis() + paramInt;

    if (mmf.b(str1) < l1 - paramInt)
      mmf.d(str1);
    while (str2.equals(""))
    {
      mmf.a(LOCK, 50, true);
      long l3 = System.currentTimeMillis();
      if (mmf.b(str1) > l1) {
        l1 = l3;
        l2 = System.currentTimeMillis() + paramInt;
      }
      else
      {
        if (l3 > l2) {
          mmf.d(str1);
          l1 = l3;
          l2 = System.currentTimeMillis() + paramInt;
        }
        else {
          str2 = mmf.a((String) null, this.filePath);
        }
      }
    }
  }

  public void c_(String paramString1, String paramString2) throws Exception
  {
    ensureParentDirectory();
    dud.a(qdc.a, paramString2, this.filePath, 2, false);
  }

  public void c(String paramString)
    throws Exception
  {
    mmf.d(getLockFilePath());
  }
}
