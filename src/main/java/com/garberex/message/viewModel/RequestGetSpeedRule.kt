/*
 * Forwards the sex and speed type unchanged to the service's speed rule request.
 */
package com.garberex.message.viewModel

suspend fun MessageViewModel.requestGetSpeedRule(
    sex: String,
    speedType: String
) = service.requestGetSpeedRule(
    sex = sex,
    speedType = speedType,
)
