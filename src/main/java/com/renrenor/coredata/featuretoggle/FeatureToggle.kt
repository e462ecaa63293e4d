/*
 * Base feature toggle type; it declares no members to query.
 */
package com.renrenor.coredata.featuretoggle

interface FeatureToggle
