/*
 * Serves as a reflective callback for the com.facebook.ads initialization listener. Every proxied
 * call is logged by method name. For onInitialized, each argument is treated as an
 * AudienceNetworkAds$InitResult and its getMessage() text is logged.
 */
package com.socdm.sdk.adgeneration.mediation;

import com.socdm.d.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class AudienceNetworkInitHandler implements InvocationHandler {

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            String result = method.getName();
            LogUtils.d(String.format("%s called.", result));
            if (result.equals("onInitialized")) {
                for (Object res : args) {
                    // The InitResult class and its method are looked up by name for each argument.
                    // A missing class or method is caught below, where only its stack trace is
                    // printed.
                    String message = (String) Class.forName("com.facebook.ads.AudienceNetworkAds$InitResult").getMethod("getMessage", new Class[0]).invoke(res);
                    LogUtils.d(message);
                }
            }
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Every proxied call gets null back from this handler.
        return null;
    }
}
