package com.renrenor.featurekeyboard.presentation.fragment

private const val KEY_DATA_KEY = "KEY_DATA_KEY"
private const val KEY_TYPE_KEY = "KEY_TYPE_KEY"

private const val DATE_FORMAT = "dd/MM/yyyy"

/**
 * Scale factor for the selected color; 1.3f draws it 30% larger.
 */
private const val SELECTED_COLOR_SCALE = 1.3f
