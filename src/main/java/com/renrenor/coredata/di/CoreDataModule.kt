/*
 * Provides the data layer once per application scope: a Room database kept in the file wordpad.db,
 * and one feature-toggle object bound under both EditableFeatureToggle and FeatureToggle.
 */
package com.renrenor.coredata.di

import android.content.Context
import androidx.room.Room
import com.renrenor.coredata.database.AppDatabase
import com.renrenor.coredata.featuretoggle.EditableFeatureToggle
import com.renrenor.coredata.featuretoggle.FeatureToggle
import com.renrenor.coredata.featuretoggle.FeatureToggleImpl
import com.renrenor.coredata.featuretoggle.FeatureToggleStorage
import com.renrenor.di.ApplicationScope
import dagger.Module
import dagger.Provides

@Module
class CoreDataModule {

    @Provides
    @ApplicationScope
    fun provideAppDatabase(context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "wordpad.db").build()

    @Provides
    @ApplicationScope
    fun provideEditableFeatureToggle(featureToggleStorage: FeatureToggleStorage): EditableFeatureToggle =
        FeatureToggleImpl(featureToggleStorage)

    /**
     * Returns the same scoped instance as the editable binding, so code injecting either type
     * shares one object.
     */
    @Provides
    @ApplicationScope
    fun provideFeatureToggle(featureToggle: EditableFeatureToggle): FeatureToggle = featureToggle
}
