/*
 * Holds one string setting, empty when built without an argument, and copies itself through the
 * inherited clone call.
 */
package QuaneVan;

public class ConnectionSetting extends CloneableBase {
   private String value;

   public ConnectionSetting(String value) {
      this.value = value;
   }

   public ConnectionSetting() {
      this.value = "";
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }
}
