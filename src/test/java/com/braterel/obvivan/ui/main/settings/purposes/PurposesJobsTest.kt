/*
 * Saves a purpose on a fresh Room database, archives it through archivePurposeCoroutine with a
 * PurposesViewModel, and checks that the Business purposes read back drop from one to zero. The
 * same PurposeRepository fills three of the view model's constructor slots, so the test and the
 * view model read and write one database.
 */
package com.braterel.obvivan.ui.main.settings.purposes

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import app.analytics.AnalyticsCore
import app.data.PurposeRepository
import app.database.migrations.Migrations
import app.purposes.archivePurposeCoroutine
import com.braterel.obvivan.data.db.Database
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Purpose
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The purposes list's jobs over a real database. */
@RunWith(RobolectricTestRunner::class)
class PurposesJobsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var database: Database

    @Before
    fun open() {
        // A per-run file name keeps each test's rows apart. Main-thread queries are allowed
        // because the repository is called straight from the test thread.
        database = Room.databaseBuilder(context, Database::class.java, "purposes_${System.nanoTime()}.db")
            .addMigrations(Migrations.MIGRATION_1_2, Migrations.MIGRATION_2_3, Migrations.MIGRATION_3_4,
                Migrations.MIGRATION_4_5, Migrations.MIGRATION_5_6)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun close() = database.close()

    @Test
    fun anArchivedPurposeLeavesTheStoredPurposes() {
        val purposes = PurposeRepository(database)
        purposes.savePurpose(Purpose("Client visit", Classification.Business))
        val viewModel = PurposesViewModel(context, purposes, purposes, purposes, AnalyticsCore(context, emptyList(), "test"), SavedStateHandle())

        // This precondition of one stored purpose makes the later zero show that the archive
        // removed it.
        assertEquals(1, purposes.getPurposes(Classification.Business).size)
        // A new Purpose with the same name and classification is passed, not the saved instance,
        // and the archive still reaches the stored row.
        runBlocking { archivePurposeCoroutine(Purpose("Client visit", Classification.Business), viewModel) }

        // The stored purposes read back skip archived rows.
        assertEquals(0, purposes.getPurposes(Classification.Business).size)
    }
}
