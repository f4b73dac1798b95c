/*
 * Extends the base response with the user's email and a security question. Gson reads the question
 * from a nested object under objSecurityQues, and the getter and setter reach through that nested
 * object to its SecurityQues string.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

public class ResetPassword extends Response {

    @SerializedName("objSecurityQues")
    private SecurityQuestion securityQuestion;

    private String userEmail;

    /**
     * Throws NullPointerException if the response had no objSecurityQues object. The setter needs
     * the nested object to exist too, since it never creates one.
     */
    public String getSecurityQuestion() {
        return securityQuestion.securityQuestion;
    }

    public void setSecurityQuestion(String securityQuestion) {
        this.securityQuestion.securityQuestion = securityQuestion;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    private class SecurityQuestion {
        @SerializedName("SecurityQues")
        public String securityQuestion;
    }
}
