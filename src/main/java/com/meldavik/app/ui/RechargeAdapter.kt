/*
 * Shows a list of items of any type as rows with three text fields, turning each item into strings
 * through the caller's title, subtitle and meta lambdas. submitList copies the data into the
 * adapter's own list and redraws every row. Each new holder receives the same lambdas, and binding
 * hands it the item at that position.
 */
package com.meldavik.app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meldavik.app.databinding.ItemRechargeBinding

class RechargeAdapter<T>(
    private val title: (T) -> String,
    private val subtitle: (T) -> String,
    private val meta: (T) -> String,
    private val onClick: (T) -> Unit
) : RecyclerView.Adapter<RechargeAdapter.RechargeViewHolder<T>>() {

    private val items = mutableListOf<T>()

    fun submitList(data: List<T>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RechargeViewHolder<T> {
        val binding = ItemRechargeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RechargeViewHolder(binding, title, subtitle, meta, onClick)
    }

    override fun onBindViewHolder(holder: RechargeViewHolder<T>, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    class RechargeViewHolder<T>(
        private val binding: ItemRechargeBinding,
        private val title: (T) -> String,
        private val subtitle: (T) -> String,
        private val meta: (T) -> String,
        private val onClick: (T) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: T) {
            binding.tvTitle.text = title(item)
            binding.tvSubtitle.text = subtitle(item)
            binding.tvMeta.text = meta(item)
            // The listener is replaced on every bind, so a recycled row reports the item it now
            // shows rather than an earlier one.
            binding.root.setOnClickListener { onClick(item) }
        }
    }
}
