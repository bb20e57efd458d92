/*
 * Shows a list of expandable question groups loaded through QuestionListControl for a type passed
 * in the intent, and picks the title by that type. initData builds the control and the adapter
 * before it requests data, so requestQuestionData finds both set, and the loaded list is handed to
 * the adapter through freshData.
 */
package com.tellazo.alpha.stage.activity

import com.tellazo.alpha.R
import com.tellazo.alpha.base.BaseActivity
import com.tellazo.alpha.contor.stage.QuestionListControl
import com.tellazo.alpha.databinding.ActivityQuestionBinding
import com.tellazo.alpha.rxjava.EmRxJava
import com.tellazo.alpha.stage.adapter.ExpandableQuestionAdapter
import com.tellazo.alpha.stage.ext.setOnClickListenerEx

class QuestionActivity : BaseActivity<ActivityQuestionBinding>() {

    private var control: QuestionListControl? = null
    private var adapter: ExpandableQuestionAdapter? = null

    /**
     * Stays at 1 and is sent with every request.
     */
    private var page = 1
    private var type = "1"

    override fun onClick() {
        binding.questionList.setOnGroupExpandListener {
            for (i in 0 until binding.questionList.expandableListAdapter.groupCount) {
            }
        }
        binding.ivClose.setOnClickListenerEx { finish() }
    }

    override fun initData() {
        control = QuestionListControl()

        // Keeps an adapter that already exists and makes a new one only when none is set.
        adapter = adapter ?: ExpandableQuestionAdapter(this, mutableListOf())
        binding.questionList.setAdapter(adapter)

        // A missing extra gives an empty type. That takes the else branch below and is sent to the
        // request unchanged.
        type = intent.getStringExtra("type") ?: ""
        requestQuestionData()
        if (type == "2") {
            binding.tvTitle.text = "练字十五问"
        } else {
            binding.tvTitle.text = "常见问题"
        }

    }

    private fun requestQuestionData() {
        // Nothing is requested while control is null, and a response whose data is null leaves the
        // adapter's contents as they were.
        control?.getQuestionList(page, type)?.doOnNext {
            it.data?.let { list ->
                adapter?.freshData(list)
            }
        }?.subscribe(EmRxJava())
    }

    override fun getLayoutId(): Int = R.layout.activity_question
}
