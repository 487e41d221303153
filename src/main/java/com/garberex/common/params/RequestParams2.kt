/*
 * Declares an empty BaseParams subclass constructed from another BaseParams instance.
 */
package com.garberex.common.params

class RequestParams2(params: BaseParams): BaseParams() {
}
