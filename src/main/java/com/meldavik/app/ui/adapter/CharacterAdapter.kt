/*
 * Shows the home screen's characters as rows. submitList copies the given list and redraws all
 * rows, onBindViewHolder passes each position's character to its holder, and the holder fills the
 * name, role badge, intro and tags and wires the row's tap to the callback given at construction.
 */
package com.meldavik.app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meldavik.app.R
import com.meldavik.app.data.model.Character
import com.meldavik.app.databinding.ItemCharacterBinding
import com.meldavik.app.ui.CharacterUi

/**
 * Character rows on the home screen; tapping a row hands its character to the callback.
 */
class CharacterAdapter(
    private val onClick: (Character) -> Unit
) : RecyclerView.Adapter<CharacterAdapter.CharacterViewHolder>() {

    /**
     * Owned by the adapter. Filled only by copying, so later changes to a list passed to
     * submitList do not reach the rows.
     */
    private val items = mutableListOf<Character>()

    fun submitList(data: List<Character>) {
        items.clear()
        // clear then addAll copies the elements, so passing in this adapter's own earlier list
        // still leaves an accurate copy.
        items.addAll(data)
        // Redraws every row with no diff, which stays correct for any change, including an empty
        // list.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CharacterViewHolder {
        val binding = ItemCharacterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Every holder gets the same callback; which character it reports is set in bind.
        return CharacterViewHolder(binding, onClick)
    }

    override fun onBindViewHolder(holder: CharacterViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    class CharacterViewHolder(
        private val binding: ItemCharacterBinding,
        private val onClick: (Character) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Sets every field on each call, because holders are reused and a recycled row would
         * otherwise keep the previous character's badge text or background.
         */
        fun bind(character: Character) {
            val context = binding.root.context
            binding.tvName.text = character.name
            // Each of the three role types sets both the label and its matching background
            // drawable, so the badge text and colour always change together.
            when (CharacterUi.resolveRoleType(character)) {
                CharacterUi.RoleType.FEMALE -> {
                    binding.tvRoleBadge.text = context.getString(R.string.label_role_female)
                    binding.tvRoleBadge.setBackgroundResource(R.drawable.bg_badge_female)
                }
                CharacterUi.RoleType.MALE -> {
                    binding.tvRoleBadge.text = context.getString(R.string.label_role_male)
                    binding.tvRoleBadge.setBackgroundResource(R.drawable.bg_badge_male)
                }
                CharacterUi.RoleType.NEUTRAL -> {
                    binding.tvRoleBadge.text = context.getString(R.string.label_role_neutral)
                    binding.tvRoleBadge.setBackgroundResource(R.drawable.bg_badge_neutral)
                }
            }
            binding.tvIntro.text = CharacterUi.displayIntro(character.intro)
            binding.tvTags.text = CharacterUi.formatTags(character.tags)
            // The listener is replaced on each bind so it captures this character, not the one the
            // recycled row showed before.
            binding.root.setOnClickListener { onClick(character) }
        }
    }
}
