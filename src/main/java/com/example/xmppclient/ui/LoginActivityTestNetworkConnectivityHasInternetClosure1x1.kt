package com.example.xmppclient.ui

import kotlinx.coroutines.CoroutineScope

internal class LoginActivityTestNetworkConnectivityHasInternetClosure1x1(
    private val activity: LoginActivity
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return activity.testInternetConnection()
    }
}
