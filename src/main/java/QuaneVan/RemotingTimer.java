/*
 * A named Timer whose stopTimer cancels it, discarding any scheduled tasks.
 */
package QuaneVan;

import java.util.Timer;

class RemotingTimer extends Timer {
   public RemotingTimer() {
      super("RemotingdTimer");
   }

   public void stopTimer() {
      this.cancel();
   }
}
