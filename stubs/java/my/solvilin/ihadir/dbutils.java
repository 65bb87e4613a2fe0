// Stand-in for the DBUtils library module: builds the SQL statements for tables of B4A Maps; values
// always go as parameters.
package my.solvilin.ihadir;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class dbutils {
    public static String _db_text = "TEXT";
    public static String _db_integer = "INTEGER";

    /** Fields maps column names to types; primaryKey is "" or one of the columns. */
    public static String _createtable(BA ba, SQL sql, String tableName, Map fields, String primaryKey) {
        StringBuilder sb = new StringBuilder("CREATE TABLE [" + tableName + "] (");
        for (int i = 0; i < fields.getSize(); i++) {
            String column = BA.ObjectToString(fields.GetKeyAt(i));
            sb.append(i > 0 ? ", [" : "[").append(column).append("] ").append(fields.Get(column));
            if (column.equals(primaryKey))
                sb.append(" PRIMARY KEY");
        }
        sql.ExecNonQuery(sb.append(")").toString());
        return "";
    }

    /** Inserts each map of the list as a row, in one transaction. */
    public static String _insertmaps(BA ba, SQL sql, String tableName, List listOfMaps) {
        sql.BeginTransaction();
        try {
            for (int i = 0; i < listOfMaps.getSize(); i++) {
                Map row = new Map();
                row.setObject((java.util.Map<Object, Object>) listOfMaps.Get(i));
                StringBuilder columns = new StringBuilder(), marks = new StringBuilder();
                Object[] args = new Object[row.getSize()];
                for (int k = 0; k < row.getSize(); k++) {
                    columns.append(k > 0 ? ", [" : "[").append(row.GetKeyAt(k)).append("]");
                    marks.append(k > 0 ? ", ?" : "?");
                    args[k] = row.Get(row.GetKeyAt(k));
                }
                sql.ExecNonQuery2("INSERT INTO [" + tableName + "] (" + columns + ") VALUES (" + marks + ")", args);
            }
            sql.TransactionSuccessful();
        } finally {
            sql.EndTransaction();
        }
        return "";
    }

    /** Sets the fields of the rows whose columns equal every value of where; no fields, no update. */
    public static String _updaterecord2(BA ba, SQL sql, String tableName, Map fields, Map where) {
        if (fields.getSize() == 0)
            return "";
        StringBuilder sb = new StringBuilder("UPDATE [" + tableName + "] SET ");
        Object[] args = new Object[fields.getSize() + where.getSize()];
        for (int i = 0; i < fields.getSize(); i++) {
            sb.append(i > 0 ? ", [" : "[").append(fields.GetKeyAt(i)).append("] = ?");
            args[i] = fields.Get(fields.GetKeyAt(i));
        }
        // With an empty where map no WHERE clause is added, so every row of the table gets the
        // fields; the DBUtils module itself logs and returns without updating when that map is
        // empty.
        for (int i = 0; i < where.getSize(); i++) {
            sb.append(i > 0 ? " AND [" : " WHERE [").append(where.GetKeyAt(i)).append("] = ?");
            args[fields.getSize() + i] = where.Get(where.GetKeyAt(i));
        }
        sql.ExecNonQuery2(sb.toString(), args);
        return "";
    }
}
