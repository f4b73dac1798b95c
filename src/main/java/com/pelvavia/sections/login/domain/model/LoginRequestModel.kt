package com.pelvavia.sections.login.domain.model

import org.json.JSONException
import org.json.JSONObject

/**
 * Builds the login JSON on demand: each read of request creates fresh JSONObjects from the
 * constructor values, so nothing is cached between reads. Any JSONException from put is declared
 * on the getter.
 */
class LoginRequestModel(
    val userName: String,
    val password: String,
    val fcmId: String
) {

    /**
     * Login payload: credentials under "objLogin", device token under "objDevice".
     */
    val request: JSONObject
        @Throws(JSONException::class)
        get() {

            val objLogin = JSONObject()
            objLogin.put("userName", userName)
            objLogin.put("password", password)

            val root = JSONObject()
            root.put("objLogin", objLogin)

            val objDevice = JSONObject()
            objDevice.put("deviceToken", fcmId)
            // The device type is fixed, and fcmId is sent as deviceToken.
            objDevice.put("deviceType", "ANDROID")

            root.put("objDevice", objDevice)

            return root
        }
}
