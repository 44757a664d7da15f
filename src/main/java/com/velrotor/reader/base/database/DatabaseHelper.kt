/*
 * Keeps downloaded issues and their articles in two SQLite tables, both keyed by customer and
 * catalog number. Each article row holds a Java-serialized copy of the whole article in data,
 * beside the page, category and bookmark columns that queries filter and sort on. Every article
 * read goes through queryArticles, which decodes that blob. saveArticles rewrites a catalog's
 * articles in one transaction and carries bookmark flags over by ref id, and callers share one
 * instance from getDatabaseHelper.
 */
package com.velrotor.reader.base.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.Article
import com.velrotor.reader.base.model.Catalog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * The issues (catalogs) on the device with their articles and bookmarks, in SQLite.
 * An article is kept whole (with its images, bylines and narrations) beside the columns it is looked up by.
 */
class DatabaseHelper private constructor(private val context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /** The category of a page of an issue: the category of the first article on the page. */
    data class Category(val number: Int, val name: String)

    override fun onCreate(db: SQLiteDatabase) {
        /**
         * partialcontent holds an enum constant's name, which toCatalog turns back with valueOf,
         * so a null or unknown value there makes reading the row throw.
         */
        db.execSQL(
            "CREATE TABLE $CATALOGS (customer TEXT NOT NULL, catalog INTEGER NOT NULL, folder_id INTEGER, " +
                "published TEXT, title TEXT, pages INTEGER, spread_version INTEGER, undownloaded TEXT, " +
                "partialcontent TEXT, auto_delete_prevention INTEGER, PRIMARY KEY (customer, catalog))"
        )
        db.execSQL(
            "CREATE TABLE $ARTICLES (customer TEXT NOT NULL, catalog INTEGER NOT NULL, refid TEXT NOT NULL, " +
                "page INTEGER, category_number INTEGER, category_name TEXT, bookmarked INTEGER DEFAULT 0, " +
                "data BLOB, PRIMARY KEY (customer, catalog, refid))"
        )
    }

    /**
     * Every version change drops both tables and recreates them empty, so stored issues, articles
     * and bookmarks are lost.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $ARTICLES")
        db.execSQL("DROP TABLE IF EXISTS $CATALOGS")
        onCreate(db)
    }

    /**
     * The customer is bound as an argument and the number is written into the selection; returns
     * the first matching row, or null.
     */
    fun getCatalog(customer: String, catalog: Int): Catalog? =
        getCatalogs(customer, null, "catalog = $catalog").firstOrNull()

    /** The catalogs (of [customer], or all) that match the SQL [selection], sorted by the SQL [orderBy]. */
    fun getCatalogs(customer: String?, orderBy: String?, selection: String?): MutableList<Catalog> {
        // Customer "a" with selection "catalog = 3" gives "customer = ? AND catalog = 3"; with
        // both null the join is empty and becomes null, which selects every row.
        val where = listOfNotNull(customer?.let { "customer = ?" }, selection).joinToString(" AND ").ifEmpty { null }
        // The only argument is the customer, bound to the one placeholder in where, so a selection
        // passed in must not carry a placeholder of its own.
        readableDatabase.query(CATALOGS, null, where, customer?.let { arrayOf(it) }, null, null, orderBy).use { cursor ->
            val catalogs = mutableListOf<Catalog>()
            while (cursor.moveToNext()) catalogs.add(cursor.toCatalog())
            return catalogs
        }
    }

    /** Stores [catalog], replacing the stored one of the same customer and number. */
    fun saveCatalog(catalog: Catalog) {
        writableDatabase.insertWithOnConflict(CATALOGS, null, catalog.toValues(), SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * Only the auto_delete_prevention column changes; when no stored row matches, nothing happens.
     */
    fun updateCatalogPreventAutoDeleteState(catalog: Catalog) {
        writableDatabase.update(
            CATALOGS, ContentValues().apply { put("auto_delete_prevention", catalog.autoDeletePrevention) },
            "customer = ? AND catalog = ?", catalog.key()
        )
    }

    /** Removes [catalog] with its articles and their bookmarks. */
    fun deleteCatalog(catalog: Catalog) {
        writableDatabase.delete(ARTICLES, "customer = ? AND catalog = ?", catalog.key())
        writableDatabase.delete(CATALOGS, "customer = ? AND catalog = ?", catalog.key())
    }

    /** Stores the articles of [catalog]; the bookmarks of articles stored before are kept. */
    fun saveArticles(catalog: Catalog, articles: List<Article>) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            // The flags are read before the delete below wipes them: with A bookmarked and a new
            // list of A and B, A is stored bookmarked and B not, and a bookmarked ref id missing
            // from the new list is gone.
            val bookmarked = getBookmarks(catalog).map { it.refID }.toSet()
            // Clearing every row of the catalog first means an article missing from the list is
            // dropped, not kept.
            db.delete(ARTICLES, "customer = ? AND catalog = ?", catalog.key())
            for (article in articles) {
                // A plain insert on the (customer, catalog, refid) key: if the list holds a ref id
                // twice, the second insert fails and returns -1, so the first copy stays.
                db.insert(ARTICLES, null, ContentValues().apply {
                    put("customer", catalog.customer)
                    put("catalog", catalog.catalog)
                    put("refid", article.refID)
                    put("page", article.page)
                    put("category_number", article.categoryNumber)
                    put("category_name", article.categoryName)
                    put("bookmarked", article.refID in bookmarked)
                    // The article and everything it holds must be Serializable; otherwise
                    // writeObject throws and the earlier articles stay.
                    put("data", serialize(article))
                })
            }
            // Only this mark makes endTransaction commit; any exception above skips it and rolls
            // back the delete and inserts.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** The articles of [catalog] in page order, or only those with the ref ids [refIDs]. */
    fun getArticles(catalog: Catalog, refIDs: List<String>?): MutableList<Article> =
        queryArticles("customer = ? AND catalog = ?", catalog.key())
            .filter { refIDs == null || it.refID in refIDs }.toMutableList()

    fun getBookmarks(catalog: Catalog): MutableList<Article> =
        queryArticles("customer = ? AND catalog = ? AND bookmarked = 1", catalog.key())

    /** The bookmarked articles of all issues. */
    fun getAllBookmarks(): MutableList<Article> = queryArticles("bookmarked = 1", null)

    /**
     * Uses the article's own customer and catalog number, so an article never stored through
     * saveArticles reads as not bookmarked.
     */
    fun isBookmarked(article: Article): Boolean = readableDatabase.query(
        ARTICLES, arrayOf("refid"), "customer = ? AND catalog = ? AND refid = ? AND bookmarked = 1",
        arrayOf(article.customer, article.catalogNumber.toString(), article.refID), null, null, null
    ).use { it.count > 0 }

    /**
     * Changes a stored row only; for an article not stored, the flag is kept nowhere.
     */
    fun setBookmark(article: Article, bookmarked: Boolean) {
        writableDatabase.update(
            ARTICLES, ContentValues().apply { put("bookmarked", bookmarked) },
            "customer = ? AND catalog = ? AND refid = ?",
            arrayOf(article.customer, article.catalogNumber.toString(), article.refID)
        )
    }

    /**
     * Ordering by rowid with limit 1 picks the first article inserted for that page, the first of
     * that page in the list given to saveArticles. Returns null when the page has no article, and
     * a null name becomes an empty string.
     */
    fun getCategoryByPage(catalog: Catalog, page: Int): Category? = readableDatabase.query(
        ARTICLES, arrayOf("category_number", "category_name"), "customer = ? AND catalog = ? AND page = ?",
        catalog.key() + page.toString(), null, null, "rowid", "1"
    ).use { if (it.moveToFirst()) Category(it.getInt(0), it.getString(1).orEmpty()) else null }

    /**
     * Rows come sorted by page, then by insertion order; each blob is decoded and cast to Article,
     * which throws if it holds anything else.
     */
    private fun queryArticles(selection: String, args: Array<String>?): MutableList<Article> =
        readableDatabase.query(ARTICLES, arrayOf("data"), selection, args, null, null, "page, rowid").use { cursor ->
            val articles = mutableListOf<Article>()
            while (cursor.moveToNext()) articles.add(deserialize(cursor.getBlob(0)) as Article)
            articles
        }

    private fun Catalog.key() = arrayOf(customer, catalog.toString())

    private fun Catalog.toValues() = ContentValues().apply {
        put("customer", customer)
        put("catalog", catalog)
        put("folder_id", folderId)
        put("published", published)
        put("title", title)
        put("pages", pages)
        put("spread_version", spreadVersion)
        put("undownloaded", undownloaded)
        put("partialcontent", partialContent.name)
        put("auto_delete_prevention", autoDeletePrevention)
    }

    /**
     * Null text columns become empty strings.
     */
    private fun Cursor.toCatalog() = Catalog(
        customer = getString(getColumnIndexOrThrow("customer")),
        catalog = getInt(getColumnIndexOrThrow("catalog")),
        folderId = getLong(getColumnIndexOrThrow("folder_id")),
        published = getString(getColumnIndexOrThrow("published")).orEmpty(),
        title = getString(getColumnIndexOrThrow("title")).orEmpty(),
        pages = getInt(getColumnIndexOrThrow("pages")),
        spreadVersion = getInt(getColumnIndexOrThrow("spread_version")),
        undownloaded = getString(getColumnIndexOrThrow("undownloaded")).orEmpty(),
        partialContent = Catalog.PartialContent.valueOf(getString(getColumnIndexOrThrow("partialcontent"))),
        autoDeletePrevention = getInt(getColumnIndexOrThrow("auto_delete_prevention")) == 1,
    )

    /**
     * use closes the ObjectOutputStream before toByteArray runs, and closing flushes its buffered
     * bytes into the array.
     */
    private fun serialize(value: Any): ByteArray =
        ByteArrayOutputStream().also { bytes -> ObjectOutputStream(bytes).use { it.writeObject(value) } }.toByteArray()

    private fun deserialize(bytes: ByteArray): Any = ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() }

    companion object {
        private const val DATABASE_NAME = "velrotor_reader.db"
        /**
         * Raising this runs onUpgrade, which wipes both tables.
         */
        private const val DATABASE_VERSION = 1
        private const val CATALOGS = "catalogs"
        private const val ARTICLES = "articles"

        /**
         * Read and written only inside the synchronized getDatabaseHelper.
         */
        private var instance: DatabaseHelper? = null

        @JvmStatic
        @Synchronized
        fun getDatabaseHelper(): DatabaseHelper {
            val context = ContextHolder.instance.context
            // The held helper is reused while ContextHolder returns an equal context; otherwise a
            // new one is built and held in its place.
            return instance?.takeIf { it.context == context } ?: DatabaseHelper(context).also { instance = it }
        }
    }
}
