package com.example.xmppclient.ui

import kotlinx.coroutines.CoroutineScope

internal class LoginActivitySetupUIClosure1x1(
    private val activity: LoginActivity,
    private val username: String,
    private val password: String,
    private val server: String,
    private val port: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.login(username, password, server, port)
    }
}
