// Stand-in for the B4A runtime's SQL, over Android's SQLite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;

public class SQL {
    private SQLiteDatabase db;

    /**
     * Columns are read by index only; B4A's cursor also reads them by name.
     */
    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public int getRowCount() {
            return getObject().getCount();
        }

        public void setPosition(int position) {
            getObject().moveToPosition(position);
        }

        public String GetString2(int column) {
            return getObject().getString(column);
        }

        public int GetInt2(int column) {
            return getObject().getInt(column);
        }

        public void Close() {
            getObject().close();
        }
    }

    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).toString(), null,
                createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE);
    }

    public void Close() {
        db.close();
    }

    public void ExecNonQuery(String statement) {
        db.execSQL(statement);
    }

    /**
     * Takes its arguments as an array, where B4A's ExecNonQuery2 takes a List.
     */
    public void ExecNonQuery2(String statement, Object[] args) {
        db.execSQL(statement, args);
    }

    public Object ExecQuery(String query) {
        return db.rawQuery(query, null);
    }

    public Object ExecQuery2(String query, String[] args) {
        return db.rawQuery(query, args);
    }

    public void BeginTransaction() {
        db.beginTransaction();
    }

    public void TransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void EndTransaction() {
        db.endTransaction();
    }
}
