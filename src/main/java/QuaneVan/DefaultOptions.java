/*
 * The options every set starts from: no metadata read in full, * left as it is, times in GMT.
 */
package QuaneVan;

final class DefaultOptions {
   private DefaultOptions() {
   }

   static void applyDefaults(OptionSet options) {
      options.set(OptionKey.QueryFullMetadata, new String[0]);
      options.set(OptionKey.ExpandAsteriskColumn, false);
      options.set(OptionKey.ReportsGMTTime, true);
   }
}
