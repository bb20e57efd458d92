/*
 * Shows a horizontally scrolling list of help videos loaded page by page, opens the player for a
 * tapped video, and can overlay a new-user tip that plays the first video. initData wires the
 * list, the scroll listener and the first request. requestData passes each page to checkData,
 * which replaces the list on the first page and appends on later ones. page, videoListData and tip
 * are shared by the loader and the click handlers. onActivityResult handles result code 100 by
 * offering a guided training dialog and storing a per-user flag in MMKV.
 */
package com.tellazo.alpha.stage.activity

import android.content.Intent
import android.os.Bundle
import com.tellazo.alpha.R
import com.tellazo.alpha.activity.VideoPlayActivity
import com.tellazo.alpha.base.BaseActivity
import com.tellazo.alpha.cache.MMKVManager
import com.tellazo.alpha.contor.login.ConsummateController
import com.tellazo.alpha.contor.stage.VideoHelpListControl
import com.tellazo.alpha.databinding.ActivityVideoHelpBinding
import com.tellazo.alpha.dialog.DialogInterface
import com.tellazo.alpha.lister.OnLoadMoreListenerHorizontal
import com.tellazo.alpha.rxjava.EmRxJava
import com.tellazo.alpha.stage.adapter.VideoListAdapter
import com.tellazo.alpha.stage.ext.gone
import com.tellazo.alpha.stage.ext.horizontal
import com.tellazo.alpha.stage.ext.visible
import com.tellazo.alpha.stage.model.VideoHelpDetailModel
import com.tellazo.alpha.utils.ImageLoad
import com.tellazo.alpha.utils.ToastUtils

class VideoHelpActivity : BaseActivity<ActivityVideoHelpBinding>() {

    private var videoListData:MutableList<VideoHelpDetailModel>? = mutableListOf()
    private var adapter:VideoListAdapter? = null
    var tip = 0
    private lateinit var onLoadMoreListenerHorizontal:OnLoadMoreListenerHorizontal
    private var control: VideoHelpListControl? = null
    private var page = 1
    private var consummateController: ConsummateController? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_video_help

    }

    override fun onClick() {

        binding?.ivClose?.setOnClickListener {
            finish()
        }

        // Only attached if adapter already exists at this point. The tapped position is used both
        // to read videoListData and as the player's start index, while urlList skips items without
        // a video_url.
        adapter?.itemClickBack = {
            var urlList = arrayListOf<String>()
            videoListData?.forEach {
                it.video_url?.let { url -> urlList.add(url) }
            }
            var bundle = Bundle()
            var url = videoListData?.getOrNull(it)?.video_url?:""
            bundle.putString("url",url)
            bundle.putBoolean("loop", true)
            bundle.putInt("index",it)
            bundle.putStringArrayList("urlList",urlList)
            toActivity(VideoPlayActivity::class.java, bundle,-1)
        }

    }

    override fun initData() {

        binding?.videoList?.horizontal()
        // Reuses an existing adapter instead of replacing it.
        adapter = adapter?:VideoListAdapter()
        binding?.videoList?.adapter = adapter
        control = VideoHelpListControl()
        // page is incremented before the request, and the error path in requestData steps it back.
        onLoadMoreListenerHorizontal = object : OnLoadMoreListenerHorizontal() {
            override fun onLoadMore() {
                // 执行加载更多操作
                page++
               requestData()
            }
        }
        binding.videoList.addOnScrollListener(onLoadMoreListenerHorizontal)
        showLoadingDialog()
        requestData()
        // The tip stays hidden until checkData decides whether to show it for the first page.
        hideView()


        binding.tipLayoutView.setOnClickListener {

            var bundle = Bundle()
           var url =  videoListData?.getOrNull(0)?.video_url?:""
            bundle.putString("url",url)
            // Launches with request code 100 and hides the overlay once the video is opened.
            toActivity(VideoPlayActivity::class.java, bundle,100)
            hideView()

        }
        // An empty listener still makes tipView clickable, so taps on it do not reach views
        // beneath.
        binding.tipView.setOnClickListener {  }
    }

    private fun hideView(){
        binding.tipLayoutView.gone()
        binding.backView.gone()
        binding.tipView.gone()
        binding.tipTextView.gone()
    }
    private fun showView(){
        binding.tipLayoutView.visible()
        binding.backView.visible()
        binding.tipView.visible()
        binding.tipTextView.visible()
    }

    private fun requestData() {
        // Both the success and error paths call loadComp, so the scroll listener can trigger the
        // next load again.
        control?.getVideoHelpList(page)?.doOnNext {
            it.data?.let { data ->
               checkData(data)
            }
            onLoadMoreListenerHorizontal.loadComp()
            dismmisLoadingDialog()
        }?.doOnError {
            // Rolls back a failed later page so the same page is requested next time; page 1 is
            // never decremented.
            if (page > 1) page--
            onLoadMoreListenerHorizontal.loadComp()
            dismmisLoadingDialog()
        }?.subscribe(EmRxJava())
    }
    /**
     * An empty adapter marks the first page. For example, page 1 with 5 items replaces the list,
     * page 2 with 5 items appends, and page 3 with 0 items shows the "no more data" toast; an
     * empty first page does nothing.
     */
    private fun checkData(data:MutableList<VideoHelpDetailModel>){
        if (adapter?.itemCount==0&&data.isEmpty()){
            return
        }
        if (data.isEmpty()){
            ToastUtils.toastMessage("已经没有更多数据")
        }else{
            if (adapter?.itemCount==0){
                val url =  data[0].video_poster?:""
                ImageLoad.loadLocalImage(url,binding.videoTipImage)
                binding.videoTipName.text = data[0].name

                // tip is 0 only until the first non-empty first page is applied, so the overlay
                // decision is made once.
                if (tip ==0){
                    val userModel = MMKVManager.getUser()
                    // The overlay shows only when is_complete_new is 0 and no flag is stored yet
                    // for this user's uid.
                    if (userModel.is_complete_new == 0&&!MMKVManager.isShowNoivceExperience_VIDEO_HELP(userModel.uid)){
                        showView()
                    }else{
                        hideView()
                    }
                }

                adapter?.update(data)
                videoListData?.clear()
                videoListData?.addAll(data)
                tip++
            }else{
                adapter?.addMore(data)
                videoListData?.addAll(data)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A new controller is created and user info requested on every resume.
        consummateController = ConsummateController()
        consummateController?.getUserInfo()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Checks the result code, not the request code. Both the confirm and close paths store the
        // flag, so the check in checkData hides the tip afterwards.
        if (resultCode==100) {
            val userModel = MMKVManager.getUser()?:return
            // is_institution 0 gets the 6-step message; any other value gets the 4-step one.
            if (userModel.is_institution==0) {


                showOnButtonDialog("即将开始新手体验训练","6步掌握智能练字笔使用哦～","立即开始",object :
                    DialogInterface {
                    override fun confirm() {
                        finish()
                        MMKVManager.setShowNoivceExperience_VIDEO_HELP(MMKVManager.getUser().uid,true)
                        toActivity(WritingTipsGuideActivity::class.java, -1)
                    }
                }).setCloseListener {

                    MMKVManager.setShowNoivceExperience_VIDEO_HELP(MMKVManager.getUser().uid,true)
                }
            } else {


                showOnButtonDialog("即将开始新手体验训练","4步掌握智能练字笔使用哦～","立即开始",object :
                    DialogInterface {
                    override fun confirm() {
                        finish()
                        MMKVManager.setShowNoivceExperience_VIDEO_HELP(MMKVManager.getUser().uid,true)
                        toActivity(WritingTipsGuideActivity::class.java, -1)
                    }
                }).setCloseListener {

                    MMKVManager.setShowNoivceExperience_VIDEO_HELP(MMKVManager.getUser().uid,true)
                }
            }
        }
    }
}
