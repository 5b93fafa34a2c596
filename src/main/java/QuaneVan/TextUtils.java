/*
 * Another name for StringUtil.
 */
package QuaneVan;

class TextUtils extends StringUtil {
}
