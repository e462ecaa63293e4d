/*
 * Gives dependent components the app database and feature toggles, with read-only and editable
 * toggles offered through separate provision methods.
 */
package com.renrenor.diprovider

import com.renrenor.coredata.database.AppDatabase
import com.renrenor.coredata.featuretoggle.EditableFeatureToggle
import com.renrenor.coredata.featuretoggle.FeatureToggle

interface CoreDataProvider {
    fun provideAppDatabase(): AppDatabase

    fun provideFeatureToggle(): FeatureToggle
    fun provideEditableFeatureToggle(): EditableFeatureToggle
}
