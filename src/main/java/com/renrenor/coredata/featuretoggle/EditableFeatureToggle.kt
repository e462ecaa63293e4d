/*
 * A FeatureToggle that the updater injects; it declares nothing itself.
 */
package com.renrenor.coredata.featuretoggle

interface EditableFeatureToggle : FeatureToggle
