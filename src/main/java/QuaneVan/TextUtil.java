/*
 * Another name for StringUtil.
 */
package QuaneVan;

class TextUtil extends StringUtil {
}
