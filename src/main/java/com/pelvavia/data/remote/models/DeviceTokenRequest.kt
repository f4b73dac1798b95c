/*
 * Body that registers a device token; deviceType defaults to "android".
 */
package com.pelvavia.data.remote.models

data class DeviceTokenRequest(
    val deviceToken: String,
    val deviceType: String = "android"
)
