/*
 * Shows a dialog that loads writing dates page by page from WriteDateControl into a RecyclerView,
 * lets the adapter report a start and end selection, and passes that pair to confirmBack on
 * confirm. Loading starts when testRank is assigned, and again on pull-to-refresh or load-more.
 * All three paths share the page counter, and page 1 means the list is replaced. Each date string
 * is split into display pieces, then prepended in reverse order. Scrolling updates the year header
 * from the first visible item.
 */
package com.tellazo.alpha.stage.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellazo.alpha.R
import com.tellazo.alpha.contor.stage.WriteDateControl
import com.tellazo.alpha.databinding.LayoutSectionChoiceDialogBinding
import com.tellazo.alpha.rxjava.EmRxJava
import com.tellazo.alpha.stage.adapter.DateChoiceAdapter
import com.tellazo.alpha.stage.ext.vertical
import com.tellazo.alpha.stage.model.WriteDateModel
import com.tellazo.alpha.utils.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class SectionChoiceDialog(var mContext: Context) :
    Dialog(mContext, R.style.Base_ThemeOverlay_AppCompat_Dialog) {

    private lateinit var binding: LayoutSectionChoiceDialogBinding

    /**
     * Called only when both a start and an end have been picked, right before the dialog closes.
     */
    var confirmBack: ((start: String, end: String) -> Unit)? = null
    private var adapter: DateChoiceAdapter? = null
    private var dateRv: RecyclerView? = null
    private var control: WriteDateControl? = null
    private var smartRefresh: SmartRefreshLayout? = null
    /**
     * Shared by the refresh, load-more and request paths. When it is 1, requestData clears the
     * list before adding.
     */
    private var page = 1
    /**
     * Both stay empty until the adapter's item click fills them, and the confirm button checks
     * them.
     */
    private var startTime = ""
    private var endTime = ""
    /**
     * Backing list handed to the adapter. Each new page is inserted at index 0.
     */
    var data = mutableListOf<WriteDateModel>()
    /**
     * Every assignment triggers a request, even with the same value. Null is sent as "1".
     */
    var testRank: String? = "1"
        set(value) {
            field = value
            requestData()
        }

    init {
        // The content view must be set before bindView and bindAction, since their findViewById
        // calls need it.
        binding = LayoutSectionChoiceDialogBinding.inflate(layoutInflater).also { setContentView(it.root) }
        bindView()
        bindAction()
    }

    private fun bindView() {
        dateRv = findViewById(R.id.dateRv)
        // Keeps an adapter that already exists rather than replacing it.
        adapter = adapter ?: DateChoiceAdapter()
        dateRv?.vertical(6)
        dateRv?.adapter = adapter
        window?.setBackgroundDrawableResource(R.drawable.shape_white_radio_22)
        control = WriteDateControl()
    }

    private fun bindAction() {
        findViewById<ImageView>(R.id.close)!!.setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.cancel)!!.setOnClickListener {
            dismiss()
        }

        // Only records the selection. Confirming is left to the confirm button.
        adapter?.itemClickBack = { startTime, endTime ->
            this.startTime = startTime
            this.endTime = endTime
        }

        findViewById<TextView>(R.id.confirm)!!.setOnClickListener {
            if (endTime.isNotEmpty() && startTime.isNotEmpty()) {
                confirmBack?.invoke(startTime, endTime)
                dismiss()
            } else {
                ToastUtils.toastMessage("请选择2至12个时间区间")
            }
        }

        smartRefresh = findViewById(R.id.smartRefresh)
        smartRefresh?.setOnLoadMoreListener {
            // If the adapter has nothing loaded yet, page falls back to 1, so the request reloads
            // and clears instead of skipping ahead.
            page++
            if (adapter?.data.isNullOrEmpty()) {
                page = 1
            }
            requestData()
        }

        smartRefresh?.setOnRefreshListener {
            page = 1
            requestData()
        }

        dateRv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast assumes the RecyclerView's layout manager is a LinearLayoutManager.
                val at =
                    (dateRv?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // Takes the first four characters of the visible item's year. If there is no item
                // or no year, it uses the fixed "2022" label.
                binding.year?.text =
                    (data.getOrNull(at)?.year?.substring(0, 4) ?: "2022") + "年"
            }
        })
    }

    private fun requestData() {
        control?.getWriteDateList(page, testRank ?: "1")
            ?.doOnNext {
                if (page == 1) {
                    data.clear()
                }
                // Both indicators are stopped whichever gesture started the request.
                smartRefresh?.finishRefresh()
                smartRefresh?.finishLoadMore()

                val second = mutableListOf<WriteDateModel>()
                // On an empty page the adapter is still refreshed with the current list, then
                // processing stops.
                if (it.data.isNullOrEmpty()) {
                    adapter?.update(data)
                    return@doOnNext
                }
                (0 until (it.data?.size ?: 0)).forEach { at ->
                    val d = it.data.getOrNull(at)
                    // Example: "2022-05-01 08:00" splits into "2022-" (first five chars), "05-01"
                    // (the rest) and time "08:00".
                    val first = d?.split(" ")?.getOrNull(0)?.substring(0, 5)
                    val second1 = d?.split(" ")?.getOrNull(0)?.substring(5)
                    val time = d?.split(" ")?.getOrNull(1)
                    second.add(WriteDateModel(null, first, second1, time))
                }
                // Reversing and then prepending puts each page ahead of earlier ones in reverse
                // server order. For example, page [A,B] over data [C] gives [B,A,C].
                second.reverse()
                data.addAll(0, second)
                adapter?.update(data)

                // On the first page the header comes from the raw first string rather than from
                // the list.
                if (page == 1) {
                    binding.year?.text = (it.data?.getOrNull(0)?.substring(0, 4) ?: "2022") + "年"
                }
            }?.subscribe(EmRxJava())
    }
}
