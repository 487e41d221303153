package com.garberex.login.params

import com.garberex.common.params.BaseParams

/**
 * Third-party account binding (thirdType -1 means a plain mobile login); passed between the login
 * pages as a Serializable extra and filled in step by step.
 */
class BindAccountParams : BaseParams() {
    var thirdType: Int = -1
    var thirdId: String = ""
    var mobile: String = ""
    var code: String = ""
}
