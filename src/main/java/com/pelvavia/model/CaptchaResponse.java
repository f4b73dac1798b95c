/*
 * Pairs a captcha image string with its token and makes the pair Parcelable so it can pass between
 * Android components. The fields are written and read in the order image, then token. Both fields
 * stay null when the no-argument constructor is used.
 */
package com.pelvavia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CaptchaResponse implements Parcelable {
    public static final Creator<CaptchaResponse> CREATOR = new Creator<CaptchaResponse>() {
        @Override
        public CaptchaResponse createFromParcel(Parcel in) {
            return new CaptchaResponse(in);
        }

        @Override
        public CaptchaResponse[] newArray(int size) {
            return new CaptchaResponse[size];
        }
    };
    String image;
    String token;

    public CaptchaResponse() {
    }

    public CaptchaResponse(String image, String token) {
        this.image = image;
        this.token = token;
    }

    /**
     * Must read image before token to match writeToParcel; reversing either side would swap the
     * two strings.
     */
    protected CaptchaResponse(Parcel in) {
        image = in.readString();
        token = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getImage() {
        return image;
    }

    public String getToken() {
        return token;
    }

}
