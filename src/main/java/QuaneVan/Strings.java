/*
 * Another name for StringUtil.
 */
package QuaneVan;

class Strings extends StringUtil {
}
