/*
 * Binds a fixed list of StudentInfo records into RecyclerView rows inflated from
 * item_student_file. onCreateViewHolder inflates a row, and the ViewHolder looks up its TextViews
 * once. onBindViewHolder then fills them from the record at the given position, and getItemCount
 * reports the list size. The list is taken once in the constructor and is never changed here, so
 * the row count follows it.
 */
package com.prividor.schoolrunning.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prividor.schoolrunning.R
import com.prividor.schoolrunning.bean.StudentInfo
import com.prividor.schoolrunning.utils.TimeUtils

class StudentFileAdapter(private val studentInfoList: List<StudentInfo>) : RecyclerView.Adapter<StudentFileAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val schoolName: TextView = view.findViewById(R.id.tv_schoolName)
        val collegeName: TextView = view.findViewById(R.id.tv_collegeName)
        val majorName: TextView = view.findViewById(R.id.tv_majorName)
        val className: TextView = view.findViewById(R.id.tv_className)
        val studentId: TextView = view.findViewById(R.id.tv_student_id)
        val fileCode: TextView = view.findViewById(R.id.tv_file_code)
        val fileStatus: TextView = view.findViewById(R.id.tv_file_status)
        /**
         * Read from the layout when the holder is built, before any bind has recolored the view,
         * so that a recycled row can be set back to its starting colors.
         */
        val defaultStatusColors = fileStatus.textColors
        val enrollmentTime: TextView = view.findViewById(R.id.tv_enrollment_time)
        val createTime: TextView = view.findViewById(R.id.tv_create_time)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_student_file, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val studentInfo = studentInfoList[position]
        studentInfo?.run {
            holder.schoolName.text = schoolName ?: ""
            holder.className.text = "班级：${classesName ?: ""}"
            holder.studentId.text = "学号：${studentCode ?: ""}"
            holder.fileCode.text = "档案编号：${archivesCode ?: ""}"
            holder.fileStatus.text = statusStr.toString()
            // Only states 1 and 2 set a text color. Any other state restores the layout's
            // original color.
            when (state) {
                1 -> holder.fileStatus.setTextColor(holder.itemView.context.getColor(R.color.green_19CE20))
                2 -> holder.fileStatus.setTextColor(holder.itemView.context.getColor(R.color.red_F44336))
                else -> holder.fileStatus.setTextColor(holder.defaultStatusColors)
            }
            // A null field leaves only the label text. Otherwise the value goes through toLong and
            // is formatted by TimeUtils.getTimeTampYMD.
            holder.enrollmentTime.text = "入学时间：${enrollmentTime?.let { TimeUtils.getTimeTampYMD(it.toLong()) } ?: ""}"
            holder.createTime.text = "创建于${archivesCreateTime?.let { TimeUtils.getTimeTampYMD(it.toLong()) } ?: ""}"
        }

    }

    override fun getItemCount(): Int {
        return studentInfoList.size
    }
}
