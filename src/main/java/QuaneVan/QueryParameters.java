/*
 * The values of a query's ? placeholders, in order.
 */
package QuaneVan;

import java.util.List;

public class QueryParameters {
   private final List<String> values;

   public QueryParameters(List<String> values) {
      this.values = values;
   }

   public List<String> getValues() {
      return this.values;
   }
}
