/*
 * Shows and edits the user's withdrawal account, either an Alipay account or a bank card,
 * depending on the "type" extra. init copies the intent extras into the current* fields. initView
 * then shows only the rows for that account type and starts in read-only mode, where setEditMode
 * fills the fields with masked values and a mask view turns taps into a hint toast. The modify
 * button switches to edit mode with the unmasked values. The save button runs validateAndConfirm,
 * which checks the input, asks for confirmation in a dialog, and then sends the update request
 * through MineViewModel. A successful update posts a PaymentAccountSavedEvent on the
 * "updateUserDetails" bus and closes the screen.
 */
package com.garberex.mine.ui.integral

import com.alibaba.android.arouter.facade.annotation.Route
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.common.utils.StringUtils
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.common.widget.dialog.PublicDialog
import com.garberex.mine.R
import com.garberex.mine.bean.PaymentAccountSavedEvent
import com.garberex.mine.databinding.ActivityPaymentAccountBinding
import com.garberex.mine.viewModel.MineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/mine/PaymentAccountActivity")
class PaymentAccountActivity : BaseActivity<ActivityPaymentAccountBinding>() {

	private val mViewModel: MineViewModel by viewModel()

	/**
	 * An accountType of 1 means Alipay, and any other value is handled as a bank card by isAlipay.
	 * The current* fields hold the unmasked values that setEditMode either masks or puts into the
	 * fields for editing.
	 */
	private var accountType = 1
	private var currentAccount = ""
	private var currentRealName = ""
	private var currentBankName = ""
	private var currentBankBranch = ""
	private var isEditing = false

	override fun getLayoutId(): Int = R.layout.activity_payment_account

	override fun init() {
		// When the extras are missing, the type falls back to 1 and every string falls back to
		// empty, so the screen opens as an empty Alipay form.
		accountType = intent?.extras?.getInt("type", 1) ?: 1
		currentAccount = intent?.extras?.getString("result", "") ?: ""
		currentRealName = intent?.extras?.getString("name", "") ?: ""
		currentBankName = intent?.extras?.getString("paymentBankName", "") ?: ""
		currentBankBranch = intent?.extras?.getString("paymentBankBranch", "") ?: ""

		initImmersionBar()
		ImmersionBar.with(this).apply {
			mBinding?.toolbarLayout?.let { toolbarLayout ->
				titleBar(toolbarLayout.clToolbar)
				toolbarLayout.toolbar.setNavigationIcon(R.drawable.ic_arrow_black)
				toolbarLayout.toolbar.setNavigationOnClickListener { finish() }
				toolbarLayout.tvTitle.text = if (isAlipay()) "支付宝信息" else "银行卡信息"
			}
		}.init()
	}

	override fun initView() {
		mBinding?.apply {
			llAlipay.isVisible = isAlipay()
			llBankName.isVisible = !isAlipay()
			llBankCard.isVisible = !isAlipay()
			llBankBranch.isVisible = !isAlipay()

			viewReadOnlyMask.onSingleClick {
				showToast("如需修改请先点击下方修改按钮")
			}
			tvModify.onSingleClick {
				setEditMode(true)
			}
			tvSave.onSingleClick {
				validateAndConfirm()
			}
			setEditMode(false)
		}
	}

	override fun initViewModel() {
		mViewModel.loadingLiveData.observe(this) {
			// The loading indicator is shown only when the event asks for it; otherwise it is
			// hidden.
			showLoading(if (it.needLoading) it.loading else false)
		}

		mViewModel.updatePayAccountData.observe(this) {
			if (it.dataState == DataState.STATE_SUCCESS) {
				mViewModel.showToast("保存成功")
				LiveEventBus
					.get<Any>("updateUserDetails")
					.post(PaymentAccountSavedEvent(if (isAlipay()) 2 else 3))
				finish()
			}
		}
	}

	/**
	 * In read-only mode only the name, the Alipay account and the card number are masked; the bank
	 * name and branch are shown as stored. In edit mode the cursor is moved to the end of the name
	 * field and the account field.
	 */
	private fun setEditMode(editing: Boolean) {
		isEditing = editing
		mBinding?.apply {
			viewReadOnlyMask.isVisible = !editing
			tvModify.isEnabled = !editing
			tvModify.alpha = if (editing) 0.4f else 1f
			tvSave.isEnabled = editing
			tvSave.alpha = if (editing) 1f else 0.4f
			etName.setText(if (editing) currentRealName else maskRealName(currentRealName))
			if (editing) {
				etName.setSelection(etName.text?.length ?: 0)
			}

			if (editing) {
				if (isAlipay()) {
					etAlipay.setText(currentAccount)
					etAlipay.setSelection(etAlipay.text?.length ?: 0)
				} else {
					etBankName.setText(currentBankName)
					etBankCard.setText(currentAccount)
					etBankCard.setSelection(etBankCard.text?.length ?: 0)
					etBankBranch.setText(currentBankBranch)
				}
			} else {
				if (isAlipay()) {
					etAlipay.setText(maskAlipay(currentAccount))
				} else {
					etBankName.setText(currentBankName)
					etBankCard.setText(maskBankCard(currentAccount))
					etBankBranch.setText(currentBankBranch)
				}
			}
			// Only the fields for the current account type get their focus, background and colour
			// changed; the hidden rows keep their defaults.
			editableFields().forEach { editText ->
				editText.isFocusable = editing
				editText.isFocusableInTouchMode = editing
				editText.isCursorVisible = editing
				if (!editing) {
					editText.clearFocus()
				}
				editText.background = ContextCompat.getDrawable(
					this@PaymentAccountActivity,
					if (editing) R.drawable.bg_withdraw_input_editable else R.drawable.bg_withdraw_input_readonly
				)
				editText.setTextColor(
					ContextCompat.getColor(
						this@PaymentAccountActivity,
						if (editing) R.color.color_2A3034 else R.color.color_ADB1BA
					)
				)
			}

			etName.hint = if (editing) "请输入姓名" else "暂无信息"
			etAlipay.hint = if (editing) "请输入支付宝号" else "暂无信息"
			etBankName.hint = if (editing) "请输入所属银行" else "暂无信息"
			etBankCard.hint = if (editing) "请输入银行卡号" else "暂无信息"
			etBankBranch.hint = if (editing) "请输入开户支行" else "暂无信息"
		}
	}

	private fun editableFields(): List<EditText> {
		val binding = mBinding ?: return emptyList()
		return if (isAlipay()) {
			listOf(binding.etName, binding.etAlipay)
		} else {
			listOf(binding.etName, binding.etBankName, binding.etBankCard, binding.etBankBranch)
		}
	}

	private fun validateAndConfirm() {
		// Save is disabled outside edit mode, and this check also stops the action if a click gets
		// through anyway.
		if (!isEditing) {
			return
		}
		mBinding?.apply {
			val realName = etName.text.toString().trim()
			if (realName.isEmpty()) {
				showToast("请输入姓名")
				return
			}
			// A one-character name is rejected even if StringUtils.isLegalName would accept it.
			if (realName.length <= 1 || !StringUtils.isLegalName(realName)) {
				showToast("姓名格式不正确，请检查后重试")
				return
			}

			if (isAlipay()) {
				val alipayAccount = etAlipay.text.toString().trim()
				if (alipayAccount.isEmpty()) {
					showToast("请输入支付宝号")
					return
				}
				if (!StringUtils.isMobile(alipayAccount) && !StringUtils.isEmail(alipayAccount)) {
					showToast("支付宝账号格式不正确，请检查后重试")
					return
				}
				showConfirmDialog {
					mViewModel.requestUpdateAlipayAccount(realName, alipayAccount)
				}
			} else {
				val bankName = etBankName.text.toString().trim()
				// Spaces are removed from the card number, so "6222 0000 1111 2222" becomes 16
				// digits and passes the check for 12 to 19 digits.
				val bankCardNo = etBankCard.text.toString().replace(" ", "")
				val bankBranch = etBankBranch.text.toString().trim()
				if (bankName.isEmpty()) {
					showToast("请输入所属银行")
					return
				}
				if (bankCardNo.isEmpty()) {
					showToast("请输入银行卡号")
					return
				}
				if (bankCardNo.length !in 12..19 || !bankCardNo.all(Char::isDigit)) {
					showToast("银行卡号格式不正确，请检查后重试")
					return
				}
				if (bankBranch.isEmpty()) {
					showToast("请输入开户支行")
					return
				}
				showConfirmDialog {
					mViewModel.requestUpdateBankCardAccount(
						realName,
						bankCardNo,
						bankName,
						bankBranch
					)
				}
			}
		}
	}

	private fun showConfirmDialog(onConfirm: () -> Unit) {
		PublicDialog(this) {
			// Only the callback value 2 runs onConfirm; any other value closes the dialog without
			// saving.
			if (it == 2) {
				onConfirm()
			}
		}
			.setTitle("确认保存")
			.setContent("请确认填写的信息准确无误，保存后将用于提现。")
			.show()
	}

	private fun maskAlipay(alipay: String): String {
		if (alipay.isBlank()) {
			return ""
		}
		return when {
			StringUtils.isMobile(alipay) -> StringUtils.settingPhone(alipay)
			StringUtils.isEmail(alipay) -> StringUtils.settingEmail(alipay)
			// An account that is neither a phone number nor an email keeps its first two and last
			// two characters, so "abcdef" becomes "ab****ef". Accounts of four characters or fewer
			// are shown as all stars.
			alipay.length > 4 -> "${alipay.take(2)}****${alipay.takeLast(2)}"
			else -> "*".repeat(alipay.length)
		}
	}

	private fun maskRealName(realName: String): String {
		val name = realName.trim()
		return when {
			name.isEmpty() -> ""
			name.length == 1 -> "*"
			name.length == 2 -> "${name.take(1)}*"
			else -> "${name.take(1)}${"*".repeat(name.length - 2)}${name.takeLast(1)}"
		}
	}

	private fun maskBankCard(bankCardNo: String): String {
		val cardNo = bankCardNo.replace(" ", "")
		return when {
			cardNo.isBlank() -> ""
			cardNo.length <= 7 -> "*".repeat(cardNo.length)
			else -> "${cardNo.take(4)}${"*".repeat(cardNo.length - 7)}${cardNo.takeLast(3)}"
		}
	}

	private fun isAlipay(): Boolean = accountType == 1
}
