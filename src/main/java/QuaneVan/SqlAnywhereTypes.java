/*
 * The data types and syntax of SQL Anywhere.
 */
package QuaneVan;

class SqlAnywhereTypes implements TypeInfoProvider {
   static final SyntaxInfo syntax = new SyntaxInfo();
}
