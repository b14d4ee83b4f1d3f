/*
 * Builds a recharge screen with three lists: member plans, coin products and past orders. One
 * generic RechargeAdapter drives all three, each set up with its own lambdas for title, subtitle,
 * meta text and click. onCreate wires the adapters to their RecyclerViews and then calls loadAll,
 * which fetches the three lists in order inside lifecycleScope. Tapping a plan or product goes
 * through createAndPayOrder, which creates an order, pays it by id and then reloads everything.
 * Any failed step shows its message as a short toast.
 */
package com.meldavik.app.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldavik.app.R
import com.meldavik.app.data.AppRepository
import com.meldavik.app.data.AppResult
import com.meldavik.app.data.local.SessionManager
import com.meldavik.app.data.model.CoinProduct
import com.meldavik.app.data.model.MemberPlan
import com.meldavik.app.data.model.Order
import com.meldavik.app.databinding.ActivityRechargeBinding
import kotlinx.coroutines.launch

class RechargeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRechargeBinding
    private lateinit var repository: AppRepository
    private lateinit var memberAdapter: RechargeAdapter<MemberPlan>
    private lateinit var coinAdapter: RechargeAdapter<CoinProduct>
    private lateinit var orderAdapter: RechargeAdapter<Order>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRechargeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        repository = AppRepository(SessionManager(this))

        binding.toolbar.setNavigationOnClickListener { finish() }

        // The subtitle merges the formatted price, plan days and dailyFreeLimit into one string,
        // and a tap orders the plan under the type "member".
        memberAdapter = RechargeAdapter(
            title = { it.name },
            subtitle = { plan ->
                getString(
                    R.string.recharge_plan_format,
                    getString(R.string.recharge_price_format, plan.price),
                    plan.days,
                    plan.dailyFreeLimit,
                )
            },
            meta = { getString(R.string.label_buy_member) },
            onClick = { createAndPayOrder("member", it.id) },
        )
        coinAdapter = RechargeAdapter(
            title = { it.name },
            subtitle = { product ->
                val bonus = if (product.bonusCoins > 0) "+${product.bonusCoins}" else "0"
                getString(R.string.recharge_coin_format, product.totalCoins.toString(), bonus)
            },
            meta = { getString(R.string.recharge_price_format, it.price) },
            onClick = { createAndPayOrder("coins", it.id) },
        )
        // Order rows are display-only, since their click does nothing. Only an exact "paid" status
        // shows the paid label, and every other status shows pending.
        orderAdapter = RechargeAdapter(
            title = { it.orderNo },
            subtitle = { getString(R.string.recharge_price_format, it.amount) },
            meta = { order ->
                if (order.status == "paid") {
                    getString(R.string.label_order_paid)
                } else {
                    getString(R.string.label_order_pending)
                }
            },
            onClick = {},
        )

        setupRecycler(binding.rvMemberPlans, memberAdapter)
        setupRecycler(binding.rvCoinProducts, coinAdapter)
        setupRecycler(binding.rvOrders, orderAdapter)

        // Each tap launches a new loadAll coroutine, so rapid taps can run overlapping loads.
        binding.btnRefresh.setOnClickListener { loadAll() }
        loadAll()
    }

    private fun setupRecycler(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    private fun loadAll() {
        binding.progressBar.visibility = View.VISIBLE
        // The three requests run one after another in a single coroutine. An error in one list
        // shows a toast but still lets the later lists load.
        lifecycleScope.launch {
            // Only plans and products set hasData, so orders alone never hide the empty view. For
            // example, 0 plans and 3 products hide it, but 0 plans, 0 products and 5 orders show
            // it.
            var hasData = false
            when (val plans = repository.getMemberPlans()) {
                is AppResult.Success -> {
                    memberAdapter.submitList(plans.data)
                    hasData = hasData || plans.data.isNotEmpty()
                }
                is AppResult.Error -> toast(plans.message)
            }
            when (val products = repository.getCoinProducts()) {
                is AppResult.Success -> {
                    coinAdapter.submitList(products.data)
                    hasData = hasData || products.data.isNotEmpty()
                }
                is AppResult.Error -> toast(products.message)
            }
            when (val orders = repository.getOrders()) {
                is AppResult.Success -> orderAdapter.submitList(orders.data)
                is AppResult.Error -> toast(orders.message)
            }
            binding.tvEmpty.visibility = if (hasData) View.GONE else View.VISIBLE
            // The progress bar stays visible until all three requests have returned.
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * The type string goes to createOrder unchanged. Payment uses the order id from the creation
     * response, so it runs only after creation succeeds.
     */
    private fun createAndPayOrder(type: String, productId: Int) {
        lifecycleScope.launch {
            when (val result = repository.createOrder(type, productId)) {
                is AppResult.Success -> {
                    val orderId = result.data.order.id
                    when (val payResult = repository.payOrder(orderId)) {
                        is AppResult.Success -> {
                            toast(getString(R.string.toast_recharge_success))
                            // Reloading fetches all three lists again so the order list and the
                            // other lists reflect the completed payment.
                            loadAll()
                        }
                        is AppResult.Error -> toast(payResult.message)
                    }
                }
                is AppResult.Error -> toast(result.message)
            }
        }
    }

    private fun toast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
