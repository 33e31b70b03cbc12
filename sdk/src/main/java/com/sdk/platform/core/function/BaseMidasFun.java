package com.sdk.platform.core.function;

import com.sdk.platform.base.BaseFunc;
import com.sdk.platform.base.BaseTemplate;
import com.sdk.platform.core.callback.SdkCallback;
import com.sdk.platform.core.entity.GameInfo;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.model.bean.OrderPay;

/**
 * MidasPay 支付
 */
public abstract class BaseMidasFun extends BaseFunc {
    public BaseMidasFun(PlatformInfo info, GameInfo gameInfo, SdkCallback callback) {
        super(info, gameInfo, callback);
    }

    /**
     * 支付
     *
     * @param template 模板
     * @param orderPay 订单信息
     */
    public abstract void pay(BaseTemplate template, OrderPay orderPay);

    /**
     * pay cancel
     */
    public abstract void midasPayCancel();

    /**
     * pay failed
     *
     * @param message error message
     */
    public abstract void midasPayFailed(String message);

    /**
     * pay success
     */
    public abstract void midasPaySuccess();
}
