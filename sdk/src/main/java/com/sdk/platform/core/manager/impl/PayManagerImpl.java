/*
 * Turns a game's pay request into an OrderPay for the caller's OnPayListener, along one of two
 * paths. serverPay takes an order the server prepared and DES-encrypted, decrypts it with the app
 * key, and, when the template returns pre-pay data, registers that data with orderCreate and
 * merges the reply into the order. clientPay sends plain product JSON to orderPay and receives the
 * finished OrderPay from the server. Failures go to callback.payFailed instead of the listener.
 */
package com.sdk.platform.core.manager.impl;

import com.sdk.platform.base.BaseTemplate;
import com.sdk.platform.common.DES;
import com.sdk.platform.common.PlatformLog;
import com.sdk.platform.core.callback.SdkCallback;
import com.sdk.platform.core.entity.PlatformInfo;
import com.sdk.platform.core.manager.PayManager;
import com.sdk.platform.model.bean.OrderPay;
import com.sdk.platform.model.bean.launch.PlatformProduct;
import com.sdk.platform.model.network.NetPlatform;
import com.sdk.platform.network.okhttp.OKR;
import com.sdk.platform.network.okhttp.listener.OkResultListener;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PayManagerImpl implements PayManager {

    private final BaseTemplate template;
    private final PlatformInfo platformInfo;
    private final SdkCallback callback;

    public PayManagerImpl(BaseTemplate template, PlatformInfo platformInfo, SdkCallback callback) {
        this.template = template;
        this.platformInfo = platformInfo;
        this.callback = callback;
    }

    @Override
    public void serverPay(String data, final OnPayListener listener) {
        try {
            PlatformLog.d("Used server pay : " + data);
            // The whole payload is decrypted with the app key; a wrong key or malformed data
            // throws, ends in the outer catch and is reported through payFailed.
            DES des = new DES(platformInfo.getAppKey());
            String payData = des.decrypt(data);
            final JSONObject jsonObject = new JSONObject(payData);
            //platformOrderId
            final String platformOrderId = jsonObject.getString("platformOrderId");
            //平台回调
            final String platformNotifyUrl = jsonObject.optString("platformNotifyUrl");
            //计费点信息
            final PlatformProduct platformProduct = PlatformProduct.parser(jsonObject.getJSONObject("platformProduct"));
            // platformOrderId and platformProduct are required, because getString and
            // getJSONObject throw when they are missing, while a missing notify URL becomes an
            // empty string. Server-prepared orders always use quantity 1.
            Map<String, Object> objectMap = template.prePay(jsonObject, platformProduct.getChannelProductId(), 1);
            // A null map means the template needs no channel order, so the server round trip is
            // skipped and the order is built straight from the decrypted data.
            if (objectMap != null) {
                NetPlatform.me().orderCreate(platformOrderId, objectMap, new OkResultListener<JSONObject, Object>() {
                    @Override
                    public void onResult(OKR<JSONObject, Object> result) {
                        if (result.ok()) {
                            try {
                                JSONObject json = result.getData();
                                // Copies every key of the server reply into the decrypted order,
                                // overwriting keys that exist in both, so the listener receives
                                // one merged object.
                                Iterator<String> it = json.keys();
                                while (it.hasNext()) {
                                    String key = it.next();
                                    Object val = json.get(key);
                                    jsonObject.put(key, val);
                                }
                                OrderPay orderPay = new OrderPay(jsonObject, platformOrderId, 1, platformProduct.getProductPrice(), platformNotifyUrl, platformProduct);
                                listener.onPay(orderPay);
                            } catch (Exception e) {
                                PlatformLog.e(e);
                                callback.payFailed(e.getLocalizedMessage());
                            }
                        } else {
                            callback.payFailed(result.getMsg());
                        }
                    }
                });
            } else {
                OrderPay orderPay = new OrderPay(jsonObject, platformOrderId, 1, platformProduct.getProductPrice(), platformNotifyUrl, platformProduct);
                listener.onPay(orderPay);
            }
        } catch (Exception e) {
            PlatformLog.e(e);
            callback.payFailed("Pay data encryption failed : " + e.getMessage());
        }
    }

    @Override
    public void clientPay(String data, final OnPayListener listener) {
        try {
            PlatformLog.d("Used client pay : " + data);
            final JSONObject jsonObject = new JSONObject(data);
            final String platformProductId = jsonObject.getString("productId");//平台计费点ID
            int productCount = jsonObject.optInt("quantity", 1);//计费点购买数量，默认为1
            // productId is required, and quantity defaults to 1, so {"productId":"p1"} is priced
            // for one unit. The template's pre-pay map travels along as payObject, and is an empty
            // object when the map is null.
            Map<String, Object> objectMap = template.prePay(jsonObject, platformProductId, productCount);
            jsonObject.put("payObject", objectMap == null ? new JSONObject() : new JSONObject(objectMap));
            NetPlatform.me().orderPay(jsonObject, new OkResultListener<OrderPay, Object>() {
                @Override
                public void onResult(OKR<OrderPay, Object> result) {
                    if (result.ok()) {
                        OrderPay orderPay = result.getData();
                        listener.onPay(orderPay);
                    } else {
                        callback.payFailed(result.getMsg());
                    }
                }
            });
        } catch (Exception e) {
            PlatformLog.e(e);
            callback.payFailed("Pay data json decode failed : " + e.getMessage());
        }
    }
}
