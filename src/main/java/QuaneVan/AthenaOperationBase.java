/*
 * The base of Athena operations: the context they run in, its configuration, and the settings of
 * its "connection" object, with the catalog and schema they resolve to.
 */
package QuaneVan;

abstract class AthenaOperationBase {
   protected OperationContext context;
   protected ConnectionProperties config;
   protected ConnectionProperties settings;

   protected void init(OperationContext context) {
      this.context = context;
      this.config = context.getConfig();
      this.settings = ((AthenaConnection)context.getObject("connection")).getSettings();
   }

   /** The catalog given, else the Catalog setting of the connection or configuration, else AwsDataCatalog. */
   static String resolveCatalog(String catalog, ConnectionProperties config, ConnectionProperties settings, boolean required)
         throws TemplateException {
      return resolve("Catalog", catalog, config, settings, "AwsDataCatalog", required);
   }

   /** The schema given, else the Schema setting of the connection or configuration, else the default. */
   static String resolveSchema(String schema, ConnectionProperties config, ConnectionProperties settings, String defaultSchema,
         boolean required) throws TemplateException {
      return resolve("Schema", schema, config, settings, defaultSchema, required);
   }

   private static String resolve(String name, String given, ConnectionProperties config, ConnectionProperties settings,
         String defaultValue, boolean required) throws TemplateException {
      String value = StringUtil.firstNonEmpty(given, settings.get(name), config.get(name), defaultValue);
      return required ? PropertyReader.require(name, value) : value;
   }
}
