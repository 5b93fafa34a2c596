/*
 * Exercises small helper classes one at a time, each test building its object directly and
 * checking a few results. The areas covered are result buffer merging, bit flags, reading a
 * servlet body, a stopped timer and cloning. Class path loaders, S3 URI parsing, path tokens, role
 * credential expiry, a detachable logger and a lock handed between threads are covered as well.
 */
package QuaneVan;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.tools.ToolProvider;
import org.junit.Test;

public class HelpersTest {
   @Test
   public void mergeAppendsCountsAndFlags() {
      ResultBuffer held = new ResultBuffer();
      held.rowCount = 3;
      held.flags = new int[]{1, 1, 1};
      ResultBuffer incoming = new ResultBuffer();
      incoming.rowCount = 2;
      incoming.skipCount = 1;
      incoming.error = new Exception("late");
      // Counts are added, 3 + 2 = 5 rows and 0 + 1 = 1 skip, and the incoming error takes the
      // place of the held one, which had none.
      held.merge(incoming);
      assertEquals(5, held.rowCount);
      assertEquals(1, held.skipCount);
      assertEquals(1, held.flags[4]);
      assertEquals(0, held.flags[5]);
      assertEquals("late", held.error.getMessage());
   }

   @Test
   public void flagsMatchAnyCommonBit() {
      // 6 is binary 110, so 2 shares a bit with it (6 & 2 = 2) and 1 does not (6 & 1 = 0).
      TypedFlags flags = new TypedFlags(null, null, 6);
      assertTrue(flags.hasFlag(2));
      assertFalse(flags.hasFlag(1));
   }

   @Test
   public void servletRequestGivesItsBody() throws Exception {
      java.io.ByteArrayInputStream body = new java.io.ByteArrayInputStream("a=1".getBytes());
      javax.servlet.ServletInputStream stream = new javax.servlet.ServletInputStream() {
         public int read() { return body.read(); }
         public boolean isFinished() { return body.available() == 0; }
         public boolean isReady() { return true; }
         public void setReadListener(javax.servlet.ReadListener listener) { }
      };
      Object request = java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
         new Class<?>[]{javax.servlet.http.HttpServletRequest.class},
         (proxy, method, args) -> method.getName().equals("getInputStream") ? stream : null);
      // The request is passed to the helper as a plain Object.
      assertEquals("a=1", new String(ServletRequestHelper.getInputStream(request).readAllBytes()));
   }

   @Test(expected = IllegalStateException.class)
   public void stoppedTimerTakesNoTasks() {
      RemotingTimer timer = new RemotingTimer();
      timer.stopTimer();
      // Scheduling after stopTimer is expected to throw IllegalStateException.
      timer.schedule(new java.util.TimerTask() { public void run() {} }, 10);
   }

   @Test
   public void cloneGivesACopy() throws Exception {
      ConnectionSetting setting = new ConnectionSetting("x");
      Object copy = setting.clone();
      assertNotSame(setting, copy);
      assertTrue(copy instanceof ConnectionSetting);
   }

   @Test
   public void loaderPerNormalizedPathLoadsItsClasses() throws Exception {
      File dir = Files.createTempDirectory("cp").toFile();
      File source = new File(dir, "Probe.java");
      Files.writeString(source.toPath(), "public class Probe {}");
      // The system compiler returns 0 on success; it is present only on a JDK, and it writes
      // Probe.class next to the source.
      assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, source.getPath()));
      ClassPathLoader loader = ClassPathLoader.forPath(dir.getPath());
      // A path ending in /./ names the same directory and must return the same loader.
      assertSame(loader, ClassPathLoader.forPath(dir.getPath() + "/./"));
      // Probe must be defined by this loader itself, not by its parent.
      assertSame(loader, loader.loadClass("Probe").getClassLoader());
   }

   @Test
   public void s3UriSplitsBucketAndKey() throws Exception {
      S3Uri uri = S3Uri.parse("s3://bucket/dir/file.csv");
      assertEquals("bucket", uri.getBucket());
      assertEquals("dir/file.csv", uri.getKey());
      try {
         S3Uri.parse("bucket/dir");
         fail();
      } catch (TemplateException e) {
         assertEquals("Invalid S3 Url: bucket/dir", e.getMessage());
      }
   }

   @Test
   public void pathTokenizerSplitsDotsAndBrackets() {
      PathTokenizer tokenizer = new PathTokenizer();
      tokenizer.setPath("a.b['c'][0]");
      List<String> tokens = new ArrayList<>();
      while (tokenizer.hasMoreTokens()) {
         tokens.add(tokenizer.nextToken());
      }
      // Quoted names in brackets lose their brackets and quotes, while a numeric index keeps its
      // brackets.
      assertEquals(List.of("a", "b", "c", "[0]"), tokens);
      assertTrue(PathTokenizer.isJsonPath("a.b"));
   }

   @Test
   public void roleCredentialsFollowTheirExpiry() throws Exception {
      RoleCredentials later = new RoleCredentials("arn", "AKIDEXAMPLE", "secret", "token", "2030-01-02T03:04:05.678Z");
      // The remaining time plus now should equal the expiry instant in epoch seconds with the .678
      // fraction dropped; the expiry lies far enough ahead not to count as expiring soon.
      assertEquals(1893553445L, later.getTimeToExpiry() + DateTimeValue.now().getTimestamp());
      assertFalse(later.isExpiringSoon());
      assertTrue(later.getExpiryDescription().matches("\\d+d \\d+h \\d+m \\d+s"));
      // toString shows only the first five characters of the access key, followed by ***.
      assertTrue(later.toString().contains("accessKeyId='AKIDE***'"));
      RoleCredentials past = new RoleCredentials("arn", "a", "s", "t", "2020-01-02T03:04:05.678+01:00");
      assertTrue(past.isExpiringSoon());
      // An expiry in the past counts as expiring soon, and its description is negative.
      assertTrue(past.getExpiryDescription().startsWith("-"));
      RoleCredentials none = new RoleCredentials("arn", "a", "s", "t", "");
      assertTrue(none.isExpiringSoon());
      // An empty expiry is treated as expiring soon and has no description.
      assertNull(none.getExpiryDescription());
   }

   @Test
   public void kerberosLoggerWritesUntilDetached() {
      StringBuilder out = new StringBuilder();
      KerberosLogger logger = new KerberosLogger(null, null, new DriverLog(out));
      logger.logError(1, "bad ticket", "kdc");
      logger.logDirection(2, "out");
      // After detach the logger writes nothing, so the third call adds no line.
      logger.detach();
      logger.logError(1, "lost", "kdc");
      String[] lines = out.toString().split(System.lineSeparator());
      assertEquals(2, lines.length);
      assertEquals("1 [Kerberos] [Kerberos] bad ticket", lines[0]);
      assertEquals("3 [Kerberos] [Kerberos] Direction: 2, Description: out", lines[1]);
   }

   @Test
   public void releaseHandsTheLockToTheWaiterAndUnreleasedWaitsFail() throws Exception {
      ReplicateLock lock = new ReplicateLock("k");
      lock.acquire(0);
      Thread waiter = new Thread(() -> {
         try {
            lock.acquire(0);
         } catch (Exception e) {
            throw new RuntimeException(e);
         }
      });
      waiter.start();
      // Waits until the waiter is blocked inside acquire, so that release has a thread to hand the
      // lock to.
      while (waiter.getState() != Thread.State.WAITING) {
         Thread.sleep(5);
      }
      lock.release();
      waiter.join(5000);
      assertFalse(waiter.isAlive());
      try {
         // The waiter took the lock and ended without releasing it, so this bounded wait fails
         // with the busy message.
         lock.acquire(20);
         fail();
      } catch (LockException e) {
         assertEquals("Replicate is busy.", e.getMessage());
      }

      ReplicateLock other = new ReplicateLock("k2");
      other.acquire(0);
      // A pending interrupt makes acquire on a held lock fail with the same message, and the
      // interrupt flag is still set afterwards.
      Thread.currentThread().interrupt();
      try {
         other.acquire(0);
         fail();
      } catch (LockException e) {
         assertEquals("Replicate is busy.", e.getMessage());
      }
      assertTrue(Thread.interrupted());
   }
}
