/*
 * Hosts the main screen: a two-page pager kept in step with a bottom navigation bar, a toolbar
 * subtitle that follows the view model's connection state, and a menu for presence and logout.
 * onCreate sets the layout and action bar, wires the pager and the state observer, then starts
 * XMPPService. logout reverses this: it logs out in the view model, stops the service, opens the
 * login screen and finishes.
 */
package com.example.xmppclient.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.example.xmppclient.R
import com.example.xmppclient.databinding.ActivityMainBinding
import com.example.xmppclient.service.XMPPService
import com.example.xmppclient.ui.fragments.ContactsFragment
import com.example.xmppclient.ui.fragments.ConversationsFragment
import com.example.xmppclient.viewmodel.MainViewModel
import com.example.xmppclient.xmpp.XMPPConnectionManager.ConnectionState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {

    private lateinit var binding: ActivityMainBinding
    /**
     * Created lazily on first access and kept across configuration changes of this activity.
     */
    private val viewModel: MainViewModel by viewModels()

    private val TAG = "MainActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Makes the layout's toolbar the action bar whose subtitle observeViewModel sets.
        setSupportActionBar(binding.toolbar)

        setupViewPager()
        observeViewModel()

        // XMPPService checks the connection itself; when not connected it stops and returns
        // START_NOT_STICKY, so it is not restarted.
        startService(Intent(this, XMPPService::class.java))
        Log.d(TAG, "Main screen started")
    }

    private fun setupViewPager() {
        // Page 0 is conversations and page 1 is contacts; the navigation listener and page
        // callback below depend on this order.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2

            override fun createFragment(position: Int): Fragment =
                if (position == 0) ConversationsFragment() else ContactsFragment()
        }

        // Returning false for an unknown item leaves the current selection unchanged.
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_conversations -> binding.viewPager.currentItem = 0
                R.id.nav_contacts -> binding.viewPager.currentItem = 1
                else -> return@setOnItemSelectedListener false
            }
            true
        }

        // Keeps the navigation in step with swipes by menu index, so the menu items must stay in
        // the same order as the pages.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.bottomNavigation.menu.getItem(position).isChecked = true
            }
        })
    }

    private fun observeViewModel() {
        // Collects for the activity's lifetime and is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.connectionState.collect { state ->
                supportActionBar?.subtitle = getString(
                    when (state) {
                        // Only AUTHENTICATED shows online; a connection that is not yet
                        // authenticated still shows connecting.
                        ConnectionState.CONNECTING, ConnectionState.CONNECTED -> R.string.connecting
                        ConnectionState.AUTHENTICATED -> R.string.online
                        ConnectionState.DISCONNECTED -> R.string.offline
                        ConnectionState.ERROR -> R.string.connection_failed
                    }
                )
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_settings -> {
                showSettingsDialog()
                true
            }
            R.id.action_logout -> {
                logout()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun showSettingsDialog() {
        // statuses and labels are parallel arrays: tapping the second label gives which = 1 and
        // sends "away", so both must keep the same order.
        val statuses = arrayOf("online", "away", "busy")
        val labels = arrayOf(getString(R.string.online), getString(R.string.away), getString(R.string.busy))
        AlertDialog.Builder(this)
            .setTitle(R.string.settings)
            .setItems(labels) { _, which -> viewModel.setPresence(statuses[which]) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun logout() {
        viewModel.logout()
        stopService(Intent(this, XMPPService::class.java))
        startActivity(Intent(this, LoginActivity::class.java))
        // Removes this screen from the back stack, so Back on the login screen does not return
        // here.
        finish()
    }
}
