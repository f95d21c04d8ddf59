/*
 * Builds and publishes a video assignment from a form. The form holds a name, a class picked from
 * the school's class list, a finish date from a date picker, and the videos held in the grid
 * adapter. The grid mixes chosen videos, marked type "2", with an add slot. Tapping the add slot
 * opens VideoSelectListActivity with the ids already chosen, and the videos it returns are marked
 * type "2" and added to the grid. publish checks the fields in order and reports only the first
 * one missing. It then sends a PublishVideoTask and returns RESULT_OK to the caller on success.
 */
package com.prividor.schoolrunning.ui.video

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.prividor.common.base.BaseActivity
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.ClassesInfo
import com.prividor.schoolrunning.bean.PublishVideoTask
import com.prividor.schoolrunning.bean.RequestChooseForm
import com.prividor.schoolrunning.bean.VideoInfo
import com.prividor.schoolrunning.databinding.ActivityPublishVideoBinding
import com.prividor.schoolrunning.dialog.ChooseClassesDialog
import com.prividor.schoolrunning.http.HttpUrlManager
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.CommonService
import com.prividor.schoolrunning.http.service.VideoService
import com.prividor.schoolrunning.ui.adapter.AddVideosAdapter
import com.prividor.schoolrunning.utils.SPUtil
import com.prividor.schoolrunning.utils.TimeUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date

/**
 * 发布视频作业: a name, the class it goes to, the last day to finish it and the videos (chosen from
 * the school's library through VideoSelectListActivity; a chosen one can be previewed).
 */
class PublishVideoActivity : BaseActivity() {

    private lateinit var binding: ActivityPublishVideoBinding
    private lateinit var videosAdapter: AddVideosAdapter
    private lateinit var pvTime: TimePickerView
    /**
     * Filled again from the server each time the class row is tapped; the dialog's positions index
     * into this list.
     */
    private val classList = ArrayList<ClassesInfo>()
    /**
     * The picked class; it outlives reloads of classList, and indexOf gives -1 for it before any
     * pick.
     */
    private var mCurClassItem: ClassesInfo? = null
    private val commonService: CommonService = ServiceFactory.newService(
        CommonService::class.java, SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))
    private val videoService: VideoService = ServiceFactory.newService(
        VideoService::class.java, SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPublishVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.nvTitle.setTitle("发布视频作业", resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)

        videosAdapter = AddVideosAdapter(this, MAX_VIDEOS, -1, -1, -1, MAX_VIDEOS)
        videosAdapter.setOnAddListener(object : AddVideosAdapter.OnAddClickListener {
            override fun onAddClick(view: View?, item: VideoInfo?) {
                // An item of type "2" is a video already chosen; any other item is treated as the
                // add slot.
                if (item?.type == "2") {
                    // A chosen video opens for preview, outside any task.
                    startActivity(Intent(this@PublishVideoActivity, VideoPlayActivity::class.java)
                        .putExtra(VideoPlayActivity.EXTRA_VIDEO, item))
                } else {
                    // Items without an id are left out of the ids sent to the selection screen.
                    val chosen = ArrayList(chosenVideos().mapNotNull { it.id })
                    startActivityForResult(Intent(this@PublishVideoActivity, VideoSelectListActivity::class.java)
                        .putStringArrayListExtra(VideoSelectListActivity.EXTRA_CHOSEN_IDS, chosen), REQUEST_VIDEOS)
                }
            }
        })
        // Four tiles per row.
        binding.addVideos.layoutManager = GridLayoutManager(this, 4)
        binding.addVideos.adapter = videosAdapter
        // Starts the grid with its add slot.
        videosAdapter.addItems(emptyList())

        // Must run here, since pvTime is lateinit and the finish-time row's listener below uses
        // it.
        initTimePicker()
        binding.llGradeClass.setOnClickListener { getClassList() }
        binding.llFinishTime.setOnClickListener { pvTime.show(it) }
        binding.tvPublish.setOnClickListener { publish() }
    }

    private fun initTimePicker() {
        // The picker allows dates from now up to ten years ahead and shows only the year, month
        // and day columns.
        val start = Calendar.getInstance()
        val end = Calendar.getInstance()
        end.add(Calendar.YEAR, 10)
        // The picked date is written as text through TimeUtils.getTime, and publish later sends
        // that text unchanged.
        pvTime = TimePickerBuilder(this) { date: Date?, _: View? ->
            binding.tvFinishTime.text = TimeUtils.getTime(date)
        }.setType(booleanArrayOf(true, true, true, false, false, false))
            .setRangDate(start, end)
            .isDialog(true).build()
    }

    /** The chosen videos, without the add slot. */
    private fun chosenVideos(): List<VideoInfo> = videosAdapter.items.filter { it.type == "2" }

    private fun getClassList() {
        // The loading dialog is hidden on every outcome before anything else happens.
        showLoadingDlg()
        val form = RequestChooseForm()
        form.schoolId = SPUtil.getSchoolId()
        commonService.getClassesList(APP.getRunTagApi(), form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                hideLoadingDlg()
                if (result.code == 0) {
                    // Clearing first keeps the list from growing when the row is tapped more than
                    // once.
                    classList.clear()
                    classList.addAll(result.data)
                    // The dialog opens on the current class, or with index -1 when none is picked.
                    ChooseClassesDialog.newInstance(getString(R.string.hint_grade_class),
                        classList.indexOf(mCurClassItem), classList)
                        .setOnTimeChooseListener { position ->
                            mCurClassItem = classList[position]
                            binding.tvGradeClass.text = mCurClassItem!!.classesName
                        }.show(supportFragmentManager, "__ChooseGradeClass")
                } else {
                    APP.showToast(result.msg)
                }
            }, {
                hideLoadingDlg()
                APP.showToast("请求失败!")
            })
    }

    private fun publish() {
        val name = binding.etHomeWorkName.text.toString().trim()
        val finishTime = binding.tvFinishTime.text.toString().trim()
        val videos = chosenVideos()
        // The checks run in this order and stop at the first failure, so only one toast shows.
        when {
            name.isEmpty() -> APP.showToast("作业名称不能为空")
            mCurClassItem == null -> APP.showToast("请选择班级")
            TextUtils.isEmpty(finishTime) -> APP.showToast("完成时间不能为空")
            videos.isEmpty() -> APP.showToast("请选择视频")
            else -> {
                val task = PublishVideoTask().apply {
                    videoPublishName = name
                    classesId = mCurClassItem!!.id
                    lastFinishTime = finishTime
                    // Videos without an id are dropped from videoIds.
                    videoIds = videos.mapNotNull { it.id }
                }
                showLoadingDlg("发布中...")
                videoService.publishVideoTask(APP.getRunTagApi(), task)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        hideLoadingDlg()
                        if (result.code == 0) {
                            APP.showToast("发布成功")
                            // RESULT_OK tells the calling screen that a task was published.
                            setResult(RESULT_OK)
                            finish()
                        } else {
                            APP.showToast(result.msg)
                        }
                    }, {
                        hideLoadingDlg()
                        APP.showToast("发布失败!")
                    })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, such as backing out of the selection, change nothing.
        if (requestCode == REQUEST_VIDEOS && resultCode == RESULT_OK) {
            @Suppress("UNCHECKED_CAST")
            val picked = data?.getSerializableExtra(VideoSelectListActivity.EXTRA_CHOSEN) as? ArrayList<VideoInfo>
            // Marking each result type "2" is what makes chosenVideos and the click handler treat
            // it as a chosen video rather than the add slot.
            picked?.forEach { it.type = "2" }
            // A missing or wrongly typed extra adds an empty list.
            videosAdapter.addItems(picked ?: emptyList())
        }
    }

    companion object {
        /**
         * Passed to the grid adapter as both its first and last size argument.
         */
        private const val MAX_VIDEOS = 9
        /**
         * Request code that marks results coming back from VideoSelectListActivity.
         */
        private const val REQUEST_VIDEOS = 10020
    }
}
