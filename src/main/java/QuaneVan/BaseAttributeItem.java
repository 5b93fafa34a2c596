/*
 * An item that holds named attributes, each with one or more values in order. Names are kept as
 * given; where a call says so, the name is lower-cased before it is looked up. Indexes start at 1.
 */
package QuaneVan;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class BaseAttributeItem {
   private final Map<String, Vector<String>> attributes = new LinkedHashMap<>();

   private Vector<String> valuesOf(String attrName, boolean makeKeyLower) {
      return this.attributes.get(makeKeyLower ? attrName.toLowerCase() : attrName);
   }

   /** The first value of the attribute, or null. */
   public String getAttribute(String attrName, boolean makeKeyLower) {
      Vector<String> values = valuesOf(attrName, makeKeyLower);
      return values == null || values.isEmpty() ? null : values.get(0);
   }

   public String getValue(String attrName) {
      return getAttribute(attrName, false);
   }

   public String getAttrValue(String attrName) {
      return getValue(attrName);
   }

   public String getAttr(String attrName, boolean atExport) throws TemplateException {
      return getAttribute(attrName, atExport);
   }

   public String getAttrAt(String attrName, boolean makeKeyLower, int i) throws TemplateException {
      Vector<String> values = valuesOf(attrName, makeKeyLower);
      if (values == null || i < 1 || i > values.size()) {
         throw new TemplateException("rsb:item", "Invalid index " + i + " for the attribute " + attrName + ".");
      }
      return values.get(i - 1);
   }

   public int hasAttr(String attrName, boolean atExport) throws TemplateException {
      return getAttr(attrName, atExport) == null ? 0 : 1;
   }

   /** A copy of the attribute's values, or null when it has none. */
   public Vector getAttrValues(String attrName, boolean atExport) {
      Vector<String> values = valuesOf(attrName, atExport);
      return values == null ? null : new Vector<>(values);
   }

   public void setAttr(String attrName, String value) throws TemplateException {
      Vector<String> values = new Vector<>();
      values.add(value);
      this.attributes.put(attrName, values);
   }

   public void appendAttr(String attrName, String value) throws TemplateException {
      this.attributes.computeIfAbsent(attrName, k -> new Vector<>()).add(value);
   }

   public void setAttrValues(String attrName, Vector values) {
      this.attributes.put(attrName, new Vector<String>(values));
   }

   public void clearAttr(String attrName) throws TemplateException {
      this.attributes.remove(attrName);
   }

   /** Sets the attribute, telling whether it was set. */
   public boolean trySetAttr(String attrName, String value) {
      try {
         setAttr(attrName, value);
         return true;
      } catch (TemplateException e) {
         return false;
      }
   }

   public void setAttrSafe(String attrName, String value) {
      trySetAttr(attrName, value);
   }

   public void setAttrQuiet(String attrName, String value) {
      trySetAttr(attrName, value);
   }

   public void replaceAttrQuiet(String attrName, String value) {
      trySetAttr(attrName, value);
   }

   /** Each attribute's name with its first value. */
   public HashMap getAttrMap() {
      HashMap<String, String> map = new HashMap<>();
      for (String name : this.attributes.keySet()) {
         map.put(name, getValue(name));
      }
      return map;
   }

   /** The names that start with filter, or all names when it is empty. */
   public Vector getAttrNames(String filter, boolean atExport) {
      Vector<String> names = new Vector<>();
      for (String name : this.attributes.keySet()) {
         if (StringUtil.isNullOrEmpty(filter) || name.startsWith(filter)) {
            names.add(name);
         }
      }
      return names;
   }
}
