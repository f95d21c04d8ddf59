/*
 * Lists the archive records of the signed-in student. onCreate sets up the title bar and a
 * vertical RecyclerView, then calls loadFiles. loadFiles requests the records for the binding id
 * kept in SPUtil. The request runs on the io scheduler, and the result comes back on the main
 * thread, where the loading dialog is closed and either the adapter is set or a toast is shown.
 */
package com.prividor.schoolrunning.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.prividor.common.base.BaseActivity
import com.prividor.common.global.APP
import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.RequestArchivesForm
import com.prividor.schoolrunning.databinding.ActivityStudentFileBinding
import com.prividor.schoolrunning.http.retrofit.ServiceFactory
import com.prividor.schoolrunning.http.service.StudentService
import com.prividor.schoolrunning.ui.adapter.StudentFileAdapter
import com.prividor.schoolrunning.utils.SPUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 学生档案: the archive records of the signed-in student (the current one and earlier ones).
 */
class StudentFileActivity : BaseActivity() {
    companion object {
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, StudentFileActivity::class.java))
        }
    }

    private lateinit var binding: ActivityStudentFileBinding

    /**
     * The service is built once per activity, from the server address stored at the time the
     * activity is created.
     */
    private val studentService = ServiceFactory.newService(StudentService::class.java, SPUtil.getSeverUrl())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStudentFileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.nvTitle.setTitle("学生档案", resources.getColor(R.color.white))
        binding.nvTitle.setBtBackImage(R.mipmap.icon_back_white)
        binding.rv.layoutManager = LinearLayoutManager(this)
        loadFiles()
    }

    private fun loadFiles() {
        showLoadingDlg()
        // The request form carries only the binding id of the current user.
        studentService.getStudentFileList(RequestArchivesForm(SPUtil.getBindingId()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                hideLoadingDlg()
                // A code of 0 means success. A null data list is shown as an empty list.
                if (result.code == 0) {
                    // StudentFileAdapter binds a fixed list, so it is made once the list is known.
                    binding.rv.adapter = StudentFileAdapter(result.data ?: emptyList())
                } else {
                    // On any other code the server's message is shown, and the list is left
                    // without an adapter.
                    APP.showToast(result.msg)
                }
            }, { throwable ->
                hideLoadingDlg()
                // On a network or parsing error the message is logged, a generic failure toast is
                // shown, and the list stays as it was.
                Log.e(TAG, "throwable:${throwable.message}")
                APP.showToast("请求失败!")
            })
    }
}
