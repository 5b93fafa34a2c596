/*
 * Removes rows by key, running a prepared statement over the target rows in batches. execute
 * prepares the statement and runs the batch under the adapter lock inside transaction and update
 * hooks. It restores auto-commit, closes the statement and never returns null. buildDeleteSql
 * turns the key columns into an AND chain of column = parameter conditions. In SoftDelete mode it
 * emits an UPDATE that sets _cdatasync_deleted to true instead of a DELETE.
 */
package QuaneVan;

import java.sql.PreparedStatement;
import java.sql.Types;

class KeyedDeleteStatement extends KeyedStatement {
    public KeyedDeleteStatement(SqlAdapter adapter, TableInfo table, int unsupportedFunctions) {
        super(adapter, table, unsupportedFunctions);
    }

    @Override
    public ResultBuffer execute(DataRows target, SqlTable table, ColumnInfo[] columnMetadata, Integer[] keyColumnIndexes, UpdateParameters connectionParameters) throws Exception {
        ResultBuffer updateResults = null;

        PreparedStatement deletePreparedStmt = null;

        try {
            // Preparing, executing and resetting the connection all happen while holding the
            // adapter lock, so no other holder of that lock can interleave on the connection.
            synchronized(adapter.getLock()) {
                deletePreparedStmt = prepareStatement(table, columnMetadata, keyColumnIndexes, connectionParameters);

                UpdateParameters params = connectionParameters.copy();
                // The clamped batch size reaches only executeBatch through params; the hooks still
                // receive the caller's connectionParameters.
                if (params.batchSize < 0) {
                    params.batchSize = 0;
                }

                // Examine auto-commit state of underlying connection
                boolean initialAutoCommit = adapter.getAutoCommit();

                try {
                    TransactionHelper.beforeTransaction(adapter, false, connectionParameters.transaction, metadata);

                    try {
                        adapter.beforeUpdate(table, connectionParameters);
                        updateResults = executeBatch(deletePreparedStmt, target, columnMetadata, keyColumnIndexes, params);
                    } finally {
                        // afterUpdate runs even when the batch throws, before the transaction
                        // error handling below.
                        adapter.afterUpdate(table, connectionParameters);
                    }

                    // afterTransaction is reached only when the batch succeeded; any exception
                    // goes to onTransactionError and is then rethrown.
                    TransactionHelper.afterTransaction(adapter, false, connectionParameters.transaction, metadata);
                } catch (Exception ex) {
                    TransactionHelper.onTransactionError(adapter, true, connectionParameters.transaction, metadata, ex);
                    throw ex;
                } finally {
                    // Reset auto-commit state of underlying connection
                    TransactionHelper.restoreAutoCommit(adapter, initialAutoCommit);
                }
            }
        } finally {
            // The statement is closed after the lock is released, on success and on failure alike.
            if (deletePreparedStmt != null) {
                deletePreparedStmt.close();
            }
        }

        // A null batch result becomes an empty buffer with zero counts.
        if (updateResults == null) {
            updateResults = new ResultBuffer();
        }

        return updateResults;
    }

    @Override
    protected String buildDeleteSql(SqlTable table, ColumnInfo[] columnMetadata, Integer[] keyColumnIndexes, UpdateParameters connectionParameters) throws Exception {
        // Generate sql
        SqlExpression expr = null;
        // keyColumnIndexes[i] of -1 marks a non-key position; parameter names follow the position,
        // so keys at positions 0 and 2 produce @p1 and @p3, joined left-nested as (col1 = @p1) AND
        // col3 = @p3.
        for (int i = 0; i < columnMetadata.length; i++) {
            if (keyColumnIndexes[i].intValue() != -1) {
                SqlColumn col = new SqlColumn (columnMetadata[keyColumnIndexes[i].intValue()].getName ());
                SqlParameter var = new SqlParameter ("@p" + (i+1));
                if (expr == null) {
                    expr = new SqlCondition (col, ComparisonOperator.EQUAL, var);
                } else {
                    expr = new SqlLogicalCondition (expr, LogicalOperator.And, new SqlCondition (col, ComparisonOperator.EQUAL, var));
                }
            }
        }

        // The mode name is compared case-insensitively.
        if (StringUtil.equalsIgnoreCase(connectionParameters.deleteMode, "SoftDelete")) {
            SqlUpdate update = new SqlUpdate(null);
            update.setTable(table);

            SqlColumnList colVals = new SqlColumnList();
            // The marker value is the adapter's own formatting of true, sent as a BOOLEAN
            // parameter.
            SqlParameter delSubVar = new SqlParameter(SqlDataType.BOOLEAN, StringUtil.toString(adapter.formatValue(true, Types.BOOLEAN, 0)));
            colVals.add(new SqlColumn("_cdatasync_deleted", delSubVar));

            update.setColumns(colVals);
            update.setCriteria(expr);

            return adapter.toSql(update);
        } else {
            SqlDelete delete = new SqlDelete(null);
            delete.setTable(table);
            delete.setCriteria(expr);

            return adapter.toSql(delete);
        }
    }
}
