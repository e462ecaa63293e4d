package com.renrenor.coredata.database.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored key. id 0 means a new key (Room generates it on insert); typeId is a
 * KeysCategories.position; parentId is the folder the key sits in, null at the top level.
 */
@Entity(tableName = "keys")
data class KeyDto(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val value: String,
    val color: Int,
    val typeId: Int,
    val parentId: Long?
)
