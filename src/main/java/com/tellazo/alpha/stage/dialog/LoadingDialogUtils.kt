/*
 * Keeps at most one LoadingDialog at a time: showing a new one dismisses the previous one, hiding
 * clears the reference, and the update calls do nothing when no dialog is held.
 */
package com.tellazo.alpha.stage.dialog

import android.content.Context

object LoadingDialogUtils {

    private var loadingDialog: LoadingDialog? = null

    fun showLoadingDialog(context: Context) {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialog(context).also {
            it.show()
        }
    }

    fun hideLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    fun updateLoading(text: String) {
        loadingDialog?.tvLoading = text
    }

    fun updateLoadingRes(resId: Int) {
        loadingDialog?.ivLoading = resId
    }
}
