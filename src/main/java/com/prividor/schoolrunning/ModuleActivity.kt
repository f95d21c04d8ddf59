/*
 * Shows four module tiles, each an icon resource with a label, in a two-column RecyclerView grid.
 * onCreate inflates the view binding and sets it as content, fills moduleList, sets the layout
 * manager, and then attaches a ModuleAdapter that has been given that list and a click listener.
 */
package com.prividor.schoolrunning

import android.os.Bundle
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.prividor.schoolrunning.bean.AddImagesInfo
import com.prividor.schoolrunning.databinding.ActivityModuleBinding
import com.prividor.schoolrunning.ui.adapter.ModuleAdapter
import com.prividor.schoolrunning.ui.base.BaseActivity

class ModuleActivity : BaseActivity() {

    private lateinit var binding: ActivityModuleBinding
    /**
     * Starts empty and is filled only in onCreate, in the order the tiles are added.
     */
    private val moduleList: MutableList<AddImagesInfo> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityModuleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        moduleList.add(AddImagesInfo(R.mipmap.ic_module_teaching, "教学管理"))
        moduleList.add(AddImagesInfo(R.mipmap.ic_module_test, "体质测试"))
        moduleList.add(AddImagesInfo(R.mipmap.ic_module_running, "校园乐跑"))
        moduleList.add(AddImagesInfo(R.mipmap.ic_module_set, "系统设置"))

        // Two spans stacked vertically, so the four tiles fill two rows of two.
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rv.layoutManager = manager

        val adapter = ModuleAdapter()
        adapter.setNewData(moduleList)
        binding.rv.adapter = adapter
        adapter.setOnClickItemListener(object : ModuleAdapter.OnClickItemListener {
            override fun onClickItem(data: AddImagesInfo, position: Int) {
                data.imgUrl
            }
        })

    }
}
