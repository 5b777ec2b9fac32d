/*
 * View contract for CourseChooseCardPresenter, adding nothing to IBaseView.
 */
package com.pritatec.art.module.home.cardType

import com.pritatec.art.base.IBaseView

interface ICourseChooseCardView:IBaseView {
}
