package com.renrenor.featurekeyboard.presentation.fragment

import com.renrenor.featurekeyboard.R

/**
 * A key's category. position is stored as KeyDto.typeId and is a filter chip's id.
 */
enum class KeysCategories(
    val position: Int,
    val nameId: Int,
    val iconId: Int,
    val buttonTextId: Int,
    val buttonTextIdForEdit: Int,
) {
    ALL(0, R.string.category_all, R.drawable.ic_category_all, R.string.category_all_button, R.string.category_all_button_edit),
    CUSTOM(1, R.string.category_custom, R.drawable.ic_category_custom, R.string.category_custom_button, R.string.category_custom_button_edit),
    DATE(2, R.string.category_date, R.drawable.ic_category_date, R.string.category_date_button, R.string.category_date_button_edit),
    HASHTAGS(3, R.string.category_hashtags, R.drawable.ic_category_hashtags, R.string.category_hashtags_button, R.string.category_hashtags_button_edit),
    LINKS(4, R.string.category_links, R.drawable.ic_category_links, R.string.category_links_button, R.string.category_links_button_edit),
    CONTACTS(5, R.string.category_contacts, R.drawable.ic_category_contacts, R.string.category_contacts_button, R.string.category_contacts_button_edit),
    FOLDER(6, R.string.category_folder, R.drawable.ic_category_folder, R.string.category_folder_button, R.string.category_folder_button_edit);

    companion object {
        /** The filter chips: ALL, then the others. */
        val FILTERS: List<KeysCategories> = values().toList()

        /** What can be created: all but ALL. */
        val TYPES: List<KeysCategories> = values().filter { it != ALL }

        /** The category stored under [position], or null when there is none. */
        fun getType(position: Int?): KeysCategories? = values().firstOrNull { it.position == position }

        /** The category of the filter chip with this [id]; ALL when unknown. */
        fun getFilter(id: Int): KeysCategories = getType(id) ?: ALL
    }
}
