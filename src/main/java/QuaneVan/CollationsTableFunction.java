/*
 * Builds a table with one row per entry of Collation.ALL, in array order. Each row holds name,
 * character set, id, YES/NO default and compiled flags, and sort length, all stored as strings.
 * The list is wrapped in ListDataRows using the table and columns held by the TableFunction base.
 */
package QuaneVan;

import java.util.ArrayList;

final class CollationsTableFunction extends TableFunction {
    public CollationsTableFunction(ColumnInfo[] schemaProviders) {
        // The first argument is passed as null; only the column metadata is supplied.
        super(null, schemaProviders);
    }

    @Override
    public DataRows buildRows() throws Exception {
        ArrayList<DataItem> collationList = new ArrayList<>();
        for(int i = 0; i < Collation.ALL.length; ++i) {
            Collation collation = Collation.ALL[i];
            final DataItem dataItem = DataItemFactory.create();
            dataItem.set("COLLATION_NAME", collation.getName());
            dataItem.set("CHARACTER_SET_NAME", collation.getCharacterSet());
            // Numeric fields become strings through concatenation with "", so an id of 8 is stored
            // as "8".
            dataItem.set("ID", collation.getId() + "");
            dataItem.set("IS_DEFAULT", collation.isDefault() ? "YES" : "NO");
            dataItem.set("IS_COMPILED", collation.isCompiled() ? "YES" : "NO");
            dataItem.set("SORTLEN", collation.getSortLength() + "");

            collationList.add(dataItem);
        }

        return new ListDataRows(this.table, collationList, this.columns);
    }
}
