/*
 * Supplies the names and values of the fixed headers that post attaches to each request: a secret,
 * the app version and the platform. Each instance holds the same constant values, so a new one can
 * be made per request.
 */
package com.pelvavia.api;

import java.util.HashMap;
import java.util.Map;

public class ApiRequestHelper {

    private String secretParamKey = "SecretKey";

    private String secretKey = "YOUR_SECRET_KEY";

    private String versionCodeKey = "AppVersion";

    private String platformKey = "AppPlatform";

    private String platform = "android";

    /**
     * Returns a new map holding only the secret, keyed by the same name as secretParamKey.
     */
    public Map<String, String> getHeader() {

        Map<String, String> params = new HashMap<>();

        params.put("SecretKey", secretKey);

        return params;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatformKey() {
        return platformKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getSecretParamKey() {
        return secretParamKey;
    }

    /**
     * A fixed number, sent as its decimal string in the version header.
     */
    public int getVersionCode() {
        return 59;
    }

    public String getVersionCodeKey() {
        return versionCodeKey;
    }
}
