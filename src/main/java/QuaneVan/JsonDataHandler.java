/*
 * Feeds a chunked character stream to a JsonRowParser set up to read rows from $.data and values
 * from varCharValue. A line that does not start with '{' is diverted: its characters up to the
 * next newline are collected in buffer (read through getText). Only the characters before that
 * line are passed on to the parser.
 */
package QuaneVan;

import java.util.Vector;

public class JsonDataHandler implements CharHandler {
    private final JsonRowParser parser;
    private char lastChar = '\n';
    private int startIndex = -1;
    private final StringBuilder buffer = new StringBuilder();

    public JsonDataHandler(ScriptRequest request, Vector<String> paths, RowHandler handler) throws TemplateException {
        parser = new JsonRowParser(request);
        parser.setFormat(JsonFormat.ROWS);
        // Caller-supplied paths fix the columns; with none, column names are taken from
        // $.columnInfo in the response itself.
        if (!paths.isEmpty()) {
            parser.setColumns(paths);
        } else {
            parser.setColumnsPath("$.columnInfo");
            parser.setColumnNamePath("$.columnInfo.name");
        }

        parser.setRowsPath("$.data");
        parser.setValuePath("$.data.varCharValue");
        parser.setHandler(handler);
        // initialize is called last, after every path, format and handler setting is in place.
        parser.initialize();
    }

    @Override
    public void write(char[] chars, int pos, int len) throws Exception {

	    if (startIndex != -1) {
            startIndex = pos;
        }

        // end is inclusive; pos 4 and len 3 scan indexes 4 to 6.
        int end = len + pos - 1;
        for(int i=pos; i <= end; i++) {
            char ch = chars[i];
			// lastChar starts as '\n', so the first character ever seen is also tested; for
			// "ERR\n" at pos 0, startIndex becomes 0, buffer gets "ERR" and the parser is given
			// zero characters.
			if (lastChar == '\n' && ch != '{') {
                startIndex = i;
            }
            if (startIndex != -1) {
				if (ch == '\n') {
                    break;
                }
                buffer.append(ch);
            }
            lastChar = ch;
        }

        // With no diverted line the whole chunk goes to the parser; otherwise only the startIndex
        // - pos characters before it do.
        int size = (startIndex == -1) ? len : (startIndex - pos);
        parser.write(chars, pos, size);
    }

    @Override
    public void close() throws Exception {
        parser.close();
    }

    public String getText() { return buffer.toString(); }
}
