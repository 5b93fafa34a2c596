/*
 * Registers four named option sets and picks one by building a name from the connection settings.
 * Every set gets the defaults plus the ReportsGMTTime flag. The glue variants add full COLUMNS
 * metadata and the s3filepath variants expand asterisk columns. buildName joins the lowercased
 * discovery method with an optional shows3filepath suffix, so it always lands on one of the
 * registered names for the known methods.
 */
package QuaneVan;

class AthenaConnectionNameBuilder extends NameBuilderBase {
   @Override
   public void addConnectionNames() {
      // Each name starts from a fresh OptionSet with defaults, so flags set for one variant never
      // appear in another.
      OptionSet options = new OptionSet();
      DefaultOptions.applyDefaults(options);
      this.register("athena", this.applyGmtTimeOption(options));
      options = new OptionSet();
      DefaultOptions.applyDefaults(options);
      options.set(OptionKey.QueryFullMetadata, new String[]{"COLUMNS"});
      this.register("glue", this.applyGmtTimeOption(options));
      options = new OptionSet();
      DefaultOptions.applyDefaults(options);
      options.set(OptionKey.ExpandAsteriskColumn, true);
      this.register("athenashows3filepath", this.applyGmtTimeOption(options));
      options = new OptionSet();
      DefaultOptions.applyDefaults(options);
      options.set(OptionKey.QueryFullMetadata, new String[]{"COLUMNS"});
      options.set(OptionKey.ExpandAsteriskColumn, true);
      this.register("glueshows3filepath", this.applyGmtTimeOption(options));
   }

   @Override
   protected String buildName() {
      boolean showS3FilePath = ((ConnectionProperties)this.getSettings()).getBoolean("ShowS3FilePath", false);
      // An empty method falls back to athena; with method Glue and ShowS3FilePath true, the name
      // built below is glueshows3filepath.
      String method = StringUtil.defaultIfEmpty(this.getSettings().getProperty("MetadataDiscoveryMethod"), "athena").toLowerCase();
      // "athenawithmeta" shares the "athena" option set
      return StringUtil.replace(method, "athenawithmeta", "athena") + (showS3FilePath ? "shows3filepath" : "");
   }

   private OptionSet applyGmtTimeOption(OptionSet options) {
      // ReportsGMTTime is read from the settings each time a set is registered, and it defaults to
      // true when absent.
      return options.set(OptionKey.ReportsGMTTime, StringUtil.toBoolean(this.getSettings().getProperty("ReportsGMTTime"), true));
   }
}
