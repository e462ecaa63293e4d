/*
 * Room database with one table of KeyDto rows, at version 1; keyDao gives its queries.
 */
package com.renrenor.coredata.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.renrenor.coredata.database.dto.KeyDto

@Database(entities = [KeyDto::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun keyDao(): KeyDao
}
