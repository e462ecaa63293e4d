package com.renrenor.coredata.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.renrenor.coredata.database.dto.KeyDto
import io.reactivex.Completable
import io.reactivex.Flowable

@Dao
interface KeyDao {

    @Query("SELECT * FROM keys")
    fun getAll(): Flowable<List<KeyDto>>

    /**
     * All keys; Room emits the table again after every write to it.
     */
    @Query("SELECT * FROM keys")
    fun subscribeOnChanges(): Flowable<List<KeyDto>>

    @Insert
    fun insert(key: KeyDto): Completable

    @Query("UPDATE keys SET name = :name, value = :value, color = :color WHERE id = :id")
    fun update(id: Long, name: String, value: String, color: Int): Completable

    /**
     * Moves the key into the folder.
     */
    @Query("UPDATE keys SET parentId = :folderId WHERE id = :keyId")
    fun update(keyId: Long, folderId: Long): Completable

    @Query("DELETE FROM keys WHERE id = :id")
    fun delete(id: Long): Completable

    /**
     * Deletes every key.
     */
    @Query("DELETE FROM keys")
    fun dropTable(): Completable
}
