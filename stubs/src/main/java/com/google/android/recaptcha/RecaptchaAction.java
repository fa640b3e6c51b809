/* Stand-in for reCAPTCHA (sign-in service, not served here): lets the app code run. */
package com.google.android.recaptcha;

public final class RecaptchaAction {
    private final String action;

    public RecaptchaAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
