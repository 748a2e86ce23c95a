/*
 * Stores downloads in one SQLite table keyed by content id. Each DownloadItem is saved as Gson
 * JSON beside its queue position and two feedback columns. add writes a whole row and replaces any
 * row with the same id. That resets the id's feedback columns to NULL and gives it a new rowid,
 * which moves it to the end of the order that all() returns. updateFeedback changes only the
 * feedback columns, and the item JSON never holds them.
 */
package app.data.download

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson

/**
 * The downloads kept on the device: one row per content id, holding the item, and the time and
 * status of the user's last watch.
 */
class DownloadStore(context: Context) : SQLiteOpenHelper(context, "downloads.db", null, 1) {

    private val gson = Gson()

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE downloads (id TEXT PRIMARY KEY, position INTEGER NOT NULL, item TEXT NOT NULL, " +
                "feedback_time TEXT, feedback_status INTEGER)"
        )
    }

    /**
     * With version 1 and an empty upgrade step, an existing database keeps the schema it was
     * created with.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun add(item: DownloadItem) {
        val values = ContentValues().apply {
            put("id", item.id)
            put("position", item.position)
            put("item", gson.toJson(item))
        }
        writableDatabase.insertWithOnConflict("downloads", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun delete(id: String) {
        writableDatabase.delete("downloads", "id = ?", arrayOf(id))
    }

    /** The position the item was queued from, or -1 when it is not stored. */
    fun indexOf(id: String): Int =
        readableDatabase.rawQuery("SELECT position FROM downloads WHERE id = ?", arrayOf(id)).use {
            if (it.moveToFirst()) it.getInt(0) else -1
        }

    fun all(): List<DownloadItem> =
        readableDatabase.rawQuery("SELECT item FROM downloads ORDER BY rowid", null).use {
            val items = ArrayList<DownloadItem>()
            while (it.moveToNext()) items.add(gson.fromJson(it.getString(0), DownloadItem::class.java))
            items
        }

    fun updateFeedback(id: String, time: String, status: Int) {
        val values = ContentValues().apply {
            put("feedback_time", time)
            put("feedback_status", status)
        }
        // An id with no row updates nothing and raises no error.
        writableDatabase.update("downloads", values, "id = ?", arrayOf(id))
    }
}
