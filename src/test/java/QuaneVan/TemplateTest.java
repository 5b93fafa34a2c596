/*
 * Tests the template engine's print tag, formatter functions, plugin loader, dynamic item and
 * OData column selector. Each test builds a fresh TemplateContext that writes into the shared
 * output buffer and has the item attributes pet and w preset. Tags come from a Template tied to
 * pets.rsb, so error messages can be checked for the file path and line. The selector tests fill
 * request attributes, connector state or table state before calling initialize, because that is
 * where the selector reads them.
 */
package QuaneVan;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Vector;
import org.junit.Test;

public class TemplateTest {
   /**
    * Every tag built by tag() belongs to this template, so its file path is what the error
    * messages in errorsNameTheTemplateFileAndLine report.
    */
   private final Template template = new Template(new File("pets.rsb"), 2);
   /**
    * All tags in a test append to this one buffer, and literalPrintKeepsTheBody depends on that to
    * see both outputs joined.
    */
   private final ByteArrayOutputStream out = new ByteArrayOutputStream();

   private TemplateContext context() throws Exception {
      TemplateContext context = new TemplateContext(new Configuration(), out);
      context.getItem().setAttr("pet", "a Cat");
      context.getItem().setAttr("w", "word");
      return context;
   }

   /**
    * The attributes are name/value pairs, so the array must have an even length, or attributes[i +
    * 1] runs past the end.
    */
   private PrintOutputTag tag(String body, String... attributes) throws Exception {
      Vector<TagAttribute> list = new Vector<>();
      for (int i = 0; i < attributes.length; i += 2) {
         list.add(new TagAttribute(attributes[i], attributes[i + 1]));
      }
      return new PrintOutputTag(new TagSource(template, 7, "rsb:print", body, list));
   }

   @Test
   public void printRendersFormattedValuesToOutputAndFeed() throws Exception {
      TemplateContext context = context();
      ByteArrayOutputStream feed = new ByteArrayOutputStream();
      context.feedStream = feed;
      // Tracing the expected text: pet is "a Cat", and highlight('cat') still wraps "Cat", so the
      // match ignores case. w is "word", so islowercase yields 'y'. The unclosed "[ok" is printed
      // unchanged. "TRUE" as the printtofeed value shows the flag is read without regard to case.
      tag("Pet: [pet | highlight('cat')], [w | islowercase('y','n')] [ok", "printtofeed", "TRUE").process(context);
      String expected = "Pet: a <span style='background-color:#FFFF00'>Cat</span>, y [ok";
      assertEquals(expected, out.toString(StandardCharsets.UTF_8));
      assertEquals(expected, feed.toString(StandardCharsets.UTF_8));
   }

   @Test
   public void literalPrintKeepsTheBody() throws Exception {
      tag("[pet]", "literal", "true").process(context());
      // With literal false the body is expanded to " a Cat", and printtofeed "no" keeps it out of
      // any feed, so out ends as "[pet] a Cat".
      tag(" [pet]", "literal", "false", "printtofeed", "no").process(context());
      assertEquals("[pet] a Cat", out.toString(StandardCharsets.UTF_8));
   }

   @Test
   public void errorsNameTheTemplateFileAndLine() throws Exception {
      String where = "\n File: " + new File("pets.rsb").getAbsolutePath() + "\n Line: 5";
      try {
         // Building the tag is enough to throw, so unknown attributes are rejected in the
         // constructor, before process runs.
         tag("x", "color", "red");
         fail();
      } catch (LocatedException e) {
         assertEquals("Unknown attribute \"color\"." + where, e.getMessage());
      }
      try {
         // This error only appears at process time, when highlight is called with no argument.
         tag("[pet | highlight()]").process(context());
         fail();
      } catch (LocatedException e) {
         assertEquals("You must set one parameter." + where, e.getMessage());
      }
   }

   @Test
   public void errorsInATemplateWithNoFileHaveNoLocation() throws Exception {
      try {
         // When the Template has a null file, the message carries no File/Line suffix.
         new PrintOutputTag(new TagSource(new Template(null, 2), 7, "rsb:print", "x", new Vector<>(java.util.List.of(new TagAttribute("color", "red")))));
         fail();
      } catch (LocatedException e) {
         assertEquals("Unknown attribute \"color\".", e.getMessage());
      }
   }

   @Test
   public void formattersWorkWhenCalledDirectly() throws Exception {
      // "a.b" is matched as plain text, not as a pattern: "a-b" stays unwrapped, so the dot does
      // not act as a wildcard.
      assertEquals("A <span style='background-color:#FFFF00'>a.b</span> a-b",
         new HighlightFunction().apply("A a.b a-b", new String[]{"a.b"}));
      // The digit makes "ab1" report "false", and this formatter accepts a null argument array.
      assertEquals("false", new IsLowerCaseFunction().apply("ab1", null));
   }

   @Test
   public void loaderFindsRegisteredTypesOnly() throws Exception {
      TemplateContext context = context();
      PluginLoader loader = new PluginLoader();
      Function first = loader.loadFormatter("Highlight", context);
      assertTrue(first instanceof HighlightFunction);
      // "Highlight" and "highlight" both resolve, so lookup ignores case, and each call returns a
      // new instance.
      assertNotSame(first, loader.loadFormatter("highlight", context));
      // The messages are indexed by the kind values in the switch below. Item and feed formatters
      // report the same wording as plain formatters.
      String[] missing = {
         "The operation 'nothing' could not be found.",
         "The formatter 'nothing' could not be found.",
         "The formatter 'nothing' could not be found.",
         "The formatter 'nothing' could not be found.",
         "The compiled script type 'nothing' could not be found.",
         "The function type 'nothing' could not be found."};
      for (int kind = 0; kind < missing.length; kind++) {
         try {
            switch (kind) {
               case 0: loader.loadOperation("nothing", context); break;
               case 1: loader.loadFormatter("nothing", context); break;
               case 2: loader.loadItemFormatter("nothing", context); break;
               case 3: loader.loadFeedFormatter("nothing", context); break;
               case 4: loader.loadCompiledScript("nothing", context); break;
               default: loader.loadFunction("nothing", "f", null, context);
            }
            fail();
         } catch (TemplateException e) {
            assertEquals(missing[kind], e.getMessage());
         }
      }
      // A one-line configuration registers the name abstract under the formatters key. The name
      // resolves, but the instance cannot be created, so only the message prefix is fixed.
      Configuration broken = new Configuration(new ByteArrayInputStream(
         "rssbus.formatters.abstract 2 QuaneVan.BaseFunction".getBytes(StandardCharsets.UTF_8)));
      try {
         loader.loadFormatter("abstract", new TemplateContext(broken, out));
         fail();
      } catch (TemplateException e) {
         assertTrue(e.getMessage(), e.getMessage().startsWith("Unable to instantiate class abstract."));
      }
   }

   @Test
   public void dynamicItemRefusesAttributeWork() throws Exception {
      DynamicItem item = new DynamicItem();
      try {
         item.getAttrAt("a", false, 1);
         fail();
      } catch (TemplateException e) {
         assertEquals("getAttr operation is not supported by _dyntemp", e.getMessage());
      }
      // Setting an attribute is refused by returning false, not by throwing, unlike getAttrAt
      // above.
      assertFalse(item.trySetAttr("a", "1"));
      assertNull(item.getAttrValues("a", false));
      assertTrue(item.getAttrMap().isEmpty());
   }

   /**
    * A subclass in the test package, so the tests can construct a selector.
    */
   static class Selector extends ODataColumnSelector {
   }

   @Test
   public void selectorMapsSelectedColumnsThroughColumnInfo() throws Exception {
      TemplateContext context = context();
      BaseAttributeItem request = context.getRequest();
      request.setAttr("odata:restrictcolumns", "true");
      // Column info is a comma-separated list of name@alias@type entries.
      request.setAttr("priv:columninfo", "cust_id@CustomerId@int,name@Name@string");
      // "Cust_Id" matches the alias CustomerId and is stored under "customerid", keeping its
      // original spelling. "Other" has no entry, so it is keyed by its own lowercased name.
      request.setAttr("odata:select", "Cust_Id,Other");
      Selector selector = new Selector();
      selector.initialize(context);
      assertEquals("Cust_Id", selector.selectedColumns.get("customerid"));
      assertEquals("Other", selector.selectedColumns.get("other"));
      assertEquals(2, selector.selectedColumns.size());
      assertEquals("CustomerId", selector.getColumnAlias("cust_id"));
      assertEquals("int", selector.getColumnType("cust_id"));
      assertFalse(selector.selectAll);
   }

   @Test
   public void selectorTakesColumnsFromTableInfo() throws Exception {
      TableInfo table = new TableInfo();
      table.columns.add(new ColumnInfo("Id", "", "int", java.sql.Types.INTEGER, 0));
      // A "*" entry in the select list is what makes selectAll true below.
      table.selectList.add(new ColumnInfo("*", "", "", java.sql.Types.OTHER, 0));
      TemplateContext byConnector = context();
      byConnector.getRequest().setAttr("odata:restrictcolumns", "true");
      byConnector.state.connectors.push(new SqlConnector(table));
      Selector selector = new Selector();
      selector.initialize(byConnector);
      assertTrue(selector.selectAll);
      assertEquals("Id", selector.getColumnAlias("id"));

      TemplateContext byOperation = context();
      byOperation.getRequest().setAttr("odata:restrictcolumns", "true");
      // _opname picks which state.tableInfos entry supplies the columns when no connector is
      // pushed.
      byOperation.getRequest().setAttr("_opname", "people");
      byOperation.state.tableInfos.put("people", table);
      selector = new Selector();
      selector.initialize(byOperation);
      assertEquals("int", selector.getColumnType("id"));
   }

   @Test
   public void formatValueWritesDatesAndBooleans() throws Exception {
      // Fractions are padded to four digits, and +00:00 is added when the input has no offset.
      // Type names match without regard to case.
      assertEquals("2024-01-02T03:04:05.1200+00:00", ODataColumnSelector.formatValue("2024-01-02 03:04:05.12", "DateTime"));
      assertEquals("2024-01-02T00:00:00.0000+02:00", ODataColumnSelector.formatValue("2024-01-02T00:00+02:00", "date"));
      // Only values like "YES" become "true"; "maybe" falls through to "false".
      assertEquals("true", ODataColumnSelector.formatValue("YES", "boolean"));
      assertEquals("false", ODataColumnSelector.formatValue("maybe", "Boolean"));
      assertEquals("x", ODataColumnSelector.formatValue("x", "string"));
   }
}
