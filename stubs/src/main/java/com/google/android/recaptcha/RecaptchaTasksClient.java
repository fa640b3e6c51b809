/* Stand-in for reCAPTCHA (sign-in service, not served here): lets the app code run. */
package com.google.android.recaptcha;

import com.google.android.gms.tasks.Task;

public interface RecaptchaTasksClient {
    Task<String> executeTask(RecaptchaAction action);
}
