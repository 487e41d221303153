/*
 * Passes the given user id straight to the service's speed user list call.
 */
package com.garberex.message.viewModel

suspend fun MessageViewModel.requestGetSpeedWoMenList(userId: Int) =
    service.getSpeedUserList(userId)
