/*
 * Wraps a single code string as a serializable request parameter object.
 */
package com.garberex.common.params

data class AgreementParams(val code: String) : BaseParams()
