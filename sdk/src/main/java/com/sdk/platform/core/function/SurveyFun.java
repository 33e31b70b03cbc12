/*
 * Lets callers check whether a survey can be shown, and open it.
 */
package com.sdk.platform.core.function;

/**
 * 问卷
 */
public interface SurveyFun {

    boolean available();

    void open();
}
