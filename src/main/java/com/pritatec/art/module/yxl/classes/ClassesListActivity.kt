/*
 * Hosts a single ClassListFragment in flContent, set up from the launching intent's extras.
 */
package com.pritatec.art.module.yxl.classes

import com.pritatec.art.R
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.databinding.ActivityClassesListBinding

class ClassesListActivity : ViewBindingActivity<ActivityClassesListBinding>() {
    private var pageModel = ClassListFragment.PAGE_MODEL_NORMAL
    private lateinit var listFragment: ClassListFragment

    override fun getViewBinding(): ActivityClassesListBinding {
        return ActivityClassesListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        // Missing extras fall back to defaults: normal page mode, request code 0 and
        // finish-on-select true; courseId stays null if absent.
        pageModel = intent.getIntExtra("KEY_PAGE_MODEL", ClassListFragment.PAGE_MODEL_NORMAL)

        val courseId = intent.getStringExtra("KEY_COURSE_ID")

        val reqCode = intent.getIntExtra("KEY_REQ_CODE", 0)
        val isSelectedEnd = intent.getBooleanExtra("KEY_SELECT_FINISH", true)
        listFragment = ClassListFragment.newInstance(pageModel, courseId, reqCode, isSelectedEnd)
        val t = supportFragmentManager.beginTransaction()
        // replace removes anything already in flContent before adding the new list fragment.
        t.replace(R.id.flContent, listFragment).commit()
    }
}
