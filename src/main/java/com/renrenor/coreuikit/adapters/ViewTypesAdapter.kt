/*
 * Renders ViewType rows with one plain holder class, leaving all binding to each row's layout
 * root.
 */
package com.renrenor.coreuikit.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrenor.coreuikit.base.Populatable
import com.renrenor.coreuikit.base.ViewType

/**
 * Shows [ViewType]s: each item's layoutId is its view type, and the inflated root, when it is
 * [Populatable], gets the item.
 */
class ViewTypesAdapter(
    private var items: List<ViewType> = emptyList()
) : RecyclerView.Adapter<ViewTypesAdapter.ViewHolder>() {

    fun update(list: List<ViewType>) {
        items = list
        // Every row is rebound and no item-level change is reported, so rows do not animate.
        notifyDataSetChanged()
    }

    /**
     * For example, an ActionItem gives R.layout.view_action_item, which onCreateViewHolder then
     * inflates as that row.
     */
    override fun getItemViewType(position: Int) = items[position].layoutId

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    /**
     * A root that is not Populatable is shown as inflated, with no data bound.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as? Populatable<ViewType>)?.populate(items[position])
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
