/*
 * Extra conversion parameter with a mutable pay amount string, default "0.0".
 */
package com.garberex.common.network

data class extParamData(var payAmount: String = "0.0"){
    override fun toString(): String {
        return "extParamData(payAmount='$payAmount')"
    }

}
