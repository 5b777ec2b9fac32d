/*
 * Card-choosing screen that inflates ActivityCardListBinding and builds a fresh
 * CourseChooseCardPresenter for the MVP base class. It sets the title "选择卡" with a "确认" right-hand
 * action. Its event and data setup only defers to the base class.
 */
package com.pritatec.art.module.home.cardType

import com.pritatec.art.base.BaseMvpActivity
import com.pritatec.art.databinding.ActivityCardListBinding

class KTCourseChooseCardActivity:BaseMvpActivity<ActivityCardListBinding, CourseChooseCardPresenter>() {

    override fun getViewBinding(): ActivityCardListBinding {
        return ActivityCardListBinding.inflate(layoutInflater)
    }

    override fun getPresenter(): CourseChooseCardPresenter {
        return CourseChooseCardPresenter()
    }

    override fun initView() {
        super.initView()
        initTitleAndRightText("选择卡","确认")
    }

    override fun initEvent() {
        super.initEvent()
    }

    override fun initData() {
        super.initData()
    }
}
