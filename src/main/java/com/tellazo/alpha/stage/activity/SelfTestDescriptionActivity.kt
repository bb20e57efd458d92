/*
 * Builds a ViewPager with one or two self-test description pages and a page indicator below it.
 * The first page is added only when the user enters the test for the first time at rank 1. In that
 * case a delayed post moves to page 2 after 5 seconds. The second page's callback sends the intent
 * extras on to StageTestDetailsActivity. Selecting a page updates currentPos and the indicator
 * models. The is_show_stage flag, set to true on first entry, is set back to false in onDestroy.
 */
package com.tellazo.alpha.stage.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.tellazo.alpha.R
import com.tellazo.alpha.base.BaseActivity
import com.tellazo.alpha.cache.MMKVManager
import com.tellazo.alpha.contor.couse.WritingController
import com.tellazo.alpha.databinding.ActivitySelfTestDescriptionBinding
import com.tellazo.alpha.rxjava.EmRxJava
import com.tellazo.alpha.stage.adapter.VpPagerAdapter
import com.tellazo.alpha.stage.ext.gone
import com.tellazo.alpha.stage.ext.visible
import com.tellazo.alpha.stage.fragment.SelfTestDescription1Fragment
import com.tellazo.alpha.stage.fragment.SelfTestDescription2Fragment
import com.tellazo.alpha.stage.view.BottomTipView.BottomTipModel
import com.tencent.mmkv.MMKV

class SelfTestDescriptionActivity : BaseActivity<ActivitySelfTestDescriptionBinding>() {

    /**
     * Index of the selected page, 0 or 1, written by onPageSelected.
     */
    private var currentPos = 0 //当前显示的位置 1/2
    /**
     * Holds one indicator model per page and is kept in the same order as fragmentList.
     */
    private var bottomTipModel: MutableList<BottomTipModel>? = mutableListOf()

    private var fragmentList: MutableList<Fragment> = mutableListOf()

    override fun initData() {
        val testRank = this.intent.getIntExtra("testRank", 1)
        val user = MMKVManager.getUser()
        val showStage = MMKV.defaultMMKV()?.decodeBool("is_show_stage", false) ?: false
        //是否是第一次进入测试
        if (user.is_first_enter_test == 1 && testRank == 1) {
            val fragment = SelfTestDescription1Fragment()
            fragment.setImgStr(this.intent.getStringExtra("url"))
            fragmentList.add(fragment)

            binding.bottomTip.visible()
            MMKV.defaultMMKV()?.encode("is_show_stage", true)
            // Fires 5000 ms later and switches to the second page unless the user is already
            // there. Index 1 exists here because both pages are added on this path.
            binding.bottomTip.postDelayed({
                if (currentPos != 1) {
                    binding.vpView.currentItem = 1
                }
            }, 5000)
        } else {
            binding.bottomTip.gone()
        }

        val fragment2 = SelfTestDescription2Fragment()
        // May be null. It is passed on as is, so setWords then receives a null size.
        val strings: ArrayList<String>? = this.intent.getStringArrayListExtra("list")
        fragment2.setCallBack {
            val bundle = Bundle()
            bundle.putInt("logId", this.intent.getIntExtra("logId", 0))
            bundle.putString("url", this.intent.getStringExtra("url") ?: "")
            bundle.putString("name", this.intent.getStringExtra("name") ?: "")
            bundle.putStringArrayList("list", strings)
            bundle.putInt("testRank", this.intent.getIntExtra("testRank", 1))
            bundle.putInt("status", this.intent.getIntExtra("status", 0))
            bundle.putBoolean("isPass", this.intent.getBooleanExtra("isPass", false))
            toActivity(StageTestDetailsActivity::class.java, bundle, -1)
        }
        fragment2.setImgStr(this.intent.getStringExtra("url") ?: "")
        fragment2.setName(this.intent.getStringExtra("name"))
        fragment2.setWords(strings?.size)
        fragmentList.add(fragment2)

        bottomTipModel?.clear()
        // With two pages the models start as [true, false]. With one page they are just [true].
        for (i in fragmentList.indices) {
            bottomTipModel?.add(BottomTipModel(i == 0))
        }
        binding.bottomTip.setData(bottomTipModel)
        binding.vpView.adapter = VpPagerAdapter(supportFragmentManager, fragmentList)

        writingController = WritingController()
        // The response is ignored, and the call is composed with bindToLife from the base class.
        writingController!!.updateUserFirstTestStatus().doOnNext {
        }.compose(bindToLife())
                .subscribe(EmRxJava())

    }

    var writingController: WritingController? = null

    override fun onClick() {
        binding.closeView.setOnClickListener { finish() }
        binding.ivClose.setOnClickListener { finish() }
        binding.vpView.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Selecting position 1 of two pages turns the models into [false, true], and the
            // indicator is then redrawn.
            override fun onPageSelected(position: Int) {
                this@SelfTestDescriptionActivity.currentPos = position
                //只有当前位置为选中，其余置为false
                bottomTipModel?.forEachIndexed { index, bottomTipModel -> bottomTipModel.isSelect = index == position }

                binding.bottomTip.setData(bottomTipModel)
            }

        })
    }

    override fun getLayoutId(): Int = R.layout.activity_self_test_description

    override fun onDestroy() {
        super.onDestroy()
        // Clears the flag that the first-entry branch set, once the activity is destroyed.
        MMKV.defaultMMKV()?.encode("is_show_stage", false)
    }
}
