/*
 * Builds a fixed, in-memory result set listing character sets with their default collation,
 * description and MAXLEN value. buildRowSet walks the static table in order and converts each
 * entry into a DataRow through makeCharsetRow. It then wraps the rows in a ListRowSet, using the
 * column definitions given to the constructor and the inherited settings.
 */
package QuaneVan;

import java.util.ArrayList;

final class CharacterSetList extends RowSetBuilder
{
  /**
   * Each entry is name, default collation, description and an Integer for MAXLEN; the first three
   * must be Strings because makeCharsetRow casts them, and the order here is the row order
   * returned.
   */
  private static Object[][] charsets = new Object[][]
  {
    {"big5","big5_chinese_ci","Big5 Traditional Chinese",2},
    {"dec8","dec8_swedish_ci","DEC West European",1},
    {"cp850","cp850_general_ci","DOS West European",1},
    {"hp8","hp8_english_ci","HP West European",1},
    {"koi8r","koi8r_general_ci","KOI8-R Relcom Russian",1},
    {"latin1","latin1_swedish_ci","cp1252 West European",1},
    {"latin2","latin2_general_ci","ISO 8859-2 Central European",1},
    {"swe7","swe7_swedish_ci","7bit Swedish",1},
    {"ascii","ascii_general_ci","US ASCII",1},
    {"ujis","ujis_japanese_ci","EUC-JP Japanese",3},
    {"sjis","sjis_japanese_ci","Shift-JIS Japanese",2},
    {"hebrew","hebrew_general_ci","ISO 8859-8 Hebrew",1},
    {"tis620","tis620_thai_ci","TIS620 Thai",1},
    {"euckr","euckr_korean_ci","EUC-KR Korean",2},
    {"koi8u","koi8u_general_ci","KOI8-U Ukrainian",1},
    {"gb2312","gb2312_chinese_ci","GB2312 Simplified Chinese",2},
    {"greek","greek_general_ci","ISO 8859-7 Greek",1},
    {"cp1250","cp1250_general_ci","Windows Central European",1},
    {"gbk","gbk_chinese_ci","GBK Simplified Chinese",2},
    {"latin5","latin5_turkish_ci","ISO 8859-9 Turkish",1},
    {"armscii8","armscii8_general_ci","ARMSCII-8 Armenian",1},
    {"utf8","utf8_general_ci","UTF-8 Unicode",3},
    {"ucs2","ucs2_general_ci","UCS-2 Unicode",2},
    {"cp866","cp866_general_ci","DOS Russian",1},
    {"keybcs2","keybcs2_general_ci","DOS Kamenicky Czech-Slovak",1},
    {"macce","macce_general_ci","Mac Central European",1},
    {"macroman","macroman_general_ci","Mac West European",1},
    {"cp852","cp852_general_ci","DOS Central European",1},
    {"latin7","latin7_general_ci","ISO 8859-13 Baltic",1},
    {"utf8mb4","utf8mb4_general_ci","UTF-8 Unicode",4},
    {"cp1251","cp1251_general_ci","Windows Cyrillic",1},
    {"utf16","utf16_general_ci","UTF-16 Unicode",4},
    {"utf16le","utf16le_general_ci","UTF-16LE Unicode",4},
    {"cp1256","cp1256_general_ci","Windows Arabic",1},
    {"cp1257","cp1257_general_ci","Windows Baltic",1},
    {"utf32","utf32_general_ci","UTF-32 Unicode",4},
    {"binary","binary","Binary pseudo charset",1},
    {"geostd8","geostd8_general_ci","GEOSTD8 Georgian",1},
    {"cp932","cp932_japanese_ci","SJIS for Windows Japanese",2},
    {"eucjpms","eucjpms_japanese_ci","UJIS for Windows Japanese",3},
    {"gb18030","gb18030_chinese_ci","China National Standard GB18030",4}
  };

  public CharacterSetList(ValueType[] columns)
  {
    // Column definitions are passed on to RowSetBuilder, with null as the first argument.
    super(null, columns);
  }

  @Override
  public ResultRows buildRowSet() throws Exception
  {
    // A new list is built on every call, so each row set gets its own DataRow objects while the
    // static table is shared.
    ArrayList rows = new ArrayList();
    
    for (int i = 0; i < charsets.length; i++)
    {
      rows.add(makeCharsetRow(charsets[i]));
    }

    return new ListRowSet(this.columns, rows, this.settings);
  }

  private DataRow makeCharsetRow(Object[] values) throws TemplateException
  {
    DataRow row = DataFactory.create();

    row.set("CHARACTER_SET_NAME", (String)values[0]);
    row.set("DEFAULT_COLLATE_NAME", (String)values[1]);
    row.set("DESCRIPTION", (String)values[2]);
    // The Integer becomes text through string concatenation, e.g. 3 becomes "3".
    row.set("MAXLEN", values[3]+ "");

    return row;
  }

}
