/*
 * Maps ChatBean objects to rows of CHAT_BEAN for greenDAO's AbstractDao. createTable and dropTable
 * run the table's DDL, the two bindValues overloads write an entity's twelve fields into a
 * statement, and readKey and both readEntity forms read a cursor row back. All of them share one
 * column order: the Properties ordinals, the CREATE TABLE list, the 1-based statement parameters
 * and the 0-based cursor offsets must stay aligned, so a new field goes in the same place in each.
 * A null id is left unbound so SQLite assigns one, and updateKeyAfterInsert copies that id back
 * into the entity.
 */
package h.apk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import h.apk.ui.chat.bean.ChatBean;

/**
 * DAO of {@link ChatBean}, table "CHAT_BEAN", written by hand as greenDAO's generator would write
 * it (no generator runs in this build).
 */
public class ChatBeanDao extends AbstractDao<ChatBean, Long> {

    public static final String TABLENAME = "CHAT_BEAN";

    /**
     * The columns of the table, for query builders; {@link DaoConfig} reads these static fields.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in a row, the same number readEntity adds to
         * offset. true marks the primary key, which is stored in the column "_id".
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property ToId = new Property(1, String.class, "toId", false, "TO_ID");
        public static final Property ToName = new Property(2, String.class, "toName", false, "TO_NAME");
        public static final Property FromId = new Property(3, String.class, "fromId", false, "FROM_ID");
        public static final Property FromName = new Property(4, String.class, "fromName", false, "FROM_NAME");
        public static final Property ToAvatar = new Property(5, String.class, "toAvatar", false, "TO_AVATAR");
        public static final Property FromAvatar = new Property(6, String.class, "fromAvatar", false, "FROM_AVATAR");
        public static final Property Content = new Property(7, String.class, "content", false, "CONTENT");
        /**
         * type, send_type and isRead are primitives, so their columns are NOT NULL and they are
         * bound on every write; the other fields may be null.
         */
        public static final Property Type = new Property(8, int.class, "type", false, "TYPE");
        public static final Property Send_type = new Property(9, int.class, "send_type", false, "SEND_TYPE");
        public static final Property Time = new Property(10, Long.class, "time", false, "TIME");
        public static final Property IsRead = new Property(11, boolean.class, "isRead", false, "IS_READ");
    }

    public ChatBeanDao(DaoConfig config) {
        super(config);
    }

    public ChatBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is. With false, which is what
        // DaoMaster.OpenHelper.onCreate passes, the statement fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TO_ID\" TEXT," + // 1: toId
                "\"TO_NAME\" TEXT," + // 2: toName
                "\"FROM_ID\" TEXT," + // 3: fromId
                "\"FROM_NAME\" TEXT," + // 4: fromName
                "\"TO_AVATAR\" TEXT," + // 5: toAvatar
                "\"FROM_AVATAR\" TEXT," + // 6: fromAvatar
                "\"CONTENT\" TEXT," + // 7: content
                "\"TYPE\" INTEGER NOT NULL ," + // 8: type
                "\"SEND_TYPE\" INTEGER NOT NULL ," + // 9: send_type
                "\"TIME\" INTEGER," + // 10: time
                "\"IS_READ\" INTEGER NOT NULL );"); // 11: isRead
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatBean entity) {
        // Clearing first matters when a statement is reused. A field skipped below because it is
        // null must not keep the previous entity's value, and a cleared parameter reads as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT _id column receives a new rowid
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindText(stmt, 2, entity.getToId());
        bindText(stmt, 3, entity.getToName());
        bindText(stmt, 4, entity.getFromId());
        bindText(stmt, 5, entity.getFromName());
        bindText(stmt, 6, entity.getToAvatar());
        bindText(stmt, 7, entity.getFromAvatar());
        bindText(stmt, 8, entity.getContent());
        // Parameter numbers are cursor offsets plus one: type is column 8 and parameter 9.
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getSend_type());
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(11, time);
        }
        // SQLite has no boolean type, so isRead is stored as 1 or 0 and read back as getShort !=
        // 0.
        stmt.bindLong(12, entity.getIsRead() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatBean entity) {
        // Same bindings as the DatabaseStatement overload above; AbstractDao may call either, so
        // both must change together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindText(stmt, 2, entity.getToId());
        bindText(stmt, 3, entity.getToName());
        bindText(stmt, 4, entity.getFromId());
        bindText(stmt, 5, entity.getFromName());
        bindText(stmt, 6, entity.getToAvatar());
        bindText(stmt, 7, entity.getFromAvatar());
        bindText(stmt, 8, entity.getContent());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getSend_type());
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(11, time);
        }
        stmt.bindLong(12, entity.getIsRead() ? 1L : 0L);
    }

    /**
     * Skipping a null relies on bindValues having cleared the bindings first, which leaves the
     * parameter NULL.
     */
    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static void bindText(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, and the key is that
        // column.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ChatBean readEntity(Cursor cursor, int offset) {
        // The constructor's argument order must match the column order. A NULL TIME comes back as
        // time == null rather than 0, through readLong.
        return new ChatBean(
                readLong(cursor, offset), // id
                readString(cursor, offset + 1), // toId
                readString(cursor, offset + 2), // toName
                readString(cursor, offset + 3), // fromId
                readString(cursor, offset + 4), // fromName
                readString(cursor, offset + 5), // toAvatar
                readString(cursor, offset + 6), // fromAvatar
                readString(cursor, offset + 7), // content
                cursor.getInt(offset + 8), // type
                cursor.getInt(offset + 9), // send_type
                readLong(cursor, offset + 10), // time
                cursor.getShort(offset + 11) != 0 // isRead
        );
    }

    @Override
    public void readEntity(Cursor cursor, ChatBean entity, int offset) {
        // Refills an existing entity from the same column positions as the constructor form above.
        entity.setId(readLong(cursor, offset));
        entity.setToId(readString(cursor, offset + 1));
        entity.setToName(readString(cursor, offset + 2));
        entity.setFromId(readString(cursor, offset + 3));
        entity.setFromName(readString(cursor, offset + 4));
        entity.setToAvatar(readString(cursor, offset + 5));
        entity.setFromAvatar(readString(cursor, offset + 6));
        entity.setContent(readString(cursor, offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setSend_type(cursor.getInt(offset + 9));
        entity.setTime(readLong(cursor, offset + 10));
        entity.setRead(cursor.getShort(offset + 11) != 0);
    }

    private static String readString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * Cursor.getLong cannot return null, so without the isNull check a NULL id or time would not
     * come back as null.
     */
    private static Long readLong(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatBean entity, long rowId) {
        // Runs after an insert with the rowid SQLite chose. Storing it in the entity makes hasKey
        // true, so later updates and deletes address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ChatBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
