/*
 * Drives opening the newest issue end to end under Robolectric. setUp starts the app, signs in and
 * takes the first provisional item of one title; each test then opens it through the same
 * openCatalogHelper call the kiosk makes. open() runs that call on an IO coroutine and pumps the
 * main looper until the coroutine ends or a dialog shows. A test can then follow the started
 * SpreadActivity and the stored catalog, or read the dialog's message. BackendServer.failUnder is
 * shared state, so tearDown clears it after every test.
 */
package com.velrotor.reader.base.network

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.BackendServer
import com.velrotor.reader.SpreadActivity
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.tracking.PublicationTrackingSource
import com.velrotor.reader.base.utils.storage.Storage
import de.soltadex.zgo.application.AppRobot
import dk.velrotor.news_modules.UniverseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class DownloadTest {

    private lateinit var main: UniverseActivity
    private lateinit var newest: ProvisionalItem

    @Before
    fun setUp() {
        main = AppRobot.startApp()
        // Sign-in runs to completion before the kiosk is queried, so the issue list below is
        // fetched by a signed-in reader.
        runBlocking { main.authenticateManager.login("abo@oz.example", "ostsee2026") }
        // first() throws NoSuchElementException when the title lists no issues, which fails setUp
        // instead of each test separately.
        newest = runBlocking { main.kioskRepository.getProvisionalsCoroutine("oz-rostock") }.provisionalItems.first()
    }

    @After
    fun tearDown() {
        // Passing null turns off the failing path set by the failure test, so the next test's
        // requests reach a working backend.
        BackendServer.failUnder(null)
    }

    /** Opens [newest] as the kiosk does, until the app is done with it. */
    private fun open(): Job {
        // Clearing dialogs first makes getLatestDialog reflect only a dialog shown by this open,
        // not one left from an earlier open in the same test.
        ShadowDialog.reset()
        // The call is launched on IO rather than run blocking, because it may wait on a dialog
        // that only shows while this thread pumps the main looper.
        val job = CoroutineScope(Dispatchers.IO).launch {
            main.openCatalogHelper.openProvisionalOrDownload(PublicationTrackingSource.NewestIssue, newest, main.dialogHelper)
        }
        // Stops at whichever comes first: the job finishing on the success path, or a dialog
        // showing on the error path, where the job can still be waiting on that dialog.
        AppRobot.idleUntil { job.isCompleted || ShadowDialog.getLatestDialog()?.isShowing == true }
        return job
    }

    /**
     * Gives null when the latest dialog is not an AlertDialog or has no message view.
     */
    private fun dialogMessage(): String? = (ShadowDialog.getLatestDialog() as? AlertDialog)
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun issueDownloadsOpensInTheSpreadAndDeletes() {
        open()
        val spread = AppRobot.nextStarted(SpreadActivity::class.java)
        val opened = spread.getSerializableExtra("com.velrotor.reader.catalog") as Catalog
        assertEquals(newest.catalog, opened.catalog)

        val database = DatabaseHelper.getDatabaseHelper()
        // Page files keep arriving after the spread has opened, so the test polls until the stored
        // catalog reports every file present.
        AppRobot.idleUntil { database.getCatalog(newest.customer, newest.catalog)?.checkAllFilesExist() == true }
        val catalog = database.getCatalog(newest.customer, newest.catalog)!!
        assertEquals(newest.pages, catalog.pages)
        assertTrue(database.getArticles(catalog, null).isNotEmpty())
        val folder = Storage.getInstance().getFile(catalog.folderForCatalog)
        // Each page is expected as one file whose name starts with page_, so this count must equal
        // the issue's page count.
        assertEquals(newest.pages, folder.listFiles()!!.count { it.name.startsWith("page_") })

        assertTrue(DownloadManager().deleteDownload(catalog))
        assertFalse(folder.exists())
        assertNull(database.getCatalog(newest.customer, newest.catalog))
    }

    @Test
    fun failedDownloadAndMissingNetworkReachTheReaderAsMessages() {
        // Only requests under /content/ fail; sign-in already happened in setUp, so the issue list
        // still loads and just the download breaks.
        BackendServer.failUnder("/content/")
        val failed = open()
        assertEquals(main.getString(com.velrotor.reader.base.R.string.log_error_downloading_content), dialogMessage())
        // A failed download leaves no catalog row behind.
        assertNull(DatabaseHelper.getDatabaseHelper().getCatalog(newest.customer, newest.catalog))
        // Dismissing the error dialog lets the first open's coroutine finish before the second
        // open clears the dialogs.
        ShadowDialog.getLatestDialog().dismiss()
        AppRobot.idleUntil { failed.isCompleted }

        // A null transport leaves the active network without capabilities, which the app reports
        // as no network.
        AppRobot.network(null)
        open()
        assertEquals(main.getString(com.velrotor.reader.base.R.string.no_network), dialogMessage())
    }
}
