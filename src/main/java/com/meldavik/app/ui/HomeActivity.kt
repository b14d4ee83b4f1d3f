/*
 * Shows a list of characters from the repository and links to the profile, character creation and
 * character detail screens. onCreate sets up the RecyclerView adapter, swipe-to-refresh and
 * buttons, then calls loadCharacters. loadCharacters fetches the list in lifecycleScope and either
 * fills the list or shows the error in a toast. The creation screen is opened through a result
 * launcher, so the list reloads only when that screen returns RESULT_OK. onResume rereads the
 * cached user, so a nickname changed on another screen appears when the user comes back.
 */
package com.meldavik.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldavik.app.R
import com.meldavik.app.data.AppRepository
import com.meldavik.app.data.AppResult
import com.meldavik.app.data.local.SessionManager
import com.meldavik.app.data.model.Character
import com.meldavik.app.databinding.ActivityHomeBinding
import com.meldavik.app.ui.adapter.CharacterAdapter
import kotlinx.coroutines.launch

class HomeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityHomeBinding
    private lateinit var repository: AppRepository
    private lateinit var adapter: CharacterAdapter

    /**
     * The launcher is registered as a field initializer because result launchers must be
     * registered before the activity is started. A cancelled creation leaves the current list
     * untouched.
     */
    private val createCharacterLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                loadCharacters()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        repository = AppRepository(SessionManager(this))

        // Tapping a row passes that row's Character to openCharacterDetail.
        adapter = CharacterAdapter(::openCharacterDetail)
        binding.rvCharacters.layoutManager = LinearLayoutManager(this)
        binding.rvCharacters.adapter = adapter

        binding.swipeRefresh.setOnRefreshListener { loadCharacters() }
        binding.btnProfile.setOnClickListener { startActivity(Intent(this, ProfileActivity::class.java)) }
        binding.btnCreateCharacter.setOnClickListener {
            createCharacterLauncher.launch(Intent(this, CreateCharacterActivity::class.java))
        }
        loadCharacters()
    }

    override fun onResume() {
        super.onResume()
        // If the cached user is null, or its nickname is null or blank, the header shows the
        // default subtitle string.
        val nickname = repository.getCachedUser()?.nickname?.takeIf { it.isNotBlank() }
        binding.tvHeaderSubtitle.text = nickname ?: getString(R.string.home_subtitle)
    }

    private fun loadCharacters() {
        // The spinner is turned on for every load, including the first load from onCreate and
        // reloads after creation, not only for swipe gestures.
        binding.swipeRefresh.isRefreshing = true
        lifecycleScope.launch {
            when (val result = repository.getCharacters()) {
                is AppResult.Success -> showCharacters(result.data)
                is AppResult.Error -> toast(result.message)
            }
            // This line runs after both branches, so the refresh indicator is cleared after an
            // error as well as after a success.
            binding.swipeRefresh.isRefreshing = false
        }
    }

    private fun showCharacters(characters: List<Character>) {
        adapter.submitList(characters)
        // With an empty list, the meta text switches to the empty message and tvEmpty is shown.
        // Otherwise tvEmpty is hidden.
        binding.tvSectionMeta.text =
            if (characters.isEmpty()) getString(R.string.empty_characters) else getString(R.string.label_home_section_meta)
        binding.tvEmpty.visibility = if (characters.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun openCharacterDetail(character: Character) {
        startActivity(
            Intent(this, CharacterDetailActivity::class.java)
                .putExtra(CharacterDetailActivity.EXTRA_CHARACTER, character)
        )
    }

    private fun toast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
