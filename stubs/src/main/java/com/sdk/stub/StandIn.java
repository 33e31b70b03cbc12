package com.sdk.stub;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in (not an outside SDK): the shared side of the sign-in, billing and social stand-ins in
 * this module. It holds what their apps answer, the credentials they hand out (for the stand-in
 * server to accept), the payment notices they send, and the last share they carried.
 * <p>
 * Sign-ins answer {@link Answer#OK} and billing answers {@link Answer#CANCEL} (unpaid) unless a
 * test's own call says otherwise. An outside app counts as installed when the package manager
 * knows its package.
 */
public final class StandIn {

    /** What the outside app or service answers: done, cancelled by the user, or failed. */
    public enum Answer {OK, CANCEL, FAIL}

    /** How a payment provider tells the server of a paid order. */
    public interface PayNotice {
        /**
         * @param service   "ali" or "wx"
         * @param reference what the server gave the client for that order: the Alipay order
         *                  string or the WeChat prepayId
         */
        void onPaid(String service, String reference);
    }

    /** One share an outside app received. */
    public static final class Shared {
        public final String service;
        public final String title;
        public final String text;
        public final String image;

        public Shared(String service, String title, String text, String image) {
            this.service = service;
            this.title = title;
            this.text = text;
            this.image = image;
        }
    }

    private static volatile Answer loginAnswer = Answer.OK;
    private static volatile Answer payAnswer = Answer.CANCEL;
    private static volatile PayNotice payNotice;
    private static volatile Shared lastShare;
    private static final Map<String, String> accounts = new HashMap<>();
    private static int counter = 0;

    private StandIn() {
    }

    /** Sets what the next sign-ins (WeChat, QQ, TapTap, one-key) answer. */
    public static void setLoginAnswer(Answer answer) {
        loginAnswer = answer;
    }

    public static Answer loginAnswer() {
        return loginAnswer;
    }

    /** Sets what the next payments (Alipay, WeChat pay) answer; {@link Answer#OK} pays. */
    public static void setPayAnswer(Answer answer) {
        payAnswer = answer;
    }

    public static Answer payAnswer() {
        return payAnswer;
    }

    /** Back to the start: sign-ins OK, payments unpaid, no share seen. */
    public static void reset() {
        loginAnswer = Answer.OK;
        payAnswer = Answer.CANCEL;
        lastShare = null;
    }

    /** The stand-in server registers here to hear of payments. */
    public static void setPayNotice(PayNotice notice) {
        payNotice = notice;
    }

    /** Called by a billing stand-in once it has taken the money. */
    public static void paid(String service, String reference) {
        PayNotice notice = payNotice;
        if (notice != null) {
            notice.onPaid(service, reference);
        }
    }

    /**
     * Hands out a new credential (code or token) of a service for the app's user; each call gives
     * another one, made from the service, the app id and a counter.
     */
    public static synchronized String credential(String service, String appId) {
        counter++;
        String credential = service + "-" + appId + "-" + counter;
        accounts.put(credential, account(service, appId));
        return credential;
    }

    /** The service's id of the app's user (an openid). */
    public static String account(String service, String appId) {
        return service + "_user_" + appId;
    }

    /**
     * For the stand-in server: the account a credential of this service was handed out for, or
     * null when this service never handed it out.
     */
    public static synchronized String accountOf(String service, String credential) {
        if (credential == null || !credential.startsWith(service + "-")) {
            return null;
        }
        return accounts.get(credential);
    }

    public static void shared(String service, String title, String text, String image) {
        lastShare = new Shared(service, title, text, image);
    }

    /** The last share an outside app received, or null. */
    public static Shared lastShare() {
        return lastShare;
    }

    /** Runs the answer later on the main thread, as an outside app's answer comes. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Whether the outside app with this package is installed. */
    public static boolean installed(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
