/*
 * Builds a table with one row per entry of Collation.ALL, in array order. Each row holds name,
 * character set, id, YES/NO default and compiled flags, and sort length, all stored as strings.
 * The list is wrapped in a ListRowSet using the columns and settings held by the RowSetBuilder base.
 */
package QuaneVan;

import java.util.ArrayList;

final class CollationsTableFunction extends RowSetBuilder {
    public CollationsTableFunction(ColumnInfo[] columns) {
        // The first argument is passed as null; only the column metadata is supplied.
        super(null, columns);
    }

    @Override
    public ResultRows buildRowSet() throws Exception {
        ArrayList<DataRow> collationList = new ArrayList<>();
        for(int i = 0; i < Collation.ALL.length; ++i) {
            Collation collation = Collation.ALL[i];
            final DataRow row = DataFactory.create();
            row.set("COLLATION_NAME", collation.getName());
            row.set("CHARACTER_SET_NAME", collation.getCharacterSet());
            // Numeric fields become strings through concatenation with "", so an id of 8 is stored
            // as "8".
            row.set("ID", collation.getId() + "");
            row.set("IS_DEFAULT", collation.isDefault() ? "YES" : "NO");
            row.set("IS_COMPILED", collation.isCompiled() ? "YES" : "NO");
            row.set("SORTLEN", collation.getSortLength() + "");

            collationList.add(row);
        }

        return new ListRowSet(this.columns, collationList, this.settings);
    }
}
