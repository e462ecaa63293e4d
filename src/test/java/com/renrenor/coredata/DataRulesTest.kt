/*
 * Robolectric tests of data rules that the screens depend on. They cover the key DAO's change
 * stream, KeyDtoMapper's nesting and type fallback, the KeysCategories lookups, ViewModelFactory's
 * refusal of an unbound class, and how ActionLiveData delivers values to observers.
 */
package com.renrenor.coredata

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.room.Room
import com.renrenor.coredata.database.AppDatabase
import com.renrenor.coredata.database.dto.KeyDto
import com.renrenor.coreuikit.viewmodels.ViewModelFactory
import com.renrenor.coreuikit.viewmodels.livedata.ActionLiveData
import com.renrenor.featurekeyboard.presentation.fragment.KeysCategories
import com.renrenor.featurekeyboard.presentation.mapper.KeyDtoMapper
import io.reactivex.Completable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class DataRulesTest {

    @Test
    fun subscribeOnChangesReEmitsAfterEveryWrite() {
        // An in-memory Room database, so each run starts with an empty key table that no other
        // test shares.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
        val dao = db.keyDao()
        val changes = dao.subscribeOnChanges().test()
        // Records how many lists have been seen, runs the write, waits for at least one more
        // emission and returns the newest list. A write that does not make the stream emit fails
        // the assertTrue.
        fun afterWrite(write: Completable): List<KeyDto> {
            val seen = changes.values().size
            write.blockingAwait(10, TimeUnit.SECONDS)
            changes.awaitCount(seen + 1)
            assertTrue("no emission after the write", changes.values().size > seen)
            return changes.values().last()
        }
        // The stream emits the empty table once on subscription, before any write happens.
        changes.awaitCount(1)
        assertEquals(emptyList<KeyDto>(), changes.values().last())

        // KeyDto arguments here are id, name, value, color, type id and parent id. The folder has
        // no parent.
        assertEquals(listOf(1L), afterWrite(dao.insert(KeyDto(1, "Folder", "", 1, KeysCategories.FOLDER.position, null))).map { it.id })
        assertEquals(listOf("a"), afterWrite(dao.insert(KeyDto(2, "a", "x", 2, 1, null))).filter { it.id == 2L }.map { it.name })
        // The four-argument update changes name, value and color of key 2 and keeps type 1 and no
        // parent.
        assertEquals(KeyDto(2, "b", "y", 3, 1, null), afterWrite(dao.update(2, "b", "y", 3)).first { it.id == 2L })
        // The two-argument update sets the parent, which moves key 2 into folder 1.
        assertEquals(1L, afterWrite(dao.update(2L, 1L)).first { it.id == 2L }.parentId)
        assertEquals(listOf(1L), afterWrite(dao.delete(2)).map { it.id })
        // dropTable still triggers an emission, and that emission is an empty list.
        assertEquals(emptyList<KeyDto>(), afterWrite(dao.dropTable()))
        changes.assertNoErrors()
        changes.dispose()
        db.close()
    }

    @Test
    fun keyDtoMapperNestsOneLevelAndFallsBackToCustom() {
        // Input: folder 1; key 2 inside it; key 3 whose parent 2 is itself nested; key 4 with the
        // unknown type 42; and key 5 whose parent 99 does not exist.
        val keys = KeyDtoMapper().map(
            listOf(
                KeyDto(1, "Folder", "", 1, KeysCategories.FOLDER.position, null),
                KeyDto(2, "In folder", "v2", 2, KeysCategories.LINKS.position, 1),
                KeyDto(3, "Too deep", "v3", 3, KeysCategories.DATE.position, 2),
                KeyDto(4, "Unknown type", "v4", 4, 42, null),
                KeyDto(5, "Orphan", "v5", 5, KeysCategories.DATE.position, 99)
            )
        )
        // Only keys 1 and 4 come back at the top level. Key 3, two levels down, and orphan 5 are
        // not among them, and folder 1 holds only key 2.
        assertEquals(listOf(1L, 4L), keys.map { it.id })
        assertEquals(KeysCategories.FOLDER, keys[0].type)
        assertEquals(listOf(2L), keys[0].innerKeys.map { it.id })
        assertEquals(KeysCategories.LINKS, keys[0].innerKeys[0].type)
        // Type 42 matches no category, so key 4 falls back to CUSTOM.
        assertEquals(KeysCategories.CUSTOM, keys[1].type)
        assertTrue(keys[1].innerKeys.isEmpty())

        assertNull(KeysCategories.getType(42))
        assertNull(KeysCategories.getType(null))
        assertEquals(KeysCategories.values().toList(), KeysCategories.FILTERS)
        assertEquals(KeysCategories.values().toList() - KeysCategories.ALL, KeysCategories.TYPES)
    }

    @Test(expected = IllegalArgumentException::class)
    fun viewModelFactoryRefusesAClassItLacks() {
        // Local ViewModel classes: Bound has a provider in the factory's map and Missing has none.
        class Bound : ViewModel()
        class Missing : ViewModel()
        val factory = ViewModelFactory(mapOf(Bound::class.java to Provider<ViewModel> { Bound() }))
        assertEquals(Bound::class.java, factory.create(Bound::class.java).javaClass)
        // Expected to throw IllegalArgumentException, which the @Test annotation checks. The
        // assertion on Bound above must pass first.
        factory.create(Missing::class.java)
    }

    @Test
    fun actionLiveDataDeliversEachValueOnce() {
        // A minimal lifecycle owner moved to RESUMED so its observers are active and receive
        // values as they are set.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        val action = ActionLiveData<String>()
        val first = mutableListOf<String>()
        val second = mutableListOf<String>()

        action.observe(owner) { first += it }
        action.value = "open"
        // The second observer joins after "open" was delivered. The test expects it to get neither
        // that value nor "again", while the first observer gets both.
        action.observe(owner) { second += it }
        action.value = "again"

        assertEquals(listOf("open", "again"), first)
        assertEquals(emptyList<String>(), second)
    }
}
