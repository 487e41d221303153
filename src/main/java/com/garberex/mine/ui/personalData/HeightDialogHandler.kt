/*
 * Reacts to a height picked from a dialog menu: writes the item's name into the height text view,
 * then asks the activity's view model to update the user detail, passing the item's clickType as
 * height.
 */
package com.garberex.mine.ui.personalData

import com.garberex.common.bean.DialogMenuBean
import com.garberex.mine.databinding.ActivityPersonalDataBinding

class HeightDialogHandler(
    private val binding: ActivityPersonalDataBinding,
    private val activity: PersonalDataActivity
) : (DialogMenuBean) -> Unit {

    override fun invoke(it: DialogMenuBean) {
        binding.tvHeight.text = it.name
        activity.mViewModel.requestUpdateUserDetail(height = it.clickType)
    }
}
